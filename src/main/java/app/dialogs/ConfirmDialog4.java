/*
 * Yes/no confirmation over a dimmed, transparent window. No only closes it, while Yes runs the
 * listener and then closes it.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;

import app.ui.binding.LogoutDialogBinding;

public class ConfirmDialog4 extends AppCompatDialog {

    public ConfirmDialog4(Context context, ConfirmListener listener) {
        super(context, R.style.AppTheme);
        LogoutDialogBinding binding =
                LogoutDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A dim amount of 0.8 with FLAG_DIM_BEHIND darkens the screen behind the dialog, and the
        // transparent background lets the layout draw its own shape.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.noButton.setOnClickListener(v -> this.dismiss());
        binding.yesButton.setOnClickListener(v -> onConfirmClick(listener, v));
    }

    /**
     * The listener may be null; the dialog still closes, after the callback has returned.
     */
    private void onConfirmClick(ConfirmListener listener, View v) {
        if (listener != null) {
            listener.onConfirmed();
        }
        this.dismiss();
    }

    public interface ConfirmListener {
        void onConfirmed();
    }
}
