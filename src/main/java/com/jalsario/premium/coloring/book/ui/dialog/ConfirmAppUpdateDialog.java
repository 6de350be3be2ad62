/*
 * Asks the user to confirm an app update and reports the answer to an optional listener before
 * closing. The confirm button calls onConfirm and the cancel button calls onCancel; with a null
 * listener, either button only closes the dialog.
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

public class ConfirmAppUpdateDialog extends AppCompatDialog {

    private final UpdateConfirmListener listener;

    public ConfirmAppUpdateDialog(Context context, UpdateConfirmListener listener) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_confirm_app_update);

        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.listener = listener;
    }

    @OnClick
    void onExitClick() {
        // The listener runs before dismiss, so it sees the dialog still showing.
        if (this.listener != null) {
            this.listener.onConfirm();
        }
        dismiss();
    }

    @OnClick
    void onNoClick() {
        if (this.listener != null) {
            this.listener.onCancel();
        }
        dismiss();
    }

    /**
     * One method is called per button press; closing the dialog another way, such as by back
     * press, calls neither.
     */
    public interface UpdateConfirmListener {

        void onConfirm();

        void onCancel();

    }

}
