/*
 * Asks the user to confirm logging out. A yes is reported to the caller's listener, while a no
 * just closes the dialog.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;

public class LogoutDialog extends AppCompatDialog {

    /**
     * May be null; onYesClick checks it before calling.
     */
    private final LogoutConfirmListener listener;

    public LogoutDialog(Context context, LogoutConfirmListener listener) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_logout);

        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.listener = listener;
    }

    @OnClick
    void onNoClick() {
        dismiss();
    }

    @OnClick
    void onYesClick() {
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    /**
     * Called once per handled yes tap, before the dialog closes.
     */
    public interface LogoutConfirmListener {
        void onConfirm();
    }
}
