/*
 * Shows a dimmed, cancelable dialog with two subscription options and posts a purchase request for
 * the one chosen. The constructor inflates and binds the layout. It then reads the PremiumManager
 * state to decide three things: which SubscriptionProducts id goes in each slot, what the start
 * button says, and whether each price gets an extra description line. The two slot handlers keep
 * one button selected at a time and copy that slot's id into selectedSubscription. The start
 * handler sends that id on the EventBus as a "subs" PurchaseEvent, and the close button only
 * dismisses.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;

import app.analytics.Analytics;
import utils.PriceFormatter;
import app.analytics.PremiumManager;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

import org.greenrobot.eventbus.EventBus;

import billing.SubscriptionProducts;

public class DialogPremiumSubscription extends AppCompatDialog {

    @BindView(R.id.subscriptionButton1price)
    TextView subscriptionButton1price;

    @BindView(R.id.subscriptionButton2price)
    TextView subscriptionButton2price;

    @BindView(R.id.subscriptionButton1)
    ViewGroup subscriptionButton1;

    @BindView(R.id.subscriptionButton2)
    ViewGroup subscriptionButton2;

    @BindView(R.id.subscriptionStart)
    TextView subscriptionStart;

    /**
     * Product id the start button will buy; it changes only through the two slot handlers.
     */
    private String selectedSubscription;
    /**
     * Ids shown in the first and second slot; their order depends on the PremiumManager state.
     */
    private String subscription1;
    private String subscription2;

    public DialogPremiumSubscription(Context context) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_premium_subscription);
        // Binding must come after setContentView, because the bound views are looked up in the
        // content just set.
        ButterKnife.bind(this);

        setCancelable(true);
        getWindow().getAttributes().dimAmount = 0.8f;
        // A transparent window background together with FLAG_DIM_BEHIND lets the 0.8 dim show
        // around the layout's own shape.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    
        // States 4 and 5 show the first product first and relabel the start button
        if (PremiumManager.getInstance().getState() == 4) {
            subscription1 = SubscriptionProducts.getFirstId();
            subscription2 = SubscriptionProducts.getSecondId();
        
            subscriptionStart.setText(R.string.start);
        } else if (PremiumManager.getInstance().getState() == 5) {
            subscription1 = SubscriptionProducts.getFirstId();
            subscription2 = SubscriptionProducts.getSecondId();
            subscriptionStart.setText(R.string.try_for_free);
        } else {
            // Any state other than 4 or 5 swaps the order: the second product takes the first
            // slot, and the start button keeps its layout text.
            subscription1 = SubscriptionProducts.getSecondId();
            subscription2 = SubscriptionProducts.getFirstId();
        }
    
        if (PremiumManager.getInstance().getState() == 5) {
            // In state 5 each slot shows two lines, the formatted price and then the description
            // string.
            subscriptionButton1price.setText(String.format("%s\n%s", PriceFormatter.format(subscription1), App.getInstance().getString(R.string.subscription_description_v3)));
            subscriptionButton2price.setText(String.format("%s\n%s", PriceFormatter.format(subscription2), App.getInstance().getString(R.string.subscription_description_v3)));
        } else {
            subscriptionButton1price.setText(PriceFormatter.format(subscription1));
            subscriptionButton2price.setText(PriceFormatter.format(subscription2));
        }

        // Preselects the first slot so that a Start tap with no choice buys subscription1. If the
        // first button already reports selected, the early return leaves selectedSubscription
        // null.
        onButton1Click();
    }


    @OnClick(R.id.subscriptionStart)
    void subscriptionStartClick(View view) {
        Analytics.logEvent(Analytics.AnalyticsEvent.PremiumScreenPurchaseStarted);
        // Posts the purchase request for whatever product is selected; the "subs" type string is
        // passed as is to the PurchaseEvent receiver.
        EventBus.getDefault().post(new PurchaseEvent("subs", selectedSubscription));
    }

    @OnClick(R.id.close)
    void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.subscriptionButton1)
    void onButton1Click() {
        // A tap on the slot that is already selected changes nothing.
        if (subscriptionButton1.isSelected()) {
            return;
        }
        subscriptionButton1.setSelected(true);
        subscriptionButton2.setSelected(false);

        selectedSubscription = subscription1;
    }

    @OnClick(R.id.subscriptionButton2)
    void onButton2Click(View view) {
        if (subscriptionButton2.isSelected()) {
            return;
        }
        // Clearing the other button keeps at most one slot selected, matching the single
        // selectedSubscription value.
        subscriptionButton1.setSelected(false);
        subscriptionButton2.setSelected(true);

        selectedSubscription = subscription2;
    }
}
