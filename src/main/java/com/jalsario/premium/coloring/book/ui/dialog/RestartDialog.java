/*
 * Shows the screen that follows a finished coloring level: a preview of the artwork, a like
 * toggle, optional particle effects, and buttons to restart, delete, save or share. The
 * constructor sorts the item into a single picture, a two-part jigsaw or a four-part jigsaw from
 * its id prefix and finished parts, then initLayout inflates the matching layout, binds views and
 * starts the preview loads and the like lookup. Preview load callbacks fill the preview and share
 * bitmaps, and the save and share handlers do nothing until those are set. They then ask
 * getLevelsToShare whether every part has saved steps, which decides between sharing a still image
 * and going through showShareChooser. Like edits set likeChanged, which becomes one
 * LikeChangedEvent on dismiss or detach, where EventBus is also unregistered and particle emitters
 * are cancelled.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import animation.ViewAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import data.LevelProgressManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.DiamondsChangedEvent;
import events.LikeChangedEvent;
import events.PermissionGrantedEvent;
import com.jalsario.premium.coloring.book.event.PermissionCheckEvent;

import io.reactivex.observers.DisposableSingleObserver;

import app.levels.ContentItem;
import items.ColoringItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.plattysoft.leonids.ParticleSystem;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import app.analytics.AchievementStats;
import app.analytics.Analytics;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import app.levels.LevelManager;
import app.analytics.ImageLoader2;
import app.analytics.AppPreferences;
import app.analytics.ShareHelper;
import utils.StorageUtils;
import io.reactivex.Single;

/**
 * Result dialog for a completed item. The like, share and particle state below is filled in during
 * construction and by later callbacks, and released in onDetachedFromWindow.
 */
public class RestartDialog extends AppCompatDialog {

    /**
     * Milliseconds the like tutorial stays on screen once it has slid in, before hideLikeTutorial
     * runs.
     */
    private static final int TUTORIAL_HIDE_DELAY = 6000;

    @BindView(R.id.messengerButton)
    View messengerBtn;
    @BindView(R.id.whatsappButton)
    View whatsappBtn;
    @BindView(R.id.particleView)
    ViewGroup particleView;
    @BindView(R.id.previewView)
    ImageView previewView;
    @BindView(R.id.rightPreviewView)
    ImageView rightPreviewView;
    @BindView(R.id.resultText)
    TextView resultText;
    @BindView(R.id.likeBtn)
    ToggleButton likeBtn;
    @BindView(R.id.topLayout)
    TopLayout topLayout;
    @BindView(R.id.socialScrollView)
    HorizontalScrollView socialScrollView;
    @BindView(R.id.greatJob)
    View greatJob;
    @BindView(R.id.likeTutorialRoot)
    ViewGroup likeTutorialRoot;

    /**
     * Receives onDelete or onRestart after the level's progress has been reset, just before the
     * dialog dismisses itself.
     */
    private RestartListener actionListener;

    /**
     * Set by any like toggle. onDialogDismissed and onDetachedFromWindow each clear it when they
     * post LikeChangedEvent, so a session posts that event at most once.
     */
    private boolean likeChanged;

    /**
     * True only when both halves of a two-part jigsaw are finished. leftLevel and rightLevel are
     * set only in that case, and the side-by-side layout is used.
     */
    private boolean isJigsaw;
    /**
     * True only when all four parts of a four-part item are finished. level then holds the shared
     * base id with the two-character part suffix removed.
     */
    private boolean isMultipart;
    /**
     * The level whose like state is read in initLayout and whose particles and result text are
     * shown. For a finished two-part jigsaw it stays the tapped half, not a combined id.
     */
    private Level level;
    private Level leftLevel;
    private Level rightLevel;
    /**
     * Read by setupLikeButton once the async like lookup returns. It is cleared when a split item
     * still has unfinished parts, so the button is hidden.
     */
    private boolean likeVisible;

    /**
     * Emitters that are running, kept so onDetachedFromWindow can cancel each one. It stays null
     * when the level has no particles.
     */
    private List<ParticleSystem> particleEffects;

    /**
     * Bitmaps as shown in the preview views, possibly with clipped corners. isImageMissing checks
     * these to tell whether loading has finished.
     */
    private Bitmap leftPreviewBitmap;
    private Bitmap rightPreviewBitmap;

    /**
     * Unclipped copies used to build the image for saving and sharing. For non-jigsaw levels
     * leftShareBitmap is the same object as leftPreviewBitmap.
     */
    private Bitmap leftShareBitmap;
    private Bitmap rightShareBitmap;
    /**
     * Set together once DialogGenerateGif reports success. Later GIF shares reuse them instead of
     * generating again.
     */
    private Uri gifUri;
    private File gifFile;
    /**
     * The currently open still-or-GIF chooser, or null. dismissShareDialog closes it and clears
     * the reference.
     */
    private DialogSharePictureType shareDialog;
    private DialogGenerateGif gifDialog;

    /**
     * Decides the item's kind before initLayout, because initLayout reads isJigsaw and likeVisible
     * to pick what to load and show.
     */
    public RestartDialog(Context context, ContentItem coloringItem, RestartListener actionListener) {
        super(context, R.style.AppTheme);
        // Fills the window background behind the content, which is laid out edge to edge further
        // down.
        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#fbd7d9"));

        level = coloringItem.toLevel();
        this.actionListener = actionListener;

        likeVisible = true;

        // Four-part ids end in a one-digit part number. For example "jigsaw4x/rose_3" makes the
        // loop look up "jigsaw4x/rose_1" to "jigsaw4x/rose_4".
        if (coloringItem.getId().startsWith("jigsaw4x/") || coloringItem.getId().startsWith("jigsaw4x_simple/")) {
            boolean isLevelFinished = true;
            for (int i = 1; i <= 4; i++) {
                // Drops only the last character and appends i, so this relies on a single-digit
                // suffix.
                String partName = coloringItem.getId().substring(0, coloringItem.getId().length() - 1) + i;
                ContentItem coloringItemPart = AmazonApi.getInstance().getLevelById(partName);
                // One missing or unfinished part is enough to keep the item a plain single picture
                // with the like button hidden.
                if (coloringItemPart == null || !coloringItemPart.isFinished()) {
                    isLevelFinished = false;
                }
            }

            if (isLevelFinished) {
                isMultipart = true;
                // Cuts the "_N" suffix, so "jigsaw4x/rose_3" becomes "jigsaw4x/rose". The part ids
                // are later rebuilt by appending "_1" to "_4".
                level = new Level(coloringItem.getId().substring(0, coloringItem.getId().length() - 2), ".webp");
            } else {
                likeVisible = false;
            }
            // Every four-part item uses the single-preview layout, whether or not all its parts
            // are finished.
            initLayout(R.layout.dialog_restart);
        } else if (coloringItem.getId().startsWith("jigsaw/") || coloringItem.getId().startsWith("jigsaw_simple/")) {
            String level1Id;
            String level2Id;
            // Works out both half ids from either half. "jigsaw/cat_2" gives level1Id
            // "jigsaw/cat_1" and level2Id "jigsaw/cat_2", and an id ending in "_1" keeps itself as
            // level1Id.
            if (coloringItem.getId().endsWith("_1")) {
                level1Id = coloringItem.getId();
                level2Id = coloringItem.getId().substring(0, coloringItem.getId().length() - 1) + "2";
            } else {
                level1Id = coloringItem.getId().substring(0, coloringItem.getId().length() - 1) + "1";
                level2Id = coloringItem.getId();
            }
            ContentItem item1 = AmazonApi.getInstance().getLevelById(level1Id);
            ContentItem item2 = AmazonApi.getInstance().getLevelById(level2Id);
            // The jigsaw layout with two previews is used only when both halves exist and are
            // finished. Otherwise it falls back to the single layout and hides the like button.
            if (item1 != null && item1.isFinished() && item2 != null && item2.isFinished()) {
                isJigsaw = true;

                leftLevel = new Level(level1Id, ".webp");
                rightLevel = new Level(level2Id, ".webp");

                initLayout(R.layout.dialog_restart_jigsaw);
            } else {
                likeVisible = false;
                initLayout(R.layout.dialog_restart);
            }
        } else {
            initLayout(R.layout.dialog_restart);
        }

        // Lay out the content behind the system bars
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Hides only the status bar. Navigation bar space is handled by applyWindowInsets as
        // bottom padding.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).hide(WindowInsetsCompat.Type.statusBars());
    }

    /**
     * Gate for every save and share handler. A jigsaw needs both halves loaded, and any other kind
     * needs only the left preview.
     */
    private boolean isImageMissing() {
        if (isJigsaw) {
            return leftPreviewBitmap == null || rightPreviewBitmap == null;
        }
        return leftPreviewBitmap == null;
    }

    /**
     * Safe to call when nothing is open. The field is cleared in all cases so a stale chooser is
     * not dismissed twice.
     */
    private void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        shareDialog = null;
    }

    /**
     * Counts the share toward achievements, plus a second counter for special levels, and logs the
     * chosen target name.
     */
    private void trackShare(String social) {
        AchievementStats.incrementTaskImagesShared();
        if (level != null && level.isSpecial()) {
            AchievementStats.incrementExclusiveImageShared();
        }

        Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, social);
    }

    /**
     * For a loaded jigsaw the two unclipped halves are drawn side by side, so two 512×512 halves
     * give a 1024×512 bitmap. The height is taken from the left half. Otherwise, or if either half
     * is missing, it returns the left preview bitmap.
     */
    private Bitmap composeShareBitmap() {
        Bitmap bitmap;
        if (isJigsaw && leftShareBitmap != null && rightShareBitmap != null) {
            bitmap = Bitmap.createBitmap(leftShareBitmap.getWidth() + rightShareBitmap.getWidth(),
                    leftShareBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(leftShareBitmap, 0, 0, null);
            canvas.drawBitmap(rightShareBitmap, leftShareBitmap.getWidth(), 0, null);
        } else {
            bitmap = leftPreviewBitmap;
        }
        return bitmap;
    }

    /**
     * Returns the first part as the item for sharing and GIF creation, together with whether a GIF
     * is possible. The flag stays true only if every part has saved steps. A multipart level
     * checks "_1" to "_4", a jigsaw its two halves, and any other kind only itself.
     */
    private Pair<ContentItem, Boolean> getLevelsToShare() {
        ContentItem item1;
        boolean isGif						= true;
        List<ContentItem> coloringItems	= new ArrayList<>();
        if (isMultipart) {
            item1 = AmazonApi.getInstance().getLevelById(level.getId() + "_1");
            for(int i = 1; i <= 4; i++) {
                coloringItems.add(AmazonApi.getInstance().getLevelById(level.getId() + "_" + i));
            }
        } else if (isJigsaw) {
            item1 = AmazonApi.getInstance().getLevelById(leftLevel.getId());
            coloringItems.add(AmazonApi.getInstance().getLevelById(leftLevel.getId()));
            coloringItems.add(AmazonApi.getInstance().getLevelById(rightLevel.getId()));
        } else {
            item1 = AmazonApi.getInstance().getLevelById(level.getId());
            coloringItems.add(AmazonApi.getInstance().getLevelById(level.getId()));
        }

        for(ContentItem coloringItem : coloringItems) {
            // Stops at the first part with no saved steps, because a single empty part is enough
            // to rule out the GIF option.
            if (DataManager.getInstance().getSavedSteps(coloringItem).isEmpty()) {
                isGif = false;
                break;
            }
        }
        return new Pair<>(item1, isGif);
    }


    /**
     * Runs from the like-lookup callback after setChecked, so attaching the listener here keeps
     * that first setChecked from being taken as a user toggle.
     */
    private void setupLikeButton() {
        if (!likeVisible) {
            likeBtn.setVisibility(View.GONE);
        } else {
            likeBtn.setVisibility(View.VISIBLE);
        }

        likeBtn.setOnCheckedChangeListener(this::onLikeChanged);
    }

    /**
     * The bound toggle listener. It pushes the new like state to LevelProgressManager for
     * whichever part ids make up the item, then marks likeChanged.
     */
    private void onLikeChanged(CompoundButton buttonView, boolean isChecked) {
        if (isMultipart) {
            // Toggles the base id and the first three parts with false, and only the last part
            // with true, whatever isChecked is.
            LevelProgressManager.getInstance().toggleLike(level.getId(), false);
            LevelProgressManager.getInstance().toggleLike(level.getId() + "_1", false);
            LevelProgressManager.getInstance().toggleLike(level.getId() + "_2", false);
            LevelProgressManager.getInstance().toggleLike(level.getId() + "_3", false);
            LevelProgressManager.getInstance().toggleLike(level.getId() + "_4", true);
        } else if (isJigsaw) {
            // getLikeInfo success is treated as "liked" and error as "not liked", the same reading
            // initLayout uses. Checking therefore toggles each half that reports an error, which
            // leaves halves already liked alone.
            if (isChecked) {
                LevelProgressManager.getInstance().getLikeInfo(leftLevel.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableSingleObserver<ColoringItemInfo>() {
                            @Override
                            public void onSuccess(ColoringItemInfo step) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LevelProgressManager.getInstance().toggleLike(leftLevel.getId(), true);
                            }
                        });
                LevelProgressManager.getInstance().getLikeInfo(rightLevel.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableSingleObserver<ColoringItemInfo>() {
                            @Override
                            public void onSuccess(ColoringItemInfo step) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LevelProgressManager.getInstance().toggleLike(rightLevel.getId(), true);
                            }
                        });
            } else {
                // Unchecking toggles only the halves whose lookup succeeds, so a half that is not
                // liked stays unliked.
                LevelProgressManager.getInstance().getLikeInfo(leftLevel.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableSingleObserver<ColoringItemInfo>() {
                            @Override
                            public void onSuccess(ColoringItemInfo step) {
                                LevelProgressManager.getInstance().toggleLike(leftLevel.getId(), true);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                LevelProgressManager.getInstance().getLikeInfo(rightLevel.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableSingleObserver<ColoringItemInfo>() {
                            @Override
                            public void onSuccess(ColoringItemInfo step) {
                                LevelProgressManager.getInstance().toggleLike(rightLevel.getId(), true);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
        } else {
            // A single picture is toggled directly with no lookup.
            LevelProgressManager.getInstance().toggleLike(level.getId(), true);
        }
        likeChanged = true;
    }

    /**
     * Saves the generated GIF file and logs it as a "Download" share. It is only reached after
     * onGifReady has set gifFile, or when a cached one exists.
     */
    private void saveGifFile() {
        ShareHelper.saveFileToGallery(gifFile);
        Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Download");
    }

    /**
     * Still-image download path used when the chooser picks an image.
     */
    private void saveBitmap() {
        ShareHelper.saveImageToGallery(composeShareBitmap());
        Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Download");
    }

    /**
     * Each ...Uri method shares the cached GIF uri and each ...Bitmap method shares
     * composeShareBitmap(), both followed by trackShare with the target name. The Uri variants are
     * only passed as the GIF action to showShareChooser.
     */
    private void shareFacebookUri() {
        ShareHelper.shareMediaPost(gifUri);
        trackShare("Facebook");
    }

    /**
     * Takes the item explicitly because shareImagePost needs it along with the bitmap, so the
     * caller wraps this in a lambda.
     */
    private void shareFacebookBitmap(ContentItem coloringItem) {
        ShareHelper.shareImagePost(coloringItem, composeShareBitmap());
        trackShare("Facebook");
    }

    private void shareInstagramUri() {
        ShareHelper.shareToInstagramStory(getContext(), gifUri);
        trackShare("Instagram");
    }

    private void shareInstagramBitmap() {
        ShareHelper.shareBitmapToInstagramFeed(getContext(), composeShareBitmap());
        trackShare("Instagram");
    }

    private void shareMessengerUri() {
        // Passing a package name restricts the share to that app, while shareUri below passes null
        // for the system's general share.
        ShareHelper.shareUri(getContext(), gifUri, "com.facebook.orca");
        trackShare("Messenger");
    }

    private void shareMessengerBitmap() {
        ShareHelper.shareBitmapToPackage(getContext(), composeShareBitmap(), "com.facebook.orca");
        trackShare("Messenger");
    }

    private void shareUri() {
        ShareHelper.shareUri(getContext(), gifUri, null);
        trackShare("Share");
    }

    private void shareBitmap() {
        ShareHelper.shareBitmap(getContext(), composeShareBitmap());
        trackShare("Share");
    }

    private void shareWhatsappUri() {
        ShareHelper.shareUri(getContext(), gifUri, "com.whatsapp");
        trackShare("WhatsApp");
    }

    private void shareWhatsappBitmap() {
        ShareHelper.shareBitmapToPackage(getContext(), composeShareBitmap(), "com.whatsapp");
        trackShare("WhatsApp");
    }

    // Keeps the content above the bottom system inset
    private static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Pads only the bottom, by the navigation bar height. Setting left, top and right to 0
        // also removes any padding the decor view had on those sides.
        int bottomInset = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        view.setPadding(0, 0, 0, bottomInset);
        return windowInsets;
    }

    /**
     * Registered as the dismiss listener in initLayout. The isRegistered check matters because
     * onDetachedFromWindow runs the same cleanup and may come first.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (likeChanged) {
            // Cleared before posting so the matching code in onDetachedFromWindow does not post a
            // second event.
            likeChanged = false;
            EventBus.getDefault().post(new LikeChangedEvent());
        }
    }

    private void showLikeTutorial() {
        likeTutorialRoot.setVisibility(View.VISIBLE);
    }

    private void resetLikeTutorial() {
        likeTutorialRoot.setVisibility(View.VISIBLE);
    }

    private void hideLikeTutorial() {
        if (!isShowing()) {
            return;
        }

        // Slides the tutorial up by its own height over 500 ms. The guard above covers the delayed
        // post firing after the dialog has closed.
        ViewAnimation.animate(likeTutorialRoot).duration(500).interpolator(new AccelerateDecelerateInterpolator()).onStop(() -> {
            resetLikeTutorial();
        }).translationY(0, (- likeTutorialRoot.getHeight())).start();
    }

    /**
     * Posted on previewView, so the delayed hide runs on the UI thread together with the view's
     * message queue.
     */
    private void scheduleTutorialHide() {
        previewView.postDelayed(this::hideLikeTutorial, TUTORIAL_HIDE_DELAY);
    }

    /**
     * Started 3000 ms after layout. It slides down from one height above into place over 500 ms,
     * and only when that finishes does it schedule the hide. Full timeline: visible at 3 s,
     * settled at 3.5 s, hide begins at 9.5 s and ends at 10 s.
     */
    private void animateTutorialIn() {
        if (!isShowing()) {
            return;
        }
        ViewAnimation.animate(likeTutorialRoot).duration(500).interpolator(new AccelerateDecelerateInterpolator()).onStart(() -> {
            showLikeTutorial();
        }).onStop(() -> {
            scheduleTutorialHide();
        }).translationY((- likeTutorialRoot.getHeight()), 0).start();
    }

    /**
     * Request customisers passed to ImageLoader2. Both set the same placeholder and turn off
     * Picasso's fade so the rounded bitmap can be swapped in straight after load.
     */
    private static void applyLeftPlaceholder(RequestCreator rq) {
        rq.placeholder(R.drawable.level_feather)
                .noFade();
    }

    private static void applyRightPlaceholder(RequestCreator rq) {
        rq.placeholder(R.drawable.level_feather)
                .noFade();
    }

    /**
     * Shared setup for both layouts. It relies on isJigsaw and likeVisible already being set by
     * the constructor.
     */
    private void initLayout(Integer layoutResId) {
        setContentView(layoutResId);

        setCancelable(true);

        // Binding must come after setContentView because the @BindView fields are looked up in the
        // inflated content. Views absent from a layout, such as rightPreviewView in the single
        // layout, are null-checked before use.
        ButterKnife.bind(this);

        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), RestartDialog:: applyWindowInsets);

        // On portrait tablets the single layout hides the greatJob view. INVISIBLE keeps its space
        // in the layout.
        if (!isJigsaw && greatJob != null && App.getInstance().getResources().getBoolean(R.bool.tablet) && App.getInstance().getResources().getBoolean(R.bool.portrait)) {
            greatJob.setVisibility(View.INVISIBLE);
        }

        if (!com.facebook.messenger.MessengerUtils.INSTANCE.hasMessengerInstalled(App.getInstance())) {
            messengerBtn.setVisibility(View.GONE);
        }

        if (!isWhatsAppAvailable()) {
            whatsappBtn.setVisibility(View.GONE);
        }

        topLayout.setAchievementsVisible(false);
        topLayout.setSettingsVisible(false);
        topLayout.setDiscountsVisible(false);

        // Only the jigsaw layout has a right preview, so loadRightPreview is called only in that
        // case.
        if (isJigsaw) {
            loadLeftPreview(leftLevel);
            loadRightPreview(rightLevel);
        } else {
            loadLeftPreview(level);
        }

        topLayout.setOnGoPremiumListener(new TopLayout.PremiumListener() {
            @Override
            public boolean onGoPremium() {
                // Returning false after dismissing tells TopLayout the premium request was not
                // handled here.
                dismiss();
                return false;
            }

            @Override
            public boolean isPremiumHandled() {
                return false;
            }
        });

        // Needed for onDiamondsChangedEvent and onPermissionGrantedEvent. It is paired with the
        // unregister in both dismiss and detach.
        EventBus.getDefault().register(this);

        setOnDismissListener(RestartDialog.this::onDialogDismissed);

        //check like
        LevelProgressManager.getInstance().getLikeInfo(level.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ColoringItemInfo>() {
                    @Override
                    public void onSuccess(ColoringItemInfo coloringItemBackInfo) {
                        // Sets the checked state before setupLikeButton attaches the listener, so
                        // this initial value does not call onLikeChanged or set likeChanged.
                        likeBtn.setChecked(true);
                        setupLikeButton();
                    }

                    @Override
                    public void onError(Throwable e) {
                        likeBtn.setChecked(false);
                        setupLikeButton();
                    }
                });

        // resultText exists only in some layouts, so its null check is needed as well as the
        // level's text check.
        if (level.getResultText() != null && resultText != null) {
            resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            resultText.setAllCaps(false);
            resultText.setTextColor(Color.WHITE);
            resultText.setText(level.getResultText());
        }

        // The flag is saved as soon as the tutorial is scheduled, so it appears at most once even
        // if the dialog is closed before the 3000 ms delay ends.
        if (!AppPreferences.isLikeTutorialShown()) {
            previewView.postDelayed(this::animateTutorialIn, 3000);

            AppPreferences.setLikeTutorialShown(true);
        }

        // Each case adds all but its last emitter inside the case, and the shared add after the
        // switch adds the last one. For example "petals" adds three emitters and "hearts" one. An
        // unknown name returns before any add, and since this is the end of initLayout nothing
        // else is skipped.
        if (level.getParticles() != null && particleView != null) {
            particleEffects = new ArrayList<>();
            ParticleSystem emitter = null;
            if (level.getParticles() != null) {
                switch (level.getParticles()) {
                    case "sparkle":
                        emitter = new ParticleSystem(particleView, 12, particleView.getContext().getResources().getDrawable(R.drawable.sparkle), 3000)
                                .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                                .setScaleRange(0.8f, 1.2f)
                                .setFadeIn(500)
                                .setFadeOut(500);
                        emitter.emitWithGravity(particleView, 0, 3.0f);
                        particleEffects.add(emitter);
                        emitter = new ParticleSystem(particleView, 12, particleView.getContext().getResources().getDrawable(R.drawable.sparkle_1), 3000)
                                .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                                .setScaleRange(0.8f, 1.2f)
                                .setFadeIn(500)
                                .setFadeOut(500);
                        emitter.emitWithGravity(particleView, 0, 3.0f);
                        break;
                    case "hearts":
                        emitter = new ParticleSystem(particleView, 12, particleView.getContext().getResources().getDrawable(R.drawable.heart), 3000)
                                .setFadeIn(1200)
                                .setFadeOut(1200)
                                .setScaleIn(1200)
                                .setScaleOut(1200);
                        emitter.emitWithGravity(particleView, 0, 3.0f);
                        break;
                    case "petals":
                        // The 30 s start time seems to pre-advance the simulation so the view
                        // starts already filled. That is inferred from the name, as
                        // ParticleSystem's code is not shown.
                        emitter = new ParticleSystem(particleView, 30, particleView.getContext().getResources().getDrawable(R.drawable.petal), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.3f, 1.2f, 255, 255)
                                .setStartTime(30 * 1000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleView, 48, 0.5f, 64);
                        particleEffects.add(emitter);

                        emitter = new ParticleSystem(particleView, 30, particleView.getContext().getResources().getDrawable(R.drawable.petal_2), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                                .setStartTime(30 * 1000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleView, 48, 0.5f, 64);
                        particleEffects.add(emitter);

                        emitter = new ParticleSystem(particleView, 30, particleView.getContext().getResources().getDrawable(R.drawable.petal_3), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                                .setStartTime(30 * 1000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleView, 48, 0.5f, 64);
                        break;
                    case "rain":
                        emitter = new ParticleSystem(particleView, 400, particleView.getContext().getResources().getDrawable(R.drawable.drop), 5000)
                                .setSpeedModuleAndAngleRange(0.1f, 0.35f, 75, 80, 0.2f, 0.5f, 128, 255)
                                .setInitialRotationRange(-12, -12);
                        emitter.emitWithGravity(particleView, 48, 75, 100);
                        break;
                    case "snow":
                        emitter = new ParticleSystem(particleView, 24, particleView.getContext().getResources().getDrawable(R.drawable.snowflake), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 0.5f, 1.3f, 128, 255)
                                .setStartTime(30 * 1000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleView, 48, 1, 64);
                        particleEffects.add(emitter);

                        emitter = new ParticleSystem(particleView, 24, particleView.getContext().getResources().getDrawable(R.drawable.snowflake_2), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 0.5f, 1.3f, 128, 255)
                                .setStartTime(30 * 1000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleView, 48, 1, 64);
                        break;
                    case "snow_small":
                        emitter = new ParticleSystem(particleView, 24, particleView.getContext().getResources().getDrawable(R.drawable.snowflake_3), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 1.0f, 1.2f, 128, 255)
                                .setStartTime(30 * 1000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleView, 48, 1, 64);
                        particleEffects.add(emitter);

                        emitter = new ParticleSystem(particleView, 24, particleView.getContext().getResources().getDrawable(R.drawable.snowflake_4), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 1.0f, 1.2f, 128, 255)
                                .setStartTime(30 * 1000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleView, 48, 1, 64);
                        break;
                    case "rays":
                        // Lifetime 1150 ms, made of 500 ms fade-in and 500 ms fade-out with 150 ms
                        // in between. The second ray adds a 1000 ms start time.
                        emitter = new ParticleSystem(particleView, 1, particleView.getContext().getResources().getDrawable(R.drawable.ray), 500 + 650)
                                .setFadeOut(500)
                                .setFadeIn(500);
                        emitter.emit(particleView, 0.5f);
                        particleEffects.add(emitter);

                        emitter = new ParticleSystem(particleView, 1, particleView.getContext().getResources().getDrawable(R.drawable.ray_2), 500 + 650)
                                .setFadeOut(500)
                                .setFadeIn(500)
                                .setStartTime(1000);
                        emitter.emit(particleView, 0.5f);
                        break;
                    case "leafs":
                        emitter = new ParticleSystem(particleView, 30, particleView.getContext().getResources().getDrawable(R.drawable.leaf_1), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.3f, 1.2f, 255, 255)
                                .setStartTime(30 * 1000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleView, 48, 1, 64);
                        particleEffects.add(emitter);

                        emitter = new ParticleSystem(particleView, 30, particleView.getContext().getResources().getDrawable(R.drawable.leaf_2), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                                .setStartTime(30 * 1000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleView, 48, 1, 64);
                        break;
                    case "shine":
                        emitter = new ParticleSystem(particleView, 8, particleView.getContext().getResources().getDrawable(R.drawable.shine_1), 2000)
                                .setScaleRange(0.3f, 0.5f)
                                .setFadeIn(400)
                                .setFadeOut(800)
                                .setScaleOut(600);
                        emitter.emitWithGravity(particleView, 0, 2.0f);
                        particleEffects.add(emitter);

                        emitter = new ParticleSystem(particleView, 8, particleView.getContext().getResources().getDrawable(R.drawable.shine_2), 2000)
                                .setScaleRange(0.3f, 0.5f)
                                .setFadeIn(400)
                                .setFadeOut(800)
                                .setScaleOut(600);
                        emitter.emitWithGravity(particleView, 0, 2.0f);
                        particleEffects.add(emitter);

                        emitter = new ParticleSystem(particleView, 8, particleView.getContext().getResources().getDrawable(R.drawable.shine_3), 2000)
                                .setScaleRange(0.3f, 0.5f)
                                .setFadeIn(400)
                                .setFadeOut(800)
                                .setScaleOut(600);
                        emitter.emitWithGravity(particleView, 0, 2.0f);
                        break;
                    case "stars":
                        emitter = new ParticleSystem(particleView, 12, particleView.getContext().getResources().getDrawable(R.drawable.star_1), 3000)
                                .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                                .setFadeIn(500)
                                .setFadeOut(500)
                                .setScaleIn(500)
                                .setScaleOut(500);
                        emitter.emitWithGravity(particleView, 0, 3.0f);
                        particleEffects.add(emitter);

                        emitter = new ParticleSystem(particleView, 12, particleView.getContext().getResources().getDrawable(R.drawable.star_2), 3000)
                                .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                                .setFadeIn(500)
                                .setFadeOut(500)
                                .setScaleIn(500)
                                .setScaleOut(500);
                        emitter.emitWithGravity(particleView, 0, 3.0f);
                        break;
                    default:
                        return;
                }

                particleEffects.add(emitter);
            }
        }
    }

    /**
     * Prefers a locally saved image named after the last path segment of the id, so "jigsaw/cat_1"
     * looks for "cat_1" in the images dir. Otherwise it loads the remote file
     * "jigsaw/cat_1.4.0.webp". The preview and share bitmaps, and the tap-to-enlarge listener, are
     * set only when loading succeeds.
     */
    private void loadLeftPreview(Level level) {
        String[] nameParts = level.getId().split("/");
        String name = nameParts[nameParts.length - 1];

        File dir = StorageUtils.getImagesDir();
        File imageFile = new File(dir, name);

        if (imageFile.exists()) {
            Picasso.get().load(imageFile)
                    .placeholder(R.drawable.level_feather)
                    .noFade()
                    .into(previewView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Rounds with the full corner radius on all corners and keeps the
                            // source bitmap as both preview and share image.
                            Drawable drawable = previewView.getDrawable();
                            if (drawable instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                if (bitmap != null) {
                                    RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(App.getInstance().getResources(), bitmap);
                                    roundedDrawable.setCornerRadius(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius));
                                    previewView.setImageDrawable(roundedDrawable);

                                    leftPreviewBitmap = roundedDrawable.getBitmap();
                                    leftShareBitmap = leftPreviewBitmap;

                                    // The full-image dialog reads leftShareBitmap when tapped, not
                                    // when the listener is attached.
                                    previewView.setOnClickListener(this::showFullImage);
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {

                        }

                        private void showFullImage(View v) {
                            new ViewImageDialog(getContext(), leftShareBitmap, false).show();
                        }

                    });
        } else {
            ImageLoader2.loadWithCallbacks(level.getId() + ".4.0" + level.getExtension(),
                    previewView,
                    RestartDialog::applyLeftPlaceholder,
                    new Callback() {
                        @Override
                        public void onSuccess() {
                            Drawable drawable = previewView.getDrawable();
                            if (drawable instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                if (bitmap != null) {
                                    // For a jigsaw the unrounded copy is kept for sharing, and
                                    // only the left corners of the displayed copy are rounded so
                                    // it joins the right half. The second copy keeps the share
                                    // bitmap separate from the one transform changes.
                                    if (isJigsaw) {
                                        Bitmap clipped = bitmap.copy(bitmap.getConfig(), true);
                                        leftShareBitmap = clipped.copy(clipped.getConfig(), true);
                                        clipped = new RoundedCornersTransformation(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius), 0,
                                                RoundedCornersTransformation.CornerType.LEFT).transform(clipped);
                                        previewView.setImageBitmap(clipped);

                                        leftPreviewBitmap = clipped;
                                    } else {
                                        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(App.getInstance().getResources(), bitmap);
                                        // Single pictures loaded remotely use half the corner
                                        // radius used for local files.
                                        roundedDrawable.setCornerRadius(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius) / 2.0f);
                                        previewView.setImageDrawable(roundedDrawable);

                                        leftPreviewBitmap = roundedDrawable.getBitmap();
                                        leftShareBitmap = leftPreviewBitmap;
                                    }

                                    previewView.setOnClickListener(this::showFullImage);
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {

                        }

                        private void showFullImage(View v) {
                            new ViewImageDialog(getContext(), leftShareBitmap, false).show();
                        }
                    });
        }
    }

    /**
     * Used only for jigsaws. One right-corner transformation is built up front and used by
     * whichever branch loads. Both branches keep an unclipped copy for sharing and show a
     * right-rounded copy.
     */
    private void loadRightPreview(Level level) {
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(App.getInstance().getResources().
                getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius), 0,
                RoundedCornersTransformation.CornerType.RIGHT);

        String[] nameParts = level.getId().split("/");
        String name = nameParts[nameParts.length - 1];

        File dir = StorageUtils.getImagesDir();
        File imageFile = new File(dir, name);

        if (imageFile.exists()) {
            Picasso.get().load(imageFile)
                    .placeholder(R.drawable.level_feather)
                    .noFade()
                    .into(rightPreviewView, new Callback() {
                        @Override
                        public void onSuccess() {
                            Drawable drawable = rightPreviewView.getDrawable();
                            if (drawable instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                if (bitmap != null) {
                                    Bitmap clipped = bitmap.copy(bitmap.getConfig(), true);
                                    rightShareBitmap = clipped.copy(clipped.getConfig(), true);
                                    clipped = transformation.transform(clipped);
                                    rightPreviewView.setImageBitmap(clipped);

                                    rightPreviewBitmap = clipped;

                                    rightPreviewView.setOnClickListener(this::showFullImage);
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {

                        }

                        private void showFullImage(View v) {
                            new ViewImageDialog(getContext(), rightShareBitmap, false).show();
                        }

                    });
        } else {
            ImageLoader2.loadWithCallbacks(level.getId() + ".4.0" + level.getExtension(), rightPreviewView,
                    RestartDialog::applyRightPlaceholder,
                    new Callback() {
                        @Override
                        public void onSuccess() {
                            Drawable drawable = rightPreviewView.getDrawable();
                            if (drawable instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                if (bitmap != null) {
                                    Bitmap clipped = bitmap.copy(bitmap.getConfig(), true);
                                    rightShareBitmap = clipped.copy(clipped.getConfig(), true);
                                    clipped = transformation.transform(clipped);
                                    rightPreviewView.setImageBitmap(clipped);

                                    rightPreviewBitmap = clipped;

                                    rightPreviewView.setOnClickListener(this::showFullImage);
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {

                        }

                        private void showFullImage(View v) {
                            new ViewImageDialog(getContext(), rightShareBitmap, false).show();
                        }
                    });
        }
    }

    @OnClick
    void onBackClick() {
        dismiss();
    }

    @OnClick
    void onDeleteClick() {
        // Resets every part that makes up the item: "_1" to "_4" for multipart, both halves for a
        // jigsaw, or the single id. The listener is told only after the reset, and the dialog then
        // dismisses.
        if (isMultipart) {
            for (int i = 1; i <= 4; i++) {
                Level partLevel = new Level(level.getId() + "_" + i, ".webp");
                LevelManager.getInstance().resetLevel(partLevel.getId());
            }
        } else if (isJigsaw) {
            LevelManager.getInstance().resetLevel(leftLevel.getId());
            LevelManager.getInstance().resetLevel(rightLevel.getId());
        } else {
            LevelManager.getInstance().resetLevel(level.getId());
        }
        actionListener.onDelete();
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (likeChanged) {
            likeChanged = false;
            EventBus.getDefault().post(new LikeChangedEvent());
        }

        if (particleEffects != null) {
            for (ParticleSystem emitter : particleEffects) {
                emitter.cancel();
            }
            // Clearing after cancelling keeps a second detach from cancelling the same emitters
            // again.
            particleEffects.clear();
        }
        if (particleView != null) {
            particleView.removeAllViews();
        }

        dismissShareDialog();
        if (gifDialog != null && gifDialog.isShowing()) {
            gifDialog.dismiss();
        }
        gifDialog = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiamondsChangedEvent(final DiamondsChangedEvent diamondsChangedEvent) {
        // Runs on the main thread because it updates the top layout's view.
        topLayout.setDiamonds(diamondsChangedEvent.getDiamonds());
    }

    @OnClick
    void onDownloadButton() {
        // Below Android Q the write-storage permission is needed. Without it a
        // PermissionCheckEvent is posted and the method returns, and onPermissionGrantedEvent
        // calls it again once permission is granted.
        if (isImageMissing()) return;

        boolean legacyStorage = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
        if (legacyStorage) {
            if (App.getInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(new PermissionCheckEvent(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}));
                return;
            }
        }

        Pair<ContentItem, Boolean> pair = getLevelsToShare();
        ContentItem item = pair.first;
        boolean isGif = pair.second;

        // With steps saved for every part the user may pick GIF or image through the chooser.
        // Otherwise the composed still is saved straight away.
        if (isGif) {
            showShareChooser(item, this::saveGifFile, this::saveBitmap);
        } else {
            ShareHelper.saveImageToGallery(composeShareBitmap());
            Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Download");
        }
    }

    @OnClick
    void onFacebookButton() {
        if (isImageMissing()) return;

        Pair<ContentItem, Boolean> pair = getLevelsToShare();
        ContentItem item = pair.first;
        boolean isGif = pair.second;

        // Every share handler uses the same pattern. They return early until the previews have
        // loaded, then take the chooser route if a GIF is possible, or share the composed still
        // directly.
        if (isGif) {
            showShareChooser(item, this::shareFacebookUri, () -> shareFacebookBitmap(item));
        } else {
            ShareHelper.shareImagePost(item, composeShareBitmap());
            trackShare("Facebook");
        }
    }

    @OnClick
    void onInstagramButton(View view) {
        if (isImageMissing()) return;

        Pair<ContentItem, Boolean> pair = getLevelsToShare();
        ContentItem item = pair.first;
        boolean isGif = pair.second;

        if (isGif) {
            showShareChooser(item, this::shareInstagramUri, this::shareInstagramBitmap);
        } else {
            ShareHelper.shareBitmapToInstagramFeed(getContext(), composeShareBitmap());
            trackShare("Instagram");
        }
    }

    @OnClick
    void onMessengerClick() {
        if (isImageMissing()) return;

        Pair<ContentItem, Boolean> pair = getLevelsToShare();
        ContentItem item = pair.first;
        boolean isGif = pair.second;

        if (isGif) {
            showShareChooser(item, this::shareMessengerUri, this::shareMessengerBitmap);
        } else {
            ShareHelper.shareBitmapToPackage(getContext(), composeShareBitmap(), "com.facebook.orca");
            trackShare("Messenger");
        }
    }

    @Subscribe
    public void onPermissionGrantedEvent(final PermissionGrantedEvent event) {
        // Retries the download that was stopped for the permission request. It runs on EventBus's
        // default posting thread.
        onDownloadButton();
    }

    @OnClick
    void onRestartClick(View view) {
        // Same reset over all parts as onDeleteClick, but calls onRestart instead of onDelete.
        if (isMultipart) {
            for (int i = 1; i <= 4; i++) {
                Level partLevel = new Level(level.getId() + "_" + i, ".webp");
                LevelManager.getInstance().resetLevel(partLevel.getId());
            }
        } else if (isJigsaw) {
            LevelManager.getInstance().resetLevel(leftLevel.getId());
            LevelManager.getInstance().resetLevel(rightLevel.getId());
        } else {
            LevelManager.getInstance().resetLevel(level.getId());
        }
        actionListener.onRestart();
        dismiss();
    }

    @OnClick
    void onShareButton(View view) {
        if (isImageMissing()) return;

        Pair<ContentItem, Boolean> pair = getLevelsToShare();
        ContentItem item = pair.first;
        boolean isGif = pair.second;

        if (isGif) {
            showShareChooser(item, this::shareUri, this::shareBitmap);
        } else {
            ShareHelper.shareBitmap(getContext(), composeShareBitmap());
            trackShare("Share");
        }
    }


    @OnClick
    void onSocialLeftClick() {
        // The arrow buttons scroll the share row 100 pixels left or right.
        socialScrollView.smoothScrollBy(-100, 0);
    }

    @OnClick
    void onSocialRightClick() {
        socialScrollView.smoothScrollBy(100, 0);
    }

    @OnClick
    void onWhatsAppClick() {
        if (isImageMissing()) return;

        Pair<ContentItem, Boolean> pair = getLevelsToShare();
        ContentItem item = pair.first;
        boolean isGif = pair.second;

        if (isGif) {
            showShareChooser(item, this::shareWhatsappUri, this::shareWhatsappBitmap);
        } else {
            ShareHelper.shareBitmapToPackage(getContext(), composeShareBitmap(), "com.whatsapp");
            trackShare("WhatsApp");
        }
    }

    /**
     * Builds an image send intent aimed only at the messaging package and checks whether any
     * activity resolves it. A null result hides the button in initLayout.
     */
    private boolean isWhatsAppAvailable() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/jpeg");
        intent.setPackage("com.whatsapp");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=com.example.paintapp");

        // Check if WhatsApp is installed
        boolean isWhatsAppInstalled = App.getInstance().getPackageManager().resolveActivity(intent, 0) != null;
        return isWhatsAppInstalled;
    }

    /**
     * Non-premium users always get the still-image action with no chooser. For premium users the
     * first argument is the GIF action for every caller, whatever its name. A GIF is generated
     * only once per dialog, and later choices reuse gifUri.
     */
    private void showShareChooser(ContentItem item, Runnable facebookAction, Runnable shareAction) {
        if (!AppPreferences.isPremium()) {
            shareAction.run();
            return;
        }

        shareDialog = new DialogSharePictureType(topLayout.getContext(), new DialogSharePictureType.ShareTypeListener() {
            @Override
            public void onImageSelected() {
                shareAction.run();
                dismissShareDialog();
            }

            @Override
            public void onCancel() {
                dismissShareDialog();
            }

            @Override
            public void onGifSelected() {
                // A cached GIF is shared right away. Otherwise DialogGenerateGif builds one from
                // item, with the multi-part flag set for jigsaw and multipart items, and the
                // action runs only in onGifReady.
                if (gifUri != null) {
                    facebookAction.run();
                } else {
                    gifDialog = new DialogGenerateGif(topLayout.getContext(), item, isJigsaw || isMultipart, new DialogGenerateGif.GifResultListener() {
                        @Override
                        public void onError() {
                            Toast.makeText(App.getInstance(), R.string.generate_gif_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onGifReady(Uri uri, File file) {
                            gifUri = uri;
                            gifFile = file;
                            facebookAction.run();
                        }
                    });

                    gifDialog.show();
                }

                // The chooser closes right after the selection is handled, while any GIF
                // generation goes on in its own dialog.
                dismissShareDialog();
            }
        });

        shareDialog.show();
    }

    /**
     * Callbacks to the host, each called once after the item's progress has been reset and just
     * before dismiss.
     */
    public interface RestartListener {
        void onDelete();

        void onRestart();
    }
}
