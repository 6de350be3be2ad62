/*
 * Runs one coloring level from download to reward. onCreate resolves a level, either from the
 * intent's level id or from a story slide handed over through static fields on WinStoryDialog, and
 * setupLevel asks AmazonApi for the level files. The load and progress handlers on EventBus store
 * each file and its fraction, redraw a percentage bar, and call startLevelLoad until every
 * required file has arrived. An ImageCompareTask then builds the bitmap and area detector for
 * GameView, after which the palette, pattern panel, tutorial, hints and buckets drive play. Once
 * every color is complete, checkLevelFinished pays a reward and chains interstitial, event,
 * rating, premium and win dialogs, most of which end by finishing the activity.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.TransactionTooLargeException;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import areas.AreaDetector;
import areas.HighlightPattern;
import areas.ViewState;

import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.game.GameView;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.PatternCategoryItem;
import com.jalsario.premium.coloring.book.model.PatternItem;
import com.jalsario.premium.coloring.book.model.Slide;
import com.squareup.picasso.Picasso;

import app.adapters.ColorAdapter;
import app.adapters.PatternCategoryAdapter;

import app.analytics.AchievementStats;
import app.analytics.Analytics;
import app.analytics.AppFiles;
import app.analytics.AppPreferences;
import app.analytics.ImageCompareTask;
import app.analytics.MusicPlayer;
import app.analytics.PatternRegistry;
import app.analytics.PremiumManager;
import app.analytics.PremiumUtils;

import app.billing.PurchaseActivity;

import app.ui.binding.ActivityGameBinding;

import app.dialogs.CongratsDialog;
import app.dialogs.ConfirmDialog;
import app.dialogs.TapToDismissDialog;
import app.dialogs.NoGemsDialog;
import app.dialogs.PatternPackDialog;
import app.dialogs.PatternIntroDialog;
import app.dialogs.WinStoryDialog;
import app.dialogs.PremiumDialog;
import app.dialogs.PremiumPatternDialog;
import app.dialogs.RatingDialog2;
import app.dialogs.RatingDialog;
import app.dialogs.RewardBoxDialog;
import app.dialogs.SettingsDialog;
import app.dialogs.GemsShopDialog;
import app.dialogs.TutorialDialog;
import app.dialogs.WinDialog;

import app.levels.ContentItem;
import app.levels.EventManager;
import app.levels.LevelManager;
import app.levels.StoryManager;

import com.jalsario.premium.coloring.book.ads.AdCloseListener;
import ads.AdProvider;
import ads.InterstitialAd;
import ads.AdsInitializer;
import ads.CrossPromoInterstitial;
import ads.RewardedAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.BillingEvent;
import events.AreaFilledEvent;
import events.AreaRemovedEvent;
import events.BooleanEvent;
import events.BwLevelLoadedEvent;
import events.BwLevelProgressEvent;
import events.StartOfflineLevelsEvent;
import events.ColorChangedEvent;
import events.ColorFinishedEvent;
import events.ColorLevelLoadedEvent;
import events.ColorLevelProgressEvent;
import events.DiamondsChangedEvent;
import events.FacebookShareEvent;
import events.FinishGameActivityEvent;
import events.HideZoomButtonEvent;
import events.LevelFinishedEvent;
import events.LevelFailedEvent;
import events.MusicStoryFailedEvent;
import events.MusicStoryLoadProgressEvent;
import events.MusicStoryLoadedEvent;
import com.jalsario.premium.coloring.book.event.ShowPremiumDialogEvent;
import events.PatternChangedEvent;
import com.jalsario.premium.coloring.book.event.PatternPackUnlockedEvent;
import events.PermissionGrantedEvent;
import com.jalsario.premium.coloring.book.event.PermissionCheckEvent;
import events.ProgressChangedEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoRewardEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoStatusChangedEvent;
import events.ShowFinishedColorsChangedEvent;
import com.jalsario.premium.coloring.book.event.ShowShopDialogEvent;
import events.ShowZoomButtonEvent;
import com.jalsario.premium.coloring.book.event.ShowStoryDialogChangeEvent;
import com.jalsario.premium.coloring.book.event.TextureLevelLoadEvent;
import com.jalsario.premium.coloring.book.event.TextureLevelProgressEvent;
import com.jalsario.premium.coloring.book.event.TutorialSelectColorEvent;
import events.VectorLevelLoadedEvent;
import events.VectorLevelProgressEvent;
import events.ShowSlideListEvent;

/**
 * Screen for one coloring level; createLevelIntent or createIntent launches it, and the tablet
 * layout uses the TabletGameActivity subclass.
 */
public class GameActivity extends PurchaseActivity {

    /**
     * Deferred continuation, run directly when no interstitial is shown, or later from
     * onInterstitialClosed through pendingAction once an ad closes.
     */
    public interface ExitCallback {
        void onExit();
    }

    /**
     * Saved in onSaveInstanceState so that a recreated activity whose level was already won
     * finishes at once instead of loading again.
     */
    private final static String GAME_FINISHED_KEY = "game_finished_key";
    /**
     * Intent extra holding the level id; onCreate finishes when it is missing and no story slide
     * is pending.
     */
    private final static String EXTRA_LEVEL = "extraLevel";
    private ActivityGameBinding binding;
    /**
     * The bw, color, texture and vector files are filled in by the matching load events;
     * startLevelLoad waits until every file this level needs is non-null.
     */
    private File bwFile;
    private File colorFile;
    private File textureFile;
    private File vectorFile;
    /**
     * Launch time in milliseconds; onLevelFailedToLoad uses it to keep the screen up for at least
     * one second before leaving.
     */
    private long startTime;
    /**
     * Reward box shown by showSettingsDialog; cleared once its reward is collected, and also
     * consulted by the rewarded-ad callbacks.
     */
    private RewardBoxDialog settingsDialog;
    /**
     * Exit confirmation, which showExitDialog only uses after at least three areas have been
     * filled.
     */
    private SettingsDialog exitDialog;
    private Dialog shopDialog;
    /**
     * Holds whichever PremiumDialog or NoGemsDialog is showing, so onShowPremiumDialogEvent does
     * not stack a second one and onDestroy can dismiss it.
     */
    private Dialog interstitialDialog;
    /**
     * True while a rewarded video load is pending; onRewardedVideoStatusChanged clears it and
     * retries onRewardedAdResult exactly once.
     */
    private boolean waitingForRewardedAd;
    /**
     * The cross-promo entry of the ad waterfall, kept separately so onActivityResult can forward
     * results to it.
     */
    private CrossPromoInterstitial rewardedAd;
    /**
     * Continuation for the win flow; onInterstitialClosed runs it once and clears it, or finishes
     * the activity when it is null, which is the exit path.
     */
    private ExitCallback pendingAction;
    private TapToDismissDialog loadingDialog;
    /**
     * Download fractions from 0 to 1 for each file kind; updateLoadProgress averages the ones this
     * level needs.
     */
    private float bwProgress;
    private float textureProgress;
    private float vectorProgress;
    private float colorProgress;
    /**
     * Set to 1 when no story audio has to be downloaded, so the music share counts as done in the
     * average.
     */
    private float musicProgress;
    /**
     * Becomes true on the first progress event; from then on downloads fill the first 75% of the
     * bar and image comparison fills the rest.
     */
    private boolean hasProgress = false;
    private boolean portraitMode;
    /**
     * Palette curve geometry set by setupColorPalette and read by updateColorAreas to lower each
     * color swatch along an arc.
     */
    private float verticalOffset;
    private int screenWidth;
    private float horizontalOffset;
    private float ringRadius;
    /**
     * Stays true only while colors are picked in consecutive count order; a finished level with it
     * still true counts toward the in-order achievement.
     */
    private boolean autoAdvance = true;
    private int lastColorIndex;
    private Dialog patternPackDialog;
    private Dialog secondaryDialog;
    private PatternIntroDialog patternUnlockDialog;
    private PremiumPatternDialog premiumPatternDialog;
    /**
     * Counts filled areas while countsProgress is true; reaching exactly 5 schedules the tip
     * banner.
     */
    private int completedAreaSteps;
    /**
     * True only when at least one level is already finished and the tip banner has never been
     * shown.
     */
    private boolean countsProgress;
    private BaseStory story;
    private ContentItem level;
    /**
     * Index of the story slide being colored; 0 and the last index trigger the story started and
     * story finished achievements.
     */
    private int slideIndex;
    /**
     * True while story audio is downloading; the music handlers ignore events unless it is set,
     * and level files are requested only after it clears.
     */
    private boolean storyLoading;
    /**
     * Set once the level is completed; it blocks a second reward in checkLevelFinished and stops
     * the load handlers from restarting work.
     */
    private boolean gameFinished;
    /**
     * Either 0 or 3; 3 enables the pattern list and pattern button, and the value is also passed
     * to GameView and to analytics.
     */
    private int variant;
    // tutorial state
    private boolean tutorialActive;
    /**
     * Number of fills counted during tutorial step 5; three fills end the tutorial.
     */
    private int tapCount;
    /**
     * Tutorial stage: 1 points at the pattern button, 2 at a pattern row, 3 at a color, 4 waits
     * for a fill after a hint, 5 points at undo, and 0 means no guided step.
     */
    private int tutorialStep;
    /**
     * Pulse animation of the tutorial hand; it is cancelled whenever the tutorial advances so the
     * hand hides before it moves.
     */
    private ViewAnimator pointerAnimator;
    private final Random random = new Random(System.currentTimeMillis());
    private CongratsDialog bonusDialog;
    /**
     * Number of fill events this session; added to the global total in onDestroy and compared with
     * 3 to decide whether exit asks for confirmation.
     */
    private int filledAreas;
    /**
     * Interstitial providers in the order they are tried; it stays null until loadAds runs, which
     * happens only for non-premium users.
     */
    private List<AdProvider> adLoaders;
    /**
     * One of these three tap sounds is picked at random on every fill.
     */
    private final MusicPlayer.Sound[] tapSounds = new MusicPlayer.Sound[]{MusicPlayer.Sound.TAP_1, MusicPlayer.Sound.TAP_2, MusicPlayer.Sound.TAP_3};

    /**
     * Negative-button handler for the rationale dialog; denying just closes it.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {
        // no-op
    }

    /**
     * Negative-button handler for the permanently-denied dialog; denying just closes it.
     */
    private static void ignoreDialogCancel(DialogInterface dialog, int which) {
        // no-op
    }

    /**
     * Adapts a dialog dismiss to a click callback; the view argument is always null, so callbacks
     * must not rely on it.
     */
    private static void invokeListener(View.OnClickListener listener, DialogInterface dialogInterface) {
        listener.onClick(null);
    }

    private static void playWinSound() {
        MusicPlayer.playSound(MusicPlayer.Sound.WIN_LEVEL);
    }

    /**
     * Pads the bottom panel by the navigation bar height, which is needed because onCreate lays
     * the window out edge to edge.
     */
    private static WindowInsetsCompat applyBottomInsets(View v, WindowInsetsCompat insets) {
        v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
        return insets;
    }

    /**
     * Pads the top bar by the display cutout height so its buttons clear a notch.
     */
    private static WindowInsetsCompat applyTopPaddingLegacy(View v, WindowInsetsCompat insets) {
        v.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.displayCutout()).top, 0, 0);
        return insets;
    }

    private static WindowInsetsCompat applyTopPadding(View v, WindowInsetsCompat insets) {
        v.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.displayCutout()).top, 0, 0);
        return insets;
    }

    /**
     * Welcome bonus paid when the congratulation dialog is dismissed, however it is closed.
     */
    private static void grantDiamonds(DialogInterface dialog) {
        AppPreferences.addDiamonds(100, false);
    }

    /**
     * Pushes the pattern panel below the top bar: the margin is the bar dimension (60dp in
     * portrait, 48dp otherwise) plus the cutout height, e.g. 180px plus an 80px cutout gives
     * 260px.
     */
    private WindowInsetsCompat applyTopInsets(View v, WindowInsetsCompat insets) {
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        layoutParams.topMargin = App.getInstance().getResources()
                .getDimensionPixelSize(portraitMode ? R.dimen.size_60_dp : R.dimen.size_48_dp) + systemInsets.top;
        v.setLayoutParams(layoutParams);
        return insets;
    }

    /**
     * Builds the launch intent for a level, picking the tablet subclass from the resource flag; it
     * also logs the start and marks the level as touched before returning.
     */
    public static Intent createLevelIntent(Context context, ContentItem level) {
        Analytics.logEvent(Analytics.AnalyticsEvent.LevelStarted);
        Intent intent;
        if (App.getInstance().getResources().getBoolean(R.bool.tablet)) {
            intent = new Intent(context, TabletGameActivity.class);
        } else {
            intent = new Intent(context, GameActivity.class);
        }
        intent.putExtra(EXTRA_LEVEL, level.getId());
        LevelManager.getInstance().touchLevel(level.getId());
        return intent;
    }

    /**
     * Launch intent without a level id; onCreate then depends on a story slide set on
     * WinStoryDialog and finishes if there is none.
     */
    public static Intent createIntent(Context context) {
        Analytics.logEvent(Analytics.AnalyticsEvent.LevelStarted);
        Intent intent;
        if (App.getInstance().getResources().getBoolean(R.bool.tablet)) {
            intent = new Intent(context, TabletGameActivity.class);
        } else {
            intent = new Intent(context, GameActivity.class);
        }
        return intent;
    }

    /**
     * Resolves which level to show and starts it; every failure path calls finish and returns
     * before startTime is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opaque white window background so nothing shows through behind the game view.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        // Edge-to-edge layout with a hidden status bar; the inset listeners set up in setupLevel
        // keep the panels out of the cutout and navigation bar.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).hide(WindowInsetsCompat.Type.statusBars());
        // A recreated activity whose level was already won must not start the level again, so it
        // finishes straight away.
        if (savedInstanceState != null) {
            gameFinished = savedInstanceState.getBoolean(GAME_FINISHED_KEY, false);
        }
        if (gameFinished) {
            finish();
            return;
        }
        // Guarded because setupLevel registers as well and EventBus rejects a second registration
        // of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Patterns are offered by default, but players with fewer than five finished levels who
        // have not bought patterns get variant 0.
        variant = 3;
        if (LevelManager.getInstance().getFinishedCount() < 5 && !AppPreferences.isPatternPurchased()) {
            variant = 0;
        }

        // Two entry paths: a plain level launch reads the intent extra, while a story continuation
        // takes the story and slide index parked on WinStoryDialog.
        if (WinStoryDialog.story == null) {
            String levelId = getIntent().getStringExtra(EXTRA_LEVEL);
            if (levelId == null) {
                finish();
                return;
            }
            ContentItem content = AmazonApi.getInstance().getLevelById(levelId);
            if (content != null) {
                setupLevel(content);
            } else {
                finish();
                return;
            }
        } else {
            // Consumes the static handoff and resets it right away so that a later plain launch
            // does not pick up the same story.
            slideIndex = WinStoryDialog.slideIndex;
            story = WinStoryDialog.story;
            if (story.getSlides() == null || story.getSlides().isEmpty()) {
                finish();
                return;
            }
            WinStoryDialog.story = null;
            WinStoryDialog.slideIndex = 0;
            // The level shown is the one whose id matches the slide at slideIndex.
            String levelId = ((Slide) story.getSlides().get(slideIndex)).getId();
            ContentItem content = AmazonApi.getInstance().getLevelById(levelId);
            if (content != null) {
                setupLevel(content);
            } else {
                finish();
                return;
            }
        }
        startTime = System.currentTimeMillis();
    }

    /**
     * Spends a hint when the diamond balance covers GameView.hintCost, otherwise opens the gem
     * shop; when showHintArea finds nothing to reveal, a toast asks the player to pick a color.
     */
    private void onHintClick() {
        if (AppPreferences.getDiamonds() < GameView.hintCost) {
            Analytics.logEvent(Analytics.AnalyticsEvent.NoHints);
            showShopDialog();
        } else {
            if (binding.gameView.showHintArea()) {
                onShowZoomBtnEvent(null);
                Analytics.logEvent(Analytics.AnalyticsEvent.UseHint);
                // The counter is refreshed from preferences after the hint is shown.
                binding.diamondsCount.setText(String.valueOf(AppPreferences.getDiamonds()));
                AchievementStats.incrementTaskHints();
                MusicPlayer.playSound(MusicPlayer.Sound.HINT);
            } else {
                Toast.makeText(this, R.string.select_color, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onScrollBackClick(View v) {
        scrollPatternsBack();
    }

    private void onScrollForwardClick(View v) {
        scrollPatternsForward();
    }

    private void onUndoClick(View v) {
        undo();
    }

    private void onZoomClick(View v) {
        resetZoom();
    }

    /**
     * Builds the whole level screen from scratch; it also runs again on
     * ShowFinishedColorsChangedEvent, so each call inflates a fresh binding and every view,
     * listener and adapter is recreated.
     */
    private void setupLevel(ContentItem level) {
        this.level = level;

        // Tells other screens which story, or null, is now being colored.
        EventBus.getDefault().post(new ShowStoryDialogChangeEvent(story));

        EventBus.getDefault().post(new BooleanEvent(true));

        portraitMode = getResources().getBoolean(R.bool.portrait);

        // A new binding replaces the previous view tree; any field that points at old views or
        // dialogs is not rebuilt here.
        binding = ActivityGameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Set here, not in onCreate: a settings change runs setupLevel again with a fresh binding.
        binding.backButton.setOnClickListener(v -> showExitDialog());
        binding.hintButton.setOnClickListener(v -> onHintClick());
        binding.shopButton.setOnClickListener(v -> onShopClick(v));
        binding.patternButton.setOnClickListener(v -> onPatternPanelClick(v));
        binding.scrollBackButton.setOnClickListener(v -> onScrollBackClick(v));
        binding.scrollForwardButton.setOnClickListener(v -> onScrollForwardClick(v));
        binding.undoButton.setOnClickListener(v -> onUndoClick(v));
        binding.zoomButton.setOnClickListener(v -> onZoomClick(v));

        // Insets listeners are attached to the new views on every call, since the previous views
        // are discarded.
        ViewCompat.setOnApplyWindowInsetsListener(binding.tipBanner, GameActivity::applyTopPadding);
        ViewCompat.setOnApplyWindowInsetsListener(binding.topBar, GameActivity::applyTopPaddingLegacy);
        ViewCompat.setOnApplyWindowInsetsListener(binding.patternPanel, this::applyTopInsets);
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomPanel, GameActivity::applyBottomInsets);

        // Levels with isEnabled set never get patterns, and startLevelLoad also expects a texture
        // file for them.
        if (this.level.isEnabled()) {
            variant = 0;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The pattern list is built only for variant 3; otherwise the pattern recycler keeps no
        // adapter and updatePatternsAdapter does nothing.
        if (variant == 3) {
            setupPatternList();
        }
        // When the story has audio that is not on disk yet, the music is downloaded first and the
        // level files are requested in onMusicStoryLoadedEvent or onMusicStoryFailedToLoadEvent;
        // otherwise music counts as done and level files are requested now.
        if (story != null && !TextUtils.isEmpty(story.getAudio())
                && !AppFiles.getStoryFile(story).exists()) {
            storyLoading = true;
            musicProgress = 0f;
            AmazonApi.getInstance().downloadStoryFiles(story);
        } else {
            musicProgress = 1f;
            AmazonApi.getInstance().ensureLevelFiles(this.level, false);
        }
        binding.diamondsCount.setText(String.valueOf(AppPreferences.getDiamonds()));
        // The hint stays disabled until showPreview has initialized the game view.
        binding.hintButton.setEnabled(false);
        binding.hintPrice.setText(String.valueOf(GameView.hintCost));
        binding.progressText.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        // Resets the bar to 0% before any download events arrive.
        setLoadingProgress(0f);
        AchievementStats.updateContinuePlaying();
        countsProgress = LevelManager.getInstance().getFinishedCount() >= 1 && !AppPreferences.isTipShown();
        // Level ids starting with "event" switch playback to event music unless that music is
        // already playing.
        if (this.level.getId().startsWith("event") && !MusicPlayer.isEventMusicPlaying()) {
            MusicPlayer.stop();
            MusicPlayer.playEventMusic();
        }
    }

    /**
     * Keeps the diamond label, the bucket button and the pattern prices in step with the balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiamondsChangedEvent(DiamondsChangedEvent event) {
        binding.diamondsCount.setText(String.valueOf(event.getDiamonds()));
        updateHintCounter();
        // Because && binds tighter than ||, the pattern list refreshes when the shop dialog is
        // showing or the pattern panel is visible.
        if (shopDialog != null && shopDialog.isShowing() || binding.patternPanel.getVisibility() == View.VISIBLE) {
            if (binding.patternsRecyclerView != null && binding.patternsRecyclerView.getAdapter() != null) {
                binding.patternsRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts image comparison once every required file is present; each file-loaded handler calls
     * it, so only the call that completes the set gets past the guards.
     */
    private void startLevelLoad() {
        if (gameFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // bw and color files are always required; texture is required for enabled levels, and
        // vector for featured levels when the device supports vectors.
        if (bwFile == null || colorFile == null) {
            return;
        }
        if (level.isEnabled() && textureFile == null) {
            return;
        }
        if (level.isFeatured() && PremiumManager.getInstance().isVectorSupported() && vectorFile == null) {
            return;
        }
        new ImageCompareTask(level, bwFile, colorFile, textureFile, vectorFile, new ImageCompareTask.ComparisonListener() {
            @Override
            public void onProgress(Float progress) {
                // With download progress shown, comparison maps onto the last quarter of the bar,
                // e.g. 0.4 becomes 0.75 + 0.1 = 0.85, or 85%; without it, comparison fills the
                // whole bar.
                if (hasProgress) {
                    runOnUiThread(() -> setLoadingProgress(0.75f + progress * 0.25f));
                } else {
                    runOnUiThread(() -> setLoadingProgress(progress));
                }
            }

            @Override
            public void onError() {
                if (isFinishing()) {
                    return;
                }
                App.getInstance().showErrorMessage();
            }

            @Override
            public void onComplete(final Bitmap bitmap, Picture picture, final AreaDetector areaDetector) {
                // The result is handed to the main thread through runOnUiThread because
                // showPreview changes views.
                runOnUiThread(() -> showPreview(bitmap, areaDetector, picture));
            }

            // Initializes GameView with the comparison result and then brings up the rest of the
            // play UI; a null bitmap or detector ends the activity.
            private void showPreview(Bitmap bitmap, AreaDetector areaDetector, Picture picture) {
                if (isFinishing()) {
                    return;
                }
                if (bitmap == null || areaDetector == null) {
                    finish();
                    return;
                }
                binding.topBar.setVisibility(View.VISIBLE);
                binding.loadingLayout.setVisibility(View.GONE);
                // The preview size comes from a different dimension for story slides than for
                // plain levels.
                int previewSize = 0;
                try {
                    if (story == null) {
                        previewSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.preview_size);
                    } else {
                        previewSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.story_preview_size);
                    }
                    binding.gameView.initialize(level, bitmap, picture, areaDetector, variant, previewSize);
                    highlightSelectedPattern();
                } catch (OutOfMemoryError e) {
                    enableLowResMode();
                    App.getInstance().showErrorMessage();
                    return;
                }
                // The palette is built after initialize because it reads the colors that GameView
                // has just loaded.
                setupColorPalette();
                // Checked right away so a level that is already fully colored goes straight to the
                // win flow.
                checkLevelFinished();
                updateHintCounter();
                binding.gameView.invalidate();
                binding.hintButton.setVisibility(View.VISIBLE);
                binding.hintButton.setEnabled(true);
                // The first time the pattern button ever appears, the tutorial hand is posted onto
                // it, after layout so its screen position is known.
                if (variant == 3) {
                    binding.patternButton.setVisibility(View.VISIBLE);
                    if (!AppPreferences.isPatternTutorialShown()) {
                        AppPreferences.setPatternTutorialShown(true);
                        tutorialStep = 1;
                        binding.patternButton.post(this::positionHandOnSlideButton);
                    }
                }
                // One-time welcome bonus for players who get patterns; the flag is set at once so
                // it never shows twice.
                if (variant > 0 && !AppPreferences.isWelcomeBonusShown()) {
                    bonusDialog = new CongratsDialog(GameActivity.this);
                    bonusDialog.setOnDismissListener(dialog -> grantDiamonds(dialog));
                    bonusDialog.show();
                    AppPreferences.setWelcomeBonusShown(true);
                }
                // The first-game tutorial only starts here, after the preview is on screen.
                startTutorialDelayed();
                updateUndoVisibility();
                LevelManager.getInstance().touchLevel(level.getId());
                AppPreferences.setLastStartedLevel(level.getId());
                // Premium users get neither interstitials nor a banner, so adLoaders stays null
                // for them.
                if (!AppPreferences.isPremium()) {
                    loadAds();
                    setupBanner();
                }
            }

            // Places the hand one third across and halfway down the pattern button, in screen
            // coordinates.
            private void positionHandOnSlideButton() {
                int[] location = new int[2];
                binding.patternButton.getLocationOnScreen(location);
                moveHandTo(location[0] + binding.patternButton.getWidth() / 3, location[1] + binding.patternButton.getHeight() / 2);
            }
        }).start();
    }

    /**
     * Averages the download fractions of the parts this level needs and scales the result to 75%
     * of the bar. Example for a level that is neither enabled nor featured and has no story (music
     * already 1): bw 0.5, color 0.5, music 1 gives 2.0 / 3 × 0.75 = 0.5, or 50%.
     */
    private void updateLoadProgress() {
        if (isFinishing()) {
            return;
        }
        if (hasProgress) {
            float sum = bwProgress + colorProgress;
            int divider;
            if (level.isEnabled()) {
                sum += textureProgress;
                divider = 3;
            } else {
                divider = 2;
            }
            if (level.isFeatured() && PremiumManager.getInstance().isVectorSupported()) {
                divider++;
                sum += vectorProgress;
            }
            // Music is averaged in while it downloads and also whenever its share is above 0,
            // which includes the value 1 set when there is nothing to download.
            if (storyLoading || musicProgress > 0) {
                divider++;
                sum += musicProgress;
            }

            float progress = sum / divider * 0.75f;
            setLoadingProgress(progress);
        } else {
            setLoadingProgress(0);
        }
    }

    /**
     * Converts a 0 to 1 fraction into a whole percentage clamped to 0 to 100; values are
     * truncated, so 0.855 shows 85%.
     */
    private void setLoadingProgress(float progress) {
        int percentage = (int) (progress * 100);
        if (percentage < 0) {
            percentage = 0;
        } else if (percentage > 100) {
            percentage = 100;
        }
        binding.progressBar.setProgress(percentage);
        binding.progressText.setText(percentage + "%");
    }

    /**
     * Undo also ends the tutorial when it is at the point-at-undo step.
     */
    private void undo() {
        binding.gameView.undoLastStep();
        updateUndoVisibility();
        updateHintCounter();
        if (tutorialStep == 5) {
            if (pointerAnimator != null) {
                pointerAnimator.cancel();
            }
            tutorialStep = 0;
        }
    }

    private void resetZoom() {
        binding.gameView.animateToFit();
    }

    /**
     * Changing the pattern changes the bucket price, so the hint counter is recomputed.
     */
    private void selectPattern(PatternItem pattern) {
        binding.gameView.setCurrentPattern(pattern);
        updateHintCounter();
    }

    /**
     * Applies the stored highlight pattern id; when no GameView highlight pattern has that id, the
     * game view is left unchanged.
     */
    private void highlightSelectedPattern() {
        int selected = AppPreferences.getHighlightPatternId();
        for (HighlightPattern pattern : GameView.getHighlightAreaPatterns()) {
            if (pattern.getId() == selected) {
                binding.gameView.setSelectPattern(pattern.getPattern());
                break;
            }
        }
    }

    /**
     * Bucket price is 10, or 10 times the gem price of the current pattern when that pattern has a
     * positive id and price; e.g. a pattern costing 2 gems makes the bucket cost 20.
     */
    private void updateHintCounter() {
        int cost = 10;
        if (binding.gameView.getCurrentPattern().getId() > 0
                && binding.gameView.getCurrentPattern().getGemsPrice() > 0) {
            cost = 10 * binding.gameView.getCurrentPattern().getGemsPrice();
        }
        int ownedDiamonds = AppPreferences.getDiamonds();
        updateBucketButton(ownedDiamonds, cost);
    }

    /**
     * Sizes and loads the adaptive banner. The width is converted to dp for the ad size; if the
     * banner would take more than 15% of the screen height, a fixed dimension is used instead,
     * e.g. at density 3 on a 1920px screen a 50dp banner is 150px, below the 288px cap, so 150px
     * is kept.
     */
    private void setupBanner() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        AdSize bannerSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(GameActivity.this, (int) (widthPixels / density));
        int actualHeight;
        if (bannerSize.getHeight() * density > 0.15f * outMetrics.heightPixels) {
            actualHeight = App.getInstance().getResources().getDimensionPixelSize(R.dimen.banner_height);
        } else {
            actualHeight = (int) (bannerSize.getHeight() * density);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.bannerContainer.getLayoutParams();
        layoutParams.height = actualHeight;
        binding.bannerContainer.setLayoutParams(layoutParams);

        // Bottom padding of the palette is 15% of the banner height.
        binding.colorsRecyclerView.setPadding(binding.colorsRecyclerView.getPaddingLeft(), binding.colorsRecyclerView.getPaddingTop(),
                binding.colorsRecyclerView.getPaddingRight(), (int) (0.15f * actualHeight));

        BaseAdView adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        final int bannerHeight = actualHeight;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed load collapses the banner container to zero height so it leaves no
                // empty strip.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.bannerContainer.getLayoutParams();
                layoutParams.height = 0;
                binding.bannerContainer.setLayoutParams(layoutParams);

                if (binding.colorsRecyclerView != null) {
                    binding.colorsRecyclerView.setPadding(binding.colorsRecyclerView.getPaddingLeft(), binding.colorsRecyclerView.getPaddingTop(),
                            binding.colorsRecyclerView.getPaddingRight(), (int) (0.15f * bannerHeight));
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Analytics.logEvent(Analytics.AnalyticsEvent.GameBannerClicked);
            }
        });
        binding.bannerContainer.addView(adView);

        // The ad size is set after the view is added and before the request is sent.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(bannerSize);
        adView.loadAd(adRequest);
    }

    /**
     * Tries to show an interstitial and otherwise runs the callback at once. Premium users, a
     * missing loader list or a game view whose milestone is not reached skip ads entirely. Loaders
     * are tried in list order and the first loaded one that may show wins; after a shown ad the
     * callback is not run here, because the ad's close listener goes through onInterstitialClosed.
     */
    private void showInterstitialOrCallback(ExitCallback onCloseCallback) {
        if (AppPreferences.isPremium() || adLoaders == null || !binding.gameView.isMilestoneReached()) {
            onCloseCallback.onExit();
        } else {
            boolean adShowed = false;
            for (AdProvider ad : adLoaders) {
                if (ad.isLoaded()) {
                    try {
                        // A loaded cross-promo entry is skipped when it reports it cannot show, so
                        // the next loader gets its turn.
                        if (ad instanceof CrossPromoInterstitial) {
                            if (!((CrossPromoInterstitial) ad).canShow()) {
                                continue;
                            }
                        }
                        ad.show(this);
                        adShowed = true;
                        AppPreferences.countAdShown();
                        break;
                    } catch (RuntimeException e) {
                        // A TransactionTooLargeException cause is treated as handled: the callback
                        // runs directly so the flow still moves on; any other runtime exception is
                        // rethrown.
                        if (e.getCause() != null && e.getCause() instanceof TransactionTooLargeException) {
                            onCloseCallback.onExit();
                            Analytics.logEvent(Analytics.AnalyticsEvent.AdmobTransactionTooLargeException);
                            adShowed = true;
                            break;
                        } else {
                            throw e;
                        }
                    }
                }
            }
            if (!adShowed) {
                Analytics.logEvent(Analytics.AnalyticsEvent.AdsNotAvailable);
                onCloseCallback.onExit();
            }
        }
    }

    /**
     * Ad close handler shared by all loaders: it runs and clears the pending continuation, or
     * finishes the activity when there is none, as on the exit path.
     */
    private void onInterstitialClosed() {
        if (pendingAction != null) {
            pendingAction.onExit();
            pendingAction = null;
        } else {
            finish();
        }
    }

    /**
     * Builds the waterfall. When the ads SDK is neither initialized nor initializing, the list
     * stays empty and reloadAds calls this method again once initialization completes; otherwise
     * the order is the two optional interstitials, then the cross-promo, then the last
     * interstitial.
     */
    private void loadAds() {
        adLoaders = new ArrayList<>();
        if (!AdsInitializer.getInstance().isInitialized() && !AdsInitializer.getInstance().isLoading()) {
            AdsInitializer.getInstance().load(status -> reloadAds(status));
        } else {
            AdCloseListener closeCallback = () -> onInterstitialClosed();
            rewardedAd = new CrossPromoInterstitial(closeCallback);
            if (PremiumManager.getInstance().isWaterfallAdsEnabled()) {
                adLoaders.add(new InterstitialAd(this, "YOUR_INTERSTITIAL_AD_UNIT_ID_1", closeCallback));
                adLoaders.add(new InterstitialAd(this, "YOUR_INTERSTITIAL_AD_UNIT_ID_2", closeCallback));
            }
            adLoaders.add(rewardedAd);
            adLoaders.add(new InterstitialAd(this, "YOUR_INTERSTITIAL_AD_UNIT_ID_3", closeCallback));
        }
    }

    /**
     * Exit path used by the exit dialog: an interstitial if possible, then finish.
     */
    private void showAdOrFinish() {
        if (isFinishing()) {
            return;
        }
        showInterstitialOrCallback(this::finish);
    }

    /**
     * Shows the win dialog, or, for story slides where there is none, posts the slide list sticky
     * for the next screen and finishes.
     */
    private void showResultOrFinish(Dialog winDialog, Bitmap bitmap) {
        if (winDialog != null) {
            if (!isFinishing()) {
                winDialog.show();
            }
        } else {
            EventBus.getDefault().postSticky(new ShowSlideListEvent(story, level, bitmap));
            finish();
        }
    }

    /**
     * Same dialog-or-slide-list step as showResultOrFinish, but a finishing activity shows nothing
     * at all.
     */
    private void showRewardDialog(Dialog rewardDialog, Bitmap bitmap) {
        if (isFinishing()) {
            return;
        }
        if (rewardDialog != null) {
            rewardDialog.show();
        } else {
            EventBus.getDefault().postSticky(new ShowSlideListEvent(story, level, bitmap));
            finish();
        }
    }

    /**
     * Continues after the in-app review request: on success it launches the review flow and moves
     * on once that completes; on failure it goes straight to the premium check and the completion
     * dialog.
     */
    private void requestReviewFlow(ReviewManager manager, Dialog winDialog, Bitmap bitmap, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flowTask = manager.launchReviewFlow(this, reviewInfo);
            flowTask.addOnCompleteListener(task1 -> showAfterRatingTask(winDialog, bitmap, task1));
        } else {
            showInterstitialThen(() -> showCompletionDialog(winDialog, bitmap));
        }
    }

    /**
     * At most one loading dialog is kept on screen.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new TapToDismissDialog(this);
        loadingDialog.show();
    }

    /**
     * Initialization callback; the status is ignored and the loaders are simply built now.
     */
    private void reloadAds(com.google.android.gms.ads.initialization.InitializationStatus status) {
        loadAds();
    }

    /**
     * Guarded so repeated requests, including ShowShopDialogEvent, do not stack shop dialogs.
     */
    private void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        shopDialog = new GemsShopDialog(this);
        shopDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Shows the reward box used by the coloring-event flow; when it is dismissed, the given
     * listener runs with a null view and continues the win flow. Collected keys and diamonds go
     * straight to preferences.
     */
    private void showSettingsDialog(final View.OnClickListener onClickListener) {
        settingsDialog = new RewardBoxDialog(this, new RewardBoxDialog.RewardListener() {

            @Override
            public void onRewardCollected(int keysAmount, int diamondsAmount) {
                AppPreferences.addColoringEventKeys(keysAmount);
                AppPreferences.addDiamonds(diamondsAmount, false);
                settingsDialog = null;
            }

            @Override
            public void onWatchAdRequested() {
                onRewardedAdResult();
            }
        });
        settingsDialog.setOnDismissListener(dialogInterface -> invokeListener(onClickListener, dialogInterface));
        settingsDialog.show();
    }

    /**
     * If requestLoad reports that a load was started, the dialogs show progress and
     * onRewardedVideoStatusChanged calls back once. Otherwise the video is shown if ready, or a
     * toast says none is available, and the reward box buttons are reset either way.
     */
    private void onRewardedAdResult() {
        if (RewardedAd.getInstance().requestLoad()) {
            waitingForRewardedAd = true;
            showLoadingDialog();
            if (settingsDialog != null && settingsDialog.isShowing()) {
                settingsDialog.showProgress();
            }
        } else {
            boolean ready = RewardedAd.getInstance().isReady2();
            waitingForRewardedAd = false;
            if (ready) {
                RewardedAd.getInstance().show(this);
                dismissLoadingDialog();
                if (settingsDialog != null && settingsDialog.isShowing()) {
                    settingsDialog.resetButtons();
                }
            } else {
                dismissLoadingDialog();
                Analytics.logEvent(Analytics.AnalyticsEvent.RewardedAdsNotAvailable);
                Toast.makeText(App.getInstance(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
                if (settingsDialog != null && settingsDialog.isShowing()) {
                    settingsDialog.resetButtons();
                }
            }
        }
    }

    /**
     * Bucket button action: fills the selected color and counts the use for achievements.
     */
    private void onBucketHintClick(int amount, View diamondButton) {
        useBucket(amount);
        AchievementStats.incrementBucketUsed();
    }

    /**
     * Completes every remaining area of the selected color for the given number of diamonds,
     * refreshes the palette, charges the diamonds and checks for a win.
     */
    public void useBucket(int amount) {
        Analytics.logEvent(Analytics.AnalyticsEvent.UseBucket);
        int colorIndex = ((ColorAdapter) binding.colorsRecyclerView.getAdapter()).getSelectedId();
        binding.gameView.fillColorWithGems(colorIndex, amount);
        ColorAdapter adapter = (ColorAdapter) binding.colorsRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.completeColor(colorIndex);
        }
        if (AppPreferences.isRemoveFinishedColors()) {
            int childCount = binding.colorsRecyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ColorAdapter.ColorViewHolder holder1 = (ColorAdapter.ColorViewHolder) binding.colorsRecyclerView.getChildViewHolder(binding.colorsRecyclerView.getChildAt(i));
                holder1.refreshIfSelected(colorIndex);
            }
        }
        if (adapter != null) {
            // Scrolling one pixel forward and back fires onScrolled, which recomputes each
            // swatch's curve margin after the item changed.
            binding.colorsRecyclerView.scrollBy(1, 0);
            binding.colorsRecyclerView.scrollBy(-1, 0);
        }
        // Diamonds are charged only after the fill has been applied.
        AppPreferences.spendDiamonds("bucket", "hint", amount);
        checkLevelFinished();
        updateUndoVisibility();
        MusicPlayer.playSound(MusicPlayer.Sound.BUCKET_USE);
    }

    /**
     * Three bucket states: hidden when the palette cannot select; active when the balance covers
     * the price and the selected color is unfinished; grey otherwise, with the click showing
     * either a select-color toast or the shop.
     */
    private void updateBucketButton(int ownedDiamonds, int bucketPrice) {
        ColorAdapter adapter = (ColorAdapter) binding.colorsRecyclerView.getAdapter();
        if (adapter == null || !adapter.isSelectable()) {
            binding.bucketButton.setVisibility(View.GONE);
        } else {
            binding.bucketPrice.setText(String.valueOf(bucketPrice));
            binding.bucketButton.setVisibility(View.VISIBLE);
            if (ownedDiamonds >= bucketPrice) {
                if (!adapter.isSelectedCompleted()) {
                    binding.bucketButton.setOnClickListener(v -> onBucketHintClick(bucketPrice, v));
                    binding.bucketButton.setBackgroundResource(R.drawable.paint_bucket_active_ripple);
                } else {
                    binding.bucketButton.setOnClickListener(v -> showSelectColorToast(v));
                    binding.bucketButton.setBackgroundResource(R.drawable.paint_bucket_grey);
                }
            } else {
                binding.bucketButton.setOnClickListener(v -> onNotEnoughGemsClick(v));
                binding.bucketButton.setBackgroundResource(R.drawable.paint_bucket_grey);
            }
        }
        updatePatternsAdapter();
    }

    private void showSelectColorToast(View v) {
        Toast.makeText(GameActivity.this, R.string.select_color, Toast.LENGTH_SHORT).show();
    }

    private void onNotEnoughGemsClick(View v) {
        showShopDialog();
    }

    /**
     * When the balance drops below 5 and the current pattern costs more than the balance,
     * selection falls back to the first registered pattern so further fills are not charged; the
     * list is then refreshed to show which patterns are affordable.
     */
    private void updatePatternsAdapter() {
        RecyclerView.Adapter adapter = binding.patternsRecyclerView.getAdapter();
        if (adapter instanceof PatternCategoryAdapter) {
            PatternCategoryAdapter categoryAdapter = (PatternCategoryAdapter) adapter;
            if (AppPreferences.getDiamonds() < 5) {
                if (binding.gameView.getCurrentPattern().getGemsPrice() > 0
                        && AppPreferences.getDiamonds() < binding.gameView.getCurrentPattern().getGemsPrice()) {
                    categoryAdapter.selectPattern(PatternRegistry.allPatterns.get(0));
                }
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sizes the curved palette and builds its adapter. The swatches follow a circular arc whose
     * radius is (half width² + depth²) / (2 × depth), e.g. a 1080px portrait screen has depth 30
     * and radius (540² + 30²) / 60 = 4875.
     */
    private void setupColorPalette() {
        if (portraitMode) {
            DisplayMetrics metric = getResources().getDisplayMetrics();
            screenWidth = metric.widthPixels;
            float baseOffset = screenWidth / 8f;
            // Base height of the curve minus a fixed fraction of the width and half a swatch; at
            // 1080px that fraction is 12.75px.
            verticalOffset = baseOffset - screenWidth / 84.70588f - getResources().getDimension(R.dimen.color_item_size) / 2f;
            float arcDepth = screenWidth / 36.0f;
            ViewGroup.LayoutParams chevronLayout = binding.bottomCurve.getLayoutParams();
            chevronLayout.height = Math.round(baseOffset);
            binding.bottomCurve.setLayoutParams(chevronLayout);

            ViewGroup.LayoutParams dividerLayout = binding.colorsContainer.getLayoutParams();
            dividerLayout.height = Math.round(baseOffset + getResources().getDimension(R.dimen.color_item_size));
            binding.colorsContainer.setLayoutParams(dividerLayout);
            ringRadius = (screenWidth / 2f * (screenWidth / 2f) + arcDepth * arcDepth) / (arcDepth * 2);
            Picasso.get().load(R.drawable.bottom_curve).fit().into(binding.bottomCurve);
        } else {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            horizontalOffset = (getResources().getDisplayMetrics().widthPixels - screenWidth) / 2f;
            // Landscape uses a much shallower curve, e.g. width 1920 gives depth about 1.2px and a
            // radius in the hundreds of thousands, so the row is almost flat.
            float baseOffset = (float) screenWidth / 26.533333f;
            verticalOffset = baseOffset - (float) screenWidth / 84.70588f -
                    getResources().getDimension(R.dimen.color_item_size) / 2f;
            float arcDepth = (screenWidth / 1592f);
            ViewGroup.LayoutParams chevronLayout = binding.bottomCurve.getLayoutParams();
            chevronLayout.height = Math.round(baseOffset);
            chevronLayout.width = screenWidth;
            binding.bottomCurve.setLayoutParams(chevronLayout);

            ViewGroup.LayoutParams dividerLayout = binding.colorsContainer.getLayoutParams();
            dividerLayout.height = Math.round(baseOffset + getResources().getDimension(R.dimen.color_item_size) / 2f);
            binding.colorsContainer.setLayoutParams(dividerLayout);
            ringRadius = (screenWidth / 2f * (screenWidth / 2f) + arcDepth * arcDepth) / (arcDepth * 2);
        }

        List<ViewState> colors = binding.gameView.getColors();
        // A level with no colors is recorded as finished and closed at once.
        if (colors == null || colors.isEmpty()) {
            LevelManager.getInstance().finishLevel(level);
            finish();
            return;
        }
        ColorAdapter adapter = new ColorAdapter(colors);
        adapter.setListener(new ColorAdapter.ColorListener() {
            @Override
            public void onColorSelected(ViewState colorItem) {
                // In-order tracking: with lastColorIndex 1, picking count 2 moves it to 2, picking
                // count 4 clears autoAdvance for good, and reselecting count 2 changes nothing.
                if (autoAdvance) {
                    if (lastColorIndex != colorItem.getCount()) {
                        if (colorItem.getCount() == lastColorIndex + 1) {
                            lastColorIndex = colorItem.getCount();
                        } else {
                            autoAdvance = false;
                        }
                    }
                }
                // Highlights every area of the chosen color; the returned pair is the progress
                // that the adapter and the swatch holders display.
                Pair<Integer, Integer> progress = binding.gameView.fillColorGroup(colorItem.getIndex());
                ColorAdapter adapter = (ColorAdapter) binding.colorsRecyclerView.getAdapter();
                if (adapter == null) {
                    return;
                }
                if (adapter.getSelectedId() != colorItem.getIndex() && !colorItem.isVisible()) {
                    MusicPlayer.playSound(MusicPlayer.Sound.CHOOSE_COLOR);
                }
                adapter.setSelected(colorItem.getIndex(), progress);
                updateColorPicker(colorItem.getIndex(), progress);
                updateHintCounter();
                // Tutorial step 3 ends when a color is picked: one diamond is granted and a hint
                // is shown, and the first fill then moves the tutorial to step 4.
                if (tutorialStep == 3) {
                    if (pointerAnimator != null) {
                        pointerAnimator.cancel();
                    }
                    tutorialStep = 4;
                    AppPreferences.addDiamonds(1, false);
                    binding.gameView.showHintArea();
                }
            }

            @Override
            public void onColorChanged(ViewState colorItem, ViewState drawable) {
                showColorPopup(colorItem);
            }
        });

        binding.colorsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.colorsRecyclerView.setAdapter(adapter);

        binding.colorsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(binding.colorsRecyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateColorAreas();
            }
        });
        // An animator that animates nothing, so palette updates redraw at once and the curve
        // margins set in updateColorAreas are not disturbed.
        binding.colorsRecyclerView.setItemAnimator(new RecyclerView.ItemAnimator() {

            @Override
            public boolean animateAppearance(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public boolean animateDisappearance(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public boolean animatePersistence(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public void endAnimation(RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void endAnimations() {

            }

            @Override
            public boolean isRunning() {
                return false;
            }

            @Override
            public void runPendingAnimations() {

            }
        });
        // Starts with the first color selected.
        adapter.selectNext();
        // precache color marker assets
        Picasso.get().load(R.drawable.shadow_on_color_circle).fetch();
        Picasso.get().load(R.drawable.selected_color).fetch();
    }

    /**
     * Builds the pattern category list, vertical in landscape and horizontal in portrait, and
     * starts with the first registered pattern selected.
     */
    private void setupPatternList() {
        int orientation = !portraitMode ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, orientation, false);
        binding.patternsRecyclerView.setLayoutManager(layoutManager);
        selectPattern(PatternRegistry.allPatterns.get(0));
        List<PatternCategoryItem> saved = PatternRegistry.categories;
        PatternCategoryAdapter categoryAdapter = new PatternCategoryAdapter(saved, 0, new PatternCategoryAdapter.PatternListener() {

            @Override
            public void onCategoryClick(PatternCategoryItem groupItem) {
                // Packs with a gem price ask for confirmation and are bought with gems;
                // free-priced packs open the pack dialog instead.
                if (groupItem.getPrice() > 0) {
                    GameActivity.this.patternPackDialog = new ConfirmDialog(GameActivity.this,
                            getString(R.string.unlock_pack_pattern, groupItem.getPrice()),
                            () -> {
                                buyPackWithGems(groupItem);
                            });
                    patternPackDialog.show();
                    Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.BuyPatternByGemsDialogStarted, "pack", groupItem.getCategoryId());
                } else {
                    patternPackDialog = new PatternPackDialog(GameActivity.this, groupItem);
                    patternPackDialog.show();
                }
            }

            @Override
            public void onPatternClick(PatternItem pattern) {
                // Tapping a locked pattern opens the premium pattern offer for the current
                // variant.
                GameActivity.this.premiumPatternDialog = new PremiumPatternDialog(GameActivity.this, variant);
                GameActivity.this.premiumPatternDialog.show();
            }

            @Override
            public void onPatternSelect(PatternItem pattern) {
                selectPattern(pattern);
                Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.PatternSelected, "V_" + variant, "" + pattern.getId());
                // advance tutorial once a pattern is selected
                if (tutorialStep == 2 && pattern.getId() > 0) {
                    if (pointerAnimator != null) {
                        pointerAnimator.cancel();
                    }
                    tutorialStep = 3;
                    View el = binding.colorsRecyclerView.getChildAt(3);
                    if (el != null) {
                        int[] location2 = new int[2];
                        el.getLocationInWindow(location2);
                        moveHandTo(location2[0] + binding.tutorialHand.getWidth() / 3, location2[1] + binding.tutorialHand.getHeight() / 2);
                    }
                }
                // Explains priced patterns the first time one is picked; the flag is set before
                // the dialog shows.
                if (!AppPreferences.isPatternIntroShown()) {
                    if (pattern.getGemsPrice() > 0) {
                        AppPreferences.setPatternIntroShown(true);
                        patternUnlockDialog = new PatternIntroDialog(GameActivity.this, pattern);
                        patternUnlockDialog.show();
                    }
                }
            }

            // Spends the gems and unlocks the pack when the balance covers the price, otherwise
            // opens the shop.
            private void buyPackWithGems(PatternCategoryItem groupItem) {
                if (AppPreferences.getDiamonds() >= groupItem.getPrice()) {
                    AppPreferences.spendDiamonds("pack_" + groupItem.getCategoryId(), "pattern", groupItem.getPrice());
                    AppPreferences.unlockPatternPackWithGems(groupItem.getCategoryId());
                    Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.BuyPatternByGemsSuccess, "pack", groupItem.getCategoryId());
                } else {
                    showShopDialog();
                }
            }
        });
        // Disables item animations in the pattern list as well.
        binding.patternsRecyclerView.setItemAnimator(new RecyclerView.ItemAnimator() {
            @Override
            public boolean animateAppearance(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public boolean animateDisappearance(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public boolean animatePersistence(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public void endAnimation(RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void endAnimations() {

            }

            @Override
            public boolean isRunning() {
                return false;
            }

            @Override
            public void runPendingAnimations() {

            }
        });
        binding.patternsRecyclerView.setAdapter(categoryAdapter);
        binding.scrollBackButton.setVisibility(View.VISIBLE);
        binding.scrollForwardButton.setVisibility(View.VISIBLE);
        // Resets the palette to its first swatch.
        binding.colorsRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Scrolls the pattern list back by one item unless the first item is already at the start.
     */
    private void scrollPatternsBack() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.patternsRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
            binding.patternsRecyclerView.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() - 1);
        }
    }

    /**
     * Scrolls forward by one item until the last item is visible.
     */
    private void scrollPatternsForward() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.patternsRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (binding.patternsRecyclerView.getAdapter() != null
                && layoutManager.findLastVisibleItemPosition() != binding.patternsRecyclerView.getAdapter().getItemCount() - 1) {
            binding.patternsRecyclerView.smoothScrollToPosition(layoutManager.findLastVisibleItemPosition() + 1);
        }
    }

    /**
     * Lowers each visible swatch so its center sits on the arc computed in setupColorPalette.
     */
    private void updateColorAreas() {
        int[] location = new int[2];
        int childCount = binding.colorsRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ColorAdapter.ColorViewHolder currentHolder = (ColorAdapter.ColorViewHolder) binding.colorsRecyclerView.getChildViewHolder(binding.colorsRecyclerView.getChildAt(i));
            currentHolder.itemView.getLocationOnScreen(location);
            int offset = computeCircleOffset(location[0] - horizontalOffset + currentHolder.itemView.getWidth() / 2f,
                    ringRadius, screenWidth / 2f, verticalOffset);
            currentHolder.setBottomMargin(offset);
        }
    }

    /**
     * Height of the arc above a point x: cy − r + √(r² − dx²), which is cy at the center. Example
     * at 1080px portrait, r 4875, edge dx 540: √(23765625 − 291600) = 4845, so the edge swatch
     * sits 30px, the curve depth, below the center one.
     */
    private int computeCircleOffset(float x, float radius, float cx, float cy) {
        float dx = 0;
        if (x < cx) {
            dx = cx - x;
        } else if (x > cx) {
            dx = x - cx;
        }
        return (int) Math.round(cy - radius + Math.sqrt(radius * radius - dx * dx));
    }

    private void onShopClick(View v) {
        showShopDialog();
    }

    private void onPatternPanelClick(View v) {
        togglePatternPanel();
    }

    /**
     * Opens or closes the pattern panel with a fade and scale while the pattern button rotates;
     * during tutorial step 2 the panel cannot be closed.
     */
    private void togglePatternPanel() {
        AnimationBuilder sb;
        if (tutorialStep == 2) {
            return;
        }
        if (binding.patternPanel.getVisibility() == View.VISIBLE) {
            sb = ViewAnimator.animate(binding.patternPanel)
                    .duration(200)
                    .fadeOut().scale(1.0f, 0.95f)
                    .onStop(this::hidePatternPanel)
                    .andAnimate(binding.patternButton)
                    .duration(300)
                    .rotation(45, -15, 0);
        } else {
            Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.PatternOpened, "item_name", "V_" + variant);
            // Opening makes the panel visible at animation start and, at the end, advances
            // tutorial step 1 to pointing at a pattern row.
            sb = ViewAnimator.animate(binding.patternPanel)
                    .duration(200)
                    .fadeIn().scale(0.95f, 1.0f)
                    .onStart(this::showPatternPanel)
                    .onStop(this::onPointerTutorialStep)
                    .andAnimate(binding.patternButton)
                    .duration(300)
                    .rotation(0, 60, 45);
        }
        sb.start();
    }

    private void showPatternPanel() {
        binding.patternPanel.setVisibility(View.VISIBLE);
    }

    private void hidePatternPanel() {
        binding.patternPanel.setVisibility(View.GONE);
    }

    /**
     * Posted so the pattern rows are laid out before the hand reads their position.
     */
    private void onPointerTutorialStep() {
        if (tutorialStep == 1) {
            if (pointerAnimator != null) {
                pointerAnimator.cancel();
            }
            binding.patternPanel.post(this::pointToPatternRow);
        }
    }

    /**
     * Points the hand at row1 of the second category item; if that item or row is missing the step
     * still becomes 2 without a hand.
     */
    private void pointToPatternRow() {
        tutorialStep = 2;
        View childAt = binding.patternsRecyclerView.getChildAt(1);
        if (childAt != null) {
            View row = childAt.findViewById(R.id.row1);
            if (row != null) {
                int[] location = new int[2];
                row.getLocationInWindow(location);
                moveHandTo(location[0] + binding.tutorialHand.getWidth() / 3, location[1] + binding.tutorialHand.getHeight() / 2);
            }
        }
    }

    /**
     * The first touch on the game view hides the hand and removes this listener; returning false
     * lets the game view still handle the touch.
     */
    private boolean onTutorialTouch(View v, MotionEvent event) {
        binding.tutorialHand.setVisibility(View.GONE);
        binding.gameView.setOnTouchListener(null);
        return false;
    }

    /**
     * Moves the hand by its frame margins and pulses it between 0.9 and 1.1 scale, reversing
     * forever; it only stops, and hides, when the animator is cancelled.
     */
    private void moveHandTo(int x, int y) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.tutorialHand.getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        binding.tutorialHand.setLayoutParams(params);
        pointerAnimator = ViewAnimator.animate(binding.tutorialHand)
                .duration(1000)
                .scale(0.9f, 1.1f, 0.9f)
                .repeatMode(2)
                .repeatCount(ObjectAnimator.INFINITE)
                .onStart(this::showZoomHand)
                .onStop(this::hideZoomHand)
                .start();
    }

    private void showZoomHand() {
        binding.tutorialHand.setVisibility(View.VISIBLE);
    }

    private void hideZoomHand() {
        binding.tutorialHand.setVisibility(View.GONE);
    }

    /**
     * Pushes the new selection and progress into each visible swatch, then refreshes the bucket
     * and undo buttons.
     */
    private void updateColorPicker(int index, Pair<Integer, Integer> progress) {
        int childCount = binding.colorsRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ColorAdapter.ColorViewHolder holder1 = (ColorAdapter.ColorViewHolder) binding.colorsRecyclerView.getChildViewHolder(binding.colorsRecyclerView.getChildAt(i));
            holder1.updateState(index, progress);
        }
        updateHintCounter();
        updateUndoVisibility();
    }

    /**
     * Shows the tip banner three seconds later, only once; the flag is saved at once so it is not
     * scheduled twice.
     */
    private void scheduleTipBanner() {
        if (!AppPreferences.isTipShown()) {
            binding.gameView.postDelayed(this::showTipBannerAnimated, 3000);
            AppPreferences.setTipShown(true);
        }
    }

    private void showTipBanner() {
        binding.tipBanner.setVisibility(View.VISIBLE);
    }

    private void onTipBannerHidden() {
        binding.tipBanner.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the banner up by its own height over 500ms.
     */
    private void hideTipBanner() {
        if (!isFinishing()) {
            ViewAnimator.animate(binding.tipBanner)
                    .duration(500)
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .onStop(this::onTipBannerHidden)
                    .translationY(0.0f, -binding.tipBanner.getHeight())
                    .start();
        }
    }

    /**
     * The banner stays down for eight seconds before it slides away.
     */
    private void scheduleTipBannerHide() {
        binding.gameView.postDelayed(this::hideTipBanner, 8000);
    }

    /**
     * Slides the banner down from above the screen over 500ms, then schedules the hide.
     */
    private void showTipBannerAnimated() {
        if (!isFinishing()) {
            ViewAnimator.animate(binding.tipBanner)
                    .duration(500)
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .onStart(this::showTipBanner)
                    .onStop(this::scheduleTipBannerHide)
                    .translationY(-binding.tipBanner.getHeight(), 0.0f)
                    .start();
        }
    }

    /**
     * Runs the tutorial only on a player's very first level, half a second after the preview
     * appears; it is marked shown before it starts.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void startTutorialDelayed() {
        if (LevelManager.getInstance().getFinishedCount() == 0 && !AppPreferences.isFirstGameTutorialShown()) {
            AppPreferences.markFirstGameTutorialShown();
            binding.tutorialHand.postDelayed(this::startTutorial, 500);
        }
    }

    /**
     * Grants exactly the hint cost in diamonds and uses a hint, so the first hint is free, then
     * shows the zoom button and puts the hand at the game view's center.
     */
    private void startTutorial() {
        if (isFinishing()) {
            return;
        }
        tutorialActive = true;
        // show hand near center to guide first interactions
        binding.tutorialHand.setImageResource(R.drawable.tutorial_hand);
        AppPreferences.addDiamonds(GameView.hintCost, false);
        binding.gameView.showHintArea();
        onShowZoomBtnEvent(null);
        binding.gameView.setOnTouchListener(this::onTutorialTouch);
        moveHandTo(binding.gameView.getWidth() / 2 - binding.tutorialHand.getWidth() / 3, binding.gameView.getHeight() / 2);
    }

    /**
     * Back never finishes directly: it closes the pattern panel or opens the exit flow, and it
     * also stops an active tutorial hand. At tutorial step 2 with the panel open, back is ignored.
     */
    @Override
    public void onBackPressed() {
        if (binding.patternPanel.getVisibility() == View.VISIBLE) {
            if (tutorialStep == 2) {
                return;
            }
            togglePatternPanel();
        } else {
            showExitDialog();
        }
        if (tutorialActive) {
            binding.tutorialHand.setVisibility(View.GONE);
            if (pointerAnimator != null) {
                pointerAnimator.cancel();
                pointerAnimator = null;
            }
            tutorialActive = false;
            binding.gameView.setOnTouchListener(null);
        }
    }

    /**
     * Tear-down order matters: unregister first so no bus event reaches dismantled views, release
     * ad loaders and dialogs, record filled areas, destroy banners, then notify other screens of
     * progress.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (adLoaders != null && adLoaders.size() > 0) {
            for (AdProvider loader : adLoaders) {
                loader.onDestroy();
            }
            adLoaders.clear();
        }
        rewardedAd = null;
        pendingAction = null;
        if (shopDialog != null && shopDialog.isShowing()) {
            shopDialog.dismiss();
        }
        shopDialog = null;
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
        }
        settingsDialog = null;
        if (interstitialDialog != null && interstitialDialog.isShowing()) {
            interstitialDialog.dismiss();
        }
        interstitialDialog = null;
        if (premiumPatternDialog != null && premiumPatternDialog.isShowing()) {
            premiumPatternDialog.dismiss();
        }
        premiumPatternDialog = null;
        if (patternUnlockDialog != null && patternUnlockDialog.isShowing()) {
            patternUnlockDialog.dismiss();
        }
        patternUnlockDialog = null;
        if (patternPackDialog != null && patternPackDialog.isShowing()) {
            patternPackDialog.dismiss();
        }
        patternPackDialog = null;
        if (secondaryDialog != null && secondaryDialog.isShowing()) {
            secondaryDialog.dismiss();
        }
        secondaryDialog = null;
        if (pointerAnimator != null) {
            pointerAnimator.cancel();
            pointerAnimator = null;
        }
        // Filled areas are added to the global statistic once, when the screen goes away.
        if (filledAreas > 0) {
            AchievementStats.addTotalAreasColored(filledAreas);
        }
        if (binding != null) {
            binding.colorsRecyclerView.setAdapter(null);
            binding.colorsRecyclerView.setItemAnimator(null);
            // destroy banner views
            for (int i = 0; i < binding.bannerContainer.getChildCount(); i++) {
                if (binding.bannerContainer.getChildAt(i) instanceof AdView) {
                    ((AdView) binding.bannerContainer.getChildAt(i)).destroy();
                }
            }
        }
        EventBus.getDefault().post(new ProgressChangedEvent());
        // Levels left unfinished tell listeners that their coloring changed.
        if (level != null && !gameFinished) {
            EventBus.getDefault().post(new ColorChangedEvent(level.getId()));
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves coloring progress whenever the screen leaves the foreground.
        binding.gameView.forceSave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cross-promo ad may have started an activity and needs its result.
        if (rewardedAd != null) {
            rewardedAd.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(GAME_FINISHED_KEY, gameFinished);
    }

    /**
     * Handles the shared permission request code used by onPermissionCheckEvent and
     * requestPermissionsAgain. Each denied permission may get a dialog: with a rationale allowed
     * it offers to ask again, otherwise it offers the app settings page; each granted permission
     * posts a PermissionGrantedEvent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9247) {
            int length = permissions.length;
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                // Rationale dialogs are offered only for write-storage and read-contacts
                // permissions.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    boolean isWritePermission = "android.permission.WRITE_EXTERNAL_STORAGE".equals(permission);
                    String message;
                    if (showRationale) {
                        if (isWritePermission) {
                            message = getString(R.string.write_permission_rationale_text);
                        } else if (!"android.permission.READ_CONTACTS".equals(permission)) {
                            // Permissions other than these two get no message and no dialog.
                            message = null;
                        } else {
                            message = getString(R.string.read_contacts_permission_rationale_text);
                        }
                    } else if (isWritePermission) {
                        message = getString(R.string.write_permission_denied_text);
                    } else if (!"android.permission.READ_CONTACTS".equals(permission)) {
                        message = null;
                    } else {
                        message = getString(R.string.read_contacts_permission_denied_text);
                    }
                    if (message != null) {
                        AlertDialog.Builder builder;
                        DialogInterface.OnClickListener positiveListener;
                        int positiveText;
                        if (showRationale) {
                            builder = new AlertDialog.Builder(this).setMessage(message)
                                    .setNegativeButton(R.string.deny, (dialog, which) -> ignoreDialogClick(dialog, which));
                            positiveListener = (dialog, which) -> requestPermissionsAgain(permissions, dialog, which);
                            positiveText = R.string.allow;
                        } else {
                            builder = new AlertDialog.Builder(this).setMessage(message)
                                    .setNegativeButton(R.string.deny, (dialog, which) -> ignoreDialogCancel(dialog, which));
                            positiveListener = (dialog, which) -> openAppSettings(dialog, which);
                            positiveText = R.string.open_settings;
                        }
                        builder.setPositiveButton(positiveText, positiveListener).create().show();
                    }
                } else {
                    EventBus.getDefault().post(new PermissionGrantedEvent());
                }
            }
        }
    }

    /**
     * Asks again with the same permissions and the same request code, so the result comes back to
     * onRequestPermissionsResult.
     */
    private void requestPermissionsAgain(String[] permissions, DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this, permissions, 9247);
    }

    /**
     * Opens this app's system details page, where a permanently denied permission can be granted
     * by hand.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Updates the palette after one area is filled, charges the current pattern's gem price per
     * area, plays a tap sound, and advances the tutorial.
     */
    @Subscribe
    public void onAreaFilledEvent(AreaFilledEvent event) {
        ColorAdapter adapter = (ColorAdapter) binding.colorsRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.decrementProgress();
            int childCount = binding.colorsRecyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) binding.colorsRecyclerView.getChildViewHolder(binding.colorsRecyclerView.getChildAt(i));
                // Only the visible swatch of the filled color is rebound, then the curve margins
                // are redone.
                if (holder.color.getIndex() == event.getColor()) {
                    adapter.notifyItemChanged(holder.getBindingAdapterPosition());
                    updateColorAreas();
                }
            }
            if (binding.gameView.getCurrentPattern().getGemsPrice() > 0) {
                AppPreferences.spendDiamonds("use_" + binding.gameView.getCurrentPattern().getId(), "pattern", binding.gameView.getCurrentPattern().getGemsPrice());
            }
            filledAreas++;
            if (AppPreferences.isSoundEnabled()) {
                MusicPlayer.playSound(tapSounds[random.nextInt(tapSounds.length)]);
            }
        }
        updateUndoVisibility();

        // Step 5 is checked before step 4 moves to it, so the fill that ends step 4 is not one of
        // the three counted fills.
        if (tutorialStep == 5) {
            tapCount++;
            if (tapCount >= 3) {
                if (pointerAnimator != null) {
                    pointerAnimator.cancel();
                }
                tutorialStep = 0;
            }
        }

        // The first fill after the tutorial hint moves the hand onto the undo button.
        if (tutorialStep == 4) {
            if (pointerAnimator != null) {
                pointerAnimator.cancel();
            }
            tutorialStep = 5;
            int[] loc = new int[2];
            binding.undoButton.getLocationInWindow(loc);
            moveHandTo(loc[0] + binding.tutorialHand.getWidth() / 3, loc[1] + binding.tutorialHand.getHeight() / 2);
        }

        // Any fill stops the current hand animation while the first-game tutorial is active.
        if (tutorialActive) {
            if (pointerAnimator != null) {
                pointerAnimator.cancel();
            }
            pointerAnimator = null;
        }

        if (countsProgress) {
            completedAreaSteps++;
        }

        // Equality means the banner is scheduled only on the fifth counted fill.
        if (completedAreaSteps == 5) {
            scheduleTipBanner();
        }
    }

    /**
     * Undoing an area gives it back to its color, rebinds every visible swatch and re-highlights
     * the selected color's areas.
     */
    @Subscribe
    public void onAreaRemovedEvent(AreaRemovedEvent event) {
        ColorAdapter adapter = (ColorAdapter) binding.colorsRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.restoreColor(event.getColor());
            int childCount = binding.colorsRecyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) binding.colorsRecyclerView.getChildViewHolder(binding.colorsRecyclerView.getChildAt(i));
                adapter.notifyItemChanged(holder.getBindingAdapterPosition());
                updateColorAreas();
            }
            binding.gameView.fillColorGroup(adapter.getSelectedId());
        }
        updateUndoVisibility();
    }

    /**
     * A pack bought through the pack dialog refreshes the pattern list and closes that dialog.
     */
    @Subscribe
    public void onPatternPackUnlockedEven(PatternPackUnlockedEvent event) {
        if (patternPackDialog != null && patternPackDialog.isShowing()) {
            if (binding.patternsRecyclerView.getAdapter() != null) {
                binding.patternsRecyclerView.getAdapter().notifyDataSetChanged();
            }
            patternPackDialog.dismiss();
        }
    }

    /**
     * A billing change while the premium pattern offer is open counts as a successful purchase:
     * the list refreshes and the offer closes.
     */
    @Subscribe
    public void onAllImagesUnlockedChanged(BillingEvent event) {
        if (premiumPatternDialog != null && premiumPatternDialog.isShowing()) {
            if (binding.patternsRecyclerView.getAdapter() != null) {
                binding.patternsRecyclerView.getAdapter().notifyDataSetChanged();
            }
            premiumPatternDialog.dismiss();
            premiumPatternDialog = null;
            Analytics.logEventWithStringParam(Analytics.AnalyticsEvent.PremiumPatternPurchaseSuccess, "version", "V_" + variant);
        }
    }

    /* bus events */

    @Subscribe
    public void onBwLevelLoad(BwLevelLoadedEvent event) {
        if (gameFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (level == null) {
            return;
        }
        if (event.getLevelId().equals(level.getId())) {
            bwFile = event.getFile();
            bwProgress = 1;
            updateLoadProgress();
            startLevelLoad();
        }
    }

    /**
     * Progress for the bw file; the first such event also switches the bar into download mode.
     */
    @Subscribe
    public void onBwLevelProgress(BwLevelProgressEvent event) {
        if (gameFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (level == null) {
            return;
        }
        if (event.getLevelId().equals(level.getId())) {
            hasProgress = true;
            bwProgress = event.getProgress();
            updateLoadProgress();
        }
    }

    /**
     * Texture file arrival; only enabled levels need it before comparison can begin.
     */
    @Subscribe
    public void onTextureLevelLoad(TextureLevelLoadEvent event) {
        if (gameFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (level == null) {
            return;
        }
        if (event.getLevelId().equals(level.getId())) {
            textureFile = event.getFile();
            textureProgress = 1;
            updateLoadProgress();
            startLevelLoad();
        }
    }

    @Subscribe
    public void onTextureLevelProgress(TextureLevelProgressEvent event) {
        if (gameFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (level == null) {
            return;
        }
        if (event.getLevelId().equals(level.getId())) {
            hasProgress = true;
            textureProgress = event.getProgress();
            updateLoadProgress();
        }
    }

    /**
     * Vector file arrival; only featured levels on vector-capable devices need it.
     */
    @Subscribe
    public void onVectorLevelLoad(VectorLevelLoadedEvent event) {
        if (gameFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (level == null) {
            return;
        }
        if (event.getLevelId().equals(level.getId())) {
            vectorFile = event.getFile();
            vectorProgress = 1;
            updateLoadProgress();
            startLevelLoad();
        }
    }

    @Subscribe
    public void onVectorLevelProgress(VectorLevelProgressEvent event) {
        if (gameFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (level == null) {
            return;
        }
        if (event.getLevelId().equals(level.getId())) {
            hasProgress = true;
            vectorProgress = event.getProgress();
            updateLoadProgress();
        }
    }

    /**
     * Color file arrival, one of the two files every level needs.
     */
    @Subscribe
    public void onColorLevelLoad(ColorLevelLoadedEvent event) {
        if (gameFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (level == null) {
            return;
        }
        if (event.getLevelId().equals(level.getId())) {
            colorFile = event.getFile();
            colorProgress = 1;
            updateLoadProgress();
            startLevelLoad();
        }
    }

    @Subscribe
    public void onColorLevelProgress(ColorLevelProgressEvent event) {
        if (gameFinished) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (level == null) {
            return;
        }
        if (event.getLevelId().equals(level.getId())) {
            hasProgress = true;
            colorProgress = event.getProgress();
            updateLoadProgress();
        }
    }

    /**
     * Load failure sends the app to offline levels, but only once at least one second has passed
     * since launch; e.g. a failure at 300ms waits another 700ms via exitOnLoadFailure.
     */
    @Subscribe
    public void onLevelFailedToLoad(LevelFailedEvent event) {
        if (isFinishing()) {
            return;
        }
        long diff = System.currentTimeMillis() - startTime;
        if (diff > 1000) {
            EventBus.getDefault().postSticky(new StartOfflineLevelsEvent());
            finish();
        } else {
            binding.gameView.postDelayed(this::exitOnLoadFailure, 1000 - diff);
        }
    }

    /**
     * Once this story's audio arrives, the level files are requested, the soundtrack is enabled,
     * and the player switches to this story unless another story is current.
     */
    @Subscribe
    public void onMusicStoryLoadedEvent(MusicStoryLoadedEvent event) {
        if (isFinishing()) {
            return;
        }
        if (!storyLoading) {
            return;
        }
        if (story != null && event.getStory().getId().equals(story.getId())) {
            storyLoading = false;
            AmazonApi.getInstance().ensureLevelFiles(level, false);
            StoryManager.getInstance().setPlaySoundtrack(story.getId(), true);
            if (MusicPlayer.getCurrentStory() == null || story.getId().equals(MusicPlayer.getCurrentStory().getId())) {
                WinStoryDialog.musicReady = true;
                MusicPlayer.setStory(story);
                MusicPlayer.stop();
            }
            MusicPlayer.onStoryLoaded(story);
        }
    }

    @Subscribe
    public void onMusicStoryLoadProgressEvent(MusicStoryLoadProgressEvent event) {
        if (isFinishing()) {
            return;
        }
        if (!storyLoading) {
            return;
        }
        // Music download progress is averaged into the bar like the file parts.
        if (story != null && event.getStory().getId().equals(story.getId())) {
            hasProgress = true;
            musicProgress = event.getProgress();
            updateLoadProgress();
        }
    }

    /**
     * When audio fails, the level continues without it: music counts as complete and the level
     * files are requested.
     */
    @Subscribe
    public void onMusicStoryFailedToLoadEvent(MusicStoryFailedEvent event) {
        if (isFinishing()) {
            return;
        }
        if (!storyLoading) {
            return;
        }
        if (story != null && event.getStory().getId().equals(story.getId())) {
            storyLoading = false;
            musicProgress = 1;
            AmazonApi.getInstance().ensureLevelFiles(level, false);
        }
    }

    // end bus events

    @Subscribe
    public void onShowShopDialogEvent(ShowShopDialogEvent event) {
        showShopDialog();
    }

    /**
     * Shares through the share dialog when it can show photo content; otherwise it opens the
     * sharing app's store listing, first with the market scheme, then the web page, and ignores a
     * missing handler.
     */
    @Subscribe
    public void onFacebookShareEvent(FacebookShareEvent event) {
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            new ShareDialog(this).show(event.getContent());
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
            } catch (ActivityNotFoundException e) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
                } catch (ActivityNotFoundException e2) {
                }
            }
        }
    }

    @Subscribe
    public void onFinishGameActivity(FinishGameActivityEvent event) {
        finish();
    }

    /**
     * Retries showing the rewarded video once its status changes, but only if this screen asked
     * for it.
     */
    @Subscribe
    public void onRewardedVideoStatusChanged(RewardedVideoStatusChangedEvent event) {
        if (waitingForRewardedAd) {
            waitingForRewardedAd = false;
            onRewardedAdResult();
        }
    }

    /**
     * A granted video reward doubles what the open reward box offers.
     */
    @Subscribe
    public void onRewardedVideoReward(RewardedVideoRewardEvent event) {
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.doubleReward();
        }
    }

    /**
     * Rebuilds the whole level screen so the palette reflects the finished-colors setting.
     */
    @Subscribe
    public void onShowFinishedColorsChangedEvent(ShowFinishedColorsChangedEvent event) {
        setupLevel(level);
    }

    /**
     * When a color is completed by play, the palette is refreshed the same way as after a bucket
     * fill and a win is checked.
     */
    @Subscribe
    public void onColorFinished(ColorFinishedEvent event) {
        int colorIndex = event.getColor();
        ColorAdapter adapter = (ColorAdapter) binding.colorsRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.completeColor(colorIndex);
        }
        if (AppPreferences.isRemoveFinishedColors()) {
            int childCount = binding.colorsRecyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ColorAdapter.ColorViewHolder holder1 = (ColorAdapter.ColorViewHolder) binding.colorsRecyclerView.getChildViewHolder(binding.colorsRecyclerView.getChildAt(i));
                holder1.refreshIfSelected(colorIndex);
            }
        }
        if (adapter != null) {
            binding.colorsRecyclerView.scrollBy(1, 0);
            binding.colorsRecyclerView.scrollBy(-1, 0);
        }
        checkLevelFinished();
        updateHintCounter();
        updateUndoVisibility();
        MusicPlayer.playSound(MusicPlayer.Sound.COLOR_DONE);
    }

    @Subscribe
    public void onHideZoomBtnEvent(HideZoomButtonEvent event) {
        binding.zoomButton.setVisibility(View.GONE);
    }

    @Subscribe
    public void onShowZoomBtnEvent(ShowZoomButtonEvent event) {
        binding.zoomButton.setVisibility(View.VISIBLE);
    }

    /**
     * The new highlight is applied and the selected color's areas are redrawn with it.
     */
    @Subscribe
    public void onHighLightPatternChangedEvent(PatternChangedEvent event) {
        RecyclerView.Adapter adapter = binding.colorsRecyclerView.getAdapter();
        if (adapter instanceof ColorAdapter) {
            highlightSelectedPattern();
            binding.gameView.fillColorGroup(((ColorAdapter) adapter).getSelectedId());
        }
    }

    /**
     * Requests the permissions named in the event; the result arrives in
     * onRequestPermissionsResult.
     */
    @Subscribe
    public void onPermissionCheckEvent(PermissionCheckEvent event) {
        ActivityCompat.requestPermissions(this, event.getPermissions(), 9247);
    }

    /**
     * Shows the no-gems dialog unless that slot already holds a showing dialog.
     */
    @Subscribe
    public void onShowPremiumDialogEvent(ShowPremiumDialogEvent event) {
        if (interstitialDialog != null && interstitialDialog.isShowing()) {
            return;
        }
        interstitialDialog = new NoGemsDialog(this);
        if (!isFinishing()) {
            interstitialDialog.show();
        }
    }

    /**
     * Ends the level once every color is complete; gameFinished makes it run only once. The reward
     * grows with the number of color areas and is at least 10: 250 areas give 3 × 2 = 6, raised to
     * 10; 500 give 9 + 2 × 2 = 13; 1250 give 19 + 4 = 23.
     */
    private void checkLevelFinished() {
        ColorAdapter adapter = (ColorAdapter) binding.colorsRecyclerView.getAdapter();
        if (gameFinished || adapter == null || !adapter.isAllCompleted()) {
            return;
        }
        gameFinished = true;
        int reward = 0;
        if (binding.gameView.getColorAreasCount() <= 300) {
            reward = 3 * (binding.gameView.getColorAreasCount() / 100);
        } else if (binding.gameView.getColorAreasCount() <= 800) {
            reward = 9 + 2 * ((binding.gameView.getColorAreasCount() - 300) / 100);
        } else {
            reward = 19 + (binding.gameView.getColorAreasCount() - 800) / 100;
        }
        if (reward < 10) {
            reward = 10;
        }
        Analytics.logEvent(Analytics.AnalyticsEvent.LevelFinished);
        // Only plain levels pay diamonds; story slides record the story started on slide 0 and
        // finished on the last slide instead.
        if (story == null) {
            AppPreferences.addDiamonds(reward, false);
        } else if (slideIndex == 0) {
            AchievementStats.markStoryStarted(story);
        } else if (story.getSlides() != null && slideIndex == story.getSlides().size() - 1) {
            AchievementStats.markStoryFinished(story);
        }
        if (binding.gameView.getColorAreasCount() >= 3000) {
            AchievementStats.incrementColored3000Areas();
        }
        // Exclusive levels are credited by their category folder; other levels by substrings of
        // their id, where one id can match more than one pack.
        if (level.getId().contains("exclusive")) {
            List<Category> list = AmazonApi.getInstance().getCategories();
            if (list != null) {
                for (Category category : list) {
                    if (category.getLevels() != null && category.getLevels().contains(level)) {
                        switch (category.getFolder()) {
                            case "girls":
                                AchievementStats.incrementGirlsPackImages();
                                break;
                            case "cat":
                                AchievementStats.incrementCatsPackImages();
                                break;
                            case "unicorns":
                                AchievementStats.incrementUnicornImages();
                                break;
                            case "cities":
                                AchievementStats.incrementCitiesImages();
                                break;
                            case "valentine":
                                AchievementStats.incrementLovePackImages();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } else {
            if (level.getId().contains("valentine")) {
                AchievementStats.incrementLovePackImages();
            }
            if (level.getId().contains("girls")) {
                AchievementStats.incrementGirlsPackImages();
            }
            if (level.getId().contains("cat")) {
                AchievementStats.incrementCatsPackImages();
            }
            if (level.getId().contains("unicorns")) {
                AchievementStats.incrementUnicornImages();
            }
            if (level.getId().contains("cities")) {
                AchievementStats.incrementCitiesImages();
            }
        }
        // Finishing between 5:00 and 6:59 or between 22:00 and 23:59 counts toward the time-of-day
        // achievements.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour >= 5 && hour <= 6) {
            AchievementStats.incrementMorningImages();
        }
        if (hour >= 22 && hour <= 23) {
            AchievementStats.incrementEveningImages();
        }


        LevelManager.getInstance().finishLevel(level);

        final int finalReward = reward;
        // The balance is read after the reward has been added, so the win dialog can show the
        // previous balance as current minus reward.
        int curGems = AppPreferences.getDiamonds();
        Bitmap resultBitmap = binding.gameView.getWinPreview();
        // Stored as pendingAction so that an interstitial's close handler can run it; without an
        // ad it runs immediately.
        pendingAction = () -> showWinScreen(finalReward, curGems, resultBitmap);
        showInterstitialOrCallback(pendingAction);
        if (autoAdvance) {
            AchievementStats.incrementInOrder();
        }
    }

    /**
     * Every third win while a coloring event is active and unfinished goes through the event
     * dialogs first; the game counter is only incremented when such an event exists.
     */
    private void showWinScreen(final int finalReward, final int finalCurGems, final Bitmap resultBitmap) {
        final ColoringEvent event = DataManager.getInstance().getActiveEvent();
        if (event != null && !EventManager.getInstance().isEventFinished(event.getId())
                && EventManager.getInstance().incrementGameCounter(event.getId()) % 3 == 0) {
            showEventDialog(event, view -> onLevelWonAfterAd(finalReward, finalCurGems, resultBitmap, view));
        } else {
            onLevelWon(finalReward, finalCurGems, resultBitmap);
        }
    }

    private void onLevelWonAfterAd(int finalReward, int finalCurGems, Bitmap resultBitmap, View view) {
        onLevelWon(finalReward, finalCurGems, resultBitmap);
    }

    /**
     * Shows the win result. Plain levels get a WinDialog whose dismiss finishes the activity;
     * story slides get no dialog but update story counters and analytics, and later hand the slide
     * list to the next screen. Rating prompts are skipped for stories and once rating is done.
     */
    private void onLevelWon(final int finalReward, final int finalCurGems, final Bitmap resultBitmap) {
        final Dialog winDialog;
        if (story == null) {
            playWinSound();
            winDialog = new WinDialog(this, level, resultBitmap, finalCurGems - finalReward, finalCurGems, binding.gameView.getColoringProcessResult());
            winDialog.setOnDismissListener(dialog -> onWinDialogDismiss(dialog));
        } else {
            winDialog = null;
            EventBus.getDefault().post(new ShowStoryDialogChangeEvent(null));
            binding.gameView.postDelayed(GameActivity::playWinSound, 200);
            int finished = StoryManager.getInstance().getFinishedCounter(story.getId());
            finished = finished + 1;
            StoryManager.getInstance().setFinishedCounter(story.getId(), finished);
            if (level.getId().equals(AppPreferences.getFeaturedStoryNextSlide())) {
                AppPreferences.setFeaturedStoryTime(System.currentTimeMillis());
                AppPreferences.setFeaturedStoryNextSlide(null);
                AppPreferences.setFeaturedStoryPictureDrawn(AppPreferences.getFeaturedStoryPictureDrawn() + 1);
            }
            // Logs which of the free story pages was finished, matched by slide id.
            int storyImagesCount = PremiumManager.getInstance().getFreeStoryPageLimit();
            for (int i = 0; i < storyImagesCount; i++) {
                if (i < story.getSlides().size()) {
                    if (((Slide) story.getSlides().get(i)).getId().equals(level.getId())) {
                        Analytics.logStoryEvent(story.getId(), "finished_picture" + (i + 1));
                        break;
                    }
                }
            }
            Analytics.logEvent(Analytics.AnalyticsEvent.SlideFinished);
            AchievementStats.incrementStoryImages();
        }

        int finishedCount = LevelManager.getInstance().getFinishedCount();
        if (AppPreferences.isRatingDone() || story != null) {
            if (!isFinishing()) {
                if (winDialog != null) {
                    winDialog.show();
                } else {
                    EventBus.getDefault().postSticky(new ShowSlideListEvent(story, level, resultBitmap));
                    finish();
                }
            }
        } else {
            // The rating prompt appears on the first finished level and then on every interval-th
            // one after it; the local variant only picks which of the two rating dialogs to show.
            if (finishedCount == 1 || (finishedCount - 1) % PremiumManager.getInstance().getRateUsDialogInterval() == 0) {
                Dialog dialog;
                int variant = AppPreferences.incrementRateUsShowCounter() % 2;
                if (variant == 1) {
                    dialog = new RatingDialog2(this, resultBitmap, rating -> onRatingSelected(winDialog, resultBitmap, rating));
                } else {
                    dialog = new RatingDialog(this, rating -> onRatingSelectedAlt(winDialog, resultBitmap, rating));
                }
                if (!isFinishing()) {
                    dialog.show();
                }
            } else {
                if (!isFinishing()) {
                    // Without a rating prompt, the premium check comes first and then the result.
                    showInterstitialThen(() -> showResultOrFinish(winDialog, resultBitmap));
                }
            }
        }
        if (finishedCount == 3 || finishedCount == 5 || finishedCount == 10 || finishedCount == 15
                || finishedCount == 20 || finishedCount == 25 || finishedCount == 50 || finishedCount == 100) {
            Analytics.logEventWithItem(Analytics.AnalyticsEvent.ImagesFinished, "" + finishedCount);
        }
    }

    /**
     * Both rating dialogs report through the same onRated path.
     */
    private void onRatingSelected(Dialog winDialog, Bitmap resultBitmap, int rating) {
        onRated(rating, winDialog, resultBitmap);
    }

    private void onRatingSelectedAlt(Dialog winDialog, Bitmap resultBitmap, int rating) {
        onRated(rating, winDialog, resultBitmap);
    }

    /**
     * Dialog-or-slide-list step used after the store redirect.
     */
    private void showWinDialog(Dialog dialog, Bitmap resultBitmap) {
        if (isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.show();
        } else {
            EventBus.getDefault().postSticky(new ShowSlideListEvent(story, level, resultBitmap));
            finish();
        }
    }

    private void showStoryDialog(Dialog dialog, Bitmap resultBitmap) {
        if (isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.show();
        } else {
            EventBus.getDefault().postSticky(new ShowSlideListEvent(story, level, resultBitmap));
            finish();
        }
    }

    /**
     * Continues after a rating. A negative value means the prompt was closed without rating. When
     * redirect is enabled, 4 or 5 stars open the store listing; otherwise 4 or 5 stars start the
     * in-app review flow. Every branch passes through the premium check before the result.
     */
    private void onRated(int rating, Dialog winDialog, Bitmap resultBitmap) {
        if (isFinishing()) {
            return;
        }
        if (rating < 0) {
            showInterstitialThen(() -> showStoryDialog(winDialog, resultBitmap));
            return;
        }
        Analytics.logEventWithQuantity(Analytics.AnalyticsEvent.RatingGiven, rating);

        if (PremiumManager.getInstance().isRedirectToStoreOnGoodRating()) {
            if (rating >= 4) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e1) {
                    }
                }
                // Rating is marked done after a store redirect even if no store handler was found.
                AppPreferences.markRatingDone();
            }
            showInterstitialThen(() -> showWinDialog(winDialog, resultBitmap));
        } else {
            if (rating >= 4) {
                AppPreferences.markRatingDone();
                ReviewManager manager = ReviewManagerFactory.create(this);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> requestReviewFlow(manager, winDialog, resultBitmap, task));
            } else {
                showInterstitialThen(() -> showRewardDialog(winDialog, resultBitmap));
            }
        }
        if (rating == 5) {
            Analytics.logEvent(Analytics.AnalyticsEvent.RateUs5StarsGiven);
        }
    }

    /**
     * Result step after a failed review request.
     */
    private void showCompletionDialog(Dialog dialog, Bitmap resultBitmap) {
        if (isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.show();
        } else {
            EventBus.getDefault().postSticky(new ShowSlideListEvent(story, level, resultBitmap));
            finish();
        }
    }

    /**
     * Runs once the review flow completes, whatever its outcome.
     */
    private void showAfterRatingTask(Dialog dialog, Bitmap resultBitmap, Task<Void> task) {
        showInterstitialThen(() -> showResultDialog(dialog, resultBitmap));
    }

    private void showResultDialog(Dialog dialog, Bitmap resultBitmap) {
        if (isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.show();
        } else {
            EventBus.getDefault().postSticky(new ShowSlideListEvent(story, level, resultBitmap));
            finish();
        }
    }

    /**
     * Records the switch to low resolution and logs it only the first time.
     */
    private void enableLowResMode() {
        if (!AppPreferences.isLowResVersion()) {
            Analytics.logEvent(Analytics.AnalyticsEvent.BecomeLowRes);
            AppPreferences.markLowResVersion();
        }
    }

    /**
     * Delayed exit after a load failure, skipped if the activity is already closing.
     */
    private void exitOnLoadFailure() {
        if (isFinishing()) {
            return;
        }
        EventBus.getDefault().postSticky(new StartOfflineLevelsEvent());
        finish();
    }

    /**
     * Fewer than three filled areas exits without asking; otherwise the confirmation dialog leads
     * to showAdOrFinish. With no pendingAction, an interstitial's close also finishes the
     * activity.
     */
    private void showExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        if (filledAreas >= 3) {
            exitDialog = new SettingsDialog(this, this::showAdOrFinish);
            exitDialog.show();
        } else {
            showInterstitialOrCallback(this::finish);
        }
    }

    /**
     * Dismissing the win dialog publishes the finished level sticky for the next screen and closes
     * this one.
     */
    private void onWinDialogDismiss(DialogInterface dialog) {
        EventBus.getDefault().postSticky(new LevelFinishedEvent(level));
        finish();
    }

    /**
     * The first time, an intro dialog for coloring events comes before the reward box; later the
     * reward box shows directly. The callback runs when the reward box is dismissed.
     */
    private void showEventDialog(ColoringEvent event, View.OnClickListener callback) {
        if (!AppPreferences.isColoringEventsIntroDialogShown()) {
            AppPreferences.markColoringEventsIntroDialogShown();
            Dialog dialog = new TutorialDialog(this, event);
            dialog.setOnDismissListener(d -> onSettingsDismiss(callback, d));
            dialog.show();
        } else {
            showSettingsDialog(callback);
        }
    }

    private void onSettingsDismiss(View.OnClickListener callback, DialogInterface d) {
        showSettingsDialog(callback);
    }

    /**
     * Selects the requested color as if the player picked it, scrolls it into view and plays a
     * sound; color 0 is ignored. Optional vibration lasts 30ms at amplitude 1 on Android O and
     * above, 10ms on older versions.
     */
    @Subscribe
    public void onTutorialSelectColorEvent(TutorialSelectColorEvent event) {
        if (event.getColor() == 0) {
            return;
        }
        RecyclerView.Adapter adapter = binding.colorsRecyclerView.getAdapter();
        if (adapter instanceof ColorAdapter) {
            Pair<Integer, Integer> progress = binding.gameView.fillColorGroup(event.getColor());
            ColorAdapter colorAdapter = (ColorAdapter) adapter;
            colorAdapter.setSelected(event.getColor(), progress);
            updateColorPicker(event.getColor(), progress);
            updateHintCounter();
            int item = colorAdapter.indexOfColor(colorAdapter.getSelectedId());
            binding.colorsRecyclerView.smoothScrollToPosition(item);
            MusicPlayer.playSound(MusicPlayer.Sound.CHOOSE_COLOR);
            if (PremiumManager.getInstance().isFinishColorVibration() && AppPreferences.isVibrationEnabled()) {
                Vibrator vibrator = (Vibrator) App.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(30, 1));
                    } else {
                        vibrator.vibrate(10);
                    }
                }
            }
        }
    }

    /**
     * Shows a short popup with the color's count number on a background tinted with the color;
     * text is dark on light colors (luminance above 0.5) and white otherwise. The outer then inner
     * circle each grow over 70ms, and after 200ms both shrink over 70ms before the popup hides.
     */
    private void showColorPopup(ViewState colorItem) {
        // Popup background creation
        binding.colorPopupOuter.setScaleX(0f);
        binding.colorPopupOuter.setScaleY(0f);
        binding.colorPopupInner.setScaleX(0f);
        binding.colorPopupInner.setScaleY(0f);
        binding.colorPopupNumber.setText(String.valueOf(colorItem.getCount()));
        if (ColorUtils.calculateLuminance(colorItem.getIndex()) > 0.5) {
            binding.colorPopupNumber.setTextColor(Color.parseColor("#722776"));
        } else {
            binding.colorPopupNumber.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Retrieve background drawable and properly color it
        GradientDrawable background = (GradientDrawable) binding.colorPopupBackground.getBackground();
        background.setColor(colorItem.getIndex());

        binding.colorPopup.setVisibility(View.VISIBLE);
        ViewAnimator.animate(binding.colorPopupOuter)
                .scale(0f, 1f)
                .duration(70)
                .thenAnimate(binding.colorPopupInner)
                .scale(0f, 1f)
                .duration(70)
                .thenAnimate(binding.colorPopupOuter)
                .startDelay(200)
                .scale(1f, 0f)
                .duration(70)
                .andAnimate(binding.colorPopupInner)
                .scale(1f, 0f)
                .duration(70)
                .onStop(this::hideColorPopup)
                .start();
    }

    private void hideColorPopup() {
        binding.colorPopup.setVisibility(View.GONE);
    }

    /**
     * Shows the premium dialog on every frequency-th counter value for non-premium users with no
     * active offer, deferring the callback to its dismissal; otherwise the callback runs now. The
     * frequency check comes first so a frequency of 0 never reaches the modulo; e.g. with
     * frequency 3, counter 6 shows the dialog and 7 does not.
     */
    private void showInterstitialThen(Runnable callback) {
        int finished = AppPreferences.getInterstitialCounter();
        int frequency = PremiumManager.getInstance().getShowPremiumDialogInterval();
        if (!AppPreferences.isPremium() && frequency > 0 && finished % frequency == 0 &&
                !PremiumUtils.isRecurringOfferActive() &&
                !PremiumUtils.isOfferTwoActive() &&
                !PremiumUtils.isOfferThreeActive() &&
                !PremiumUtils.isOfferEightActive() &&
                !PremiumUtils.isOfferTenActive() &&
                !PremiumUtils.isOfferFourActive() &&
                !PremiumUtils.isOfferNineActive() &&
                !PremiumUtils.isOfferSevenActive() &&
                !PremiumUtils.isOfferSixActive() &&
                !PremiumUtils.isOfferOneActive() &&
                !PremiumUtils.isOfferFiveActive() &&
                !AppPreferences.isSpecialOfferActive()) {
            interstitialDialog = new PremiumDialog(this);
            interstitialDialog.setOnDismissListener(dialog -> runIfNotFinishing(callback, dialog));
            if (!isFinishing()) {
                interstitialDialog.show();
            }
        } else {
            if (callback != null) {
                callback.run();
            }
        }
    }

    /**
     * Dismiss continuation that is dropped when the activity is already finishing.
     */
    private void runIfNotFinishing(Runnable callback, DialogInterface dialog) {
        if (callback != null) {
            if (!isFinishing()) {
                callback.run();
            }
        }
    }

    /**
     * Undo is shown only when the pattern button is visible and the level is not enabled, and only
     * while there are steps to undo; INVISIBLE keeps its layout space.
     */
    private void updateUndoVisibility() {
        if (binding.patternButton.getVisibility() == View.GONE) {
            return;
        }
        if (!level.isEnabled()) {
            binding.undoButton.setVisibility(binding.gameView.getUndoProgress() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
