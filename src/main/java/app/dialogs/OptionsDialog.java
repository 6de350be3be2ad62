/*
 * Asks how to share a picture. The GIF image and label both call onOptionThree, the PNG image and
 * label both call onOptionTwo, and the close button calls onOptionOne. The dialog never dismisses
 * itself, so the listener's callbacks must close it.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;

import app.ui.binding.SharePictureTypeBinding;

public class OptionsDialog extends AppCompatDialog {

    public OptionsDialog(Context context, OptionListener listener) {
        super(context, R.style.AppTheme);
        SharePictureTypeBinding binding =
                SharePictureTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Each image and its label route to the same callback, so tapping either one has the same
        // effect.
        binding.gifPicture.setOnClickListener(v -> onFirstClick(listener, v));
        binding.gifText.setOnClickListener(v -> onSecondClick(listener, v));
        binding.pngPicture.setOnClickListener(v -> onThirdClick(listener, v));
        binding.pngText.setOnClickListener(v -> onFourthClick(listener, v));
        binding.closeBtn.setOnClickListener(v -> onFifthClick(listener, v));
    }

    /**
     * The listener is called without a null check, so the constructor needs a non-null listener
     * for clicks to work.
     */
    private static void onFirstClick(OptionListener listener, View v) {
        listener.onOptionThree();
    }

    private static void onSecondClick(OptionListener listener, View v) {
        listener.onOptionThree();
    }

    private static void onThirdClick(OptionListener listener, View v) {
        listener.onOptionTwo();
    }

    private static void onFourthClick(OptionListener listener, View v) {
        listener.onOptionTwo();
    }

    private static void onFifthClick(OptionListener listener, View v) {
        listener.onOptionOne();
    }

    public interface OptionListener {
        void onOptionOne();
        void onOptionTwo();
        void onOptionThree();
    }
}
