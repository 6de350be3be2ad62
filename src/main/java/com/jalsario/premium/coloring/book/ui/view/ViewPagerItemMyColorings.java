/*
 * Builds one pager page that shows the user's colorings as a grid of tiles in several sizes, or an
 * empty-state illustration when there are none. The constructor inflates the layout and lets
 * ButterKnife fill the bound fields. It then attaches one recycled view pool shared by every
 * instance and picks a span-size rule from the column-count resource. Each rule maps an item's
 * runtime type to a tile size. On detach the layout manager is dropped and the shared pool
 * emptied, and tapping the plus button posts a gallery-open event on the default EventBus.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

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

import com.jalsario.premium.coloring.book.ui.adapter.MyColoringsAdapter;

import java.util.List;

import events.GalleryOpenEvent;

public class ViewPagerItemMyColorings extends FrameLayout {

  /**
   * Filled by ButterKnife.bind in the constructor and set back to null by the binding's unbind,
   * which is why the detach handler checks it for null.
   */
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.topImage)
  ImageView topImage;

  @BindView(R.id.plusButton)
  View plusButton;

  @BindView(R.id.noColoringsContainer)
  View noColoringsContainer;

  /**
   * Static, so every attached page reuses the same recycled item views; it lives as long as the
   * class does, and is emptied whenever a page detaches.
   */
  private static RecyclerView.RecycledViewPool sharedRecycledViewPool;

  public ViewPagerItemMyColorings(Context context, List<Object> items) {
    super(context);
    inflate(context, R.layout.fragment_my_coloring_item, this);
    ButterKnife.bind(this);

    // Read from resources each time a page is built; this one value both sizes the pool caps and
    // selects which span rule below is used.
    int spanCount = App.getInstance().getResources().getInteger(R.integer.columnCount);

    // One pool shared by all instances
    if (sharedRecycledViewPool == null) {
      // Only the first page built creates the pool; every later page, including those built after
      // a detach cleared it, reuses this same object with these caps.
      sharedRecycledViewPool = new RecyclerView.RecycledViewPool();
      // Caps are per view type and scale with the column count: with 3 columns, type 0 keeps up to
      // 30 spare views and types 1 and 2 up to 15 each.
      sharedRecycledViewPool.setMaxRecycledViews(1, spanCount * 5);
      sharedRecycledViewPool.setMaxRecycledViews(0, spanCount * 10);
      sharedRecycledViewPool.setMaxRecycledViews(2, spanCount * 5);
    }

    recyclerView.setRecycledViewPool(sharedRecycledViewPool);

    // Null and empty lists both show the empty state and return early, so no layout manager or
    // adapter is attached and the span lookups never run.
    if (items == null || items.isEmpty()) {
      noColoringsContainer.setVisibility(VISIBLE);
      recyclerView.setVisibility(GONE);
      Picasso.get().load(R.drawable.illustration_empty).into(topImage);

      return;
    }

    noColoringsContainer.setVisibility(GONE);
    recyclerView.setVisibility(VISIBLE);

    SpannedGridLayoutManager spannedGridLayoutManager;
    // The branches build the same layout manager and differ only in the span rule. Each lookup
    // lambda captures items, so sizes are read from this constructor's list at the position passed
    // into the lookup.
    if (spanCount == 3) {
      spannedGridLayoutManager = new SizeCheckSpannedGridLayoutManager(
              SpannedGridLayoutManager.Orientation.VERTICAL, spanCount);
      SpannedGridLayoutManager.SpanSizeLookup spanSizeLookup =
              new SpannedGridLayoutManager.SpanSizeLookup(integer -> getSpanSize3Columns(items,
                      spanCount, integer));
      spannedGridLayoutManager.setSpanSizeLookup(spanSizeLookup);
    } else if (spanCount == 4) {
      spannedGridLayoutManager = new SizeCheckSpannedGridLayoutManager(
              SpannedGridLayoutManager.Orientation.VERTICAL, spanCount);
      SpannedGridLayoutManager.SpanSizeLookup spanSizeLookup =
              new SpannedGridLayoutManager.SpanSizeLookup(integer -> getSpanSize4Columns(items,
                      spanCount, integer));
      spannedGridLayoutManager.setSpanSizeLookup(spanSizeLookup);
    } else if (spanCount == 5) {
      spannedGridLayoutManager = new SizeCheckSpannedGridLayoutManager(
              SpannedGridLayoutManager.Orientation.VERTICAL, spanCount);
      SpannedGridLayoutManager.SpanSizeLookup spanSizeLookup =
              new SpannedGridLayoutManager.SpanSizeLookup(integer -> getSpanSize5Columns(items,
                      integer));
      spannedGridLayoutManager.setSpanSizeLookup(spanSizeLookup);
    } else {
      spannedGridLayoutManager = new SizeCheckSpannedGridLayoutManager(
              SpannedGridLayoutManager.Orientation.VERTICAL, spanCount);
      SpannedGridLayoutManager.SpanSizeLookup spanSizeLookup =
              new SpannedGridLayoutManager.SpanSizeLookup(integer -> getSpanSizeOtherColumns(items,
                      spanCount, integer));
      spannedGridLayoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(spannedGridLayoutManager);

    // The adapter gets the same list the span lookups read, so tile sizes and bound items match
    // position for position as long as both see the same contents.
    MyColoringsAdapter adapter = new MyColoringsAdapter(items);
    recyclerView.setAdapter(adapter);
  }

  /**
   * SpanSize takes columns, then rows. The first matching instanceof wins, so an item matching
   * several types gets the earliest size. For example, a JigsawLevel with a bottom-left level is
   * 2x2 and one without is 2x1; a Pack is 3x1, a BaseStory 3x2, and unknown types 1x1.
   */
  private static SpanSize getSpanSize3Columns(List<Object> items, int spanCount, Integer integer) {
    Object item = items.get(integer);
    SpanSize spanSize;
    if (item instanceof JigsawLevel) {
      JigsawLevel jigsawLevel = (JigsawLevel) item;
      spanSize = new SpanSize(2, jigsawLevel.getBottomLeftLevel() != null ? 2 : 1);
    } else if (item instanceof Pack) {
      spanSize = new SpanSize(spanCount, 1);
    } else if (item instanceof CrossPromoItem) {
      spanSize = new SpanSize(2, 1);
    } else if (item instanceof FeaturedStory) {
      spanSize = new SpanSize(2, 2);
    } else if (item instanceof BaseStory) {
      spanSize = new SpanSize(spanCount, 2);
    } else {
      spanSize = new SpanSize(1, 1);
    }
    return spanSize;
  }

  /**
   * Same check order as the three-column rule, but a Pack is full width and two rows tall (4x2),
   * and a BaseStory takes 3 of the 4 columns by 2 rows.
   */
  private static SpanSize getSpanSize4Columns(List<Object> items, int spanCount, Integer integer) {
    Object item = items.get(integer);
    SpanSize spanSize;
    if (item instanceof JigsawLevel) {
      JigsawLevel jigsawLevel = (JigsawLevel) item;
      spanSize = new SpanSize(2, jigsawLevel.getBottomLeftLevel() != null ? 2 : 1);
    } else if (item instanceof Pack) {
      spanSize = new SpanSize(spanCount, 2);
    } else if (item instanceof CrossPromoItem) {
      spanSize = new SpanSize(2, 1);
    } else if (item instanceof FeaturedStory) {
      spanSize = new SpanSize(2, 2);
    } else if (item instanceof BaseStory) {
      spanSize = new SpanSize(3, 2);
    } else {
      spanSize = new SpanSize(1, 1);
    }
    return spanSize;
  }

  /**
   * Widths are fixed here: a Pack is 4x1 and a BaseStory 4x3, so each leaves one of the five
   * columns beside it.
   */
  private static SpanSize getSpanSize5Columns(List<Object> items, Integer integer) {
    Object item = items.get(integer);
    SpanSize spanSize;
    if (item instanceof JigsawLevel) {
      JigsawLevel jigsawLevel = (JigsawLevel) item;
      spanSize = new SpanSize(2, jigsawLevel.getBottomLeftLevel() != null ? 2 : 1);
    } else if (item instanceof Pack) {
      spanSize = new SpanSize(4, 1);
    } else if (item instanceof CrossPromoItem) {
      spanSize = new SpanSize(2, 1);
    } else if (item instanceof FeaturedStory) {
      spanSize = new SpanSize(2, 2);
    } else if (item instanceof BaseStory) {
      spanSize = new SpanSize(4, 3);
    } else {
      spanSize = new SpanSize(1, 1);
    }
    return spanSize;
  }

  /**
   * Used for every column count other than 3, 4 and 5, with the same sizes as the three-column
   * rule: Pack spanCount x1 and BaseStory spanCount x2, for example 6x2 on six columns.
   */
  private static SpanSize getSpanSizeOtherColumns(List<Object> items, int spanCount, Integer integer) {
    Object item = items.get(integer);
    SpanSize spanSize;
    if (item instanceof JigsawLevel) {
      JigsawLevel jigsawLevel = (JigsawLevel) item;
      spanSize = new SpanSize(2, jigsawLevel.getBottomLeftLevel() != null ? 2 : 1);
    } else if (item instanceof Pack) {
      spanSize = new SpanSize(spanCount, 1);
    } else if (item instanceof CrossPromoItem) {
      spanSize = new SpanSize(2, 1);
    } else if (item instanceof FeaturedStory) {
      spanSize = new SpanSize(2, 2);
    } else if (item instanceof BaseStory) {
      spanSize = new SpanSize(spanCount, 2);
    } else {
      spanSize = new SpanSize(1, 1);
    }
    return spanSize;
  }

  @Override
  protected void onDetachedFromWindow() {
    // Clearing the layout manager on detach lets it drop its views into the shared pool, which is
    // then emptied so no item view outlives the screen that created it.
    if (recyclerView != null) {
      recyclerView.setLayoutManager(null);
      if (sharedRecycledViewPool != null) {
        sharedRecycledViewPool.clear();
      }
    }
    super.onDetachedFromWindow();
  }

  /**
   * Posting lets any subscriber to GalleryOpenEvent react without this view holding a reference to
   * it; clicks reach here through the binding's debouncing listener.
   */
  @OnClick(R.id.plusButton)
  void onPlusClick() {
    EventBus.getDefault().post(new GalleryOpenEvent("gallery"));
  }
}
