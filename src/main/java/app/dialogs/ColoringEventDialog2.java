/*
 * Shows a dimmed dialog with a transparent window background and an event's poster thumbnail. The
 * OK button runs the optional confirm listener and then dismisses. The close button only
 * dismisses.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.ColoringEvent;

import app.analytics.BadgeImageLoader;

import app.ui.binding.NoEventGemsDialogBinding;

public class ColoringEventDialog2 extends AppCompatDialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    public ColoringEventDialog2(Context context, ColoringEvent event, ConfirmListener listener) {
        super(context, R.style.AppTheme);
        NoEventGemsDialogBinding binding = NoEventGemsDialogBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // The window behind is dimmed at 0.8, which takes effect with FLAG_DIM_BEHIND. The
        // transparent background leaves only the inflated layout visible, without the theme's
        // window frame.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The thumbnail is looked up by the event id and its poster image, and no load callback is
        // passed.
        BadgeImageLoader.getInstance().loadEventThumbnail(binding.previewView, event.getId(), event.getPosterImage(), null);
        binding.ok.setOnClickListener(view -> {
            onConfirmClick(listener, view);
        });
        binding.closeBtn.setOnClickListener(view -> dismiss());
    }

    /**
     * The listener runs before dismiss, so the caller acts while the dialog is still showing. With
     * a null listener, OK behaves exactly like close.
     */
    private void onConfirmClick(ConfirmListener listener, View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }
}
