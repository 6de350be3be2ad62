/*
 * Shows a dimmed dialog announcing a new story, with its localized title and background image both
 * supplied by ImageLoader. The begin button runs the caller's listener and then dismisses the
 * dialog. The close button, faded in two seconds after construction, only dismisses it.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.StoryRemote;

import com.github.florent37.viewanimator.ViewAnimator;

import app.analytics.ImageLoader;

public class DialogNewStoryAvailable extends AppCompatDialog {
    @BindView(R.id.storyBg)
    ImageView storyBg;
    @BindView(R.id.storyLine1)
    TextView line1;
    @BindView(R.id.storyLine2)
    TextView line2;
    @BindView(R.id.beginStoryCloseBtn)
    ImageView closeBtn;
    /**
     * The caller's action for the begin button, set once in the constructor and cleared after its
     * first use.
     */
    private View.OnClickListener beginClickListener;

    public DialogNewStoryAvailable(Context context, View.OnClickListener beginClickListener, StoryRemote storyRemote) {
        super(context, R.style.AppTheme);
        this.beginClickListener = beginClickListener;
        setContentView(R.layout.dialog_story_part_10);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        line2.setText(ImageLoader.getInstance().getLocalizedStoryTitle(storyRemote));
        ImageLoader.getInstance().loadStoryImageDefault(storyBg, storyRemote.getId(), storyRemote.getNewStoryDialog());

        // Waits 2000 ms on the close button's own message queue, then runs a 300 ms alpha fade
        // from 0 to 1.
        closeBtn.postDelayed(this::fadeInCloseButton, 2000L);
    }

    @OnClick
    void onBeginClick() {
        // The listener receives a null view, and the reference is cleared before dismissing so the
        // dialog no longer holds the caller's listener.
        beginClickListener.onClick(null);
        beginClickListener = null;
        dismiss();
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

    private void fadeInCloseButton() {
        ViewAnimator.animate(closeBtn)
                .duration(300L)
                .alpha(0f, 1f)
                .start();
    }
}
