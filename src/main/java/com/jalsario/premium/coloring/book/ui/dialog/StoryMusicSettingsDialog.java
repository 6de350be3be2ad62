/*
 * Lets the user toggle app music and, for stories that have their own audio, choose between the
 * story soundtrack and the default tracks. The switch writes the music preference and restarts
 * playback through MusicPlayer, while the radio group writes the per-story soundtrack choice to
 * StoryManager and switches playback. Both handlers are static and get the story from the lambdas
 * that capture it. The views take their saved state before any listener is attached, so restoring
 * that state does not start or stop playback.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.BaseStory;

import app.analytics.AppPreferences;
import app.levels.StoryManager;
import app.analytics.MusicPlayer;

public class StoryMusicSettingsDialog extends AppCompatDialog {
    @BindView(R.id.musicSettingsSwitch)
    SwitchCompat musicSwitch;
    @BindView(R.id.musicSelector)
    RadioGroup musicSelector;
    @BindView(R.id.detectiveRadioBtn)
    RadioButton detectiveRadioBtn;
    @BindView(R.id.defaultRadioBtn)
    RadioButton defaultRadioBtn;


    public StoryMusicSettingsDialog(Context context, BaseStory story) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_story_music_settings);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8F;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The story-specific music option is labelled per story
        switch (story.getId()) {
            case "story6": {
                detectiveRadioBtn.setText(R.string.detective_music);
                break;
            }
            case "story7": {
                detectiveRadioBtn.setText(R.string.begin_story_7_text);
                break;
            }
            case "story8": {
                detectiveRadioBtn.setText(R.string.begin_story_8_text);
                break;
            }
        }

        musicSwitch.setChecked(AppPreferences.isMusicEnabled());
        musicSwitch.setOnCheckedChangeListener((s, isChecked) -> onMusicSwitchChanged(story, s, isChecked));

        // Without story audio the selector stays at its layout default and gets no listener, so
        // changing it has no effect.
        if (!TextUtils.isEmpty(story.getAudio())) {
            musicSelector.check(StoryManager.getInstance().isPlaySoundtrack(story.getId()) ? R.id.detectiveRadioBtn : R.id.defaultRadioBtn);
            musicSelector.setOnCheckedChangeListener((g, c) -> onMusicSelectionChanged(story, g, c));
        }
    }

    /**
     * Turning music on picks the source: the story soundtrack when the story has audio and its
     * soundtrack is chosen, otherwise track 0 of the default list. If no track passes the playable
     * filter, track 0 is enabled first so at least one track is playable before play(0).
     */
    private static void onMusicSwitchChanged(BaseStory story, CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setMusicEnabled(isChecked);
        if (!isChecked) {
            MusicPlayer.stop();
        } else {
            if (!TextUtils.isEmpty(story.getAudio()) && StoryManager.getInstance().isPlaySoundtrack(story.getId())) {
                MusicPlayer.setStory(story);
                MusicPlayer.stop();
                MusicPlayer.playStory(story);
            } else {
                if (AppPreferences.filterPlayableTracks(MusicPlayer.getTracks()).isEmpty()) {
                    AppPreferences.setPlayTrackEnabled(0, true);
                }
                MusicPlayer.setStory(null);
                MusicPlayer.stop();
                MusicPlayer.play(0);
            }
        }
    }

    /**
     * Stops current playback, then stores the choice for this story and starts the matching
     * source; an id matching neither button leaves the music stopped.
     */
    private static void onMusicSelectionChanged(BaseStory story, RadioGroup group, int checkedId) {
        MusicPlayer.stop();
        if (checkedId == R.id.defaultRadioBtn) {
            MusicPlayer.setStory(null);
            StoryManager.getInstance().setPlaySoundtrack(story.getId(), false);
            MusicPlayer.play(0);
        } else if (checkedId == R.id.detectiveRadioBtn) {
            MusicPlayer.setStory(story);
            StoryManager.getInstance().setPlaySoundtrack(story.getId(), true);
            MusicPlayer.playStory(story);
        }
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }
}
