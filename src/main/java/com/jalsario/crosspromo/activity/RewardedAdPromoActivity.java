/*
 * onCreate looks up the promo app by the id in the launching intent and then hands control to
 * ExoPlayer. From then on the end-of-playback listener and the cancel dialog are the only two
 * paths that set a result. The player field is null whenever onCreate bailed out or onDestroy has
 * run, so every later lifecycle method checks it before use.
 */
package com.jalsario.crosspromo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.crosspromo.MiscUtils;
import com.jalsario.crosspromo.R;
import com.jalsario.crosspromo.dialog.DialogCancelRewardedAd;
import com.jalsario.crosspromo.model.CrossPromoApp;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Cross-promo rewarded ad: plays the promoted app's long video, which CrossPromoManager has already
 * downloaded to the promo folder. Watching it to the end earns the reward (RESULT_OK with
 * user_clicked). Back pauses it and asks with DialogCancelRewardedAd; closing there cancels with
 * cancel_reason_key 1. An ad that can't be shown cancels with no data.
 */
public class RewardedAdPromoActivity extends AppCompatActivity {
    private static final String PROMO_APP_ID = "promo_app_id_key";
    private static final String CANCEL_REASON = "cancel_reason_key";
    private static final int REASON_USER_CANCELED = 1;

    private ExoPlayer player;
    /**
     * Set when the user heads to the store and never reset, so a single tap is still reported if
     * they come back and watch to the end.
     */
    private boolean clicked;
    /**
     * Remembers across a pause whether playback was wanted, so onResume does not restart a video
     * that the cancel dialog had paused.
     */
    private boolean playingBeforePause;

    /**
     * Only the id travels in the intent; onCreate looks the app up again through
     * CrossPromoManager, so the app must still be known there when the activity starts.
     */
    public static Intent newIntent(Activity activity, CrossPromoApp app) {
        Intent intent = new Intent(activity, RewardedAdPromoActivity.class);
        intent.putExtra(PROMO_APP_ID, app.getId());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ad);

        CrossPromoApp promoApp = CrossPromoManager.get().getPromoAppById(getIntent().getStringExtra(PROMO_APP_ID));
        File videoFile = promoApp == null || promoApp.getVideoLong() == null ? null
                : new File(MiscUtils.getTmpDir(this), promoApp.getVideoLong());
        StyledPlayerView playerView = findViewById(R.id.videoView);
        // A missing id, an app with no long video, a file not yet on disk, or a layout lacking the
        // view all end here, and player stays null.
        if (videoFile == null || !videoFile.exists() || playerView == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        player = new ExoPlayer.Builder(this).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Only the ended state produces a result, and finish closes the screen with the
                // reward.
                if (state == Player.STATE_ENDED) {
                    Intent result = new Intent();
                    result.putExtra(CrossPromoManager.USER_CLICKED, clicked);
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });
        View.OnClickListener toStore = view -> {
            clicked = true;
            MiscUtils.goToPlayStore(this, promoApp);
        };
        playerView.setOnClickListener(toStore);
        playerView.setVisibility(View.VISIBLE);
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(videoFile)));
        player.prepare();
        player.play();

        ImageView promoAppIcon = findViewById(R.id.promoAppIcon);
        if (promoAppIcon != null) {
            Picasso.get().load(MiscUtils.getAppIconUrl(this, promoApp)).into(promoAppIcon);
        }
        TextView promoAppTitle = findViewById(R.id.promoAppTitle);
        if (promoAppTitle != null) {
            promoAppTitle.setText(promoApp.getName());
        }
        View promoAppInstallBtn = findViewById(R.id.promoAppInstallBtn);
        if (promoAppInstallBtn != null) {
            promoAppInstallBtn.setOnClickListener(toStore);
        }
    }

    @Override
    public void onBackPressed() {
        // With no player the activity is already finishing from onCreate, so back is swallowed;
        // super is never called, so pressing back alone never closes the ad.
        if (player == null) {
            return;
        }
        player.pause();
        new DialogCancelRewardedAd(this, new DialogCancelRewardedAd.ClickListener() {
            @Override
            public void onClose() {
                setResult(RESULT_CANCELED, new Intent().putExtra(CANCEL_REASON, REASON_USER_CANCELED));
                finish();
            }

            @Override
            public void onResume() {
                // This is the dialog's own callback; it resumes the same player and is unrelated
                // to the activity's onResume below.
                player.play();
            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null && playingBeforePause) {
            player.play();
        }
    }

    @Override
    protected void onPause() {
        if (player != null) {
            // Read before pausing, because pause clears playWhenReady and reading it afterwards
            // would always record false.
            playingBeforePause = player.getPlayWhenReady();
            player.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // Frees the player's resources, and nulling the field keeps later callbacks from
            // touching a released player.
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
