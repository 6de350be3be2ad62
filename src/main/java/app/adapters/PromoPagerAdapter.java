/*
 * Feeds a ViewPager with promo cards: either one new-story card, or three cards for premium, the
 * new story and a cross-promoted app. Each card is a StoryCardView built from a layout, an image
 * or story, and a click callback. The callbacks either post events on the default EventBus for
 * other screens to handle or open a store page. Page width comes from a dimension resource.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.ui.view.StoryCardView;

import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;

import events.GalleryOpenEvent;
import com.jalsario.premium.coloring.book.event.ShowPremiumDialogEvent;

public class PromoPagerAdapter extends PagerAdapter {

    /**
     * Fixed at construction; it decides both the page count and which card each position shows.
     */
    private boolean singlePromo;

    public PromoPagerAdapter(final boolean singlePromo) {
        this.singlePromo = singlePromo;
    }

    @Override
    public int getCount() {
        return singlePromo ? 1 : 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Context context = container.getContext();

        final StoryCardView view;
        // In single mode the position is ignored and the one page is the new-story card.
        if (singlePromo) {
            // The story is fetched from the shared API instance each time the page is built.
            view = new StoryCardView(context, R.layout.view_pager_item2, AmazonApi.getInstance().getNewStory(),
                    PromoPagerAdapter::openStories);
        } else if (position == 0) {
            view = new StoryCardView(context, R.layout.view_pager_item, R.drawable.banner_premium, PromoPagerAdapter::openPremium);
        } else if (position == 1) {
            view = new StoryCardView(context, R.layout.view_pager_item2, AmazonApi.getInstance().getNewStory(),
                    PromoPagerAdapter::openStoriesBanner);
        } else {
            view = new StoryCardView(context, R.layout.view_pager_item3, R.drawable.promo_banner_jigsaw_ripple,
                    (v) -> PromoPagerAdapter.openCrossPromoApp(context, v));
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

    @Override
    public float getPageWidth(int position) {
        // Reads the float stored in the dimension resource on each call. The pager treats it as
        // the fraction of its width one page takes, so a value below 1 lets neighbouring cards
        // show at the edges.
        final TypedValue value = new TypedValue();
        App.getInstance().getResources().getValue(R.dimen.view_pager_spacing, value, true);
        return value.getFloat();
    }

    /**
     * The callbacks take the clicked view to fit the listener shape but do not use it.
     */
    private static void openStories(final View view) {
        EventBus.getDefault().post(new GalleryOpenEvent("stories"));
    }

    private static void openPremium(final View view) {
        EventBus.getDefault().post(new ShowPremiumDialogEvent());
    }

    private static void openStoriesBanner(final View view) {
        EventBus.getDefault().post(new GalleryOpenEvent("stories"));
    }

    /**
     * Tries the store app's market URI first and falls back to the web store page when no activity
     * handles it. The analytics event is logged after whichever launch succeeds.
     */
    private static void openCrossPromoApp(final Context context, final View view) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.jigsaw.puzzle.new&referrer=utm_source%ColorBOok")));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.jigsaw.puzzle.new&referrer=utm_source%ColorBOok")));
        }
        Analytics.logEvent(Analytics.AnalyticsEvent.CrossPromoSmartWordsClick);
    }
}
