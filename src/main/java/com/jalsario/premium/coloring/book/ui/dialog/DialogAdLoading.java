/*
 * Non-cancelable dimmed dialog that shows a loading layout; its only click handler is empty, so
 * nothing inside it closes the dialog and the caller must dismiss it.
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

public class DialogAdLoading extends AppCompatDialog {
    public DialogAdLoading(Context context) {
        super(context, R.style.AppTheme);
        setCancelable(false);
        setContentView(R.layout.dialog_loading_ads);

        ButterKnife.bind(this);

        // A 0.8 dim behind a transparent window background means only the layout's own views cover
        // the dimmed screen.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @OnClick
    void onAcceptClick() {
        //empty to do nothing
    }
}
