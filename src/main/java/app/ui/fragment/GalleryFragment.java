/*
 * Builds the home gallery screen: an optional promo pager, a horizontal category strip fed from
 * AmazonApi, and a nine-page tab pager of HomeTabFragment screens linked to icon tabs. The view
 * setup in onViewCreated and the EventBus subscribers share the binding field. That field is null
 * from onDestroyView until the next onCreateView, so the handlers that touch views check it first.
 * Registration starts in onViewCreated and lasts until onDestroy, so events can arrive while there
 * is no view. The static helpers rank candidate levels by shared tags, and findSimilarTagLevels is
 * also used by MyWorksFragment.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.Season;
import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.model.SimilarTags;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;
import com.jalsario.premium.coloring.book.ui.view.HomeTabFragment;

import app.levels.ContentItem;
import app.levels.LevelManager;

import app.adapters.CategoryTabAdapter;
import app.adapters.PromoPagerAdapter;
import app.adapters.ScreenPagerAdapter;

import app.analytics.AppPreferences;
import androidx.recyclerview.widget.LinearSnapHelper;
import app.analytics.CategoryImages;

import app.ui.binding.FragmentGalleryBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.CategoryClickEvent;
import events.ColoringStartEvent;
import events.CountdownFinishedEvent;
import events.GoToColoringEventEvent;
import events.ImageVisibilityChangedEvent;
import events.KeysChangedEvent;
import events.LevelFinishedEvent;
import events.OpenGalleryEvent;
import events.SavedScrollEvent;
import events.MissionUnlockedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GalleryFragment extends Fragment {

    /**
     * Holds the inflated views. It is set in onCreateView and cleared in onDestroyView, so code
     * reached from EventBus or from listeners must treat null as meaning there is no view.
     */
    private FragmentGalleryBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentGalleryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Premium users never see the promo pager, though it still gets an adapter built with the
        // same premium flag.
        if (AppPreferences.isPremium()) {
            binding.viewPager.setVisibility(View.GONE);
        }
        PromoPagerAdapter adapter = new PromoPagerAdapter(AppPreferences.isPremium());
        binding.viewPager.setAdapter(adapter);

        // Nine tab screens with indices 0 to 8. Their order must match setTabIcon and the
        // hard-coded tab numbers below, where 2 is the events tab and 8 is the tasks tab.
        ScreenPagerAdapter screenPagerAdapter = new ScreenPagerAdapter(getChildFragmentManager(), getLifecycle());
        screenPagerAdapter.addScreen(HomeTabFragment.newInstance(0));
        screenPagerAdapter.addScreen(HomeTabFragment.newInstance(1));
        screenPagerAdapter.addScreen(HomeTabFragment.newInstance(2));
        screenPagerAdapter.addScreen(HomeTabFragment.newInstance(3));
        screenPagerAdapter.addScreen(HomeTabFragment.newInstance(4));
        screenPagerAdapter.addScreen(HomeTabFragment.newInstance(5));
        screenPagerAdapter.addScreen(HomeTabFragment.newInstance(6));
        screenPagerAdapter.addScreen(HomeTabFragment.newInstance(7));
        screenPagerAdapter.addScreen(HomeTabFragment.newInstance(8));
        binding.tabsViewPager.setAdapter(screenPagerAdapter);

        // The mediator calls setTabIcon for every page, so each tab gets its custom layout, whose
        // dotRoot child is shown or hidden later.
        new TabLayoutMediator(binding.tabLayout, binding.tabsViewPager, (tab, position) -> setTabIcon(tab, position)).attach();
        binding.tabLayout.setTabRippleColor(null);

        // The strip order is an optional season category first, then the API categories, then a
        // jigsaw entry, then a trailing null element that the adapter receives as its last item.
        List<Category> categories = new ArrayList<>();
        Season season = AmazonApi.getInstance().getSeason();
        List<ContentItem> seasonLevels = AmazonApi.getInstance().getSeasonLevels();
        if (season != null && seasonLevels != null && !seasonLevels.isEmpty()) {
            // The season entry is added only if at least one level would stay visible. With
            // remove-finished-images off, the first level qualifies at once; with it on, a level
            // counts only if it is not marked. For example, three season levels that are all
            // marked, with the setting on, give no season entry.
            boolean shouldAdd = false;
            for (ContentItem level : seasonLevels) {
                if (AppPreferences.isRemoveFinishedImages() && LevelManager.getInstance().isMarkedInfo(level)) {
                    continue;
                }
                shouldAdd = true;
                break;
            }
            if (shouldAdd) {
                Category seasonCategory = new Category(
                        CategoryImages.getInstance().getSeasonName(season),
                        "",
                        0,
                        0
                );
                // The season category gets the full level list, marked levels included; the loop
                // above only decides whether the entry appears.
                seasonCategory.setLevels(seasonLevels);
                categories.add(seasonCategory);
            }
        }
        categories.addAll(AmazonApi.getInstance().getCategories());
        categories.add(new Category("jigsaw", getString(R.string.jigsaw), 0, R.drawable.puzzles_category_preview));
        categories.add(null);
        binding.categoriesRecyclerView.setHasFixedSize(true);
        binding.categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(
                binding.getRoot().getContext(),
                LinearLayoutManager.HORIZONTAL,
                false
        ));
        // The name click and the id click both post the same CategoryClickEvent carrying the strip
        // view, and both drop the click once the view is gone.
        binding.categoriesRecyclerView.setAdapter(new CategoryTabAdapter(categories, -1, new CategoryTabAdapter.CategoryTabListener() {
            @Override
            public void onGalleryClicked() {
                EventBus.getDefault().post(new OpenGalleryEvent());
            }

            @Override
            public void onCategoryNameClicked(Category category) {
                if (binding == null) {
                    return;
                }
                EventBus.getDefault().post(new CategoryClickEvent(category, binding.categoriesRecyclerView));
            }
            @Override
            public void onCategoryIdClicked(Category category) {
                if (binding == null) {
                    return;
                }
                EventBus.getDefault().post(new CategoryClickEvent(category, binding.categoriesRecyclerView));
            }
        }));
        // Snapping makes a fling in the category strip settle with the nearest item centred.
        new LinearSnapHelper().attachToRecyclerView(binding.categoriesRecyclerView);

        // Restores the last selected tab. Any saved value of 8 or more falls back to 0, so the
        // tasks tab is never restored: a saved 8 becomes 0, while a saved 3 stays 3.
        int tabPosition = AppPreferences.getLastTabPosition();
        tabPosition = tabPosition < 8 ? tabPosition : 0;
        binding.tabsViewPager.setCurrentItem(tabPosition);
        binding.tabsViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (binding == null) {
                    return;
                }

                // Every page change is saved so the next onViewCreated can restore it.
                AppPreferences.setLastTabPosition(position);

                // Opening the events tab marks the active event as seen. With no active event, the
                // id compared is the empty string. When the stored id differs, the dot is hidden
                // and the id is saved. onUpdateColoringEventsEvent uses the same comparison to
                // show the dot.
                if (position == 2) {
                    String lastEventId = AppPreferences.getLastColoringEventId();
                    String eventId = "";
                    ColoringEvent event = DataManager.getInstance().getActiveEvent();
                    if (event != null) {
                        eventId = event.getId();
                    }
                    if (!lastEventId.equals(eventId)) {
                        View customView = binding.tabLayout.getTabAt(2).getCustomView();
                        if (customView != null) {
                            customView.findViewById(R.id.dotRoot).setVisibility(View.GONE);
                        }
                        AppPreferences.setLastColoringEventId(eventId);
                    }
                }

                // Selecting the tasks tab always hides its dot; onUpdateColoringEventsEvent shows
                // it again while new missions are not marked as shown.
                if (position == 8) {
                    View customView = binding.tabLayout.getTabAt(8).getCustomView();
                    if (customView != null) {
                        customView.findViewById(R.id.dotRoot).setVisibility(View.GONE);
                    }
                }
            }
        });

        // onViewCreated runs again each time the view is recreated, but registration lasts until
        // onDestroy. The guard avoids a second register call, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Maps pager positions 0 to 8 to tab layouts. Any other position leaves the tab without a
     * custom view, so the dot lookups on tabs 2 and 8 depend on these cases.
     */
    private static void setTabIcon(TabLayout.Tab tab, int position) {
        int layoutId;
        switch (position) {
            case 0:
                layoutId = R.layout.new_button;
                break;
            case 1:
                layoutId = R.layout.for_you_button;
                break;
            case 2:
                layoutId = R.layout.events_button;
                break;
            case 3:
                layoutId = R.layout.exclusive_button;
                break;
            case 4:
                layoutId = R.layout.liked_button;
                break;
            case 5:
                layoutId = R.layout.popular_button;
                break;
            case 6:
                layoutId = R.layout.premium_button;
                break;
            case 7:
                layoutId = R.layout.packs_button;
                break;
            case 8:
                layoutId = R.layout.tasks_button;
                break;
            default:
                return;
        }
        tab.setCustomView(layoutId);
    }


    /**
     * Collapses the app bar and stores the unlocked task's id in the static
     * HomeTabFragment.pendingScrollPosition, then selects the tasks page.
     */
    @Subscribe
    public void onMissionUnlockedEvent(MissionUnlockedEvent event) {
        if (binding == null) {
            return;
        }
        binding.appBarLayout.setExpanded(false);
        if (binding.tabsViewPager.getAdapter() instanceof ScreenPagerAdapter) {
            HomeTabFragment.pendingScrollPosition = event.getTask().getId();
        }
        binding.tabsViewPager.setCurrentItem(8);
    }


    // Picks up to six unfinished levels, preferring those that share the most tags with the given level.
    public static List<ContentItem> findRelatedLevels(ContentItem level) {
        List<ContentItem> relatedLevels = new ArrayList<>();
        // A null level, or one without tags, yields an empty list.
        if (level != null && level.getTags() != null) {
            List<Category> categories = AmazonApi.getInstance().getCategories();
            List<ContentItem> candidates = new ArrayList<>();
            Iterator<Category> categoryIterator = categories.iterator();
            while (categoryIterator.hasNext()) {
                for (ContentItem candidate : categoryIterator.next().getLevels()) {
                    // Candidates come from every API category. Each must have tags and be neither
                    // finished nor marked; a level of tier "video" also needs a progress delta of
                    // at most 1.
                    if (candidate.getTags() != null
                            && !LevelManager.getInstance().isFinishedInfo(candidate)
                            && !LevelManager.getInstance().isMarkedInfo(candidate)
                            && (!candidate.getTier().equals("video") || LevelManager.getInstance().getProgressDelta(candidate) <= 1)) {
                        candidates.add(candidate);
                    }
                }
            }
            // The source level is removed by equals so it cannot recommend itself.
            candidates.remove(level);

            // There is one bucket per possible match count, from 0 to the source's tag count. A
            // candidate can never exceed that count, so every lookup below finds a bucket.
            Map<Integer, List<ContentItem>> levelsByMatches = new HashMap<>();
            for (int matches = 0; matches <= level.getTags().size(); matches++) {
                levelsByMatches.put(matches, new ArrayList<>());
            }
            for (ContentItem candidate : candidates) {
                int matches = 0;
                for (String tag : level.getTags()) {
                    // The tag "other" never counts. For example, source tags [cat, flower, other]
                    // and candidate tags [cat, other] give 1 match, and bucket 3 stays empty for
                    // that source.
                    if (tag.equals("other") || !candidate.getTags().contains(tag)) {
                        continue;
                    }
                    matches++;
                }
                List<ContentItem> bucket = levelsByMatches.get(matches);
                if (bucket != null) {
                    bucket.add(candidate);
                }
            }

            // Buckets are drained from most matches to fewest, each in category order, stopping at
            // six. For example, 2 levels with 2 matches and 10 levels with 1 match return those 2
            // plus the first 4 one-match levels.
            for (int matches = level.getTags().size(); matches >= 0 && relatedLevels.size() < 6; matches--) {
                List<ContentItem> bucket = levelsByMatches.get(matches);
                if (bucket != null) {
                    Iterator<ContentItem> bucketIterator = bucket.iterator();
                    while (bucketIterator.hasNext()) {
                        relatedLevels.add(bucketIterator.next());
                        if (relatedLevels.size() >= 6) {
                            break;
                        }
                    }
                }
            }
        }
        return relatedLevels;
    }

    /**
     * Picks up to three levels that share at least one tag with the event's level. It looks first
     * in the category that contains that level, then across all categories, skipping the level
     * itself and any finished or marked level. It returns an empty list when the level or its tags
     * are null.
     */
    public static List<ContentItem> findSimilarTagLevels(ColoringStartEvent event) {
        List<ContentItem> similarQuickLevels = new ArrayList<>();

        if (event.getLevel() == null || event.getLevel().getTags() == null) {
            return similarQuickLevels;
        }

        List<Category> categories = AmazonApi.getInstance().getCategories();
        Category currentCategory = null;
        List<ContentItem> allLevels = new ArrayList<>();
        // The first category whose list contains the level, by equals, is taken as its own. Every
        // category's levels are also gathered for the second pass.
        for (Category category : categories) {
            if (currentCategory == null && category.getLevels().contains(event.getLevel())) {
                currentCategory = category;
            }
            allLevels.addAll(category.getLevels());
        }

        if (currentCategory != null) {
            for (ContentItem level : currentCategory.getLevels()) {
                if (level.getId().equals(event.getLevel().getId())) {
                    continue;
                }
                if (LevelManager.getInstance().isFinishedInfo(level) || LevelManager.getInstance().isMarkedInfo(level)) {
                    continue;
                }
                if (similarQuickLevels.size() >= 3) {
                    break;
                }
                if (level.getTags() != null) {
                    for (String tag : level.getTags()) {
                        if (similarQuickLevels.size() >= 3) {
                            break;
                        }
                        // Unlike findRelatedLevels, any shared tag qualifies here, "other"
                        // included.
                        if (event.getLevel().getTags().contains(tag)) {
                            similarQuickLevels.add(level);
                            break;
                        }
                    }
                }
            }
        }

        // The second pass fills the remaining slots from all categories in order, skipping levels
        // already picked, so same-category matches always come first. For example, two picks above
        // leave one slot here.
        for (ContentItem level : allLevels) {
            if (similarQuickLevels.contains(level) || level.getId().equals(event.getLevel().getId())) {
                continue;
            }
            if (LevelManager.getInstance().isFinishedInfo(level) || LevelManager.getInstance().isMarkedInfo(level)) {
                continue;
            }
            if (similarQuickLevels.size() >= 3) {
                break;
            }
            if (level.getTags() != null) {
                for (String tag : level.getTags()) {
                    if (similarQuickLevels.size() >= 3) {
                        break;
                    }
                    if (event.getLevel().getTags().contains(tag)) {
                        similarQuickLevels.add(level);
                        break;
                    }
                }
            }
        }

        return similarQuickLevels;
    }

    /**
     * Collapses the app bar and asks the pager adapter to resume all its screens. Callers must
     * have checked that binding is non-null.
     */
    private void resetScroll() {
        binding.appBarLayout.setExpanded(false);
        RecyclerView.Adapter adapter = binding.tabsViewPager.getAdapter();
        if (adapter instanceof ScreenPagerAdapter) {
            ((ScreenPagerAdapter) adapter).resumeAll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDestroy() {
        // clearAdapter needs the binding, so it runs only if onDestroyView has not already cleared
        // it.
        if (binding != null) {
            clearAdapter();
        }
        // Unregistering here pairs with the registration in onViewCreated, so subscribers can
        // still fire between onDestroyView and onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void clearAdapter() {
        RecyclerView.Adapter adapter = binding.tabsViewPager.getAdapter();
        if (adapter instanceof ScreenPagerAdapter) {
            ((ScreenPagerAdapter) adapter).clear();
        }
    }

    @Subscribe
    public void onScrollCategoryRecyclerViewEvent(SavedScrollEvent event) {
        if (binding != null) {
            binding.categoriesRecyclerView.scrollToPosition(event.getPosition());
        }
    }

    @Subscribe
    public void onImageVisibilityChanged(ImageVisibilityChangedEvent event) {
        if (binding != null) {
            resetScroll();
        }
    }

    /**
     * Sticky, so a finish posted before registration is still delivered. With
     * remove-finished-images on, it refreshes strip item 0, which is the season category whenever
     * one was added.
     */
    @Subscribe(sticky = true)
    public void onLevelFinishedEvent(LevelFinishedEvent event) {
        if (binding == null) {
            return;
        }

        if (AppPreferences.isRemoveFinishedImages()) {
            RecyclerView.Adapter adapter = binding.categoriesRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * Builds a SimilarTags payload from the event, up to three quick levels and an empty jigsaw
     * list, and hands it to MainActivity. Nothing is shown when no level matches or when the host
     * is another activity.
     */
    @Subscribe
    public void onShowSimilarTagsEvent(ColoringStartEvent event) {
        List<ContentItem> quickLevels = findSimilarTagLevels(event);
        if (quickLevels.isEmpty()) {
            return;
        }
        ArrayList<JigsawLevel> quickJigsawLevels = new ArrayList<>();
        SimilarTags similarTags = new SimilarTags(
                event.getLevel(),
                event.getJigsawLevel(),
                event.getCoords(),
                event.getWidth(),
                event.getHeight(),
                event.getLayoutResId(),
                quickLevels,
                quickJigsawLevels
        );
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showSimilarTags(similarTags);
        }
    }

    /**
     * Sticky, so a request stays pending if it arrives with no view. Otherwise it switches to the
     * events tab, resets scrolling and removes the sticky event so a later registration does not
     * receive it again.
     */
    @Subscribe(sticky = true)
    public void onOnGoToColoringEventClick(GoToColoringEventEvent event) {
        if (binding == null) {
            return;
        }
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(2));
        resetScroll();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Uses the main thread because resetScroll touches views; the reset applies only while the
     * events tab is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColoringEventKeysChanged(KeysChangedEvent keysChangedEvent) {
        if (binding == null) {
            return;
        }

        if (binding.tabsViewPager.getCurrentItem() == 2) {
            resetScroll();
        }
    }

    /**
     * After a countdown ends, resets the events tab if it is showing. It then shows the events dot
     * when the active event id differs from the last one seen on that tab, and shows the tasks dot
     * while new missions are not marked as shown. In this class, dots are turned on only here and
     * turned off only in onPageSelected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateColoringEventsEvent(CountdownFinishedEvent event) {
        if (binding == null) {
            return;
        }

        int currentPage = binding.tabsViewPager.getCurrentItem();
        if (currentPage == 2) {
            resetScroll();
        }

        String lastEventId = AppPreferences.getLastColoringEventId();
        String eventId = "";
        ColoringEvent activeEvent = DataManager.getInstance().getActiveEvent();
        if (activeEvent != null) {
            eventId = activeEvent.getId();
        }
        if (!lastEventId.equals(eventId)) {
            View customView = binding.tabLayout.getTabAt(2).getCustomView();
            if (customView != null) {
                customView.findViewById(R.id.dotRoot).setVisibility(View.VISIBLE);
            }
        }

        if (!AppPreferences.isNewMissionsShown()) {
            View customView = binding.tabLayout.getTabAt(8).getCustomView();
            if (customView != null) {
                customView.findViewById(R.id.dotRoot).setVisibility(View.VISIBLE);
            }
        }
    }

}
