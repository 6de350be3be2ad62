/*
 * Supplies five fixed pages to a ViewPager, each a freshly built shop or list view chosen by
 * position. instantiateItem adds each page view to the container and returns it as its own key.
 * That is why isViewFromObject can compare by identity and destroyItem can treat the key as the
 * view. Pages carry no titles.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jalsario.premium.coloring.book.ui.view.GemsShopView;
import com.jalsario.premium.coloring.book.ui.view.MusicShopView;
import com.jalsario.premium.coloring.book.ui.view.PatternListView;
import com.jalsario.premium.coloring.book.ui.view.SaleListView;
import com.jalsario.premium.coloring.book.ui.view.StoryListView;

public class IntroPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final FrameLayout view;
        // Position 0, and any position outside 1–4, falls to the default and gets the gems shop
        // view.
        switch (position) {
            case 1:
                view = new StoryListView(container.getContext());
                break;
            case 2:
                view = new SaleListView(container.getContext());
                break;
            case 3:
                view = new MusicShopView(container.getContext());
                break;
            case 4:
                view = new PatternListView(container.getContext());
                break;
            default:
                view = new GemsShopView(container.getContext());
                break;
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the view itself, so casting it back is enough to detach the page.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
