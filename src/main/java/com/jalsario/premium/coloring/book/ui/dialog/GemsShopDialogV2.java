/*
 * Full-screen shop dialog with two tabs: one sells gem packs and offers a rewarded video for free
 * diamonds, the other lists music tracks and stories to play, preview or buy. No purchase is made
 * here; each buy button posts a PurchaseEvent on the default EventBus. Results come back as bus
 * events handled by the @Subscribe methods, which update the music adapter and show toasts. The
 * dialog registers on the bus in its constructor and unregisters in onDetachedFromWindow, so
 * events reach it only while it is attached. Rewarded-video limits live in the app's
 * SharedPreferences under two keys: canWatchVideo reads them and onRewardedVideoReward writes
 * them.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ads.RewardedVideoWrapper;
import events.TrackFailedEvent;
import events.TrackLoadedEvent;
import events.MusicTracksUnlockedEvent;
import com.jalsario.premium.coloring.book.event.PurchaseEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoRewardEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoStatusChangedEvent;
import com.jalsario.premium.coloring.book.event.TrackPlayStartedEvent;
import com.jalsario.premium.coloring.book.event.TrackPlayStoppedEvent;
import com.jalsario.premium.coloring.book.model.MusicShopItem;
import com.jalsario.premium.coloring.book.ui.adapter.MusicShopAdapter;
import com.jalsario.premium.coloring.book.utils.AnalyticsHelper;
import app.analytics.AppPreferences;
import com.jalsario.premium.coloring.book.utils.MiscUtils;
import com.jalsario.premium.coloring.book.utils.RemoteConfig;
import com.jalsario.premium.coloring.book.utils.SoundUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GemsShopDialogV2 extends AppCompatDialog {
    @BindView(R.id.oneDollarLabel)
    TextView oneDollarLabel;
    @BindView(R.id.threeDollarLabel)
    TextView threeDollarLabel;
    @BindView(R.id.fiveDollarLabel)
    TextView fiveDollarLabel;
    @BindView(R.id.gems2000Label)
    TextView gems2000Label;
    @BindView(R.id.gems5000Label)
    TextView gems5000Label;
    @BindView(R.id.gems10000Label)
    TextView gems10000Label;

    @BindView(R.id.diamondsTab)
    TextView diamondsTab;
    @BindView(R.id.musicTab)
    TextView musicTab;
    @BindView(R.id.diamondsRoot)
    ViewGroup diamondsRoot;
    @BindView(R.id.musicRoot)
    ViewGroup musicRoot;

    @BindView(R.id.recyclerView)
    RecyclerView musicRecyclerView;

    /**
     * Set only when the constructing Context is an Activity; otherwise it stays null and is passed
     * as is to showRewardedVideoAd. It is cleared on detach so the dialog holds no Activity
     * reference afterwards.
     */
    private Activity activity;
    /**
     * True while a video was requested but the ad was still loading. The next
     * RewardedVideoStatusChangedEvent then retries showRewardedVideo once.
     */
    private boolean showAdsAfterLoaded;

    private MusicShopAdapter adapter;
    /**
     * Holds only the most recently opened buy dialog; earlier ones are no longer tracked, so
     * detach and unlock handling reach just this one.
     */
    private BuyMusicDialog dialogBuyMusic;

    public GemsShopDialogV2(Context c) {
        super(c, R.style.AppTheme);
        setContentView(R.layout.dialog_gems_shop_v2);
        setCancelable(true);
        // Binding must come before the label and tab calls below, which use the bound fields.
        ButterKnife.bind(this);

        AnalyticsHelper.logEvent(AnalyticsHelper.Event.GemsShopOpened);

        if (c instanceof Activity) {
            activity = (Activity) c;
        }

        // Each label shows the stored price for the same product id its button posts; for example,
        // oneDollarLabel and onOneDollarClick both use 100gems.
        oneDollarLabel.setText(AppPreferences.getProductPrice("100gems"));
        threeDollarLabel.setText(AppPreferences.getProductPrice("400gems"));
        fiveDollarLabel.setText(AppPreferences.getProductPrice("800gems"));
        gems2000Label.setText(AppPreferences.getProductPrice("2000gems"));
        gems5000Label.setText(AppPreferences.getProductPrice("5000gems"));
        gems10000Label.setText(AppPreferences.getProductPrice("10000gems"));

        // Registered here and unregistered in onDetachedFromWindow, so events posted before
        // construction or after detach do not reach this dialog.
        EventBus.getDefault().register(this);

        initMusicRecyclerView();
        // Called directly so the dialog opens on the diamonds tab with the music list hidden.
        onDiamondsTabClick();
    }

    private void initMusicRecyclerView() {
        musicRecyclerView.setHasFixedSize(true);
        musicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // In the adapter callbacks, buy opens a BuyMusicDialog, play, promo and stop go to
        // SoundUtils, and story purchases post a PurchaseEvent.
        adapter = new MusicShopAdapter(MiscUtils.getSongs(), new MusicShopAdapter.MusicShopListener() {
            @Override
            public void onBuyTrackClick(MusicShopItem track) {
                dialogBuyMusic = new BuyMusicDialog(getContext(), track);
                dialogBuyMusic.show();
            }

            @Override
            public void onPlayTrackClick(MusicShopItem track) {
                SoundUtils.playTrack(track);
            }

            @Override
            public void onPlayPromoClick(MusicShopItem track) {
                SoundUtils.playPromoSound(track);
            }

            @Override
            public void onStopTrackClick(MusicShopItem track) {
                SoundUtils.stopTrack();
            }

            @Override
            public void onBuyStoryClick(MusicShopItem item) {
                // Only story6 and story12 lead to a purchase; any other story id does nothing.
                // During either holiday discount, or for premium users, the _35off product id is
                // posted instead of the plain one.
                if (item.getStoryId().equals("story6")) {
                    if (MiscUtils.isNewYearDiscount() || MiscUtils.isChristmasDiscount() || AppPreferences.isPremium()) {
                        EventBus.getDefault().post(new PurchaseEvent("inapp", "story4_35off"));
                    } else {
                        EventBus.getDefault().post(new PurchaseEvent("inapp", "story4"));
                    }
                }
                if (item.getStoryId().equals("story12")) {
                    if (MiscUtils.isNewYearDiscount() || MiscUtils.isChristmasDiscount() || AppPreferences.isPremium()) {
                        EventBus.getDefault().post(new PurchaseEvent("inapp", "story12_35off"));
                    } else {
                        EventBus.getDefault().post(new PurchaseEvent("inapp", "story12"));
                    }
                }
            }
        });
        // Every animate call returns false and the run and end hooks do nothing. Item changes,
        // such as the playing-state redraw after notifyDataSetChanged, therefore appear at once
        // without animation.
        musicRecyclerView.setItemAnimator(new SimpleItemAnimator() {
            @Override
            public void runPendingAnimations() {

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
            public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
                return false;
            }

            @Override
            public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
                return false;
            }

            @Override
            public void endAnimation(RecyclerView.ViewHolder item) {

            }

            @Override
            public void endAnimations() {

            }

            @Override
            public boolean isRunning() {
                return false;
            }
        });
        musicRecyclerView.setAdapter(adapter);
    }

    /**
     * There are three cases. If the ad is still loading, showAdsAfterLoaded is set so a later
     * status event retries. If it is loaded, the ad is shown now. Otherwise a toast and an
     * analytics event report that no ad is available, and the flag is cleared.
     */
    private void showRewardedVideo() {
        if (RewardedVideoWrapper.getInstance().isRewardedVideoAdLoading()) {
            showAdsAfterLoaded = true;
        } else if (RewardedVideoWrapper.getInstance().isRewardedVideoAdLoaded()) {
            showAdsAfterLoaded = false;
            RewardedVideoWrapper.getInstance().showRewardedVideoAd(activity);
        } else {
            showAdsAfterLoaded = false;
            Toast.makeText(getContext(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
            AnalyticsHelper.logEvent(AnalyticsHelper.Event.RewardedAdsNotAvailable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Pairs with the register call in the constructor.
        EventBus.getDefault().unregister(this);
        // A buy dialog left open would outlive this one, so it is closed here.
        if (dialogBuyMusic != null && dialogBuyMusic.isShowing()) {
            dialogBuyMusic.dismiss();
        }

        activity = null;
        super.onDetachedFromWindow();
    }

    /**
     * Watching is allowed if more than two hours have passed since the stored time, or if the
     * counter is not zero. Example with a limit of 3: after the third reward the time is saved and
     * the counter is reset to 0, so this returns false until two hours pass. After only one reward
     * the counter is 1 and it returns true. With nothing stored, both defaults are 0 and the
     * elapsed time far exceeds two hours.
     */
    private boolean canWatchVideo() {
        SharedPreferences sharedPreferences = App.getInstance().getPreferences();
        int rewardedAdsThisHour = sharedPreferences.getInt("video_ads_shown_key", 0);
        long lastRewardedAdShownTime = sharedPreferences.getLong("video_ads_last_time_shown", 0);
        return System.currentTimeMillis() - lastRewardedAdShownTime > DateUtils.HOUR_IN_MILLIS * 2
                || rewardedAdsThisHour != 0;
    }

    @OnClick(R.id.videoBtn)
    void onWatchVideoClick() {
        if (canWatchVideo()) {
            showRewardedVideo();
        } else {
            Toast.makeText(getContext(), R.string.video_ads_limit_message, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.oneDollarBtn)
    void onOneDollarClick() {
        // All six pack handlers log the same start event and differ only in the product id they
        // post.
        AnalyticsHelper.logEvent(AnalyticsHelper.Event.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "100gems"));
    }

    @OnClick(R.id.threeDollarBtn)
    void onThreeDollarClick() {
        AnalyticsHelper.logEvent(AnalyticsHelper.Event.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "400gems"));
    }

    @OnClick(R.id.fiveDollarBtn)
    void onFiveDollarClick() {
        AnalyticsHelper.logEvent(AnalyticsHelper.Event.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "800gems"));
    }

    @OnClick(R.id.gems2000Btn)
    void onGems2000BtnClick() {
        AnalyticsHelper.logEvent(AnalyticsHelper.Event.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "2000gems"));
    }

    @OnClick(R.id.gems5000Btn)
    void onGems5000BtnClick() {
        AnalyticsHelper.logEvent(AnalyticsHelper.Event.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "5000gems"));
    }

    @OnClick(R.id.gems10000Btn)
    void onGems10000BtnClick() {
        AnalyticsHelper.logEvent(AnalyticsHelper.Event.GemsShopPurchaseStarted);
        EventBus.getDefault().post(new PurchaseEvent("inapp", "10000gems"));
    }

    @OnClick(R.id.back)
    void onBackClick() {
        dismiss();
    }

    /**
     * Any status change triggers a retry, whatever the new status. The flag is cleared first, so a
     * retry that finds the ad still loading sets it again instead of repeating here.
     */
    @Subscribe
    public void onRewardedVideoStatusChanged(RewardedVideoStatusChangedEvent event) {
        if (showAdsAfterLoaded) {
            showAdsAfterLoaded = false;
            showRewardedVideo();
        }
    }

    @Subscribe
    public void onRewardedVideoReward(RewardedVideoRewardEvent event) {
        // Each reward grants 10 diamonds, whether or not the limit is reached.
        AppPreferences.addDiamonds(10, false);

        SharedPreferences sharedPreferences = App.getInstance().getPreferences();
        int rewardedAdsThisHour = sharedPreferences.getInt("video_ads_shown_key", 0);
        rewardedAdsThisHour++;

        // Once the counter reaches the remote-config count, the time is stored and the counter
        // restarts at 0. This starts the two-hour wait that canWatchVideo enforces.
        if (rewardedAdsThisHour >= RemoteConfig.getInstance().getRewardedAdsForGemsCount()) {
            sharedPreferences.edit()
                    .putLong("video_ads_last_time_shown", System.currentTimeMillis())
                    .apply();
            rewardedAdsThisHour = 0;
        }

        sharedPreferences.edit().putInt("video_ads_shown_key", rewardedAdsThisHour).apply();
    }

    @OnClick(R.id.diamondsTab)
    void onDiamondsTabClick() {
        diamondsTab.setSelected(true);
        musicTab.setSelected(false);
        diamondsRoot.setVisibility(View.VISIBLE);
        musicRoot.setVisibility(View.GONE);
    }

    @OnClick(R.id.musicTab)
    void onMusicTabClick() {
        diamondsTab.setSelected(false);
        musicTab.setSelected(true);
        diamondsRoot.setVisibility(View.GONE);
        musicRoot.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onTrackStartPlayEvent(TrackPlayStartedEvent event) {
        // Without a network connection only a toast is shown, and the adapter's playing state is
        // left unchanged.
        if (!App.getInstance().isNetworkAvailable()) {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        if (adapter != null) {
            adapter.setTrackPlaying(event.getTrack());
        }
    }

    @Subscribe
    public void onTrackStopPlayEvent(TrackPlayStoppedEvent event) {
        if (adapter != null) {
            adapter.setTrackPlaying(null);
        }
    }

    @Subscribe
    public void onMusicTracksUnlockedChanged(MusicTracksUnlockedEvent event) {
        // When the unlock follows a purchase from the open buy dialog, that dialog's track is
        // loaded in the adapter before the dialog closes.
        if (dialogBuyMusic != null && dialogBuyMusic.isShowing()) {
            if (adapter != null) {
                MusicShopItem track = dialogBuyMusic.getMusicItem();
                if (track != null) {
                    adapter.loadTrack(track);
                }
            }
            dialogBuyMusic.dismiss();
        }

        // Runs in every case, so any change in unlocked state is redrawn.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onTrackLoadedEvent(TrackLoadedEvent event) {
        if (adapter != null) {
            adapter.onTrackLoaded(event.getTrack());
        }
        // event.getTrack() supplies the title even when adapter is null, so the event must carry a
        // track.
        Toast.makeText(App.getInstance(), App.getInstance().getString(R.string.music_loaded, event.getTrack().getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onTrackFailedToLoad(TrackFailedEvent event) {
        if (adapter != null) {
            adapter.onFailedToLoad(event.getTrack());
        }
        Toast.makeText(App.getInstance(), App.getInstance().getString(R.string.music_failed_to_load, event.getTrack().getTitle()), Toast.LENGTH_SHORT).show();
    }
}
