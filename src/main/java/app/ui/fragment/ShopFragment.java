/*
 * Hosts the shop's five tab pages, inflating them from a view stub only when the fragment resumes
 * and showing a loading view until then. Two sticky bus events turn the dot on the sale tab on or
 * off; the flag is kept even while the tabs do not exist yet and is applied once setupTabs runs.
 * Tab requests that come before inflation are likewise stored and applied in setupTabs, and later
 * ones switch the pager directly. Page changes post music opened and closed events and clear the
 * sale badge.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalsario.premium.coloring.book.R;

import app.adapters.IntroPagerAdapter;
import app.ui.binding.FragmentShopBinding;
import app.ui.binding.MainTabsBinding2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.MusicTabClosedEvent;
import events.MusicTabOpenedEvent;
import events.OpenShopTabEvent;
import com.jalsario.premium.coloring.book.event.SaleListChangedEvent;
import events.SaleListChangedStickyEvent;

public class ShopFragment extends Fragment {
    /**
     * The outer layout with the loading view and the stub; shopBinding stays null until the stub
     * has inflated, and most methods check it before touching the tabs.
     */
    private FragmentShopBinding stubBinding;
    private MainTabsBinding2 shopBinding;

    /**
     * The last selected page, starting at -1, so the first selection never counts as leaving the
     * music page.
     */
    private int currentTab = -1;
    /** A page asked for before the tabs exist; setupTabs opens it. */
    private int requestedTab = -1;
    /**
     * Remembered so the badge can be applied once the tabs exist, since the sale events can arrive
     * before the stub is inflated.
     */
    private boolean onSale;

    /**
     * Both handlers are sticky, so the latest event of each type is delivered right at
     * registration in onAttach; a plain SaleListChangedEvent hides the badge and the sticky
     * variant shows it.
     */
    @Subscribe(sticky = true)
    public void onSaleListChangedEvent(SaleListChangedEvent event) {
        onSale = false;
        updateSaleBadge(onSale);
    }

    @Subscribe(sticky = true)
    public void onSaleListChangedEvent(SaleListChangedStickyEvent event) {
        onSale = true;
        updateSaleBadge(onSale);
    }

    private void setupTabs() {
        IntroPagerAdapter adapter = new IntroPagerAdapter();
        shopBinding.viewPager.setAdapter(adapter);
        // Page 2 is sale, 3 music. Opening the sale page posts the event that clears the badge.
        // Leaving page 3 for any other page posts music-closed.
        shopBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                if (i == 2) {
                    EventBus.getDefault().post(new SaleListChangedEvent());
                }
                if (i == 3) {
                    EventBus.getDefault().post(new MusicTabOpenedEvent());
                } else if (currentTab == 3) {
                    EventBus.getDefault().post(new MusicTabClosedEvent());
                }

                currentTab = i;
            }
        });
        // The tabs are taken from the pager's adapter, so getTabAt(0) through getTabAt(4) rely on
        // it supplying at least five pages.
        shopBinding.tabLayout.setupWithViewPager(shopBinding.viewPager);
        shopBinding.tabLayout.setTabRippleColor(null);
        shopBinding.tabLayout.getTabAt(0).setCustomView(R.layout.shop_button_gems);
        shopBinding.tabLayout.getTabAt(1).setCustomView(R.layout.shop_button_stories);
        shopBinding.tabLayout.getTabAt(2).setCustomView(R.layout.shop_button_sale);
        shopBinding.tabLayout.getTabAt(3).setCustomView(R.layout.shop_button_music);
        shopBinding.tabLayout.getTabAt(4).setCustomView(R.layout.shop_button_pattern);

        // The badge flag and any stored tab request are applied only now, since before this point
        // there was no tab or pager to update.
        updateSaleBadge(onSale);
        if (requestedTab >= 0) {
            shopBinding.viewPager.setCurrentItem(requestedTab);
        }
    }

    /**
     * Runs through the stub's inflate listener, which onViewCreated sets before onResume inflates
     * the stub.
     */
    private void onStubInflated(ViewStub stub, View inflated) {
        shopBinding = MainTabsBinding2.bind(inflated);

        stubBinding.loading.setVisibility(View.GONE);
        setupTabs();
    }

    private void updateSaleBadge(boolean visible) {
        if (shopBinding == null) {
            return;
        }

        // Looks for the dot inside the sale tab's custom view, which is missing when the tabs were
        // set up without one.
        View root = shopBinding.tabLayout.getTabAt(2).getCustomView();
        if (root != null) {
            View dot = root.findViewById(R.id.dotRoot);
            dot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (stubBinding == null) {
            return;
        }
        // A stub can be inflated only once, so it is inflated only while shopBinding is null,
        // which happens on the first resume after each new view.
        if (shopBinding == null) {
            stubBinding.viewStub.inflate();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        stubBinding.viewStub.setOnInflateListener((stub, inflated) -> onStubInflated(stub, inflated));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Takes the page index from the event and opens that page in the pager.
     */
    @Subscribe
    public void onOpenShopTabEvent(OpenShopTabEvent event) {
        // Events arriving before the stub is inflated are kept for setupTabs.
        if (shopBinding == null) {
            requestedTab = event.getTabIndex();
            return;
        }

        shopBinding.viewPager.setCurrentItem(event.getTabIndex());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        stubBinding = FragmentShopBinding.inflate(inflater, container, false);
        // Reset with each new view so that the next onResume inflates the new stub and rebuilds
        // the tabs.
        shopBinding = null;
        return stubBinding.getRoot();
    }

    @Override
    public void onDetach() {
        // Removes the subscription made in onAttach, so sale and tab events stop reaching this
        // fragment once it is detached.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDetach();
    }
}
