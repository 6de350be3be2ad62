/*
 * Binds one music track row in the shop. It chooses between owned controls, either a download
 * button or an enabled-track checkbox, and a buy button whose label depends on how the track is
 * priced. The public isPlaying and owned fields are recomputed on every bind from the music player
 * and the stored unlock state.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.MusicShopItem;

import java.util.List;

import app.analytics.AppPreferences;
import app.analytics.MusicPlayer;

import app.ui.binding.MusicShopItemBinding;

public class MusicShopItemHolder extends RecyclerView.ViewHolder {
    public final MusicShopItemBinding binding;
    public boolean isPlaying;
    public boolean owned;

    public MusicShopItemHolder(MusicShopItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * selectedPosition is compared with this row's adapter position. loadingItems is matched with
     * contains, so MusicShopItem equality decides which rows show the loading view.
     */
    public void bind(MusicShopItem item, int selectedPosition, List<MusicShopItem> loadingItems) {
        // Titles containing a space may wrap to two lines; a single word stays on one line.
        if (item.getTitle().contains(" ")) {
            binding.musicTitle.setMaxLines(2);
        } else {
            binding.musicTitle.setMaxLines(1);
        }
        binding.musicTitle.setText(item.getTitle());
        // The play button is selected only when this holder's row is the selected (playing) one.
        binding.playPause.setSelected(getBindingAdapterPosition() == selectedPosition);
        isPlaying = MusicPlayer.isPlayingTrack(item.getId());

        binding.loading.setVisibility(loadingItems.contains(item) ? View.VISIBLE : View.GONE);

        if (AppPreferences.isTrackUnlocked(item.getId())) {
            owned = true;
            binding.musicBuyButton.setVisibility(View.GONE);
            // An owned track that is playing shows the checkbox; one that is not playing shows the
            // download button unless it is already loading.
            if (isPlaying) {
                binding.musicDownloadButton.setVisibility(View.GONE);
                binding.musicCheckBox.setVisibility(View.VISIBLE);
            } else {
                binding.musicDownloadButton.setVisibility(loadingItems.contains(item) ? View.GONE : View.VISIBLE);
                binding.musicCheckBox.setVisibility(View.GONE);
            }
        } else {
            owned = false;
            binding.musicBuyButton.setVisibility(View.VISIBLE);
            // Price label order: a gem price above zero wins, so 120 shows "120" with a gem icon.
            // Otherwise a non-empty SKU shows the buy label over the store price with no icon, and
            // anything else shows the premium label and icon.
            if (item.getGemsPrice() > 0) {
                binding.musicBuyText.setText(String.valueOf(item.getGemsPrice()));
                binding.musicBuyIcon.setImageResource(R.drawable.gem_music_icon);
                binding.musicBuyIcon.setVisibility(View.VISIBLE);
            } else if (!item.getSku().equals("")) {
                binding.musicBuyText.setText(App.getInstance().getString(R.string.buy) + "\n" + AppPreferences.getProductPrice(item.getSku()));
                binding.musicBuyIcon.setVisibility(View.GONE);
            } else {
                binding.musicBuyText.setText(App.getInstance().getString(R.string.premium));
                binding.musicBuyIcon.setImageResource(R.drawable.premium_icon_music);
                binding.musicBuyIcon.setVisibility(View.VISIBLE);
            }
            binding.musicBuyButton.setBackgroundResource(item.getBtnBg());
            binding.musicDownloadButton.setVisibility(View.GONE);
            binding.musicCheckBox.setVisibility(View.GONE);
        }
        // The checkbox state is set even when the checkbox is hidden, so it is already correct
        // when a later bind shows it.
        binding.musicCheckBox.setChecked(AppPreferences.isPlayTrackEnabled(item.getId()));
    }
}
