/*
 * Shows one content item's images above a grid of up to 60 other items that share at least one tag
 * with it. The item comes from newInstance or, after recreation, is looked up by the id saved in
 * the arguments. onViewCreated then loads the images through ImageLoader2 and builds the list.
 * Items of the item's own category are collected first, then items from every category. The item
 * itself, duplicates and items that LevelManager reports as finished or marked are skipped.
 * onResume refreshes the adapter so the cells redraw when the screen returns.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.adapters.ContentAdapter;
import app.analytics.ImageLoader2;
import app.levels.ContentItem;
import app.levels.LevelManager;
import app.ui.binding.SimilarLevelsBinding;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SimilarImagesFragment extends Fragment {

    /**
     * Arguments key holding the item id, used to find the item again when only the arguments
     * survive.
     */
    private static final String ARG_ITEM_ID = "item_id";

    /**
     * Set directly by newInstance and so lost when the fragment is recreated; onViewCreated
     * restores it from the arguments.
     */
    private ContentItem picture;

    private SimilarLevelsBinding binding;

    /**
     * Maps screen density to a fixed bucket string that becomes part of the image name. Example:
     * density 2.75 is under 3.1 and gives "3.0", and anything from 3.1 up gives "4.0".
     */
    private String densityBucket() {
        float density = getResources().getDisplayMetrics().density;
        if (density < 1.1f) {
            return "1.0";
        } else if (density < 1.6f) {
            return "1.5";
        } else if (density < 2.1f) {
            return "2.0";
        } else if (density < 3.1f) {
            return "3.0";
        } else {
            return "4.0";
        }
    }

    /**
     * One rounded-corner transformation, radius 5 and no border, shared by every image request of
     * a single load.
     */
    private List<Transformation> buildLoadingList() {
        List<Transformation> transformationList = new ArrayList<>();
        RoundedTransformationBuilder builder = new RoundedTransformationBuilder();
        Transformation transformation = builder.borderWidth(0f)
                .cornerRadius(5.0f).oval(false).build();
        transformationList.add(transformation);
        return transformationList;
    }

    private void goBack(View view) {
        final Activity hostActivity = getActivity();
        if (isAdded() && hostActivity != null) {
            hostActivity.onBackPressed();
        }
    }

    /**
     * Each of these helpers adjusts the RequestCreator it is given and is handed to ImageLoader2
     * as a lambda.
     */
    private static void showPlaceholder(List<Transformation> list, RequestCreator creator) {
        creator.transform(list);
    }

    private static void showFallback(List<Transformation> list, RequestCreator creator) {
        creator.transform(list);
    }

    /**
     * Adds the feather drawable as placeholder and turns off the fade-in before the
     * transformations.
     */
    private static void showLevelImage(List<Transformation> list, RequestCreator creator) {
        creator
                .placeholder(R.drawable.level_feather)
                .noFade()
                .transform(list);
    }

    private static void showErrorImage(List<Transformation> list, RequestCreator creator) {
        creator
                .placeholder(R.drawable.level_feather)
                .noFade()
                .transform(list);
    }

    private static void showPlainPlaceholder(List<Transformation> list, RequestCreator creator) {
        creator.transform(list);
    }

    /**
     * The item is kept per instance, and its id goes into the arguments bundle so the item can be
     * looked up again when the process is recreated.
     */
    public static SimilarImagesFragment newInstance(ContentItem levelItem) {
        // Assigned before returning so the first creation needs no lookup; without an item no
        // arguments are set and onViewCreated returns early.
        SimilarImagesFragment similarImagesFragment = new SimilarImagesFragment();
        similarImagesFragment.picture = levelItem;
        if (levelItem != null) {
            Bundle args = new Bundle();
            args.putString(ARG_ITEM_ID, levelItem.getId());
            similarImagesFragment.setArguments(args);
        }
        return similarImagesFragment;
    }

    /**
     * The image name is id, '.', density bucket and item name joined, e.g. id "a", bucket "2.0"
     * and name "b" give "a.2.0b". When a local file exists, the preview comes from that file. The
     * result view comes from the CDN for ids named with a timestamp at or after the cut-off, and
     * from the listener loader otherwise. Without a local file, the result view loads by name and
     * the preview loads only for marked items.
     */
    private void loadSimilarImages() {
        if (binding == null) {
            return;
        }

        Picasso.get().load(R.drawable.menu_box).into(binding.background);
        final List<Transformation> list = buildLoadingList();
        File imageFile = DataManager.getInstance().getExistingFile(picture.getId());
        if (imageFile != null) {
            if (hasTimestampName(picture.getId())) {
                ImageLoader2.loadFromCdn(picture.getId() + "." + densityBucket() + picture.getName(),
                        binding.resultView, creator -> showPlaceholder(list, creator));
            } else {
                ImageLoader2.loadWithListener(picture.getId() + "." + densityBucket() + picture.getName(), binding.resultView,
                        creator -> showFallback(list, creator));
            }
            ImageLoader2.loadFile(imageFile, binding.previewView,
                    creator -> showLevelImage(list, creator),
                    new Callback() {
                        @Override
                        public void onError(Exception e) {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
        } else {
            ImageLoader2.loadWithListener(picture.getId() + "." + densityBucket() + picture.getName(), binding.resultView,
                    creator -> showErrorImage(list, creator));
            if (LevelManager.getInstance().isMarkedInfo(picture)) {
                ImageLoader2.loadWithCallbacks(picture.getId() + "." + densityBucket() + picture.getName(),
                        binding.previewView,
                        creator -> showPlainPlaceholder(list, creator),
                        new Callback() {
                            @Override
                            public void onError(Exception e) {
                            }

                            @Override
                            public void onSuccess() {
                            }
                        }
                );
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding == null) {
            return;
        }
        if (binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only newInstance sets picture, so after recreation it is null and the saved id is used
        // to fetch it again.
        if (picture == null && getArguments() != null && getArguments().getString(ARG_ITEM_ID) != null) {
            picture = AmazonApi.getInstance().getLevelById(getArguments().getString(ARG_ITEM_ID));
        }
        if (picture == null) {
            return;
        }

        loadSimilarImages();

        List<ContentItem> similarImages = new ArrayList<>();
        // An item without tags leaves the list empty, and the grid is still set up below.
        if (picture != null && picture.getTags() != null) {
            List<Category> categories = AmazonApi.getInstance().getCategories();
            Category myCategory = null;
            List<ContentItem> otherImages = new ArrayList<>();
            // One pass finds the first category that holds the item and gathers the levels of
            // every category, that one included. The later pass therefore relies on contains to
            // skip levels already added.
            for (Category category : categories) {
                if (myCategory == null && category.getLevels().contains(picture)) {
                    myCategory = category;
                }
                otherImages.addAll(category.getLevels());
            }

            // Levels of the picture's own category come first, then all others sharing a tag.
            if (myCategory != null) {
                for (ContentItem level : myCategory.getLevels()) {
                    if (similarImages.contains(level) || level.getId().equals(picture.getId())
                            || LevelManager.getInstance().isFinishedInfo(level)
                            || LevelManager.getInstance().isMarkedInfo(level)) {
                        continue;
                    }
                    // The cap of 60 is checked both before and inside the tag loop, so the
                    // own-category pass never adds past 60.
                    if (similarImages.size() >= 60) {
                        break;
                    }
                    if (level.getTags() != null) {
                        for (String tag : level.getTags()) {
                            if (similarImages.size() >= 60) {
                                break;
                            }
                            // A level qualifies when any one of its tags is among the item's tags;
                            // it is added once and its tag loop stops.
                            if (picture.getTags().contains(tag)) {
                                similarImages.add(level);
                                break;
                            }
                        }
                    }
                }
            }

            for (ContentItem levelItem : otherImages) {
                if (similarImages.size() >= 60) {
                    break;
                }
                // Skips the item itself and levels already taken in the own-category pass.
                if (levelItem.getId().equals(picture.getId()) || similarImages.contains(levelItem)) {
                    continue;
                }
                if (LevelManager.getInstance().isFinishedInfo(levelItem)
                        || LevelManager.getInstance().isMarkedInfo(levelItem)) {
                    continue;
                }

                if (levelItem.getTags() != null) {
                    for (String tag : levelItem.getTags()) {
                        if (picture.getTags().contains(tag)) {
                            similarImages.add(levelItem);
                            break;
                        }
                    }
                }
            }
        }

        // Rebuilt on every view creation with a plain grid whose column count comes from
        // resources.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount)));
        binding.recyclerView.setAdapter(new ContentAdapter(similarImages, null));

        binding.title.setText(R.string.similar_images_title);

        binding.backButton.setOnClickListener(this::goBack);
    }

    // True when the file name of the id starts with a timestamp not older than the cut-off.
    public boolean hasTimestampName(String id) {
        // The pattern is 23 characters long, which is why shorter names fail and longer ones are
        // cut to 23 before parsing.
        DateFormat sdf = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss.SSS", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+2:00"));
        // Only the part after the last '/' is checked; with no '/', lastIndexOf gives -1 and the
        // whole id is used.
        id = id.substring(id.lastIndexOf("/") + 1);

        if (id.length() < 23) {
            return false;
        }
        if (id.length() > 23) {
            id = id.substring(0, 23);
        }

        try {
            sdf.parse(id);
            return id.compareTo("2021.04.05_11.14.55.506") >= 0;
        } catch (ParseException e) {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SimilarLevelsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the binding null, loadSimilarImages and onResume do nothing once the view is gone.
        binding = null;
    }
}
