/*
 * Dimmed confirmation dialog for clearing the cache: the clear button calls the caller's
 * ConfirmListener and then closes, and the no button just closes. The listener reference is
 * dropped when the window detaches.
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

public class DialogClearCache extends AppCompatDialog {
    private ConfirmListener listener;

    public DialogClearCache(Context context, ConfirmListener listener) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_clear_cache);

        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.listener = listener;
    }

    @OnClick
    void onClearCacheClick() {
        if (listener != null) {
            listener.onConfirm();
            dismiss();
        }
    }

    @OnClick
    void onNoClick() {
        dismiss();
    }

    /**
     * Dropping the listener releases the caller once the dialog leaves the window, so a confirm
     * after that point has no effect.
     */
    @Override
    public void onDetachedFromWindow() {
        listener = null;

        super.onDetachedFromWindow();
    }

    public interface ConfirmListener {

        void onConfirm();
    }
}
