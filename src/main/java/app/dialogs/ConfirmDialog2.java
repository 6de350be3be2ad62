/*
 * Asks the user to confirm one action. The confirm button reports to a ConfirmListener and closes
 * the dialog; the other button closes without reporting anything.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;

import app.ui.binding.ExitDialogBinding;

public class ConfirmDialog2 extends AppCompatDialog {
    public ConfirmDialog2(Context context, ConfirmListener listener) {
        super(context, R.style.AppTheme);

        ExitDialogBinding binding = ExitDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.exit.setOnClickListener(view -> onConfirmClick(listener, view));
        binding.no.setOnClickListener(view -> dismiss());
    }

    /**
     * The listener runs before dismiss. With a null listener this handler does nothing, so the
     * dialog stays open until the other button or a cancel closes it.
     */
    private void onConfirmClick(ConfirmListener listener, View view) {
        if (listener != null) {
            listener.onConfirm();
            dismiss();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
