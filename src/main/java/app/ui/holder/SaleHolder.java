/*
 * Shows the premium sale card: background art, old and new prices, a discount percentage and a
 * countdown to the active offer's end. The countdown runs on a Handler through the timerTask
 * field. startTimer creates and posts the task, each run posts it again one second later while
 * time remains, and stopTimer removes it.
 */
package app.ui.holder;

import android.os.Handler;
import android.text.format.DateUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.SaleItem;
import com.squareup.picasso.Picasso;

import app.billing.PurchaseActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.analytics.PremiumUtils;

import app.ui.binding.SalePremiumItemBinding;

public class SaleHolder extends RecyclerView.ViewHolder {
    private final SalePremiumItemBinding binding;
    private final Handler handler = new Handler();
    private Runnable timerTask;

    public SaleHolder(SalePremiumItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

        binding.buyBtn.setOnClickListener(v -> openShop());
    }

    /**
     * Redraws only the old and new price views; every other view argument is null.
     */
    private void refreshPrice() {
        PremiumUtils.updatePremiumViews(null, null, null, null, null,
                binding.oldPrice, binding.newPrice, null,
                null, null, null, null, null, null, false);
    }

    /**
     * Example: 3,725,000 ms left gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds,
     * shown as "01:02:05". Hours are not wrapped, so 30 hours left shows as "30:00:00".
     */
    private void updateCountdown(long endTime) {
        if (System.currentTimeMillis() < endTime) {
            long remainingTime = endTime - System.currentTimeMillis();
            int hours = (int) (remainingTime / DateUtils.HOUR_IN_MILLIS);
            int minutes = (int) (remainingTime / DateUtils.MINUTE_IN_MILLIS) % 60;
            int seconds = (int) (remainingTime / DateUtils.SECOND_IN_MILLIS) % 60;
            binding.saleTimer.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
            handler.postDelayed(timerTask, 1000);
        } else {
            binding.saleTimer.setText("0:00:00");
            handler.removeCallbacks(timerTask);
            handler.postDelayed(() -> refreshPrice(), 1000);
        }
    }

    private void openShop() {
        PremiumUtils.reportPurchaseStatus();
    }

    public void bind(SaleItem item) {
        Picasso.get().load(R.drawable.sale_premium_bg).into(binding.saleBg);

        PremiumUtils.updatePremiumViews(null, null, null, null, null,
                binding.oldPrice, binding.newPrice, null,
                null, null, null, null, null, null, false);

        // True when any of the ten offers is active; the percentage then compares the lifetime
        // price with the lifetime19_50off SKU instead of the lifetime19_30off one.
        boolean isAnyOffer = PremiumUtils.isOfferOneActive() || PremiumUtils.isOfferTwoActive()
                || PremiumUtils.isOfferEightActive() || PremiumUtils.isOfferTenActive()
                || PremiumUtils.isOfferFourActive() || PremiumUtils.isOfferNineActive()
                || PremiumUtils.isOfferSevenActive() || PremiumUtils.isOfferSixActive()
                || PremiumUtils.isOfferThreeActive() || PremiumUtils.isOfferFiveActive();
        if (isAnyOffer) {
            binding.saleText.setText(PremiumUtils.percentChange(PurchaseActivity.lifetime19Sku(), PurchaseActivity.lifetime19_50offSku()));
        } else {
            binding.saleText.setText(PremiumUtils.percentChange(PurchaseActivity.lifetime19Sku(), PurchaseActivity.lifetime19_30offSku()));
        }
    }

    public void startTimer() {
        long endTime = PremiumUtils.getActiveOfferEndTime();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // endTime is read once here, so a changed offer end takes effect only through another
        // startTimer call.
        timerTask = () -> updateCountdown(endTime);
        handler.post(timerTask);
    }

    public void stopTimer() {
        handler.removeCallbacks(timerTask);
    }
}
