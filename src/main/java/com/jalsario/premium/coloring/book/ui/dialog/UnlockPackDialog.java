/*
 * Offers to unlock a content pack for diamonds, showing its preview and name, and either its price
 * or a not-enough message. The balance in AppPreferences is compared with the pack's unlock price
 * twice: once when the dialog is built and again on confirm. Confirming with enough diamonds
 * spends them, records the unlock in PackRepository and on the Pack object, and logs an analytics
 * event. The premium option posts an event so another part of the app can show the premium offer.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Pack;
import com.squareup.picasso.Picasso;

import com.jalsario.premium.coloring.book.event.ShowPremiumDialogEvent;

import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.levels.PackRepository;
import app.analytics.AppPreferences;

public class UnlockPackDialog extends AppCompatDialog {

    @BindView(R.id.message)
    TextView message;

    @BindView(R.id.packPreview)
    ImageView packPreView;

    @BindView(R.id.packTitle)
    TextView packTitle;

    @BindView(R.id.cancel)
    View cancel;

    private final Pack pack;

    public UnlockPackDialog(Context context, Pack pack) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_unlock_pack);
        setCancelable(true);
        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.pack = pack;
        // Packs that are not preinstalled load their preview from getPreviewId, and preinstalled
        // packs load it from a resource id.
        if (!pack.isPreInstalled()) {
            Picasso
                    .get()
                    .load(pack.getPreviewId())
                    .into(packPreView);
        } else {
            Picasso
                    .get()
                    .load(pack.getPreviewResId())
                    .into(packPreView);
        }
        packTitle.setText(pack.getName());
        // Example: with 120 diamonds and a price of 100, the formatted price message is shown.
        // With 50 diamonds, the not-enough text is shown and cancel is hidden, leaving ok to close
        // the dialog.
        if (AppPreferences.getDiamonds() >= pack.getUnlockPrice()) {
            message.setText((String.format(getContext().getString(R.string.unlock_pack_pattern), pack.getUnlockPrice())));
        } else {
            message.setText(R.string.not_enough_gens_to_unlock_pack);
            cancel.setVisibility(View.GONE);
        }
    }

    @OnClick
    void onCancelClick() {
        dismiss();
    }

    @OnClick
    void onOkClick() {
        // Checked again because the balance may have changed since construction; when it is short,
        // ok only closes the dialog.
        if (AppPreferences.getDiamonds() >= pack.getUnlockPrice()) {
            AppPreferences.spendDiamonds("pack", "content", pack.getUnlockPrice());
            // Both the repository and this Pack instance are updated, so callers holding the same
            // object see it unlocked without reloading.
            PackRepository.getInstance().setPackUnlocked(pack.getId(), true);
            pack.setUnlocked(true);
            Analytics.logEventWithItem(Analytics.AnalyticsEvent.PackUnlocked, pack.getId());
        }
        dismiss();
    }

    @OnClick
    void onPremiumClick() {
        // Posts the event before dismissing, so the request goes out even though this dialog
        // closes right after.
        EventBus.getDefault().post(new ShowPremiumDialogEvent());
        dismiss();
    }

}
