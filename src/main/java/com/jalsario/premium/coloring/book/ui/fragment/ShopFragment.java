/*
 * Hosts the shop as a ViewPager driven by IntroPagerAdapter, linked to a TabLayout whose five tabs
 * get custom layouts. The fragment stays registered on the EventBus from attach to detach. It
 * switches pages when an OpenShopTabEvent arrives, and posts MusicTabOpenedEvent or
 * MusicTabClosedEvent when the selection enters or leaves index 3.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.google.android.material.tabs.TabLayout;
import com.jalsario.premium.coloring.book.R;

import app.adapters.IntroPagerAdapter;

import events.MusicTabClosedEvent;
import events.MusicTabOpenedEvent;
import events.OpenShopTabEvent;

public class ShopFragment extends Fragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.mainViewPager)
    ViewPager mainViewPager;

    /**
     * Holds the last selected page, and is -1 before any selection, so the first selection of a
     * page other than 3 posts no closed event. Example: selecting 3 then 1 posts opened then
     * closed; selecting 1 then 2 posts nothing.
     */
    private int previousPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shop, container, false);
        ButterKnife.bind(this, root);
        setupTabs();
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
    }

    @Subscribe
    public void onOpenShopTabEvent(OpenShopTabEvent event) {
        // Registration starts in onAttach, before onCreateView binds the pager, so an event that
        // arrives in that gap is dropped.
        if (mainViewPager == null) {
            return;
        }
        mainViewPager.setCurrentItem(event.getTabIndex());
    }

    private void setupTabs() {
        IntroPagerAdapter adapter = new IntroPagerAdapter();
        mainViewPager.setAdapter(adapter);

        mainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 3) {
                    EventBus.getDefault().post(new MusicTabOpenedEvent());
                } else if (previousPosition == 3) {
                    EventBus.getDefault().post(new MusicTabClosedEvent());
                }
                previousPosition = position;
            }
        });
        // Custom views are set after setupWithViewPager because that call rebuilds the tabs from
        // the adapter. The five getTabAt calls need the adapter to supply at least five pages;
        // otherwise one of them returns null.
        tabLayout.setupWithViewPager(mainViewPager);
        tabLayout.setTabRippleColor(null);
        //noinspection ConstantConditions
        tabLayout.getTabAt(0).setCustomView(R.layout.shop_button_gems);
        tabLayout.getTabAt(1).setCustomView(R.layout.shop_button_stories);
        tabLayout.getTabAt(2).setCustomView(R.layout.shop_button_sale);
        tabLayout.getTabAt(3).setCustomView(R.layout.shop_button_music);
        tabLayout.getTabAt(4).setCustomView(R.layout.shop_button_pattern);
    }
}
