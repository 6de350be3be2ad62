/*
 * Shows a gem sale offer: the item count, the struck-through old price, the new price, and a
 * countdown to the end of a 17-hour window that starts at the time stored in AppPreferences. The
 * countdown is a Runnable on the holder's Handler that reposts itself each second. stopTimer
 * removes only the runnable most recently built by startTimer, so stop the timer before starting
 * it again. A buy click posts a PurchaseEvent for the bound sale item's sku.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.SaleItem;
import com.squareup.picasso.Picasso;

import app.analytics.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import com.jalsario.premium.coloring.book.event.PurchaseEvent;

public class ShopSaleGemsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.saleBg)
    ImageView saleBg;
    @BindView(R.id.saleText)
    TextView itemCount;

    @BindView(R.id.oldPrice)
    TextView oldPrice;
    @BindView(R.id.newPrice)
    TextView newPrice;

    @BindView(R.id.saleTimer)
    TextView timerText;

    private Handler handler;
    private Runnable timerRunnable;

    private SaleItem saleItem;

    public ShopSaleGemsViewHolder(View itemView) {
        super(itemView);
        // A Handler built without a Looper uses the constructing thread's looper, so timer ticks
        // update the views on that thread.
        handler = new Handler();

        ButterKnife.bind(this, itemView);
    }

    public void bindItem(SaleItem item) {
        saleItem = item;

        Picasso.get().load(R.drawable.sale_gem_bg).into(saleBg);

        itemCount.setText(String.format(Locale.getDefault(), "+%d", item.getItemCount()));

        // OR-ing adds strike-through while keeping the existing paint flags, so repeated binds
        // change nothing further.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        oldPrice.setText(AppPreferences.getProductPrice(item.getOldSku()));
        newPrice.setText(AppPreferences.getProductPrice(item.getSku()));
    }

    public void startTimer() {
        // The window is 1000*60*60*17 = 61,200,000 ms. This fits in an int before it is added to
        // the long start time.
        long endTime = AppPreferences.getLastGemsSaleStartTime() + (1000 * 60 * 60 * 17);

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        timerRunnable = () -> updateTimer(endTime);

        handler.post(timerRunnable);
    }

    /**
     * Splits the remaining milliseconds into hours, minutes and seconds, and hours are not wrapped
     * at 24. For example, 3,723,000 ms gives 1, 62%60=2 and 3723%60=3, shown as "01:02:03".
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
            // Once the end is reached, the fixed text replaces the countdown and no further tick
            // is scheduled.
            timerText.setText("0:00:00");
            handler.removeCallbacks(timerRunnable);
        }
    }

    public void stopTimer() {
        if (handler != null)
            handler.removeCallbacks(timerRunnable);

        timerRunnable = null;
    }

    @OnClick
    void onBuyClick() {
        // Guards against a click arriving before bindItem has stored an item.
        if (saleItem != null) {
            EventBus.getDefault().post(new PurchaseEvent("inapp", saleItem.getSku()));
        }
    }
}
