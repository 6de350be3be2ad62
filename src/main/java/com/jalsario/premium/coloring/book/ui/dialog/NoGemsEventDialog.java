/*
 * Shows a dimmed dialog with a thumbnail of a coloring event and two buttons. The constructor
 * inflates the layout, binds the views, gives the window a transparent background with an 80% dim
 * behind it, and asks BadgeImageLoader to load the event poster into previewView. Ok runs the
 * caller's OkListener and then dismisses; close only dismisses. The listener is dropped when the
 * window detaches, so a confirm that arrives after that point is ignored.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.ColoringEvent;

import app.analytics.BadgeImageLoader;

public class NoGemsEventDialog extends AppCompatDialog {
    @BindView(R.id.previewView)
    ImageView previewView;

    /**
     * Can be null, either because the caller passed null or because onDetachedFromWindow cleared
     * it.
     */
    private OkListener listener;

    public NoGemsEventDialog(Context context, ColoringEvent event, OkListener listener) {
        super(context, R.style.AppTheme);
        this.listener = listener;

        setContentView(R.layout.dialog_no_event_gems);
        // Binding must come after setContentView, because the views are looked up in the content
        // that was just set.
        ButterKnife.bind(this);

        // dimAmount only has an effect together with FLAG_DIM_BEHIND, which is added two lines
        // below.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        BadgeImageLoader.getInstance().loadEventThumbnail(previewView, event.getId(), event.getPosterImage(), null);
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Releases the caller's listener so that the dialog no longer holds a reference to it.
        listener = null;
        super.onDetachedFromWindow();
    }

    @OnClick
    void onOkClick() {
        // This check covers both a null listener and one cleared on detach; the dialog is
        // dismissed in either case.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public interface OkListener {
        void onConfirm();
    }
}
