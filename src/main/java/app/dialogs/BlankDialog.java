/*
 * Shows a non-cancelable, dimmed dialog holding only the progress layout, with no buttons or
 * listeners, so whoever shows it must also dismiss it.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import app.ui.binding.DialogProgressBinding;

import com.jalsario.premium.coloring.book.R;

public class BlankDialog extends AppCompatDialog {
    public BlankDialog(Context context) {
        super(context, R.style.AppTheme);
        DialogProgressBinding binding = DialogProgressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dim is 0.7 here, a little lighter than the 0.8 used by the other overlay dialogs; the
        // FLAG_DIM_BEHIND flag below is what makes dimAmount take effect.
        lp.dimAmount = 0.7f;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
