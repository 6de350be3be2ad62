/*
 * Unlocks an item for a fixed 90 gems. It shows the price, and on unlock checks the stored
 * balance, spends the gems, reports the amount to the listener and closes.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;

import app.analytics.AppPreferences;

import app.ui.binding.UnlockForGemsDialogBinding;

public class UnlockGemsDialog2 extends AppCompatDialog {

    public UnlockGemsDialog2(Context context, UnlockListener listener) {
        super(context, R.style.AppTheme);
        UnlockForGemsDialogBinding binding =
                UnlockForGemsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The same price is written again in onUnlockClick; both must change together.
        int price = 90;
        // Formats the price into the app's unlock string, e.g. 90.
        binding.gemsPriceText.setText(String.format(
                App.getInstance().getString(R.string.unlock_for_gems), price));

        binding.unlockBtn.setOnClickListener(v -> onUnlockClick(listener, v));
        binding.closeBtn.setOnClickListener(v -> this.dismiss());
    }

    private void onUnlockClick(UnlockListener listener, View v) {
        int price = 90;
        // A balance below 90 shows a toast and keeps the dialog open; exactly 90 passes.
        if (AppPreferences.getDiamonds() < price) {
            Toast.makeText(App.getInstance(), R.string.not_enough_gems, Toast.LENGTH_SHORT).show();
            return;
        }

        // Gems are spent only when a listener is present, but once the balance check passes the
        // dialog closes either way.
        if (listener != null) {
            AppPreferences.spendDiamonds("", "", price);
            listener.onUnlocked(price);
        }

        this.dismiss();
    }

    public interface UnlockListener {
        void onUnlocked(int gemsSpent);
    }
}
