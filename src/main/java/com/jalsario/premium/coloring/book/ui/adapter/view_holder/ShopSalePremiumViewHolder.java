/*
 * Shows the premium sale card: old and new premium prices filled in by
 * PremiumUtils.updatePremiumViews, a discount label, and a countdown to the active offer's end
 * time from PremiumUtils. The timer Runnable on the holder's Handler reposts itself each second.
 * Once the offer has expired, it stops and one second later asks PremiumUtils to fill in the price
 * views again. A buy click is handed to PremiumUtils.reportPurchaseStatus instead of posting an
 * event.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.SaleItem;
import com.squareup.picasso.Picasso;

import app.billing.PurchaseActivity;

import app.analytics.PremiumUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class ShopSalePremiumViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.saleBg)
    ImageView bg;
    @BindView(R.id.saleText)
    TextView discountText;

    @BindView(R.id.oldPrice)
    TextView oldPrice;
    @BindView(R.id.newPrice)
    TextView newPrice;

    @BindView(R.id.saleTimer)
    TextView timerText;

    private Handler handler;
    private Runnable timerRunnable;

    public ShopSalePremiumViewHolder(View itemView) {
        super(itemView);
        handler = new Handler();

        ButterKnife.bind(this, itemView);
    }

    public void bindItem(SaleItem item) {
        Picasso.get().load(R.drawable.sale_premium_bg).into(bg);

        // Of all the view slots, only oldPrice and newPrice are passed here.
        PremiumUtils.updatePremiumViews(null, null, null, null, null, oldPrice, newPrice, null, null, null, null, null, null, null, false);

        // If any one of the ten offers is active, the label compares the lifetime price with the
        // 50%-off sku. Otherwise it compares it with the 30%-off sku. The || chain stops at the
        // first active offer.
        if (PremiumUtils.isOfferOneActive() ||
                PremiumUtils.isOfferTwoActive() ||
                PremiumUtils.isOfferEightActive() ||
                PremiumUtils.isOfferTenActive() ||
                PremiumUtils.isOfferFourActive() ||
                PremiumUtils.isOfferNineActive() ||
                PremiumUtils.isOfferSevenActive() ||
                PremiumUtils.isOfferSixActive() ||
                PremiumUtils.isOfferThreeActive() ||
                PremiumUtils.isOfferFiveActive()) {
            discountText.setText(PremiumUtils.percentChange(PurchaseActivity.lifetime19Sku(), PurchaseActivity.lifetime19_50offSku()));
        } else {
            discountText.setText(PremiumUtils.percentChange(PurchaseActivity.lifetime19Sku(), PurchaseActivity.lifetime19_30offSku()));
        }
    }

    public void startTimer() {
        // If the end time has already passed, the first tick goes straight to the expired branch.
        long endTime = PremiumUtils.getActiveOfferEndTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        timerRunnable = () -> updateTimer(endTime);

        handler.post(timerRunnable);
    }

    /**
     * This is the same split as a clock. For example, 45,296,000 ms gives 12 hours, 754%60=34
     * minutes and 45296%60=56 seconds, shown as "12:34:56".
     */
    private void updateTimer(long endTime) {
        if (System.currentTimeMillis() < endTime) {
            long time = endTime - System.currentTimeMillis();

            int hours = (int) (time / 3600000);
            int minutes = (int) (time / 60000) % 60;
            int seconds = (int) (time / 1000) % 60;

            timerText.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));

            handler.postDelayed(timerRunnable, 1000);
        } else {
            timerText.setText("0:00:00");
            handler.removeCallbacks(timerRunnable);
            // The method reference makes a new Runnable that is not timerRunnable, so stopTimer
            // does not cancel this pending refresh.
            handler.postDelayed(this::resetPrices, 1000);
        }
    }

    private void resetPrices() {
        PremiumUtils.updatePremiumViews(null, null, null, null, null, oldPrice, newPrice, null, null, null, null, null, null, null, false);
    }

    /**
     * timerRunnable is kept after removal, so a later startTimer simply replaces it.
     */
    public void stopTimer() {
        if (handler != null)
            handler.removeCallbacks(timerRunnable);
    }

    @OnClick
    void onBuyClick() {
        PremiumUtils.reportPurchaseStatus();
    }
}
