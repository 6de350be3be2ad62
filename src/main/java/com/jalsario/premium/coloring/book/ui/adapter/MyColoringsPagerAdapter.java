/*
 * Supplies a fixed three-page ViewPager. Pages 0 and 1 show the two Level lists from the
 * constructor's inner pair, and page 2 shows statistics built from the UserInfo.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.model.UserInfo;
import com.jalsario.premium.coloring.book.ui.view.ViewPagerItemMyColorings;
import com.jalsario.premium.coloring.book.ui.view.ViewPagerItemMyColoringsStats;

import java.util.ArrayList;
import java.util.List;

public class MyColoringsPagerAdapter extends PagerAdapter {
    private List<List<Level>> levels = new ArrayList<>();
    private UserInfo userInfo;

    /**
     * Expects a pair whose first element holds the two lists in page order. The user's total
     * colored-image count is overwritten with the size of the second list.
     */
    public MyColoringsPagerAdapter(Pair<Pair<List<Level>, List<Level>>, UserInfo> levels) {
        this.levels.add(levels.first.first);
        this.levels.add(levels.first.second);
        userInfo = levels.second;
        userInfo.setTotalColoredImages(this.levels.get(1).size());
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FrameLayout view;
        // Position 2 is the stats page; positions 0 and 1 index levels directly.
        if (position == 2) {
            view = new ViewPagerItemMyColoringsStats(container.getContext(), userInfo);
        } else {
            view = new ViewPagerItemMyColorings(container.getContext(), levels.get(position));
        }
        // The page view is also returned as the page key, so isViewFromObject compares by identity
        // and destroyItem casts the key back to a View.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Two level pages plus the stats page.
        return 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets an empty title.
        return "";
    }
}
