/*
 * A list row that remembers the package name of the item last bound to it. On a tap it opens that
 * app's store listing, trying the store app first and the web page second, then logs the click.
 */
package app.ui.holder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.model.CrossPromoItem;

import app.analytics.Analytics;

/**
 * Cross-promo card in a mixed list: a tap opens the store page of the promoted app that the bound
 * CrossPromoItem names.
 */
public class CrossPromoViewHolder extends RecyclerView.ViewHolder {
    private String packageName;

    public CrossPromoViewHolder(View itemView) {
        super(itemView);
        // One listener for the holder's whole life; it reads packageName when tapped, so rebinding
        // changes the target without new listeners.
        itemView.setOnClickListener(this::openStore);
    }

    public void bind(Object item) {
        // Any other item type clears the name, so tapping that row does nothing.
        packageName = item instanceof CrossPromoItem ? ((CrossPromoItem) item).getPackageName() : null;
    }

    private void openStore(View v) {
        if (packageName == null) {
            return;
        }
        try {
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Fallback used when no app handles the market link; if the web link also finds no
            // activity, the tap opens nothing.
            try {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
        // Logged after the attempts, whether or not one of them opened.
        Analytics.logEventWithItem(Analytics.AnalyticsEvent.CrossPromoSmartClick, packageName);
    }
}
