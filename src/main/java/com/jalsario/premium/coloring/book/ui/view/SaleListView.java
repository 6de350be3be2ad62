/*
 * A vertical list of sale entries built by getSaleItems. When any offer is active it holds one
 * offer entry, then possibly one gem-pack sale, then one entry per available, still-locked story
 * that qualifies. The gem sale's start time and pack index are stored in AppPreferences, so the
 * choice holds across views. The list is built in the constructor and again on each reattach,
 * since detach drops the adapter. While attached, billing and story unlock events remove entries
 * from the current adapter.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.SaleItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.adapters.SaleItemsAdapter;

import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import app.levels.StoryManager;

import app.ui.binding.ViewShopSaleBinding;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.StoryUnlockedEvent;
import com.jalsario.premium.coloring.book.event.SaleListChangedEvent;
import events.SaleListChangedStickyEvent;

public class SaleListView extends FrameLayout {
    private final ViewShopSaleBinding binding;

    /**
     * Sticky sale-list events are consumed and removed on registration so they are not
     * redelivered; the list itself is built in the constructor and again when reattached.
     */
    @Subscribe(sticky = true)
    public void onSaleListChangedEvent(SaleListChangedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true)
    public void onSaleListChangedEvent(SaleListChangedStickyEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    public SaleListView(Context context) {
        super(context);
        binding = ViewShopSaleBinding.inflate(LayoutInflater.from(context), this, true);

        // On tablets the list gets the same fixed width the music shop uses.
        if (getResources().getBoolean(R.bool.tablet)) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.shopRecyclerView.getLayoutParams();
            lp.width = getResources().getDimensionPixelSize(R.dimen.music_item_width);
            binding.shopRecyclerView.setLayoutParams(lp);
        }

        SaleItemsAdapter saleItemsAdapter = new SaleItemsAdapter(getSaleItems());
        binding.shopRecyclerView.setHasFixedSize(true);
        binding.shopRecyclerView.setLayoutManager(new LinearLayoutManager(binding.shopRecyclerView.getContext()));
        binding.shopRecyclerView.setAdapter(saleItemsAdapter);
    }

    private List<SaleItem> getSaleItems() {
        List<SaleItem> saleItems = new ArrayList<>();

        if (PremiumUtils.isRecurringOfferActive() || PremiumUtils.isOfferTwoActive() || PremiumUtils.isOfferThreeActive() ||
                PremiumUtils.isOfferEightActive() || PremiumUtils.isOfferTenActive() || PremiumUtils.isOfferFourActive() || PremiumUtils.isOfferNineActive()
                || PremiumUtils.isOfferSevenActive() || PremiumUtils.isOfferSixActive() || PremiumUtils.isOfferOneActive() || PremiumUtils.isOfferFiveActive()) {
            // Type 0 is the offer entry; onAllImagesUnlockedChanged removes it by this id once the
            // user is premium.
            saleItems.add(new SaleItem(0));
        }

        // a gems sale lasts 17 hours; a new one is picked 48 hours after the last one started
        long lastGemsSaleStartTime = AppPreferences.getLastGemsSaleStartTime();
        boolean isGemsSaleActive = (lastGemsSaleStartTime + 17 * DateUtils.HOUR_IN_MILLIS > System.currentTimeMillis());
        boolean isGemsFrequency = (lastGemsSaleStartTime + 2 * 24 * DateUtils.HOUR_IN_MILLIS < System.currentTimeMillis());
        // Example: a sale started at 6:00 is active until 23:00. From then until 48 hours after
        // the start, neither flag holds and no gem entry is added. After that, a new pack is
        // picked and a new start time stored.
        if (isGemsSaleActive || isGemsFrequency) {
            String[] products = new String[]{"400gems50off", "800gems50off", "5000gems50off", "10000gems50off"};
            String[] gems = new String[]{"400gems", "800gems", "5000gems", "10000gems"};
            // The three arrays are parallel by index: the sale product, the base product it
            // discounts, and the gem count shown, which equals the base pack's size.
            int[] discounts = new int[]{400, 800, 5000, 10000};
            SaleItem gemsSale = new SaleItem(1);
            int index;
            if (isGemsFrequency) {
                Random random = new Random(System.currentTimeMillis());
                int oldIndex = AppPreferences.getLastGemsSaleIndex();
                // Draws repeat until the index differs from the last one stored; if the last index
                // was 2, the result is 0, 1 or 3.
                do {
                    index = random.nextInt(products.length);
                } while (oldIndex == index);
                AppPreferences.setLastGemsSaleIndex(index);
                // The start time is stored from PremiumUtils.getTodayAt6am() rather than the
                // current time, so both windows count from that value.
                AppPreferences.setLastGemsSaleStartTime(PremiumUtils.getTodayAt6am());
            } else {
                // While a sale is still active, the stored index is reused so the same pack stays
                // on sale.
                index = AppPreferences.getLastGemsSaleIndex();
            }
            gemsSale.setSku(products[index]);
            gemsSale.setOldSku(gems[index]);
            gemsSale.setItemCount(discounts[index]);
            saleItems.add(gemsSale);
        }

        List<BaseStory> stories = AmazonApi.getInstance().getStoriesInfo();
        List<BaseStory> purchasableStories = new ArrayList<>();
        // A null story list or null entries are skipped, leaving only available stories.
        if (stories != null) {
            for (BaseStory story : stories) {
                if (story != null && story.isAvailable()) {
                    purchasableStories.add(story);
                }
            }
        }

        boolean offerTwo = PremiumUtils.isOfferTwoActive();
        // This groups nine offers; offer two is checked separately, and the recurring offer is not
        // part of either flag.
        boolean isOfferEightActive = PremiumUtils.isOfferEightActive() || PremiumUtils.isOfferThreeActive() ||
                PremiumUtils.isOfferTenActive() || PremiumUtils.isOfferFourActive() || PremiumUtils.isOfferNineActive()
                || PremiumUtils.isOfferSevenActive() || PremiumUtils.isOfferSixActive() || PremiumUtils.isOfferOneActive() || PremiumUtils.isOfferFiveActive();

        for (BaseStory model : purchasableStories) {
            // A locked story is listed when offer two or any grouped offer is active; story5 and
            // story6 are listed whenever they are locked.
            if ((offerTwo || isOfferEightActive || model.getId().equals("story5") || model.getId().equals("story6")) && !StoryManager.getInstance().isStoryUnlocked(model.getId())) {
                SaleItem storySaleItem = new SaleItem(2);
                storySaleItem.setStory(model);
                saleItems.add(storySaleItem);
            }
        }

        return saleItems;
    }

    @Subscribe
    public void onAllImagesUnlockedChanged(BillingEvent event) {
        RecyclerView.Adapter adapter = binding.shopRecyclerView.getAdapter();
        if (adapter instanceof SaleItemsAdapter) {
            // Once the user is premium, the offer entry with id 0 is removed; the type check also
            // covers a null adapter.
            if (AppPreferences.isPremium()) {
                ((SaleItemsAdapter) adapter).removeItemById(0);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already set an adapter, so only a reattach after detach rebuilds the
        // list.
        if (binding.shopRecyclerView.getAdapter() == null) {
            binding.shopRecyclerView.setAdapter(new SaleItemsAdapter(getSaleItems()));
        }
        // Registering delivers any pending sticky sale-list events at once, and the handlers above
        // then remove them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        binding.shopRecyclerView.setAdapter(null);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onStoryUnlockedEvent(StoryUnlockedEvent event) {
        RecyclerView.Adapter adapter = binding.shopRecyclerView.getAdapter();
        // The unlocked story's entry is removed by its id from the list now shown.
        if (adapter instanceof SaleItemsAdapter) {
            ((SaleItemsAdapter) adapter).removeStoryByName(event.getStoryId());
        }
    }
}
