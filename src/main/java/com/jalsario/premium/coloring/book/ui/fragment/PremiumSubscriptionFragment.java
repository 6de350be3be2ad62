/*
 * Embeds the two-slot subscription picker as a fragment, using the same state rules as
 * DialogPremiumSubscription. onCreateView inflates and binds the layout. onViewCreated orders the
 * two SubscriptionProducts ids by PremiumManager state, sets the start label and price texts, and
 * preselects the first slot. The slot handlers keep one button selected and store its id in
 * selectedSubscription. The start handler posts that id on the EventBus as a "subs" PurchaseEvent.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;

import app.analytics.Analytics;
import app.analytics.PremiumManager;
import utils.PriceFormatter;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

import org.greenrobot.eventbus.EventBus;

import billing.SubscriptionProducts;

public class PremiumSubscriptionFragment extends Fragment {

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
     * The id the start button buys; it is written only by the two slot handlers.
     */
    private String selectedSubscription;
    private String subscription1;
    private String subscription2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium_subscription, container, false);
        // Binding here lets onViewCreated rely on every field being set.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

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
            // In any state other than 4 or 5 the second product takes the first slot, and the
            // start label is left as the layout sets it.
            subscription1 = SubscriptionProducts.getSecondId();
            subscription2 = SubscriptionProducts.getFirstId();
        }

        if (PremiumManager.getInstance().getState() == 5) {
            // In state 5 each price gets a second line of description text under it.
            subscriptionButton1price.setText(String.format("%s\n%s", PriceFormatter.format(subscription1), P(R.string.subscription_description_v3)));
            subscriptionButton2price.setText(String.format("%s\n%s", PriceFormatter.format(subscription2), P(R.string.subscription_description_v3)));
        } else {
            subscriptionButton1price.setText(PriceFormatter.format(subscription1));
            subscriptionButton2price.setText(PriceFormatter.format(subscription2));
        }

        // Preselects the first slot. If that button already reports selected, the early return
        // keeps selectedSubscription null.
        onButton1Click();
    }

    @OnClick(R.id.subscriptionStart)
    void subscriptionStartClick(View view) {
        Analytics.logEvent(Analytics.AnalyticsEvent.PremiumScreenPurchaseStarted);
        // Posts whatever id is stored, which is null if no slot was ever selected.
        EventBus.getDefault().post(new PurchaseEvent("subs", selectedSubscription));
    }

    @OnClick(R.id.subscriptionButton1)
    void onButton1Click() {
        // A tap on the selected slot is a no-op, so the stored id stays as it is.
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
        // Deselecting the first button keeps only one slot highlighted, in line with the single
        // stored id.
        subscriptionButton1.setSelected(false);
        subscriptionButton2.setSelected(true);

        selectedSubscription = subscription2;
    }
}
