/*
 * Shows a dimmed, cancelable dialog with a price label, a confirm button that calls the supplied
 * listener and then closes, and a close button that only dismisses.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;

import app.ui.binding.DialogUnlockPackSmallBinding;

public class ConfirmDialog extends AppCompatDialog {

    public ConfirmDialog(Context context, String price, ConfirmListener confirmListener) {
        super(context, R.style.AppTheme);
        DialogUnlockPackSmallBinding binding = DialogUnlockPackSmallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setCancelable(true);

        binding.priceText.setText(price);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Both click handlers close over the constructor arguments, so the dialog keeps no fields
        // of its own.
        binding.confirmButton.setOnClickListener(v -> handleConfirm(confirmListener, v));
        binding.closeButton.setOnClickListener(v -> dismiss());
    }

    /**
     * Runs the callback before dismissing; with a null listener the confirm button does nothing
     * and the dialog stays open until it is closed or cancelled.
     */
    private void handleConfirm(ConfirmListener confirmListener, View v) {
        if (confirmListener != null) {
            confirmListener.onConfirm();
            dismiss();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
