/*
 * Runs the main tabbed screen: ViewPager2 pages follow the custom TabLayout, and a fragment
 * container above them holds categories, search, similar images and events, which back or a tab
 * switch pops. It registers on EventBus in onStart and unregisters in onStop, unless a level,
 * featured slide or reward box is waiting on an ad; then the reward or cancel handler unregisters
 * instead. An unlock stores its level in a pending field, tries a rewarded ad via
 * refreshRewardState, falls back to the single cached interstitial, and completes in
 * onRewardedVideoReward. setupScreen chains terms consent into Play Games sign-in and defers promo
 * offers until prices load.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.EventBadge;
import com.jalsario.premium.coloring.book.model.NoGemsToUnlockEventEvent;
import com.jalsario.premium.coloring.book.model.PricesLoadedEvent;
import com.jalsario.premium.coloring.book.model.SimilarTags;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.model.StoryRemote;
import com.jalsario.premium.coloring.book.ui.view.TabLayout;
import com.squareup.picasso.Picasso;

import app.levels.ContentItem;
import app.levels.EventManager;
import app.levels.LevelManager;
import app.levels.StoryManager;

import app.billing.PurchaseActivity;

import app.adapters.MainTabsAdapter;

import app.dialogs.AchievementDialog;
import app.dialogs.AchievementTaskDialog;
import app.dialogs.AchievementsDialog;
import app.dialogs.GemsShopDialog;
import app.dialogs.ColoringEventDialog;
import app.dialogs.ConfirmDialog2;
import app.dialogs.TermsDialog;
import app.dialogs.CountdownDialog;
import app.dialogs.CountdownDialog2;
import app.dialogs.CountdownOfferDialog;
import app.dialogs.DailyBonusDialog;
import app.dialogs.DailyOfferDialog;
import app.dialogs.CountdownDialog4;
import app.dialogs.EventBadgeDialog;
import app.dialogs.EventDialog;
import app.dialogs.RewardBoxDialog;
import app.dialogs.ConfirmDialog3;
import app.dialogs.ImageDialog;
import app.dialogs.LoginDialog;
import app.dialogs.CountdownDialog3;
import app.dialogs.NoGemsDialog;
import app.dialogs.NoInternetDialog;
import app.dialogs.ColoringEventDialog2;
import app.dialogs.PromoTimerDialog;
import app.dialogs.PromoDialog;
import app.dialogs.SettingsDialog2;
import app.dialogs.SimilarTagsDialog;
import app.dialogs.StoryDialog3;
import app.dialogs.SubscriptionDialog;
import app.dialogs.TimedOfferDialog;
import app.dialogs.TimerDialog;
import app.dialogs.TrialOfferDialog;
import app.dialogs.TutorialDialog2;
import app.dialogs.UnlockGemsDialog2;

import app.ui.fragment.CategoryFragment;
import app.ui.fragment.CategoryFragment2;
import app.ui.fragment.EventFragment;
import app.ui.fragment.GalleryFragment;
import app.ui.fragment.MyWorksFragment;
import app.ui.fragment.SearchTagsFragment;
import app.ui.fragment.SimilarImagesFragment;
import app.ui.fragment.StoryListFragment;

import app.analytics.AchievementStats;
import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.MusicPlayer;
import app.analytics.NotificationScheduler;
import app.analytics.PremiumManager;
import app.analytics.PremiumUtils;

import ads.AdsInitializer;
import ads.RewardedAd;

import app.ui.binding.ActivityMainBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import events.BillingEvent;
import events.CategoryOpenedEvent;
import events.ColorChangedEvent;
import events.ColoringEventClickedEvent;
import events.DiamondsChangedEvent;
import events.FacebookShareEvent;
import events.FeaturedSlideUnlockedEvent;
import events.GalleryOpenEvent;
import events.GoToColoringEventEvent;
import events.AllAchievementsDoneEvent;
import events.KeysChangedEvent;
import events.LevelFinishedEvent;
import events.LevelSelectedEvent;
import events.MainScreenResumeEvent;
import events.MissionUnlockedEvent;
import events.NeedMoreDiamondsEvent;
import events.OpenAchievementsEvent;
import events.CategoryClickEvent;
import events.OpenGalleryEvent;
import events.OpenMoreTagsEvent;
import events.OpenMusicShopEvent;
import com.jalsario.premium.coloring.book.event.ShowPremiumDialogEvent;
import events.OpenSettingsEvent;
import events.OpenShopTabEvent;
import events.OpenColoringEvent;
import com.jalsario.premium.coloring.book.event.PermissionCheckEvent;
import events.PermissionGrantedEvent;
import com.jalsario.premium.coloring.book.event.SyncStartedEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoCanceledEvent;
import events.RewardedVideoRequestEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoRewardEvent;
import com.jalsario.premium.coloring.book.event.RewardedVideoStatusChangedEvent;
import events.SaleListChangedStickyEvent;
import com.jalsario.premium.coloring.book.event.ShowAchievementTutorialEvent;
import com.jalsario.premium.coloring.book.event.ShowMissionTutorialEvent;
import com.jalsario.premium.coloring.book.event.ShowNewAchievementDialogEvent;
import com.jalsario.premium.coloring.book.event.ShowNewAchievementTaskDialogEvent;
import com.jalsario.premium.coloring.book.event.ShowNewStoryPartDialog;
import events.ShowSlideListEvent;
import events.SimilarTagsTutorialEvent;
import events.StartOfflineLevelsEvent;
import events.StartSimilarLevelEvent;
import com.jalsario.premium.coloring.book.event.StartStoryFromGalleryEvent;
import com.jalsario.premium.coloring.book.event.StartStoryEvent;
import com.jalsario.premium.coloring.book.event.SyncProgressEvent;
import com.jalsario.premium.coloring.book.event.TopLayoutEventClickEvent;
import events.UnlockForDiamondsEvent;
import events.UnlockForInterstitialEvent;
import events.UnlockForVideoEvent;
import com.jalsario.premium.coloring.book.event.UpdateDataEvent;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends PurchaseActivity implements TabLayout.OnTabSelectedListener {
    public ActivityMainBinding binding;
    private Dialog premiumDialog;
    private ConfirmDialog2 exitDialog;
    private ViewAnimator tutorialHand;
    private AchievementDialog achievementDialog;
    private AchievementTaskDialog achievementTaskDialog;
    private UnlockGemsDialog2 videoAdDialog;
    private InterstitialAd interstitialAd;
    /**
     * Level waiting for an ad to finish. onRewardedVideoReward consumes it,
     * onRewardedVideoCanceledEvent drops it, and showUnlockedLevel reads it and then sets it to
     * null. While it is set, onStop keeps the bus registration.
     */
    private ContentItem pendingUnlockLevel;
    /**
     * Featured story slide waiting for a rewarded video. On reward its progress advances and
     * FeaturedSlideUnlockedEvent is posted; a cancel drops it.
     */
    private ContentItem pendingFeaturedLevel;
    /**
     * Filled from a sticky StartSimilarLevelEvent, possibly while the game screen is on top, and
     * opened through tryOpenLevel on the next onResume.
     */
    private ContentItem pendingSimilarLevel;
    /**
     * True from the InterstitialAd.load call until either load callback runs; loadInterstitialAd
     * and showRewardedAd use it to avoid a second concurrent load.
     */
    private boolean interstitialLoading;
    /**
     * When true, refreshRewardState skips the rewarded ad and goes straight to the interstitial
     * path in showRewardedAd. Only onUnlockForInterstitial sets it; the video unlock handlers and
     * showRewardedAd reset it.
     */
    private boolean interstitialForAd;
    private RewardBoxDialog eventKeysDialog;
    private LoginDialog reviewDialog;
    private SettingsDialog2 settingsDialog;
    /**
     * Set when a non-premium user opens the premium tab; the next selection of a content tab then
     * shows the subscription offer, and showPremiumOffer clears it.
     */
    private boolean premiumDialogPending;
    private TutorialDialog2 imageDialog;
    private SimilarTagsDialog similarTagsDialog;
    /**
     * Last value from ShowNewStoryPartDialog; maybeShowStoryDialog needs it true before it offers
     * the repeat story dialog.
     */
    private boolean newStoryPartPending;
    /**
     * Limits the rating LoginDialog to one showing per activity instance, even when several
     * finished-level counts hit the schedule.
     */
    private boolean rateDialogShown;
    /**
     * Set when the first-time story dialog is shown; it blocks both story dialogs for the rest of
     * this activity instance.
     */
    private boolean storyDialogShown;
    /**
     * True between onStop and onStart. The ad result handlers check it to drop the bus
     * registration that onStop left in place.
     */
    private boolean inBackground;
    private Dialog storyDialog;
    private NoInternetDialog offlineLevelsDialog;
    private View hqProgressView;
    /**
     * Dots animation for the sync overlay. It is posted when the stub inflates and removed when
     * sync reports 100.
     */
    private Runnable hqDotsRunnable;
    /**
     * Package-private because CheckingDotsRunnable writes to it. It stays null until the sync stub
     * inflates, which keeps that runnable from doing anything.
     */
    TextView hqProgressText;
    private ProgressBar hqProgressBar;
    private PromoDialog regularLevelDialog;
    private ImageDialog noEnoughDiamondsDialog;
    private ColoringEventDialog2 noLevelDialog;
    private AchievementsDialog achievementsDialog;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, which is
     * the main thread, so posted runnables can touch views.
     */
    final Handler handler = new Handler();
    /**
     * True while the loading overlay waits for an ad to load. The next
     * RewardedVideoStatusChangedEvent clears it and retries refreshRewardState once; the back
     * button also clears it, which abandons the wait.
     */
    private boolean loadingRewarded;
    /**
     * Set when runDeferredStartup ran before prices were loaded; onPricesLoadedEvent then clears
     * it and runs the startup again.
     */
    private boolean deferPromoDialog;
    private Dialog bonusDialog;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reports get the Facebook id as user id and the push token as a custom key, but
        // only when each one is stored.
        if (AppPreferences.getLoggedInFacebookId() != null){
            FirebaseCrashlytics.getInstance().setUserId(AppPreferences.getLoggedInFacebookId());
        }

        if (AppPreferences.getPushToken() != null){
            FirebaseCrashlytics.getInstance().setCustomKey("FCM_TOKEN", AppPreferences.getPushToken());
        }

        // Tablets follow the sensor; other devices keep the orientation declared for the activity.
        if (getResources().getBoolean(R.bool.tablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // setupScreen reads binding views and may show dialogs, so it must run after
        // setContentView.
        setupScreen();

        // The screen draws edge to edge with the status bar hidden. The two inset listeners then
        // pad mainLayout by the navigation bar height and push the tutorial hand below any display
        // cutout.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .hide(WindowInsetsCompat.Type.statusBars());

        ViewCompat.setOnApplyWindowInsetsListener(binding.mainLayout, (v, windowInsetsCompat) -> {
            int bottomInset = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            v.setPadding(0, 0, 0, bottomInset);
            return windowInsetsCompat;
        });

        ViewCompat.setOnApplyWindowInsetsListener(binding.tutorialHandView, (v, windowInsetsCompat) -> {
            int topInset = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.displayCutout()).top;
            v.setTranslationY(topInset);
            return windowInsetsCompat;
        });

        Analytics.logEvent(Analytics.AnalyticsEvent.AppLaunched);

        // A token is fetched only when none is stored; saveFcmToken stores it when the task
        // succeeds.
        if (AppPreferences.getPushToken() == null){
            FirebaseMessaging.getInstance()
                    .getToken()
                    .addOnCompleteListener(MainActivity::saveFcmToken);
        }

        // One-time backfill of achievement counter 19 with the number of stories whose last slide
        // is finished. The flag is set before counting, so if getStoriesInfo returns null the
        // counter is never written and the backfill is not retried. Example: three stories, two
        // with a finished last slide, write 2.
        if (!AppPreferences.isFinishedStoriesAchievementCounted()){
            AppPreferences.setFinishedStoriesAchievementCounted(true);
            int finishedStories = 0;
            ArrayList<BaseStory> stories = AmazonApi.getInstance().getStoriesInfo();
            if (stories != null){
                for (BaseStory story : stories){
                    if (story == null){
                        continue;
                    }
                    // A story counts only through its last slide; stories with null or empty slide
                    // lists are skipped.
                    if (story.getSlides() != null && !story.getSlides().isEmpty()) {
                        String lastLevel = story.getSlides().get(story.getSlides().size() - 1).getId();
                        if (LevelManager.getInstance().isFinished(lastLevel)) {
                            finishedStories++;
                        }
                    }
                }
                AchievementStats.setAchievementCounter(19, finishedStories);
            }
        }

        // Also one-time: ensureTogetherForever runs only if a Facebook id is stored and already
        // synchronized when this block first runs.
        if (!AppPreferences.isLoginCountedForAchievement()){
            AppPreferences.markLoginCountedForAchievement();
            if (AppPreferences.getLoggedInFacebookId() != null){
                if (AppPreferences.isFacebookIdSynchronized()){
                    AchievementStats.ensureTogetherForever();
                }
            }
        }

        // The interstitial is preloaded here so it can serve as the fallback when no rewarded
        // video is available.
        loadInterstitialAd();

        setupTabs();

        // The overlay swallows taps so views beneath it can't be used while an ad loads.
        binding.loadingOverlay.setOnClickListener(MainActivity::ignoreClick);
    }

    /**
     * Play Games counts as installed when an intent restricted to its package resolves to an
     * activity. Any exception from the package manager counts as not installed.
     */
    private boolean isPlayGamesAppInstalled(){
        final Intent intent = new Intent();
        intent.setPackage("com.google.android.play.games");
        try {
            return App.getInstance().getPackageManager().resolveActivity(intent, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlocked stories get no dialog. The dialog's action switches to the stories tab.
     */
    private void showStoryDialog(StoryRemote storyRemote) {
        if (StoryManager.getInstance().isStoryUnlocked(storyRemote.getId())){
            return;
        }

        storyDialog = new StoryDialog3(this, this::selectStoriesTab, storyRemote);
        storyDialog.show();
    }

    /**
     * A sync starts before the activity finishes, so progress made in this session is sent.
     */
    private void exitApp() {
        SyncDataAsyncTask.startSync();
        finish();
    }

    private void maybeShowStoryDialog(StoryRemote storyToShow) {
        if (storyToShow == null){
            return;
        }

        // No story dialog appears until at least three levels are finished.
        if (LevelManager.getInstance().getFinishedCount() < 3){
            return;
        }

        // With an active, unfinished coloring event, story dialogs are suppressed whenever the
        // event's game counter is a multiple of three, zero included. Example: a counter of 6
        // returns here; 7 goes on.
        ColoringEvent coloringEvent = DataManager.getInstance().getActiveEvent();
        if (coloringEvent != null){
            if (!EventManager.getInstance().isEventFinished(coloringEvent.getId())
                    && EventManager.getInstance().getGameCounter(coloringEvent.getId()) % 3 == 0){
                return;
            }
        }

        // Once a story has been started, neither the new-story nor the repeat dialog is shown for
        // it.
        boolean storyUpdated = StoryManager.getInstance().isStoryStarted(storyToShow.getId());

        // The first-time dialog is shown once per story (a persisted flag) and at most once per
        // activity instance (storyDialogShown).
        if (!StoryManager.getInstance().isNewStoryDialogShown(storyToShow.getId()) && !storyUpdated && !storyDialogShown){
            StoryManager.getInstance().setNewStoryDialogShown(storyToShow.getId(), true);
            showStoryDialog(storyToShow);
            storyDialogShown = true;
            return;
        }

        // The repeat dialog needs a pending new-part flag from ShowNewStoryPartDialog and is
        // shown at most once per story.
        if (newStoryPartPending && !storyDialogShown && !storyUpdated && !StoryManager.getInstance().isRepeatDialogShown(storyToShow.getId())){
            StoryManager.getInstance().setRepeatDialogShown(storyToShow.getId(), true);
            showStoryDialog(storyToShow);
        }
    }

    /**
     * Used as the story dialog's callback. The same showTab/setTabSelected pair switches tabs
     * throughout this class.
     */
    private void selectStoriesTab(View view) {
        binding.tabLayout.showTab("stories");
        binding.tabLayout.setTabSelected("stories");
    }

    /**
     * Only the first active offer in this order is considered. Each seasonal offer shows its
     * dialog once ever, behind its own preference flag, so an active offer whose dialog was
     * already shown blocks the later checks. The recurring offer has no such flag: it records
     * today's date and shows its timer dialog every time it is reached. Runs 2 s after prices
     * load, so the isFinishing check avoids showing on a closing activity.
     */
    private void showPromoOffer() {
        if (isFinishing()){
            return;
        }
        if (PremiumUtils.isOfferTwoActive()) {
            if (!AppPreferences.isBlackFridayDialogShown()) {
                AppPreferences.setBlackFridayDialogShown(true);

                CountdownOfferDialog premiumSaleDialog = new CountdownOfferDialog(MainActivity.this);
                premiumSaleDialog.show();
            }
        } else if (PremiumUtils.isOfferThreeActive()){
            if (!AppPreferences.isChristmasDialogShown()) {
                AppPreferences.setChristmasDialogShown(true);

                TrialOfferDialog trialOfferDialog = new TrialOfferDialog(this);
                trialOfferDialog.show();
            }
        } else if (PremiumUtils.isOfferEightActive()){
            if (!AppPreferences.isNewYearDialogShown()) {
                AppPreferences.setNewYearDialogShown(true);

                CountdownDialog3 offerDialog = new CountdownDialog3(this);
                offerDialog.show();
            }
        } else if (PremiumUtils.isOfferTenActive()) {
            if (!AppPreferences.isValentinesDayDialogShown()) {
                AppPreferences.setValentinesDayDialogShown(true);

                DailyOfferDialog valentinesDialog = new DailyOfferDialog(MainActivity.this);
                valentinesDialog.show();
            }
        } else if (PremiumUtils.isOfferFourActive()){
            if (!AppPreferences.isFirstSpringDayDialogShown()) {
                AppPreferences.setFirstSpringDayDialogShown(true);

                PromoTimerDialog promoTimerDialog = new PromoTimerDialog(MainActivity.this);
                promoTimerDialog.show();
            }
        } else if (PremiumUtils.isOfferNineActive()){
            if (!AppPreferences.isStPatrickDayDialogShown()) {
                AppPreferences.setStPatrickDayDialogShown(true);

                CountdownDialog promoTimerDialog = new CountdownDialog(MainActivity.this);
                promoTimerDialog.show();
            }
        } else if (PremiumUtils.isOfferSevenActive()) {
            if (!AppPreferences.isMothersDayDialogShown()) {
                AppPreferences.setMothersDayDialogShown(true);

                DailyBonusDialog mothersDialog = new DailyBonusDialog(MainActivity.this);
                mothersDialog.show();
            }
        } else if (PremiumUtils.isOfferSixActive()) {
            if (!AppPreferences.isIndependenceDayDialogShown()) {
                AppPreferences.setIndependenceDayDialogShown(true);

                CountdownDialog4 discountDialog = new CountdownDialog4(MainActivity.this);
                discountDialog.show();
            }
        } else if (PremiumUtils.isOfferOneActive()) {
            if (!AppPreferences.isAutumnDialogShown()) {
                AppPreferences.setAutumnDialogShown(true);

                TimedOfferDialog timedOfferDialog = new TimedOfferDialog(MainActivity.this);
                timedOfferDialog.show();
            }
        } else if (PremiumUtils.isOfferFiveActive()){
            if (!AppPreferences.isHalloweenDialogShown()) {
                AppPreferences.setHalloweenDialogShown(true);

                CountdownDialog2 countdownDialog2 = new CountdownDialog2(MainActivity.this);
                countdownDialog2.show();
            }
        } else if (PremiumUtils.isRecurringOfferActive()){
            PremiumUtils.saveTodayDate();
            TimerDialog timerDialog = new TimerDialog(MainActivity.this, TimerDialog.secondMode);
            timerDialog.show();
        }
    }

    @Override
    public void onTabSelected(String tabId, int position) {
        // Any tab selection first closes an overlay fragment: the container is hidden and one
        // back-stack entry is popped.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null) {
            binding.fragmentLayout.setVisibility(View.GONE);
            getSupportFragmentManager().popBackStack();
        }

        binding.viewPager.setCurrentItem(position, true);
        // Content tabs show the top bar according to the premium state and show the offer deferred
        // by an earlier visit to the premium tab.
        switch (tabId) {
            case "gallery":
                binding.topBar.setLevelsUnlocked(AppPreferences.isPremium());
                if (premiumDialogPending) {
                    showPremiumOffer();
                }
                break;
            case "my":
                Analytics.logEvent(Analytics.AnalyticsEvent.MyArtworksOpened);
                binding.topBar.setLevelsUnlocked(AppPreferences.isPremium());
                if (premiumDialogPending) {
                    showPremiumOffer();
                }
                break;
            case "shop":
                // Opening the shop closes the achievements and settings dialogs, which would
                // otherwise cover it.
                if (achievementsDialog != null) {
                    if (achievementsDialog.isShowing()) {
                        achievementsDialog.dismiss();
                        achievementsDialog = null;
                    }
                }

                if (settingsDialog != null){
                    if (settingsDialog.isShowing()){
                        settingsDialog.dismiss();
                        settingsDialog = null;
                    }
                }

                Analytics.logEvent(Analytics.AnalyticsEvent.ShopTabOpened);
                binding.topBar.setLevelsUnlocked(AppPreferences.isPremium());
                if (premiumDialogPending) {
                    showPremiumOffer();
                }
                break;
            case "stories":
                Analytics.logEvent(Analytics.AnalyticsEvent.StoriesOpened);
                binding.topBar.setLevelsUnlocked(AppPreferences.isPremium());
                if (premiumDialogPending) {
                    showPremiumOffer();
                }
                break;

            // The premium tab shows levels as unlocked. The subscription offer is deferred until
            // the user leaves for another tab, and only for non-premium users.
            case "premium":
                Analytics.logEvent(Analytics.AnalyticsEvent.ShopOpened);

                binding.topBar.setLevelsUnlocked(true);

                Analytics.logEvent(Analytics.AnalyticsEvent.PremiumScreenOpened);

                if (!AppPreferences.isPremium()) {
                    premiumDialogPending = true;
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the review and settings dialogs only while they are showing, since they
        // started the flows.
        if (reviewDialog != null && reviewDialog.isShowing()) {
            reviewDialog.handleActivityResult(requestCode, resultCode, data);
        }
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.onActivityResult(requestCode, resultCode, data);
        }
        // 33995 is the request code used by launchSignInIntent. A successful interactive sign-in
        // is handled like a silent one.
        if (requestCode == 33995){
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null) {
                    onAccountSignedIn(acct);
                }
            }
        }

        // Cross-promo and then the purchase base class also get every result.
        CrossPromoManager.get().onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(sticky = true)
    public void onStartOfflineLevelsDialog(StartOfflineLevelsEvent event) {
        // The sticky event is removed first so it is handled once, even though registration
        // replays sticky events.
        EventBus.getDefault().removeStickyEvent(event);
        Set<String> images = App.getInstance().getPreferences().getStringSet("downloaded_images_list", null);

        // A toast replaces the dialog when nothing is downloaded or the remote config disables the
        // offline dialog.
        if (images == null || images.isEmpty() || !PremiumManager.getInstance().isEnableOfflineDialog()) {
            Toast.makeText(MainActivity.this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }

        List<ContentItem> itemsToShow = new ArrayList<>();

        // Collects up to four unfinished downloaded levels that AmazonApi knows, in the set's
        // iteration order. Example: ten ids, three finished, all known: the first four unfinished
        // ones are shown.
        for (String filename : images) {
            if (LevelManager.getInstance().isFinished(filename)) {
                continue;
            }
            ContentItem contentItem = AmazonApi.getInstance().getLevelById(filename);
            if (contentItem != null){
                itemsToShow.add(contentItem);
            }
            if (itemsToShow.size() >= 4){
                break;
            }
        }

        if (itemsToShow.isEmpty()) {
            Toast.makeText(MainActivity.this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }

        // A showing offline dialog is replaced, not stacked.
        if (offlineLevelsDialog != null && offlineLevelsDialog.isShowing()) {
            offlineLevelsDialog.dismiss();
        }

        offlineLevelsDialog = new NoInternetDialog(this, itemsToShow);
        offlineLevelsDialog.show();
    }

    /**
     * Decides how to serve an ad unlock. If interstitialForAd is false and requestLoad returns
     * true, the overlay is shown and loadingRewarded set, so the next status event re-enters here.
     * If a rewarded ad is ready it is shown. In every other case, including interstitialForAd,
     * showRewardedAd takes the interstitial route.
     */
    private void refreshRewardState() {
        if (!interstitialForAd) {
            if (RewardedAd.getInstance().requestLoad()){
                loadingRewarded = true;
                binding.loadingOverlay.setVisibility(View.VISIBLE);

                if (eventKeysDialog != null && eventKeysDialog.isShowing()){
                    eventKeysDialog.showProgress();
                }

                return;
            }
            if (RewardedAd.getInstance().isReady2()){
                loadingRewarded = false;
                RewardedAd.getInstance().show(MainActivity.this);
                binding.loadingOverlay.setVisibility(View.GONE);

                if (eventKeysDialog != null && eventKeysDialog.isShowing()){
                    eventKeysDialog.resetButtons();
                }
                return;
            }
        }
        showRewardedAd();
    }

    /**
     * Sign-in is attempted only when no Play Games id is saved, but the offer-state check in
     * scheduleReminders runs either way. It is reached through runAfterConsent.
     */
    private void ensureSignedIn() {
        if (AppPreferences.getPlayGamesUserId() == null) {
            startGoogleSignIn();
        }

        scheduleReminders();
    }

    /**
     * The pending flag is cleared only after the dialog is shown, so the offer appears once per
     * visit to the premium tab.
     */
    private void showPremiumOffer() {
        if (AppPreferences.isPremium()){
            return;
        }

        premiumDialog = new SubscriptionDialog(this);
        premiumDialog.show();

        premiumDialogPending = false;
    }

    @Subscribe
    public void onMissionUnlockedEvent(MissionUnlockedEvent event){
        // Only category, search and event overlays are closed before the gallery tab is shown;
        // other fragments in the container stay.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof CategoryFragment || fragment instanceof CategoryFragment2 || fragment instanceof SearchTagsFragment
                || fragment instanceof EventFragment) {
            binding.fragmentLayout.setVisibility(View.GONE);
            getSupportFragmentManager().popBackStack();
        }
        binding.topBar.setLevelsUnlocked(AppPreferences.isPremium());

        binding.tabLayout.showTab("gallery");
        binding.tabLayout.setTabSelected("gallery");
    }

    @Subscribe
    public void onNeedMoreDiamondsEvent(NeedMoreDiamondsEvent event) {
        // The dialog's action opens the gems shop. The dismiss listener clears the field so
        // dismissAllDialogs never acts on a closed dialog.
        noEnoughDiamondsDialog = new ImageDialog(this, event.getLevel(), this::showBonusDialog);
        noEnoughDiamondsDialog.setOnDismissListener(this::clearNeedDiamondsDialog);
        noEnoughDiamondsDialog.show();
    }

    private void clearNeedDiamondsDialog(DialogInterface dialog){
        noEnoughDiamondsDialog = null;
    }

    @Subscribe
    public void onNoGemsToUnlockEventEvent(NoGemsToUnlockEventEvent event) {
        // Same pattern as the diamonds dialog, for an event that can't be unlocked; its action
        // also opens the gems shop.
        noLevelDialog = new ColoringEventDialog2(this, event.getColoringEvent(), this::showBonusDialog);
        noLevelDialog.setOnDismissListener(this::clearNoGemsDialog);
        noLevelDialog.show();
    }

    private void clearNoGemsDialog(DialogInterface dialog){
        noLevelDialog = null;
    }

    @Subscribe
    public void onPermissionCheckEvent(PermissionCheckEvent event) {
        // 9247 ties this request to onRequestPermissionsResult; requestPermissionsAgain reuses it.
        ActivityCompat.requestPermissions(this, event.getPermissions(), 9247);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9247) {
            // Each permission is handled on its own. Every granted one posts a
            // PermissionGrantedEvent, so two granted permissions post two events. An empty result,
            // as on a cancelled request, does nothing.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] != PackageManager.PERMISSION_DENIED) {
                    EventBus.getDefault().post(new PermissionGrantedEvent());
                } else {
                    // A rationale means the user may still be asked: the dialog's Allow asks again
                    // for the whole original array. Without a rationale, the dialog offers the app
                    // settings page instead.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);

                    String message = null;
                    boolean writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission);
                    boolean readContacts = Manifest.permission.READ_CONTACTS.equals(permission);
                    if (showRationale){
                        if (writePermission){
                            message = getString(R.string.write_permission_rationale_text);
                        } else if (readContacts){
                            message = getString(R.string.read_contacts_permission_rationale_text);
                        }
                    } else {
                        if (writePermission){
                            message = getString(R.string.write_permission_denied_text);
                        } else if (readContacts){
                            message = getString(R.string.read_contacts_permission_denied_text);
                        }
                    }

                    // Only write-storage and read-contacts denials have messages; other denied
                    // permissions get no dialog.
                    if (message != null){
                        if (showRationale) {
                            new androidx.appcompat.app.AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setNegativeButton(R.string.deny, MainActivity::onDenyClick)
                                    .setPositiveButton(R.string.allow, (dialog, which) -> requestPermissionsAgain(permissions, dialog, which))
                                    .create()
                                    .show();
                        } else {
                            new androidx.appcompat.app.AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setNegativeButton(R.string.deny, MainActivity::onCancelPermissionClick)
                                    .setPositiveButton(R.string.open_settings, (dialog, which) -> openAppSettings(dialog, which))
                                    .create()
                                    .show();
                        }

                    }
                }
            }
        }
    }

    /**
     * Opens the system details page for this package, where the user can grant the permission by
     * hand.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private static void onDenyClick(DialogInterface dialog, int which) {}

    private void requestPermissionsAgain(String[] permissions, DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this, permissions, 9247);
    }

    private static void onCancelPermissionClick(DialogInterface dialog, int which) { }

    @Override
    protected void onDestroy() {
        // Unregistered here as well, because onStop keeps the registration while an ad result is
        // pending.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        dismissAllDialogs();

        if (tutorialHand != null){
            tutorialHand.cancel();
            tutorialHand = null;
        }

        // The interstitial's callback refers to this activity, so it is detached before the ad
        // reference is dropped.
        if (interstitialAd != null){
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd = null;
        }

        // The gems shop dialog is not covered by dismissAllDialogs, so it is closed here.
        if (bonusDialog != null){
            if (bonusDialog.isShowing()){
                bonusDialog.dismiss();
            }
            bonusDialog = null;
        }

        super.onDestroy();
    }

    /**
     * Also called when a level finishes, so every tracked dialog closes before the review, rating
     * and badge prompts. Most fields are nulled whether or not they were showing.
     */
    private void dismissAllDialogs() {
        if (eventKeysDialog != null){
            if (eventKeysDialog.isShowing()){
                eventKeysDialog.dismiss();
            }
            eventKeysDialog = null;
        }

        if (regularLevelDialog != null){
            if (regularLevelDialog.isShowing()){
                regularLevelDialog.dismiss();
            }
            regularLevelDialog = null;
        }

        if (noEnoughDiamondsDialog != null){
            if (noEnoughDiamondsDialog.isShowing()){
                noEnoughDiamondsDialog.dismiss();
            }
            noEnoughDiamondsDialog = null;
        }

        if (noLevelDialog != null){
            if (noLevelDialog.isShowing()){
                noLevelDialog.dismiss();
            }
            noLevelDialog = null;
        }

        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = null;
        }

        if (premiumDialog != null) {
            if (premiumDialog.isShowing()) {
                premiumDialog.dismiss();
            }
            premiumDialog = null;
        }

        if (settingsDialog != null) {
            if (settingsDialog.isShowing()) {
                settingsDialog.dismiss();
            }
            settingsDialog = null;
        }

        if (achievementsDialog != null) {
            if (achievementsDialog.isShowing()) {
                achievementsDialog.dismiss();
            }
            achievementsDialog = null;
        }

        if (achievementDialog != null) {
            if (achievementDialog.isShowing()) {
                achievementDialog.dismiss();
            }
            achievementDialog = null;
        }

        if (achievementTaskDialog != null) {
            if (achievementTaskDialog.isShowing()) {
                achievementTaskDialog.dismiss();
            }
            achievementTaskDialog = null;
        }

        if (storyDialog != null) {
            if (storyDialog.isShowing()) {
                storyDialog.dismiss();
            }
            storyDialog = null;
        }

        if (offlineLevelsDialog != null) {
            if (offlineLevelsDialog.isShowing()) {
                offlineLevelsDialog.dismiss();
            }
            offlineLevelsDialog = null;
        }

        // These two are nulled only when showing; otherwise their dismiss listeners have already
        // cleared them.
        if (imageDialog != null && imageDialog.isShowing()) {
            imageDialog.dismiss();
            imageDialog = null;
        }

        if (similarTagsDialog != null && similarTagsDialog.isShowing()) {
            similarTagsDialog.dismiss();
            similarTagsDialog = null;
        }
    }

    /**
     * Play Games sign-in with id, email and profile. An already-signed-in account with the needed
     * scopes is used at once; otherwise a silent sign-in is tried, and on failure onSignInComplete
     * decides whether to show the interactive flow.
     */
    private void startGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestId()
                .requestEmail()
                .requestProfile()
                .build();

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (GoogleSignIn.hasPermissions(account, gso.getScopeArray())) {
            onAccountSignedIn(account);
        } else {
            GoogleSignInClient signInClient = GoogleSignIn.getClient(this, gso);
            signInClient.silentSignIn().addOnCompleteListener(this, this::onSignInComplete);
        }
    }

    /**
     * A silent failure opens the sign-in screen only when requestGoogleSignIn's two-day throttle
     * allows it.
     */
    private void onSignInComplete(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            GoogleSignInAccount signedInAccount = task.getResult();
            if (signedInAccount != null) {
                onAccountSignedIn(signedInAccount);
            }
        } else {
            if (requestGoogleSignIn()) {
                launchSignInIntent();
            }
        }
    }

    private void onAccountSignedIn(GoogleSignInAccount account) {
        // Play Games popups are anchored to the tab layout. The saved id makes ensureSignedIn skip
        // sign-in on later launches.
        Games.getGamesClient(this, account).setViewForPopups(binding.tabLayout);

        AppPreferences.savePlayGamesUser(account.getId(), account.getEmail(), account.getDisplayName());
    }

    /**
     * Builds the same options as startGoogleSignIn; the result comes back in onActivityResult
     * under 33995.
     */
    private void launchSignInIntent() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestId()
                .requestEmail()
                .requestProfile()
                .build();
        startActivityForResult(GoogleSignIn.getClient(this, gso).getSignInIntent(),
                33995);
    }

    /**
     * Throttles interactive sign-in to Play Games users without a Facebook login. The first call
     * stores the current time and returns false. A call more than 172800000 ms later returns true
     * and restarts the window. Example: first try at T; a call at T plus one day gives false, one
     * at T plus two days and 1 ms gives true. Both checks use nextTryTime computed before the
     * reset, so the reset doesn't stop the request.
     */
    private boolean requestGoogleSignIn() {
        boolean playGamesInstalled = isPlayGamesAppInstalled();
        boolean request = false;
        if (playGamesInstalled && AppPreferences.getLoggedInFacebookId() == null) {
            long firstPlayGamesTimestamp = AppPreferences.getPlayGamesLoginFirstTry();
            if (firstPlayGamesTimestamp == 0) {
                firstPlayGamesTimestamp = System.currentTimeMillis();
                AppPreferences.setPlayGamesLoginFirstTry(firstPlayGamesTimestamp);
            }
            // two days
            long nextTryTime = firstPlayGamesTimestamp + 172800000L;
            if (System.currentTimeMillis() > nextTryTime) {
                AppPreferences.setPlayGamesLoginFirstTry(System.currentTimeMillis());
            }
            if (System.currentTimeMillis() > nextTryTime) {
                request = true;
            }
        }
        return request;
    }

    @Subscribe
    public void onShowNewAchievementDialog(ShowNewAchievementDialogEvent event) {
        // A second achievement arriving while one is shown is dropped, not queued, and is not
        // marked as shown.
        if (achievementDialog != null && achievementDialog.isShowing()) {
            return;
        }

        achievementDialog = new AchievementDialog(this, event.getAchievement());
        achievementDialog.setOnDismissListener(this::clearAchievementDialog);
        achievementDialog.show();

        // Marked under "achievement_" plus the id; task dialogs use the "task_" prefix, so the two
        // id spaces don't collide.
        AppPreferences.setAchievementDialogShown("achievement_" + event.getAchievement().getId(), true);
    }

    @Subscribe
    public void onShowNewAchievementTaskDialog(ShowNewAchievementTaskDialogEvent event) {
        if (achievementTaskDialog != null && achievementTaskDialog.isShowing()) {
            return;
        }

        achievementTaskDialog = new AchievementTaskDialog(this, event.getTask());
        achievementTaskDialog.setOnDismissListener(this::clearAchievementTaskDialog);
        achievementTaskDialog.show();

        AppPreferences.setAchievementDialogShown("task_" + event.getTask().getId(), true);
    }

    private void clearAchievementsDialog(DialogInterface dialog) {
        achievementsDialog = null;
    }

    private void clearAchievementDialog(DialogInterface dialog) {
        achievementDialog = null;
    }

    private void clearAchievementTaskDialog(DialogInterface dialog) {
        achievementTaskDialog = null;
    }

    @Subscribe
    public void onShowPremiumDialogEvent(ShowPremiumDialogEvent event) {
        if (premiumDialog != null && premiumDialog.isShowing()) {
            return;
        }

        // The premium field holds this dialog too. For non-premium users, dismissing it chains
        // into showPremiumOffer, which replaces the field with the subscription dialog.
        premiumDialog = new NoGemsDialog(this);

        if (!AppPreferences.isPremium()) {
            premiumDialog.setOnDismissListener(this::onPremiumDialogDismissed);
        }
        premiumDialog.show();
    }

    private void onPremiumDialogDismissed(DialogInterface dialog) {
        // The dismiss can come from dismissAllDialogs in onDestroy, so no new dialog is shown on a
        // finishing activity.
        if (!isFinishing()){
            showPremiumOffer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiamondCountChanged(DiamondsChangedEvent event) {
        binding.topBar.setDiamonds(event.getDiamonds());
    }

    @Subscribe
    public void onUnlockForDiamondsEvent(UnlockForDiamondsEvent event) {
        // showUnlockedLevel reads this field and clears it again.
        pendingUnlockLevel = event.getLevel();
        showUnlockedLevel();
    }

    /**
     * Works out the current offer state and tells the sale list when it changes. The recurring
     * offer takes priority; otherwise any of the ten seasonal offers marks holidayActive.
     */
    private void scheduleReminders() {
        boolean recurringWasActive = AppPreferences.isPremiumDiscount();
        boolean holidayWasActive = AppPreferences.isPremiumSaleDiscount();
        boolean recurringActive;
        boolean holidayActive;
        if (PremiumUtils.isRecurringOfferActive()) {
            recurringActive = true;
            holidayActive = false;
        } else if (!PremiumUtils.isOfferTwoActive() && !PremiumUtils.isOfferThreeActive() && !PremiumUtils.isOfferSevenActive()
                && !PremiumUtils.isOfferEightActive() && !PremiumUtils.isOfferFourActive() && !PremiumUtils.isOfferNineActive()
                && !PremiumUtils.isOfferSixActive() && !PremiumUtils.isOfferTenActive() && !PremiumUtils.isOfferOneActive()
                && !PremiumUtils.isOfferFiveActive()) {
            recurringActive = false;
            holidayActive = false;
        } else {
            holidayActive = true;
            recurringActive = false;
        }
        // True when a seasonal offer has just started, or otherwise when the recurring offer has
        // just started. Example: nothing active before, a seasonal offer now, gives true. The same
        // seasonal offer active on both runs gives false.
        boolean offersChanged = (holidayWasActive || !holidayActive) ? (!recurringWasActive && recurringActive) : true;
        AppPreferences.setPremiumDiscount(recurringActive);
        AppPreferences.setPremiumSaleDiscount(holidayActive);
        // On a change the sticky event is posted at once. Otherwise it is posted only if the last
        // offers check is more than two days old.
        if (offersChanged) {
            EventBus.getDefault().postSticky(new SaleListChangedStickyEvent());
            return;
        }
        // two days
        if (AppPreferences.getLastOffersCheckTime() + 172800000L < System.currentTimeMillis()) {
            EventBus.getDefault().postSticky(new SaleListChangedStickyEvent());
        }
    }

    private void showTutorialHand() {
        binding.tutorialHandView.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onOpenMusicShopEvent(OpenMusicShopEvent event) {
        Analytics.logEvent(Analytics.AnalyticsEvent.MusicShopOpened);

        // The music shop lives in the shop tab; OpenShopTabEvent carries 3 for the shop to act on.
        binding.topBar.setLevelsUnlocked(AppPreferences.isPremium());
        binding.tabLayout.showTab("shop");
        binding.tabLayout.setTabSelected("shop");
        EventBus.getDefault().post(new OpenShopTabEvent(3));
    }

    @Subscribe
    public void onRewardedVideoCanceledEvent(RewardedVideoCanceledEvent event) {
        // Both pending levels are dropped so a later reward can't unlock them.
        if (pendingUnlockLevel != null) {
            pendingUnlockLevel = null;
        }
        if (pendingFeaturedLevel != null){
            pendingFeaturedLevel = null;
        }
        // onStop kept the registration for this result, so it is released once the activity is in
        // the background.
        if (inBackground && EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onShowRewardedVideoEvent(RewardedVideoRequestEvent event){
        refreshRewardState();
    }

    @Subscribe
    public void onRewardedVideoStatusChanged(RewardedVideoStatusChangedEvent event){
        // The interstitial load callbacks post this event too. Only a waiting unlock reacts, and
        // the flag is cleared first so there is exactly one retry.
        if (loadingRewarded){
            loadingRewarded = false;
            refreshRewardState();
        }
    }

    @Subscribe
    public void onRewardedVideoReward(RewardedVideoRewardEvent event){
        // The level is completed and its unlock dialog shown when addProgress returns zero or
        // less. Otherwise ColorChangedEvent reports the new progress. showUnlockedLevel needs the
        // field, so it runs before the field is cleared.
        if (pendingUnlockLevel != null){
            if (LevelManager.getInstance().addProgress(pendingUnlockLevel) <= 0){
                LevelManager.getInstance().completeLevel(pendingUnlockLevel, false);
                showUnlockedLevel();
            } else {
                EventBus.getDefault().post(new ColorChangedEvent(pendingUnlockLevel.getId()));
            }

            pendingUnlockLevel = null;
        }
        if (pendingFeaturedLevel != null){
            LevelManager.getInstance().addProgress(pendingFeaturedLevel);
            EventBus.getDefault().post(new FeaturedSlideUnlockedEvent(pendingFeaturedLevel));

            pendingFeaturedLevel = null;
        }
        // Watching an ad from the reward box doubles its reward.
        if (eventKeysDialog != null && eventKeysDialog.isShowing()){
            eventKeysDialog.doubleReward();
        }
        if (inBackground && EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Keeps at most one loaded interstitial. Calls return while an ad is cached or a load is
     * running.
     */
    private void loadInterstitialAd(){
        if (interstitialAd != null){
            return;
        }

        if (interstitialLoading){
            return;
        }

        interstitialLoading = true;

        AdRequest request = new AdRequest.Builder().build();

        InterstitialAd.load(App.getInstance(), "ca-app-pub-0000000000000000/0000000000", request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // The status event lets an unlock waiting behind the overlay retry and fall
                // through to the no-ads message.
                interstitialAd = null;
                interstitialLoading = false;
                EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);

                interstitialAd = ad;
                interstitialLoading = false;
                // By default, closing the interstitial grants the same reward event as a rewarded
                // video, resumes music and preloads the next ad. onStartLevelEvent replaces this
                // callback with one that opens the level instead.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        EventBus.getDefault().post(new RewardedVideoRewardEvent());
                        MusicPlayer.play(-1);
                        interstitialAd.setFullScreenContentCallback(null);
                        interstitialAd = null;
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        interstitialAd.setFullScreenContentCallback(null);
                        interstitialAd = null;
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        MusicPlayer.pause();

                        Analytics.logEvent(Analytics.AnalyticsEvent.ReserveInterstitialAdsWatched);
                    }
                });

                // Wakes refreshRewardState if the overlay is waiting for this load.
                EventBus.getDefault().post(new RewardedVideoStatusChangedEvent());
            }
        });
    }

    /**
     * Interstitial fallback for when no rewarded video is ready; onStartLevelEvent also uses it to
     * show the pre-level ad. Without a loaded or loading interstitial, it first initializes the
     * ads SDK if that hasn't started. If the SDK is already up, it offers a gem unlock when remote
     * config allows and an unlock is pending, and otherwise shows a toast. A loading interstitial
     * puts the overlay up to wait; a ready one is shown.
     */
    private void showRewardedAd() {
        loadingRewarded = false;
        binding.loadingOverlay.setVisibility(View.GONE);

        Analytics.logEvent(Analytics.AnalyticsEvent.RewardedAdsNotAvailable);

        if (interstitialAd == null && !interstitialLoading) {
            if (!AdsInitializer.getInstance().isInitialized() && !AdsInitializer.getInstance().isLoading()) {
                AdsInitializer.getInstance().load(this::onRewardedAdLoaded);
            } else {
                if (pendingUnlockLevel != null && PremiumManager.getInstance().isUnlockForGemsWhenNoVideo()) {
                    videoAdDialog = new UnlockGemsDialog2(MainActivity.this, this::unlockLevelFromVideo);
                    videoAdDialog.setOnDismissListener(this::clearVideoDialog);
                    videoAdDialog.show();
                } else {
                    Toast.makeText(MainActivity.this, R.string.no_video_ads, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (interstitialLoading) {
                loadingRewarded = true;
                binding.loadingOverlay.setVisibility(View.VISIBLE);
            } else {
                loadingRewarded = false;
                if (interstitialAd != null) {
                    interstitialForAd = false;
                    interstitialAd.show(MainActivity.this);
                } else {
                    Analytics.logEvent(Analytics.AnalyticsEvent.ReserveInterstitialAdsNotAvailable);
                    if (pendingUnlockLevel != null && PremiumManager.getInstance().isUnlockForGemsWhenNoVideo()) {
                        videoAdDialog = new UnlockGemsDialog2(MainActivity.this, this::unlockLevelFromInterstitial);
                        videoAdDialog.setOnDismissListener(this::clearInterstitialDialog);
                        videoAdDialog.show();
                    } else {
                        Toast.makeText(MainActivity.this, R.string.no_video_ads, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        // The reward box's buttons are re-enabled whichever path was taken.
        if (eventKeysDialog != null && eventKeysDialog.isShowing()){
            eventKeysDialog.resetButtons();
        }
    }

    /**
     * Runs after the ads SDK initializes. The overlay and loadingRewarded are set before the load
     * so the load's status event re-enters refreshRewardState.
     */
    private void onRewardedAdLoaded(InitializationStatus initializationStatus) {
        if (isFinishing()){
            return;
        }

        loadingRewarded = true;
        binding.loadingOverlay.setVisibility(View.VISIBLE);

        loadInterstitialAd();
    }

    /**
     * Callback of the gem-unlock dialog: the pending level's progress is set and the level
     * completed with the true flag.
     */
    private void unlockLevelFromVideo(int videosWatched) {
        LevelManager.getInstance().setProgress(pendingUnlockLevel);
        LevelManager.getInstance().completeLevel(pendingUnlockLevel, true);
    }

    /**
     * Same unlock as unlockLevelFromVideo, for the dialog offered after no interstitial was
     * available.
     */
    private void unlockLevelFromInterstitial(int videosWatched) {
        LevelManager.getInstance().setProgress(pendingUnlockLevel);
        LevelManager.getInstance().completeLevel(pendingUnlockLevel, true);
    }

    private void clearVideoDialog(DialogInterface dialog) {
        videoAdDialog = null;
    }

    private void clearInterstitialDialog(DialogInterface dialog) {
        videoAdDialog = null;
    }

    private static void ignoreClick(View v) {
        // empty handler to do not pass clicks to the covered views by pop-up
    }

    @Subscribe(sticky = true)
    public void onShowAchievementTutorialEvent(ShowAchievementTutorialEvent event) {
        // The sticky event stays registered, so this check runs again on every onStart; once the
        // tutorial is done the hand is hidden.
        if (AppPreferences.isAchievementTutorialShown()) {
            binding.tutorialHandView.setVisibility(View.GONE);
            return;
        }

        // The hand is shown only once at least one achievement is unlocked.
        if (AchievementStats.getUnlockedAchievements().size() <= 0) {
            return;
        }

        // A hand that is already visible means an animation is running, so repeated deliveries
        // don't restart it.
        if (binding.tutorialHandView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (tutorialHand != null) {
            tutorialHand.cancel();
            tutorialHand = null;
        }

        // Pulses the hand between 0.8 and 1 scale each second, without end. The view becomes
        // visible when the animation starts.
        tutorialHand = ViewAnimator.animate(binding.tutorialHandView)
                .duration(1000L)
                .scale(0.8f, 1f, 0.8f)
                .repeatCount(Animation.INFINITE)
                .repeatMode(Animation.REVERSE)
                .onStart(this::showTutorialHand)
                .start();
    }

    @Subscribe(sticky = true)
    public void onShowMissionTutorialEvent(ShowMissionTutorialEvent event) {
        if (AppPreferences.isMissionsTutorialShown()) {
            binding.tutorialHandView.setVisibility(View.GONE);
            return;
        }

        // Counts tasks that have reached their goal but are not yet completed, meaning rewards
        // waiting to be claimed. Example: one task at 5/5 not completed and one at 3/5 gives 1, so
        // the hand is shown.
        List<AchievementTask> allTasks = AchievementStats.buildAchievementTasks();
        int completed = 0;
        for (AchievementTask task : allTasks){
            if (task.getCurrentProgress() >= task.getGoal() && !task.isCompleted()){
                completed++;
            }
        }
        if (completed <= 0) {
            return;
        }

        if (binding.tutorialHandView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (tutorialHand != null) {
            tutorialHand.cancel();
            tutorialHand = null;
        }

        tutorialHand = ViewAnimator.animate(binding.tutorialHandView)
                .duration(1000L)
                .scale(0.8f, 1f, 0.8f)
                .repeatCount(Animation.INFINITE)
                .repeatMode(Animation.REVERSE)
                .onStart(this::showMissionTutorialHand)
                .start();
    }

    private void showMissionTutorialHand() {
        binding.tutorialHandView.setVisibility(View.VISIBLE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateData(UpdateDataEvent event) {
        // setupScreen also calls this directly, so the tab listener and visible tabs are in place
        // during onCreate. Removing the sticky event afterwards keeps a posted copy from running
        // it again.
        binding.tabLayout.setOnTabSelectedListener(this);
        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.loadingLayout.setVisibility(View.GONE);

        StoryRemote storyToShow = AmazonApi.getInstance().getNewStory();
        maybeShowStoryDialog(storyToShow);

        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true)
    public void onHideTutorialHandEvent(AllAchievementsDoneEvent event) {
            // Nothing happens unless one of the tutorial handlers started an animation.
            if (tutorialHand != null){
                binding.tutorialHandView.setVisibility(View.GONE);
                tutorialHand.cancel();
                tutorialHand = null;
            }
    }


    @Subscribe(sticky = true)
    public void onLevelFinishedEvent(LevelFinishedEvent event) {
        // Logged before dismissAllDialogs closes the offline dialog, since the check needs it
        // still showing.
        Dialog s = offlineLevelsDialog;
        if (s != null && s.isShowing()) {
            Analytics.logEvent(Analytics.AnalyticsEvent.NoInternetGameFinished);
        }

        dismissAllDialogs();

        maybeRequestReview();

        showRateDialogIfNeeded();

        EventBus.getDefault().post(new SimilarTagsTutorialEvent());

        // Badge lookup reads stored data on an io thread and shows the dialog on the main thread.
        // The sticky event is removed only in showEventBadge, after that work finishes.
        Single.fromCallable(() -> computeEventBadges(event))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(badges -> showEventBadge(event, badges));
    }

    /**
     *
     * @param event finished level event
     * @return non shown event badges for this event
     */
    @NonNull
    private static List<EventBadge> computeEventBadges(LevelFinishedEvent event) throws Exception {
        List<ColoringEvent> events = AmazonApi.getInstance().getEvents(false);
        if (events == null){
            return new ArrayList<>();
        }
        ColoringEvent gameEvent = null;
        // The break leaves only the inner loop, so if several events contain the level, the last
        // one in the list is used.
        for (ColoringEvent coloringEvent : events){
            if (coloringEvent.getLevels() != null) {
                for (ContentItem contentItem : coloringEvent.getLevels()) {
                    if (contentItem.getId().equals(event.getLevel().getId())) {
                        gameEvent = coloringEvent;
                        break;
                    }
                }
            }
        }

        if (gameEvent != null && gameEvent.getLevels() != null){
            int finished = 0;
            List<String> filenames = new ArrayList<>();
            for (ContentItem item : gameEvent.getLevels()){
                filenames.add(item.getId());
            }

            for (String filename : filenames){
                if (LevelManager.getInstance().isFinished(filename)){
                    finished++;
                }
            }

            // Badges are offered only when every level of the event is finished, and only once per
            // event. Example: five levels, five finished, no badge shown yet; the event is marked
            // and the locked badges are returned. Four finished returns an empty list.
            if (finished == gameEvent.getLevels().size()){
                if (!EventManager.getInstance().isBadgeShown(gameEvent.getId())){
                    EventManager.getInstance().markBadgeShown(gameEvent.getId());

                    List<EventBadge> allBadges = DataManager.getInstance().getEventBadges();
                    List<EventBadge> nonShownBadges = new ArrayList<>();
                    for (EventBadge eventBadge : allBadges){
                        if (!eventBadge.isUnlocked()) {
                            nonShownBadges.add(eventBadge);
                        }
                    }

                    return nonShownBadges;
                }
            }
        }

        return new ArrayList<>();
    }

    /**
     *
     * @param event finished level event
     * @param badges non shown badges for this event
     */
    private void showEventBadge(LevelFinishedEvent event, List<EventBadge> badges) throws Exception {
        if (badges != null && badges.size() > 0){
            // One locked badge is picked at random; the time seed makes each call's choice differ.
            EventBadge randomBadge = badges.get(new Random(System.currentTimeMillis()).nextInt(badges.size()));
            EventBadgeDialog badgeDialog = new EventBadgeDialog(this, randomBadge);
            badgeDialog.show();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void maybeRequestReview() {
        // Runs only after a good rating. The counter increases with each finished image and the
        // in-app review flow starts at count 3 and whenever (count + 3) % 7 is 0: 4, 11, 18 and so
        // on.
        if (AppPreferences.isRatingDone()){
            int count = AppPreferences.getFinishedImagesAfterGoodRatingGiven();
            AppPreferences.setFinishedImagesAfterGoodRatingGiven(++count);

            if (count == 3 || (count + 3) % 7 == 0){
                final ReviewManager manager = ReviewManagerFactory.create(this);
                manager.requestReviewFlow().addOnCompleteListener(task -> onReviewTaskComplete(manager, task));
            }
        }
    }

    private void onReviewTaskComplete(ReviewManager manager, @NonNull Task<ReviewInfo> task) {
        if (task.isSuccessful()){
            // request app review dialog only when request completed successfully
            manager.launchReviewFlow(this, task.getResult());
        }
    }

    /**
     * The rating dialog is only for users with neither a Facebook nor a Play Games login. Finished
     * counts that trigger it: 15 and 30 from the first band, 35 and 55 from (f - 15) % 20, then
     * 65, 95, 125 from (f - 35) % 30.
     */
    private boolean shouldShowRateDialog(){
        if (AppPreferences.getLoggedInFacebookId() != null){
            return false;
        }
        if (AppPreferences.getPlayGamesUserId() != null){
            return false;
        }
        int finished = LevelManager.getInstance().getFinishedCount();

        if (finished >= 65){
            return (finished - 15 - 20) % 30 == 0;
        } else if (finished >= 35){
            return (finished - 15) % 20 == 0;
        } else if (finished >= 15){
            return finished % 15 == 0;
        }

        return false;
    }

    private void clearRatingDialog(DialogInterface dialog){
        reviewDialog = null;
    }

    private void showRateDialogIfNeeded() {
        if (shouldShowRateDialog()){
            if (!rateDialogShown) {
                rateDialogShown = true;
                reviewDialog = new LoginDialog(MainActivity.this);
                reviewDialog.setOnDismissListener(this::clearRatingDialog);
                reviewDialog.show();
            }
        }
    }

    public void showImageDialog(ContentItem image, int[] position, int width, int height) {
        // Only one preview can exist; a second request while it shows is ignored.
        if (imageDialog != null && imageDialog.isShowing()) {
            return;
        }

        imageDialog = new TutorialDialog2(this, image, position, width, height);
        imageDialog.setOnDismissListener(this::clearImageDialog);
        imageDialog.show();
    }

    private void clearImageDialog(DialogInterface dialog){
        imageDialog = null;
    }

    public void showSimilarTags(SimilarTags similarTags) {
        if (similarTagsDialog != null && similarTagsDialog.isShowing()) {
            return;
        }

        similarTagsDialog = new SimilarTagsDialog(this, similarTags);
        similarTagsDialog.setOnDismissListener(this::clearSimilarTagsDialog);
        // The dialog is created in any case but shown only when the activity isn't finishing.
        if (!isFinishing()) {
            similarTagsDialog.show();
        }
    }

    private void clearSimilarTagsDialog(DialogInterface dialog){
        similarTagsDialog = null;
    }

    @Subscribe
    public void onStartLevelEvent(LevelSelectedEvent event) {
        // Counts level starts since setupScreen reset it to zero; together with the remote
        // interval it decides when the pre-level interstitial plays.
        int beforeLevelCounter = AppPreferences.getBeforeLevelCounter();
        AppPreferences.setBeforeLevelCounter(++beforeLevelCounter);

        int videoRequestAtLevel = PremiumManager.getInstance().getBeforeLevelInterstitialInterval();
        // Premium users, an interval of 0 and non-free levels skip the ad. The zero check also
        // keeps the modulo below from dividing by zero.
        if (AppPreferences.isPremium() || videoRequestAtLevel == 0 || !event.getLevel().getTier().equals("free")){
            openGame(event.getLevel());
            return;
        }

        // Every Nth start shows the interstitial. Example: an interval of 3 shows it on starts 3,
        // 6 and 9.
        if (beforeLevelCounter % videoRequestAtLevel == 0){
            if (interstitialAd != null){
                // This callback replaces the default one, so closing this ad opens the level
                // instead of posting a reward. The level also opens if the ad fails to show.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        MusicPlayer.play(-1);

                        interstitialAd.setFullScreenContentCallback(null);
                        interstitialAd = null;
                        loadInterstitialAd();

                        openGame(event.getLevel());
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);

                        interstitialAd.setFullScreenContentCallback(null);
                        interstitialAd = null;
                        loadInterstitialAd();

                        openGame(event.getLevel());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        MusicPlayer.pause();

                        Analytics.logEvent(Analytics.AnalyticsEvent.ReserveInterstitialAdsWatched);
                    }
                });
                // With a cached interstitial and no load running, showRewardedAd shows it right
                // away.
                showRewardedAd();
            } else {
                // Without an ad ready, a load starts for the next time and the level opens at
                // once.
                if (!interstitialLoading){
                    loadInterstitialAd();
                }

                openGame(event.getLevel());
            }
            return;
        }
        openGame(event.getLevel());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onColoringEventKeysChanged(KeysChangedEvent event){
        ColoringEvent coloringEvent = DataManager.getInstance().getActiveEvent();
        if (coloringEvent != null){
            // The event finishes when earned keys reach its requirement. Example: 10 required and
            // 10 earned finishes it. It is marked finished before the dialog, so later key changes
            // don't fire again.
            int earnedKeys = AppPreferences.getColoringEventEarnedKeys();
            // The sticky event is always removed at the end, so the check runs once per change.
            if (!EventManager.getInstance().isEventFinished(coloringEvent.getId())
                    && earnedKeys >= coloringEvent.getKeys()
            ){
                EventManager.getInstance().markEventFinished(coloringEvent, true);
                AchievementStats.incrementEventImages();
                showEventUnlockDialog(coloringEvent);
                SyncDataAsyncTask.startSync();
                Analytics.logEvent(Analytics.AnalyticsEvent.ColoringEventUnlocked);
            }
        }

        EventBus.getDefault().removeStickyEvent(event);
    }

    private void showEventUnlockDialog(ColoringEvent coloringEvent) {
        // Confirming the dialog opens the event. Meanwhile the gallery tab is selected so the
        // event is in reach.
        ConfirmDialog3 unlockDialog = new ConfirmDialog3(MainActivity.this, coloringEvent, () -> openColoringEvent(coloringEvent));
        unlockDialog.show();

        if (!binding.tabLayout.getCurrentTab().equals("gallery")){
            binding.tabLayout.showTab("gallery");
            binding.tabLayout.setTabSelected("gallery");
        }
    }

    private void openColoringEvent(ColoringEvent coloringEvent) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Category and event overlays are closed so the gallery underneath can show the event.
        if (fragment instanceof CategoryFragment || fragment instanceof CategoryFragment2 || fragment instanceof EventFragment) {
            binding.fragmentLayout.setVisibility(View.GONE);
            getSupportFragmentManager().popBackStack();
        }

        EventManager.getInstance().setEventUnlocked(coloringEvent.getId(), true);

        // Posted sticky one second later, so a subscriber that registers after the tab switch
        // still gets it.
        binding.tabLayout.postDelayed(() -> EventBus.getDefault().postSticky(new GoToColoringEventEvent(coloringEvent)), 1000);
    }

    /**
     * Callers must set pendingUnlockLevel first; the field is cleared after the dialog is built.
     */
    private void showUnlockedLevel() {
        regularLevelDialog = new PromoDialog(this, pendingUnlockLevel);
        regularLevelDialog.show();
        pendingUnlockLevel = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncProgressEvent(SyncProgressEvent event) {
        // Progress is ignored until the sync stub has been inflated.
        if (handler == null || hqProgressView == null || hqProgressBar == null){
            return;
        }
        hqProgressBar.setProgress(event.getProgress());

        // At 100 the overlay hides half a second later and the dots runnable is taken off the
        // handler, which ends its one-second reposting.
        if (event.getProgress() == 100){
            hqProgressView.postDelayed(this::hideHQDialog, 500);
            handler.removeCallbacks(hqDotsRunnable);
            hqDotsRunnable = null;
        }
    }

    // Sticky, so that a tab asked for from the game opens once this activity is back.
    @Subscribe(sticky = true)
    public void onOpenTab(GalleryOpenEvent event) {
        // Removed first so the tab request is handled once; the achievements dialog would
        // otherwise hide the chosen tab.
        EventBus.getDefault().removeStickyEvent(event);
        if (achievementsDialog != null && achievementsDialog.isShowing()) {
            achievementsDialog.dismiss();
            achievementsDialog = null;
        }

        binding.tabLayout.showTab(event.getTab());
        binding.tabLayout.setTabSelected(event.getTab());
    }

    @Subscribe
    public void onSyncStarted(SyncStartedEvent event) {
        // A ViewStub leaves the hierarchy once inflated, so only the first SyncStartedEvent finds
        // it.
        ViewStub viewStub = findViewById(R.id.syncViewStub);
        if (viewStub != null) {
            viewStub.setOnInflateListener(this::onSyncViewInflated);
            viewStub.inflate();
        }
    }

    @Subscribe(sticky = true)
    public void onShowSlideListEvent(ShowSlideListEvent event) {
        // The sticky event is not removed here; the stories tab is selected unless the story list
        // is already in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof StoryListFragment){
            return;
        }
        binding.tabLayout.showTab("stories");
        binding.tabLayout.setTabSelected("stories");
    }

    @Subscribe(sticky = true)
    public void onStartSimilarLevelEvent(StartSimilarLevelEvent event) {
        // Stored for onResume, which opens the level once this activity is back in front.
        pendingSimilarLevel = event.getLevel();
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void openGame(ContentItem item){
        // An open offline dialog means the level starts without a connection, which is logged.
        if (offlineLevelsDialog != null && offlineLevelsDialog.isShowing()){
            Analytics.logEvent(Analytics.AnalyticsEvent.NoInternetGameStarted);
        }

        startActivity(GameActivity.createLevelIntent(this, item));
    }

    private void onSyncViewInflated(ViewStub viewStub, View inflated) {
        inflated.setVisibility(View.VISIBLE);

        hqProgressView = inflated;
        hqProgressText = hqProgressView.findViewById(R.id.syncLoadingText);
        hqProgressBar = hqProgressView.findViewById(R.id.syncProgressBar);

        // The dots start right away and repeat every second until onSyncProgressEvent removes
        // them.
        hqDotsRunnable = new CheckingDotsRunnable(this);
        handler.post(hqDotsRunnable);

        if (hqProgressView != null) {
            // The overlay takes taps so the screen beneath can't be used during sync.
            hqProgressView.setOnClickListener(MainActivity::ignoreViewClick);
        }
    }

    private static void ignoreViewClick(View view){
        // empty handler to do not pass clicks to the covered views by pop-up
    }

    private void hideHQDialog() {
        hqProgressView.setVisibility(View.GONE);
    }

    @Subscribe
    public void onUnlockForVideo(UnlockForVideoEvent event){
        // Video unlocks try the rewarded ad first, so the interstitial-only flag is reset.
        pendingUnlockLevel = event.getLevel();
        interstitialForAd = false;
        refreshRewardState();
    }

    /** A locked featured story slide: its level waits for the rewarded video, as in onUnlockForVideo. */
    @Subscribe
    public void onOpenColoring(OpenColoringEvent event){
        pendingFeaturedLevel = event.getLevel();
        interstitialForAd = false;
        refreshRewardState();
    }

    @Subscribe
    public void onUnlockForInterstitial(UnlockForInterstitialEvent event){
        // Sends the unlock straight to the interstitial path, skipping the rewarded video.
        pendingUnlockLevel = event.getLevel();
        interstitialForAd = true;
        refreshRewardState();
    }

    @Override
    protected void onStop() {
        // The registration stays while an unlock, featured slide or reward box waits on an ad,
        // because the ad's own activity stops this one. The reward and cancel handlers unregister
        // later, using inBackground.
        if (pendingUnlockLevel == null && eventKeysDialog == null && pendingFeaturedLevel == null){
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        inBackground = true;
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        inBackground = false;

        binding.topBar.setDiamonds(AppPreferences.getDiamonds());

        // Registering replays sticky events, so deferred tab, tutorial and level messages arrive
        // here.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onOpenAchievementsEvent(OpenAchievementsEvent event) {
        // Only one achievements list can exist; the shop tab and the tab-open handler close it.
        if (achievementsDialog != null && achievementsDialog.isShowing()) {
            return;
        }

        achievementsDialog = new AchievementsDialog(MainActivity.this);
        achievementsDialog.setOnDismissListener(this::clearAchievementsDialog);
        achievementsDialog.show();
    }

    @Subscribe
    public void onShowNewStoryPartDialogEvent(ShowNewStoryPartDialog event){
        // Read by maybeShowStoryDialog on the next data update.
        newStoryPartPending = event.isShow();
    }

    @Subscribe
    public void onOpenSettingsEvent(OpenSettingsEvent event) {
        // Kept so onActivityResult can forward results and the shop tab can close it.
        settingsDialog = new SettingsDialog2(this);
        settingsDialog.show();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The reward box is rebuilt if it was showing when state was saved; its reward isn't
        // collected yet.
        if (savedInstanceState.getBoolean("event_keys_dialog_shown", false)){
            showEventKeysDialog();
        }

        String stateCurrentTab = savedInstanceState.getString("state_current_tab", null);
        // Restores the tab saved in onSaveInstanceState; this runs after onStart.
        binding.tabLayout.activateTab(stateCurrentTab);
    }

    private void showEventKeysDialog() {
        // Collecting the reward adds keys and diamonds and clears the field. While the field is
        // set, onStop keeps the bus registration. Watching an ad goes through refreshRewardState,
        // and onRewardedVideoReward calls doubleReward on it.
        eventKeysDialog = new RewardBoxDialog(this, new RewardBoxDialog.RewardListener() {
            @Override
            public void onRewardCollected(int keysReward, int featuredReward) {
                AppPreferences.addColoringEventKeys(keysReward);
                AppPreferences.addDiamonds(featuredReward, false);
                eventKeysDialog = null;
            }

            @Override
            public void onWatchAdRequested() {
                refreshRewardState();
            }
        });
        // Closing the box posts SimilarTagsTutorialEvent, as finishing a level does.
        eventKeysDialog.setOnDismissListener(MainActivity::postAdDismissedEvent);
        eventKeysDialog.show();
    }

    private static void postAdDismissedEvent(DialogInterface dialogInterface){
        EventBus.getDefault().post(new SimilarTagsTutorialEvent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only a showing reward box is saved; onRestoreInstanceState rebuilds it.
        if (eventKeysDialog != null && eventKeysDialog.isShowing()) {
            outState.putBoolean("event_keys_dialog_shown", true);
        }

        outState.putString("state_current_tab", binding.tabLayout.getCurrentTab());
    }

    private void clearBonusDialog(DialogInterface dialog){
        bonusDialog = null;
    }

    private void showBonusDialog() {
        // Tracked so onDestroy can dismiss it.
        bonusDialog = new GemsShopDialog(this);
        bonusDialog.setOnDismissListener(this::clearBonusDialog);
        bonusDialog.show();
    }

    @Subscribe
    public void onOpenMoreTagsEvent(OpenMoreTagsEvent event) {
        binding.fragmentLayout.setVisibility(View.VISIBLE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // If a similar, category, search or event overlay is on top, it is popped and replaced, so
        // these overlays don't pile up. Otherwise the current list fragment and the gallery
        // fragment are hidden and the new fragment is added over them. Either way the change goes
        // on the back stack.
        if (currentFragment instanceof SimilarImagesFragment || currentFragment instanceof CategoryFragment
                || currentFragment instanceof SearchTagsFragment || currentFragment instanceof EventFragment) {
            getSupportFragmentManager().popBackStack();
            transaction.replace(R.id.fragmentContainer, SimilarImagesFragment.newInstance(event.getTag().getLevel()));
        } else {
            if (currentFragment instanceof CategoryFragment2 || currentFragment instanceof MyWorksFragment) {
                transaction.hide(currentFragment);
            }

            Fragment categoryFragment = getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getSimpleName());
            if (!(currentFragment instanceof CategoryFragment2) && categoryFragment != null) {
                transaction.hide(categoryFragment);
            }

            transaction.add(R.id.fragmentContainer, SimilarImagesFragment.newInstance(event.getTag().getLevel()));
        }

        transaction.addToBackStack(null).commit();
    }

    @Subscribe
    public void onOpenCategory(CategoryOpenedEvent event) {
        binding.fragmentLayout.setVisibility(View.VISIBLE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces the container content; back restores the previous fragment.
        transaction.replace(R.id.fragmentContainer, CategoryFragment.newInstance(event.getCategory())).addToBackStack(null).commit();
    }

    @Subscribe
    public void onOpenCategoryV2(CategoryClickEvent event){
        binding.fragmentLayout.setVisibility(View.VISIBLE);

        Fragment oldFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old fragment is hidden, not removed, so it keeps its state under the new one.
        if (oldFragment != null){
            transaction.hide(oldFragment);
        }

        // Reordering allowed lets the shared-element transition from the category row run. The
        // row's horizontal scroll offset goes to the new fragment.
        transaction.setReorderingAllowed(true)
                .addSharedElement(event.getRecyclerView(), event.getRecyclerView().getTransitionName())
                .add(R.id.fragmentContainer, CategoryFragment2.newInstance(event.getCategory(), event.getRecyclerView().computeHorizontalScrollOffset()));

        transaction.addToBackStack(null).commit();
    }

    @Subscribe
    public void onOpenSearchByTagEvent(OpenGalleryEvent event) {
        binding.fragmentLayout.setVisibility(View.VISIBLE);

        // The container is made visible even when search is already open, and no second search
        // fragment is added.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SearchTagsFragment) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragmentContainer, new SearchTagsFragment()).addToBackStack(null).commit();
    }

    private void setupTabs() {
        // Swiping is off, so only TabLayout changes pages. An offscreen limit equal to the page
        // count keeps every tab alive. Called again when buying premium changes the tabs.
        MainTabsAdapter adapter = new MainTabsAdapter(this, binding.tabLayout.getStringTabs());
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setOffscreenPageLimit(adapter.getItemCount());
        binding.viewPager.setAdapter(adapter);
    }

    @Subscribe
    public void onPricesLoadedEvent(PricesLoadedEvent event) {
        // Only resumes a startup that runDeferredStartup put off.
        if (deferPromoDialog) {
            deferPromoDialog = false;
            runDeferredStartup();
        }
    }

    private void runDeferredStartup() {
        // The offers depend on prices, so the dialog waits for them; onPricesLoadedEvent retries.
        // Once prices are loaded, the offer shows 2 s later.
        if (!PurchaseActivity.pricesLoaded) {
            deferPromoDialog = true;
            return;
        }

        binding.tabLayout.postDelayed(this::showPromoOffer, 2000L);
    }

    /**
     * Tries to open level unlocking it by the diamonds if needed or opening store tab
     *
     * @param item level to be opened
     */
    private void tryOpenLevel(ContentItem item) {
        EventBus bus;
        Object message;
        // Free levels, premium users and unlocked levels open directly. Anything else is checked
        // by tier.
        boolean confirm = AppPreferences.isPremium() || item.getTier().equals("free") || LevelManager.getInstance().isUnlocked(item.getId());
        if (!confirm) {
            // Unlocked "exclusive" levels cost getPages diamonds. Zero pages means premium only.
            // Example: 50 diamonds and 30 pages spends 30 and completes the level without posting
            // an event; 20 diamonds posts NeedMoreDiamondsEvent.
            if ("exclusive".equals(item.getTier()) && !item.isLocked()) {
                if (item.getPages() == 0) {
                    bus = EventBus.getDefault();
                    message = new ShowPremiumDialogEvent();
                } else {
                    if (AppPreferences.getDiamonds() >= item.getPages()) {
                        Analytics.logEvent(Analytics.AnalyticsEvent.LevelUnlockedByDiamonds);

                        AppPreferences.spendDiamonds("level_exclusive", "content", item.getPages());
                        LevelManager.getInstance().completeLevel(item, true);
                        return;
                    }
                    bus = EventBus.getDefault();
                    message = new NeedMoreDiamondsEvent(item);
                }
            } else if (item.getTier().equals("diamonds")) {
                // unlock for interstitial
                if (item.getVersion() == 0) {
                    Analytics.logEvent(Analytics.AnalyticsEvent.LevelUnlockedByInterstitial);

                    bus = EventBus.getDefault();
                    message = new UnlockForInterstitialEvent(item);
                } else {
                    if (AppPreferences.getDiamonds() >= item.getVersion()) {
                        Analytics.logEvent(Analytics.AnalyticsEvent.LevelUnlockedByDiamonds);

                        AppPreferences.spendDiamonds("level", "content", item.getVersion());
                        LevelManager.getInstance().completeLevel(item, true);
                        return;
                    }

                    bus = EventBus.getDefault();
                    message = new NeedMoreDiamondsEvent(item);
                }
            } else if (item.getTier().equals("video")) {
                bus = EventBus.getDefault();
                message = new UnlockForVideoEvent(item);
            } else if (item.getTier().equals("premium")) {
                bus = EventBus.getDefault();
                message = new ShowPremiumDialogEvent();
            } else {
                // Other tiers, including locked exclusive levels, do nothing.
                return;
            }
        } else {
            // Premium users have the level completed before it opens.
            if (AppPreferences.isPremium()) {
                LevelManager.getInstance().completeLevel(item, false);
            }
            bus = EventBus.getDefault();
            message = new LevelSelectedEvent(item);
        }

        bus.post(message);
    }

    private void setupScreen() {
        // Fetching warms the image cache for the premium screen background.
        Picasso.get().load(R.drawable.premium_screen_background).fetch();
        handleReminderIntent();
        binding.topBar.setDiamonds(AppPreferences.getDiamonds());
        // Order matters: the reminder intent may show an unlock dialog first, then offers wait for
        // prices, sign-in waits for consent, and the level-start counter restarts at zero for this
        // launch.
        runDeferredStartup();
        runAfterConsent(this::ensureSignedIn);
        AppPreferences.setBeforeLevelCounter(0);
        onUpdateData(new UpdateDataEvent());
    }

    private void handleReminderIntent() {
        if (getIntent().getBooleanExtra("from_reminder", false)) {
            // The premium notification unlocks its level and shows the unlock dialog.
            if (getIntent().getIntExtra("notification_id_key", -1) == NotificationScheduler.getPremiumNotificationId()) {
                String filename = getIntent().getStringExtra("premium_unlocked_level_filename");
                if (filename != null) {
                    ContentItem item = AmazonApi.getInstance().getLevelById(filename);
                    if (item != null) {
                        LevelManager.getInstance().completeLevel(item, false);
                        regularLevelDialog = new PromoDialog(this, item);
                        regularLevelDialog.show();
                    }
                }
            }
            // The reminder looks its level up among new and liked levels; if both lists hold it,
            // the liked entry, found last, is used.
            if (getIntent().getIntExtra("notification_id_key", -1) == NotificationScheduler.getReminderId()) {
                String filename = getIntent().getStringExtra("alternative_level_filename");
                if (filename != null) {
                    List<ContentItem> levels = new ArrayList<>();
                    levels.addAll(AmazonApi.getInstance().getNewLevels());
                    levels.addAll(AmazonApi.getInstance().getLikedLevels());
                    ContentItem item = null;
                    for (ContentItem level : levels) {
                        if (level.getId().equals(filename)) {
                            item = level;
                        }
                    }
                    if (item != null) {
                        LevelManager.getInstance().completeLevel(item, false);
                        regularLevelDialog = new PromoDialog(this, item);
                        regularLevelDialog.show();
                    }
                }
            }
        }
    }

    private void runAfterConsent(Runnable runnable) {
        // Until this version of the terms is accepted, the action waits for the terms dialog. If
        // the activity is finishing, the dialog isn't shown and the action doesn't run.
        if (!AppPreferences.isPrivacyPolicyAccepted(PremiumUtils.getTermsVersion())) {
            Dialog dialog = new TermsDialog(this, () -> onConsentAccepted(runnable));
            if (!isFinishing()) {
                dialog.show();
            }
        } else {
            runnable.run();
        }
    }

    private void onConsentAccepted(Runnable runnable) {
        // Acceptance is stored even on a finishing activity, but the action runs only on a live
        // one.
        AppPreferences.markPrivacyPolicyAccepted(PremiumUtils.getTermsVersion());
        if (!isFinishing()) {
            runnable.run();
        }
    }

    private static void saveFcmToken(Task<String> task) {
        // A failed fetch leaves the token unset, so the next onCreate tries again.
        if (!task.isSuccessful()) {
            return;
        }
        AppPreferences.setPushToken(task.getResult());
    }

    private static void postStoryStartEvent(StartStoryFromGalleryEvent event) {
        // Posted a second after the stories tab is selected, so its page is in place to receive
        // it.
        EventBus.getDefault().post(new StartStoryEvent(event.getStory()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending similar level takes precedence. The forced premium-tab and music-shop flags
        // are honoured only when there is none.
        ContentItem similarLevel = pendingSimilarLevel;
        if (similarLevel != null) {
            tryOpenLevel(similarLevel);
            pendingSimilarLevel = null;
        } else {
            if (AppPreferences.isForceGoPremium()) {
                AppPreferences.setForceGoPremium(false);
                binding.tabLayout.showTab("premium");
            }
            if (AppPreferences.isForceGoMusicShop()) {
                AppPreferences.setForceGoMusicShop(false);
                EventBus.getDefault().post(new OpenMusicShopEvent());
            }
        }
        EventBus.getDefault().post(new MainScreenResumeEvent());
    }

    @Override
    public void onBackPressed() {
        // Back first cancels an ad wait. Clearing loadingRewarded keeps a late status event from
        // showing the ad.
        if (binding.loadingOverlay.getVisibility() == View.VISIBLE) {
            binding.loadingOverlay.setVisibility(View.GONE);
            loadingRewarded = false;
            return;
        }
        // Next it closes one overlay fragment, and only then asks to exit.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null) {
            binding.fragmentLayout.setVisibility(View.GONE);
            getSupportFragmentManager().popBackStack();
            return;
        }
        exitDialog = new ConfirmDialog2(this, this::exitApp);
        exitDialog.show();
    }

    @Subscribe
    public void onAllImagesUnlockedChanged(BillingEvent event) {
        if (premiumDialog != null && premiumDialog.isShowing()) {
            premiumDialog.dismiss();
        }
        // refreshPremiumTab reports whether the tab set changed. Only then is the adapter rebuilt
        // and the gallery shown; the purchase-success event is also logged only then.
        boolean tabsChanged = binding.tabLayout.refreshPremiumTab();
        binding.topBar.setLevelsUnlocked(AppPreferences.isPremium() || binding.tabLayout.getCurrentTab().equals("premium"));
        if (tabsChanged) {
            setupTabs();
            Analytics.logEvent(Analytics.AnalyticsEvent.PremiumScreenPurchaseSuccess);
            binding.tabLayout.showTab("gallery");
            binding.tabLayout.setTabSelected("gallery");
        }
    }

    @Subscribe
    public void onFacebookShareEvent(FacebookShareEvent event) {
        // Without the Facebook share dialog, the Facebook app's store page is opened: first the
        // market link, then the web page. If neither resolves, nothing happens.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            new ShareDialog(this).show(event.getContent());
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.facebook.katana")));
            } catch (ActivityNotFoundException e) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
    }

    @Subscribe
    public void onOnColoringEventClick(ColoringEventClickedEvent event) {
        binding.fragmentLayout.setVisibility(View.VISIBLE);
        // The event fragment replaces the container content. Its info dialog shows once per event.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, EventFragment.newInstance(event.getEvent()))
                .addToBackStack(null)
                .commit();
        if (!EventManager.getInstance().isInfoShown(event.getEvent().getId())) {
            new ColoringEventDialog(this, event.getEvent()).show();
            EventManager.getInstance().setInfoShown(event.getEvent().getId());
        }
    }

    @Subscribe(sticky = true)
    public void onOnGoToColoringEventClick(GoToColoringEventEvent event) {
        // The sticky event is not removed here, so every registration re-selects the gallery
        // unless a gallery fragment is in the container.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof GalleryFragment)) {
            binding.tabLayout.showTab("gallery");
            binding.tabLayout.setTabSelected("gallery");
        }
    }

    @Subscribe
    public void onStartStoryFromGalleryEvent(StartStoryFromGalleryEvent event) {
        binding.tabLayout.showTab("stories");
        binding.tabLayout.setTabSelected("stories");
        // The story start is delayed one second so the stories tab is in place first.
        binding.tabLayout.postDelayed(() -> postStoryStartEvent(event), 1000L);
    }

    @Subscribe
    public void onTopLayoutEventClickEvent(TopLayoutEventClickEvent event) {
        // Outside the gallery the tab is switched; inside it, any category overlay is closed so
        // the event becomes visible.
        if (!binding.tabLayout.getCurrentTab().equals("gallery")) {
            binding.tabLayout.showTab("gallery");
            binding.tabLayout.setTabSelected("gallery");
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (fragment instanceof CategoryFragment || fragment instanceof CategoryFragment2) {
                binding.fragmentLayout.setVisibility(View.GONE);
                getSupportFragmentManager().popBackStack();
            }
        }
        // The general event info dialog shows once ever; afterwards the sticky event is posted a
        // second later.
        if (!AppPreferences.isEventInfoDialogShown()) {
            AppPreferences.setEventInfoDialogShown();
            new EventDialog(this, DataManager.getInstance().getActiveEvent()).show();
        }
        binding.tabLayout.postDelayed(() -> EventBus.getDefault().postSticky(new GoToColoringEventEvent(event.getEvent())), 1000L);
    }
}
