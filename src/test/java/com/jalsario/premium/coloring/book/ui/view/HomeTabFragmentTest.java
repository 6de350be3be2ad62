/*
 * Checks that the gallery's pages show the catalogue served by the content server. cells walks a
 * view tree depth first and collects its PreviewViews, and ids maps them to level ids. page
 * searches the fragment tree, child managers included, for the shown HomeTabFragment whose
 * "type_key" argument is the tab. list selects a tab and waits until that page's RecyclerView has
 * every adapter item laid out.
 */
package com.jalsario.premium.coloring.book.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalsario.premium.coloring.book.AppStart;
import com.jalsario.premium.coloring.book.AppTestRunner;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import contentserver.ContentServer;

/** Browsing the gallery: its tabs show the catalogue that the content server serves. */
@RunWith(AppTestRunner.class)
public class HomeTabFragmentTest {

    /**
     * The three catalogue level ids, in the order the first page shows them.
     */
    static final String HOUSE = "2024.05.01_10.00.00.001";
    static final String FLOWER = "2024.05.01_10.00.00.002";
    static final String FISH = "2024.05.01_10.00.00.003";

    @After
    public void close() {
        AppStart.close();
    }

    /** The picture cells shown under the view, in order. */
    static List<PreviewView> cells(View view) {
        List<PreviewView> cells = new ArrayList<>();
        if (view instanceof PreviewView) {
            cells.add((PreviewView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells.addAll(cells(((ViewGroup) view).getChildAt(i)));
            }
        }
        return cells;
    }

    static List<String> ids(List<PreviewView> cells) {
        List<String> ids = new ArrayList<>();
        for (PreviewView cell : cells) {
            ids.add(cell.getLevel().getId());
        }
        return ids;
    }

    @Test
    public void galleryTabsShowTheCatalogue() throws IOException {
        MainActivity main = AppStart.main();
        View pages = main.findViewById(R.id.tabsViewPager);

        List<PreviewView> newest = cells(pages);
        assertEquals(Arrays.asList(HOUSE, FLOWER, FISH), ids(newest));
        // The first picture hides its price, and the third shows the premium badge.
        assertEquals(View.GONE, newest.get(0).findViewById(R.id.priceContainer).getVisibility());
        assertEquals("a premium picture wears its badge", View.VISIBLE, newest.get(2).findViewById(R.id.premiumIcon).getVisibility());
        boolean previewServed = false;
        for (ContentServer.Request request : ContentServer.shared().requests()) {
            // The prefix ends with a dot, so it matches the flower's preview in any file extension
            // but no other level whose id starts the same way.
            previewServed |= request.path.startsWith("preview/" + FLOWER + ".");
        }
        assertTrue(previewServed);

        TabLayout tabs = ((View) pages.getParent()).findViewById(R.id.tabLayout);
        // Tab 6 should show only the fish. The wait polls until the page's cells change to it.
        tabs.getTabAt(6).select();
        AppStart.waitUntil(() -> ids(cells(pages)).equals(Arrays.asList(FISH)), "the premium tab");
    }

    private static Fragment page(FragmentManager manager, int tab) {
        for (Fragment fragment : manager.getFragments()) {
            // Pages without a view are skipped, so a fragment for the same tab that has no view
            // yet or has lost it is not returned.
            if (fragment instanceof HomeTabFragment && fragment.getArguments().getInt("type_key") == tab
                    && fragment.getView() != null) {
                return fragment;
            }
            Fragment nested = page(fragment.getChildFragmentManager(), tab);
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    /** The content list of the gallery page for this tab, once its content is shown. */
    private static RecyclerView list(MainActivity main, int tab) {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTabAt(tab).select();
        RecyclerView[] list = new RecyclerView[1];
        AppStart.waitUntil(() -> {
            Fragment page = page(main.getSupportFragmentManager(), tab);
            list[0] = page == null ? null : page.getView().findViewById(R.id.recyclerView);
            // Item count equal to child count means the whole list is laid out. An empty adapter
            // with no children also passes, which the exclusive tab's check relies on.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == list[0].getChildCount();
        }, "the content of tab " + tab);
        return list[0];
    }

    @Test
    public void forYouExclusiveAndLikedTabsShowTheirOwnPictures() {
        MainActivity main = AppStart.main();
        // The For You answer arrives on the main thread and fills the tab.
        assertFalse(cells(list(main, 1)).isEmpty());
        // The catalogue has no exclusive pictures; its liked list names the flower.
        assertEquals(0, list(main, 3).getAdapter().getItemCount());
        assertEquals(Arrays.asList(FLOWER), ids(cells(list(main, 4))));
    }
}
