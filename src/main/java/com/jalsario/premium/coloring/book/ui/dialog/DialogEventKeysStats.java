/*
 * Shows how many event keys have been earned so far, with a key image chosen from the event id; OK
 * dismisses it.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.ColoringEvent;

import app.analytics.AppPreferences;

public class DialogEventKeysStats extends AppCompatDialog {
    /**
     * Indexed by the event id's number modulo 3.
     */
    private static final int[] keyRewards = new int[]{R.drawable.green_gift_key_1,
            R.drawable.green_gift_key_1,
            R.drawable.green_gift_key_1
    };

    @BindView(R.id.keys)
    TextView keys;
    @BindView(R.id.keyImage)
    ImageView keyImage;

    public DialogEventKeysStats(Context context, ColoringEvent event) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_event_keys_stats);
        // 60 percent dim behind a transparent window background.
        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ButterKnife.bind(this);

        keys.setText(String.valueOf(AppPreferences.getColoringEventEarnedKeys()));

        // event ids end with a number that selects the key image
        String[] ids = event.getId().split("event");
        // For an id like event5, base 5 gives index 2. The suffix must parse as an int, or
        // parseInt throws.
        if (ids.length == 2) {
            int base = Integer.parseInt(ids[1]);
            keyImage.setImageResource(keyRewards[base % keyRewards.length]);
        }
    }

    @OnClick
    void onOkClick() {
        dismiss();
    }
}
