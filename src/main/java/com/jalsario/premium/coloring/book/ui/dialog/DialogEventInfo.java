/*
 * Dimmed dialog showing a coloring event's localized name and description, with the description
 * scrollable inside its TextView; the continue button closes it.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.ColoringEvent;

import app.analytics.BadgeImageLoader;

public class DialogEventInfo extends AppCompatDialog {

    private final ColoringEvent event;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.text)
    TextView text;

    public DialogEventInfo(Context context, ColoringEvent event) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_event_info);

        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Must follow setContentView and come before the title and text calls below, which use the
        // bound fields.
        ButterKnife.bind(this);

        this.event = event;

        title.setText(BadgeImageLoader.getInstance().getLocalizedName(event));

        text.setText(BadgeImageLoader.getInstance().getLocalizedDescription(event));
        // Lets a long description scroll inside the TextView's height instead of being cut off.
        text.setMovementMethod(new ScrollingMovementMethod());
    }

    @OnClick
    void onContinueClick() {
        dismiss();
    }
}
