/*
 * Shows the localized name and description of a coloring event in a dialog with a lighter 0.6 dim.
 * Both texts come from the BadgeImageLoader singleton, which maps the event to strings. The
 * continue button only dismisses.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.ColoringEvent;

import app.analytics.BadgeImageLoader;

import app.ui.binding.EventInfoDialogBinding;

public class ColoringEventDialog extends AppCompatDialog {
    public ColoringEventDialog(Context context, ColoringEvent event) {
        super(context, R.style.AppTheme);

        EventInfoDialogBinding binding =
                EventInfoDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.title.setText(BadgeImageLoader.getInstance().getLocalizedName(event));
        binding.text.setText(BadgeImageLoader.getInstance().getLocalizedDescription(event));
        // Lets a description taller than the text view scroll inside it instead of being clipped.
        binding.text.setMovementMethod(new ScrollingMovementMethod());

        binding.continueBtn.setOnClickListener(view -> dismiss());
    }
}
