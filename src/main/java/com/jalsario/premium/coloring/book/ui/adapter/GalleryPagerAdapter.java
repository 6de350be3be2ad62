/*
 * Supplies ten gallery pages, each a ViewPagerItemGallery built from its position and the
 * completed-task id given to the constructor. A page is created when the pager asks for it. When
 * the page is destroyed, its clear method is called before it is removed from the container.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.jalsario.premium.coloring.book.ui.view.ViewPagerItemGallery;

public class GalleryPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Passed unchanged to every page, which builds its contents from this value and its own
     * position.
     */
    private int completedTaskId;

    public GalleryPagerAdapter(Context context, int completedTaskId) {
        this.context = context;
        this.completedTaskId = completedTaskId;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Positions run from 0 to 9, as set by getCount, and each one is passed to the page it
        // creates.
        ViewPagerItemGallery item = new ViewPagerItemGallery(context, position, completedTaskId);
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPagerItemGallery) object).clear();
        // clear is called before the view is detached, so the page does its own cleanup while it
        // is still in the container.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A fixed page count; nothing here changes it at runtime.
        return 10;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Empty titles for every page, so any attached tab strip shows no labels.
        return "";
    }
}
