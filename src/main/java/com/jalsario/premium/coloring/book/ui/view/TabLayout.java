/*
 * Bottom tab bar with five fixed TabView slots, mapped by position onto a list of tab ids that
 * depends on premium status. Clicks and showTab/activateTab go through selectTab, which notifies
 * the listener and then records currentTab. setTabSelected only changes the highlight. Sticky
 * event-bus events toggle the badges on the shop and stories tabs; the bar registers on attach and
 * unregisters on detach.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.BaseStory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AppPreferences;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.binding.TabsBinding;

import com.jalsario.premium.coloring.book.event.SaleListChangedEvent;
import events.SaleListChangedStickyEvent;
import com.jalsario.premium.coloring.book.event.UpdateDataEvent;

public class TabLayout extends FrameLayout {

    /**
     * Slot i shows tabIds.get(i); slots past the end of tabIds are hidden.
     */
    private final List<TabView> tabViews = new ArrayList<>();

    /**
     * Starts as "gallery" and changes only in selectTab, when a listener is set, and in
     * setTabSelected.
     */
    private String currentTab = "gallery";

    private OnTabSelectedListener listener;

    private List<String> tabIds;

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TabsBinding binding = TabsBinding.inflate(LayoutInflater.from(context),
                this);

        tabViews.add(binding.tab1);
        tabViews.add(binding.tab2);
        tabViews.add(binding.tab3);
        tabViews.add(binding.tab4);
        tabViews.add(binding.tab5);

        for (TabView tab : tabViews) {
            // Each listener captures its own tab, so the click can be matched by identity in
            // selectTabView.
            tab.setOnClickListener(v -> onTabClick(tab, v));
        }

        rebuildTabs();
    }

    private void onTabClick(TabView tabView, View view) {
        selectTabView(tabView);
    }

    private void selectTabView(TabView tabView) {
        // Walks only the visible slots. It notifies the listener only when the clicked tab differs
        // from currentTab, but it re-highlights every time.
        for (int i = tabIds.size() - 1; i >= 0; i--) {
            TabView tabView2 = tabViews.get(i);
            String tabId = tabIds.get(i);
            if (tabView == tabView2) {
                if (!currentTab.equals(tabId)) {
                    selectTab(tabId);
                }
                tabView2.setActive(true);
            } else {
                tabView2.setActive(false);
            }
        }
    }

    /**
     * Without a listener this returns early and currentTab stays unchanged. Opening "stories"
     * clears its badge and stores the newest story id, or "" when there is none, so the badge
     * stays off until a different story appears.
     */
    private void selectTab(String tabId) {
        if (listener == null) {
            return;
        }

        int stringIndex = tabIds.indexOf(tabId);
        listener.onTabSelected(tabId, stringIndex);

        if (tabId.equals("stories")) {
            String lastStoryId = AppPreferences.getLastStoryId();

            BaseStory newStory = AmazonApi.getInstance().getNewStory();
            String storyId = newStory != null ? newStory.getId() : "";
            if (!storyId.equals(lastStoryId)) {
                tabViews.get(stringIndex).hideBadge();
                AppPreferences.setLastStoryId(storyId);
            }
        }
        currentTab = tabId;
    }

    private void rebuildTabs() {
        // Gives four ids for premium users and five otherwise, with "premium" placed before
        // "shop". For example, becoming premium moves "shop" from index 4 to 3 and hides the fifth
        // slot.
        tabIds = new ArrayList<>();

        tabIds.add("gallery");
        tabIds.add("stories");
        tabIds.add("my");

        if (!AppPreferences.isPremium()) {
            tabIds.add("premium");
        }
        tabIds.add("shop");

        for (int i = 0; i < tabViews.size(); i++) {
            TabView tabView = tabViews.get(i);
            if (i < tabIds.size()) {
                tabView.setVisibility(View.VISIBLE);
                String tabId = tabIds.get(i);
                switch (tabId) {
                    case "gallery":
                        tabView.setTabContent(R.string.gallery, R.drawable.gallery_btn_icon_ripple,
                                R.drawable.gallery_btn_icon_unactive_ripple);
                        break;
                    case "stories":
                        tabView.setTabContent(R.string.stories, R.drawable.stories_btn_active_ripple,
                                R.drawable.stories_btn_ripple);
                        break;
                    case "my":
                        tabView.setTabContent(R.string.my_coloring, R.drawable.heart_icon_btn_ripple,
                                R.drawable.heart_icon_btn_unactive_ripple);
                        break;
                    case "shop":
                        tabView.setTabContent(R.string.shop, R.drawable.diamond_color_ripple,
                                R.drawable.diamond_line_ripple);
                        break;
                    case "premium":
                        tabView.setTabContent(R.string.premium, R.drawable.pro_icon_btn_pressed_ripple,
                                R.drawable.pro_icon_btn_ripple);
                        break;
                }
                // Re-applies the highlight so the current tab stays active after the slots are
                // reassigned.
                tabView.setActive(tabId.equals(currentTab));
            } else {
                tabView.setVisibility(View.GONE);
            }
        }
    }

    public void showTab(String tabId) {
        if (!currentTab.equals(tabId)) {
            selectTab(tabId);
        }
    }

    public void activateTab(String tabId) {
        if (tabId != null) {
            // Unlike showTab, this notifies the listener even when tabId is already current, then
            // updates the highlight.
            selectTab(tabId);
            setTabSelected(tabId);
        }
    }

    /**
     * Rebuilds only when the presence of the "premium" tab no longer matches premium status;
     * returns whether the slots changed.
     */
    public boolean refreshPremiumTab() {
        if (AppPreferences.isPremium()) {
            if (tabIds.contains("premium")) {
                rebuildTabs();
                return true;
            }
        } else {
            if (!tabIds.contains("premium")) {
                rebuildTabs();
                return true;
            }
        }
        return false;
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public List<String> getStringTabs() {
        return tabIds;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Sticky, so the last posted event is delivered again as soon as register runs in
     * onAttachedToWindow.
     */
    @Subscribe(sticky = true)
    public void onSaleListHideHintEvent(SaleListChangedEvent e) {
        int saleIndex = tabIds.indexOf("shop");
        if (saleIndex != -1) {
            tabViews.get(saleIndex).hideBadge();
        }
    }

    @Subscribe(sticky = true)
    public void onSaleListShowHintEvent(SaleListChangedStickyEvent e) {
        int saleIndex = tabIds.indexOf("shop");
        if (saleIndex != -1) {
            tabViews.get(saleIndex).showBadge();
        }
    }

    /**
     * Shows the stories badge when the newest story id differs from the one stored the last time
     * the stories tab was opened.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateDataEvent(UpdateDataEvent e) {
        String lastStoryId = AppPreferences.getLastStoryId();

        BaseStory newStory = AmazonApi.getInstance().getNewStory();
        String storyId = newStory != null ? newStory.getId() : "";
        if (!storyId.equals(lastStoryId)) {
            int storyIndex = tabIds.indexOf("stories");
            if (storyIndex != -1) {
                tabViews.get(storyIndex).showBadge();
            }
        }
    }

    /**
     * A new listener is told the current tab straight away; setting the same listener again does
     * nothing.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        if (this.listener != listener) {
            this.listener = listener;
            selectTab(currentTab);
        }
    }

    /**
     * Changes only the highlight and currentTab, without notifying the listener; an unknown id
     * leaves every tab inactive and currentTab unchanged.
     */
    public void setTabSelected(String tabId) {
        for (int i = 0; i < tabIds.size(); i++) {
            TabView tabView = tabViews.get(i);
            if (tabIds.get(i).equals(tabId)) {
                currentTab = tabId;
                tabView.setActive(true);
            } else {
                tabView.setActive(false);
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(String tabId, int index);
    }
}
