/*
 * Presents the in-game settings panel: toggles for music, sounds, tap sound and removing finished
 * colors, a highlight-pattern picker, and a quit confirmation. Each toggle reads its current value
 * from AppPreferences, writes the inverted value back and sets the matching icon's selected state,
 * so the preferences hold the state and the icons only mirror it. Sounds and tap sound are linked:
 * switching sounds sets tap sound the same way, and turning tap sound on also enables sounds. Quit
 * is reported through QuitCallback, which is dropped after use or when the window detaches.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.game.GameView;

import app.analytics.AppPreferences;
import app.analytics.MusicPlayer;

import events.ShowFinishedColorsChangedEvent;

import areas.HighlightPattern;

public class InGameSettingsDialog extends AppCompatDialog {

    /**
     * Held so onDetachedFromWindow can close a picker that is still showing; replaced each time
     * the pattern option is tapped.
     */
    private DialogSelectHighlightPattern highlightPatternDialog;

    /**
     * Cleared after the first quit or on detach, so onQuitConfirmed runs at most once.
     */
    private QuitCallback quitCallback;

    @BindView(R.id.musicLayout)
    View musicLayout;

    @BindView(R.id.musicIcon)
    ImageView musicIcon;

    @BindView(R.id.soundsLayout)
    View soundsLayout;

    @BindView(R.id.soundsIcon)
    ImageView soundsIcon;

    @BindView(R.id.removeFinishedColorsIcon)
    ImageView removeFinishedColorsIcon;

    @BindView(R.id.highlightAreasLayout)
    ViewGroup highlightAreasLayout;

    @BindView(R.id.highlightAreasIcon)
    ImageView highlightAreasIcon;

    @BindView(R.id.highlightAreasPatternIcon)
    ImageView highlightAreasPatternIcon;

    @BindView(R.id.tapSoundLayout)
    ViewGroup tapSoundLayout;

    @BindView(R.id.tapSoundIcon)
    ImageView tapSoundIcon;

    public InGameSettingsDialog(Context context, QuitCallback quitCallback) {
        super(context, R.style.MaterialAlertDialog_MaterialComponents);

        // A tablet in landscape uses the plate layout on a transparent window; every other case
        // uses the standard layout on a solid background.
        if (App.getInstance().getResources().getBoolean(R.bool.tablet)
                && !App.getInstance().getResources().getBoolean(R.bool.portrait)) {
            setContentView(R.layout.dialog_in_game_settings_plate);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            setContentView(R.layout.dialog_in_game_settings);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fff3eb")));
        }
        // Binding must come after setContentView, and whichever layout was chosen must contain the
        // required ids.
        ButterKnife.bind(this);

        this.quitCallback = quitCallback;

        // Icons start from the stored preferences, so the panel opens showing the current state.
        setMusicSelected(AppPreferences.isMusicEnabled());
        setSoundsSelected(AppPreferences.isSoundEnabled());
        setRemoveFinishedColorsSelected(AppPreferences.isRemoveFinishedColors());
        setTapSoundSelected(AppPreferences.isSelectSettings());
        updateHighlightAreasIcon();
        updateHighlightPatternIcon();
    }

    /**
     * Refreshes the preview after the picker closes, since the picker may have stored a different
     * pattern id.
     */
    private void onHighlightDialogDismissed(DialogInterface dialog) {
        updateHighlightPatternIcon();
    }

    private void updateHighlightAreasIcon() {
        highlightAreasIcon.setImageResource(R.drawable.highlight_btn_selector);
    }

    /**
     * Linear search for the stored id. If no pattern matches, the icon keeps whatever image it
     * already had.
     */
    private void updateHighlightPatternIcon() {
        int patternId = AppPreferences.getHighlightPatternId();

        for (HighlightPattern pattern : GameView.getHighlightAreaPatterns()) {
            if (pattern.getId() == patternId) {
                highlightAreasPatternIcon.setImageResource(pattern.getPreviewResId());
                break;
            }
        }
    }

    private void setMusicSelected(boolean isMusicOn) {
        musicIcon.setSelected(isMusicOn);
    }

    private void setRemoveFinishedColorsSelected(boolean isRemoveFinishedColorsOn) {
        removeFinishedColorsIcon.setSelected(isRemoveFinishedColorsOn);
    }

    private void setSoundsSelected(boolean isSoundsOn) {
        soundsIcon.setSelected(isSoundsOn);
    }

    private void setTapSoundSelected(boolean isTapSoundOn) {
        tapSoundIcon.setSelected(isTapSoundOn);
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Closes a picker that is still open, so it is not left showing after this dialog's window
        // goes away.
        if (highlightPatternDialog != null) {
            highlightPatternDialog.dismiss();
            highlightPatternDialog = null;
        }
        quitCallback = null;
        super.onDetachedFromWindow();
    }

    @Optional
    @OnClick
    void onFakeClickArea1() {
        dismiss();
    }

    @Optional
    @OnClick
    void onFakeClickArea2() {
        // Gobble it
    }

    /**
     * Each tap creates a fresh picker and overwrites the previous reference.
     */
    @OnClick
    void onHighlightAreasIconClick() {
        highlightPatternDialog = new DialogSelectHighlightPattern(getContext());
        highlightPatternDialog.setOnDismissListener(dialog -> onHighlightDialogDismissed(dialog));
        highlightPatternDialog.show();
    }

    @OnClick
    void onMusicClick() {
        // Toggle pattern: read the stored value, invert it, store it, then mirror it into the
        // icon.
        boolean isOn = !AppPreferences.isMusicEnabled();
        AppPreferences.setMusicEnabled(isOn);
        // When music is switched on but no track passes the playable filter, track 0 is enabled so
        // playback has something to play.
        if (isOn && AppPreferences.filterPlayableTracks(MusicPlayer.getTracks()).isEmpty()) {
            AppPreferences.setPlayTrackEnabled(0, true);
        }
        setMusicSelected(isOn);

        // Playback starts or stops immediately to match the newly stored setting.
        if (isOn) {
            MusicPlayer.play(-1);
        } else {
            MusicPlayer.stop();
        }
    }

    @OnClick
    void onNoClick() {
        dismiss();
    }

    @OnClick
    void onQuitClick() {
        // The callback fires before dismiss and is then cleared, so a second tap cannot report
        // quit twice.
        if (quitCallback != null) {
            quitCallback.onQuitConfirmed();
            quitCallback = null;
        }
        dismiss();
    }

    @OnClick
    void onRemoveFinishedColorsIconClick() {
        boolean isOn = !AppPreferences.isRemoveFinishedColors();
        AppPreferences.setRemoveFinishedColors(isOn);
        setRemoveFinishedColorsSelected(isOn);

        // Only the preference changes here; the event tells subscribers to re-read it.
        EventBus.getDefault().post(new ShowFinishedColorsChangedEvent());
    }

    @OnClick
    void onSoundsClick() {
        boolean isOn = !AppPreferences.isSoundEnabled();
        AppPreferences.setSoundEnabled(isOn);
        setSoundsSelected(isOn);

        // Tap sound follows the sounds toggle. For example, turning sounds off also stores tap
        // sound as off, so both icons clear together.
        AppPreferences.setSelectSettings(isOn);
        setTapSoundSelected(isOn);
    }

    @OnClick
    void onTapSoundIconClick() {
        boolean isOn = !AppPreferences.isSelectSettings();

        AppPreferences.setSelectSettings(isOn);
        setTapSoundSelected(isOn);

        // Enabling tap sound also forces sounds on; turning tap sound off leaves sounds unchanged.
        if (isOn) {
            AppPreferences.setSoundEnabled(true);
            setSoundsSelected(true);
        }
    }

    public interface QuitCallback {
        void onQuitConfirmed();
    }
}
