/*
 * Shows a dialog with resume and close buttons and reports the first tap to a ClickListener. Each
 * handler calls the listener and then sets it to null, so whichever button is tapped first is the
 * only one reported. Each button also removes its own click listener after a tap. The window
 * background is transparent, and the screen behind the dialog is dimmed.
 */
package com.jalsario.crosspromo.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.crosspromo.R;

public class DialogCancelRewardedAd extends AppCompatDialog {

    private ClickListener listener;

    public DialogCancelRewardedAd(Context context, ClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_cancel_rewarded_ad);
        this.listener = listener;

        // A dimAmount of 0.8 takes effect because FLAG_DIM_BEHIND is added two lines below.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        View resumeBtn = findViewById(R.id.resumeBtn);
        // Both buttons are null-checked, so a layout without one of these ids still builds the
        // dialog.
        if (resumeBtn != null) {
            resumeBtn.setOnClickListener(v -> {
                DialogCancelRewardedAd.this.onResumeBtnClick();
                v.setOnClickListener(null);
            });
        }
        View closeBtn = findViewById(R.id.closeBtn);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> {
                DialogCancelRewardedAd.this.onCloseBtnClick();
                v.setOnClickListener(null);
            });
        }
    }

    private void onCloseBtnClick() {
        if (listener != null) {
            listener.onClose();
            // Clearing the listener stops a later tap on the other button from reporting a second,
            // conflicting choice.
            listener = null;
        }
    }

    private void onResumeBtnClick() {
        if (listener != null) {
            listener.onResume();
            listener = null;
        }
    }

    public interface ClickListener {

        void onClose();

        void onResume();
    }
}
