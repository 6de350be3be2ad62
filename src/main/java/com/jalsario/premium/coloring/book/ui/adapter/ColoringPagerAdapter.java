/*
 * Builds the pages of a banner carousel whose set depends on one flag: when levels are unlocked
 * there is a single story page, otherwise three pages (a premium banner, a story page and a
 * cross-promotion banner for another app). Each page is a PagerItemView that gets a layout, an
 * image source and a click handler. Clicks are passed on as EventBus events or as a store-opening
 * intent, so the adapter holds no links to screens. The flag is set in the constructor or through
 * setLevelsUnlocked and is read by both getCount and instantiateItem.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.event.OpenTabEvent;
import com.jalsario.premium.coloring.book.event.ShowPremiumDialogEvent;
import com.jalsario.premium.coloring.book.ui.view.PagerItemView;
import com.jalsario.premium.coloring.book.utils.AnalyticsHelper;

import org.greenrobot.eventbus.EventBus;

public class ColoringPagerAdapter extends PagerAdapter {

    /**
     * Decides both the page count (1 or 3) and which page instantiateItem builds for each
     * position.
     */
    private boolean isLevelsUnlocked;

    public ColoringPagerAdapter(boolean isLevelsUnlocked) {
        this.isLevelsUnlocked = isLevelsUnlocked;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the view itself, so identity comparison is enough to match them.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Context context = container.getContext();

        PagerItemView item;
        // In the unlocked mode getCount is 1, so only position 0 is requested, and it shows the
        // story page that the locked mode places at position 1.
        if (isLevelsUnlocked) {
            item = new PagerItemView(context, R.layout.view_pager_item2, AmazonApi.getInstance().getNewStory(),  new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks, through EventBus, for tab 1 with sub-position 0 to be opened; any
                    // subscriber to OpenTabEvent handles the switch.
                    EventBus.getDefault().post(new OpenTabEvent(1, 0));
                }
            });
        } else {
            // Locked mode order is position 0 for the premium banner, 1 for the story and 2 for
            // the cross-promo; any position other than 0 or 1 falls into the cross-promo branch.
            if (position == 0) {
                item = new PagerItemView(context, R.layout.view_pager_item, R.drawable.banner_premium, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new ShowPremiumDialogEvent());
                    }
                });
            } else if (position == 1){
                item = new PagerItemView(context, R.layout.view_pager_item2, AmazonApi.getInstance().getNewStory(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new OpenTabEvent(1, 0));
                    }
                });
            } else {
                item = new PagerItemView(context, R.layout.view_pager_item3, R.drawable.promo_baner_word_s, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tries the Play Store app through a market: URI first; if no activity can
                        // handle it, ActivityNotFoundException is caught and the same listing is
                        // opened as an https URL in whatever handles web links.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + SMART_WORDS_PACKAGE + "&referrer=utm_source%ColorBOok")));
                        } catch (android.content.ActivityNotFoundException anfe) {

                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + SMART_WORDS_PACKAGE + "&referrer=utm_source%ColorBOok")));
                        }
                        // Logged after either intent is started, so a click is counted whichever
                        // store route was taken.
                        AnalyticsHelper.logEvent(AnalyticsHelper.Event.CrossPromoSmartWordsClick);
                    }
                });
            }
        }

        // The page must be added to the container by this method, because ViewPager does not
        // attach the returned object itself.
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (isLevelsUnlocked) {
            return 1;
        }
        return 3;
    }

    /**
     * Changes only what getCount and instantiateItem return from then on; nothing here notifies
     * the pager, so pages already built stay until it rebuilds them.
     */
    public void setLevelsUnlocked(boolean levelsUnlocked) {
        isLevelsUnlocked = levelsUnlocked;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    /**
     * Every page gets the same width, read as a float from a dimension resource and used by
     * ViewPager as a fraction of its own width; a value below 1 leaves part of the neighbouring
     * page visible.
     */
    @Override
    public float getPageWidth(int position) {
        TypedValue tv = new TypedValue();
        App.getInstance().getResources().getValue(R.dimen.view_pager_spacing, tv, true);
        return tv.getFloat();
    }


    private static final String SMART_WORDS_PACKAGE = "com.jalsario.smart.word.search";

    private static final String SMART_PACKAGE = "com.jalsario.smart.puzzles";
}
