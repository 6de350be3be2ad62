/*
 * Shows a search screen where a grid of tag buttons and an autocomplete text field both choose a
 * tag, and the recycler view below is refilled with the feed the API singleton returns for that
 * tag. onViewCreated builds rows of tag buttons into tagsRoot, sets up the text field's watcher
 * and suggestion adapter, and selects the first button. selectTag marks the chosen button, copies
 * its text into the field, and installs a fresh adapter and spanned grid layout manager. As the
 * app bar collapses, onAppBarOffsetChanged fades the unselected buttons and slides and scales the
 * selected one toward the collapsed toolbar. tagViews and selectedTag are the state these steps
 * share.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arasthel.spannedgridlayoutmanager.SpanSize;
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.CrossPromoItem;
import com.jalsario.premium.coloring.book.model.FeaturedStory;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.model.Pack;
import com.jalsario.premium.coloring.book.ui.view.SizeCheckSpannedGridLayoutManager;

import app.adapters.ContentAdapter;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class FragmentSearchByTag extends Fragment {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchText)
    AutoCompleteTextView searchText;
    @BindView(R.id.tagsRoot)
    LinearLayout tagsRoot;

    /**
     * This list holds the tag buttons in creation order, and index 0 is the tag selected at start.
     * It is cleared in onDestroyView and onDestroy so buttons from an old view are not kept.
     */
    private final List<TextView> tagViews = new LinkedList<>();

    /**
     * The button currently shown as selected. It is null before the first selection and after
     * onDestroyView. onAppBarOffsetChanged animates it, and the text watcher rewrites its label.
     */
    private TextView selectedTag = null;

    /**
     * The annotation gives no id; FragmentSearchByTag_ViewBinding attaches this method to the
     * backButton view. It returns early once the fragment is no longer added to an activity.
     */
    @OnClick
    void onBackClick() {
        Activity activity = getActivity();
        if (!isAdded()) {
            return;
        }
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View container_layout = inflater.inflate(R.layout.fragment_search_by_tag, container, false);
        // The no-op listener makes the root clickable, so touches on its empty space are consumed
        // there instead of reaching views behind the fragment.
        container_layout.setOnClickListener(FragmentSearchByTag::onRootClick);
        // Binding must happen here because onViewCreated reads the bound fields.
        ButterKnife.bind(this, container_layout);
        return container_layout;
    }

    private static void onRootClick(View view) {
        // absorb
    }

    /**
     * Ignores taps on faded buttons (alpha below 1 while the app bar is partly collapsed). It also
     * ignores taps on the button that is already selected, so the feed is not rebuilt for the same
     * tag.
     */
    private void onTagClick(View view) {
        if (view.getAlpha() < 1) {
            return;
        }
        if (view.isSelected()) {
            return;
        }
        selectTag(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int columns = App.getInstance().getResources().getInteger(R.integer.search_tags_column_count);
        List<String> tags = AmazonApi.getInstance().getTags();
        // Caps the buttons at eight rows. For example, with 3 columns at most 24 tags are shown
        // and the rest are dropped.
        int maxTags = columns * 8;
        if (tags.size() > maxTags) {
            tags = tags.subList(0, maxTags);
        }

        float textSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.text_size_14_sp);
        int spacing = App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_8_dp);
        ColorStateList tagButtonTxtColor = ResourcesCompat.getColorStateList(App.getInstance().getResources(), R.color.tag_button_txt_color, null);


        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit runs a search for the typed text, because selectTag is given the field
                // itself. The previously selected button stays selected, and its label becomes '#'
                // plus the text; typing "cat" shows "#cat".
                selectTag(searchText);
                if (selectedTag != null) {
                    selectedTag.setText("#" + s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Suggestions come from the full set of level tags rather than from the capped list shown
        // as buttons.
        Set<String> allTags = AmazonApi.getInstance().getLevelTags();
        String[] allTagsArray = new String[allTags.size()];
        allTags.toArray(allTagsArray);
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(searchText.getContext(), R.layout.tag_search_list_item, allTagsArray);
        searchText.setAdapter(adapter);

        LinearLayout tagViewLayout = null;
        for (int i = 0; i < tags.size(); i++) {
            // A new horizontal row starts every `columns` tags; with 3 columns, tags 0–2 go in row
            // one and tags 3–5 in row two. Child clipping is off so the selected button can draw
            // outside its row while it is translated and scaled.
            if (i % columns == 0) {
                tagViewLayout = new LinearLayout(getContext());
                tagViewLayout.setOrientation(LinearLayout.HORIZONTAL);
                tagViewLayout.setClipChildren(false);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tagsRoot.addView(tagViewLayout, layoutParams);
            }

            AppCompatTextView buttonView = new AppCompatTextView(getContext());
            buttonView.setTextSize(textSize);
            buttonView.setTextColor(tagButtonTxtColor);
            buttonView.setText(String.format("#%s", tags.get(i)));
            buttonView.setLines(1);
            // This later call sets the final size to 14 sp, replacing the value set from textSize
            // above.
            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            buttonView.setIncludeFontPadding(false);
            buttonView.setGravity(Gravity.CENTER);
            buttonView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            buttonView.setBackgroundResource(R.drawable.search_tag_button_bg_ripple);
            buttonView.setPadding(spacing, spacing, spacing, spacing);
            LinearLayout.LayoutParams buttonLayoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every button uses MATCH_PARENT width with weight 1, so the buttons in a row get
            // equal widths.
            buttonLayoutParams.weight = 1;
            buttonLayoutParams.leftMargin = spacing;
            buttonLayoutParams.rightMargin = spacing;
            // Half the spacing above and below each button adds up to one full spacing between
            // adjacent rows.
            buttonLayoutParams.bottomMargin = buttonLayoutParams.topMargin = spacing / 2;
            buttonView.setOnClickListener(this::onTagClick);

            // tagViewLayout is set by now because index 0 always opens a row.
            tagViewLayout.addView(buttonView, buttonLayoutParams);
            tagViews.add(buttonView);
        }
        appBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);

        // The screen starts with the first tag selected; this needs at least one tag.
        selectTag(tagViews.get(0));
    }

    // Fades the other tags and moves the selected one towards the centre of the collapsed toolbar.
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // ratio is 1 when the bar is fully expanded and 0 when it is fully collapsed. For example,
        // an offset of -150 with a scroll range of 300 gives 0.5.
        float ratio = 1 - Math.abs((float) verticalOffset) / appBarLayout.getTotalScrollRange();

        int minHeight = collapsingToolbarLayout.getMinimumHeight();
        for (TextView tagView : tagViews) {
            if (tagView != selectedTag) {
                tagView.setAlpha(ratio);
            }
        }
        if (selectedTag != null) {
            // Subtracting the current translation recovers the laid-out position, so every
            // callback starts from the same point. The row's own position is added because the
            // button's getY is relative to its row.
            float startX = selectedTag.getX() - selectedTag.getTranslationX();
            float startY = selectedTag.getY() - selectedTag.getTranslationY() +
                           ((View) selectedTag.getParent()).getY() - ((View) selectedTag.getParent()).getTranslationY();
            float finishX = tagsRoot.getWidth() / 2f - selectedTag.getWidth() / 2f;
            // The target puts the button's centre at the horizontal middle of tagsRoot and at the
            // vertical middle of a minimum-height band along its bottom.
            float finishY = tagsRoot.getHeight() - minHeight / 2f - selectedTag.getHeight() / 2f;
            selectedTag.setTranslationX((finishX - startX) * (1 - ratio));
            selectedTag.setTranslationY((finishY - startY) * (1 - ratio));
            // The scale grows linearly from 1 when expanded to 1.4 when collapsed; at ratio 0.5 it
            // is 1.2.
            float scale = (float) (1 + 0.4 * (1f - ratio));
            selectedTag.setScaleX(scale);
            selectedTag.setScaleY(scale);
        }
    }


    /**
     * For the text field, the query is its raw text and no button state changes. For a button, the
     * button is marked selected and raised, its label without the leading '#' becomes the query,
     * and the other buttons are cleared. In both cases a new adapter and layout manager replace
     * the old ones, using the results for columnCount spans.
     */
    private void selectTag(View view) {
        String selectedTag = null;
        if (view instanceof AutoCompleteTextView) {
            selectedTag = ((AutoCompleteTextView) view).getText().toString();
        } else {
            for (TextView tagView : tagViews) {
                if (tagView == view) {
                    tagView.setSelected(true);
                    selectedTag = tagView.getText().toString().substring(1);
                    this.selectedTag = tagView;
                    tagView.setElevation(8.0F);
                    ((View) this.selectedTag.getParent()).setElevation(8.0F);
                    // Passing false fills the field without opening the suggestion dropdown. The
                    // text watcher still fires, so the same text is searched again and the
                    // selected label is rewritten.
                    searchText.setText(tagView.getText().toString().replace("#", ""), false);
                } else {
                    tagView.setSelected(false);
                    tagView.setElevation(0);
                    // Rows other than the selected button's row lose their elevation.
                    if (this.selectedTag != null && tagView.getParent() != this.selectedTag.getParent()) {
                        ((View) tagView.getParent()).setElevation(0);
                    }
                }
            }
        }
        int spanCount = getResources().getInteger(R.integer.columnCount);
        List quests =
                AmazonApi.getInstance().searchFeed(selectedTag, spanCount, false);
        ContentAdapter adapter = new ContentAdapter(quests, null);
        SpannedGridLayoutManager layoutManager =
                new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, spanCount);
        int finalSpanCount = spanCount;
        layoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(
                position -> spanSizeFor(quests, finalSpanCount, position)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (quests == null) {
            // no results
        } else if (quests.isEmpty()) {
            // no results
        }
    }

    /**
     * The first matching class check decides the size, and any unmatched item gets SpanSize(1, 1).
     */
    private static SpanSize spanSizeFor(List quests, int spanCount, Integer position) {
        Object quest = quests.get(position);
        if (quest instanceof JigsawLevel) {
            // A JigsawLevel gets 2 in the second dimension only when it has a bottom-left level,
            // and 1 otherwise.
            return new SpanSize(2, ((JigsawLevel) quest).getBottomLeftLevel() != null ? 2 : 1);
        } else if (quest instanceof Pack) {
            return new SpanSize(spanCount, 2);
        } else if (quest instanceof CrossPromoItem) {
            return new SpanSize(2, 1);
        } else if (quest instanceof FeaturedStory) {
            return new SpanSize(2, 2);
        } else if (quest instanceof BaseStory) {
            return new SpanSize(3, 2);
        } else {
            return new SpanSize(1, 1);
        }
    }

    @Override
    public void onDestroyView() {
        tagViews.clear();
        // Clearing the selection stops later callbacks from touching a button from the destroyed
        // view; onViewCreated rebuilds both the list and the selection.
        selectedTag = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        tagViews.clear();
        super.onDestroy();
    }
}
