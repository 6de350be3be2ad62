/*
 * Shows one level's preview and result images above a grid of up to 60 other levels that share at
 * least one of its tags. newInstance keeps the item and stores its id in the arguments, and
 * onCreateView looks the level up by that id when the field is empty. Candidates come first from
 * the level's own category, then from every category. Duplicates, the level itself, locked items
 * and items LevelManager marks are skipped. Images are requested through ImageLoader2 under a key
 * built from the id, a density qualifier and the name.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.squareup.picasso.Picasso;

import app.adapters.ContentAdapter;

import app.analytics.ImageLoader2;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Transformation;

import app.levels.ContentItem;
import app.levels.LevelManager;

public class SimilarLevelsFragment extends Fragment {
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.previewView)
    ImageView previewView;
    @BindView(R.id.resultView)
    ImageView resultView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;

    private static final String ARG_ITEM_ID = "item_id";

    /**
     * Held per instance; its id goes into the arguments bundle so the item can be looked up again
     * when the process is recreated.
     */
    private ContentItem level;

    /**
     * Sorts the display density into one of five qualifier strings, with each threshold just above
     * a standard density. Example: density 2.75 fails the checks against 1.1, 1.6 and 2.1 and
     * passes 3.1, giving 3.0. Anything from 3.1 up gives 4.0.
     */
    private String getDensityQualifier() {
        float density = getResources().getDisplayMetrics().density;
        if (density < 1.1f) {
            return "1.0";
        }
        if (density < 1.6f) {
            return "1.5";
        }
        if (density < 2.1f) {
            return "2.0";
        }
        if (density < 3.1f) {
            return "3.0";
        }
        return "4.0";
    }

    /**
     * A new list is built for each loadImages call and shared by all of that call's requests.
     */
    private List<Transformation> createPlaceholderList() {
        List<Transformation> placeholderList = new ArrayList<>();
        // A single rounded-corner transformation: no border, corner radius 5, not oval.
        placeholderList.add(new RoundedTransformationBuilder().borderWidth(0.0f).cornerRadius(5.0f).oval(false).build());
        return placeholderList;
    }

    /**
     * A null item sets no arguments, so onCreateView finds no level and returns the bare layout.
     */
    public static SimilarLevelsFragment newInstance(ContentItem item) {
        SimilarLevelsFragment fragment = new SimilarLevelsFragment();
        fragment.level = item;
        if (item != null) {
            Bundle args = new Bundle();
            args.putString(ARG_ITEM_ID, item.getId());
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_similar_levels, container, false);
        ButterKnife.bind(this, root);
        // Restores the level from its stored id when the field is empty, for example after the
        // fragment was recreated by the system.
        if (level == null && getArguments() != null && getArguments().getString(ARG_ITEM_ID) != null) {
            level = AmazonApi.getInstance().getLevelById(getArguments().getString(ARG_ITEM_ID));
        }
        // Without a level nothing is loaded and no adapter is set; the adapter null check in
        // onResume covers this case.
        if (level == null) {
            return root;
        }
        loadImages();
        List<ContentItem> items = new ArrayList<>();
        // If the level has no tags, items stays empty and the grid is shown with no cells.
        if (level != null && level.getTags() != null) {
            List<Category> categories = AmazonApi.getInstance().getCategories();
            Category levelCategory = null;
            List<ContentItem> allItems = new ArrayList<>();
            // levelCategory is the first category whose list contains the level by equals.
            // allItems collects every category's levels, so a level listed in two categories
            // appears twice and relies on the contains check below.
            for (Category category : categories) {
                if (levelCategory == null && category.getLevels().contains(level)) {
                    levelCategory = category;
                }
                allItems.addAll(category.getLevels());
            }

            if (levelCategory != null) {
                // The first pass favours the level's own category. An item is added on the first
                // tag it shares with the level, and the limit of 60 is checked both before and
                // during the tag scan.
                for (ContentItem coloringItem : levelCategory.getLevels()) {
                    if (items.contains(coloringItem)
                            || coloringItem.getId().equals(level.getId())
                            || coloringItem.isLocked() || LevelManager.getInstance().isMarkedInfo(coloringItem)) {
                        continue;
                    }
                    if (items.size() >= 60) {
                        break;
                    }
                    if (coloringItem.getTags() == null) {
                        continue;
                    }
                    for (String keyword : coloringItem.getTags()) {
                        if (items.size() >= 60) {
                            break;
                        }
                        if (level.getTags().contains(keyword)) {
                            items.add(coloringItem);
                            break;
                        }
                    }
                }
            }

            // The second pass fills the remaining slots from all categories in order. It revisits
            // the own category without harm, because items.contains skips what the first pass
            // took. Example: 45 items from the first pass leave room for 15 more.
            for (ContentItem coloringItem : allItems) {
                if (items.size() >= 60) {
                    break;
                }
                if (items.contains(coloringItem)
                        || coloringItem.getId().equals(level.getId())
                        || coloringItem.isLocked() || LevelManager.getInstance().isMarkedInfo(coloringItem)) {
                    continue;
                }
                if (coloringItem.getTags() == null) {
                    continue;
                }

                for (String keyword : coloringItem.getTags()) {
                    if (level.getTags().contains(keyword)) {
                        items.add(coloringItem);
                        break;
                    }
                }
            }
        }

        // The column count comes from a resource integer, so it can differ by configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount)));
        ContentAdapter adapter = new ContentAdapter(items, null);
        recyclerView.setAdapter(adapter);
        title.setText(R.string.similar_images_title);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every cell on each resume so the cells show any item changes made while this
        // fragment was paused.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    // True when the last path segment starts with a parsable timestamp not older than the cut-off.
    public boolean isTimestampedName(String name) {
        final DateFormat format = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+2:00"));
        // Only the text after the last slash is checked; a name without a slash gives index -1 and
        // is used whole.
        int index = name.lastIndexOf("/");
        name = name.substring(index + 1);
        // The pattern yields exactly 23 characters, so shorter names cannot match and longer ones
        // are cut to that prefix.
        if (name.length() < 23) {
            return false;
        }
        if (name.length() > 23) {
            name = name.substring(0, 23);
        }
        try {
            format.parse(name);
            // After the prefix parses, plain string comparison checks it against the fixed
            // cut-off. For zero-padded names string order matches time order, so this tests for at
            // or after the cut-off.
            boolean timestampNewer = name.compareTo("2021.04.05_11.14.55.506") >= 0;
            return timestampNewer;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * The background drawable is always loaded. With a local file for the id, resultView loads
     * from the CDN for timestamped ids and through loadWithListener otherwise, and previewView
     * loads the file with the feather placeholder and no fade. Without a file, resultView gets
     * that placeholder, and previewView is loaded from the server only for items LevelManager
     * marks; otherwise it stays empty.
     */
    private void loadImages() {
        Picasso.get().load(R.drawable.menu_box).into(background);

        List<Transformation> placeholderList = createPlaceholderList();

        File file = DataManager.getInstance().getExistingFile(level.getId());
        if (file != null) {
            if (isTimestampedName(level.getId())) {
                ImageLoader2.loadFromCdn(level.getId() + "." + getDensityQualifier() + level.getName(), resultView, builder -> builder.transform(placeholderList));
            } else {
                ImageLoader2.loadWithListener(level.getId() + "." + getDensityQualifier() + level.getName(), resultView, builder -> builder.transform(placeholderList));
            }
            ImageLoader2.loadFile(file, previewView, builder -> builder.placeholder(R.drawable.level_feather).noFade().transform(placeholderList), new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                }
            });
        } else {
            ImageLoader2.loadWithListener(level.getId() + "." + getDensityQualifier() + level.getName(), resultView, builder -> builder.placeholder(R.drawable.level_feather).noFade().transform(placeholderList));
            if (LevelManager.getInstance().isMarkedInfo(level)) {
                ImageLoader2.loadFromServerWithCallbacks(level.getId() + "." + getDensityQualifier() + level.getName(), previewView, builder -> builder.transform(placeholderList), new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            }
        }
    }


    /**
     * Guarded because a debounced click can arrive when the fragment is no longer added or has no
     * activity.
     */
    @OnClick
    void onBackClick() {
        Activity activity = getActivity();
        if (isAdded() && activity != null) {
            activity.onBackPressed();
        }
    }
}
