/*
 * Shows a list of mixed content items in a vertical spanned grid, or an empty-state illustration
 * when the list is null or empty. The constructor inflates the layout and attaches a
 * RecycledViewPool, held in static fields and shared by grids built with the same context. It then
 * picks a span lookup by the columnCount resource, so each item type takes its own block of cells.
 * The plus button posts a gallery event on the default EventBus in both states. On detach the
 * layout manager is dropped, and the shared pool is cleared once its Activity is finishing.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.arasthel.spannedgridlayoutmanager.SpanSize;
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.CrossPromoItem;
import com.jalsario.premium.coloring.book.model.FeaturedStory;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.model.Pack;
import com.squareup.picasso.Picasso;

import app.adapters.MixedAdapter;
import app.ui.binding.MyColoringItemBinding;
import org.greenrobot.eventbus.EventBus;
import events.GalleryOpenEvent;

import java.lang.ref.WeakReference;
import java.util.List;

public class ContentGridView extends FrameLayout {

    /**
     * Static, so the pool outlives any single instance and is shared by every grid of the same
     * context; the first constructor call for a context fixes its limits, using that call's columnCount.
     */
    private static RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Weak, so holding the pool's owner here does not keep a finished Activity alive; once the
     * owner is collected, get() returns null and the next constructor builds a fresh pool.
     */
    private static WeakReference<Context> recycledViewPoolContext;

    private final RecyclerView recyclerView;

    public ContentGridView(Context context, List<Object> items) {
        super(context);

        final MyColoringItemBinding binding = MyColoringItemBinding.inflate(LayoutInflater.from(context), this, true);

        recyclerView = binding.recyclerView;

        // Read from the application's resources rather than this view's context; it sets both the
        // pool limits and which span lookup is used.
        int columnCount = App.getInstance().getResources().getInteger(R.integer.columnCount);

        // The pool is shared between all instances of this view in the same context
        if (recycledViewPool == null || recycledViewPoolContext.get() != context) {
            // Reached when there is no pool yet, or the stored context differs or was collected;
            // the per-view-type caps scale with columns, so with columnCount 3 type 0 holds up to
            // 30 views and types 1 and 2 up to 15 each.
            recycledViewPool = new RecyclerView.RecycledViewPool();
            recycledViewPoolContext = new WeakReference<>(context);
            recycledViewPool.setMaxRecycledViews(1, columnCount * 5);
            recycledViewPool.setMaxRecycledViews(0, columnCount * 10);
            recycledViewPool.setMaxRecycledViews(2, columnCount * 5);
        }

        binding.recyclerView.setRecycledViewPool(recycledViewPool);

        // On empty input no layout manager or adapter is set; only the empty-state container and
        // its illustration show.
        if (items == null || items.isEmpty()) {
            binding.noColoringsContainer.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            Picasso.get().load(R.drawable.illustration_empty).into(binding.topImage);
        } else {
            binding.noColoringsContainer.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);

            SpannedGridLayoutManager layoutManager;
            // The branches build the same manager and differ only in the lookup; the lambda
            // captures items, the same list handed to MixedAdapter below, so lookup positions
            // match adapter positions.
            if (columnCount == 3) {
                layoutManager = new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, columnCount);
                layoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> spanSizeLookup3(items, columnCount, position)));
            } else if (columnCount == 4) {
                layoutManager = new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, columnCount);
                layoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> spanSizeLookup4(items, columnCount, position)));
            } else if (columnCount == 5) {
                layoutManager = new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, columnCount);
                layoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> spanSizeLookup5(items, position)));
            } else {
                layoutManager = new SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, columnCount);
                layoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> spanSizeLookupDefault(items, columnCount, position)));
            }
            // Tells RecyclerView its own size does not depend on adapter content, so item changes
            // do not relayout the RecyclerView itself.
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setAdapter(new MixedAdapter(items));
        }
        // Set outside the if/else, so the button works in both the empty and the filled state.
        binding.plusButton.setOnClickListener(ContentGridView::onGalleryClick);
    }

    /**
     * Returns column span and row span for the item at position; checks run in order, so if
     * FeaturedStory is a BaseStory it must stay above that check. On 3 columns a Pack fills 3x1, a
     * BaseStory 3x2, a JigsawLevel with a bottom-left level 2x2, and anything unmatched 1x1.
     */
    private static SpanSize spanSizeLookup3(List items, int columnCount, Integer position) {
        Object item = items.get(position);
        if (item instanceof JigsawLevel) {
            JigsawLevel level = (JigsawLevel) item;
            return new SpanSize(2, level.getBottomLeftLevel() != null ? 2 : 1);
        }
        if (item instanceof Pack) {
            return new SpanSize(columnCount, 1);
        }
        if (item instanceof CrossPromoItem) {
            return new SpanSize(2, 1);
        }
        if (item instanceof FeaturedStory) {
            return new SpanSize(2, 2);
        }
        if (item instanceof BaseStory) {
            return new SpanSize(columnCount, 2);
        }
        return new SpanSize(1, 1);
    }

    /**
     * On 4 columns a Pack fills the width at 4x2, while a BaseStory takes 3x2 and leaves one
     * column beside it.
     */
    private static SpanSize spanSizeLookup4(List items, int columnCount, Integer position) {
        Object item = items.get(position);
        if (item instanceof JigsawLevel) {
            JigsawLevel level = (JigsawLevel) item;
            return new SpanSize(2, level.getBottomLeftLevel() != null ? 2 : 1);
        }
        if (item instanceof Pack) {
            return new SpanSize(columnCount, 2);
        }
        if (item instanceof CrossPromoItem) {
            return new SpanSize(2, 1);
        }
        if (item instanceof FeaturedStory) {
            return new SpanSize(2, 2);
        }
        if (item instanceof BaseStory) {
            return new SpanSize(3, 2);
        }
        return new SpanSize(1, 1);
    }

    /**
     * Takes no columnCount because its sizes are fixed for 5 columns: a Pack is 4x1 and a
     * BaseStory 4x3, each leaving one column free.
     */
    private static SpanSize spanSizeLookup5(List items, Integer position) {
        Object item = items.get(position);
        if (item instanceof JigsawLevel) {
            JigsawLevel level = (JigsawLevel) item;
            return new SpanSize(2, level.getBottomLeftLevel() != null ? 2 : 1);
        }
        if (item instanceof Pack) {
            return new SpanSize(4, 1);
        }
        if (item instanceof CrossPromoItem) {
            return new SpanSize(2, 1);
        }
        if (item instanceof FeaturedStory) {
            return new SpanSize(2, 2);
        }
        if (item instanceof BaseStory) {
            return new SpanSize(4, 3);
        }
        return new SpanSize(1, 1);
    }

    /**
     * Used for any column count other than 3, 4 or 5; Pack and BaseStory span columnCount, so they
     * fill the width whatever it is.
     */
    private static SpanSize spanSizeLookupDefault(List items, int columnCount, Integer position) {
        Object item = items.get(position);
        if (item instanceof JigsawLevel) {
            JigsawLevel level = (JigsawLevel) item;
            return new SpanSize(2, level.getBottomLeftLevel() != null ? 2 : 1);
        }
        if (item instanceof Pack) {
            return new SpanSize(columnCount, 1);
        }
        if (item instanceof CrossPromoItem) {
            return new SpanSize(2, 1);
        }
        if (item instanceof FeaturedStory) {
            return new SpanSize(2, 2);
        }
        if (item instanceof BaseStory) {
            return new SpanSize(columnCount, 2);
        }
        return new SpanSize(1, 1);
    }

    /**
     * Ignores the clicked view and only posts a GalleryOpenEvent built with "gallery" for EventBus
     * subscribers.
     */
    private static void onGalleryClick(View v) {
        EventBus.getDefault().post(new GalleryOpenEvent("gallery"));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (recyclerView != null) {
            // Removes the manager, and with it the span lookup that holds items, from the
            // RecyclerView.
            recyclerView.setLayoutManager(null);
        }
        Context ctx = getContext();
        // The pool is released only when this view's Activity is finishing and owns the current
        // pool; grids of another context or a running Activity keep it.
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing()
                && recycledViewPoolContext != null && recycledViewPoolContext.get() == ctx) {
            recycledViewPool.clear();
            // With the field null, the next constructor builds a new pool even for the same
            // context.
            recycledViewPool = null;
        }

        super.onDetachedFromWindow();
    }
}
