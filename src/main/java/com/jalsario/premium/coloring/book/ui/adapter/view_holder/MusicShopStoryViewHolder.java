/*
 * Renders one story in a music shop list with one track row, or two for story6. bind reads unlock
 * state from StoryManager, per-track state from MusicPlayer and AppPreferences, and the caller's
 * current track and loading list, then sets the buy controls, titles, play state, spinner,
 * download button and checkbox. The public fields keep what the last bind decided, so code holding
 * the holder can act on it.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.MusicShopItem;

import app.analytics.AppPreferences;
import app.levels.StoryManager;
import app.analytics.MusicPlayer;

import java.util.List;

public class MusicShopStoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.itemBg)
    ImageView itemBg;
    @BindView(R.id.storyTitle)
    TextView storyTitle;
    @BindView(R.id.playPause1)
    public ImageView playPause1;
    @BindView(R.id.musicTitle1)
    TextView musicTitle1;
    @BindView(R.id.musicDownloadBtn1)
    public ImageView musicDownloadBtn1;
    @BindView(R.id.musicCheckBox1)
    public CheckBox musicCheckBox1;
    @BindView(R.id.loading1)
    public ProgressBar loading1;
    @BindView(R.id.playPause2)
    public ImageView playPause2;
    @BindView(R.id.musicTitle2)
    TextView musicTitle2;
    @BindView(R.id.musicDownloadBtn2)
    public ImageView musicDownloadBtn2;
    @BindView(R.id.musicCheckBox2)
    public CheckBox musicCheckBox2;
    @BindView(R.id.loading2)
    public ProgressBar loading2;
    @BindView(R.id.buyBtn)
    public TextView buyBtn;
    @BindView(R.id.musicBuyText)
    TextView buyText;

    public boolean owned;
    public boolean firstDownloaded;
    public boolean secondDownloaded;
    public MusicShopItem firstMusic;
    public MusicShopItem secondMusic;

    public MusicShopStoryViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, itemView);
    }

    public void bind(MusicShopItem musicShopStoryItem, MusicShopItem currentMusic, List<MusicShopItem> loadingList) {
        if (StoryManager.getInstance().isStoryUnlocked(musicShopStoryItem.getStoryId())) {
            owned = true;
            buyBtn.setVisibility(View.GONE);
            // The buy text goes INVISIBLE, not GONE, so it keeps its layout space for owned
            // stories.
            buyText.setVisibility(View.INVISIBLE);
        } else {
            owned = false;
            buyBtn.setVisibility(View.VISIBLE);
            buyText.setVisibility(View.VISIBLE);
        }

        itemBg.setImageResource(musicShopStoryItem.getStoryBgRes());
        storyTitle.setText(musicShopStoryItem.getTitle());

        // The story must have at least one track, since get(0) throws on an empty list.
        firstMusic = musicShopStoryItem.getTracks().get(0);
        // Titles containing a space may wrap to two lines, e.g. "Night Song" gets two and
        // "Lullaby" one.
        boolean twoRows = firstMusic.getTitle().contains(" ");
        if (twoRows) {
            musicTitle1.setMaxLines(2);
        } else {
            musicTitle1.setMaxLines(1);
        }
        musicTitle1.setText(firstMusic.getTitle());

        // Selected only when currentMusic is non-null and has the same id; a null currentMusic
        // leaves it unselected.
        playPause1.setSelected(currentMusic != null && currentMusic.getId() == firstMusic.getId());
        // The downloaded flag is taken from MusicPlayer.isPlayingTrack for this id.
        firstDownloaded = MusicPlayer.isPlayingTrack(firstMusic.getId());
        loading1.setVisibility(loadingList.contains(firstMusic) ? View.VISIBLE : View.GONE);
        // Owned stories show the checkbox for a downloaded track; otherwise they show the download
        // button unless the track is in loadingList, where the spinner stands in. Unowned stories
        // show neither.
        if (owned) {
            if (firstDownloaded) {
                musicDownloadBtn1.setVisibility(View.GONE);
                musicCheckBox1.setVisibility(View.VISIBLE);
            } else {
                musicDownloadBtn1.setVisibility(loadingList.contains(firstMusic) ? View.GONE : View.VISIBLE);
                musicCheckBox1.setVisibility(View.GONE);
            }
        } else {
            musicDownloadBtn1.setVisibility(View.GONE);
            musicCheckBox1.setVisibility(View.GONE);
        }
        // Set from the per-track preference whether or not the box is visible.
        musicCheckBox1.setChecked(AppPreferences.isPlayTrackEnabled(firstMusic.getId()));

        // Only this story comes with a second track.
        if (musicShopStoryItem.getStoryId().equals("story6")) {
            // Row two is made visible first, and the checks below then hide parts as for row one,
            // e.g. an owned, undownloaded, not-loading track keeps the button and loses the
            // checkbox.
            playPause2.setVisibility(View.VISIBLE);
            loading2.setVisibility(View.VISIBLE);
            musicCheckBox2.setVisibility(View.VISIBLE);
            musicDownloadBtn2.setVisibility(View.VISIBLE);
            musicTitle2.setVisibility(View.VISIBLE);

            // story6 must have a second entry in its track list.
            secondMusic = musicShopStoryItem.getTracks().get(1);

            twoRows = secondMusic.getTitle().contains(" ");
            if (twoRows) {
                musicTitle2.setMaxLines(2);
            } else {
                musicTitle2.setMaxLines(1);
            }
            musicTitle2.setText(secondMusic.getTitle());

            playPause2.setSelected(currentMusic != null && currentMusic.getId() == secondMusic.getId());
            secondDownloaded = MusicPlayer.isPlayingTrack(secondMusic.getId());
            loading2.setVisibility(loadingList.contains(secondMusic) ? View.VISIBLE : View.GONE);
            if (owned) {
                if (secondDownloaded) {
                    musicDownloadBtn2.setVisibility(View.GONE);
                    musicCheckBox2.setVisibility(View.VISIBLE);
                } else {
                    musicDownloadBtn2.setVisibility(loadingList.contains(secondMusic) ? View.GONE : View.VISIBLE);
                    musicCheckBox2.setVisibility(View.GONE);
                }
            } else {
                musicDownloadBtn2.setVisibility(View.GONE);
                musicCheckBox2.setVisibility(View.GONE);
            }
            musicCheckBox2.setChecked(AppPreferences.isPlayTrackEnabled(secondMusic.getId()));
        } else {
            // Other stories hide the whole second row, since a recycled holder may have shown it
            // for story6.
            playPause2.setVisibility(View.GONE);
            loading2.setVisibility(View.GONE);
            musicCheckBox2.setVisibility(View.GONE);
            musicDownloadBtn2.setVisibility(View.GONE);
            musicTitle2.setVisibility(View.GONE);
        }
    }
}
