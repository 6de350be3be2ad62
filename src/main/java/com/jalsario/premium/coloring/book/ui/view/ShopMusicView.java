/*
 * Shows the music shop: a grid of items from PremiumUtils.getMusicShopItems() and a switch that
 * turns music on and off. Item actions from MusicShopAdapter do one of three things: call
 * MusicPlayer directly, open a buy or premium dialog, or post a PurchaseEvent and remember the
 * item in selectedItem. EventBus events for unlocks, track load results, play start and stop, and
 * tab open and close arrive later and update the adapter, the switch and the dialogs. The view
 * registers on the bus when attached. When detached it unregisters, drops its adapter and closes
 * its dialogs, so the adapter is built once in the constructor and restored on each attach.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.MusicShopItem;
import com.jalsario.premium.coloring.book.ui.dialog.BuyMusicDialog;
import com.jalsario.premium.coloring.book.ui.dialog.DialogPremiumV2;

import com.jalsario.premium.coloring.book.ui.adapter.MusicShopAdapter;

import app.analytics.AppPreferences;
import app.analytics.PremiumUtils;
import app.analytics.MusicPlayer;

import org.greenrobot.eventbus.ThreadMode;

import events.MusicEnabledEvent;
import events.MusicTracksUnlockedEvent;
import events.MusicTabClosedEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import events.MusicTabOpenedEvent;
import events.GalleryOpenEvent;
import events.TrackFailedEvent;
import events.TrackLoadedEvent;
import com.jalsario.premium.coloring.book.event.TrackPlayStartedEvent;
import com.jalsario.premium.coloring.book.event.TrackPlayStoppedEvent;

public class ShopMusicView extends FrameLayout {
    @BindView(R.id.shopRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.musicSwitch)
    SwitchCompat musicSwitch;

    /**
     * Kept so the unlock, tab and detach handlers can reach the open buy dialog and the item it
     * shows.
     */
    private BuyMusicDialog buyMusicDialog;
    /**
     * Item whose purchase was started; onMusicTracksUnlockedChanged reads it to know what to
     * refresh, then clears it.
     */
    private MusicShopItem selectedItem;
    /**
     * Held to avoid stacking a second premium dialog, and to dismiss it on detach or once premium
     * is active.
     */
    private Dialog premiumDialog;
    private MusicShopAdapter adapter;

    public ShopMusicView(Context context) {
        super(context);
        // Inflates the layout into this view itself, so the ButterKnife binding below finds its
        // views as children.
        inflate(getContext(), R.layout.view_shop_music, this);

        // Must run after inflate; it fills recyclerView and musicSwitch, which every later line
        // uses.
        ButterKnife.bind(this);

        // The initial state is set before the listener is attached, so this call does not reach
        // onMusicSwitchChanged or write the preference back.
        musicSwitch.setChecked(AppPreferences.isMusicEnabled());
        musicSwitch.setOnCheckedChangeListener(this::onMusicSwitchChanged);

        // On tablets the list gets a fixed width from resources; the cast requires the list's
        // parent to be a ConstraintLayout.
        if (getResources().getBoolean(R.bool.tablet)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.music_item_width);
            recyclerView.setLayoutParams(layoutParams);
        }

        recyclerView.setHasFixedSize(true);
        // The column count comes from an integer resource, so it can differ by screen
        // configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), App.getInstance().getResources().getInteger(R.integer.music_items_span_count)));
        adapter = new MusicShopAdapter(PremiumUtils.getMusicShopItems(), new MusicShopAdapter.OnMusicItemActionListener() {
            @Override
            public void onPlay(MusicShopItem item) {
                MusicPlayer.play(item);
            }

            @Override
            public void onPause(MusicShopItem item) {
                MusicPlayer.pause(item);
            }

            @Override
            public void onItemClick(MusicShopItem item) {
                // An item with no product id is not bought through a store purchase here: a price
                // above zero opens the buy dialog and starts a preview, and zero or less opens the
                // premium dialog. Items with a product id go straight to a PurchaseEvent.
                if (TextUtils.isEmpty(item.getProductId())) {
                    if (item.getPrice() > 0) {
                        buyMusicDialog = new BuyMusicDialog(getContext(), item);
                        buyMusicDialog.show();
                        MusicPlayer.startPreview();
                    } else {
                        // Only one premium dialog at a time: a new one is made only when none
                        // exists or the last one is closed.
                        if (premiumDialog == null || !premiumDialog.isShowing()) {
                            premiumDialog = new DialogPremiumV2(getContext());
                            premiumDialog.show();
                        }
                    }
                } else {
                    // Remembered so the unlock event that follows a successful purchase knows
                    // which rows to refresh.
                    selectedItem = item;
                    EventBus.getDefault().post(new PurchaseEvent("inapp", item.getProductId()));
                }
            }

            @Override
            public void onStoryClick(MusicShopItem item) {
                selectedItem = item;
                // Only the two listed story ids post a purchase; the discounted product is chosen
                // when either offer is active or the user is premium. Any other id only sets
                // selectedItem.
                if (item.getId().equals("story6")) {
                    if (PremiumUtils.isOfferEightActive() || (PremiumUtils.isOfferThreeActive() || (AppPreferences.isPremium()))) {
                        EventBus.getDefault().post(new PurchaseEvent("inapp", "story4_35off"));
                    } else {
                        EventBus.getDefault().post(new PurchaseEvent("inapp", "story4"));
                    }
                }
                if (item.getId().equals("story12")) {
                    if (PremiumUtils.isOfferEightActive() || (PremiumUtils.isOfferThreeActive() || (AppPreferences.isPremium()))) {
                        EventBus.getDefault().post(new PurchaseEvent("inapp", "story12_35off"));
                    } else {
                        EventBus.getDefault().post(new PurchaseEvent("inapp", "story12"));
                    }
                }
            }

            @Override
            public void onStopAll(MusicShopItem item) {
                MusicPlayer.stopAll();
            }
        });
        // Item animator that runs no animations at all
        recyclerView.setItemAnimator(new SimpleItemAnimator() {
            @Override
            public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
                // Every animate call returns false, so runPendingAnimations has nothing to run and
                // updateItem and notifyDataSetChanged redraw rows in place at once.
                return false;
            }

            @Override
            public boolean animateMove(RecyclerView.ViewHolder holder, int left, int top, int right, int bottom) {
                return false;
            }

            @Override
            public boolean animateRemove(RecyclerView.ViewHolder holder) {
                return false;
            }

            @Override
            public boolean animateAdd(RecyclerView.ViewHolder holder) {
                return false;
            }

            @Override
            public boolean isRunning() {
                return false;
            }

            @Override
            public void runPendingAnimations() {

            }

            @Override
            public void endAnimation(RecyclerView.ViewHolder item) {

            }

            @Override
            public void endAnimations() {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Saves the new state first. Turning off stops playback and releases the adapter; turning on
     * scrolls to the top only when filterPlayableTracks leaves no current track ids.
     */
    private void onMusicSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setMusicEnabled(isChecked);
        if (!isChecked) {
            MusicPlayer.stopPlayback();
            if (adapter != null) {
                adapter.release();
            }
        } else if (adapter != null && AppPreferences.filterPlayableTracks(MusicPlayer.getCurrentTrackIds()).isEmpty()) {
            adapter.scrollTo(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow; EventBus rejects a second register of
        // the same object, so the two must stay balanced.
        EventBus.getDefault().register(this);
        // Restores the same adapter instance that detach cleared, so its state is kept.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        MusicPlayer.setActiveIndex(-1);
        // Clearing the adapter lets RecyclerView recycle its rows; onAttachedToWindow sets it
        // back.
        recyclerView.setAdapter(null);
        // Open dialogs are dismissed here so none stays up after the view is gone.
        if (buyMusicDialog != null && buyMusicDialog.isShowing()) {
            buyMusicDialog.dismiss();
        }
        if (premiumDialog != null && premiumDialog.isShowing()) {
            premiumDialog.dismiss();
        }
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEnabledEvent(MusicEnabledEvent event) {
        // setChecked reaches onMusicSwitchChanged only when the state actually changes. Example:
        // no playable current track ids gives false, so a checked switch turns off, the preference
        // is saved and playback stops.
        musicSwitch.setChecked(!AppPreferences.filterPlayableTracks(MusicPlayer.getCurrentTrackIds()).isEmpty());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicTracksUnlockedChanged(MusicTracksUnlockedEvent event) {
        // Set when a bundle purchase is unlocked; the gallery opens only after the adapter has
        // been refreshed.
        boolean shouldOpenStories = false;
        // If the buy dialog is open, its item is refreshed and the dialog is closed, since the
        // unlock has arrived.
        if (buyMusicDialog != null && buyMusicDialog.isShowing()) {
            if (adapter != null) {
                MusicShopItem item = buyMusicDialog.getMusicItem();
                if (item != null) {
                    adapter.updateItem(item);
                }
            }
            buyMusicDialog.dismiss();
        }
        if (selectedItem != null && adapter != null) {
            // Type 0 is refreshed as a single item. Any other type is treated as a bundle: each of
            // its getItems is refreshed, and the stories gallery is opened afterwards.
            if (selectedItem.getType() == 0) {
                adapter.updateItem(selectedItem);
            } else {
                for (MusicShopItem item : selectedItem.getItems()) {
                    adapter.updateItem(item);
                }
                shouldOpenStories = true;
            }
            // Cleared so a later unlock event does not refresh this item again.
            selectedItem = null;
        }
        if (adapter != null) {
            // Redraws every row after the per-item updates.
            adapter.notifyDataSetChanged();
        }
        if (shouldOpenStories) {
            EventBus.getDefault().post(new GalleryOpenEvent("stories"));
        }
        // Runs on every unlock event, even when neither dialog nor selectedItem matched.
        SyncDataAsyncTask.syncData();
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onPause(MusicTabClosedEvent event) {
        if (adapter != null) {
            // Releases the adapter first, then stops the shop player and any playback inside an
            // open buy dialog.
            adapter.release();

            MusicPlayer.stopPlayback();
            if (buyMusicDialog != null && buyMusicDialog.isShowing()) {
                buyMusicDialog.stopPlaybackIfPlaying();
            }
        }
    }

    @Subscribe
    public void onResume(MusicTabOpenedEvent event) {
        // On reopening the tab, the player is stopped while the buy dialog is open. The premium
        // dialog is closed only if premium became active meanwhile.
        if (buyMusicDialog != null && buyMusicDialog.isShowing()) {
            MusicPlayer.stopPlayback();
        }
        if (premiumDialog != null && premiumDialog.isShowing()) {
            if (AppPreferences.isPremium()) {
                premiumDialog.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackFailedToLoad(TrackFailedEvent event) {
        if (adapter != null) {
            adapter.markTrackFailed(event.getTrack());
        }
        // Uses the application context so the toast does not depend on this view staying attached;
        // the message includes the track title.
        Toast.makeText(App.getInstance(), getContext().getString(R.string.music_failed_to_load, event.getTrack().getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackLoadedEvent(TrackLoadedEvent event) {
        if (adapter != null) {
            adapter.markTrackLoaded(event.getTrack());
        }
        Toast.makeText(App.getInstance(), getContext().getString(R.string.music_loaded, event.getTrack().getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackStartPlayEvent(TrackPlayStartedEvent event) {
        if (adapter != null) {
            // The adapter follows one playing track; onTrackStopPlayEvent clears it with null.
            adapter.setPlayingTrack(event.getTrack());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackStopPlayEvent(TrackPlayStoppedEvent event) {
        if (adapter != null) {
            adapter.setPlayingTrack(null);
        }
    }
}
