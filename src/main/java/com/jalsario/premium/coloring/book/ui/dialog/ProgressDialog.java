/*
 * Non-cancelable, full-screen progress dialog with a transparent window background and a dimmed
 * backdrop behind it.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;

public class ProgressDialog extends AppCompatDialog {
    public ProgressDialog(Context c) {
        super(c, R.style.AppTheme);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
        ButterKnife.bind(this);
        // dimAmount 0.7 takes effect only with FLAG_DIM_BEHIND, added below; the transparent
        // background lets the dim show around the content.
        getWindow().getAttributes().dimAmount = 0.7f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
