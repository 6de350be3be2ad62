/*
 * Maps a list of tab keys to fragments for a ViewPager2, one page per key in list order. The
 * fragment for a page is built on demand from the key at that position, so the key list decides
 * both page count and content.
 */
package app.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import app.ui.fragment.GalleryFragment;
import app.ui.fragment.MyWorksFragment;
import app.ui.fragment.PremiumFragment;
import app.ui.fragment.ShopFragment;
import app.ui.fragment.StoryListFragment;

public class MainTabsAdapter extends FragmentStateAdapter {

    private final List<String> tabs;

    public MainTabsAdapter(@NonNull final FragmentActivity fragmentActivity, final List<String> tabs) {
        super(fragmentActivity);
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Matching is by exact string. A key outside the five known ones yields an empty Fragment,
        // so the tab still exists but shows nothing.
        switch (tabs.get(position)) {
            case "stories":
                return new StoryListFragment();
            case "premium":
                return new PremiumFragment();
            case "gallery":
                return new GalleryFragment();
            case "shop":
                return new ShopFragment();
            case "my":
                return new MyWorksFragment();
            default:
                return new Fragment();
        }
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
