// Stand-in for SpannedGridLayoutManager (com.arasthel:spannedgridlayoutmanager), which no registry here
// serves. A vertical grid of square cells, spans columns wide; each item covers the cells its
// SpanSizeLookup gives and goes to the first free place, scanning rows from the top and columns from the
// left. Only the items in view are laid out; scrolling lays them out again.
package com.arasthel.spannedgridlayoutmanager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {

    public enum Orientation {
        VERTICAL
    }

    public static class SpanSizeLookup {

        private final Function<Integer, SpanSize> lookupFunction;

        public SpanSizeLookup(Function<Integer, SpanSize> lookupFunction) {
            this.lookupFunction = lookupFunction;
        }

        public SpanSize getSpanSize(int position) {
            return lookupFunction.apply(position);
        }
    }

    private final int spans;
    private SpanSizeLookup spanSizeLookup;
    /** Place of each item, in cells. */
    private final List<Rect> places = new ArrayList<>();
    private int rowCount;
    private int scroll;

    /**
     * The orientation is ignored and the grid always scrolls vertically, unlike the library, which
     * can also lay items out horizontally.
     */
    public SpannedGridLayoutManager(Orientation orientation, int spans) {
        this.spans = spans;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    private int cellSize() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / spans;
    }

    private int maxScroll() {
        return Math.max(0, rowCount * cellSize() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        placeItems(state.getItemCount());
        scroll = Math.min(scroll, maxScroll());
        fill(recycler);
    }

    private void placeItems(int itemCount) {
        places.clear();
        List<boolean[]> rows = new ArrayList<>();
        int firstOpenRow = 0;
        for (int position = 0; position < itemCount; position++) {
            SpanSize size = spanSizeLookup == null ? new SpanSize(1, 1) : spanSizeLookup.getSpanSize(position);
            int width = Math.max(1, Math.min(size.getWidth(), spans));
            int height = Math.max(1, size.getHeight());
            Rect place = null;
            for (int row = firstOpenRow; place == null; row++) {
                for (int column = 0; column + width <= spans && place == null; column++) {
                    if (isFree(rows, row, column, width, height)) {
                        place = new Rect(column, row, column + width, row + height);
                    }
                }
            }
            for (int row = place.top; row < place.bottom; row++) {
                while (rows.size() <= row) {
                    rows.add(new boolean[spans]);
                }
                for (int column = place.left; column < place.right; column++) {
                    rows.get(row)[column] = true;
                }
            }
            places.add(place);
            while (firstOpenRow < rows.size() && isFull(rows.get(firstOpenRow))) {
                firstOpenRow++;
            }
        }
        rowCount = rows.size();
    }

    private static boolean isFree(List<boolean[]> rows, int row, int column, int width, int height) {
        for (int r = row; r < row + height && r < rows.size(); r++) {
            for (int c = column; c < column + width; c++) {
                if (rows.get(r)[c]) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isFull(boolean[] row) {
        for (boolean taken : row) {
            if (!taken) {
                return false;
            }
        }
        return true;
    }

    /** Lays out the items that are in view at the current scroll and recycles the others. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int cell = cellSize();
        int visibleTop = scroll;
        int visibleBottom = scroll + getHeight() - getPaddingTop() - getPaddingBottom();
        Rect insets = new Rect();
        for (int position = 0; position < places.size(); position++) {
            Rect place = places.get(position);
            int top = place.top * cell;
            int bottom = place.bottom * cell;
            if (bottom <= visibleTop || top >= visibleBottom) {
                continue;
            }
            View child = recycler.getViewForPosition(position);
            addView(child);
            calculateItemDecorationsForChild(child, insets);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = place.width() * cell - insets.left - insets.right - params.leftMargin - params.rightMargin;
            int height = place.height() * cell - insets.top - insets.bottom - params.topMargin - params.bottomMargin;
            child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
            int left = getPaddingLeft() + place.left * cell;
            int y = getPaddingTop() + top - scroll;
            layoutDecoratedWithMargins(child, left, y, left + place.width() * cell, y + place.height() * cell);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scroll + dy, maxScroll()));
        int consumed = target - scroll;
        scroll = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < places.size()) {
            scroll = places.get(position).top * cellSize();
            requestLayout();
        }
    }
}
