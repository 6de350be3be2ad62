/*
 * Confirms unlocking a pack, showing a caller-supplied message in a dimmed, cancelable dialog.
 * Tapping the unlock view hands control to the caller's UnlockPackSmallListener and then closes;
 * the no view only closes.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;

public class UnlockPackSmallDialog extends AppCompatDialog {

    @BindView(R.id.message)
    TextView message;

    private final UnlockPackSmallListener listener;

    public UnlockPackSmallDialog(Context context, String message, UnlockPackSmallListener listener) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_unlock_pack_small);
        setCancelable(true);
        ButterKnife.bind(this);

        // Here "this.message" is the bound TextView, while the plain name refers to the String
        // parameter.
        this.message.setText(message);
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
    void onUnlockClick() {
        if (listener != null) {
            // The listener is called before dismiss, so its work starts while the dialog is still
            // showing.
            listener.onUnlock();
            dismiss();
        }
    }

    public interface UnlockPackSmallListener {
        void onUnlock();
    }
}
