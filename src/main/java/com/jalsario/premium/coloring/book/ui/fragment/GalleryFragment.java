/*
 * Builds the gallery screen: a main pager whose tabs get fixed custom views at indices 0 through
 * 8, a second pager that is hidden for premium users, and a horizontal category strip. The
 * category list starts with at most one seasonal category, then the loaded categories, a jigsaw
 * entry and a trailing null. The fragment registers on the default EventBus once its view exists
 * and unregisters on detach. Its handlers refresh gallery pages, show or hide notification dots on
 * tabs 2 and 8, switch tabs, and pass similar-level suggestions to the hosting MainActivity. The
 * last selected tab is saved in preferences and restored on creation, and two static helpers rank
 * levels by shared tags.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.Season;
import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.model.SimilarTags;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;
import com.jalsario.premium.coloring.book.ui.view.ViewPagerItemGallery;

import com.jalsario.premium.coloring.book.ui.adapter.ColoringPagerAdapter;
import ec.CategoryAdapter;
import com.jalsario.premium.coloring.book.ui.adapter.GalleryPagerAdapter;

import app.analytics.AppPreferences;
import app.levels.LevelManager;
import app.analytics.CategoryImages;
import ic.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.levels.ContentItem;

import events.CategoryClickEvent;
import events.OpenGalleryEvent;
import events.KeysChangedEvent;
import events.CountdownFinishedEvent;
import events.ColoringStartEvent;
import events.GoToColoringEventEvent;
import events.ImageVisibilityChangedEvent;
import events.LevelFinishedEvent;
import events.MissionUnlockedEvent;
import events.SavedScrollEvent;

public class GalleryFragment extends Fragment {

    /**
     * Collapsed when a mission is unlocked, so the pager content moves into view.
     */
    @BindView(R.id.toolbar)
    AppBarLayout toolbar;
    /**
     * Still gets an adapter when hidden for premium users, so it is always bound.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Holds the gallery pages; refreshGalleryItems and recycleGalleryItems walk its children to
     * reach ViewPagerItemGallery views.
     */
    @BindView(R.id.mainViewPager)
    ViewPager mainViewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.categoriesRecyclerView)
    RecyclerView categoriesRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gallery, container,false);
        // Fills the @BindView fields from the inflated view; every field use below depends on this
        // running first.
        ButterKnife.bind(this, view);

        if (AppPreferences.isPremium()) {
            viewPager.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new ColoringPagerAdapter(AppPreferences.isPremium()));
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(getActivity());
        mainViewPager.setAdapter(adapter);

        // Rebuilds the tabs from the adapter's pages, so custom views can only be set after this
        // call; getTabAt returns null for an index past the page count, and the calls below would
        // then throw.
        tabLayout.setupWithViewPager(mainViewPager);
        // A null ripple color removes the touch ripple on the tabs.
        tabLayout.setTabRippleColor(null);
        tabLayout.getTabAt(0).setCustomView(R.layout.new_button);
        tabLayout.getTabAt(1).setCustomView(R.layout.for_you_button);
        tabLayout.getTabAt(2).setCustomView(R.layout.events_button);
        tabLayout.getTabAt(3).setCustomView(R.layout.exclusive_button);
        tabLayout.getTabAt(4).setCustomView(R.layout.liked_button);
        tabLayout.getTabAt(5).setCustomView(R.layout.popular_button);
        tabLayout.getTabAt(6).setCustomView(R.layout.premium_button);
        tabLayout.getTabAt(7).setCustomView(R.layout.packs_button);
        tabLayout.getTabAt(8).setCustomView(R.layout.tasks_button);

        List<Category> allCategories = new ArrayList<>();
        Season season = AmazonApi.getInstance().getSeason();
        List<ContentItem> seasonalItems = AmazonApi.getInstance().getSeasonLevels();
        // The seasonal category is added only when a season and a non-empty item list exist and at
        // least one item is still visible: removal of finished images is off, or an item is
        // unfinished; for example, with removal on and items [finished, finished, open], the third
        // pass adds it.
        if (season != null && seasonalItems != null && !seasonalItems.isEmpty()) {
            for (ContentItem seasonalItem : seasonalItems) {
                if (!AppPreferences.isRemoveFinishedImages() || !seasonalItem.isFinished()) {
                    Category seasonalCategory = new Category(CategoryImages.getInstance().getSeasonName(season), "", 0, 0);
                    // The category gets the whole seasonal list, finished items included, and the
                    // break keeps it to a single seasonal entry.
                    seasonalCategory.setLevels(seasonalItems);
                    allCategories.add(seasonalCategory);
                    break;
                }
            }
        }
        allCategories.addAll(AmazonApi.getInstance().getCategories());
        // Fixed jigsaw entry, placed after the loaded categories and built from the jigsaw string
        // and the puzzle preview drawable.
        allCategories.add(new Category("jigsaw", getString(R.string.jigsaw), 0, R.drawable.puzzles_category_preview));
        // A null element is appended as the last entry and handed to the adapter unchanged, so any
        // code that walks allCategories has to allow null.
        allCategories.add(null);

        categoriesRecyclerView.setHasFixedSize(true);
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(categoriesRecyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        // Clicking a category and selecting a category post the same CategoryClickEvent, which
        // carries the strip so receivers can work with its scroll state.
        categoriesRecyclerView.setAdapter(new CategoryAdapter(allCategories, -1, new CategoryAdapter.CategoryAdapterListener() {
            @Override
            public void onHeaderClick() {
                EventBus.getDefault().post(new OpenGalleryEvent());
            }

            @Override
            public void onCategoryClick(Category category) {
                EventBus.getDefault().post(new CategoryClickEvent(category, categoriesRecyclerView));
            }

            @Override
            public void onCategorySelected(Category category) {
                EventBus.getDefault().post(new CategoryClickEvent(category, categoriesRecyclerView));
            }
        }));
        new RecyclerViewHelper().attachToRecyclerView(categoriesRecyclerView);

        int currentPage = AppPreferences.getLastTabPosition();
        // Stored positions of 8 or more fall back to 0, so the tasks tab is never restored: a
        // stored 8 opens tab 0, while a stored 5 opens tab 5.
        if (currentPage >= 8) {
            currentPage = 0;
        }
        // Set before the listener is attached, so restoring the tab does not run onPageSelected
        // and neither writes the position back nor clears a dot.
        mainViewPager.setCurrentItem(currentPage);
        mainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Every selection is saved, 8 included, and the next creation maps 8 to 0.
                AppPreferences.setLastTabPosition(position);

                // Selecting tab 2 marks the active event as seen: the stored id is compared with
                // the active event's id (empty when there is none), and when they differ the dot
                // is hidden and the new id is stored; for example, stored "a" and active "b" hide
                // the dot and store "b", and the next visit changes nothing.
                if (position == 2) {
                    String oldEventKey = AppPreferences.getLastColoringEventId();
                    ColoringEvent coloringEvent = DataManager.getInstance().getActiveEvent();
                    String newEventKey = coloringEvent != null ? coloringEvent.getId() : "";
                    if (!oldEventKey.equals(newEventKey)) {
                        View tab = tabLayout.getTabAt(2).getCustomView();
                        if (tab != null) {
                            View dot = tab.findViewById(R.id.dotRoot);
                            // The custom tab layout is expected to contain dotRoot, because the
                            // lookup result is used without a null check.
                            dot.setVisibility(View.GONE);
                        }
                        AppPreferences.setLastColoringEventId(newEventKey);
                    }
                }

                // The tasks dot is hidden on every visit, but no preference is written, so
                // onUpdateColoringEventsEvent can show it again while new missions are still
                // marked as not shown.
                if (position == 8) {
                    View tab = tabLayout.getTabAt(8).getCustomView();
                    if (tab != null) {
                        View dot = tab.findViewById(R.id.dotRoot);
                        dot.setVisibility(View.GONE);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        // Pages are recycled while the view tree is still reachable, before the fragment stops
        // receiving events.
        recycleGalleryItems(mainViewPager);
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view can be created again while the fragment stays attached, without onDetach in
        // between, so the guard stops a second registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * No threadMode is given, so EventBus delivers this on the posting thread, and the refresh
     * runs on that thread.
     */
    @Subscribe
    public void onImageVisibilityChanged(ImageVisibilityChangedEvent event) {
        refreshGalleryItems(mainViewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColoringEventKeysChanged(KeysChangedEvent event) {
        // On tab 2 every gallery view in the pager is refreshed; otherwise only direct child pages
        // of type 2 are refreshed, and these are only the pages the ViewPager currently keeps as
        // children.
        if (mainViewPager.getCurrentItem() == 2) {
            refreshGalleryItems(mainViewPager);
        } else {
            for (int i = 0; i < mainViewPager.getChildCount(); i++) {
                View view = mainViewPager.getChildAt(i);
                if (view instanceof ViewPagerItemGallery) {
                    if (((ViewPagerItemGallery) view).getType() == 2) {
                        ((ViewPagerItemGallery) view).refresh();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateColoringEventsEvent(CountdownFinishedEvent event) {
        // The refresh happens only while the events tab is showing; the dot checks below run
        // either way.
        if (mainViewPager.getCurrentItem() == 2) {
            refreshGalleryItems(mainViewPager);
        }

        String oldEventKey = AppPreferences.getLastColoringEventId();
        ColoringEvent coloringEvent = DataManager.getInstance().getActiveEvent();
        String newEventKey = coloringEvent != null ? coloringEvent.getId() : "";
        // The reverse of the onPageSelected check: a changed active-event id shows the tab 2 dot
        // until that tab is selected and the new id is stored.
        if (!oldEventKey.equals(newEventKey)) {
            View tab = tabLayout.getTabAt(2).getCustomView();
            if (tab != null) {
                View dot = tab.findViewById(R.id.dotRoot);
                dot.setVisibility(View.VISIBLE);
            }
        }

        if (!AppPreferences.isNewMissionsShown()) {
            View tab = tabLayout.getTabAt(8).getCustomView();
            if (tab != null) {
                View dot = tab.findViewById(R.id.dotRoot);
                dot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sticky, so a LevelFinishedEvent posted earlier is delivered as soon as the fragment
     * registers; only item 0 is rebound, which is the seasonal category when one was added,
     * otherwise the first loaded category.
     */
    @Subscribe(sticky = true)
    public void onLevelFinishedEvent(LevelFinishedEvent event) {
        if (AppPreferences.isRemoveFinishedImages()) {
            RecyclerView.Adapter adapter = categoriesRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * Sticky delivery can arrive during registration; the event is removed only after the tab
     * switch succeeds, so while tabLayout is null it stays pending for a later registration.
     */
    @Subscribe(sticky = true)
    public void onOnGoToColoringEventClick(GoToColoringEventEvent event) {
        if (tabLayout != null) {
            tabLayout.selectTab(tabLayout.getTabAt(2));
            refreshGalleryItems(mainViewPager);
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Subscribe
    public void onMissionUnlockedEvent(MissionUnlockedEvent event) {
        // Collapsing the app bar makes room for the tasks page; the unlocked mission id is given
        // to the adapter before switching so that page can use it.
        toolbar.setExpanded(false);

        PagerAdapter adapter = mainViewPager.getAdapter();
        if (adapter instanceof GalleryPagerAdapter) {
            ((GalleryPagerAdapter) adapter).setUnlockedMission(event.getTask().getId());
        }
        // Switching to page 8 runs onPageSelected, which hides the tasks dot and saves position 8.
        mainViewPager.setCurrentItem(8);
    }

    @Subscribe
    public void onShowSimilarTagsEvent(ColoringStartEvent event) {
        List<ContentItem> similarLevels = findLevelsForSimilarTags(event);
        // Without any similar level nothing is shown; the jigsaw list passed on is always empty
        // here.
        if (similarLevels.isEmpty()) return;

        ArrayList<JigsawLevel> relevantJigsaws = new ArrayList<>();
        SimilarTags similarTags = new SimilarTags(
                event.getLevel(),
                event.getJigsawLevel(),
                event.getCoords(),
                event.getWidth(),
                event.getHeight(),
                event.getLayoutResId(),
                similarLevels,
                relevantJigsaws
        );

        // Suggestions are shown only when the pager's context is a MainActivity; otherwise the
        // event is dropped.
        if (mainViewPager.getContext() instanceof MainActivity) {
            ((MainActivity) mainViewPager.getContext()).showSimilarTags(similarTags);
        }
    }

    @Subscribe
    public void onScrollCategoryRecyclerViewEvent(SavedScrollEvent event) {
        if (categoriesRecyclerView != null) {
            categoriesRecyclerView.scrollToPosition(event.getPosition());
        }
    }

    /**
     * Depth-first walk that stops at the first ViewPagerItemGallery on each branch and does not
     * descend into its children; recycleGalleryItems below uses the same walk.
     */
    private void refreshGalleryItems(View v) {
        if (v instanceof ViewPagerItemGallery) {
            ((ViewPagerItemGallery) v).refresh();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                refreshGalleryItems(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private void recycleGalleryItems(View v) {
        if (v instanceof ViewPagerItemGallery) {
            ((ViewPagerItemGallery) v).recycle();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                recycleGalleryItems(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Returns at most 3 unfinished, non-hidden levels other than the given one that share at least
     * one tag with it, taking them first from the first category containing the level and then
     * from all categories in order. For example, with level tags [cat, animal], a base category
     * holding A[cat], B[dog], C[animal] and another holding D[cat], the result is [A, C, D].
     */
    public static List<ContentItem> findLevelsForSimilarTags(ColoringStartEvent event) {
        List<ContentItem> similar = new ArrayList<>();
        // A missing level or tag list yields an empty result, which callers treat as nothing to
        // show.
        if (event.getLevel() == null || event.getLevel().getTags() == null) return similar;

        List<Category> categories = AmazonApi.getInstance().getCategories();
        List<ContentItem> all = new ArrayList<>();
        Category baseCategory = null;
        for (Category category : categories) {
            // contains relies on ContentItem equality, and only the first matching category
            // becomes the base; every category's levels still go into all.
            if (baseCategory == null && category.getLevels().contains(event.getLevel())) {
                baseCategory = category;
            }
            all.addAll(category.getLevels());
        }

        // Levels from the level's own category are picked first
        if (baseCategory != null) {
            for (ContentItem item : baseCategory.getLevels()) {
                // Levels are matched by id to skip the level itself, along with hidden and
                // finished ones.
                if (item.getId().equals(event.getLevel().getId()) || item.isHidden() || item.isFinished()) continue;

                if (similar.size() < 3) {
                    if (item.getTags() != null) {
                        List<String> tags = item.getTags();
                        for (String tag : tags) {
                            if (similar.size() < 3) {
                                if (event.getLevel().getTags().contains(tag)) {
                                    similar.add(item);
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                } else {
                    break;
                }
            }
        }

        for (ContentItem item : all) {
            // Items already picked in the base pass are skipped, so no item appears twice.
            if (similar.contains(item) || item.getId().equals(event.getLevel().getId()) || item.isHidden() || item.isFinished()) continue;

            if (similar.size() < 3) {
                if (item.getTags() != null) {
                    List<String> tags = item.getTags();
                    for (String tag : tags) {
                        if (similar.size() < 3) {
                            if (event.getLevel().getTags().contains(tag)) {
                                similar.add(item);
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            } else {
                break;
            }
        }

        return similar;
    }

    /**
     * Returns up to 6 candidates ranked by the number of tags they share with item, best first,
     * falling back to items that share none. Candidates must have tags, be visible and unfinished,
     * and be either not of tier "video" or within a progress delta of 1; getTier must not be null,
     * because equals is called on it.
     */
    public static List<ContentItem> findSimilarLevels(ContentItem item) {
        List<ContentItem> similar = new ArrayList<>();

        if (item == null) return similar;
        if (item.getTags() == null) return similar;

        List<Category> categories = AmazonApi.getInstance().getCategories();
        List<ContentItem> all = new ArrayList<>();
        for (Category category : categories) {
            for (ContentItem iterator : category.getLevels()) {
                if (iterator.getTags() != null && !iterator.isHidden() && !iterator.isFinished() &&
                        (!iterator.getTier().equals("video") || LevelManager.getInstance().getProgressDelta(iterator) <= 1)) {
                    all.add(iterator);
                }
            }
        }
        // Removes only the first element equal to item, so a copy from a second category stays in.
        all.remove(item);

        // Candidates grouped by the number of shared tags
        Map<Integer, List<ContentItem>> similarItems = new HashMap<>();
        // Buckets run from 0 to the tag count, because a candidate can share at most as many tags
        // as item has; for item tags [cat, other, pet] the buckets are 0 to 3.
        for (int i = 0; i <= item.getTags().size(); i++) {
            similarItems.put(i, new ArrayList<>());
        }

        for (ContentItem current : all) {
            int similarTags = 0;
            for (String tag : item.getTags()) {
                // "other" never counts, so in the example above bucket 3 stays empty, a candidate
                // tagged [cat, pet] goes to bucket 2, and one tagged [dog] goes to bucket 0.
                if (!tag.equals("other")) {
                    if (current.getTags().contains(tag)) {
                        similarTags++;
                    }
                }
            }

            List<ContentItem> list = similarItems.get(similarTags);
            if (list != null) {
                list.add(current);
            }
        }

        // Buckets are drained from most shared to none, and within a bucket the category order is
        // kept, until 6 items are collected.
        for (int i = item.getTags().size(); i >= 0; i--) {
            if (similar.size() < 6) {
                List<ContentItem> list = similarItems.get(i);
                if (list != null) {
                    for (ContentItem current : list) {
                        similar.add(current);

                        if (similar.size() >= 6) {
                            break;
                        }
                    }
                }
            } else {
                break;
            }
        }

        return similar;
    }
}
