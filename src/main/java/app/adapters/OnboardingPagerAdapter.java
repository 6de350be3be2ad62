/*
 * Builds a four-page pager where three pages each show one content group as a grid and the last
 * shows the user's stats. The groups are stored by page index in the order given to the
 * constructor. The user info object is shared with the stats page.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jalsario.premium.coloring.book.model.UserInfo;
import com.jalsario.premium.coloring.book.ui.view.ContentGridView;
import com.jalsario.premium.coloring.book.ui.view.UserStatsView;

import java.util.ArrayList;
import java.util.List;

public class OnboardingPagerAdapter extends PagerAdapter {

    private final List<List<Object>> pageGroups = new ArrayList<>();
    private final UserInfo userInfo;

    public OnboardingPagerAdapter(final List<Object> storyCategories,
                                  final List<Object> storyContents,
                                  final List<Object> miniContents,
                                  final UserInfo userInfo) {
        pageGroups.add(storyCategories);
        pageGroups.add(storyContents);
        pageGroups.add(miniContents);
        this.userInfo = userInfo;
        // Index 1 is the story contents group, so the stored total equals the number of story
        // contents. This runs before any page exists, so the stats page built later from the same
        // object sees it.
        userInfo.setTotalColoredImages(pageGroups.get(1).size());
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final FrameLayout view;
        // the last page shows the user's stats, the others one content group each
        if (position == getCount() - 1) {
            view = new UserStatsView(container.getContext(), userInfo);
        } else {
            // Positions 0, 1 and 2 give story categories, story contents and mini contents, and
            // each list is handed over without copying.
            view = new ContentGridView(container.getContext(), pageGroups.get(position));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
