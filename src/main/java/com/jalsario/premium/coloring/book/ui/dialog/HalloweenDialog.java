/*
 * Shows a discount offer for a lifetime purchase: the old price struck through, the discounted
 * price, the percent change, and a countdown that ends one day after the stored start time. The
 * constructor inflates and binds views, fills in the prices, registers on the EventBus, and starts
 * a one-second tick on a Handler bound to the constructing thread. Dismissal and window detachment
 * both unregister and cancel the tick. Buying posts a PurchaseEvent for the discounted product,
 * and any BillingEvent that finds the user premium closes the dialog.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalsario.premium.coloring.book.R;

import app.billing.PurchaseActivity;

import com.github.florent37.viewanimator.ViewAnimator;

import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class HalloweenDialog extends AppCompatDialog {

    @BindView(R.id.oldPrice)
    TextView oldPrice;

    @BindView(R.id.newPrice)
    TextView newPrice;

    @BindView(R.id.buy_premium_title)
    TextView buttonTitle;

    @BindView(R.id.buyLabel)
    TextView buttonFooter;

    @BindView(R.id.timer)
    TextView timer;

    @BindView(R.id.discountPercent)
    TextView discountPercent;

    /**
     * Created with the constructing thread's Looper. Every tick post and every removeCallbacks
     * call goes through this one instance.
     */
    private Handler handler = new Handler();

    /**
     * A single instance is reused for every tick, which is what lets removeCallbacks find and
     * cancel the pending post.
     */
    private Runnable tickRunnable;

    public HalloweenDialog(Context context) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_premium_offer_halloween);
        // Binding must follow setContentView, because the field lookups depend on the inflated
        // layout.
        ButterKnife.bind(this);

        // The transparent window background with 0.8 dim lets the offer layout float over a
        // darkened screen behind it.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // ORs strike-through into the existing paint flags, so flags already set on the view stay
        // in place.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String oldProductId = PurchaseActivity.lifetime19Sku();
        String newProductId = PurchaseActivity.lifetime19_50offSku();

        discountPercent.setText(PremiumUtils.percentChange(oldProductId, newProductId));
        oldPrice.setText(AppPreferences.getProductPrice(oldProductId));
        newPrice.setText(AppPreferences.getProductPrice(newProductId));

        // Registered for BillingEvent; both the dismiss listener and
        // onDetachedFromWindow unregister it.
        EventBus.getDefault().register(this);

        // 86400000 ms is 24 hours, so the offer lasts one day from the saved start time.
        final long endTime = AppPreferences.getHalloweenDiscountStartDate() + 86400000L;

        final SimpleDateFormat dateFormat = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        tickRunnable = () -> updateTimer(endTime);

        // The close button starts at scale zero and grows to full size after a two-second delay,
        // so the offer is shown alone at first.
        ViewAnimator.animate(findViewById(R.id.close)).startDelay(2000).duration(300).scale(0, 1).start();

        // Runs the first tick on the next loop pass instead of a second later, so the timer shows
        // a value at once.
        handler.post(tickRunnable);
        setOnDismissListener(di -> releaseTimer(di));
    }

    private void updateTimer(long endTime) {
        if (System.currentTimeMillis() < endTime) {
            long remainingTime = endTime - System.currentTimeMillis();
            // Integer division splits the remainder. For example, 5,025,000 ms gives hours 1,
            // minutes 83 % 60 = 23 and seconds 5025 % 60 = 45, shown as 01:23:45.
            int hours = (int) (remainingTime / (1000 * 60 * 60));
            int minutes = (int) (remainingTime / (1000 * 60)) % 60;
            int seconds = (int) (remainingTime / 1000) % 60;
            timer.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
            // Reschedules itself, so ticks continue until the deadline passes or cleanup removes
            // the callback.
            handler.postDelayed(tickRunnable, 1000);
        } else {
            timer.setText("0:00:00");
            handler.removeCallbacks(tickRunnable);
        }
    }

    /**
     * Dismiss-listener cleanup. The isRegistered check keeps it harmless when onDetachedFromWindow
     * has already unregistered.
     */
    private void releaseTimer(DialogInterface di) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    @OnClick
    void onBuyClick() {
        // Only posts the request; whatever subscribes to PurchaseEvent carries out the purchase,
        // and this dialog closes later through onEvent once billing reports premium.
        EventBus.getDefault().post(new PurchaseEvent("inapp", PurchaseActivity.lifetime19_50offSku()));
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    /**
     * Every BillingEvent triggers a recheck of the stored premium flag; events that leave it false
     * keep the dialog open.
     */
    @Subscribe
    public void onEvent(BillingEvent event) {
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }
}
