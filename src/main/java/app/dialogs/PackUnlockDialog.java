/*
 * Asks the user to unlock a content pack with gems, showing the pack's preview image and name. It
 * also shows either the price message or a not-enough-gems message. Confirming spends gems,
 * records the unlock in PackRepository and on the Pack object, and logs analytics. The premium
 * layout posts ShowPremiumDialogEvent instead. Every button path closes the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.levels.PackRepository;
import app.ui.binding.UnlockPackDialogBinding;
import com.jalsario.premium.coloring.book.model.Pack;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.event.ShowPremiumDialogEvent;

public class PackUnlockDialog extends AppCompatDialog {
    private final Pack pack;

    public PackUnlockDialog(Context activity, Pack pack) {
        super(activity, R.style.AppTheme);
        final UnlockPackDialogBinding binding = UnlockPackDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.pack = pack;

        // Pre-installed packs load their preview from a resource id, and all others load from the
        // preview id.
        RequestCreator preview = pack.isPreInstalled()
                ? Picasso.get().load(pack.getPreviewResId())
                : Picasso.get().load(pack.getPreviewId());
        preview.into(binding.packPreview);

        binding.packTitle.setText(pack.getName());

        // When the user cannot afford the pack, the cancel button is hidden and only OK remains.
        // OK then just dismisses, because unlockPack checks the balance again.
        if (AppPreferences.getDiamonds() >= pack.getUnlockPrice()) {
            binding.message.setText(String.format(getContext().getString(R.string.unlock_pack_pattern), pack.getUnlockPrice()));
        } else {
            binding.message.setText(R.string.not_enough_gens_to_unlock_pack);
            binding.cancelButton.setVisibility(View.GONE);
        }

        binding.okButton.setOnClickListener(view -> unlockPack());

        binding.cancelButton.setOnClickListener(view -> dismiss());

        binding.goPremiumLayout.setOnClickListener(this::onShopClicked);
    }

    private void onShopClicked(View view) {
        openShop();
    }

    private void unlockPack() {
        if (AppPreferences.getDiamonds() >= pack.getUnlockPrice()) {
            AppPreferences.spendDiamonds("pack", "content", pack.getUnlockPrice());
            PackRepository.getInstance().setPackUnlocked(pack.getId(), true);
            // The in-memory Pack is updated as well as the repository, so code holding this object
            // sees the unlock without reloading.
            pack.setUnlocked(true);

            Analytics.logEventWithItem(Analytics.AnalyticsEvent.PackUnlocked, pack.getId());
        }

        // The dialog is dismissed whether or not the unlock happened.
        dismiss();
    }

    private void openShop() {
        // The event is posted before dismissing so the premium screen request goes out from this
        // dialog's click.
        EventBus.getDefault().post(new ShowPremiumDialogEvent());
        dismiss();
    }
}
