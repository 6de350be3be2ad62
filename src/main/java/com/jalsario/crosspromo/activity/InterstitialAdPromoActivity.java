/*
 * Shows a full-screen cross-promotion ad for one app, looked up by id, as either a static image or
 * a short local video, picked at random with a fallback to the other when the chosen asset is
 * absent. onCreate resolves the app, picks the mode, binds views and sets up the image or an
 * ExoPlayer. onResume and onPause start and stop both playback and a countdown runnable that ticks
 * every 100 ms. When the countdown drops below zero the close button animates in and canClose lets
 * back or the close area finish with RESULT_OK and a "user_clicked" extra. onDestroy releases the
 * player and drops view references and listeners.
 */
package com.jalsario.crosspromo.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.transition.TransitionManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.crosspromo.MiscUtils;
import com.jalsario.crosspromo.R;
import com.jalsario.crosspromo.model.CrossPromoApp;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Random;

public class InterstitialAdPromoActivity extends AppCompatActivity {
    /**
     * Values of adMode: MODE_BANNER shows the image in interstitialView, MODE_SHORT_VIDEO plays
     * the cached video file.
     */
    private static final int MODE_BANNER = 0;
    private static final int MODE_SHORT_VIDEO = 1;

    /**
     * Intent extra key carrying the promoted app's id from newIntent to onCreate.
     */
    private static final String PROMO_APP_ID = "promo_app_id_key";

    private TextView promoAppCounterTextView;
    private TextView promoAppTitle;
    private TextView promoAppInstallBtn;
    private ImageView promoAppIcon;
    private ImageView soundBtn;
    private ImageView closeBtn;
    private StyledPlayerView playerView;
    private ImageView interstitialView;
    private View closeClickArea;
    /**
     * Time left, in milliseconds, before the ad may be closed; only time elapsed while resumed is
     * subtracted, because resumePlayer resets lastUpdateMillis.
     */
    private long millisToCanClose = 6000L;
    private ViewGroup root;
    private final Handler handler = new Handler();
    /**
     * Wall-clock time of the previous countdown tick.
     */
    private long lastUpdateMillis;
    private ExoPlayer player;
    private int adMode;
    /**
     * Set by any tap that opens the store; returned to the caller as "user_clicked".
     */
    private boolean clicked;
    /**
     * Becomes true when the countdown ends and gates onBackPressed.
     */
    private boolean canClose;

    /**
     * A lookup yields null when the layout lacks the id, which is why later code null-checks each
     * view.
     */
    private void bindViews() {
        root = findViewById(R.id.rewardedRoot);
        playerView = (StyledPlayerView) findViewById(R.id.videoView);
        soundBtn = (ImageView) findViewById(R.id.soundBtn);
        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        promoAppCounterTextView = (TextView) findViewById(R.id.counterTextView);
        promoAppIcon = (ImageView) findViewById(R.id.promoAppIcon);
        promoAppTitle = (TextView) findViewById(R.id.promoAppTitle);
        promoAppInstallBtn = (TextView) findViewById(R.id.promoAppInstallBtn);
        interstitialView = (ImageView) findViewById(R.id.interstitialView);
        closeClickArea = findViewById(R.id.closeClickArea);
    }

    /**
     * Used for every case where the ad cannot be shown; finishes without result data.
     */
    private void cancelActivity(){
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Only the id travels; onCreate fetches the app again from CrossPromoManager and cancels if it
     * is not found there.
     */
    public static Intent newIntent(Activity activity, CrossPromoApp app) {
        Intent intent = new Intent(activity, InterstitialAdPromoActivity.class);
        intent.putExtra(PROMO_APP_ID, app.getId());
        return intent;
    }

    /**
     * Playback is paused only in video mode, but the countdown always stops, so the close timer
     * never runs while paused.
     */
    private void pausePlayer() {
        if (adMode == MODE_SHORT_VIDEO) {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                }
            }
        }
        handler.removeCallbacks(updateCounterRunnable);
    }

    private void resumePlayer() {
        if (adMode == MODE_SHORT_VIDEO) {
            if (player != null) {
                if (!player.isPlaying()) {
                    player.play();
                }
                // Seeking while in the ended state moves the player out of it so playback can
                // resume.
                if (player.getPlaybackState() == Player.STATE_ENDED) {
                    player.seekTo(player.getContentPosition());
                }
            }
        }
        // Resetting the tick base means the first tick after resume subtracts only time since
        // resume.
        lastUpdateMillis = System.currentTimeMillis();
        handler.post(updateCounterRunnable);
    }

    /**
     * Example: with 6000 ms left and ticks 100 ms apart, the text reads 5 after the first tick
     * (5900 / 1000 by integer division) and reads 0 during the last second; the tick that takes
     * the value below zero shows the close icon.
     */
    private Runnable updateCounterRunnable = new Runnable() {
        @Override
        public void run() {
            long delta = System.currentTimeMillis() - lastUpdateMillis;
            if (millisToCanClose >= 0) {
                millisToCanClose -= delta;
            }
            lastUpdateMillis = System.currentTimeMillis();
            // A missing counter view also ends the countdown at once, so the ad still becomes
            // closable.
            if (millisToCanClose < 0 || promoAppCounterTextView == null) {
                if (promoAppCounterTextView != null)
                    promoAppCounterTextView.setText(String.valueOf(0));
                showCloseIcon();
                // Clears any other queued post of this runnable so the countdown stops for good.
                handler.removeCallbacks(this);
                canClose = true;
                return;
            }
            promoAppCounterTextView.setText(String.valueOf(millisToCanClose / 1000));
            handler.postDelayed(this, 100);
        }
    };

    /**
     * The image loads asynchronously through Picasso; tapping it marks the ad clicked and opens
     * the store page.
     */
    private void setupInterstitialAd(CrossPromoApp app) {
        if (interstitialView != null) {
            interstitialView.setVisibility(View.VISIBLE);
            Picasso.get().load(MiscUtils.getInterstitialUrl(this, app)).into(interstitialView);
            interstitialView.setOnClickListener(view -> {
                clicked = true;
                MiscUtils.goToPlayStore(this, app);
            });
        }
    }

    /**
     * The video must already sit in the temp dir under the name from getVideoShort; otherwise the
     * activity is cancelled.
     */
    private void setupShortVideoAd(CrossPromoApp app) {
        File videoFile = new File(MiscUtils.getTmpDir(this), app.getVideoShort());
        if (!videoFile.exists()) {
            cancelActivity();
            return;
        }

        player = new ExoPlayer.Builder(this).build();

        // Starts at the device volume scaled from 0..max to 0..1, or silent if the device is
        // muted.
        player.setVolume(deviceVolumeFraction());
        if (player.isDeviceMuted()) {
            player.setVolume(0f);
        }

        if (playerView == null) {
            cancelActivity();
            return;
        }

        if (soundBtn != null) {
            soundBtn.setVisibility(View.VISIBLE);
            // Selected means sound on, so the initial state follows whether the starting volume is
            // nonzero.
            soundBtn.setSelected(player.getVolume() != 0);
            soundBtn.setOnClickListener(view -> {
                if (player != null && soundBtn != null) {
                    // Selected (sound on) switches to silence; otherwise the current device volume
                    // fraction is restored.
                    player.setVolume(soundBtn.isSelected() ? 0f : deviceVolumeFraction());
                    soundBtn.setSelected(!soundBtn.isSelected());
                }
            });
        }

        // A tap on the video counts as a click and opens the store page.
        playerView.setOnClickListener(view -> {
            clicked = true;
            MiscUtils.goToPlayStore(this, app);
        });
        playerView.setVisibility(View.VISIBLE);
        playerView.setPlayer(player);

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoFile.getPath()));
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
    }


    /**
     * Example: device volume 6 of maximum 15 gives 0.4; a maximum of 0 yields full volume 1
     * instead of dividing by zero. Needs player to be set.
     */
    private float deviceVolumeFraction() {
        int maxVolume = player.getDeviceInfo().maxVolume;
        return maxVolume > 0 ? (float) player.getDeviceVolume() / maxVolume : 1f;
    }

    private void showCloseIcon() {
        if (promoAppCounterTextView == null || closeBtn == null) return;
        // Scales the button from its current scale to 1 with overshoot over 500 ms; at animation
        // start the counter is hidden and the button shown inside a transition on root.
        ValueAnimator closeBtnAnimator = ValueAnimator.ofFloat(closeBtn.getScaleX(), 1f);
        closeBtnAnimator.setInterpolator(new OvershootInterpolator());
        closeBtnAnimator.setDuration(500);
        closeBtnAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                if (promoAppCounterTextView != null && root != null) {
                    TransitionManager.beginDelayedTransition(root);
                    promoAppCounterTextView.setVisibility(View.GONE);
                    closeBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        closeBtnAnimator.addUpdateListener(valueAnimator -> {
            if (closeBtn != null) {
                closeBtn.setScaleX((float) valueAnimator.getAnimatedValue());
                closeBtn.setScaleY((float) valueAnimator.getAnimatedValue());
            }
        });
        closeBtnAnimator.start();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing until the countdown finishes; canClose is cleared first so a second
        // press cannot set the result again.
        if (canClose) {
            canClose = false;
            Intent resultIntent = new Intent();
            resultIntent.putExtra("user_clicked", clicked);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ad);

        String promoAppId = getIntent().getStringExtra(PROMO_APP_ID);
        if (promoAppId == null) {
            cancelActivity();
            return;
        }
        CrossPromoApp promoApp = CrossPromoManager.get().getPromoAppById(promoAppId);
        if (promoApp == null) {
            cancelActivity();
            return;
        }

        // Roughly 30% of impressions try the short video first, the rest the image.
        adMode = new Random(System.currentTimeMillis()).nextInt(100) >= 70 ? MODE_SHORT_VIDEO : MODE_BANNER;

        // Holds whichever asset name was chosen, image or video, only to check that one exists; a
        // null asset switches to the other mode.
        String videoUrl;
        if (adMode == MODE_BANNER) {
            videoUrl = promoApp.getIntImage();
            if (videoUrl == null) {
                adMode = MODE_SHORT_VIDEO;
                videoUrl = promoApp.getVideoShort();
            }
        } else {
            videoUrl = promoApp.getVideoShort();
            if (videoUrl == null) {
                adMode = MODE_BANNER;
                videoUrl = promoApp.getIntImage();
            }
        }
        // Neither an image nor a video exists for this app.
        if (videoUrl == null) {
            cancelActivity();
            return;
        }

        // Views are bound only after the app and an asset are confirmed, so the early cancels skip
        // the lookups.
        bindViews();

        if (adMode == MODE_BANNER) {
            setupInterstitialAd(promoApp);
        } else {
            setupShortVideoAd(promoApp);
        }

        // Icon, title and install button are shown in both modes.
        if (promoAppIcon != null) {
            Picasso.get().load(MiscUtils.getAppIconUrl(this, promoApp)).into(promoAppIcon);
        }
        if (promoAppTitle != null) {
            promoAppTitle.setText(promoApp.getName());
        }
        if (promoAppInstallBtn != null) {
            // The install button counts as a click like the image or video taps.
            promoAppInstallBtn.setOnClickListener(view -> {
                clicked = true;
                MiscUtils.goToPlayStore(this, promoApp);
            });
        }

        if (closeClickArea != null) {
            // Tapping the close area acts like back, so it is ignored until the countdown ends.
            closeClickArea.setOnClickListener(view -> onBackPressed());
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing the player frees its decoder and playback resources; the field is then nulled
        // so later calls skip it.
        if (player != null) {
            player.release();
            player = null;
        }
        if (playerView != null) {
            playerView.setPlayer(null);
            playerView.setOnClickListener(null);
            playerView = null;
        }
        if (soundBtn != null) {
            soundBtn.setOnClickListener(null);
            soundBtn = null;
        }
        if (closeBtn != null) {
            closeBtn.setOnClickListener(null);
            closeBtn = null;
        }
        if (promoAppInstallBtn != null) {
            promoAppInstallBtn.setOnClickListener(null);
            promoAppInstallBtn = null;
        }
        if (closeClickArea != null) {
            closeClickArea.setOnClickListener(null);
            closeClickArea = null;
        }
        if (interstitialView != null) {
            interstitialView.setOnClickListener(null);
            interstitialView = null;
        }
        root = null;
        promoAppTitle = null;
        promoAppCounterTextView = null;
        promoAppIcon = null;
        // Pending ticks are removed before the runnable is nulled, so no queued tick runs after
        // the views are cleared.
        handler.removeCallbacks(updateCounterRunnable);
        updateCounterRunnable = null;
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        // Stops playback and the countdown before the framework pause.
        pausePlayer();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Restarts playback and the countdown from the remaining time.
        resumePlayer();
        super.onResume();
    }
}
