/*
 * Tells the user how many keys a locked coloring event needs. The key count fills both the keys
 * label and the formatted title, and the key image is picked from the number in the event id. OK
 * dismisses it.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.ColoringEvent;

import app.ui.binding.DialogLockedEventBinding;

public class PremiumUnlockDialog extends AppCompatDialog {

    /**
     * Indexed by the event number modulo its length of three.
     */
    private final static int[] giftKeyImages = new int[]{
            R.drawable.green_gift_key_1, R.drawable.green_gift_key_1, R.drawable.green_gift_key_1
    };

    public PremiumUnlockDialog(Context context, ColoringEvent event) {
        super(context, R.style.AppTheme);
        DialogLockedEventBinding binding =
                DialogLockedEventBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Dims the screen behind by 0.6 and clears the window background.
        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.keys.setText(String.valueOf(event.getKeys()));

        // An id such as "event5" splits into "" and "5", so eventNo is 5 and the index is 5 % 3 =
        // 2. An id without exactly one "event" separator keeps the layout's default image, and the
        // part after the separator must parse as an integer.
        String[] idParts = event.getId().split("event");
        if (idParts.length == 2) {
            int eventNo = Integer.parseInt(idParts[1]);
            binding.keyImage.setImageResource(giftKeyImages[eventNo % giftKeyImages.length]);
        }

        binding.title.setText(
                App.getInstance().getResources()
                        .getString(R.string.event_info_title, event.getKeys()));

        binding.okBtn.setOnClickListener((v) -> dismiss());
    }
}
