/*
 * Supplies ViewPager pages from an array of string resource ids, one page per id, where each id
 * becomes both the page title and the text of a ViewPagerItemPremium page.
 */
package com.jalsario.premium.coloring.book.ui.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class PremiumPagerAdapter extends PagerAdapter {

    private Context context;

    private int[] items;

    public PremiumPagerAdapter(Context context, int[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the resource id at this position, so position must stay below items.length.
        return context.getString(items[position]);
    }


    @Override
    public int getCount() {
        return items.length;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        // The page view itself is returned as the page key, which is why isViewFromObject compares
        // by identity and destroyItem casts the key back to a View.
        ViewPagerItemPremium view = new ViewPagerItemPremium(context, items[i]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
