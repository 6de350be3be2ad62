/*
 * Shows the bonus slide layout over a dimmed, transparent window and closes it by itself three
 * seconds later, unless the user has already closed it.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;

public class BonusSlideDialog extends AppCompatDialog {

    @BindView(R.id.root)
    View root;

    private String slideId;

    public BonusSlideDialog(Context context, String slideId) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_bonus_slide);
        setCancelable(true);

        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.slideId = slideId;

        // The delay is counted from construction; dismissIfShowing does nothing if the user closed
        // the dialog first.
        root.postDelayed(this::dismissIfShowing, 3000);
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

}
