/*
 * Tells the user a level needs more diamonds and shows the level's rounded preview. The user can
 * close the dialog or confirm with OK, which calls the caller's listener before closing. The
 * listener reference is dropped when the window detaches.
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
import com.jalsario.premium.coloring.book.model.Level;
import com.squareup.picasso.RequestCreator;

import app.analytics.ImageLoader2;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;

public class NeedMoreDiamondsDialog extends AppCompatDialog {

    public interface OkListener {
        void onOk();
    }

    @BindView(R.id.previewView)
    ImageView previewView;

    /**
     * May be null; it is also set to null on detach so the dialog no longer keeps the caller.
     */
    private OkListener listener;

    public NeedMoreDiamondsDialog(Context context, Level level, OkListener listener) {
        super(context, R.style.AppTheme);

        this.listener = listener;

        setContentView(R.layout.dialog_need_more_diamonds);

        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Built from the level's file name, a fixed ".4.0" part and its format; this must follow
        // ButterKnife.bind so previewView is set.
        ImageLoader2.loadWithListener(level.getFileName() + ".4.0" + level.getFormat(), previewView, NeedMoreDiamondsDialog::applyBlur);
    }

    private static void applyBlur(RequestCreator injector) {
        // Adds 12 dp rounded corners with no border, not an oval crop.
        injector.transform(new RoundedTransformationBuilder().borderWidthDp(0f).cornerRadiusDp(12f).oval(false).build());
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before super, so a click after detach finds no listener and only dismisses.
        listener = null;

        super.onDetachedFromWindow();
    }

    @OnClick
    void onOkClick() {
        // The listener is null when none was passed or after detach; OK then only closes the
        // dialog.
        if (listener != null) {
            listener.onOk();
        }
        dismiss();
    }
}
