/*
 * Binds one music shop row. It shows the track title, a play/pause state, a loading spinner, and
 * then one of two sets of controls: an owned-track control (checkbox or download button), or a buy
 * button priced in gems, a store product price or a premium label. bind reads unlock, playback,
 * price and enabled state from AppPreferences and MusicPlayer on every call, so the row reflects
 * those stores at the moment it is bound. The public owned and selected flags are recomputed by
 * each bind so other code can read them afterwards.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.MusicShopItem;

import app.analytics.AppPreferences;
import app.analytics.MusicPlayer;

import java.util.List;

public class MusicShopViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.itemRoot)
    public ViewGroup root;
    @BindView(R.id.musicCheckBox)
    public CheckBox checkBox;
    @BindView(R.id.loading)
    public ProgressBar loading;
    @BindView(R.id.musicDownloadBtn)
    public ImageView downloadBtn;
    @BindView(R.id.musicBuyBtn)
    public ViewGroup buyBtn;
    @BindView(R.id.musicBuyText)
    TextView buyText;
    @BindView(R.id.musicBuyIcon)
    ImageView buyImage;
    @BindView(R.id.musicTitle)
    TextView title;
    @BindView(R.id.playPause)
    public ImageView playPause;

    /**
     * Set only by bind: true exactly when AppPreferences reports the track unlocked.
     */
    public boolean owned;
    /**
     * Set by bind from MusicPlayer.isPlayingTrack by id, independent of the playingPosition used
     * for playPause.
     */
    public boolean selected;

    public MusicShopViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(MusicShopItem musicShopItem, int playingPosition, List<MusicShopItem> loadingItems) {

        // A title with a space may wrap to two lines, and a single word stays on one; for example
        // "Calm Rain" gets 2 and "Rain" gets 1.
        if (musicShopItem.getTitle().contains(" ")) {
            title.setMaxLines(2);
        } else {
            title.setMaxLines(1);
        }
        title.setText(musicShopItem.getTitle());

        // Compares adapter positions rather than item ids, so playingPosition must be an adapter
        // position.
        playPause.setSelected(getBindingAdapterPosition() == playingPosition);

        selected = MusicPlayer.isPlayingTrack(musicShopItem.getId());

        // Uses List.contains, so matching a loading item depends on MusicShopItem equality.
        loading.setVisibility(loadingItems.contains(musicShopItem) ? View.VISIBLE : View.GONE);

        if (AppPreferences.isTrackUnlocked(musicShopItem.getId())) {
            owned = true;
            buyBtn.setVisibility(View.GONE);

            // An owned track that is the current selection shows the checkbox. Otherwise the
            // download button appears only when the track is not loading, so the spinner and the
            // download button never show together.
            if (selected) {
                downloadBtn.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
            } else {
                downloadBtn.setVisibility(loadingItems.contains(musicShopItem) ? View.GONE : View.VISIBLE);
                checkBox.setVisibility(View.GONE);
            }
        } else {
            owned = false;
            buyBtn.setVisibility(View.VISIBLE);

            // Price choice order: a gems price above zero wins, then a non-empty SKU shows "buy"
            // with the stored product price on a second line, and otherwise the premium label is
            // shown.
            if (musicShopItem.getGemsPrice() > 0) {
                buyText.setText(String.valueOf(musicShopItem.getGemsPrice()));
                buyImage.setImageResource(R.drawable.gem_music_icon);
                buyImage.setVisibility(View.VISIBLE);
            } else if (!musicShopItem.getSku().equals("")) {
                buyText.setText(App.getInstance().getString(R.string.buy) + "\n" +
                        AppPreferences.getProductPrice(musicShopItem.getSku()));
                buyImage.setVisibility(View.GONE);
            } else {
                buyText.setText(App.getInstance().getString(R.string.premium));
                buyImage.setImageResource(R.drawable.premium_icon_music);
                buyImage.setVisibility(View.VISIBLE);
            }

            buyBtn.setBackgroundResource(musicShopItem.getBtnBg());
            // Locked tracks hide both owned-track controls.
            downloadBtn.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }

        // Set on every bind, even when the checkbox is hidden, so a recycled row never keeps the
        // previous track's checked state.
        checkBox.setChecked(AppPreferences.isPlayTrackEnabled(musicShopItem.getId()));
    }
}
