/*
 * Shows a vertical list of sale items built by getSaleItems: an offer entry when any listed offer
 * is active, at most one gem pack on sale, and locked available stories. The gem-sale choice and
 * its start time are kept in AppPreferences, so building the list can also pick and store a new
 * sale. The adapter is made in the constructor, dropped on detach and rebuilt from a fresh list on
 * attach. EventBus handlers, registered only while attached, refresh the first row when premium is
 * active and remove stories once they are unlocked.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.SaleItem;

import com.jalsario.premium.coloring.book.ui.adapter.SalesShopAdapter;

import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;
import app.levels.StoryManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.SaleListChangedEvent;
import com.jalsario.premium.coloring.book.event.StoryUnlockedEvent;

public class ShopSaleView extends FrameLayout {

    @BindView(R.id.shopRecyclerView)
    RecyclerView recyclerView;

    public ShopSaleView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_shop_sale, this);

        ButterKnife.bind(this);


        // On tablets the list gets the same fixed width resource used by the music shop.
        if (getResources().getBoolean(R.bool.tablet)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.music_item_width);
            recyclerView.setLayoutParams(layoutParams);
        }
        // The list of items is computed at construction and again when reattached; later changes
        // arrive through events.
        SalesShopAdapter adapter = new SalesShopAdapter(getSaleItems());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Acts only when premium is active, refreshing row 0; with no thread mode it runs on the
     * posting thread.
     */
    @Subscribe
    public void onAllImagesUnlockedChanged(BillingEvent event) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof SalesShopAdapter) {
            if (AppPreferences.isPremium()) {
                ((SalesShopAdapter) adapter).refreshItem(0);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the adapter is null, so a new one is built; this recomputes the list and
        // may start a new gem sale.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new SalesShopAdapter(getSaleItems()));
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        recyclerView.setAdapter(null);
        super.onDetachedFromWindow();
    }

    /**
     * Sticky, so an event posted before registration is delivered on register; removing it keeps
     * it from being delivered again on later registrations.
     */
    @Subscribe(sticky = true)
    public void onSaleListChangedEvent(SaleListChangedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe
    public void onStoryUnlockedEvent(StoryUnlockedEvent event) {
        // The adapter is read from the list each time, because attach may have replaced it.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof SalesShopAdapter) {
            ((SalesShopAdapter) adapter).removeStory(event.getStoryId());
        }
    }

    private List<SaleItem> getSaleItems() {
        List<SaleItem> items = new ArrayList<>();


        // A type 0 item is added first when any of these offers is active, the recurring one
        // included.
        if (PremiumUtils.isRecurringOfferActive() || PremiumUtils.isOfferTwoActive() || PremiumUtils.isOfferThreeActive()
        || PremiumUtils.isOfferEightActive() || PremiumUtils.isOfferTenActive() || PremiumUtils.isOfferFourActive()
        || PremiumUtils.isOfferNineActive() || PremiumUtils.isOfferSevenActive()
        || PremiumUtils.isOfferSixActive() || PremiumUtils.isOfferOneActive() || PremiumUtils.isOfferFiveActive()) {
            items.add(new SaleItem(0));
        }

        // The three arrays are parallel: one saleIndex from 0 to 3 selects the product id, title
        // and gem count together.
        String[] gemsProducts = new String[]{"400gems50off", "800gems50off", "5000gems50off", "10000gems50off"};
        String[] gemsTitles = new String[]{"400gems", "800gems", "5000gems", "10000gems"};
        int[] gemsAmount = new int[]{400, 800, 5000, 10000};

        // The stored gem sale is shown for 17 hours; after 48 hours a new one is picked
        boolean hasSale = false;
        boolean shouldRandomSale = false;
        long time = AppPreferences.getLastGemsSaleStartTime();
        // 3600000 ms is one hour. Example: for a stored start T, the sale shows until T plus
        // 61,200,000 ms. From then until T plus 172,800,000 ms no gem item is added, and after
        // that a new sale is picked.
        if (time + (3600000 * 17) > System.currentTimeMillis()) {
            hasSale = true;
        } else if (time + 172800000 < System.currentTimeMillis()) {
            shouldRandomSale = true;
            hasSale = true;
        }
        if (hasSale) {
            SaleItem saleItem = new SaleItem(1);
            int saleIndex = 0;
            if (shouldRandomSale) {
                Random random = new Random(System.currentTimeMillis());
                int lastSaleIndex = AppPreferences.getLastGemsSaleIndex();

                // Draws until the index differs from the stored one, so the same pack is not on
                // sale twice in a row; if the stored index is outside 0 to 3, the first draw is
                // kept.
                while (true) {
                    saleIndex = random.nextInt(4);
                    if (lastSaleIndex != saleIndex) {
                        break;
                    }
                }
                // Saving the index and the new start time lets later calls inside the 17-hour
                // window reuse this pick through the else branch.
                AppPreferences.setLastGemsSaleIndex(saleIndex);
                AppPreferences.setLastGemsSaleStartTime(PremiumUtils.getTodayAt6am());
            } else {
                saleIndex = AppPreferences.getLastGemsSaleIndex();
            }
            saleItem.setProductId(gemsProducts[saleIndex]);
            saleItem.setTitle(gemsTitles[saleIndex]);
            saleItem.setGems(gemsAmount[saleIndex]);
            items.add(saleItem);
        }

        // As in ShopStoriesView, stories that have not been fetched yet are treated as an empty
        // list.
        List<BaseStory> stories = AmazonApi.getInstance().getStoriesInfo();
        List<BaseStory> availableStories = new ArrayList<>();
        // Null stories and stories that are not available are left out.
        if (stories != null) {
            for (BaseStory story : stories) {
                if (story != null && story.isAvailable()) {
                    availableStories.add(story);
                }
            }
        }

        boolean impactedByStories = false;
        // Ends true when any offer other than the recurring one is active; both branches set the
        // same value.
        if (PremiumUtils.isOfferTwoActive()) {
            impactedByStories = true;
        } else if (PremiumUtils.isOfferEightActive() || PremiumUtils.isOfferThreeActive()
        || PremiumUtils.isOfferTenActive() || PremiumUtils.isOfferFourActive() || PremiumUtils.isOfferNineActive() ||
                PremiumUtils.isOfferSevenActive() || PremiumUtils.isOfferSixActive() || PremiumUtils.isOfferOneActive() ||
                PremiumUtils.isOfferFiveActive()) {
            impactedByStories = true;
        }

        for (BaseStory story : availableStories) {
            // With such an offer every available story is a candidate, otherwise only story5 and
            // story6; stories already unlocked are skipped in both cases.
            if (impactedByStories || story.getId().equals("story5") || story.getId().equals("story6")) {
                if (!StoryManager.getInstance().isStoryUnlocked(story.getId())) {
                    SaleItem item = new SaleItem(2);
                    item.setStory(story);
                    items.add(item);
                }
            }
        }

        return items;
    }
}
