/*
 * Shows one level as a square tile: it binds a ContentItem, draws its picture with a price or lock
 * badge, and turns a tap into an unlock, purchase or open action. setLevel is the entry point: it
 * clears old images, re-reads the level by id and sets badges and labels on the main thread. It
 * then hands the saved-file lookup to a shared worker pool, whose result is posted back and
 * dropped if the tile was rebound meanwhile. Taps go through openLevel, which spends diamonds or
 * posts EventBus events for other screens to handle. While attached, the view listens for billing,
 * unlock and color-change events and rebinds itself.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.squareup.picasso.Picasso;

import app.levels.ContentItem;
import app.levels.LevelManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dialogs.WinDialog2;

import com.google.android.material.shape.ShapeAppearanceModel;

import app.analytics.PremiumManager;
import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.ImageLoader2;

import org.greenrobot.eventbus.ThreadMode;


import app.ui.binding.PreviewItemBinding;
import app.ui.binding.JigsawPreviewItemBinding;
import app.ui.binding.ItemJigsawPreviewRightBinding;

import events.LevelSelectedEvent;
import events.UnlockForInterstitialEvent;
import events.NeedMoreDiamondsEvent;
import com.jalsario.premium.coloring.book.event.ShowPremiumDialogEvent;
import events.UnlockForVideoEvent;
import events.ColorChangedEvent;
import events.BillingEvent;

import events.LevelUnlockedEvent;

public class PreviewView extends FrameLayout {

    /**
     * Called on long press and from notifyTagsClick, always with a null View argument.
     */
    private View.OnClickListener tagsClickListener;
    /**
     * Package-private so the Picasso callbacks in this package can read it when a load succeeds;
     * may be null.
     */
    BitmapLoadedListener bitmapLoadedListener;

    /**
     * Shared by every instance; only the saved-file lookup runs here, and the result comes back
     * through mainHandler.
     */
    private static final ExecutorService workerThreads = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Base picture layer; package-private because FallbackLoadCallback loads into it.
     */
    ShapeableImageView imageView;
    /**
     * Second image layer that receives the saved file or the server copy on top of imageView.
     */
    private ShapeableImageView imagePreview;
    private TextView labelView;
    private ViewGroup priceContainer;
    private TextView priceText;
    private ImageView videoIcon;
    private ImageView premiumIcon;
    private TextView countText;
    private View root;
    private ImageView boxIcon;
    /**
     * Level currently bound, as re-read by id in setLevel; null while rebinding and when nothing
     * matched. Async results are checked against its id.
     */
    private ContentItem level;
    /**
     * Styleable value: 1 and 3 inflate the left-hand jigsaw layout, 2 and 4 the right-hand one,
     * anything else (or no attrs) the default; it also picks the corner shape.
     */
    private int layoutType;
    /**
     * Set by a color change and consumed by the next loadPreviewImage that finds a saved file.
     */
    private boolean reloadBitmap;
    /**
     * One formatter per view because SimpleDateFormat is not thread-safe; only isTimestampNamed
     * uses it, on the main thread.
     */
    private DateFormat simpleDateFormat;

    /**
     * Re-entry guard for a single synchronous pass of openLevel.
     */
    private boolean inProgress;
    /**
     * True when the user is premium, the tier is free, or LevelManager reports the id unlocked;
     * recomputed on every setLevel and decides between the unlock flow and the open flow.
     */
    private boolean isUnlockOpen;
    /**
     * Chooses the box icon in updateLevelBadges; takes effect on the next bind.
     */
    private boolean menuBoxMode;

    public PreviewView(Context context) {
        super(context);
        initViews(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * Each branch fills the same fields from a different binding class, so the rest of the class
     * works the same whichever layout was inflated.
     */
    private void initViews(Context context, AttributeSet attrs) {
        boolean isJigsaw = false;

        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PreviewView);
            // Index 0 is the first attribute of the PreviewView styleable; the default 0 selects
            // the default layout.
            layoutType = arr.getInt(0, 0);

            if (layoutType == 1 || layoutType == 3) {
                // only layout type 3 drops the top margin of the price container
                isJigsaw = layoutType == 3;
                JigsawPreviewItemBinding binding = JigsawPreviewItemBinding.inflate(LayoutInflater.from(context), this);
                root = binding.getRoot();
                boxIcon = binding.boxIcon;
                imagePreview = binding.imagePreview;
                imageView = binding.imageView;
                labelView = binding.labelView;
                priceContainer = binding.priceContainer;
                priceText = binding.priceText;
                videoIcon = binding.videoIcon;
                premiumIcon = binding.premiumIcon;
                countText = binding.countText;
            } else if (layoutType == 2 || layoutType == 4) {
                // only layout type 4 drops the top margin of the price container
                isJigsaw = layoutType == 4;
                ItemJigsawPreviewRightBinding binding = ItemJigsawPreviewRightBinding.inflate(LayoutInflater.from(context), this);
                root = binding.getRoot();
                boxIcon = binding.boxIcon;
                imagePreview = binding.imagePreview;
                imageView = binding.imageView;
                labelView = binding.labelView;
                priceContainer = binding.priceContainer;
                priceText = binding.priceText;
                videoIcon = binding.videoIcon;
                premiumIcon = binding.premiumIcon;
                countText = binding.countText;
            } else {
                PreviewItemBinding binding = PreviewItemBinding.inflate(LayoutInflater.from(context), this);
                root = binding.getRoot();
                boxIcon = binding.boxIcon;
                imagePreview = binding.imagePreview;
                imageView = binding.imageView;
                labelView = binding.labelView;
                priceContainer = binding.priceContainer;
                priceText = binding.priceText;
                videoIcon = binding.videoIcon;
                premiumIcon = binding.premiumIcon;
                countText = binding.countText;
            }

            // Recycled only in this branch because the TypedArray exists only when attrs were
            // given.
            arr.recycle();
        } else {
            PreviewItemBinding binding = PreviewItemBinding.inflate(LayoutInflater.from(context), this);
            root = binding.getRoot();
            boxIcon = binding.boxIcon;
            imagePreview = binding.imagePreview;
            imageView = binding.imageView;
            labelView = binding.labelView;
            priceContainer = binding.priceContainer;
            priceText = binding.priceText;
            videoIcon = binding.videoIcon;
            premiumIcon = binding.premiumIcon;
            countText = binding.countText;
        }

        if (isJigsaw) {
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) priceContainer.getLayoutParams();
            params.topMargin = 0;
            priceContainer.setLayoutParams(params);
        }

        // Fixed-width pattern of exactly 23 characters, the length isTimestampNamed checks and
        // truncates to.
        simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss.SSS", Locale.US);
        // The parsed Date is discarded in isTimestampNamed, so with this fixed offset the zone
        // does not change its result.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+2:00"));

        // Must run after layoutType is set, since the corner shape depends on it.
        applyCornerRadius(imageView);
        applyCornerRadius(imagePreview);

        root.setOnClickListener(v -> onRootClick(v));
        root.setOnLongClickListener(v -> onRootLongClick(v));
    }

    /**
     * Maps display density to a bucket string used in remote image names; each threshold sits 0.1
     * above its bucket, so 1.0 gives "1.0", 1.5 gives "1.5", 2.0 gives "2.0", 2.625 gives "3.0"
     * and anything from 3.1 up gives "4.0".
     */
    private String getPreviewFileNamePrefix() {
        final float density = getResources().getDisplayMetrics().density;
        String prefix;
        if (density < 1.1F) {
            prefix = "1.0";
        } else if (density < 1.6F) {
            prefix = "1.5";
        } else if (density < 2.1F) {
            prefix = "2.0";
        } else if (density < 3.1F) {
            prefix = "3.0";
        } else {
            prefix = "4.0";
        }
        return prefix;
    }

    /**
     * Badge rules for levels that are enabled and not locked; setLevel calls it only in that case.
     * The box icon is always reloaded first, even when the price is then hidden.
     */
    private void updateLevelBadges(ContentItem level) {
        if (menuBoxMode) {
            Picasso.get().load(R.drawable.menu_box).into(boxIcon);
        } else {
            Picasso.get().load(R.drawable.exclusive_box_menu).into(boxIcon);
        }

        if (isUnlockOpen) {
            // Hiding the container hides every badge inside it, so the child views are left
            // untouched.
            priceContainer.setVisibility(GONE);
            return;
        }

        boolean flash = "exclusive".equals(level.getTier());

        // Exclusive levels price in pages: 0 pages shows the premium icon, otherwise the page
        // count is shown as the diamond price that openLevel spends.
        if (flash) {
            //lock with pages
            if (level.getPages() == 0) {
                priceContainer.setVisibility(VISIBLE);
                priceText.setVisibility(GONE);
                videoIcon.setVisibility(GONE);
                countText.setVisibility(GONE);
                premiumIcon.setVisibility(VISIBLE);
            } else {
                priceContainer.setVisibility(VISIBLE);
                priceText.setVisibility(VISIBLE);
                videoIcon.setVisibility(GONE);
                countText.setVisibility(GONE);
                premiumIcon.setVisibility(GONE);
                priceText.setText(String.valueOf(level.getPages()));
            }
        } else {
            // The tier string decides which badge shows; a tier other than these four leaves a
            // visible but empty container.
            priceContainer.setVisibility(level.getTier().equals("free") ? GONE : VISIBLE);
            priceText.setVisibility(level.getTier().equals("diamonds") ? VISIBLE : GONE);
            videoIcon.setVisibility(level.getTier().equals("video") ? VISIBLE : GONE);
            premiumIcon.setVisibility(level.getTier().equals("premium") ? VISIBLE : GONE);
            // For the diamonds tier, version is the price; openLevel compares and spends the same
            // value.
            priceText.setText(String.valueOf(level.getVersion()));

            // The count shows only for the video tier and only when it is not 1: a delta of 3
            // shows "3" beside the video icon, while a delta of 1 shows the icon alone.
            int count = LevelManager.getInstance().getProgressDelta(level);
            if (count == 1) {
                countText.setVisibility(GONE);
            } else {
                countText.setVisibility(level.getTier().equals("video") ? VISIBLE : GONE);
            }
            countText.setText(String.valueOf(count));

            // Same condition openLevel uses to pick the interstitial unlock, so a diamonds tile
            // without a price is the one unlocked that way.
            if (PremiumManager.getInstance().getChangeGemLevelForAdsInterval() > 0 && level.getVersion() == 0 && level.getTier().equals("diamonds")) {
                //hide price text since level will be unlocked because of completed interstitial
                priceContainer.setVisibility(GONE);
                priceText.setVisibility(GONE);
            }
        }
    }

    private void onRootClick(View v) {
        openLevel();
    }

    private boolean onRootLongClick(View v) {
        notifyTagsClick();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * Runs on workerThreads; only the file lookup happens here, and all view work is posted to the
     * main thread.
     */
    private void loadPreviewAsync(ContentItem level) {
        if (level == null) {
            return;
        }
        File previewFile = DataManager.getInstance().getExistingFile(level.getId());
        mainHandler.post(() -> {
            // setLevel nulls level and may rebind the tile while the lookup runs; a stale result
            // is dropped, so a recycled tile never shows another level's picture.
            if (this.level == null || !this.level.getId().equals(level.getId())) {
                return;
            }
            loadPreviewImage(previewFile, level);
        });
    }

    /**
     * With a saved file, the remote base picture goes into imageView and the saved file into
     * imagePreview on top. Without one, marked levels load the server copy into imagePreview, and
     * all others load into imageView with a local-file fallback. Each remote name is id + "." +
     * density bucket + name, e.g. id "a1" at density 2.0 gives "a1.2.0" followed by the name.
     */
    private void loadPreviewImage(File previewFile, ContentItem newLevel) {
        if (previewFile != null) {
            if (reloadBitmap) {
                // Cleared before loading, so only the first load after a color change takes this
                // branch.
                reloadBitmap = false;

                // Ids that parse as a timestamp at or after the cutoff go through loadFromCdn; all
                // others go through loadWithListener.
                if (isTimestampNamed(newLevel.getId())) {
                    ImageLoader2.loadFromCdn(
                        newLevel.getId() + "." + getPreviewFileNamePrefix() + newLevel.getName(),
                        imageView, r -> {
                        });
                } else {
                    ImageLoader2.loadWithListener(
                        newLevel.getId() + "." + getPreviewFileNamePrefix() + newLevel.getName(),
                        imageView, r -> {
                        });
                }

                // Unlike the normal branch, no placeholder is set; ReloadCompletionCallback
                // notifies the listener on success.
                ImageLoader2.loadFile(previewFile, imagePreview, r -> {
                }, new ReloadCompletionCallback(this));
            } else {
                if (isTimestampNamed(newLevel.getId())) {
                    ImageLoader2.loadFromCdn(
                        newLevel.getId() + "." + getPreviewFileNamePrefix() + newLevel.getName(),
                        imageView, r -> {
                        });
                } else {
                    ImageLoader2.loadWithListener(
                        newLevel.getId() + "." + getPreviewFileNamePrefix() + newLevel.getName(),
                        imageView, r -> {
                        });
                }
                // The lambda configures the request: the feather placeholder shows until the saved
                // file arrives, and fading is off.
                ImageLoader2.loadFile(previewFile, imagePreview, r -> {
                    r.placeholder(R.drawable.level_feather).noFade();
                }, new CompletionCallback(this));
            }
        } else if (LevelManager.getInstance().isMarkedInfo(newLevel)) {
            // No saved file, but the level is marked in LevelManager, so the server copy goes
            // straight into the top layer.
            ImageLoader2.loadFromServerWithCallbacks(
                newLevel.getId() + "." + getPreviewFileNamePrefix() + newLevel.getName(),
                imagePreview, r -> {
                }, new DelegateCompletionCallback(this));
        } else {
            // If this request fails, FallbackLoadCallback tries the local level file instead.
            ImageLoader2.loadWithCallbacks(
                newLevel.getId() + "." + getPreviewFileNamePrefix() + newLevel.getName(),
                imageView, r -> {
                    r.placeholder(R.drawable.level_feather).noFade();
                }, new FallbackLoadCallback(this, newLevel));
        }
    }

    /**
     * Locked levels follow the unlock rules for their tier; open levels show the win dialog if
     * marked, otherwise post LevelSelectedEvent. Every accepted tap hides the label and touches
     * the level first.
     */
    public void openLevel() {
        //run after onDestroy - do nothing
        Context context = getContext();
        // Taps that arrive after the activity starts finishing are ignored, so nothing is posted
        // for a closing screen.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        if (level != null && !inProgress) {
            inProgress = true;
            labelView.setVisibility(INVISIBLE);
            LevelManager.getInstance().touchLevel(level.getId());
            if (!isUnlockOpen) {
                // Only unlocked exclusive levels use page counts. A locked exclusive level falls
                // through to the tier checks below and, matching none, posts nothing.
                if ("exclusive".equals(level.getTier()) && !level.isLocked()) {
                    if (level.getPages() == 0) {
                        EventBus.getDefault().post(new ShowPremiumDialogEvent());
                    } else {
                        // Example: 5 diamonds against 8 pages posts NeedMoreDiamondsEvent, while 8
                        // against 8 spends all 8.
                        if (AppPreferences.getDiamonds() < level.getPages()) {
                            EventBus.getDefault().post(new NeedMoreDiamondsEvent(level));
                        } else {
                            Analytics.logEvent(Analytics.AnalyticsEvent.LevelUnlockedByDiamonds);
                            // Same spend-then-complete pair as the diamonds branch below; only the
                            // reason string and the amount source (pages rather than version)
                            // differ.
                            AppPreferences.spendDiamonds("level_exclusive", "content", level.getPages());

                            priceContainer.setVisibility(GONE);
                            LevelManager.getInstance().completeLevel(level, true);
                        }
                    }
                } else {
                    if (!level.getTier().equals("diamonds")) {
                        if (level.getTier().equals("video")) {
                            EventBus.getDefault().post(new UnlockForVideoEvent(level));
                        } else if (level.getTier().equals("premium")) {
                            EventBus.getDefault().post(new ShowPremiumDialogEvent());
                        }
                    } else {
                        // Same condition that hides the price in setLevel and updateLevelBadges.
                        if (PremiumManager.getInstance().getChangeGemLevelForAdsInterval() > 0 && level.getVersion() == 0) {
                            //complete interstitial - unlock level
                            Analytics.logEvent(Analytics.AnalyticsEvent.LevelUnlockedByInterstitial);
                            EventBus.getDefault().post(new UnlockForInterstitialEvent(level));
                        } else {
                            // Example: 10 diamonds against version 10 spends 10, while against
                            // version 12 it posts NeedMoreDiamondsEvent.
                            if (AppPreferences.getDiamonds() >= level.getVersion()) {
                                Analytics.logEvent(Analytics.AnalyticsEvent.LevelUnlockedByDiamonds);
                                AppPreferences.spendDiamonds("level", "content", level.getVersion());

                                priceContainer.setVisibility(GONE);
                                LevelManager.getInstance().completeLevel(level, true);
                            } else {
                                EventBus.getDefault().post(new NeedMoreDiamondsEvent(level));
                            }
                        }
                    }
                }
            } else {
                if (LevelManager.getInstance().isMarkedInfo(level)) {
                    // The dialog's reset callback calls openLevel again; it normally runs after
                    // this pass has already cleared inProgress.
                    new WinDialog2(getContext(), level, new WinDialog2.Callback() {
                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onReset() {
                            openLevel();
                        }
                    }).show();
                } else {
                    // Premium users get completeLevel with false before the selection event is
                    // posted.
                    if (AppPreferences.isPremium()) {
                        LevelManager.getInstance().completeLevel(level, false);
                    }
                    EventBus.getDefault().post(new LevelSelectedEvent(level));
                }
            }

            // Covers only this synchronous pass; what event subscribers do later is not guarded.
            inProgress = false;
        }
    }

    public void notifyTagsClick() {
        if (tagsClickListener != null) {
            // The listener receives null instead of the clicked view, so it must not use its
            // argument.
            tagsClickListener.onClick(null);
        }
    }

    public ContentItem getLevel() {
        return level;
    }

    /**
     * Rebinds the current level after its progress was reset, so the badges and the picture are
     * loaded again without the deleted saved file.
     */
    public void resetLevel() {
        if (level != null) {
            setLevel(level);
        }
    }

    /**
     * The corner family 0 is the rounded family of the Material shape API. Right-hand jigsaw
     * layouts (2, 4) round only the right corners, left-hand ones (1, 3) only the left, and the
     * default rounds all four with preview_radius.
     */
    protected void applyCornerRadius(ShapeableImageView imageView) {
        ShapeAppearanceModel.Builder builder;
        if (layoutType == 2 || layoutType == 4) {
            float cornerRadius = getResources().getDimension(R.dimen.jigsaw_radius);
            // Building from the current model keeps any other shape settings and replaces only the
            // corners.
            builder = imageView.getShapeAppearanceModel().toBuilder()
                .setTopRightCorner(0, cornerRadius)
                .setBottomRightCorner(0, cornerRadius)
                .setTopLeftCorner(0, 0)
                .setBottomLeftCorner(0, 0);
        } else if (layoutType == 1 || layoutType == 3) {
            float cornerRadius = getResources().getDimension(R.dimen.jigsaw_radius);
            builder = imageView.getShapeAppearanceModel().toBuilder()
                .setTopRightCorner(0, 0)
                .setBottomRightCorner(0, 0)
                .setTopLeftCorner(0, cornerRadius)
                .setBottomLeftCorner(0, cornerRadius);
        } else {
            float cornerRadius = getResources().getDimension(R.dimen.preview_radius);
            builder = imageView.getShapeAppearanceModel().toBuilder()
                .setAllCorners(0, cornerRadius);
        }

        imageView.setShapeAppearanceModel(builder.build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllImagesUnlockedChanged(BillingEvent ignoredEvent) {
        // A billing change can flip premium status, so rebinding recomputes isUnlockOpen and the
        // badges.
        if (level != null) {
            setLevel(level);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registered only while attached and unregistered on detach, so detached tiles get no
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);

        super.onDetachedFromWindow();
    }

    /**
     * With no thread mode, EventBus calls this on the posting thread; because setLevel touches
     * views, the event must be posted from the main thread.
     */
    @Subscribe
    public void onLevelUnlockedEvent(LevelUnlockedEvent event) {
        if (level != null && level.getId().equals(event.getLevel().getId())) {
            setLevel(level);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLevelUpdatedEvent(ColorChangedEvent event) {
        // Only attached tiles showing the changed level react.
        if (isAttachedToWindow() && level != null && level.getId().equals(event.getLevelId())) {
            // Set before setLevel, so the load that setLevel starts takes the reload path.
            reloadBitmap = true;
            setLevel(level);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //noinspection SuspiciousNameCombination
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setMenuBoxMode(boolean menuBoxMode) {
        this.menuBoxMode = menuBoxMode;
    }

    /**
     * Uses only the text after the last '/'. It needs at least 23 characters, the pattern width,
     * and keeps the first 23. A parseable name is then compared as a string with a fixed cutoff:
     * zero-padded fixed-width fields make string order match time order. A 12-character name
     * returns false before parsing.
     */
    public boolean isTimestampNamed(String name) {
        String onlyName = name.substring(name.lastIndexOf("/") + 1);
        if (onlyName.length() < 23) return false;
        if (onlyName.length() > 23) {
            onlyName = onlyName.substring(0, 23);
        }
        try {
            simpleDateFormat.parse(onlyName);
            return onlyName.compareTo("2021.04.05_11.14.55.506") >= 0;
        } catch (ParseException pe) {
            return false;
        }
    }

    public void setBitmapLoadedListener(BitmapLoadedListener bitmapLoadedListener) {
        this.bitmapLoadedListener = bitmapLoadedListener;
    }

    /**
     * Clears level first so any in-flight lookup fails its id check, then cancels pending Picasso
     * loads into both layers and blanks them, so no old picture shows.
     */
    public void setLevel(ContentItem levelItem) {
        this.level = null;
        Picasso.get().cancelRequest(imageView);
        Picasso.get().cancelRequest(imagePreview);
        imageView.setImageBitmap(null);
        imagePreview.setImageBitmap(null);

        if (levelItem == null) {
            this.level = null;
        } else {
            // The passed item serves only as an id; the stored level is the one found by that id,
            // and the tile hides if none matches.
            this.level = AmazonApi.getInstance().getLevelById(levelItem.getId());
        }
        if (this.level == null) {
            setVisibility(INVISIBLE);
        } else {
            isUnlockOpen = AppPreferences.isPremium() || this.level.getTier().equals("free") || LevelManager.getInstance().isUnlocked(this.level.getId());
            setVisibility(VISIBLE);

            ContentItem finalLevel = this.level;
            // Captured in a final local because this.level may change before the task runs.
            workerThreads.submit(() -> loadPreviewAsync(finalLevel));

            // Featured levels not yet finished get the "new" label; the enabled-and-unlocked
            // branch below may then replace it or hide it.
            if (this.level.isFeatured() && !LevelManager.getInstance().isFinishedInfo(this.level)) {
                labelView.setVisibility(VISIBLE);
                labelView.setBackgroundResource(R.drawable.label_new);
                labelView.setText("");
            } else {
                labelView.setVisibility(INVISIBLE);
            }

            // Disabled or locked levels set their badges inline and always use menu_box, so
            // menuBoxMode and the exclusive page rules don't apply here.
            if (!this.level.isEnabled() || this.level.isLocked()) {
                if (!isUnlockOpen) {
                    priceContainer.setVisibility(this.level.getTier().equals("free") ? GONE : VISIBLE);
                    priceText.setVisibility(this.level.getTier().equals("diamonds") ? VISIBLE : GONE);
                    videoIcon.setVisibility(this.level.getTier().equals("video") ? VISIBLE : GONE);
                    premiumIcon.setVisibility(this.level.getTier().equals("premium") ? VISIBLE : GONE);
                    priceText.setText(String.valueOf(this.level.getVersion()));

                    Picasso.get().load(R.drawable.menu_box).into(boxIcon);
                    int count = LevelManager.getInstance().getProgressDelta(this.level);
                    if (count == 1) {
                        countText.setVisibility(GONE);
                    } else {
                        countText.setVisibility(levelItem.getTier().equals("video") ? VISIBLE : GONE);
                    }
                    countText.setText(String.valueOf(count));

                    if (PremiumManager.getInstance().getChangeGemLevelForAdsInterval() > 0 && this.level.getVersion() == 0 && this.level.getTier().equals("diamonds")) {
                        //hide price text since level will be unlocked because of completed interstitial
                        priceContainer.setVisibility(GONE);
                        priceText.setVisibility(GONE);
                    }
                } else {
                    priceContainer.setVisibility(GONE);
                    Picasso.get().load(R.drawable.menu_box).into(boxIcon);
                }
            } else {
                // Enabled and unlocked: finished levels lose the label, and others get the
                // exclusive label in place of the "new" one.
                if (LevelManager.getInstance().isFinishedInfo(this.level)) {
                    labelView.setVisibility(INVISIBLE);
                } else {
                    labelView.setVisibility(VISIBLE);
                    labelView.setBackgroundResource(R.drawable.label_art);
                    labelView.setText(R.string.exclusive);
                }

                updateLevelBadges(this.level);
            }
        }
    }

    public void setTagsListener(View.OnClickListener tagsClickListener) {
        this.tagsClickListener = tagsClickListener;
    }

    /**
     * Fired by the Picasso callbacks when a preview load succeeds.
     */
    public interface BitmapLoadedListener {
        void onLoaded();
    }
}
