/*
 * Lets the user set music for one story. A switch turns music on or off, and for stories with
 * their own audio, a radio group picks between the story soundtrack and the default playlist.
 * Every change is saved and applied to the MusicPlayer at once, so close and OK only dismiss. The
 * soundtrack choice stored in StoryManager decides what plays when music is switched back on.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.BaseStory;

import app.levels.StoryManager;

import app.analytics.AppPreferences;
import app.analytics.MusicPlayer;

import app.ui.binding.StoryMusicSettingsBinding;

public class StoryDialog2 extends AppCompatDialog {
    public StoryDialog2(Context context, BaseStory story) {
        super(context, R.style.AppTheme);

        StoryMusicSettingsBinding binding =
                StoryMusicSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Only these three story ids get a custom label on the soundtrack option; any other id
        // keeps the layout's text.
        switch (story.getId()) {
            case "story6":
                binding.detectiveRadio.setText(R.string.detective_music);
                break;
            case "story7":
                binding.detectiveRadio.setText(R.string.begin_story_7_text);
                break;
            case "story8":
                binding.detectiveRadio.setText(R.string.begin_story_8_text);
                break;
        }

        // The switch gets its saved state before the listener is attached, so showing that state
        // starts or stops no playback.
        binding.musicSwitch.setChecked(AppPreferences.isMusicEnabled());
        binding.musicSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onStoryToggled(story, buttonView, isChecked)
        );

        // Only stories with their own soundtrack offer a choice of music
        if (!TextUtils.isEmpty(story.getAudio())) {
            // The saved choice is checked here before the listener exists, for the same reason:
            // opening the dialog does not restart the music.
            binding.musicSelector.check((StoryManager.getInstance()
                    .isPlaySoundtrack(story.getId()) ? binding.detectiveRadio : binding.defaultRadio).getId());

            binding.musicSelector.setOnCheckedChangeListener(
                    (group, checkedId) -> onStoryOptionChecked(binding, story, group, checkedId)
            );
        }

        binding.closeButton.setOnClickListener(this::onCloseClick);

        binding.okButton.setOnClickListener(this::onDoneClick);
    }

    /**
     * Saves the switch state first. Switching off stops playback. Switching on plays the default
     * playlist from track 0 when the story has no audio or its soundtrack is not chosen, and the
     * story soundtrack otherwise. Each path stops current playback before starting.
     */
    private static void onStoryToggled(BaseStory story, CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setMusicEnabled(isChecked);
        if (!isChecked) {
            MusicPlayer.stop();
        } else if (TextUtils.isEmpty(story.getAudio())
                || !StoryManager.getInstance().isPlaySoundtrack(story.getId())) {
            // If no track passes the playable filter, track 0 is enabled so that play(0) has
            // something to play.
            if (AppPreferences.filterPlayableTracks(MusicPlayer.getTracks()).isEmpty()) {
                AppPreferences.setPlayTrackEnabled(0, true);
            }

            MusicPlayer.setStory(null);
            MusicPlayer.stop();
            MusicPlayer.play(0);
        } else {
            MusicPlayer.setStory(story);
            MusicPlayer.stop();
            MusicPlayer.playStory(story);
        }
    }

    /**
     * Stops playback first, then saves the choice and starts the matching source. A checked id
     * matching neither radio leaves the music stopped.
     */
    private static void onStoryOptionChecked(StoryMusicSettingsBinding binding, BaseStory story, RadioGroup group, int checkedId) {
        MusicPlayer.stop();
        if (checkedId == binding.detectiveRadio.getId()) {
            MusicPlayer.setStory(story);
            StoryManager.getInstance().setPlaySoundtrack(story.getId(), true);
            MusicPlayer.playStory(story);
        } else if (checkedId == binding.defaultRadio.getId()) {
            MusicPlayer.setStory(null);
            StoryManager.getInstance().setPlaySoundtrack(story.getId(), false);
            MusicPlayer.play(0);
        }
    }

    /**
     * Close and OK both only dismiss, because each change was already saved and applied when it
     * was made.
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    private void onDoneClick(View view) {
        dismiss();
    }
}
