/*
 * Premium purchase screen. It offers a lifetime unlock and a subscription, or, while a discount is
 * active, a single discount button with a struck-out old price, a new price and a countdown.
 * onViewCreated picks the layout and onBuyDiscountClick picks the product, both using the same
 * MiscUtils checks in the same order, so the lifetime discount wins over the subscription
 * discount. Clicks only post a PurchaseEvent with a product type and SKU to the EventBus. The
 * countdown runnable starts in onAttach and is removed in onDetach.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import app.analytics.AppPreferences;
import com.jalsario.premium.coloring.book.utils.MiscUtils;
import com.jalsario.premium.coloring.book.utils.RemoteConfig;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class PremiumFragment extends Fragment {

    @BindView(R.id.crown)
    ImageView crown;
    @BindView(R.id.subscriptionPrice)
    TextView subscriptionPrice;
    @BindView(R.id.subscriptionButton)
    ViewGroup subscriptionBtn;
    @BindView(R.id.premiumButton)
    ViewGroup premiumBtn;
    @BindView(R.id.lifetimePrice)
    TextView lifetimePrice;
    @BindView(R.id.oldPrice)
    TextView oldPrice;
    @BindView(R.id.newPrice)
    TextView newPrice;
    @BindView(R.id.premiumDiscountRoot)
    ViewGroup premiumDiscountRoot;
    @BindView(R.id.buyDiscountBtn)
    ViewGroup buyDiscountBtn;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.buy_premium_title)
    TextView buttonTitle;
    @BindView(R.id.buyLabel)
    TextView buttonFooter;
    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
    @BindView(R.id.star3)
    ImageView star3;

    /**
     * Created with the fragment, so it posts to the looper of the thread that created the
     * fragment; the countdown runs there.
     */
    private Handler handler = new Handler();
    private Runnable timerRunnable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // With no active discount endTime stays 0, so the first run shows 0:00:00 and stops.
        long endTime = 0;
        if (MiscUtils.isShowLifetimePremiumDiscount()) {
            endTime = RemoteConfig.getInstance().getPremiumOfferDiscountEndTime();
        } else if (MiscUtils.isShowSubscriptionDiscount()) {
            // subscription discount lasts one day from its start
            endTime = AppPreferences.getSubscriptionDiscountStartDate() + 86400000L;
        }

        DateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // Formatting the remaining milliseconds as a UTC time of day gives hours, minutes and
        // seconds with no zone offset; for example, 3,723,000 ms left shows 01:02:03. HH only
        // reaches 23, so a full day or more wraps.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        // endTime is reassigned above, so the runnable needs this effectively final copy.
        long finalEndTime = endTime;
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() < finalEndTime) {
                    timer.setText(df.format(new Date(finalEndTime - System.currentTimeMillis())));
                    // Posting itself again each second keeps the countdown going until the end
                    // time passes.
                    handler.postDelayed(timerRunnable, 1000);
                } else {
                    timer.setText("0:00:00");
                    // Ends the chain and drops any other pending post of this runnable.
                    handler.removeCallbacks(timerRunnable);
                }
            }
        };
        handler.post(timerRunnable);
    }

    @Override
    public void onDetach() {
        if (handler != null) {
            // Removing the callbacks stops the runnable from updating the timer view after the
            // fragment has detached.
            handler.removeCallbacks(timerRunnable);
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_premium, container, false);
        ButterKnife.bind(this, rootView);

        Picasso.get().load(R.drawable.premium_crown_big).into(crown);
        Picasso.get().load(R.drawable.star_icon).into(star1);
        Picasso.get().load(R.drawable.star_icon).into(star2);
        Picasso.get().load(R.drawable.star_icon).into(star3);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both price labels are filled on every path, even when the discount layout below hides
        // their buttons.
        lifetimePrice.setText(String.format(getString(R.string.lifetime_unlimited_description),
                AppPreferences.getProductPrice("premiumversionlifetime")));
        subscriptionPrice.setText(String.format(getString(R.string.subscription_description),
                AppPreferences.getProductPrice(RemoteConfig.getInstance().getSubscriptionSku())));

        // Lifetime discount: the normal buttons are hidden. The lifetime price is struck out next
        // to the price of the premiumversionlifetime50off product.
        if (MiscUtils.isShowLifetimePremiumDiscount()) {
            premiumDiscountRoot.setVisibility(View.VISIBLE);
            premiumBtn.setVisibility(View.GONE);
            subscriptionBtn.setVisibility(View.GONE);

            // set strikethrough
            oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPrice.setText(AppPreferences.getProductPrice("premiumversionlifetime"));
            newPrice.setText(AppPreferences.getProductPrice("premiumversionlifetime50off"));
        } else if (MiscUtils.isShowSubscriptionDiscount()) {
            // The subscription discount reuses the discount panel with a green background and
            // subscription texts. The struck-out price is still the lifetime price, and the new
            // price is the annual subscription's.
            buyDiscountBtn.setBackgroundResource(R.drawable.green_big_button);
            premiumDiscountRoot.setVisibility(View.VISIBLE);
            premiumBtn.setVisibility(View.GONE);
            subscriptionBtn.setVisibility(View.GONE);

            buttonTitle.setText(R.string.premium_version);
            buttonFooter.setText(R.string.subscription_discount_footer);

            // Remote config version 1 selects annualpremium and any other value selects
            // annualpremiumplus, the same choice made in onBuyDiscountClick.
            String skuAnnual = RemoteConfig.getInstance().getAnnualSubscriptionVersion() == 1 ?
                    "annualpremium" : "annualpremiumplus";

            // set strikethrough
            oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPrice.setText(AppPreferences.getProductPrice("premiumversionlifetime"));
            newPrice.setText(AppPreferences.getProductPrice(skuAnnual));

        } else {
            // show default two buttons
            premiumDiscountRoot.setVisibility(View.GONE);
            premiumBtn.setVisibility(View.VISIBLE);
            subscriptionBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.subscriptionButton)
    void subscriptionButtonClick(View view) {
        // subs marks a subscription; its SKU comes from the same remote-config value used for the
        // displayed price.
        EventBus.getDefault().post(new PurchaseEvent("subs", RemoteConfig.getInstance().getSubscriptionSku()));
    }

    @OnClick(R.id.premiumButton)
    void premiumButtonClick(View view) {
        // inapp marks a one-time product, here the full-price lifetime unlock.
        EventBus.getDefault().post(new PurchaseEvent("inapp", "premiumversionlifetime"));
    }

    @OnClick(R.id.buyDiscountBtn)
    void onBuyDiscountClick() {
        // The discount conditions are checked again at click time. If neither holds, nothing is
        // posted even though the button was shown.
        if (MiscUtils.isShowLifetimePremiumDiscount()) {
            EventBus.getDefault().post(new PurchaseEvent("inapp", "premiumversionlifetime50off"));
        } else if (MiscUtils.isShowSubscriptionDiscount()) {
            if (RemoteConfig.getInstance().getAnnualSubscriptionVersion() == 1) {
                EventBus.getDefault().post(new PurchaseEvent("subs", "annualpremium"));
            } else {
                EventBus.getDefault().post(new PurchaseEvent("subs", "annualpremiumplus"));
            }
        }
    }
}
