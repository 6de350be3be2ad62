/*
 * Shows a dimmed, full-screen dialog with a rounded preview of one content item and two buttons.
 * The constructor inflates the layout, loads the preview through the image loader with a request
 * hook that rounds its corners, and wires the buttons. Confirm runs the optional callback and then
 * closes. Close only closes.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;

import app.ui.binding.NeedMoreDiamondsDialogBinding;

import app.levels.ContentItem;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;

import app.analytics.ImageLoader2;

public class ImageDialog extends AppCompatDialog {

    public ImageDialog(Context context, ContentItem levelInfo, ConfirmCallback callback) {
        super(context, R.style.AppTheme);

        NeedMoreDiamondsDialogBinding binding = NeedMoreDiamondsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Together these three window settings make the area around the layout see-through and
        // darken what lies behind it by 80%.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The image key joins the item's id, the fixed text ".4.0" and its name, so id 12 with
        // name "cat" gives "12.4.0cat". The method reference receives the request so its corners
        // are rounded before it loads.
        ImageLoader2.loadWithListener(levelInfo.getId() + ".4.0" + levelInfo.getName(), binding.previewView, ImageDialog::applyBlur);

        binding.ok.setOnClickListener(view -> onConfirmClick(callback, view));
        binding.closeBtn.setOnClickListener(this::onCloseClick);
    }

    private static void applyBlur(com.squareup.picasso.RequestCreator request) {
        // Adds a rounded-corner transformation (radius 12 dp, no border) to the preview request before it loads.
        request.transform(new RoundedTransformationBuilder()
                .borderWidthDp(0.0f)
                .cornerRadiusDp(12.0f)
                .oval(false)
                .build());
    }

    /**
     * The callback is optional, and a null callback still closes the dialog.
     */
    private void onConfirmClick(ConfirmCallback callback, View view) {
        if (callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Implemented by callers that must act when the user confirms. It is not called when the close
     * button is used.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

}
