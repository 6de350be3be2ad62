/*
 * Shows a non-cancelable, dimmed dialog with a content item's preview image drawn with rounded
 * corners. Its only button posts a LevelSelectedEvent for the item and dismisses, so that button
 * is the only way the dialog closes itself.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.squareup.picasso.RequestCreator;

import app.levels.ContentItem;

import app.analytics.ImageLoader2;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;

import app.ui.binding.DialogLevelUnlockedBinding;

import org.greenrobot.eventbus.EventBus;

import events.LevelSelectedEvent;

public class PromoDialog extends AppCompatDialog {

    public PromoDialog(Context context, ContentItem contentItem) {
        super(context, R.style.AppTheme);

        DialogLevelUnlockedBinding binding = DialogLevelUnlockedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The image key joins the item id, the fixed text ".4.0" and the item name; for example,
        // id 7 and name "cat" give "7.4.0cat".
        ImageLoader2.loadWithListener(contentItem.getId() + ".4.0" + contentItem.getName(),
                binding.previewImage, PromoDialog::applyBlur);

        binding.okButton.setOnClickListener(view -> onClaimClick(contentItem, view));
    }

    /**
     * Adds a rounded-corner transformation with radius 12, no border and no oval shape to the
     * request that ImageLoader2 passes in.
     */
    private static void applyBlur(RequestCreator requestCreator) {
        requestCreator.transform(new RoundedTransformationBuilder().borderWidth(0f).cornerRadius(12f).oval(false).build());
    }

    /**
     * The event is posted before dismiss, with the same item the dialog was built for.
     */
    private void onClaimClick(ContentItem item, View view) {
        EventBus.getDefault().post(new LevelSelectedEvent(item));
        dismiss();
    }
}
