/*
 * Offers one music track for gems, with a preview toggle. The play/pause view's selected state
 * means "preview playing": onPlayPauseClick flips it and starts or stops MusicPlayer, and
 * stopPlaybackIfPlaying and a successful purchase reuse it to stop playback. Any dismissal also
 * stops the player through the dismiss listener. A purchase spends gems, marks the track unlocked
 * but not enabled for play, and posts MusicTracksUnlockedEvent.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.MusicShopItem;

import app.analytics.AppPreferences;
import app.analytics.MusicPlayer;

import events.MusicTracksUnlockedEvent;

public class BuyMusicDialog extends AppCompatDialog {

    @BindView(R.id.buyForGemsBtn)
    ViewGroup buyForGemsBtn;

    @BindView(R.id.gemsPrice)
    TextView gemsPrice;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.buyPlayPause)
    View playPause;

    private final MusicShopItem musicItem;

    public BuyMusicDialog(Context context, MusicShopItem musicItem) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_buy_music);
        setCancelable(true);

        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.musicItem = musicItem;

        buyForGemsBtn.setVisibility(View.VISIBLE);
        gemsPrice.setText(String.valueOf(musicItem.getGemsPrice()));

        // Covers every way the dialog closes, including a cancel by back press, since the dialog
        // is cancelable.
        setOnDismissListener(BuyMusicDialog::stopPreview);
    }

    private static void stopPreview(DialogInterface di) {
        MusicPlayer.stop();
    }

    @OnClick
    void onPlayPauseClick(View v) {
        // Toggles first, then trusts MusicPlayer's result for a start request: if play returns
        // false, the toast appears and the view goes back to unselected.
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            boolean isPlaying = MusicPlayer.play(musicItem);
            if (!isPlaying) {
                Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
            v.setSelected(isPlaying);
        } else {
            MusicPlayer.stop();
        }
    }

    public MusicShopItem getMusicItem() {
        return musicItem;
    }

    public void stopPlaybackIfPlaying() {
        if (playPause.isSelected()) {
            onPlayPauseClick(playPause);
        }
    }

    @OnClick
    void onBuyForGemsClick() {
        // Having exactly the price is enough: 50 gems buys a 50-gem track.
        if (AppPreferences.getDiamonds() >= musicItem.getGemsPrice()) {
            AppPreferences.spendDiamonds("music_" + musicItem.getId(), "music", musicItem.getGemsPrice());

            AppPreferences.setTrackUnlocked(musicItem.getId(), true); // make it bought
            AppPreferences.setPlayTrackEnabled(musicItem.getId(), false); // make it unselected
            EventBus.getDefault().post(new MusicTracksUnlockedEvent());
            // Stops the preview before dismissing; the dismiss listener would also stop the
            // player, but only this path resets the toggle's selected state.
            if (playPause.isSelected()) {
                onPlayPauseClick(playPause);
            }
            dismiss();
        } else {
            Toast.makeText(App.getInstance(), R.string.not_enough_gems, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

}
