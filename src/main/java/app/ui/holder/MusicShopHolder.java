/*
 * Fills one music-shop row for a story with one or two tracks. It asks StoryManager whether the
 * story is unlocked and uses MusicPlayer.isPlayingTrack for the owned flags. The caller's selected
 * item and loading list set the play and loading states. The results also stay in public fields
 * after each bind. Only story6 shows the second track row; every other story hides it.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppPreferences;
import app.analytics.MusicPlayer;
import app.levels.StoryManager;
import app.ui.binding.MusicShopStoryItemBinding;

import com.jalsario.premium.coloring.book.model.MusicShopItem;

import java.util.List;

public class MusicShopHolder extends RecyclerView.ViewHolder {
    /**
     * Mirrors StoryManager's unlock state for the bound story as of the last bind.
     */
    public boolean purchased;

    public boolean firstOwned;
    public boolean secondOwned;

    /**
     * Tracks of the last bound story. secondItem and secondOwned are written only for story6, so
     * on other rows they keep values from an earlier bind.
     */
    public MusicShopItem firstItem;
    public MusicShopItem secondItem;
    public final MusicShopStoryItemBinding binding;

    public MusicShopHolder(MusicShopStoryItemBinding itemView) {
        super(itemView.getRoot());
        this.binding = itemView;
    }

    public void bind(MusicShopItem item, MusicShopItem selectedItem, List<MusicShopItem> loadingTracks) {
        // Locked stories show the buy button and text. Unlocked ones hide the text with INVISIBLE,
        // so it keeps its space.
        if (StoryManager.getInstance().isStoryUnlocked(item.getStoryId())) {
            purchased = true;
            binding.buyBtn.setVisibility(View.GONE);
            binding.musicBuyText.setVisibility(View.INVISIBLE);
        } else {
            purchased = false;
            binding.buyBtn.setVisibility(View.VISIBLE);
            binding.musicBuyText.setVisibility(View.VISIBLE);
        }
        binding.itemBg.setImageResource(item.getStoryBgRes());

        binding.storyTitle.setText(item.getTitle());

        // The first track is read from index 0, so every story passed here needs at least one
        // track.
        firstItem = item.getTracks().get(0);
        // A title containing a space may wrap to two lines; a single word stays on one line.
        if (firstItem.getTitle().contains(" ")) {
            binding.musicTitle1.setMaxLines(2);
        } else {
            binding.musicTitle1.setMaxLines(1);
        }
        binding.musicTitle1.setText(firstItem.getTitle());

        // Marked selected only when the caller's selected item has the same id; a null selection
        // leaves it unselected.
        binding.playPause1.setSelected(selectedItem != null && selectedItem.getId() == firstItem.getId());

        firstOwned = MusicPlayer.isPlayingTrack(firstItem.getId());
        // contains relies on MusicShopItem's equals, so the loading list must hold items equal to
        // these track objects.
        binding.loadingBar1.setVisibility(loadingTracks.contains(firstItem) ? View.VISIBLE : View.GONE);

        // Download and check controls appear only for unlocked stories. An owned track shows the
        // checkbox; otherwise the download button shows unless the track is loading, in which case
        // only the loading bar appears.
        if (purchased) {
            if (firstOwned) {
                binding.musicDownloadBtn1.setVisibility(View.GONE);
                binding.musicCheckBox1.setVisibility(View.VISIBLE);
            } else {
                binding.musicDownloadBtn1.setVisibility(loadingTracks.contains(firstItem) ? View.GONE : View.VISIBLE);
                binding.musicCheckBox1.setVisibility(View.GONE);
            }
        } else {
            binding.musicDownloadBtn1.setVisibility(View.GONE);
            binding.musicCheckBox1.setVisibility(View.GONE);
        }

        // The checked state is read from preferences even while the checkbox is hidden.
        binding.musicCheckBox1.setChecked(AppPreferences.isPlayTrackEnabled(firstItem.getId()));

        // only this story comes with a second track
        if (item.getStoryId().equals("story6")) {
            binding.playPause2.setVisibility(View.VISIBLE);
            binding.loadingBar2.setVisibility(View.VISIBLE);
            binding.musicCheckBox2.setVisibility(View.VISIBLE);
            binding.musicDownloadBtn2.setVisibility(View.VISIBLE);
            binding.musicTitle2.setVisibility(View.VISIBLE);

            // story6 reads its second track from index 1, so its track list needs at least two
            // entries.
            secondItem = item.getTracks().get(1);
            if (secondItem.getTitle().contains(" ")) {
                binding.musicTitle2.setMaxLines(2);
            } else {
                binding.musicTitle2.setMaxLines(1);
            }
            binding.musicTitle2.setText(secondItem.getTitle());

            binding.playPause2.setSelected(selectedItem != null && selectedItem.getId() == secondItem.getId());

            secondOwned = MusicPlayer.isPlayingTrack(secondItem.getId());
            binding.loadingBar2.setVisibility(loadingTracks.contains(secondItem) ? View.VISIBLE : View.GONE);

            if (purchased) {
                if (secondOwned) {
                    binding.musicDownloadBtn2.setVisibility(View.GONE);
                    binding.musicCheckBox2.setVisibility(View.VISIBLE);
                } else {
                    binding.musicDownloadBtn2.setVisibility(loadingTracks.contains(secondItem) ? View.GONE : View.VISIBLE);
                    binding.musicCheckBox2.setVisibility(View.GONE);
                }
            } else {
                binding.musicDownloadBtn2.setVisibility(View.GONE);
                binding.musicCheckBox2.setVisibility(View.GONE);
            }

            binding.musicCheckBox2.setChecked(AppPreferences.isPlayTrackEnabled(secondItem.getId()));
        } else {
            binding.playPause2.setVisibility(View.GONE);
            binding.loadingBar2.setVisibility(View.GONE);
            binding.musicCheckBox2.setVisibility(View.GONE);
            binding.musicDownloadBtn2.setVisibility(View.GONE);
            binding.musicTitle2.setVisibility(View.GONE);
        }
    }
}
