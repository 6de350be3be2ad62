/*
 * Shows the in-game settings panel, whose icons mirror stored preferences and whose rows flip
 * them. The constructor picks one of two layouts and copies the needed views into fields and
 * locals. It then sets each icon's selected state from the stored values and wires the click
 * handlers. Each toggle writes the new value to preferences before updating its icon, so the icon
 * follows what was stored. The pattern row opens a second picker dialog whose dismissal refreshes
 * the preview. The quit-yes button passes the choice to the caller's callback before closing.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import areas.HighlightPattern;

import com.jalsario.crosspromo.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.game.GameView;

import org.greenrobot.eventbus.EventBus;

import app.analytics.AppPreferences;
import app.analytics.MusicPlayer;
import app.ui.binding.InGameSettingsDialogBinding;
import app.ui.binding.DialogInGameSettingsPlateBinding;

import events.ShowFinishedColorsChangedEvent;

public class SettingsDialog extends AppCompatDialog {

    /**
     * Shows the music-enabled state. musicButton shows the sound setting, vibrationButton shows
     * remove-finished-colors and fillButton shows the select setting, as assigned from the binding
     * fields below.
     */
    private final ImageView hintsButton;
    private final ImageView musicButton;
    private final ImageView vibrationButton;
    private final ImageView fillButton;
    private final ImageView patternButton;
    private final ImageView patternPreview;
    /**
     * The open pattern picker, kept so it can be closed when this dialog leaves the window. It is
     * null until the picker is first opened and again after detach.
     */
    private PatternPickerDialog pickerDialog;

    public SettingsDialog(Context context, ChoiceCallback callback) {
        super(context, R.style.MaterialAlertDialog_MaterialComponents);

        View closeButton;
        View fakeClickArea1;
        View fakeClickArea2;
        View musicLayout;
        View soundsLayout;
        View removeFinishedColorsLayout;
        View highlightAreasLayout;
        View tapSoundLayout;
        View quitYesBtn;
        View quitNoBtn;

        // Tablets in landscape get the plate layout with a transparent window. Phones and tablets
        // in portrait get the full layout on a solid background. Both branches must assign every
        // local and every final field, since the code after the branch uses them all.
        if (App.getInstance().getResources().getBoolean(com.jalsario.premium.coloring.book.R.bool.tablet)
                && !App.getInstance().getResources().getBoolean(com.jalsario.premium.coloring.book.R.bool.portrait)) {
            DialogInGameSettingsPlateBinding binding = DialogInGameSettingsPlateBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // In this layout the whole root frame is the dismiss area, so a tap on it that no
            // child consumes closes the dialog.
            fakeClickArea1 = binding.rootFrame;
            fakeClickArea2 = binding.fakeClickArea2;

            closeButton = binding.close;
            musicLayout = binding.musicLayout;
            soundsLayout = binding.soundsLayout;
            removeFinishedColorsLayout = binding.removeFinishedColorsLayout;
            highlightAreasLayout = binding.highlightAreasLayout;
            tapSoundLayout = binding.tapSoundLayout;

            quitYesBtn = binding.quitYesBtn;
            quitNoBtn = binding.quitNoBtn;

            hintsButton = binding.musicIcon;
            musicButton = binding.soundsIcon;
            vibrationButton = binding.removeFinishedColorsIcon;
            patternButton = binding.highlightAreasIcon;
            patternPreview = binding.highlightAreasPatternIcon;
            fillButton = binding.tapSoundIcon;
        } else {
            InGameSettingsDialogBinding binding = InGameSettingsDialogBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fff3eb")));

            fakeClickArea1 = binding.fakeClickArea1;
            fakeClickArea2 = binding.fakeClickArea2;

            closeButton = binding.closeButton;
            musicLayout = binding.musicLayout;
            soundsLayout = binding.soundsLayout;
            removeFinishedColorsLayout = binding.removeFinishedColorsLayout;
            highlightAreasLayout = binding.highlightAreasLayout;
            tapSoundLayout = binding.tapSoundLayout;

            quitYesBtn = binding.quitYesButton;
            quitNoBtn = binding.quitNoButton;

            hintsButton = binding.musicIcon;
            musicButton = binding.soundsIcon;
            vibrationButton = binding.removeFinishedColorsIcon;
            patternButton = binding.highlightAreasIcon;
            patternPreview = binding.highlightAreasPatternIcon;
            fillButton = binding.tapSoundIcon;
        }

        // Icons are set from the stored values before any click handler is attached, so the first
        // toggle starts from the state the user sees.
        setHintsChecked(AppPreferences.isMusicEnabled());
        setMusicChecked(AppPreferences.isSoundEnabled());
        setVibrationChecked(AppPreferences.isRemoveFinishedColors());
        setFillChecked(AppPreferences.isSelectSettings());
        setupPatternButton();
        refreshPatternPreview();

        // Closes the dialog without running the callback.
        fakeClickArea1.setOnClickListener(view -> dismiss());
        // Swallows clicks so they don't reach the dismissing area
        fakeClickArea2.setOnClickListener(view -> {});

        closeButton.setOnClickListener(this::onCloseClick);
        musicLayout.setOnClickListener(this::onHintsClick);
        soundsLayout.setOnClickListener(this::onMusicClick);
        removeFinishedColorsLayout.setOnClickListener(this::onVibrationClick);
        highlightAreasLayout.setOnClickListener(this::onPatternsClick);
        tapSoundLayout.setOnClickListener(this::onFillClick);
        quitNoBtn.setOnClickListener(this::onDoneClick);
        // Only the yes button reaches the caller. Close, the no button and the outside area only
        // dismiss.
        quitYesBtn.setOnClickListener(view -> onConfirmClick(callback, view));
    }

    private void setupPatternButton() {
        patternButton.setImageResource(com.jalsario.premium.coloring.book.R.drawable.highlight_btn_selector);
    }

    /**
     * Searches the pattern list for the stored id. If no entry matches, the preview keeps the
     * image it already shows.
     */
    private void refreshPatternPreview() {
        int storedPatternId = AppPreferences.getHighlightPatternId();
        for (HighlightPattern pattern : GameView.getHighlightAreaPatterns()) {
            if (pattern.getId() == storedPatternId) {
                patternPreview.setImageResource(pattern.getPreviewResId());
                break;
            }
        }
    }

    private void setHintsChecked(boolean checked) {
        hintsButton.setSelected(checked);
    }

    private void setVibrationChecked(boolean checked) {
        vibrationButton.setSelected(checked);
    }

    private void setMusicChecked(boolean checked) {
        musicButton.setSelected(checked);
    }

    private void setFillChecked(boolean checked) {
        fillButton.setSelected(checked);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onHintsClick(View view) {
        toggleHints();
    }

    private void onMusicClick(View view) {
        toggleMusic();
    }

    private void onVibrationClick(View view) {
        toggleVibration();
    }

    private void onPatternsClick(View view) {
        openPatternPicker();
    }

    private void onFillClick(View view) {
        toggleFill();
    }

    private void onDoneClick(View view) {
        dismiss();
    }

    /**
     * The callback is used without a null check, so callers must pass a non-null one.
     */
    private void onConfirmClick(ChoiceCallback callback, View view) {
        callback.onChoice();
        dismiss();
    }

    /**
     * Runs the lookup again after the picker closes, so a newly chosen pattern shows at once.
     */
    private void onPatternPickerDismissed(DialogInterface dialog) {
        refreshPatternPreview();
    }

    private void openPatternPicker() {
        pickerDialog = new PatternPickerDialog(getContext());
        pickerDialog.setOnDismissListener(this::onPatternPickerDismissed);
        pickerDialog.show();
    }

    /**
     * Flips the stored music preference. When music is turned on with no playable tracks, the
     * first track is enabled first so playback has something to start. Turning music off stops the
     * player.
     */
    private void toggleHints() {
        boolean menuMusicEnabled = !AppPreferences.isMusicEnabled();
        AppPreferences.setMusicEnabled(menuMusicEnabled);
        if (menuMusicEnabled && AppPreferences.filterPlayableTracks(MusicPlayer.getTracks()).isEmpty()) {
            AppPreferences.setPlayTrackEnabled(0, true);
        }
        setHintsChecked(menuMusicEnabled);
        if (menuMusicEnabled) {
            MusicPlayer.play(-1);
        } else {
            MusicPlayer.stop();
        }
    }

    /**
     * Posts an event after saving so that views elsewhere that show finished colors can reload the
     * setting.
     */
    private void toggleVibration() {
        boolean showProgressEnabled = !AppPreferences.isRemoveFinishedColors();
        AppPreferences.setRemoveFinishedColors(showProgressEnabled);
        setVibrationChecked(showProgressEnabled);
        EventBus.getDefault().post(new ShowFinishedColorsChangedEvent());
    }

    /**
     * Sound and the select setting receive the same new value. Turning sound off also turns the
     * select setting off, and turning sound on turns both on.
     */
    private void toggleMusic() {
        boolean gameMusicEnabled = !AppPreferences.isSoundEnabled();
        AppPreferences.setSoundEnabled(gameMusicEnabled);
        setMusicChecked(gameMusicEnabled);
        AppPreferences.setSelectSettings(gameMusicEnabled);
        setFillChecked(gameMusicEnabled);
    }

    /**
     * Turning the select setting on forces sound on as well, while turning it off leaves sound
     * unchanged. After either this toggle or toggleMusic, select is on only if sound is on.
     */
    private void toggleFill() {
        boolean selectSettingsEnabled = !AppPreferences.isSelectSettings();
        AppPreferences.setSelectSettings(selectSettingsEnabled);
        setFillChecked(selectSettingsEnabled);
        if (selectSettingsEnabled) {
            AppPreferences.setSoundEnabled(true);
            setMusicChecked(true);
        }
    }

    /**
     * Closes the pattern picker together with this dialog so the picker is not left on screen
     * alone.
     */
    @Override
    public void onDetachedFromWindow() {
        if (pickerDialog != null) {
            pickerDialog.dismiss();
            pickerDialog = null;
        }
        super.onDetachedFromWindow();
    }

    public interface ChoiceCallback {
        void onChoice();
    }

}
