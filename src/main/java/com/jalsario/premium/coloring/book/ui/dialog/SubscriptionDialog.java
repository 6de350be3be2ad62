/*
 * Shows a subscription offer over a dimmed backdrop and lets the user start a monthly subscription
 * purchase. The constructor binds the views, registers with the default EventBus and fills the
 * price views through DiscountCalculator. If the loading view is still visible after that fill, a
 * delayed callback fills them again with the final flag set to true and then reveals the buy
 * button. A PricesLoadedEvent repeats the fill, and a BillingEvent closes the dialog once premium
 * is active. Both dismissal and detachment unregister the dialog from the bus.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.billing.PurchaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PricesLoadedEvent;

import events.BillingEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.analytics.AppPreferences;
import utils.DiscountCalculator;

public class SubscriptionDialog extends AppCompatDialog {

    @BindView(R.id.close)
    ImageView closeBtn;

    @BindView(R.id.buy_premium_title)
    TextView title;

    @BindView(R.id.buyLabel)
    TextView buttonFooter;

    @BindView(R.id.buyBtn)
    ViewGroup buyBtn;

    @BindView(R.id.buyBtnLoading)
    ViewGroup buyBtnLoading;

    public SubscriptionDialog(Context context) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_subscription);
        // Binding must follow setContentView, because it looks the annotated views up in the
        // content just set and every later field access depends on it.
        ButterKnife.bind(this);
        // Dims whatever is behind the dialog to 80 percent, and the transparent window background
        // lets the layout draw its own shape instead of the default dialog frame.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Registration is undone in both onDismissed and onDetachedFromWindow, and the two
        // subscriber methods below receive events only while the dialog is registered.
        EventBus.getDefault().register(this);

        DiscountCalculator.updatePriceViews(
                null,
                buttonFooter,
                buyBtn,
                null,
                null,
                null,
                null,
                title,
                null,
                null,
                buyBtnLoading,
                null,
                false);

        // prices may still be loading; show the button anyway after a timeout
        if (buyBtnLoading.getVisibility() == View.VISIBLE) {
            // The delay is 5000 ms, or five seconds, and showBuyButton checks visibility again, so
            // it changes nothing if the loading view was hidden in the meantime.
            buyBtnLoading.postDelayed(this::showBuyButton, 5000);
        } else {
            buyBtn.setVisibility(View.VISIBLE);
        }

        setOnDismissListener(this::onDismissed);
    }

    private void showBuyButton() {
        // The same visibility test as the constructor, repeated because the state may have changed
        // during the five-second wait.
        if (buyBtnLoading.getVisibility() == View.VISIBLE) {
            DiscountCalculator.updatePriceViews(
                    null,
                    buttonFooter,
                    buyBtn,
                    null,
                    null,
                    null,
                    null,
                    title,
                    null,
                    null,
                    buyBtnLoading,
                    null,
                    true);

            buyBtn.setVisibility(View.VISIBLE);
        }
    }

    private void onDismissed(DialogInterface dialogInterface) {
        // The isRegistered guard lets both this method and onDetachedFromWindow run without
        // unregistering twice, so whichever comes second does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick
    void onBuyClick() {
        // Posts a purchase request instead of starting billing here, pairing the "subs" type with
        // the monthly SKU.
        EventBus.getDefault().post(new PurchaseEvent("subs", PurchaseActivity.monthly5NoTrialSku()));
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
    }

    @Subscribe
    public void onPricesLoadedEvent(PricesLoadedEvent event) {
        // Uses the same arguments as the constructor's first call, with false as the final flag,
        // so the views are refilled when prices arrive.
        DiscountCalculator.updatePriceViews(
                null,
                buttonFooter,
                buyBtn,
                null,
                null,
                null,
                null,
                title,
                null,
                null,
                buyBtnLoading,
                null,
                false);
    }

    @Subscribe
    public void onEvent(BillingEvent event) {
        // Nothing is read from the event itself; premium state comes from AppPreferences, and the
        // dialog stays open until that state is active.
        if (AppPreferences.isPremium()) {
            dismiss();
        }
    }

}
