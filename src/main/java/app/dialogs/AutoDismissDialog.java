/*
 * Shows a cancelable, dimmed dialog with a transparent window background that closes itself after
 * three seconds unless the user has already closed it.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import app.ui.binding.BonusSlideBinding;

import com.jalsario.premium.coloring.book.R;

public class AutoDismissDialog extends AppCompatDialog {
    public AutoDismissDialog(Context context, String message) {
        super(context, R.style.AppTheme);
        BonusSlideBinding binding = BonusSlideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The delayed task is queued on the root view from the constructor, and the isShowing
        // check stops a dialog the user has already closed from being dismissed a second time.
        binding.getRoot().postDelayed(this::dismissIfShowing, 3000);
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
}
