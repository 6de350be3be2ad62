/*
 * Feeds a ViewPager2 from home-tab fragments registered through addScreen, and passes dialog
 * dismissal and content reload on to all of them.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.jalsario.premium.coloring.book.ui.view.HomeTabFragment;

import java.util.ArrayList;
import java.util.List;

public class ScreenPagerAdapter extends FragmentStateAdapter {
    /**
     * The caller creates these fragments, and createFragment hands back these same instances
     * rather than building new ones.
     */
    private final List<HomeTabFragment> screens = new ArrayList<>();

    public ScreenPagerAdapter(FragmentManager fragmentManager,
                              Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);

    }

    /**
     * Only dismisses each screen's dialogs and leaves the list itself intact.
     */
    public void clear() {
        for (HomeTabFragment screen : screens) {
            screen.dismissDialogs();
        }
    }

    @Override
    public Fragment createFragment(int position) {
        return screens.get(position);
    }

    @Override
    public int getItemCount() {
        return screens.size();
    }

    public void addScreen(HomeTabFragment screen) {
        // Appends without calling any notify method on the adapter.
        screens.add(screen);
    }

    public void resumeAll() {
        for (HomeTabFragment screen : screens) {
            screen.reloadContent();
        }
    }
}
