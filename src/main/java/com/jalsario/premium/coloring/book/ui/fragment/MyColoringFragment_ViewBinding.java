/*
 * ButterKnife.bind uses this to assign MyColoringFragment's three views by id, and it throws when
 * one is missing. The progress bar is looked up as a plain View, with no type check.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalsario.premium.coloring.book.R;

public class MyColoringFragment_ViewBinding implements Unbinder {
    private MyColoringFragment target;

    public MyColoringFragment_ViewBinding(MyColoringFragment target, View view) {
        this.target = target;

        target.mainViewPager = Utils.findRequiredViewAsType(view, R.id.mainViewPager, "field 'mainViewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.loadingProgressBar = Utils.findRequiredView(view, R.id.loadingProgressBar, "field 'loadingProgressBar'");
    }

    @Override
    public void unbind() {
        // Only the fragment reference is cleared; the bound fields stay set.
        this.target = null;
    }
}
