/*
 * Shows a premium upsell dialog whose layout depends on whether PremiumUtils reports a recurring
 * discount as active. When it is active, only the discounted lifetime purchase and a countdown are
 * visible. Otherwise a lifetime button and a monthly subscription button are shown. Prices are
 * read from AppPreferences by PurchaseActivity SKU. Each purchase button logs an analytics event
 * tagged with the version given to the constructor and posts a PurchaseEvent on the default
 * EventBus; the discount button posts only while the offer is still active. The countdown starts
 * when the window attaches and stops when it detaches, driven by one Runnable that the dialog's
 * Handler reposts each second.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.R;

import app.billing.PurchaseActivity;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class PremiumPatternsDialog extends AppCompatDialog {

    @BindView(R.id.lifetimePremiumBtn)
    ViewGroup annualPremiumBtn;
    @BindView(R.id.buy_premium_title)
    TextView buttonTitle;
    @BindView(R.id.buyDiscountBtn)
    ViewGroup buyDiscountBtn;
    @BindView(R.id.subscriptionButton)
    ViewGroup subscriptionBtn;
    @BindView(R.id.subscriptionPrice)
    TextView subscriptionPrice;
    @BindView(R.id.oldLifetimePremiumPrice)
    TextView oldAnnualPrice;
    @BindView(R.id.newLifetimePremiumPrice)
    TextView newAnnualPrice;
    @BindView(R.id.oldDiscountPrice)
    TextView oldDiscountPrice;
    @BindView(R.id.newDiscountPrice)
    TextView newDiscountPrice;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.premiumDiscountRoot)
    ViewGroup premiumDiscountRoot;
    /**
     * Built with no looper argument, so it uses the looper of the thread that constructs the
     * dialog; the countdown runs there, and this same handler is used to cancel it.
     */
    private Handler handler = new Handler();
    /**
     * Assigned in onAttachedToWindow; updateTimer reposts this same instance, so removing it by
     * reference stops the whole loop.
     */
    private Runnable timerRunnable;
    /**
     * Only used to tag analytics events as "V_" followed by this number.
     */
    private int version;

    public PremiumPatternsDialog(Context context, int version) {
        super(context, R.style.AppTheme);
        this.version = version;
        setContentView(R.layout.dialog_unlock_patterns);
        setCancelable(true);
        ButterKnife.bind(this);
        // The window is dimmed 80% behind the dialog and given a fully transparent background, so
        // only the layout's own drawing shows.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.PremiumPatternDialogStarted, "version", "V_" + version);
        // The monthly SKU's stored price is inserted into the subscription description format
        // string.
        subscriptionPrice.setText(String.format(getContext().getString(R.string.subscription_description_v3_price), AppPreferences.getProductPrice(PurchaseActivity.monthly5NoTrialSku())));
        newAnnualPrice.setText(AppPreferences.getProductPrice(PurchaseActivity.lifetime19Sku()));
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the view's other paint flags, such as
        // anti-aliasing, and adds the line-through.
        oldAnnualPrice.setPaintFlags(oldAnnualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        oldAnnualPrice.setText(AppPreferences.getProductPrice(PurchaseActivity.annualx12monthSku()));

        // Checked once here, so the layout is fixed for the dialog's lifetime; the same check is
        // repeated at click time in onBuyDiscountClick.
        if (PremiumUtils.isRecurringOfferActive()) {
            buyDiscountBtn.setBackgroundResource(R.drawable.green_big_button);
            premiumDiscountRoot.setVisibility(View.VISIBLE);
            annualPremiumBtn.setVisibility(View.GONE);
            subscriptionBtn.setVisibility(View.GONE);
            buttonTitle.setText(R.string.premium_version);
            oldDiscountPrice.setPaintFlags(oldDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // In the discount case the regular lifetime price is shown struck through, next to the
            // 30%-off SKU's price.
            oldDiscountPrice.setText(AppPreferences.getProductPrice(PurchaseActivity.lifetime19Sku()));

            newDiscountPrice.setText(AppPreferences.getProductPrice(PurchaseActivity.lifetime19_30offSku()));
        } else {
            premiumDiscountRoot.setVisibility(View.GONE);
            annualPremiumBtn.setVisibility(View.VISIBLE);
            subscriptionBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats the time left until endTime as HH:mm:ss and, while time remains, reposts
     * timerRunnable to run again one second later. For example, with 5,025,000 ms left, the UTC
     * formatter shows 01:23:45.
     */
    private void updateTimer(long endTime, DateFormat format) {
        if (System.currentTimeMillis() < endTime) {
            timer.setText(format.format(new Date(endTime - System.currentTimeMillis())));
            handler.postDelayed(timerRunnable, 1000);
        } else {
            // Also reached on the first run when no offer is active, because endTime is then 0;
            // the timer shows zero and is not rescheduled.
            timer.setText("0:00:00");
            handler.removeCallbacks(timerRunnable);
        }
    }

    @OnClick
    void annualPremiumButtonClick(View view) {
        Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.PremiumPatternPurchaseStarted, "version", "V_" + version);
        EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19Sku()));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The offer window is 24 hours after the stored discount start: 24*60*60*1000 = 86,400,000
        // ms, which fits in an int. For example, a start of T and a current time of T+3,600,000
        // leave 82,800,000 ms, shown as 23:00:00.
        long endTime = PremiumUtils.isRecurringOfferActive() ? AppPreferences.getSubscriptionDiscountStartDate() + 24 * 60 * 60 * 1000 : 0;
        DateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // The remaining milliseconds are formatted as a Date counted from the epoch, so UTC keeps
        // the local zone offset from shifting the hours.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        timerRunnable = () -> updateTimer(endTime, format);
        // Posting runs the first update on the next pass of the looper rather than waiting one
        // second.
        handler.post(timerRunnable);
    }

    @OnClick
    void onBuyDiscountClick() {
        Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.PremiumPatternPurchaseStarted, "version", "V_" + version);

        // If the offer has lapsed since the dialog opened, the analytics event is still logged but
        // no purchase is requested.
        if (PremiumUtils.isRecurringOfferActive()) {
            EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19_30offSku()));
        }
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Without this the runnable would keep reposting itself every second after the dialog is
        // gone.
        if (handler != null) {
            handler.removeCallbacks(timerRunnable);
        }
        super.onDetachedFromWindow();
    }

    @OnClick
    void subscriptionButtonClick(View view) {
        Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.PremiumPatternPurchaseStarted, "version", "V_" + version);
        EventBus.getDefault().post(new PurchaseEvent("subs", PurchaseActivity.monthly5NoTrialSku()));
    }
}
