/*
 * Shows the pattern-pack shop as a grid built once from PatternPackCatalog.packs, leaving out
 * packs that have neither a preview nor an icon. The adapter is final and reused. Detaching
 * unregisters from EventBus and clears the adapter from the list; attaching restores it and
 * refreshes the rows. A PatternPackUnlockedEvent refreshes them while the view is attached.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternCategoryItem;

import ec.PatternShopAdapter;

import ic.PatternPackCatalog;

import java.util.ArrayList;
import java.util.List;

import com.jalsario.premium.coloring.book.event.PatternPackUnlockedEvent;

public class ShopPatternView extends FrameLayout {

    @BindView(R.id.shopRecyclerView)
    RecyclerView recyclerView;
    private final PatternShopAdapter adapter;

    public ShopPatternView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_shop_pattern, this);

        ButterKnife.bind(this);

        if (getResources().getBoolean(R.bool.tablet)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            // On tablets the list wraps its content instead of using the layout's width.
            layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            recyclerView.setLayoutParams(layoutParams);
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), App.getInstance().getResources().getInteger(R.integer.patterns_items_span_count)));
        // Copied so that removing packs does not change the catalog's own list.
        List<PatternCategoryItem> categories = new ArrayList<>(PatternPackCatalog.packs);
        // Loops over a second copy, because removing from the list being iterated would throw
        // ConcurrentModificationException.
        ArrayList<PatternCategoryItem> temp = new ArrayList<>(categories);
        for (PatternCategoryItem category : temp) {
            if (category.getPreview() == null && category.getIcon() == null) {
                // remove(Object) drops the first element equal to category.
                categories.remove(category);
            }
        }
        adapter = new PatternShopAdapter(categories);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        if (adapter != null) {
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
            // Refreshes the rows in case packs were unlocked while the view was detached and
            // unregistered.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        recyclerView.setAdapter(null);
        super.onDetachedFromWindow();
    }

    /**
     * Delivered on the posting thread, since no thread mode is given.
     */
    @Subscribe
    public void onPatternPackUnlockedEvent(PatternPackUnlockedEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
