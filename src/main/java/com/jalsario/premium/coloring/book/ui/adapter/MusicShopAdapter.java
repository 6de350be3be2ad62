/*
 * Drives a RecyclerView of music shop entries with two row kinds, picked by each item's type: 0 is
 * a single-track row and 1 is a story row with two tracks. Click handlers are set up once per
 * holder in onCreateViewHolder. They turn taps into MusicShopListener calls, AmazonApi downloads,
 * or per-track enabled flags in AppPreferences followed by a MusicEnabledEvent on the default
 * EventBus. Playback and download state lives in this adapter and is handed to the holders on
 * every bind. The host reports results back through setTrackPlaying, onTrackLoaded, onFailedToLoad
 * and stopAllTracks, and each of these causes the whole list to rebind.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import events.MusicEnabledEvent;
import com.jalsario.premium.coloring.book.model.MusicShopItem;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.MusicShopStoryViewHolder;
import com.jalsario.premium.coloring.book.ui.adapter.view_holder.MusicShopViewHolder;
import app.analytics.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MusicShopItem> items;
    private MusicShopListener listener;
    /**
     * Five row backgrounds, applied in a forward-then-backward pattern by onBindViewHolder.
     */
    private List<Integer> backgrounds;
    /**
     * Adapter position of the playing row, or -1 when nothing plays; single-track rows compare it
     * with their own position.
     */
    private int currentPlaying = -1;
    /**
     * The playing item itself; story rows compare its id with their two tracks, because those
     * tracks have no adapter position of their own.
     */
    private MusicShopItem currentPlayingTrack;
    /**
     * Items with a download in progress, handed to holders on bind. Items are added on a download
     * click or in loadTrack, and removed in onTrackLoaded or onFailedToLoad.
     */
    private List<MusicShopItem> loadingTracks = new ArrayList<>();

    public MusicShopAdapter(List<MusicShopItem> items, MusicShopListener listener) {
        this.items = items;
        this.listener = listener;
        backgrounds = new ArrayList<>();
        backgrounds.add(R.drawable.music_shop_item_background_1);
        backgrounds.add(R.drawable.music_shop_item_background_2);
        backgrounds.add(R.drawable.music_shop_item_background_3);
        backgrounds.add(R.drawable.music_shop_item_background_4);
        backgrounds.add(R.drawable.music_shop_item_background_5);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which is the item's getType(); 0 builds a
        // single-track row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_shop_item, parent, false);
            MusicShopViewHolder holder = new MusicShopViewHolder(view);
            holder.playPause.setOnClickListener(v -> {
                // The position is read at click time because a holder is reused for different
                // items; a negative value means the holder is not bound to a position, so the tap
                // is ignored.
                int position = holder.getAdapterPosition();
                if (position >= 0 && listener != null) {
                    // Unlocked and downloaded toggles between play and stop; locked starts a
                    // promo, or stops it if this row is already playing; unlocked but not
                    // downloaded only shows a toast.
                    if (holder.isUnlocked && holder.isExist) {
                        if (currentPlaying == position) {
                            listener.onStopTrackClick(items.get(position));
                        } else {
                            listener.onPlayTrackClick(items.get(position));
                        }
                    } else {
                        if (!holder.isUnlocked) {
                            if (currentPlaying == position) {
                                listener.onStopTrackClick(items.get(position));
                            } else {
                                listener.onPlayPromoClick(items.get(position));
                            }
                        } else {
                            Toast.makeText(App.getInstance(), R.string.download_music_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            holder.buyBtn.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    listener.onBuyTrackClick(items.get(position));
                }
            });

            holder.downloadBtn.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    // Showing the spinner at once gives instant feedback. Adding the item to
                    // loadingTracks keeps later binds in the loading state until a load result
                    // removes it.
                    holder.downloadBtn.setVisibility(View.GONE);
                    holder.loading.setVisibility(View.VISIBLE);
                    AmazonApi.getInstance().downloadMusicTrack(items.get(position));
                    loadingTracks.add(items.get(position));
                }
            });

            holder.checkBox.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    // Flips the stored flag for this track id, then posts MusicEnabledEvent so
                    // subscribers can react to the change.
                    AppPreferences.setPlayTrackEnabled(items.get(position).getId(), !AppPreferences.isPlayTrackEnabled(items.get(position).getId()));
                    EventBus.getDefault().post(new MusicEnabledEvent());
                }
            });

            holder.root.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                // A tap anywhere on a locked row first stops any preview of that item and then
                // opens the purchase flow; taps on the root of unlocked rows do nothing.
                if (position >= 0 && listener != null && !holder.isUnlocked) {
                    listener.onStopTrackClick(items.get(position));
                    listener.onBuyTrackClick(items.get(position));
                }
            });
            return holder;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_shop_story_item, parent, false);
            MusicShopStoryViewHolder holder = new MusicShopStoryViewHolder(view);
            holder.playPause1.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position >= 0 && listener != null) {
                    if (holder.isUnlocked && holder.isExist1) {
                        // Playing state is matched by track id against currentPlayingTrack,
                        // because currentPlaying holds row positions, not the tracks inside a
                        // story.
                        if (currentPlayingTrack != null && currentPlayingTrack.getId() == holder.track1.getId()) {
                            listener.onStopTrackClick(holder.track1);
                        } else {
                            listener.onPlayTrackClick(holder.track1);
                        }
                    } else {
                        if (!holder.isUnlocked) {
                            if (currentPlayingTrack != null && currentPlayingTrack.getId() == holder.track1.getId()) {
                                listener.onStopTrackClick(holder.track1);
                            } else {
                                listener.onPlayPromoClick(holder.track1);
                            }
                        } else {
                            Toast.makeText(App.getInstance(), R.string.download_music_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            holder.playPause2.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position >= 0 && listener != null) {
                    if (holder.isUnlocked && holder.isExist2) {
                        if (currentPlayingTrack != null && currentPlayingTrack.getId() == holder.track2.getId()) {
                            listener.onStopTrackClick(holder.track2);
                        } else {
                            listener.onPlayTrackClick(holder.track2);
                        }
                    } else {
                        if (!holder.isUnlocked) {
                            if (currentPlayingTrack != null && currentPlayingTrack.getId() == holder.track2.getId()) {
                                listener.onStopTrackClick(holder.track2);
                            } else {
                                listener.onPlayPromoClick(holder.track2);
                            }
                        } else {
                            Toast.makeText(App.getInstance(), R.string.download_music_message, Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });

            holder.musicDownloadBtn1.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    holder.musicDownloadBtn1.setVisibility(View.GONE);
                    holder.loading1.setVisibility(View.VISIBLE);
                    AmazonApi.getInstance().downloadMusicTrack(holder.track1);
                    loadingTracks.add(holder.track1);
                }
            });

            holder.musicDownloadBtn2.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    holder.musicDownloadBtn2.setVisibility(View.GONE);
                    holder.loading2.setVisibility(View.VISIBLE);
                    AmazonApi.getInstance().downloadMusicTrack(holder.track2);
                    loadingTracks.add(holder.track2);
                }
            });

            holder.musicCheckBox1.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    AppPreferences.setPlayTrackEnabled(holder.track1.getId(), !AppPreferences.isPlayTrackEnabled(holder.track1.getId()));
                    EventBus.getDefault().post(new MusicEnabledEvent());
                }
            });

            holder.musicCheckBox2.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    AppPreferences.setPlayTrackEnabled(holder.track2.getId(), !AppPreferences.isPlayTrackEnabled(holder.track2.getId()));
                    EventBus.getDefault().post(new MusicEnabledEvent());
                }
            });

            // Buys the whole story item at this position, not one of its tracks.
            holder.buyBtn.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    listener.onBuyStoryClick(items.get(position));
                }
            });
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MusicShopViewHolder) {
            MusicShopViewHolder musicShopViewHolder = (MusicShopViewHolder) holder;
            // Backgrounds run forward for positions 0-4, backward for 5-9, then forward again. For
            // example, position 3 gives 3/5=0 (even), so index 3; position 7 gives 7/5=1 (odd), so
            // index 5-2-1=2. Positions 4 and 5 both use index 4.
            if ((position / backgrounds.size()) % 2 == 0) {
                musicShopViewHolder.root.setBackgroundResource(backgrounds.get(position % backgrounds.size()));
            } else {
                musicShopViewHolder.root.setBackgroundResource(backgrounds.get(backgrounds.size() - (position % backgrounds.size()) - 1));
            }
            // Single rows get the playing position and story rows get the playing item, along with
            // the shared loadingTracks list.
            musicShopViewHolder.bind(items.get(position), currentPlaying, loadingTracks);
        } else if (holder instanceof  MusicShopStoryViewHolder) {
            MusicShopStoryViewHolder storyViewHolder = (MusicShopStoryViewHolder) holder;
            storyViewHolder.bind(items.get(position), currentPlayingTrack, loadingTracks);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is also the view type, so it must be 0 or 1 to get a holder from
        // onCreateViewHolder.
        return items.get(position).getType();
    }

    /**
     * Null clears both playing fields. Otherwise currentPlaying becomes the item's index in items,
     * which is -1 if the item is not one of its entries, while currentPlayingTrack still records
     * the item. The whole list rebinds so the row that was playing before also refreshes.
     */
    public void setTrackPlaying(MusicShopItem item) {
        if (item == null) {
            currentPlaying = -1;
            currentPlayingTrack = null;
        } else {
            currentPlaying = items.indexOf(item);
            currentPlayingTrack = item;
        }
        notifyDataSetChanged();
    }

    /**
     * A finished download leaves loadingTracks and is enabled. Type-0 items go through checkTrack
     * at their index in items, so they must be list entries. Other items get their flag set
     * directly and the list rebinds. MusicEnabledEvent is posted in both cases.
     */
    public void onTrackLoaded(MusicShopItem item) {
        loadingTracks.remove(item);
        if (item.getType() == 0) {
            checkTrack(items.indexOf(item));
        } else {
            AppPreferences.setPlayTrackEnabled(item.getId(), true);
            notifyDataSetChanged();
        }
        EventBus.getDefault().post(new MusicEnabledEvent());
    }

    /**
     * A failed download has its enabled flag cleared, which undoes the true set early by
     * loadTrack. For a non-type-0 item, the first two entries of getTracks() are treated as its
     * tracks, so such an item must carry at least two.
     */
    public void onFailedToLoad(MusicShopItem item) {
        if (item.getType() == 0) {
            loadingTracks.remove(item);
            AppPreferences.setPlayTrackEnabled(item.getId(), false);
            notifyDataSetChanged();
        } else {
            MusicShopItem track1 = (MusicShopItem) item.getTracks().get(0);
            MusicShopItem track2 = (MusicShopItem) item.getTracks().get(1);

            loadingTracks.remove(track1);
            loadingTracks.remove(track2);

            AppPreferences.setPlayTrackEnabled(track1.getId(), false);
            AppPreferences.setPlayTrackEnabled(track2.getId(), false);
            notifyDataSetChanged();
        }
    }

    /**
     * Has the same effect as setTrackPlaying(null).
     */
    public void stopAllTracks() {
        currentPlaying = -1;
        currentPlayingTrack = null;
        notifyDataSetChanged();
    }

    /**
     * Marks the track at this adapter position as enabled and rebinds; the position must be within
     * items.
     */
    public void checkTrack(int position) {
        AppPreferences.setPlayTrackEnabled(items.get(position).getId(), true);
        notifyDataSetChanged();
    }

    /**
     * Starts a download without a tap. The item joins loadingTracks and is marked enabled before
     * any result arrives. No rebind happens here, so the row shows the loading state on its next
     * bind.
     */
    public void loadTrack(MusicShopItem item) {
        AmazonApi.getInstance().downloadMusicTrack(item);
        loadingTracks.add(item);
        AppPreferences.setPlayTrackEnabled(item.getId(), true);
    }

    /**
     * Row clicks call back to the host, which runs playback and purchases and reports back through
     * setTrackPlaying, onTrackLoaded and onFailedToLoad.
     */
    public interface MusicShopListener {
        void onPlayTrackClick(MusicShopItem item);

        void onStopTrackClick(MusicShopItem item);

        void onPlayPromoClick(MusicShopItem item);

        void onBuyTrackClick(MusicShopItem item);

        void onBuyStoryClick(MusicShopItem item);
    }
}
