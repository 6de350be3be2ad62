/*
 * Shows a dimmed dialog for a locked event. It fills in the event's key count, a key image picked
 * from the event id, and a title built from the key count; the OK button only dismisses it.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.ColoringEvent;

public class DialogLockedEvent extends AppCompatDialog {
    /**
     * Indexed by the event number modulo the array length, so any number maps to one of the three
     * entries.
     */
    private static final int[] keyDrawables = {R.drawable.green_gift_key_1, R.drawable.green_gift_key_1, R.drawable.green_gift_key_1};

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.keys)
    TextView keys;
    @BindView(R.id.keyImage)
    ImageView keyImage;

    public DialogLockedEvent(Context context, ColoringEvent coloringEvent) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_locked_event);
        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ButterKnife.bind(this);

        keys.setText(String.valueOf(coloringEvent.getKeys()));

        // An id like "event7" splits into "" and "7", giving index 7 % 3 = 1. An id that does not
        // split into exactly two parts keeps the layout's image, and a non-numeric suffix makes
        // parseInt throw.
        String[] eventInfo = coloringEvent.getId().split("event");
        if (eventInfo.length == 2) {
            int eventNumber = Integer.parseInt(eventInfo[1]);
            keyImage.setImageResource(keyDrawables[eventNumber % keyDrawables.length]);
        }

        title.setText(App.getInstance().getResources().getString(R.string.event_info_title, coloringEvent.getKeys()));
    }

    @OnClick
    void onOkClick() {
        dismiss();
    }
}
