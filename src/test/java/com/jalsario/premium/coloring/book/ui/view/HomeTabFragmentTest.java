package com.jalsario.premium.coloring.book.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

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

/** Browsing the gallery (J03): its tabs show the catalogue that the content server serves. */
@RunWith(AppTestRunner.class)
public class HomeTabFragmentTest {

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
        assertEquals(View.GONE, newest.get(0).findViewById(R.id.priceContainer).getVisibility());
        assertEquals("a premium picture wears its badge", View.VISIBLE, newest.get(2).findViewById(R.id.premiumIcon).getVisibility());
        boolean previewServed = false;
        for (ContentServer.Request request : ContentServer.shared().requests()) {
            previewServed |= request.path.startsWith("preview/" + FLOWER + ".");
        }
        assertTrue(previewServed);

        TabLayout tabs = ((View) pages.getParent()).findViewById(R.id.tabLayout);
        tabs.getTabAt(6).select();
        AppStart.waitUntil(() -> ids(cells(pages)).equals(Arrays.asList(FISH)), "the premium tab");
    }
}
