/*
 * Asks the user to confirm or cancel and reports the answer through a ChoiceListener. Each button
 * first calls its callback, if a listener was given, and then dismisses. So the callback runs
 * while the dialog is still showing. A null listener is allowed: the buttons then only close the
 * dialog.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;

import app.ui.binding.ConfirmAppUpdateDialogBinding;

public class ChoiceDialog extends AppCompatDialog {
    public ChoiceDialog(Context context, ChoiceListener listener) {
        super(context, R.style.AppTheme);

        ConfirmAppUpdateDialogBinding binding =
                ConfirmAppUpdateDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.confirmBtn.setOnClickListener(view -> onPositiveClick(listener, view));
        binding.cancelBtn.setOnClickListener(view -> onNegativeClick(listener, view));
    }

    private void onPositiveClick(ChoiceListener listener, View view) {
        if (listener != null) {
            listener.onPositive();
        }
        dismiss();
    }

    private void onNegativeClick(ChoiceListener listener, View view) {
        if (listener != null) {
            listener.onNegative();
        }
        dismiss();
    }

    /**
     * Gets the user's choice. Each button press runs one of the two methods, and closing the
     * dialog any other way calls neither.
     */
    public interface ChoiceListener {
        void onPositive();
        void onNegative();
    }
}
