/*
 * Shows a modal card for a newly unlocked level, with its rounded preview image, and hands that
 * level to the rest of the app over the EventBus when the user taps OK. The constructor inflates
 * the layout, binds the views, styles the window and starts the image load. The dialog is not
 * cancelable, so the OK handler is the only way it closes.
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
import com.squareup.picasso.RequestCreator;

import org.greenrobot.eventbus.EventBus;

import app.analytics.ImageLoader2;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;

import app.levels.ContentItem;

import events.LevelSelectedEvent;

public class LevelUnlockedDialog extends AppCompatDialog {

    @BindView(R.id.previewView)
    ImageView previewView;

    /**
     * Kept from the constructor only so onOkClick can put it into the posted event.
     */
    private ContentItem level;

    public LevelUnlockedDialog(Context context, ContentItem level) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_level_unlocked);
        setCancelable(false);

        ButterKnife.bind(this);

        // The window gets a transparent background and a 0.8 dim behind it, so only the layout's
        // own card is drawn over a darkened screen.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.level = level;

        // Must follow ButterKnife.bind, because previewView is null until then; applyBlur shapes
        // the Picasso request before it runs.
        ImageLoader2.loadWithListener(level.getId() + ".4.0" + level.getName(), previewView, LevelUnlockedDialog::applyBlur);
    }

    /**
     * Only adds a rounded-corner transform to the request: 12 dp radius, no border, not an oval
     * crop.
     */
    private static void applyBlur(RequestCreator injector) {
        injector.transform(new RoundedTransformationBuilder().borderWidthDp(0f).cornerRadiusDp(12f).oval(false).build());
    }

    @OnClick
    void onOkClick() {
        // Subscribers to LevelSelectedEvent receive this level, and then the dialog closes itself.
        EventBus.getDefault().post(new LevelSelectedEvent(level));
        dismiss();
    }
}
