/*
 * Runs the gem shop: labels show stored prices for six gem packs, and each pack button logs a
 * purchase start and posts a PurchaseEvent on EventBus with that pack's product id. A video button
 * shows a rewarded ad, waiting for a status-change event when a load has just started. Each reward
 * event grants 10 diamonds. The dialog registers on EventBus in its constructor and unregisters on
 * detach. On tablets in landscape, the buttons are rearranged into two vertical columns.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.AchievementStats;

import ads.RewardedAd;

import app.ui.binding.DialogGemsShopBinding;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoRewardEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoStatusChangedEvent;

public class GemsShopDialog extends AppCompatDialog {

    /**
     * True while a rewarded ad load just started. The next RewardedVideoStatusChangedEvent retries
     * showRewardedAd once.
     */
    private boolean adPending;
    /**
     * Host used to show the rewarded ad. It stays null when the dialog is built with a
     * non-Activity context and is cleared on detach.
     */
    private Activity activity;

    public GemsShopDialog(Context context) {
        super(context, R.style.AppTheme);

        DialogGemsShopBinding binding = DialogGemsShopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setBackgroundDrawableResource(R.drawable.shop_page_background);
        setCancelable(true);
        Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopOpened);

        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // Prices are read by product id, and the same id strings are posted by the buy methods
        // below, so each label and its button must use matching ids.
        binding.oneDollarLabel.setText(AppPreferences.getProductPrice("100gems"));
        binding.threeDollarLabel.setText(AppPreferences.getProductPrice("400gems"));
        binding.fiveDollarLabel.setText(AppPreferences.getProductPrice("800gems"));

        binding.gems2000Label.setText(AppPreferences.getProductPrice("2000gems"));
        binding.gems5000Label.setText(AppPreferences.getProductPrice("5000gems"));
        binding.gems10000Label.setText(AppPreferences.getProductPrice("10000gems"));

        //for tablets
        if (App.getInstance().getResources().getBoolean(R.bool.tablet) && !App.getInstance().getResources().getBoolean(R.bool.portrait)) {
            // Only on landscape tablets: the buttons' shared parent becomes a horizontal row
            // holding two new vertical columns. The left column gets video, 100, 400 and 800; the
            // right column gets 2000, 5000 and 10000.
            LinearLayout container = (LinearLayout) binding.videoBtn.getParent();
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout leftChain = new LinearLayout(getContext());
            leftChain.setOrientation(LinearLayout.VERTICAL);
            container.addView(leftChain);
            // Layout params are read after addView because addView gives the new child default
            // LinearLayout params; before that, the child has none to cast.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftChain.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.rightMargin = App.getInstance().getResources().getDimensionPixelSize(R.dimen.gems_shop_column_margin);
            leftChain.setLayoutParams(params);

            // Each button is removed from the container before it joins a column, since a view
            // that still has a parent cannot be added to another one.
            container.removeView(binding.videoBtn);
            container.removeView(binding.oneDollarBtn);
            container.removeView(binding.threeDollarBtn);
            container.removeView(binding.fiveDollarBtn);

            leftChain.addView(binding.videoBtn);
            leftChain.addView(binding.oneDollarBtn);
            leftChain.addView(binding.threeDollarBtn);
            leftChain.addView(binding.fiveDollarBtn);

            LinearLayout rightChain = new LinearLayout(getContext());
            rightChain.setOrientation(LinearLayout.VERTICAL);
            container.addView(rightChain);
            params = (LinearLayout.LayoutParams) rightChain.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.leftMargin = App.getInstance().getResources().getDimensionPixelSize(R.dimen.gems_shop_column_margin);
            rightChain.setLayoutParams(params);

            // The 2000 button now heads the right column, so its top margin is cleared to start
            // level with the top of the left column.
            params = (LinearLayout.LayoutParams) binding.gems2000Btn.getLayoutParams();
            params.topMargin = 0;
            binding.gems2000Btn.setLayoutParams(params);

            container.removeView(binding.gems2000Btn);
            container.removeView(binding.gems5000Btn);
            container.removeView(binding.gems10000Btn);

            rightChain.addView(binding.gems2000Btn);
            rightChain.addView(binding.gems5000Btn);
            rightChain.addView(binding.gems10000Btn);
        }

        // The video button goes through showRewardedAd. Every other pack button maps to exactly
        // one buy method with its own product id.
        binding.videoBtn.setOnClickListener(view -> showRewardedAd());
        binding.oneDollarBtn.setOnClickListener(view -> buy100Gems());
        binding.threeDollarBtn.setOnClickListener(this::onClick400Gems);
        binding.fiveDollarBtn.setOnClickListener(this::onClick800Gems);
        binding.gems2000Btn.setOnClickListener(this::onClick2000Gems);
        binding.gems5000Btn.setOnClickListener(this::onClick5000Gems);
        binding.gems10000Btn.setOnClickListener(this::onClick10000Gems);
        binding.shopBackButton.setOnClickListener(this::onCloseClick);

        // Registration comes last, after all views and listeners exist. It is paired with the
        // unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    private void onClick400Gems(View view) {
        buy400Gems();
    }

    private void onClick800Gems(View view) {
        buy800Gems();
    }

    private void onClick2000Gems(View view) {
        buy2000Gems();
    }

    private void onClick5000Gems(View view) {
        buy5000Gems();
    }

    private void onClick10000Gems(View view) {
        buy10000Gems();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Each buy method only logs and posts. The actual purchase for the "inapp" product id is
     * handled by whichever EventBus subscriber receives the PurchaseEvent.
     */
    private void buy800Gems() {
        Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "800gems"));
    }

    private void buy10000Gems() {
        Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "10000gems"));
    }

    private void buy2000Gems() {
        Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "2000gems"));
    }

    private void buy5000Gems() {
        Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "5000gems"));
    }

    private void buy100Gems() {
        Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "100gems"));
    }

    private void buy400Gems() {
        Analytics.logEvent(Analytics.AnalyticsEvent.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "400gems"));
    }

    /**
     * If requestLoad returns true, a load has begun and adPending waits for the next status event
     * to call this again. Otherwise the ad is shown when ready, or a toast and an analytics event
     * report that none is available. Example: a first tap starts a load and sets the flag; the
     * status event clears it and calls back; requestLoad now returns false and isReady2 is true,
     * so the ad shows.
     */
    private void showRewardedAd() {
        if (RewardedAd.getInstance().requestLoad()) {
            adPending = true;
        } else {
            boolean ready = RewardedAd.getInstance().isReady2();
            adPending = false;
            if (ready) {
                RewardedAd.getInstance().show(activity);
            } else {
                Toast.makeText(getContext(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
                Analytics.logEvent(Analytics.AnalyticsEvent.RewardedAdsNotAvailable);
            }
        }
    }

    /**
     * Drops the bus registration and the activity reference before the window goes away, so
     * neither outlives the dialog.
     */
    @Override
    public void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        activity = null;
        super.onDetachedFromWindow();
    }

    /**
     * Each reward event adds 10 diamonds and passes 10 to AchievementStats.addItWorthIt, whatever
     * screen triggered the ad, as long as this dialog is registered.
     */
    @Subscribe
    public void onRewardedVideoReward(RewardedVideoRewardEvent event) {
        AppPreferences.addDiamonds(10, false);
        AchievementStats.addItWorthIt(10);
    }

    /**
     * The flag is cleared before the retry, so one status change causes at most one retry. If the
     * retry starts another load, showRewardedAd sets the flag again.
     */
    @Subscribe
    public void onRewardedVideoStatusChanged(RewardedVideoStatusChangedEvent event) {
        if (adPending) {
            adPending = false;
            showRewardedAd();
        }
    }
}
