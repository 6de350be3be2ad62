/*
 * Announces an unlocked coloring event. It loads the event's dialog image into the background,
 * shows the localized event name, and offers close or go. Go calls GoListener.onGo at most once
 * and then dismisses.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.ColoringEvent;

import app.analytics.BadgeImageLoader;

import com.squareup.picasso.Callback;

public class DialogEventUnlocked extends AppCompatDialog {
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.title)
    TextView title;

    private ColoringEvent event;

    private GoListener goListener;

    public DialogEventUnlocked(Context context, ColoringEvent coloringEvent, GoListener listener) {
        super(context, R.style.AppTheme);
        event = coloringEvent;
        goListener = listener;
        setContentView(R.layout.dialog_coloring_event);
        ButterKnife.bind(this);

        // 80 percent dim, darker than the 60 percent of the key dialogs, behind a transparent
        // window background.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Both callbacks make root visible, so the content appears once loading ends, whether the
        // load succeeded or failed.
        BadgeImageLoader.getInstance().loadEventImageWithCallback(background, coloringEvent.getId(), coloringEvent.getDialogImage(), new Callback() {
            @Override
            public void onSuccess() {
                root.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Exception e) {
                root.setVisibility(View.VISIBLE);
            }
        });
        title.setText(BadgeImageLoader.getInstance().getLocalizedName(coloringEvent));
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

    /**
     * Clearing the listener before dismissing keeps a second tap from calling onGo again.
     */
    @OnClick
    void onGoClick() {
        if (goListener != null) {
            goListener.onGo();
        }
        goListener = null;
        onCloseClick();
    }

    /**
     * Implemented by the caller to act when the user chooses go.
     */
    public interface GoListener {
        void onGo();
    }
}
