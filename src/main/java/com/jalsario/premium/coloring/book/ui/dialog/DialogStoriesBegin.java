/*
 * Shows a dialog that cannot be cancelled, with two lines of story text, a begin button that
 * passes control to a listener supplied by the caller, and a close button that scales into view
 * after a delay.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.premium.coloring.book.R;

public class DialogStoriesBegin extends AppCompatDialog {

    @BindView(R.id.beginStoryCloseBtn)
    ImageView closeBtn;

    @BindView(R.id.storyLine1)
    TextView line1;

    @BindView(R.id.storyLine2)
    TextView line2;

    private View.OnClickListener beginCLickListener;

    /**
     * line1TextResId and line2TextResId are string resource ids passed straight to setText.
     */
    public DialogStoriesBegin(
            Context context,
            View.OnClickListener beginCLickListener,
            int line1TextResId,
            int line2TextResId) {
        super(context, R.style.AppTheme);
        this.beginCLickListener = beginCLickListener;

        setContentView(R.layout.dialog_story_begin);
        // Back presses and outside taps do not close it; only the close or begin button dismisses
        // it.
        setCancelable(false);

        ButterKnife.bind(this);

        // Dims the content behind to 0.8 and makes the window background transparent, so only the
        // layout's own drawing shows.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        line1.setText(line1TextResId);
        line2.setText(line2TextResId);

        // After 2000 ms the close button scales from 0 to full size over 300 ms.
        closeBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewAnimator.animate(closeBtn).duration(300).scale(0, 1).start();
            }
        }, 2000);
    }

    @OnClick(R.id.beginStoryCloseBtn)
    void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.beginBtn)
    void onBeginClick() {
        // The listener receives null rather than a view, so it must not rely on its argument; the
        // reference is cleared before dismissing.
        beginCLickListener.onClick(null);
        beginCLickListener = null;
        dismiss();
    }
}
