/*
 * Shows a non-cancelable, dimmed dialog with a loading layout. It has no buttons and never calls
 * dismiss itself, so the code that shows it must also dismiss it.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;

import app.ui.binding.DialogLoadingAdsBinding;

public class TapToDismissDialog extends AppCompatDialog {

    public TapToDismissDialog(Context context) {
        super(context, R.style.AppTheme);
        // Not cancelable, so neither back nor a tap outside closes the dialog.
        setCancelable(false);

        DialogLoadingAdsBinding binding = DialogLoadingAdsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Consumes taps on the content without doing anything
        binding.getRoot().setOnClickListener(view -> {});
    }
}
