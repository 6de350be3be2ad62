/*
 * Shows a premium purchase screen with lifetime and subscription prices and a countdown to the end
 * of the active offer. Every price refresh goes through DiscountCalculator.updateViews with the
 * same twelve bound views: in onViewCreated, on each PricesLoadedEvent, once more five seconds
 * later if a loading indicator is still showing, and one second after the countdown runs out. The
 * countdown starts in onAttach and reposts itself every second on a single Handler, and onDetach
 * clears everything still pending on that Handler. The three button handlers pass work to
 * PremiumUtils or post a PurchaseEvent on the EventBus.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PricesLoadedEvent;
import com.squareup.picasso.Picasso;

import app.billing.PurchaseActivity;

import app.analytics.Analytics;
import ic.DiscountCalculator;
import app.analytics.PremiumUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class PremiumFragmentV2 extends Fragment {
    @BindView(R.id.oldPrice)
    TextView oldPrice;
    @BindView(R.id.newPrice)
    TextView newPrice;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.lifetimePrice)
    TextView lifetimePrice;
    @BindView(R.id.subscriptionPrice)
    TextView subscriptionPrice;

    @BindView(R.id.premiumDiscountRoot)
    ViewGroup premiumDiscountRoot;
    @BindView(R.id.premiumButton)
    ViewGroup premiumBtn;
    @BindView(R.id.subscriptionButton)
    ViewGroup subscriptionBtn;
    @BindView(R.id.buyDiscountBtn)
    ViewGroup buyDiscountBtn;

    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
    @BindView(R.id.star3)
    ImageView star3;
    @BindView(R.id.star4)
    ImageView star4;
    @BindView(R.id.star5)
    ImageView star5;

    @BindView(R.id.subscriptionLabel)
    TextView subscriptionLabel;

    @BindView(R.id.premiumButtonLoading)
    ViewGroup premiumButtonLoading;
    @BindView(R.id.subscriptionButtonLoading)
    ViewGroup subscriptionButtonLoading;
    @BindView(R.id.buyDiscountBtnLoading)
    ViewGroup buyDiscountBtnLoading;

    /**
     * Built with the no-argument constructor, so posts run on the looper of the thread that
     * creates the fragment. It carries the countdown, the refresh after the offer ends and the
     * loading retry, so onDetach can cancel all of them in one call.
     */
    private final Handler handler = new Handler();
    /**
     * Built in onAttach around the offer end time read there. updateTimer reposts this same
     * instance, so removeCallbacks(countdownTask) stops the loop.
     */
    private Runnable countdownTask;

    /**
     * Refreshes the price views with the flag false. It is called only as the delayed step after
     * the countdown has reached zero.
     */
    private void updatePrices() {
        DiscountCalculator.updateViews(
                lifetimePrice,
                subscriptionPrice,
                subscriptionBtn,
                premiumDiscountRoot,
                premiumBtn,
                oldPrice,
                newPrice,
                subscriptionLabel,
                buyDiscountBtn,
                premiumButtonLoading,
                subscriptionButtonLoading,
                buyDiscountBtnLoading,
                false);
    }

    /**
     * Shows the remaining time as hours, minutes and seconds, and reposts countdownTask one second
     * later while time is left. Example: 3,725,000 ms left gives hours 1, minutes 62 % 60 = 2 and
     * seconds 3725 % 60 = 5, shown as 01:02:05. Hours do not wrap at 24, so 90,000,000 ms shows
     * 25:00:00.
     */
    private void updateTimer(long discountEndTime) {
        String timeDifference = "0:00:00";
        if (System.currentTimeMillis() < discountEndTime) {
            long diff = discountEndTime - System.currentTimeMillis();
            int hours = (int) (diff / (1000 * 60 * 60));
            int minutes = (int) (diff / (1000 * 60)) % 60;
            int seconds = (int) (diff / (1000)) % 60;
            timeDifference = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
            timer.setText(timeDifference);
            handler.postDelayed(countdownTask, 1000);
        } else {
            timer.setText(timeDifference);
            handler.removeCallbacks(countdownTask);
            handler.postDelayed(() -> updatePrices(), 1000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_premium_v2, container, false);
        ButterKnife.bind(this, root);
        Picasso.get().load(R.drawable.premium_screen_checkmark).into(star1);
        Picasso.get().load(R.drawable.premium_screen_checkmark).into(star2);
        Picasso.get().load(R.drawable.premium_screen_checkmark).into(star3);
        Picasso.get().load(R.drawable.premium_screen_checkmark).into(star4);
        Picasso.get().load(R.drawable.premium_screen_checkmark).into(star5);
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        final long discountEndTime = PremiumUtils.getActiveOfferEndTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        countdownTask = () -> updateTimer(discountEndTime);
        handler.post(countdownTask);
    }

    /**
     * No id is given here. The generated binding attaches this handler to the premium button
     * through a debouncing listener.
     */
    @OnClick
    void premiumButtonClick(View v) {
        PremiumUtils.reportPurchaseStarted();
    }

    @OnClick
    void subscriptionButtonClick(View v) {
        Analytics.logEvent(Analytics.AnalyticsEvent.PremiumScreenPurchaseStarted);
        // Posts a subscription request with the type string subs and the SKU from
        // PurchaseActivity. The fragment does not start the purchase itself.
        EventBus.getDefault().post(new PurchaseEvent("subs", PurchaseActivity.monthly5NoTrialSku()));
    }

    @OnClick
    void onBuyDiscountClick() {
        PremiumUtils.reportPurchaseStatus();
    }

    /**
     * This runs only while registered, between onViewCreated and onDestroyView, so the bound views
     * exist. With the EventBus default thread mode it runs on the poster's thread, and because it
     * touches views the event has to be posted from the main thread.
     */
    @Subscribe
    public void onPricesLoadedEvent(PricesLoadedEvent event) {
        DiscountCalculator.updateViews(
                lifetimePrice,
                subscriptionPrice,
                subscriptionBtn,
                premiumDiscountRoot,
                premiumBtn,
                oldPrice,
                newPrice,
                subscriptionLabel,
                buyDiscountBtn,
                premiumButtonLoading,
                subscriptionButtonLoading,
                buyDiscountBtnLoading,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the price views as soon as they are bound. Registration happens at the end of this
        // method, so no PricesLoadedEvent can arrive before this call.
        DiscountCalculator.updateViews(
                lifetimePrice,
                subscriptionPrice,
                subscriptionBtn,
                premiumDiscountRoot,
                premiumBtn,
                oldPrice,
                newPrice,
                subscriptionLabel,
                buyDiscountBtn,
                premiumButtonLoading,
                subscriptionButtonLoading,
                buyDiscountBtnLoading,
                false);

        // If any of the three loading indicators is still visible after the first refresh, one
        // retry is scheduled five seconds later. refreshWhileLoading does not reschedule itself,
        // so this is a single attempt.
        if (premiumButtonLoading.getVisibility() == View.VISIBLE
                || subscriptionButtonLoading.getVisibility() == View.VISIBLE
                || buyDiscountBtnLoading.getVisibility() == View.VISIBLE
        ) {
            handler.postDelayed(this::refreshWhileLoading, 5000);
        }

        // The isRegistered check keeps a repeated onViewCreated from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Repeats the visibility check because the prices may have loaded since this was scheduled. It
     * refreshes only if an indicator is still visible, and passes true as the last flag, unlike
     * the other call sites.
     */
    private void refreshWhileLoading() {
        if (premiumButtonLoading.getVisibility() == View.VISIBLE
                || subscriptionButtonLoading.getVisibility() == View.VISIBLE
                || buyDiscountBtnLoading.getVisibility() == View.VISIBLE
        ) {
            DiscountCalculator.updateViews(
                    lifetimePrice,
                    subscriptionPrice,
                    subscriptionBtn,
                    premiumDiscountRoot,
                    premiumBtn,
                    oldPrice,
                    newPrice,
                    subscriptionLabel,
                    buyDiscountBtn,
                    premiumButtonLoading,
                    subscriptionButtonLoading,
                    buyDiscountBtnLoading,
                    true);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters together with the view so onPricesLoadedEvent never runs against a destroyed
        // view hierarchy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // removeCallbacksAndMessages(null) drops every pending post on this Handler, including the
        // delayed price refresh and the loading retry, so none of them runs after detach.
        handler.removeCallbacks(countdownTask);
        handler.removeCallbacksAndMessages(null);
        super.onDetach();
    }
}
