/*
 * A music shop panel showing music items in a grid, a switch that turns music on or off, and
 * dialogs for unlocking items with gems. Taps from the adapter either play tracks through
 * MusicPlayer, open the unlock or no-gems dialog, or post a PurchaseEvent and remember the item in
 * pendingItem. While attached, the view listens on the EventBus. When tracks are unlocked, it adds
 * the previewed or pending item to the adapter and starts a data sync. Track load, fail, start and
 * stop events update the adapter's downloaded and selected state. Detaching unregisters, calls
 * MusicPlayer.play(-1), drops the adapter and dismisses any open dialog.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.MusicShopItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.adapters.MusicAdapter;

import app.dialogs.NoGemsDialog;
import app.dialogs.MusicUnlockDialog;

import app.analytics.AppPreferences;
import app.analytics.MusicPlayer;
import app.analytics.PremiumUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.binding.ShopMusicViewBinding;

import events.MusicEnabledEvent;
import events.TrackFailedEvent;
import events.TrackLoadedEvent;
import events.GalleryOpenEvent;
import events.MusicTracksUnlockedEvent;
import events.MusicTabClosedEvent;
import events.MusicTabOpenedEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import com.jalsario.premium.coloring.book.event.TrackPlayStartedEvent;
import com.jalsario.premium.coloring.book.event.TrackPlayStoppedEvent;

public class MusicShopView extends FrameLayout {

    private final ShopMusicViewBinding binding;
    private MusicAdapter musicAdapter;
    /**
     * Item whose purchase was last requested; the next MusicTracksUnlockedEvent adds it to the
     * adapter and clears it.
     */
    private MusicShopItem pendingItem;

    /**
     * Kept so the unlock handler can read the previewed item and the detach and tab handlers can
     * dismiss or reset the dialog.
     */
    private MusicUnlockDialog previewDialog;
    private Dialog noGemsDialog;

    public MusicShopView(Context context) {
        super(context);
        binding = ShopMusicViewBinding.inflate(LayoutInflater.from(context), this, true);
        // The stored state is set before the listener is attached, so initialising the switch does
        // not run onMusicSwitchChanged.
        binding.musicSwitch.setChecked(AppPreferences.isMusicEnabled());
        binding.musicSwitch.setOnCheckedChangeListener(this::onMusicSwitchChanged);

        // On tablets the grid gets a fixed width from resources instead of its layout width.
        if (getResources().getBoolean(R.bool.tablet)) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.shopRecyclerView.getLayoutParams();
            lp.width = getResources().getDimensionPixelSize(R.dimen.music_item_width);
            binding.shopRecyclerView.setLayoutParams(lp);
        }

        binding.shopRecyclerView.setHasFixedSize(true);
        binding.shopRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), App.getInstance().getResources().getInteger(R.integer.music_items_span_count)));

        musicAdapter = new MusicAdapter(PremiumUtils.getMusicShopItems(), new MusicAdapter.MusicListener() {
            @Override
            public void onPlay(MusicShopItem item) {
                MusicPlayer.playTrack(item);
            }

            @Override
            public void onSelect(MusicShopItem item) {
                MusicPlayer.play(item);
            }

            @Override
            public void onPreview(MusicShopItem item) {
                // An item with a null or empty SKU is unlocked with gems. A positive gems price
                // opens the unlock dialog and stops playback, and a price of zero or less opens
                // the no-gems dialog. An item with a SKU goes to an in-app purchase.
                if (TextUtils.isEmpty(item.getSku())) {
                    if (item.getGemsPrice() > 0) {
                        previewDialog = new MusicUnlockDialog(getContext(), item);
                        previewDialog.show();
                        MusicPlayer.stop();
                    } else {
                        // Returns early so repeated taps do not stack a second no-gems dialog over
                        // one still showing.
                        if (noGemsDialog != null && noGemsDialog.isShowing()) {
                            return;
                        }
                        noGemsDialog = new NoGemsDialog(getContext());
                        noGemsDialog.show();
                    }
                } else {
                    // Remembered so onMusicTracksUnlockedChanged can add this item once the
                    // purchase reports back.
                    pendingItem = item;
                    EventBus.getDefault().post(new PurchaseEvent("inapp", item.getSku()));
                }
            }

            @Override
            public void onAddToPlaylist(MusicShopItem item) {
                // The item is remembered for every story, but a purchase is posted only for story6
                // and story12. Story6 maps to the story4 products. Each has a "_35off" product
                // used when offer eight, offer three or premium is active.
                pendingItem = item;

                if (item.getStoryId().equals("story6")) {
                    if (PremiumUtils.isOfferEightActive() || PremiumUtils.isOfferThreeActive() || AppPreferences.isPremium()) {
                        EventBus.getDefault().post(new PurchaseEvent("inapp", "story4_35off"));
                    } else {
                        EventBus.getDefault().post(new PurchaseEvent("inapp", "story4"));
                    }
                }

                if (item.getStoryId().equals("story12")) {
                    if (PremiumUtils.isOfferEightActive() || PremiumUtils.isOfferThreeActive() || AppPreferences.isPremium()) {
                        EventBus.getDefault().post(new PurchaseEvent("inapp", "story12_35off"));
                    } else {
                        EventBus.getDefault().post(new PurchaseEvent("inapp", "story12"));
                    }
                }
            }

            @Override
            public void onStop(MusicShopItem item) {
                MusicPlayer.stopPreview();
            }
        });
        // item animator that runs no animations
        binding.shopRecyclerView.setItemAnimator(new SimpleItemAnimator() {
            // Returning false from every animate method tells RecyclerView that nothing was
            // scheduled, so the empty run and end methods have no work and changes appear at once.
            @Override
            public boolean animateRemove(RecyclerView.ViewHolder holder) {
                return false;
            }

            @Override
            public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
                return false;
            }

            @Override
            public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
                return false;
            }

            @Override
            public boolean animateAdd(RecyclerView.ViewHolder holder) {
                return false;
            }

            @Override
            public void runPendingAnimations() {
            }

            @Override
            public void endAnimation(RecyclerView.ViewHolder holder) {
            }

            @Override
            public void endAnimations() {
            }

            @Override
            public boolean isRunning() {
                return false;
            }
        });
        // The adapter is set after the layout manager and animator, so its first layout already
        // uses both.
        binding.shopRecyclerView.setAdapter(musicAdapter);
    }

    private void onMusicSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setMusicEnabled(isChecked);
        // Turning music off stops playback and clears the highlighted item.
        if (!isChecked) {
            MusicPlayer.stop();

            if (musicAdapter != null) {
                musicAdapter.clearSelection();
            }
        } else if (musicAdapter != null) {
            // Turning music on when filterPlayableTracks leaves no track calls unlockItem(0) on
            // the adapter's first item.
            boolean allTracksAreNotUnlocked = AppPreferences.filterPlayableTracks(MusicPlayer.getTracks()).isEmpty();
            if (allTracksAreNotUnlocked) {
                musicAdapter.unlockItem(0);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        // Detach sets the adapter to null, so it is restored on reattach; on the first attach the
        // constructor has already set it and this is skipped.
        if (binding.shopRecyclerView.getAdapter() == null) {
            binding.shopRecyclerView.setAdapter(musicAdapter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // Dropping the adapter lets RecyclerView release its view holders while the view is off
        // the window; onAttachedToWindow puts it back.
        MusicPlayer.play(-1);
        binding.shopRecyclerView.setAdapter(null);
        if (previewDialog != null && previewDialog.isShowing()) {
            previewDialog.dismiss();
        }
        if (noGemsDialog != null && noGemsDialog.isShowing()) {
            noGemsDialog.dismiss();
        }
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEnabledEvent(MusicEnabledEvent event) {
        boolean allTracksAreNotUnlocked = AppPreferences.filterPlayableTracks(MusicPlayer.getTracks()).isEmpty();
        // The switch follows whether any track is playable, not the stored flag; if this changes
        // its state, onMusicSwitchChanged runs and writes the new state to AppPreferences.
        binding.musicSwitch.setChecked(!allTracksAreNotUnlocked);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicTracksUnlockedChanged(MusicTracksUnlockedEvent event) {
        boolean playlistAdded = false;

        // An open unlock dialog's item is added as downloaded, and then the dialog is closed.
        if (previewDialog != null && previewDialog.isShowing()) {
            if (musicAdapter != null) {
                MusicShopItem item = previewDialog.getItem();
                if (item != null) {
                    musicAdapter.addDownloaded(item);
                }
            }
            previewDialog.dismiss();
        }

        if (pendingItem != null && musicAdapter != null) {
            // A type 0 item is added as one entry. Any other type is treated as a playlist: each
            // of its tracks is added, and once the adapter is refreshed the stories gallery is
            // opened.
            if (pendingItem.getType() == 0) {
                musicAdapter.addDownloaded(pendingItem);
            } else {
                for (MusicShopItem innerItem : pendingItem.getTracks()) {
                    musicAdapter.addDownloaded(innerItem);
                }
                playlistAdded = true;
            }
            // Cleared so a later unlock event does not add the same item again.
            pendingItem = null;
        }
        if (musicAdapter != null) {
            musicAdapter.notifyDataSetChanged();
        }

        if (playlistAdded) {
            EventBus.getDefault().post(new GalleryOpenEvent("stories"));
        }
        // A sync starts on every unlock event, even when nothing was added here.
        SyncDataAsyncTask.startSync();
    }

    @Subscribe
    public void onPause(MusicTabClosedEvent event) {
        // When the music tab closes, the selection is cleared and playback stops; an open unlock
        // dialog only has its selection reset and stays open.
        if (musicAdapter != null) {
            musicAdapter.clearSelection();
            MusicPlayer.stop();
            if (previewDialog != null && previewDialog.isShowing()) {
                previewDialog.resetSelection();
            }
        }
    }

    @Subscribe
    public void onResume(MusicTabOpenedEvent event) {
        // When the tab opens, playback stops if the unlock dialog is showing, and the no-gems
        // dialog is closed once the user is premium.
        if (previewDialog != null && previewDialog.isShowing()) {
            MusicPlayer.stop();
        }
        if (noGemsDialog != null && noGemsDialog.isShowing() && AppPreferences.isPremium()) {
            noGemsDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackFailedToLoad(TrackFailedEvent event) {
        if (musicAdapter != null) {
            // A failed track is taken out of the downloaded set, and a toast built on the
            // application context names it.
            musicAdapter.removeDownloaded(event.getTrack());
        }
        Toast.makeText(App.getInstance(), getContext().getString(R.string.music_failed_to_load, event.getTrack().getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackLoadedEvent(TrackLoadedEvent event) {
        if (musicAdapter != null) {
            // A loaded track is removed from the list with removeItem, unlike the failure case,
            // which only clears its downloaded state.
            musicAdapter.removeItem(event.getTrack());
        }
        Toast.makeText(App.getInstance(), getContext().getString(R.string.music_loaded, event.getTrack().getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackStartPlayEvent(TrackPlayStartedEvent event) {
        if (musicAdapter != null) {
            // The highlighted item follows playback; a stop event passes null, which clears it.
            musicAdapter.setSelectedItem(event.getTrack());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackStopPlayEvent(TrackPlayStoppedEvent event) {
        if (musicAdapter != null) {
            musicAdapter.setSelectedItem(null);
        }
    }
}
