/*
 * Shows how many coloring-event keys the user has earned and picks the key artwork from the
 * numeric suffix of the active event's id; OK closes the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import app.analytics.AppPreferences;
import app.ui.binding.EventKeysStatsDialogBinding;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.ColoringEvent;

public class EventDialog extends AppCompatDialog {
    public EventDialog(Context context, ColoringEvent activeEvent) {
        super(context, R.style.AppTheme);
        EventKeysStatsDialogBinding binding = EventKeysStatsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.keys.setText(String.valueOf(AppPreferences.getColoringEventEarnedKeys()));
        // An id such as "event7" splits into ["", "7"], giving event number 7 and image index 7 %
        // 3 = 1. Ids without exactly one "event" separator keep the layout's default image, and a
        // non-numeric suffix makes parseInt throw.
        String[] split = activeEvent.getId().split("event");
        if (split.length == 2) {
            int eventNumber = Integer.parseInt(split[1]);
            int keyImageIndex = eventNumber % keyImages.length;
            binding.keyImage.setImageResource(keyImages[keyImageIndex]);
        }

        binding.okBtn.setOnClickListener(v -> dismiss());
    }

    private static final int[] keyImages = new int[]{R.drawable.green_gift_key_1,
            R.drawable.green_gift_key_1,
            R.drawable.green_gift_key_1};

}
