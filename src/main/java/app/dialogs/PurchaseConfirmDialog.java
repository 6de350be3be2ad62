/*
 * Two-button confirmation: the clear button calls onActionConfirmed and then closes the dialog,
 * while the no button only closes it.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;

import app.ui.binding.ClearCacheDialogBinding;

public class PurchaseConfirmDialog extends AppCompatDialog {

    public PurchaseConfirmDialog(Context context, ActionListener listener) {
        super(context, R.style.AppTheme);
        ClearCacheDialogBinding binding =
                ClearCacheDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Darkens the screen behind the dialog by 0.8 and clears the window background so only the
        // layout shows.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.clearBtn.setOnClickListener(v -> onActionClick(listener, v));
        binding.noBtn.setOnClickListener(v -> this.dismiss());
    }

    /**
     * With a null listener the clear button does nothing and the dialog stays open; otherwise it
     * closes after the callback returns.
     */
    private void onActionClick(ActionListener listener, View v) {
        if (listener != null) {
            listener.onActionConfirmed();
            this.dismiss();
        }
    }

    public interface ActionListener {
        void onActionConfirmed();
    }
}
