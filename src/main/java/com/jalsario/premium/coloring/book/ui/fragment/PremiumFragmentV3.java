/*
 * Shows the premium purchase options (a lifetime price, a subscription and a discounted offer with
 * a countdown) and keeps them in step with price loading. Every refresh goes through
 * PremiumUtils.updatePremiumViews with the same bound views. It runs when the view is created,
 * when a PricesLoadedEvent arrives, once five seconds later if a loading placeholder is still
 * visible, and once after the countdown ends. The countdown is a self-reposting Runnable on the
 * fragment's Handler, started in onAttach and removed in onDetach. EventBus registration spans
 * onViewCreated to onDestroyView.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PricesLoadedEvent;

import app.analytics.Analytics;
import app.analytics.PremiumUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import billing.SubscriptionProducts;

public class PremiumFragmentV3 extends Fragment {
    @BindView(R.id.lifetimePrice)
    TextView lifetimePrice;
    @BindView(R.id.subscriptionPrice)
    TextView subscriptionPrice;
    @BindView(R.id.oldPrice)
    TextView oldPrice;
    @BindView(R.id.newPrice)
    TextView newPrice;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.buy_premium_title)
    TextView buttonTitle;
    @BindView(R.id.buyLabel)
    TextView buttonFooter;
    @BindView(R.id.subscriptionLabel)
    TextView subscriptionLabel;
    @BindView(R.id.premiumButton)
    ViewGroup premiumBtn;
    @BindView(R.id.buyDiscountBtn)
    ViewGroup buyDiscountBtn;
    @BindView(R.id.subscriptionButton)
    ViewGroup subscriptionBtn;
    @BindView(R.id.premiumDiscountRoot)
    ViewGroup premiumDiscountRoot;
    @BindView(R.id.premiumButtonLoading)
    ViewGroup premiumButtonLoading;
    @BindView(R.id.subscriptionButtonLoading)
    ViewGroup subscriptionButtonLoading;
    @BindView(R.id.buyDiscountBtnLoading)
    ViewGroup buyDiscountBtnLoading;

    /**
     * Handler bound to the thread that creates the fragment; it carries both the countdown ticks
     * and the delayed loading refresh.
     */
    private Handler handler = new Handler();
    /**
     * Kept in a field so the runnable can repost itself and so onDetach can remove it.
     */
    private Runnable timerTask;

    /**
     * Repeats the update with its final argument set to true, but only while at least one loading
     * placeholder is visible; once every price has appeared it does nothing.
     */
    private void refreshLoadingState() {
        boolean needRefresh = false;
        if (premiumButtonLoading.getVisibility() == View.VISIBLE) {
            needRefresh = true;
        }
        if (subscriptionButtonLoading.getVisibility() == View.VISIBLE) {
            needRefresh = true;
        }
        if (buyDiscountBtnLoading.getVisibility() == View.VISIBLE) {
            needRefresh = true;
        }
        if (needRefresh) {
            PremiumUtils.updatePremiumViews(lifetimePrice, subscriptionPrice, subscriptionBtn, premiumDiscountRoot, premiumBtn,
                    oldPrice, newPrice, subscriptionLabel, buyDiscountBtn,
                    premiumButtonLoading, subscriptionButtonLoading, buyDiscountBtnLoading, null, null, true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium_v3, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PremiumUtils.updatePremiumViews(lifetimePrice, subscriptionPrice, subscriptionBtn, premiumDiscountRoot, premiumBtn,
                oldPrice, newPrice, subscriptionLabel, buyDiscountBtn,
                premiumButtonLoading, subscriptionButtonLoading, buyDiscountBtnLoading, null, null, false);

        // Refresh loading state
        if (premiumButtonLoading.getVisibility() == View.VISIBLE
                || subscriptionButtonLoading.getVisibility() == View.VISIBLE
                || buyDiscountBtnLoading.getVisibility() == View.VISIBLE) {
            // A single retry after 5000 ms; refreshLoadingState does not schedule itself again.
            handler.postDelayed(this::refreshLoadingState, 5000);
        }

        // EventBus throws if a subscriber registers twice, so the check covers the view being
        // created again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread, so the event must be
     * posted from the main thread for these view writes.
     */
    @Subscribe
    public void onPricesLoadedEvent(PricesLoadedEvent event) {
        PremiumUtils.updatePremiumViews(lifetimePrice, subscriptionPrice, subscriptionBtn, premiumDiscountRoot, premiumBtn,
                oldPrice, newPrice, subscriptionLabel, buyDiscountBtn,
                premiumButtonLoading, subscriptionButtonLoading, buyDiscountBtnLoading, null, null, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Compared against System.currentTimeMillis, so it must be on the same millisecond clock.
        long endTime = PremiumUtils.getActiveOfferEndTime();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        timerTask = new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() < endTime) {
                    long millis = endTime - System.currentTimeMillis();
                    // Example: millis 3,723,500 gives hours 1, minutes 3723 % 60 = 2... more
                    // precisely 62 % 60 = 2, and seconds 3723 % 60 = 3, shown as "01:02:03". Hours
                    // are not wrapped, so 30 hours shows "30".
                    int hours = (int) ((millis / (1000 * 60 * 60)));
                    int minutes = (int) (millis / (1000 * 60)) % 60;
                    int seconds = (int) (millis / 1000) % 60;

                    timer.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));

                    // Reposting after each tick keeps the countdown running about once a second
                    // until the end time passes.
                    handler.postDelayed(timerTask, 1000);
                } else {
                    timer.setText("0:00:00");
                    // After the end time it shows zero and drops any pending tick. It then
                    // schedules one last updateViews after 1 s, so the price views are redrawn
                    // once the offer time is over.
                    handler.removeCallbacks(timerTask);
                    handler.postDelayed(this::updateViews, 1000);
                }
            }

            private void updateViews() {
                PremiumUtils.updatePremiumViews(lifetimePrice, subscriptionPrice, subscriptionBtn, premiumDiscountRoot, premiumBtn,
                        oldPrice, newPrice, subscriptionLabel, buyDiscountBtn,
                        premiumButtonLoading, subscriptionButtonLoading, buyDiscountBtnLoading, null, null, false);
            }
        };

        handler.post(timerTask);
    }

    @Override
    public void onDetach() {
        if (handler != null) {
            // Stops the countdown so it no longer reposts after the fragment leaves its host.
            handler.removeCallbacks(timerTask);
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so events are delivered only while the
        // fragment has views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @OnClick(R.id.premiumButton)
    void premiumButtonClick(View view) {
        PremiumUtils.reportPurchaseStarted();
    }

    @OnClick(R.id.subscriptionButton)
    void subscriptionButtonClick(View view) {
        Analytics.logEvent(Analytics.AnalyticsEvent.PremiumScreenPurchaseStarted);
        // This always buys the first subscription product; unlike the two-slot screens, it does
        // not depend on the PremiumManager state.
        EventBus.getDefault().post(new PurchaseEvent("subs", SubscriptionProducts.getFirstId()));
    }

    @OnClick(R.id.buyDiscountBtn)
    void onBuyDiscountClick() {
        PremiumUtils.reportPurchaseStatus();
    }
}
