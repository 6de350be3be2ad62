/*
 * Builds a grid of hashtag buttons and an autocomplete search field, and shows a spanned grid of
 * search results for the chosen tag. Choosing a tag by tap, at start-up or by typing goes through
 * selectTag. It updates the selection state of the tag views, queries the search feed and installs
 * a new adapter and layout manager on the recycler. While the app bar collapses, onAppBarOffset
 * fades the other tags and slides and scales the selected one toward the collapsed toolbar. The
 * tag list and the selected tag are shared state, built in onViewCreated and cleared when the view
 * is destroyed.
 */
package app.ui.fragment;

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

import com.arasthel.spannedgridlayoutmanager.SpanSize;
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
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
import app.ui.binding.SearchByTagFragmentBinding;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SearchTagsFragment extends Fragment {

    /**
     * Set in onCreateView and nulled in onDestroyView, so callbacks that can still fire after the
     * view is gone check it before use.
     */
    private SearchByTagFragmentBinding binding;

    /**
     * Every tag button made in onViewCreated, in display order; the first one is selected as soon
     * as they are built.
     */
    private final List<TextView> tagViews = new LinkedList<>();
    /**
     * The tag currently highlighted and animated toward the toolbar; null until one is chosen and
     * again after the view is destroyed.
     */
    private TextView selectedTag = null;

    /**
     * Installed as the root view's click listener, which makes the root clickable so taps on empty
     * space are consumed by this fragment instead of reaching views underneath.
     */
    private static void ignoreClick(View v) {

    }

    /**
     * Tags faded by a collapsing app bar (alpha below 1) ignore taps, and so does the tag already
     * selected, so the feed is not rebuilt for nothing.
     */
    private void onTagClick(View v) {
        if (v.getAlpha() < 1) {
            return;
        }
        if (v.isSelected()) {
            return;
        }
        selectTag(v);
    }

    /**
     * The offset is 0 when the bar is fully expanded and falls to minus the total scroll range
     * when fully collapsed. Example: total 400 and offset -100 give offsetAlpha 0.75, so the other
     * tags are 75% opaque. The selected tag has covered 25% of its path and is scaled to 1.1.
     */
    private void onAppBarOffset(AppBarLayout appBarLayout, int offset) {
        if (binding == null) {
            return;
        }

        final int total = appBarLayout.getTotalScrollRange();
        final float offsetAlpha = 1.0f - Math.abs((float) offset) / total;
        final int toolbarHeight = binding.toolbarLayout.getMinimumHeight();

        for (TextView textView : tagViews) {
            if (textView == selectedTag) {
                continue;
            }
            textView.setAlpha(offsetAlpha);
        }

        // The selected tag moves to the collapsed toolbar and grows while the bar collapses.
        if (selectedTag != null) {
            final float reverseAlphaOffset = 1.0f - offsetAlpha;
            // Subtracting the current translation recovers the laid-out position, so each frame
            // computes its offset from a fixed origin instead of adding to the last one. The row's
            // Y is added because a tag's Y is relative to its row, not to tagsRoot.
            final float oldX = selectedTag.getX() - selectedTag.getTranslationX();
            final float oldY = selectedTag.getY() - selectedTag.getTranslationY()
                    + ((View) selectedTag.getParent()).getY()
                    - ((View) selectedTag.getParent()).getTranslationY();
            // The target is centred horizontally in tagsRoot and centred vertically in the
            // toolbar-height band at its bottom edge.
            final float newX = binding.tagsRoot.getWidth() / 2.0f - selectedTag.getWidth() / 2.0f;
            final float newY = binding.tagsRoot.getHeight() - toolbarHeight / 2.0f
                    - selectedTag.getHeight() / 2.0f;
            final float diffX = newX - oldX;
            final float diffY = newY - oldY;

            // Translation grows linearly with the collapsed fraction, from none when expanded to
            // the full distance when collapsed.
            selectedTag.setTranslationX(diffX * reverseAlphaOffset);
            selectedTag.setTranslationY(diffY * reverseAlphaOffset);
            // Scale runs from 1.0 when expanded to 1.4 when fully collapsed.
            selectedTag.setScaleX((float) (1.0 + 0.4 * reverseAlphaOffset));
            selectedTag.setScaleY((float) (1.0 + 0.4 * reverseAlphaOffset));
        }
    }

    private void goBack(View view) {
        final Activity hostActivity = getActivity();
        if (isAdded() && hostActivity != null) {
            hostActivity.onBackPressed();
        }
    }

    /**
     * Maps a feed item's class to its cell size in the spanned grid. The first matching instanceof
     * check decides, and anything unmatched takes a 1 by 1 cell. A JigsawLevel's second dimension
     * becomes 2 only when it has a bottom-left level.
     */
    private static SpanSize spanSizeFor(List<Object> partialList, int columnCount, Integer index) {
        final Object item = partialList.get(index);
        if (item instanceof JigsawLevel) {
            JigsawLevel jigsawLevel = (JigsawLevel) item;
            return new SpanSize(2, jigsawLevel.getBottomLeftLevel() != null ? 2 : 1);
        } else if (item instanceof Pack) {
            return new SpanSize(columnCount, 2);
        } else if (item instanceof CrossPromoItem) {
            return new SpanSize(2, 1);
        } else if (item instanceof FeaturedStory) {
            return new SpanSize(2, 2);
        } else if (item instanceof BaseStory){
            return new SpanSize(3, 2);
        }
        return new SpanSize(1, 1);
    }

    /**
     * Receives a tag view, either tapped or the first tag at start-up, or the search field when
     * its text changes. For a tag, that view becomes selected and elevated and every other tag is
     * deselected. For the search field, the typed text is the query and the tag states are left
     * alone. Both paths rebuild the results grid.
     */
    private void selectTag(View v) {
        if (binding == null) {
            return;
        }

        String search = null;
        if (v instanceof AutoCompleteTextView) {
            search = ((AutoCompleteTextView) v).getText().toString();
        } else {
            for (TextView textView : tagViews) {
                if (textView == v) {
                    textView.setSelected(true);
                    // Every tag label is built as '#' plus the tag, so dropping the first
                    // character gives the bare tag.
                    search = textView.getText().toString().substring(1);

                    selectedTag = textView;
                    // Raising both the tag and its row keeps the selected tag drawn above the
                    // other rows while it moves toward the toolbar.
                    selectedTag.setElevation(8);
                    ((View) selectedTag.getParent()).setElevation(8);

                    // False keeps the autocomplete dropdown from filtering and opening. The change
                    // still fires the text watcher, which calls selectTag again with the search
                    // field and rewrites the selected tag's label as '#' plus the same text.
                    binding.searchText.setText(textView.getText().toString().replace("#", ""),
                            false);
                } else {
                    textView.setSelected(false);
                    textView.setElevation(0);
                    // The row is left raised when no tag has been selected yet or when it is the
                    // selected tag's row. Before the loop reaches the tapped view, selectedTag
                    // still holds the previous selection.
                    if (selectedTag == null || textView.getParent() == selectedTag.getParent()) {
                        continue;
                    }
                    ((View) textView.getParent()).setElevation(0);
                }
            }
        }

        // A new adapter and layout manager are made on each call. The span lookup closes over this
        // call's item list, so the sizes always match the adapter's data.
        final int columnCount = getResources().getInteger(R.integer.columnCount);
        List<Object> items = AmazonApi.getInstance().searchFeed(search, columnCount, false);
        ContentAdapter adapter = new ContentAdapter(items, null);
        SpannedGridLayoutManager gridLayoutManager =
                new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, columnCount);
        gridLayoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(
                (index) -> spanSizeFor(items, columnCount, index)
        ));
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final int tagsColumnCount =
                App.getInstance().getResources().getInteger(R.integer.search_tags_column_count);

        List<String> tags = AmazonApi.getInstance().getTags();
        // Keeps at most eight rows of tags, e.g. 24 tags when the column count is 3.
        if (tags.size() > tagsColumnCount * 8) {
            tags = tags.subList(0, tagsColumnCount * 8);
        }

        final float tagTextSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.text_size_14_sp);
        final int tagPaddingSizePx = App.getInstance().getResources().getDimensionPixelSize(R.dimen.size_8_dp);
        final ColorStateList textColor = ResourcesCompat.getColorStateList(App.getInstance().getResources(), R.color.tag_button_txt_color, null);

        // Every edit to the field, whether typed or set from a tag, reruns the search with the
        // field's text and copies that text, with a leading '#', onto the selected tag.
        binding.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Empty
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (binding == null) {
                    return;
                }

                selectTag(binding.searchText);
                if (selectedTag != null) {
                    selectedTag.setText("#" + charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty
            }
        });

        // Suggestions come from the set of level tags, copied into an array for the ArrayAdapter.
        Set<String> tagsMap = AmazonApi.getInstance().getLevelTags();
        String[] tagsArray = new String[tagsMap.size()];
        tagsArray = tagsMap
                .toArray(tagsArray);
        ArrayAdapter<String> searchAdapter = new ArrayAdapter<>(binding.searchText.getContext(),
                R.layout.tag_search_list_item, tagsArray);
        binding.searchText.setAdapter(searchAdapter);

        LinearLayout line = null;
        for (int i = 0; i < tags.size(); ++i) {
            // A new horizontal row starts every tagsColumnCount tags. Turning off child clipping
            // lets the scaled, translated selected tag draw outside its row.
            if (i % tagsColumnCount == 0) {
                line = new LinearLayout(getContext());
                line.setOrientation(LinearLayout.HORIZONTAL);
                line.setClipChildren(false);
                final ViewGroup.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                binding.tagsRoot.addView(line, layoutParams);
            }

            TextView tagView = new AppCompatTextView(binding.getRoot().getContext());
            tagView.setTextSize(tagTextSize);
            tagView.setTextColor(textColor);
            tagView.setText(String.format("#%s", tags.get(i)));
            tagView.setLines(1);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            tagView.setIncludeFontPadding(false);
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tagView.setBackgroundResource(R.drawable.search_tag_button_bg_ripple);
            tagView.setPadding(tagPaddingSizePx, tagPaddingSizePx, tagPaddingSizePx, tagPaddingSizePx);

            // Equal weights split each row evenly among its tags, with full padding at the sides
            // and half padding above and below.
            final ViewGroup.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).weight = 1.0f;
                ((LinearLayout.LayoutParams) layoutParams).leftMargin = tagPaddingSizePx;
                ((LinearLayout.LayoutParams) layoutParams).rightMargin = tagPaddingSizePx;
                ((LinearLayout.LayoutParams) layoutParams).topMargin = tagPaddingSizePx / 2;
                ((LinearLayout.LayoutParams) layoutParams).bottomMargin = tagPaddingSizePx / 2;
            }
            tagView.setOnClickListener(this::onTagClick);

            line.addView(tagView, layoutParams);
            tagViews.add(tagView);
        }

        // Registered after all tags exist, because the listener walks tagViews on every offset
        // change.
        binding.appBarLayout.addOnOffsetChangedListener(this::onAppBarOffset);

        // Selecting the first tag right away fills the results grid before any user input.
        selectTag(tagViews.get(0));

        binding.backButton.setOnClickListener(this::goBack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SearchByTagFragmentBinding.inflate(inflater, container, false);
        binding.getRoot().setOnClickListener(SearchTagsFragment::ignoreClick);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        tagViews.clear();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to views of the destroyed hierarchy; the next onViewCreated rebuilds
        // the tag list and the selection.
        tagViews.clear();
        selectedTag = null;
        binding = null;
    }
}
