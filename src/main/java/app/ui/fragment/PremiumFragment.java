/*
 * Shows the premium offer inside a tab. The layout first holds a loading view and a ViewStub, and
 * the real content is inflated from the stub on the first onResume. Once it is inflated, the
 * content binding is created and the close block hidden. setupViews then fills the checkmark
 * images and prices through PremiumUtils, wires the buttons, registers for price events and starts
 * a one-second countdown to the active offer's end. A single Handler runs the countdown and the
 * delayed refreshes; onDestroyView unregisters, removes every pending task and drops both
 * bindings, so a new view starts from the stub again.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PricesLoadedEvent;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.billing.PurchaseActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.analytics.Analytics;
import app.analytics.PremiumUtils;

import app.ui.binding.PremiumDialogBinding;
import app.ui.binding.PremiumFragmentBinding;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

@SuppressWarnings("NullableProblems")
public class PremiumFragment extends Fragment {
    /**
     * Root binding that holds the loading view and the stub; it exists between onCreateView and
     * onDestroyView.
     */
    @Nullable private PremiumFragmentBinding stubBinding;
    /**
     * Set only after the stub inflates; null means the content is not on screen yet or the view
     * was destroyed.
     */
    @Nullable private PremiumDialogBinding contentBinding;
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment; all countdown ticks and delayed refreshes are posted here.
     */
    private final Handler handler = new Handler();
    /**
     * Rebuilt by each startCountdown call; updateCountdown reposts it once per second.
     */
    private Runnable updateTimerTask;

    /**
     * Runs from the inflate listener when onResume inflates the stub; after this contentBinding is
     * set, so later resumes do not inflate again.
     */
    private void onStubInflated(final ViewStub stub, final View view) {
        contentBinding = PremiumDialogBinding.bind(view);
        stubBinding.loading.setVisibility(View.GONE);
        // The tab has nothing to close; the paywall dialog keeps its close.
        view.findViewById(R.id.closeBlock).setVisibility(View.GONE);

        setupViews();
    }

    /**
     * Runs five seconds after setup. If any purchase button still shows its loading state, the
     * views are refreshed once more with the last flag true instead of false.
     */
    private void hideOffersDelayed() {
        if (contentBinding.premiumButtonLoading.getVisibility() == View.VISIBLE
                || (contentBinding.subscriptionButtonLoading.getVisibility() == View.VISIBLE)
                || (contentBinding.buyDiscountButtonLoading.getVisibility() == View.VISIBLE)) {
            PremiumUtils.updatePremiumViews(
                    contentBinding.lifetimePrice,
                    contentBinding.subscriptionPrice,
                    contentBinding.subscriptionButton,
                    contentBinding.premiumDiscountRoot,
                    contentBinding.premiumButton,
                    contentBinding.oldPrice,
                    contentBinding.newPrice,
                    contentBinding.subscriptionLabel,
                    contentBinding.buyDiscountButton,
                    contentBinding.premiumButtonLoading,
                    contentBinding.subscriptionButtonLoading,
                    contentBinding.buyDiscountButtonLoading,
                    contentBinding.subscriptionInfo1,
                    contentBinding.subscriptionInfo2,
                    true
            );
        }
    }

    private void onBuyClicked(final View v) {
        onPurchaseStarted();
    }

    private void onRestoreClicked(final View v) {
        restorePurchases();
    }

    private void onHelpClicked(final View v) {
        closePremiumOffer();
    }

    private void updateViews() {
        if (contentBinding == null) {
            return;
        }

        PremiumUtils.updatePremiumViews(
                contentBinding.lifetimePrice,
                contentBinding.subscriptionPrice,
                contentBinding.subscriptionButton,
                contentBinding.premiumDiscountRoot,
                contentBinding.premiumButton,
                contentBinding.oldPrice,
                contentBinding.newPrice,
                contentBinding.subscriptionLabel,
                contentBinding.buyDiscountButton,
                contentBinding.premiumButtonLoading,
                contentBinding.subscriptionButtonLoading,
                contentBinding.buyDiscountButtonLoading,
                contentBinding.subscriptionInfo1,
                contentBinding.subscriptionInfo2,
                false
        );
    }

    /**
     * Hours are not wrapped, but minutes and seconds are. For example, 3,723,000 ms left gives 1
     * h, 62 % 60 = 2 min and 3723 % 60 = 3 s, shown as 01:02:03; 26 hours left shows 26 in the
     * first field.
     */
    private void updateCountdown(final long targetTime) {
        if (System.currentTimeMillis() < targetTime) {
            final long timeLeft = targetTime - System.currentTimeMillis();
            final int hours = (int) (timeLeft / DateUtils.HOUR_IN_MILLIS);
            final int minutes = (int) (timeLeft / DateUtils.MINUTE_IN_MILLIS) % 60;
            final int seconds = (int) (timeLeft / DateUtils.SECOND_IN_MILLIS) % 60;
            if (contentBinding != null) {
                contentBinding.timer.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
            }
            // Reschedules itself while time remains; each tick recomputes from the clock, so a
            // late tick does not make the display drift.
            handler.postDelayed(updateTimerTask, 1000);
        } else {
            if (contentBinding != null) {
                contentBinding.timer.setText("0:00:00");
            }
            // Once the end is reached, the chain stops and the offer views are refreshed one
            // second later.
            handler.removeCallbacks(updateTimerTask);
            handler.postDelayed(this::updateViews, 1000);
        }
    }

    private void closePremiumOffer() {
        PremiumUtils.reportPurchaseStatus();
    }

    /**
     * Needs contentBinding to be set; it is called only from onStubInflated.
     */
    private void setupViews() {
        Picasso.get()
                .load(R.drawable.premium_screen_checkmark)
                .into(contentBinding.star1);
        Picasso.get()
                .load(R.drawable.premium_screen_checkmark)
                .into(contentBinding.star2);
        Picasso.get()
                .load(R.drawable.premium_screen_checkmark)
                .into(contentBinding.star3);
        Picasso.get()
                .load(R.drawable.premium_screen_checkmark)
                .into(contentBinding.star4);
        Picasso.get()
                .load(R.drawable.premium_screen_checkmark)
                .into(contentBinding.star5);

        PremiumUtils.updatePremiumViews(
                contentBinding.lifetimePrice,
                contentBinding.subscriptionPrice,
                contentBinding.subscriptionButton,
                contentBinding.premiumDiscountRoot,
                contentBinding.premiumButton,
                contentBinding.oldPrice,
                contentBinding.newPrice,
                contentBinding.subscriptionLabel,
                contentBinding.buyDiscountButton,
                contentBinding.premiumButtonLoading,
                contentBinding.subscriptionButtonLoading,
                contentBinding.buyDiscountButtonLoading,
                contentBinding.subscriptionInfo1,
                contentBinding.subscriptionInfo2,
                false
        );

        // Same three loading checks as hideOffersDelayed, so the delayed retry is queued only when
        // the prices were not ready at this point.
        if (contentBinding.premiumButtonLoading.getVisibility() == View.VISIBLE
                || (contentBinding.subscriptionButtonLoading.getVisibility() == View.VISIBLE)
                || (contentBinding.buyDiscountButtonLoading.getVisibility() == View.VISIBLE)) {
            handler.postDelayed(this::hideOffersDelayed, 5000);
        }

        contentBinding.subscriptionButton.setOnClickListener(v -> onBuyClicked(v));
        contentBinding.premiumButton.setOnClickListener(v -> onRestoreClicked(v));
        contentBinding.buyDiscountButton.setOnClickListener(v -> onHelpClicked(v));

        // Registration happens here rather than on attach, so price events arrive only once the
        // content views exist; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        startCountdown();
    }

    private void restorePurchases() {
        PremiumUtils.reportPurchaseStarted();
    }

    private void startCountdown() {
        // The end time is read once, so the countdown targets that moment for the life of this
        // view.
        long endTime = PremiumUtils.getActiveOfferEndTime();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        updateTimerTask = () -> {
            updateCountdown(endTime);
        };
        // post rather than postDelayed draws the first value without waiting a second.
        handler.post(updateTimerTask);
    }

    private void stopCountdown() {
        handler.removeCallbacks(updateTimerTask);
        // Passing null removes every pending runnable and message on this handler, including the
        // five-second retry and the final updateViews.
        handler.removeCallbacksAndMessages(null);
    }

    private void onPurchaseStarted() {
        Analytics.logEvent(Analytics.AnalyticsEvent.PremiumScreenPurchaseStarted);
        // Posts the purchase request on the bus with the subscription type and the monthly SKU;
        // the purchase itself is left to whichever subscriber handles PurchaseEvent.
        EventBus.getDefault().post(new PurchaseEvent("subs", PurchaseActivity.monthly5NoTrialSku()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onDestroyView, stubBinding is null, so a resume without a view does nothing.
        if (stubBinding == null) {
            return;
        }

        if (contentBinding == null) {
            stubBinding.viewStub.inflate();
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stubBinding.viewStub.setOnInflateListener((stub, inflated) -> onStubInflated(stub, inflated));
    }

    @Subscribe
    public void onPricesLoadedEvent(final PricesLoadedEvent event) {
        if (contentBinding == null) {
            return;
        }
        PremiumUtils.updatePremiumViews(
                contentBinding.lifetimePrice,
                contentBinding.subscriptionPrice,
                contentBinding.subscriptionButton,
                contentBinding.premiumDiscountRoot,
                contentBinding.premiumButton,
                contentBinding.oldPrice,
                contentBinding.newPrice,
                contentBinding.subscriptionLabel,
                contentBinding.buyDiscountButton,
                contentBinding.premiumButtonLoading,
                contentBinding.subscriptionButtonLoading,
                contentBinding.buyDiscountButtonLoading,
                contentBinding.subscriptionInfo1,
                contentBinding.subscriptionInfo2,
                false
        );
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        stubBinding = PremiumFragmentBinding.inflate(inflater, container, false);
        return stubBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unregistering and stopping the countdown before the bindings are nulled keeps late
        // events and ticks from reaching views being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopCountdown();
        super.onDestroyView();
        stubBinding = null;
        contentBinding = null;
    }
}
