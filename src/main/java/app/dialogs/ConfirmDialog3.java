/*
 * Shows a dimmed event dialog whose background image is loaded from the event id and its dialog
 * image, with a localized title taken from BadgeImageLoader. The go button runs the optional
 * confirm listener and then dismisses. The close button only dismisses. Both the success and the
 * error callback of the image load make the root view visible, so a failed load still ends with
 * the content shown.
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
import com.squareup.picasso.Callback;

import app.ui.binding.DialogColoringEventBinding;

public class ConfirmDialog3 extends AppCompatDialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog3(Context context, ColoringEvent coloringEvent, ConfirmListener listener) {
        super(context, R.style.AppTheme);
        DialogColoringEventBinding binding = DialogColoringEventBinding.inflate(getLayoutInflater());

        // The same root view is the content and the view whose visibility the image callbacks set.
        setContentView(binding.getRootView());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The callback is the only place visibility changes, so the content's final state depends
        // on this load reporting either success or error.
        BadgeImageLoader.getInstance().loadEventImageWithCallback(binding.background, coloringEvent.getId(), coloringEvent.getDialogImage(), new Callback() {
            @Override
            public void onError(Exception e) {
                binding.getRootView().setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess() {
                binding.getRootView().setVisibility(View.VISIBLE);
            }
        });

        // The title text comes from the event through getLocalizedAltText rather than from a
        // string resource.
        binding.title.setText(BadgeImageLoader.getInstance().getLocalizedAltText(coloringEvent));
        binding.goButton.setOnClickListener(view -> {
            onConfirmClick(listener, view);
        });
        binding.close.setOnClickListener(view -> dismiss());
    }

    /**
     * Calls the listener only when one was given, then always dismisses. Without a listener, go
     * acts like close.
     */
    private void onConfirmClick(ConfirmListener listener, View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }
}
