/*
 * Drives a music shop list with two row kinds: type 0 rows show one track, and type 1 rows show a
 * pair of tracks that the holder keeps as firstItem and secondItem. Click handlers are wired once
 * per holder when it is created; they look up the row's current position at click time and skip
 * the click while that position is negative. Play, select, stop, preview and playlist actions go
 * out through MusicListener. Download state lives in downloadedItems and enabled state in
 * AppPreferences, and flipping a track's enabled flag by a tap or through removeItem posts a
 * MusicEnabledEvent on EventBus. The host reports the selected track back through setSelectedItem
 * or clearSelection, and both redraw every row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.MusicShopItem;

import events.MusicEnabledEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AppPreferences;
import app.ui.binding.MusicShopItemBinding;
import app.ui.binding.MusicShopStoryItemBinding;
import app.ui.holder.MusicShopHolder;
import app.ui.holder.MusicShopItemHolder;

public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MusicShopItem> items;
    private final MusicListener listener;
    /**
     * Row of the selected track for single-track rows, or -1 for none; pair rows compare ids
     * against selectedItem instead.
     */
    private int selectedPosition = -1;
    private MusicShopItem selectedItem;
    /**
     * Tracks whose download was started through this adapter; the list is passed to every bind
     * together with the selection.
     */
    private final List<MusicShopItem> downloadedItems = new ArrayList<>();
    /**
     * The five row backgrounds that onBindViewHolder cycles through.
     */
    private final List<Integer> backgrounds;

    public MusicAdapter(List<MusicShopItem> items, MusicListener musicListener) {
        this.items = items;
        this.listener = musicListener;

        backgrounds = new ArrayList<>();
        backgrounds.add(R.drawable.music_shop_item_background_1);
        backgrounds.add(R.drawable.music_shop_item_background_2);
        backgrounds.add(R.drawable.music_shop_item_background_3);
        backgrounds.add(R.drawable.music_shop_item_background_4);
        backgrounds.add(R.drawable.music_shop_item_background_5);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 or 1 returns null here, so item types must stay within these two
        // values.
        if (viewType == 0) {
            MusicShopItemHolder holder = new MusicShopItemHolder(MusicShopItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            holder.binding.playPause.setOnClickListener(v -> onItemClick(holder, v));
            holder.binding.musicBuyButton.setOnClickListener(v -> onItemPreview(holder, v));
            holder.binding.musicDownloadButton.setOnClickListener(v -> onDownloadClick(holder, v));
            holder.binding.musicCheckBox.setOnClickListener(v -> onToggleFavorite(holder, v));
            holder.binding.layout.setOnClickListener(v -> onItemSelected(holder, v));
            return holder;
        } else if (viewType == 1) {
            MusicShopHolder storyHolder = new MusicShopHolder(MusicShopStoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            storyHolder.binding.playPause1.setOnClickListener(v -> onFirstPreviewClick(storyHolder, v));
            storyHolder.binding.playPause2.setOnClickListener(v -> onSecondPreviewClick(storyHolder, v));
            storyHolder.binding.musicDownloadBtn1.setOnClickListener(v -> onFirstDownloadClick(storyHolder, v));
            storyHolder.binding.musicDownloadBtn2.setOnClickListener(v -> onSecondDownloadClick(storyHolder, v));
            storyHolder.binding.musicCheckBox1.setOnClickListener(v -> onFirstFavoriteClick(storyHolder, v));
            storyHolder.binding.musicCheckBox2.setOnClickListener(v -> onSecondFavoriteClick(storyHolder, v));
            storyHolder.binding.buyBtn.setOnClickListener(v -> onPlaylistClick(storyHolder, v));
            return storyHolder;
        }
        return null;
    }

    private void onPlaylistClick(MusicShopHolder holder, View v) {
        if (holder.getBindingAdapterPosition() >= 0) {
            // Adding to the playlist uses the pair row's own item, not either of its tracks.
            listener.onAddToPlaylist(items.get(holder.getBindingAdapterPosition()));
        }
    }

    private static void onFirstFavoriteClick(MusicShopHolder holder, View v) {
        if (holder.getBindingAdapterPosition() >= 0) {
            // Flips the first track's enabled flag in preferences and posts MusicEnabledEvent;
            // this row isn't redrawn here.
            AppPreferences.setPlayTrackEnabled(holder.firstItem.getId(), !AppPreferences.isPlayTrackEnabled(holder.firstItem.getId()));
            EventBus.getDefault().post(new MusicEnabledEvent());
        }
    }

    /**
     * Same as onFirstFavoriteClick, but for the second track.
     */
    private static void onSecondFavoriteClick(MusicShopHolder holder, View v) {
        if (holder.getBindingAdapterPosition() >= 0) {
            AppPreferences.setPlayTrackEnabled(holder.secondItem.getId(), !AppPreferences.isPlayTrackEnabled(holder.secondItem.getId()));
            EventBus.getDefault().post(new MusicEnabledEvent());
        }
    }

    /**
     * When purchased and firstOwned are both set, a tap toggles between play and stop, depending
     * on whether this track is the selected one. When purchased is set but firstOwned isn't, the
     * tap only shows a download message. When not purchased, a tap selects the track, and a tap on
     * the already selected track stops it.
     */
    private void onFirstPreviewClick(MusicShopHolder holder, View v) {
        if (holder.getBindingAdapterPosition() >= 0 && listener != null) {
            if (holder.purchased && holder.firstOwned) {
                if (selectedItem != null && selectedItem.getId() == holder.firstItem.getId()) {
                    listener.onStop(holder.firstItem);
                } else {
                    listener.onPlay(holder.firstItem);
                }
            } else {
                if (holder.purchased) {
                    Toast.makeText(App.getInstance(), R.string.download_music_message, Toast.LENGTH_SHORT).show();
                } else {
                    if (selectedItem == null || selectedItem.getId() != holder.firstItem.getId()) {
                        listener.onSelect(holder.firstItem);
                    } else {
                        listener.onStop(holder.firstItem);
                    }
                }
            }
        }
    }

    /**
     * Mirror of onFirstPreviewClick using secondItem and secondOwned.
     */
    private void onSecondPreviewClick(MusicShopHolder holder, View v) {
        if (holder.getBindingAdapterPosition() >= 0 && listener != null) {
            if (holder.purchased && holder.secondOwned) {
                if (selectedItem != null && selectedItem.getId() == holder.secondItem.getId()) {
                    listener.onStop(holder.secondItem);
                } else {
                    listener.onPlay(holder.secondItem);
                }
            } else {
                if (holder.purchased) {
                    Toast.makeText(App.getInstance(), R.string.download_music_message, Toast.LENGTH_SHORT).show();
                } else {
                    if (selectedItem == null || selectedItem.getId() != holder.secondItem.getId()) {
                        listener.onSelect(holder.secondItem);
                    } else {
                        listener.onStop(holder.secondItem);
                    }
                }
            }
        }
    }

    /**
     * Swaps the download button for the loading bar at once, starts the download and records the
     * track so later binds see it.
     */
    private void onFirstDownloadClick(MusicShopHolder holder, View v) {
        if (holder.getBindingAdapterPosition() >= 0) {
            holder.binding.musicDownloadBtn1.setVisibility(View.GONE);
            holder.binding.loadingBar1.setVisibility(View.VISIBLE);
            AmazonApi.getInstance().downloadMusicTrack(holder.firstItem);
            downloadedItems.add(holder.firstItem);
        }
    }

    private void onSecondDownloadClick(MusicShopHolder holder, View v) {
        if (holder.getBindingAdapterPosition() >= 0) {
            holder.binding.musicDownloadBtn2.setVisibility(View.GONE);
            holder.binding.loadingBar2.setVisibility(View.VISIBLE);
            AmazonApi.getInstance().downloadMusicTrack(holder.secondItem);
            downloadedItems.add(holder.secondItem);
        }
    }

    /**
     * Called from outside the rows: starts the download, records the track and enables its
     * playback, without redrawing any rows.
     */
    public void addDownloaded(MusicShopItem item) {
        AmazonApi.getInstance().downloadMusicTrack(item);
        downloadedItems.add(item);
        AppPreferences.setPlayTrackEnabled(item.getId(), true);
    }

    /**
     * A type 0 item is one track. Otherwise it is a pair whose tracks list must hold at least two
     * MusicShopItem entries: both leave downloadedItems and both are disabled, the first directly
     * and the second by the shared line below once item is reassigned.
     */
    public void removeDownloaded(MusicShopItem item) {
        if (item.getType() == 0) {
            downloadedItems.remove(item);
        } else {
            MusicShopItem first = (MusicShopItem) item.getTracks().get(0);
            MusicShopItem second = (MusicShopItem) item.getTracks().get(1);
            downloadedItems.remove(first);
            downloadedItems.remove(second);
            AppPreferences.setPlayTrackEnabled(first.getId(), false);
            item = second;
        }
        AppPreferences.setPlayTrackEnabled(item.getId(), false);
        // A full redraw, so download and enabled states refresh in every row.
        notifyDataSetChanged();
    }

    private void onItemPreview(MusicShopItemHolder holder, View v) {
        int pos = holder.getBindingAdapterPosition();
        if (pos >= 0) {
            // The buy button asks the listener for a preview of this row's track.
            listener.onPreview(items.get(pos));
        }
    }

    private void onDownloadClick(MusicShopItemHolder holder, View v) {
        int pos = holder.getBindingAdapterPosition();
        if (pos >= 0) {
            holder.binding.musicDownloadButton.setVisibility(View.GONE);
            holder.binding.loading.setVisibility(View.VISIBLE);
            AmazonApi.getInstance().downloadMusicTrack(items.get(pos));
            downloadedItems.add(items.get(pos));
        }
    }

    private void onToggleFavorite(MusicShopItemHolder holder, View v) {
        int pos = holder.getBindingAdapterPosition();
        if (pos >= 0) {
            AppPreferences.setPlayTrackEnabled(items.get(pos).getId(), !AppPreferences.isPlayTrackEnabled(items.get(pos).getId()));
            EventBus.getDefault().post(new MusicEnabledEvent());
        }
    }

    /**
     * A tap on the row body acts only on tracks that aren't owned: it calls onStop and then
     * onPreview for this track.
     */
    private void onItemSelected(MusicShopItemHolder holder, View v) {
        int pos = holder.getBindingAdapterPosition();
        if (pos >= 0 && listener != null && !holder.owned) {
            listener.onStop(items.get(pos));
            listener.onPreview(items.get(pos));
        }
    }

    /**
     * Owned and playing: a tap on a row other than the selected one plays it, and a tap on the
     * selected row falls through to stop. Owned but not playing: the tap only shows a download
     * message. Not owned: a tap on an unselected row selects it, and a tap on the selected row
     * stops it.
     */
    private void onItemClick(MusicShopItemHolder holder, View v) {
        int pos = holder.getBindingAdapterPosition();
        if (pos >= 0 && listener != null) {
            if (holder.owned && holder.isPlaying) {
                if (selectedPosition != pos) {
                    listener.onPlay(items.get(pos));
                    return;
                }
            } else {
                if (holder.owned) {
                    Toast.makeText(App.getInstance(), R.string.download_music_message, Toast.LENGTH_SHORT).show();
                    return;
                } else if (selectedPosition != pos) {
                    listener.onSelect(items.get(pos));
                    return;
                }
            }
            listener.onStop(items.get(pos));
        }
    }

    /**
     * Enables playback of the track at this position, then redraws every row.
     */
    public void unlockItem(int position) {
        AppPreferences.setPlayTrackEnabled(items.get(position).getId(), true);
        notifyDataSetChanged();
    }

    /**
     * Drops the item from downloadedItems and enables its playback. A single track goes through
     * unlockItem at its own position, so it must be in the list; a pair item is enabled directly.
     * Either way every row is redrawn and MusicEnabledEvent is posted.
     */
    public void removeItem(MusicShopItem item) {
        downloadedItems.remove(item);
        if (item.getType() == 0) {
            unlockItem(items.indexOf(item));
        } else {
            AppPreferences.setPlayTrackEnabled(item.getId(), true);
            notifyDataSetChanged();
        }

        EventBus.getDefault().post(new MusicEnabledEvent());
    }

    /**
     * indexOf gives -1 when the item isn't one of the rows, such as a track inside a pair row;
     * single rows then show no selection, while pair rows still match it by id.
     */
    public void setSelectedItem(MusicShopItem selectedItem) {
        if (selectedItem == null) {
            selectedPosition = -1;
            selectedItem = null;
        } else {
            selectedPosition = items.indexOf(selectedItem);
        }
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPosition = -1;
        selectedItem = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type: 0 for a single track and 1 for a pair row.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MusicShopItemHolder) {
            MusicShopItemHolder holder1 = (MusicShopItemHolder) holder;
            // Runs through the five backgrounds forward, then backward, and repeats: positions 0-4
            // use indexes 0..4 and positions 5-9 use 4..0. Example: position 7 gives 7 / 5 = 1,
            // which is odd, so the index is 5 - 7 % 5 - 1 = 2.
            if (((position / backgrounds.size()) % 2) == 0) {
                holder1.binding.layout.setBackgroundResource(backgrounds.get(position % backgrounds.size()));
            } else {
                holder1.binding.layout.setBackgroundResource(backgrounds.get(backgrounds.size() - position % backgrounds.size() - 1));
            }
            // Single rows get selectedPosition, while pair rows get the selected item itself.
            holder1.bind(items.get(position), selectedPosition, downloadedItems);
        } else if (holder instanceof MusicShopHolder) {
            ((MusicShopHolder) holder).bind(items.get(position), selectedItem, downloadedItems);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public interface MusicListener {
        void onPlay(MusicShopItem item);

        void onSelect(MusicShopItem item);

        void onPreview(MusicShopItem item);

        void onAddToPlaylist(MusicShopItem item);

        void onStop(MusicShopItem item);
    }

}
