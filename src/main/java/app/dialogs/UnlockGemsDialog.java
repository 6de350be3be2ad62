/*
 * Asks the user to confirm with the caller's message; the confirm button calls the ConfirmListener
 * and closes the dialog, and the other button just closes it.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import app.ui.binding.UnlockEventForGemsBinding;

import com.jalsario.premium.coloring.book.R;

public class UnlockGemsDialog extends AppCompatDialog {
    public UnlockGemsDialog(Context context, String message, ConfirmListener confirmListener) {
        super(context, R.style.AppTheme);
        UnlockEventForGemsBinding binding = UnlockEventForGemsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);

        binding.message.setText(message);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.exit.setOnClickListener(v -> onConfirmClicked(confirmListener, v));
        binding.no.setOnClickListener(v -> dismiss());
    }

    /**
     * With a null listener the confirm button does nothing and the dialog stays open, so callers
     * must pass a listener for confirm to close it.
     */
    private void onConfirmClicked(ConfirmListener confirmListener, View v) {
        if (confirmListener != null) {
            confirmListener.onConfirmed();
            dismiss();
        }
    }

    /**
     * The callback runs before dismiss, while the dialog is still showing.
     */
    public interface ConfirmListener {
        void onConfirmed();
    }
}
