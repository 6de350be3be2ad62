/*
 * Assigns ShopFragment's pager and tab layout from the inflated root, throwing if either id is
 * missing or has the wrong type, and nulls both on unbind.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class ShopFragment_ViewBinding implements Unbinder {

    private ShopFragment target;

    public ShopFragment_ViewBinding(ShopFragment target, View source) {
        this.target = target;

        target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mainViewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        ShopFragment target = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainViewPager = null;
        target.tabLayout = null;
    }
}
