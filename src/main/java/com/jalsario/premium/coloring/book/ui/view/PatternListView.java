/*
 * A shop grid of pattern categories, built once from PatternRegistry.categoriesWithSeaAndSummer,
 * keeping only categories that have a SKU or a cheap SKU. The adapter is removed from the
 * RecyclerView while the view is off the window. On attach it is restored and refreshed. While
 * attached, each PatternPackUnlockedEvent redraws all items.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternCategoryItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.adapters.CategoryPreviewAdapter;

import app.analytics.PatternRegistry;

import app.ui.binding.ShopPatternViewBinding;

import com.jalsario.premium.coloring.book.event.PatternPackUnlockedEvent;

public class PatternListView extends FrameLayout {
    private final ShopPatternViewBinding binding;
    private final CategoryPreviewAdapter patternAdapter;


    public PatternListView(Context context) {
        super(context);

        binding = ShopPatternViewBinding.inflate(LayoutInflater.from(context), this, true);

        // On tablets the grid wraps its content instead of using its layout width.
        if (getResources().getBoolean(R.bool.tablet)) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.shopRecyclerView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.shopRecyclerView.setLayoutParams(lp);
        }

        binding.shopRecyclerView.setHasFixedSize(true);
        binding.shopRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), App.getInstance().getResources().getInteger(R.integer.patterns_items_span_count)));


        // Filtering works on a copy, so the registry's list is left as is. The loop walks a second
        // copy, so removing entries does not throw ConcurrentModificationException. A category
        // with a null SKU but a cheap SKU is kept.
        List<PatternCategoryItem> filtered = new ArrayList<>(PatternRegistry.categoriesWithSeaAndSummer);
        for (PatternCategoryItem category : new ArrayList<>(filtered)) {
            if (category.getSku() == null && category.getCheapSku() == null) {
                filtered.remove(category);
            }
        }

        patternAdapter = new CategoryPreviewAdapter(filtered);

        binding.shopRecyclerView.setAdapter(patternAdapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);

        if (patternAdapter != null) {
            if (binding.shopRecyclerView.getAdapter() == null) {
                binding.shopRecyclerView.setAdapter(patternAdapter);
            }
            // The view receives no events while detached, so every attach refreshes the items in
            // case unlock state changed in the meantime.
            patternAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        binding.shopRecyclerView.setAdapter(null);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onPatternPackUnlockedEvent(PatternPackUnlockedEvent event) {
        if (patternAdapter != null) {
            patternAdapter.notifyDataSetChanged();
        }
    }
}
