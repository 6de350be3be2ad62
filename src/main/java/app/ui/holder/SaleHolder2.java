/*
 * Shows a gems sale card with a struck-through old price, the new price and a countdown, and posts
 * a PurchaseEvent for the sale SKU when its button is tapped. startTimer computes the finish time
 * from the stored sale start. It then posts a runnable that redraws the countdown and reposts
 * itself every second until the sale ends or stopTimer removes it.
 */
package app.ui.holder;

import android.graphics.Paint;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppPreferences;
import app.ui.binding.SaleItemGemsBinding;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.SaleItem;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import org.greenrobot.eventbus.EventBus;

public class SaleHolder2 extends RecyclerView.ViewHolder {
    /**
     * Bound to the looper of the thread that creates the holder, so the countdown ticks run on
     * that thread.
     */
    private final Handler handler = new Handler();
    /**
     * The tick reposts whatever this field holds, so stopTimer's removeCallbacks ends the loop.
     */
    private Runnable timerRunnable;

    private final SaleItemGemsBinding binding;
    private SaleItem saleItem;

    public SaleHolder2(SaleItemGemsBinding itemView) {
        super(itemView.getRoot());

        this.binding = itemView;
        binding.buyBtn.setOnClickListener(v -> openPurchase());
    }

    private void updateTimer(long saleTimeFinish) {
        if (System.currentTimeMillis() < saleTimeFinish) {
            final long countDown = saleTimeFinish - System.currentTimeMillis();
            // Hours are not wrapped at 24. For example, 3,723,000 ms left gives 1, 2 and 3, shown
            // as 01:02:03.
            int hours = (int) ((countDown / (1000 * 60 * 60)));
            int minutes = ((int) (countDown / (1000 * 60))) % 60;
            int seconds = ((int) (countDown / 1000) % 60);

            binding.saleTimer.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    hours, minutes, seconds));

            handler.postDelayed(timerRunnable, 1000);
        } else {
            // Once the finish time passes, the text is fixed and no further tick is posted.
            binding.saleTimer.setText("0:00:00");
            handler.removeCallbacks(timerRunnable);
        }
    }

    private void openPurchase() {
        // Taps before the first bind post nothing.
        if (saleItem != null) {
            EventBus.getDefault().post(new PurchaseEvent("inapp", saleItem.getSku()));
        }
    }

    public void bind(SaleItem item) {
        saleItem = item;
        Picasso.get().load(R.drawable.sale_gem_bg).into(binding.saleBg);

        binding.saleText.setText(String.format(Locale.getDefault(), "+%d", item.getItemCount()));

        // OR-ing keeps the view's existing paint flags while adding strike-through.
        binding.oldPrice.setPaintFlags(binding.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        binding.oldPrice.setText(AppPreferences.getProductPrice(item.getOldSku()));
        binding.newPrice.setText(AppPreferences.getProductPrice(item.getSku()));
    }

    public void startTimer() {
        // Start time in milliseconds as stored in preferences. The 17-hour span added below is
        // 61,200,000 ms, which stays within int range before the long addition.
        long saleTimeStart = AppPreferences.getLastGemsSaleStartTime();
        // the sale runs for 17 hours after its start
        long saleTimeFinish = saleTimeStart + 17 * 60 * 60 * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        timerRunnable = () -> updateTimer(saleTimeFinish);

        // The first tick runs as soon as the handler reaches it, then once per second.
        handler.post(timerRunnable);
    }

    public void stopTimer() {
        // Removes any queued tick so the self-reposting loop stops for this holder.
        handler.removeCallbacks(timerRunnable);
        timerRunnable = null;
    }
}
