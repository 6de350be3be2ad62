/*
 * Lets the user preview a music track and unlock it with gems. The play/pause button's selected
 * state records whether a preview is playing, and togglePreview keeps that state in step with
 * MusicPlayer. Any dismissal stops playback. A successful purchase records the unlock, marks the
 * track not synchronized, posts MusicTracksUnlockedEvent and closes the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import app.analytics.AppPreferences;
import app.analytics.MusicPlayer;
import app.ui.binding.BuyMusicDialogBinding;
import com.jalsario.premium.coloring.book.model.MusicShopItem;

import org.greenrobot.eventbus.EventBus;

import events.MusicTracksUnlockedEvent;

public class MusicUnlockDialog extends AppCompatDialog {
    private final BuyMusicDialogBinding binding;
    private final MusicShopItem item;

    public MusicUnlockDialog(Context context, MusicShopItem item) {
        super(context, R.style.AppTheme);
        binding = BuyMusicDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setCancelable(true);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.item = item;

        binding.buyForGemsBtn.setVisibility(View.VISIBLE);
        binding.gemsPrice.setText(String.valueOf(item.getGemsPrice()));

        // The listener is static and runs on every dismissal, whether from the close button or
        // from a purchase, so the player always stops.
        setOnDismissListener(MusicUnlockDialog::stopMusicOnDismiss);

        binding.buyPlayPause.setOnClickListener(this::togglePreview);

        binding.buyForGemsBtn.setOnClickListener(view -> purchaseMusic());
        binding.close.setOnClickListener(this::onCloseClicked);
    }

    private static void stopMusicOnDismiss(DialogInterface dialog) {
        MusicPlayer.stop();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void purchaseMusic() {
        // The gem balance is checked at tap time, not at construction, so it is current. For
        // example, 40 gems against a price of 50 shows the not-enough-gems toast and keeps the
        // dialog open.
        if (AppPreferences.getDiamonds() >= item.getGemsPrice()) {
            // The spend is keyed by "music_" plus the item id.
            AppPreferences.spendDiamonds("music_" + item.getId(), "music", item.getGemsPrice());
            AppPreferences.setTrackUnlocked(item.getId(), true);
            AppPreferences.setTrackSynchronized(item.getId(), false);
            EventBus.getDefault().post(new MusicTracksUnlockedEvent());
            // An active preview is toggled off before dismissing so the button state and the
            // player agree.
            if (binding != null && binding.buyPlayPause.isSelected()) {
                togglePreview(binding.buyPlayPause);
            }
            dismiss();
        } else {
            Toast.makeText(App.getInstance(), R.string.not_enough_gems, Toast.LENGTH_SHORT).show();
        }
    }

    private void togglePreview(View view) {
        // The selection flips first. If play fails, the selection is set back to false so the
        // button does not show a playing state, and the failure is reported as no internet
        // connection.
        view.setSelected(!view.isSelected());

        if (view.isSelected()) {
            boolean isPlaying = MusicPlayer.play(item);
            if (!isPlaying) {
                Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
            view.setSelected(isPlaying);
        } else {
            MusicPlayer.stop();
        }
    }

    public MusicShopItem getItem() {
        return item;
    }

    /**
     * Callers use this to stop a running preview and clear the button. It does nothing when
     * nothing is selected.
     */
    public void resetSelection() {
        if (binding != null && binding.buyPlayPause.isSelected()) {
            togglePreview(binding.buyPlayPause);
        }
    }
}
