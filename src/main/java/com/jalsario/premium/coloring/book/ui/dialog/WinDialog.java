/*
 * Shows the reward screen for a finished picture: a rounded preview, a chest whose diamonds fly
 * one at a time into the top bar counter, a particle effect or a replay of the coloring, similar
 * levels, a like toggle and a share menu. The constructor binds the views, writes the bitmap to a
 * shareable PNG in the background and schedules the chest animation. Each flight schedules the
 * next one; the last flight reveals the share button, whose animation starts the particles and
 * then the similar-levels load. Share and download handlers wait for pictureUri from that save and
 * may go through a picture-or-GIF chooser. The dialog joins EventBus shortly after it is shown and
 * releases the bus, the emitters and any child dialogs when it is detached.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.messenger.MessengerUtils;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.game.ColoringProcessView;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Step;
import com.jalsario.premium.coloring.book.ui.adapter.SimilarLevelsAdapter;
import com.jalsario.premium.coloring.book.ui.fragment.GalleryFragment;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;
import com.squareup.picasso.Picasso;

import coloring.ColoringData;

import events.DiamondsChangedEvent;
import events.LikeChangedEvent;
import com.jalsario.premium.coloring.book.event.ShowPremiumDialogEvent;
import events.PermissionGrantedEvent;
import com.jalsario.premium.coloring.book.event.PermissionCheckEvent;
import events.StartSimilarLevelEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.observers.DisposableSingleObserver;

import app.levels.ContentItem;
import item.LevelProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import com.plattysoft.leonids.ParticleSystem;

import repository.LevelProgressManager;

import io.reactivex.Single;

import app.analytics.Analytics;
import app.analytics.AchievementStats;
import com.jalsario.premium.coloring.book.utils.FileUtils;
import app.analytics.AppPreferences;
import app.analytics.ShareHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WinDialog extends AppCompatDialog {

    @BindView(R.id.winRoot)
    ViewGroup winRoot;
    @BindView(R.id.congratulationsGroup)
    Group congratulationsGroup;
    @BindView(R.id.winMessage)
    TextView winMessage;
    @BindView(R.id.previewView)
    ImageView previewView;
    @BindView(R.id.processPreviewBackground)
    View processPreviewBackground;
    @BindView(R.id.processColoringView)
    ColoringProcessView coloringProcessView;
    @BindView(R.id.diamondCount)
    TextView diamondCount;
    @BindView(R.id.chest)
    ImageView chest;
    /**
     * The four flying diamond images. Flights cycle through them by index, so more diamonds than
     * images reuse them in turn. Their count (4) also sets the flight duration and two scheduling
     * delays.
     */
    @BindViews({R.id.animatedImage1, R.id.animatedImage2, R.id.animatedImage3, R.id.animatedImage4})
    List<ImageView> animatedImages;
    @BindView(R.id.shareBg)
    View shareBg;
    @BindView(R.id.shareExpandedBtnsRoot)
    ViewGroup shareExpandedBtnsRoot;
    @BindView(R.id.shareExpandedLabelsRoot)
    ViewGroup shareExpandedLabelsRoot;
    @BindView(R.id.shareBtn)
    FloatingActionButton shareBtn;
    @BindView(R.id.shareLabel)
    TextView shareLabel;
    @BindView(R.id.particleView)
    ViewGroup particleView;
    @BindView(R.id.similarRecyclerView)
    RecyclerView similarRecyclerView;
    @BindView(R.id.similarLabel)
    TextView similarLabel;
    @BindView(R.id.messengerButton)
    View messengerBtn;
    @BindView(R.id.messengerBtnLabel)
    View messengerBtnLabel;
    @BindView(R.id.whatsappButton)
    View whatsappBtn;
    @BindView(R.id.whatsappBtnLabel)
    View whatsappBtnLabel;
    @BindView(R.id.topLayout)
    TopLayout topLayout;
    @BindView(R.id.fullScreenButton)
    View fullScreenBtn;
    @BindView(R.id.winImageDetailsText)
    TextView winImageDetailsText;
    @BindView(R.id.likeBtn)
    ToggleButton likeBtn;
    @BindView(R.id.likeTutorialRoot)
    ViewGroup likeTutorialRoot;

    /**
     * Supplies the random start offsets around the chest for each flying image.
     */
    private final Random random = new Random();

    /**
     * Level being rewarded. It is used for saved steps, likes, effects, similar levels and share
     * statistics.
     */
    private final ContentItem picture;
    /**
     * Passed unchanged to the process view when the coloring replay starts.
     */
    private final ColoringData coloringData;
    /**
     * Chest width in pixels, read in startChestAnimation. It bounds the random start offset of
     * each flying image, so it must be set before the first flight runs.
     */
    private int chestWidth;
    /**
     * Emitters started by startParticleEffects. The list is created right before the share button
     * animation that triggers them and is cancelled on detach.
     */
    private List<ParticleSystem> particles;

    /**
     * Set by any like toggle. It makes onDetachedFromWindow post one LikeChangedEvent however many
     * times the like changed.
     */
    private boolean likeChanged;
    /**
     * Child dialogs are kept so they can be dismissed when this dialog detaches. Neither is left
     * behind after that.
     */
    private DialogGenerateGif generateGifDialog;
    private DialogSharePictureType sharePictureDialog;

    /**
     * Stays null until the background PNG save finishes, and every share or download handler
     * returns early while it is null.
     */
    private Uri pictureUri;
    /**
     * The GIF is generated on demand the first time a GIF share is chosen, then cached here for
     * later shares.
     */
    private Uri gifUri;
    private File pictureFile;
    private File gifFile;

    // 1 while the share menu is animating, 0 otherwise
    private int shareState = 0;
    /**
     * Diamond count before the reward. Each flight shows this value plus the running flight number
     * in the top bar.
     */
    private final int initialDiamonds;

    /**
     * oldDiamonds and newDiamonds set how many images fly: one per diamond gained, with a single
     * flight when the difference is zero or less.
     */
    public WinDialog(Context context, ContentItem picture, Bitmap bitmap, int oldDiamonds, int newDiamonds, ColoringData coloringData) {
        super(context, R.style.AppTheme);
        this.initialDiamonds = oldDiamonds;
        this.coloringData = coloringData;
        // Content must be set before ButterKnife.bind, or the bound views would not exist yet.
        setContentView(R.layout.dialog_win_v2);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fae6df")));
        // Outside touches do nothing, but onBackPressed is overridden to dismiss, so the back key
        // still closes the dialog.
        setCancelable(false);
        ButterKnife.bind(this);

        // Lets content draw under the system bars. The two inset listeners below then pad only
        // where needed.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).hide(WindowInsetsCompat.Type.statusBars());

        // keep the like tutorial below the top inset and the content above the bottom inset
        ViewCompat.setOnApplyWindowInsetsListener(likeTutorialRoot,
                (v, windowInsets) -> {
                    // Pads the tutorial by the display cutout top inset so the sliding banner is
                    // not hidden under a notch.
                    v.setPadding(0, windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout()).top, 0, 0);
                    return windowInsets;
                });
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(),
                (v, windowInsets) -> {
                    // Bottom padding on the decor keeps the buttons above the navigation bar.
                    v.setPadding(0, 0, 0, windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
                    return windowInsets;
                });

        // The messenger button and its label are removed when that app is missing.
        // showShareButtons then skips them because only visible children animate.
        if (!MessengerUtils.INSTANCE.hasMessengerInstalled(App.getInstance())) {
            messengerBtn.setVisibility(View.GONE);
            messengerBtnLabel.setVisibility(View.GONE);
        }

        // This intent is only used to ask PackageManager whether the target package can handle an
        // image send. If nothing resolves, that share button and its label are hidden.
        final Intent targetShareIntent = new Intent(Intent.ACTION_SEND);
        targetShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        targetShareIntent.setType("image/jpeg");
        targetShareIntent.setPackage("com.whatsapp");
        targetShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        targetShareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");
        PackageManager pm = App.getInstance().getPackageManager();
        if (pm.resolveActivity(targetShareIntent, 0) == null) {
            whatsappBtn.setVisibility(View.GONE);
            whatsappBtnLabel.setVisibility(View.GONE);
        }

        topLayout.setAchievementsVisible(false);
        topLayout.setSettingsVisible(false);
        topLayout.setDiscountsVisible(false);

        // Picks one win message at random. An empty array would make nextInt throw.
        String[] messages = App.getInstance().getResources().getStringArray(R.array.win_messages);
        Random numberGenerator = new Random();
        winMessage.setText(messages[numberGenerator.nextInt(messages.length)]);

        Picasso.get().load(R.drawable.chest_v3).into(chest);

        // The reward text stays blank until the first diamond lands. The bar starts at the old
        // total.
        diamondCount.setText("");
        topLayout.setDiamonds(oldDiamonds);

        topLayout.setOnGoPremiumListener(new TopLayout.PremiumListener() {
            @Override
            public boolean onGoPremium() {
                // Going premium only posts an event; showing the premium dialog is left to a
                // subscriber elsewhere.
                EventBus.getDefault().post(new ShowPremiumDialogEvent());
                return false;
            }

            @Override
            public boolean isPremiumHandled() {
                return false;
            }
        });

        // Wraps the finished bitmap with rounded corners. The same bitmap is later saved to a file
        // and opened full screen.
        RoundedBitmapDrawable roundedDrawable =
                RoundedBitmapDrawableFactory.create(App.getInstance().getResources(), bitmap);
        int cornerRadius = App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius);
        roundedDrawable.setCornerRadius(cornerRadius);

        previewView.setImageDrawable(roundedDrawable);
        // The 500 ms delay gives the layout time to measure, since startChestAnimation reads view
        // sizes and on-screen positions.
        previewView.postDelayed(() -> startChestAnimation(newDiamonds, oldDiamonds), 500L);

        this.picture = picture;

        // Tapping the particle layer or the full-screen button opens the same full-size image
        // dialog.
        particleView.setOnClickListener(v -> onParticleViewClick(bitmap, v));
        fullScreenBtn.setOnClickListener(v -> onFullScreenClick(bitmap, v));

        // Registration waits 400 ms (four images × 100) and is skipped if the dialog has closed by
        // then. Until then no bus events, including a sticky StartSimilarLevelEvent, reach this
        // dialog.
        previewView.postDelayed(this::registerToEventBus, animatedImages.size() * 100L);

        saveBitmapToFile(bitmap);

        // A description, if present, is shown first. Otherwise today's finished-image count is
        // shown only on every third image, e.g. 3, 6 or 9; on 4 or 5 the text view is hidden.
        int imagesColored = AppPreferences.incrementTodayImagesFinished();
        if (picture.getDescription() != null && !picture.getDescription().isEmpty()) {
            winImageDetailsText.setText(picture.getDescription());
        } else if (imagesColored % 3 == 0) {
            winImageDetailsText.setText(App.getInstance().getResources().getQuantityString(
                    R.plurals.user_colored_images, imagesColored, imagesColored));
        } else {
            winImageDetailsText.setVisibility(View.GONE);
        }

        // The like lookup runs on the io scheduler. Success means a stored like exists, so the
        // toggle is checked; an error, such as no record, leaves it unchecked.
        LevelProgressManager.getInstance()
                .getLike(picture.getPath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<LevelProgress>() {
                    @Override
                    public void onSuccess(LevelProgress levelProgress) {
                        likeBtn.setChecked(true);
                        // updateLikeButton attaches the change listener after setChecked, so
                        // restoring the saved state does not write it back or set likeChanged.
                        updateLikeButton();
                    }

                    @Override
                    public void onError(Throwable e) {
                        likeBtn.setChecked(false);
                        updateLikeButton();
                    }
                });

        // The preference is set as soon as the tutorial is scheduled. If the dialog closes within
        // the 3 s delay, the tutorial is never seen and is not offered again.
        if (!AppPreferences.isLikeTutorialShown()) {
            previewView.postDelayed(this::showLikeTutorial, 3000L);
            AppPreferences.setLikeTutorialShown(true);
        }
    }

    /**
     * These share helpers are the GIF and picture actions handed to showShareChooser. Each logs
     * the share under its channel label.
     */
    private void shareGifDefault() {
        ShareHelper.shareUri(getContext(), gifUri, null);
        trackShareEvent("Share");
    }

    private void sharePictureDefault() {
        ShareHelper.shareUri(getContext(), pictureUri, null);
        trackShareEvent("Share");
    }

    private void shareGifToWhatsApp() {
        ShareHelper.shareUri(getContext(), gifUri, "com.whatsapp");
        trackShareEvent("WhatsApp");
    }

    private void sharePictureToWhatsApp() {
        ShareHelper.shareUri(getContext(), pictureUri, "com.whatsapp");
        trackShareEvent("WhatsApp");
    }

    /**
     * Non-premium users always get the picture action, with no chooser. Premium users pick GIF or
     * picture; the GIF path reuses a cached gifUri or generates one first, and the chooser is
     * dismissed in either case.
     */
    private void showShareChooser(final ContentItem picture, Runnable gifAction, Runnable pictureAction) {
        if (!AppPreferences.isPremium()) {
            pictureAction.run();
            hideShareButtons();
        } else {
            sharePictureDialog = new DialogSharePictureType(topLayout.getContext(), new DialogSharePictureType.ShareTypeListener() {

                @Override
                public void onCancel() {
                    dismissSharePictureDialog();
                }

                @Override
                public void onGifChosen() {
                    if (gifUri != null) {
                        gifAction.run();
                        hideShareButtons();
                    } else {
                        // Generation runs in its own dialog. On success the URI and file are
                        // cached so later GIF shares skip this step; on error only a toast is
                        // shown and the share menu stays open.
                        generateGifDialog = new DialogGenerateGif(topLayout.getContext(), picture, false, new DialogGenerateGif.GifResultListener() {
                            @Override
                            public void onSuccess(Uri gifUri, File gifFile) {
                                WinDialog.this.gifUri = gifUri;
                                WinDialog.this.gifFile = gifFile;

                                gifAction.run();
                                hideShareButtons();
                            }

                            @Override
                            public void onError() {
                                Toast.makeText(App.getInstance(), R.string.generate_gif_error, Toast.LENGTH_SHORT).show();
                            }
                        });
                        generateGifDialog.show();
                    }
                    // Runs right after the generate dialog opens, without waiting for the GIF, so
                    // only the generation dialog stays on screen.
                    dismissSharePictureDialog();
                }

                @Override
                public void onPictureChosen() {
                    pictureAction.run();
                    dismissSharePictureDialog();
                    hideShareButtons();
                }
            });

            sharePictureDialog.show();
        }
    }

    /**
     * Levels with no saved step of a non-zero type share the fixed name "image.png". Otherwise the
     * file is named after the last path segment, e.g. "animals/cat.png" becomes "cat.png". Returns
     * at once when there is no picture.
     */
    private void saveBitmapToFile(final Bitmap bitmap) {
        if (picture == null) return;
        boolean record = false;
        for (Step s : DataManager.getInstance().getSavedSteps(picture)) {
            if (s.getType() != 0) {
                record = true;
                break;
            }
        }
        final boolean usePicturePath = record;

        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... params) {
                String pictureName;
                if (usePicturePath) {
                    String[] path = picture.getPath().split("/");
                    pictureName = path[path.length - 1];
                } else {
                    pictureName = "image.png";
                }

                File directory = FileUtils.getShareDir();
                // Any old file of the same name is deleted before writing, so a new save always
                // replaces the earlier one.
                directory.mkdirs();
                File pictureFile = new File(directory, pictureName);
                if (pictureFile.exists()) {
                    pictureFile.delete();
                }

                try {
                    FileOutputStream fos = new FileOutputStream(pictureFile);
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    return pictureFile;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // On an IO failure null is returned and onPostExecute leaves pictureUri null,
                // which keeps every share and download button inactive.
                return null;
            }

            @Override
            protected void onPostExecute(File pictureFile) {
                if (pictureFile != null) {
                    WinDialog.this.pictureFile = pictureFile;
                    // Shares go out through a FileProvider content URI for this authority rather
                    // than a raw file path.
                    WinDialog.this.pictureUri = FileProvider.getUriForFile(App.getInstance(), "com.jalsario.fileprovider", pictureFile);
                }
            }
        }.execute();
    }

    /**
     * Each flight starts 100 ms after the previous one begins. Flights overlap, since each lasts
     * 400 ms.
     */
    private void scheduleImageFlight(int startX, int startY,
                                     int viewToX, int viewToY,
                                     int index, int current, int total) {
        previewView.postDelayed(
                () -> animateFlyingImage(startX, startY, index, viewToX, viewToY, current, total),
                100L);

    }

    /**
     * Safe to call when no chooser exists. The field is cleared either way so a stale dialog is
     * never reused.
     */
    private void dismissSharePictureDialog() {
        if (sharePictureDialog != null && sharePictureDialog.isShowing()) {
            sharePictureDialog.dismiss();
        }
        sharePictureDialog = null;
    }

    /**
     * Collapses the menu: the button turns back to 0°, and the backdrop and both groups fade to
     * zero. They are set to GONE only once the fade ends, so they stay drawn while fading.
     */
    private void hideShareButtons() {
        ObjectAnimator btnRotate = ObjectAnimator.ofFloat(shareBtn, "rotation", shareBtn.getRotation(), 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(shareBg, "alpha", shareBg.getAlpha(), 0);
        ObjectAnimator buttonsAlpha = ObjectAnimator.ofFloat(shareExpandedBtnsRoot, "alpha", shareExpandedBtnsRoot.getAlpha(), 0);
        ObjectAnimator labelsAlpha = ObjectAnimator.ofFloat(shareExpandedLabelsRoot, "alpha", shareExpandedLabelsRoot.getAlpha(), 0);

        AnimatorSet animators = new AnimatorSet();
        animators.setDuration(200);
        animators.setInterpolator(new OvershootInterpolator());
        animators.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // shareState blocks shareBtnClick while the collapse is animating.
                shareState = 1;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                shareState = 0;
                shareBg.setVisibility(View.GONE);
                shareExpandedBtnsRoot.setVisibility(View.GONE);
                shareExpandedLabelsRoot.setVisibility(View.GONE);
            }
        });
        animators.playTogether(btnRotate, alpha, buttonsAlpha, labelsAlpha);
        animators.start();
    }

    /**
     * Every share bumps the shared-images stat, and special pictures also bump the exclusive stat;
     * the label names the channel for analytics.
     */
    private void trackShareEvent(String via) {
        AchievementStats.incrementTaskImagesShared();
        if (picture != null && picture.isSpecial()) {
            AchievementStats.incrementExclusiveImageShared();
        }
        Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, via);
    }

    /**
     * Expands the menu: the button turns to -90°, which shareBtnClick reads as the open state, and
     * the backdrop and groups fade in. Only visible children are collected and set to scale 0,
     * then reversed so the last child pops first.
     */
    private void showShareButtons() {
        ObjectAnimator btnRotate = ObjectAnimator.ofFloat(shareBtn, "rotation", shareBtn.getRotation(), -90);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(shareBg, "alpha", shareBg.getAlpha(), 1);
        ObjectAnimator buttonsAlpha = ObjectAnimator.ofFloat(shareExpandedBtnsRoot, "alpha", shareExpandedBtnsRoot.getAlpha(), 1);
        ObjectAnimator labelsAlpha = ObjectAnimator.ofFloat(shareExpandedLabelsRoot, "alpha", shareExpandedLabelsRoot.getAlpha(), 1);

        final List<View> buttons = new ArrayList<>();
        for (int i = 0; i < shareExpandedBtnsRoot.getChildCount(); i++) {
            View child = shareExpandedBtnsRoot.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.setScaleX(0);
                child.setScaleY(0);
                buttons.add(child);
            }
        }
        Collections.reverse(buttons);

        final List<View> labels = new ArrayList<>();
        for (int i = 0; i < shareExpandedLabelsRoot.getChildCount(); i++) {
            View child = shareExpandedLabelsRoot.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.setScaleX(0);
                child.setScaleY(0);
                labels.add(child);
            }
        }
        Collections.reverse(labels);

        AnimatorSet animators = new AnimatorSet();
        animators.setDuration(200);
        animators.setInterpolator(new OvershootInterpolator());
        animators.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                shareState = 1;
                // Containers become visible when the fade starts, not before, so they are
                // invisible until the animation runs.
                shareBg.setVisibility(View.VISIBLE);
                shareExpandedBtnsRoot.setVisibility(View.VISIBLE);
                shareExpandedLabelsRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                shareState = 0;
                // After the fade, buttons and labels pop in staggered by 50 ms. With three visible
                // buttons the delays are 0, 50 and 100 ms, each pop taking 200 ms; labels follow
                // the same sequence alongside them.
                List<Animator> scaleAnimators = new ArrayList<>();
                long delay = 0;
                for (View btn : buttons) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(btn, "scaleX", 0, 1);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(btn, "scaleY", 0, 1);
                    AnimatorSet aset = new AnimatorSet();
                    aset.playTogether(scaleX, scaleY);
                    aset.setStartDelay(delay);
                    scaleAnimators.add(aset);

                    delay += 50;
                }

                delay = 0;
                for (View label : labels) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(label, "scaleX", 0, 1);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(label, "scaleY", 0, 1);
                    AnimatorSet aset = new AnimatorSet();
                    aset.playTogether(scaleX, scaleY);
                    aset.setStartDelay(delay);
                    scaleAnimators.add(aset);

                    delay += 50;
                }

                AnimatorSet scaleSet = new AnimatorSet();
                scaleSet.playTogether(scaleAnimators);
                scaleSet.setDuration(200);
                scaleSet.start();
            }
        });
        animators.playTogether(btnRotate, alpha, buttonsAlpha, labelsAlpha);
        animators.start();
    }

    /**
     * hasGif is true whenever the level has any saved step. That decides whether a share goes
     * straight out or through the chooser.
     */
    private Pair<ContentItem, Boolean> getShareInfo() {
        List<Step> steps = DataManager.getInstance().getSavedSteps(picture);
        boolean hasGif = !steps.isEmpty();
        return new Pair<>(picture, hasGif);
    }

    /**
     * Levels marked like-hidden get no toggle. The listener is set here, after the saved state is
     * applied, so only user taps reach onLikeChanged.
     */
    private void updateLikeButton() {
        if (picture.isLikeHidden()) {
            likeBtn.setVisibility(View.GONE);
        } else {
            likeBtn.setVisibility(View.VISIBLE);
        }

        likeBtn.setOnCheckedChangeListener(this::onLikeChanged);
    }

    /**
     * Called when flight index lands. diamonds is the running flight number, not a delta, so with
     * old 10 the bar reads 11, 12, 13 as the flights land and the text reads +1, +2, +3.
     */
    private void showDiamondsReward(int index, int diamonds) {
        ImageView view = animatedImages.get(index);
        view.setAlpha(0);
        topLayout.setDiamonds(initialDiamonds + diamonds);
        diamondCount.setText(String.format(Locale.getDefault(), "+%d", diamonds));
    }

    /**
     * Runs on the io scheduler from loadSimilarLevelsAsync.
     */
    private List loadSimilarLevels() throws Exception {
        return GalleryFragment.findSimilarLevels(picture);
    }

    /**
     * An empty list leaves the congratulations view in place. Otherwise the swap to the horizontal
     * list is animated by a delayed transition on the root.
     */
    private void showSimilarLevels(List levels) throws Exception {
        if (levels.size() > 0) {
            TransitionManager.beginDelayedTransition(winRoot);
            congratulationsGroup.setVisibility(View.INVISIBLE);

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) similarRecyclerView.getLayoutParams();
            // In portrait the list is limited by the preview height. With a 1000 px preview, max
            // is 600 and min is 300: a list at 700 px is clamped to 600 with its label shown; one
            // at 400 px keeps its height and shows the label only if 600 minus the label height is
            // still at least 300; shorter lists hide the label.
            if (App.getInstance().getResources().getBoolean(R.bool.portrait)) {
                int max = (int) (previewView.getHeight() * 0.6f);
                int min = (int) (previewView.getHeight() * 0.3f);

                if (similarRecyclerView.getHeight() >= max) {
                    lp.height = max;
                    similarLabel.setVisibility(View.VISIBLE);
                } else if (similarRecyclerView.getHeight() >= min && similarRecyclerView.getHeight() < max
                        && max - similarLabel.getHeight() >= previewView.getHeight() * 0.3f) {
                    similarLabel.setVisibility(View.VISIBLE);
                } else {
                    similarLabel.setVisibility(View.GONE);
                }
                similarRecyclerView.setLayoutParams(lp);
            } else {
                similarLabel.setVisibility(View.VISIBLE);
            }

            similarRecyclerView.setHasFixedSize(true);

            similarRecyclerView.setLayoutManager(
                    new LinearLayoutManager(similarRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));

            similarRecyclerView.setAdapter(new SimilarLevelsAdapter(new ArrayList<>(levels)));
            similarRecyclerView.scheduleLayoutAnimation();
        }
    }

    /**
     * The replay takes the preview's place by hiding it; the background view is shown behind the
     * process view.
     */
    private void showColoringProcess() {
        previewView.setVisibility(View.INVISIBLE);
        processPreviewBackground.setVisibility(View.VISIBLE);

        coloringProcessView.setVisibility(View.VISIBLE);
        coloringProcessView.startProcess(picture, coloringData);
    }

    /**
     * Similar levels load off the main thread and errors are only printed. Levels with no effect
     * also get the coloring replay 1.5 s later, so levels with an effect keep the static preview.
     */
    private void loadSimilarLevelsAsync() {
        Single.fromCallable(this::loadSimilarLevels)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSimilarLevels, Throwable::printStackTrace);

        if (picture.getEffect() == null) {
            coloringProcessView.postDelayed(this::showColoringProcess, 1500L);
        }
    }

    /**
     * Each known effect name starts one to three emitters on particleView and keeps them in
     * particles so they can be cancelled on detach. An unknown name starts nothing. The
     * similar-levels load is scheduled in every case.
     */
    private void startParticleEffects() {
        if (picture.getEffect() != null) {
            switch (picture.getEffect()) {
                case "hearts":
                    ParticleSystem heartEmitter = new ParticleSystem(particleView, 12, particleView.getContext().getResources().getDrawable(R.drawable.heart), 3000L)
                            .setFadeOut(1200L)
                            .setFadeIn(1200L)
                            .setScaleOut(1200L)
                            .setScaleIn(1200L);
                    heartEmitter.emitWithGravity(particleView, 0, 3);
                    particles.add(heartEmitter);

                    break;
                case "rays":
                    ParticleSystem ray1 = new ParticleSystem(particleView, 1, particleView.getContext().getResources().getDrawable(R.drawable.ray), 1150L)
                            .setFadeIn(500L)
                            .setFadeOut(500L);

                    ray1.emit(particleView, 0.5f);
                    particles.add(ray1);

                    ParticleSystem ray2 = new ParticleSystem(particleView, 1, particleView.getContext().getResources().getDrawable(R.drawable.ray_2), 1150L)
                            .setFadeIn(500L)
                            .setFadeOut(500L)
                            .setStartTime(1000L);
                    ray2.emit(particleView, 0.5f);
                    particles.add(ray2);

                    break;
                case "sparkle":
                    ParticleSystem sparkle1 = new ParticleSystem(particleView, 12, particleView.getContext().getResources().getDrawable(R.drawable.sparkle), 3000L)
                            .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setScaleRange(0.8f, 1.2f)
                            .setFadeOut(500L)
                            .setFadeIn(500L);
                    sparkle1.emitWithGravity(particleView, 0, 3);
                    particles.add(sparkle1);

                    ParticleSystem sparkle2 = new ParticleSystem(particleView, 12, particleView.getContext().getResources().getDrawable(R.drawable.sparkle_1), 3000L)
                            .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setScaleRange(0.8f, 1.2f)
                            .setFadeOut(500L)
                            .setFadeIn(500L);
                    sparkle2.emitWithGravity(particleView, 0, 3);
                    particles.add(sparkle2);

                    break;
                case "shine":
                    ParticleSystem shine1 = new ParticleSystem(particleView, 8, particleView.getContext().getResources().getDrawable(R.drawable.shine_1), 2000L)
                            .setScaleRange(0.3f, 0.5f)
                            .setFadeOut(400L)
                            .setFadeIn(800L)
                            .setScaleIn(600L);
                    shine1.emitWithGravity(particleView, 0, 2);
                    particles.add(shine1);

                    ParticleSystem shine2 = new ParticleSystem(particleView, 8, particleView.getContext().getResources().getDrawable(R.drawable.shine_2), 2000L)
                            .setScaleRange(0.3f, 0.5f)
                            .setFadeOut(400L)
                            .setFadeIn(800L)
                            .setScaleIn(600L);
                    shine2.emitWithGravity(particleView, 0, 2);
                    particles.add(shine2);

                    ParticleSystem shine3 = new ParticleSystem(particleView, 8, particleView.getContext().getResources().getDrawable(R.drawable.shine_3), 2000L)
                            .setScaleRange(0.3f, 0.5f)
                            .setFadeOut(400L)
                            .setFadeIn(800L)
                            .setScaleIn(600L);
                    shine3.emitWithGravity(particleView, 0, 2);
                    particles.add(shine3);

                    break;
                case "snow_small":

                    ParticleSystem snow3_1 = new ParticleSystem(particleView, 24, particleView.getContext().getResources().getDrawable(R.drawable.snowflake_3), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 1, 1.2f, 128, 255)
                            .setStartTime(30000L)
                            .setRotationSpeedRange(-30, 30);
                    snow3_1.emitWithGravity(particleView, 48, 1, 64);
                    particles.add(snow3_1);

                    ParticleSystem snow3_2 = new ParticleSystem(particleView, 24, particleView.getContext().getResources().getDrawable(R.drawable.snowflake_4), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 1, 1.2f, 128, 255)
                            .setStartTime(30000L)
                            .setRotationSpeedRange(-30, 30);
                    snow3_2.emitWithGravity(particleView, 48, 1, 64);
                    particles.add(snow3_2);

                    break;
                case "snow":

                    ParticleSystem snow1 = new ParticleSystem(particleView, 24, particleView.getContext().getResources().getDrawable(R.drawable.snowflake), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 0.5f, 1.3f, 128, 255)
                            .setStartTime(30000L)
                            .setRotationSpeedRange(-30, 30);
                    snow1.emitWithGravity(particleView, 48, 1, 64);
                    particles.add(snow1);

                    ParticleSystem snow2 = new ParticleSystem(particleView, 24, particleView.getContext().getResources().getDrawable(R.drawable.snowflake_2), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 0.5f, 1.3f, 128, 255)
                            .setStartTime(30000L)
                            .setRotationSpeedRange(-30, 30);
                    snow2.emitWithGravity(particleView, 48, 1, 64);
                    particles.add(snow2);

                    break;
                case "rain":

                    ParticleSystem rain = new ParticleSystem(particleView, 400, particleView.getContext().getResources().getDrawable(R.drawable.drop), 5000L)
                            .setSpeedModuleAndAngleRange(0.1f, 0.35f, 75, 80, 0.2f, 0.5f, 128, 255)
                            .setInitialRotationRange(-12, -12);
                    rain.emitWithGravity(particleView, 48, 75, 100);
                    particles.add(rain);

                    break;
                case "leafs":

                    ParticleSystem leaf1 = new ParticleSystem(particleView, 30, particleView.getContext().getResources().getDrawable(R.drawable.leaf_1), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.3f, 1.2f, 255, 255)
                            .setStartTime(30000L)
                            .setRotationSpeedRange(-30, 30);
                    leaf1.emitWithGravity(particleView, 48, 1, 64);
                    particles.add(leaf1);

                    ParticleSystem leaf2 = new ParticleSystem(particleView, 30, particleView.getContext().getResources().getDrawable(R.drawable.leaf_2), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                            .setStartTime(30000L)
                            .setRotationSpeedRange(-30, 30);
                    leaf2.emitWithGravity(particleView, 48, 1, 64);
                    particles.add(leaf2);

                    break;
                case "petals":

                    ParticleSystem petal1 = new ParticleSystem(particleView, 30, particleView.getContext().getResources().getDrawable(R.drawable.petal), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.3f, 1.2f, 255, 255)
                            .setStartTime(30000L)
                            .setRotationSpeedRange(-30, 30);
                    petal1.emitWithGravity(particleView, 48, 0.5f, 64);
                    particles.add(petal1);

                    ParticleSystem petal2 = new ParticleSystem(particleView, 30, particleView.getContext().getResources().getDrawable(R.drawable.petal_2), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                            .setStartTime(30000L)
                            .setRotationSpeedRange(-30, 30);
                    petal2.emitWithGravity(particleView, 48, 0.5f, 64);
                    particles.add(petal2);

                    ParticleSystem petal3 = new ParticleSystem(particleView, 30, particleView.getContext().getResources().getDrawable(R.drawable.petal_3), 20000L)
                            .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                            .setStartTime(30000L)
                            .setRotationSpeedRange(-30, 30);
                    petal3.emitWithGravity(particleView, 48, 0.5f, 64);
                    particles.add(petal3);

                    break;
                case "stars":

                    ParticleSystem star1 = new ParticleSystem(particleView, 12, particleView.getContext().getResources().getDrawable(R.drawable.star_1), 3000L)
                            .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setFadeOut(500L)
                            .setFadeIn(500L)
                            .setScaleOut(500L)
                            .setScaleIn(500L);
                    star1.emitWithGravity(particleView, 0, 3);
                    particles.add(star1);

                    ParticleSystem star2 = new ParticleSystem(particleView, 12, particleView.getContext().getResources().getDrawable(R.drawable.star_2), 3000L)
                            .setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setFadeOut(500L)
                            .setFadeIn(500L)
                            .setScaleOut(500L)
                            .setScaleIn(500L);
                    star2.emitWithGravity(particleView, 0, 3);
                    particles.add(star2);

                    break;
            }
        }

        // Waits 401 ms, four images × 100 + 1, after the effects start.
        similarRecyclerView.postDelayed(this::loadSimilarLevelsAsync, animatedImages.size() * 100L + 1);
    }

    /**
     * x, y is the chest centre and chestX, chestY the diamond counter target. The start is offset
     * randomly by up to half the chest width each way: with width 100 the offset runs from -50 to
     * +49. The call then schedules the next flight or, after the last, reveals the share button.
     */
    private void animateFlyingImage(int x, int y, int i, int chestX, int chestY, int current, int total) {
        int randX = random.nextInt(chestWidth) + x - chestWidth / 2;
        int randY = random.nextInt(chestWidth) + y - chestWidth / 2;

        animatedImages.get(i).setX(randX);
        animatedImages.get(i).setY(randY);
        animatedImages.get(i).setAlpha(1);
        ViewAnimator.animate(animatedImages.get(i))
                .translationX(chestX)
                .translationY(chestY)
                .alpha(1, 1)
                .interpolator(new LinearInterpolator())
                .onStop(() -> showDiamondsReward(i, current))
                .duration(100L * animatedImages.size())
                .start();

        // current counts flights from 1 and the index wraps around the four images. Six diamonds
        // fly as indices 0, 1, 2, 3, 0, 1.
        if (current < total) {
            int nextI = i + 1;
            if (nextI >= animatedImages.size()) {
                nextI = 0;
            }
            scheduleImageFlight(x, y, chestX, chestY, nextI, current + 1, total);
        } else {
            // The list is created here, before startParticleEffects runs from the reveal's onStop,
            // so onDetachedFromWindow cancels only emitters that were actually started.
            particles = new ArrayList<>();
            ViewAnimator.animate(shareLabel, shareBtn)
                    .startDelay(500L)
                    .duration(300L)
                    .scale(0, 1)
                    .onStop(this::startParticleEffects)
                    .start();
        }
    }

    /**
     * Each toggle stores the new checked state as the like. The flag makes onDetachedFromWindow
     * post one LikeChangedEvent.
     */
    private void onLikeChanged(CompoundButton buttonView, boolean isChecked) {
        // The like store is written right away on each toggle. Only the event that tells other
        // screens is deferred until detach.
        LevelProgressManager.getInstance().setLike(picture.getPath(), isChecked);
        likeChanged = true;
    }

    /**
     * Slides the banner down from one height above its place to its resting position over 500 ms.
     * It is skipped if the dialog has already closed during the 3 s wait.
     */
    private void showLikeTutorial() {
        if (isShowing()) {
            ViewAnimator.animate(likeTutorialRoot)
                    .duration(500L)
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .onStart(this::showLikeTutorialRoot)
                    .onStop(this::scheduleHideTutorial)
                    .translationY(-likeTutorialRoot.getHeight(), 0)
                    .start();
        }
    }

    /**
     * Measures the counter icon and the chest in one coordinate space. API 29+ reads surface
     * coordinates and older versions read screen coordinates, so both points are comparable.
     */
    private void startChestAnimation(int newDiamonds, int oldDiamonds) {
        chestWidth = App.getInstance().getResources().getDimensionPixelSize(R.dimen.chest_width);

        int[] coords = new int[2];
        int sdk = Build.VERSION.SDK_INT;
        View icon = topLayout.getDiamondBox();
        if (sdk >= 29) {
            icon.getLocationInSurface(coords);
        } else {
            icon.getLocationOnScreen(coords);
        }
        // The target is shifted left by a quarter of the image width and centred vertically on the
        // diamond box, so the image lands over the icon.
        final int diamondsX = coords[0] - (animatedImages.get(0).getWidth() / 4);
        final int diamondsY = coords[1] + (topLayout.getDiamondBox().getHeight() / 2) - (animatedImages.get(0).getHeight() / 2);
        if (sdk >= 29) {
            chest.getLocationInSurface(coords);
        } else {
            chest.getLocationOnScreen(coords);
        }
        // Subtracting half the image size puts the image's centre, not its corner, on the chest
        // centre.
        int chestX = coords[0] + (chest.getWidth() / 2) - (animatedImages.get(0).getWidth() / 2);
        int chestY = coords[1] + (chest.getHeight() / 2) - (animatedImages.get(0).getHeight() / 2);
        // The first flight uses image 0 as flight 1. The total is the diamonds gained.
        scheduleImageFlight(chestX, chestY, diamondsX, diamondsY, 0, 1, newDiamonds - oldDiamonds);
    }

    private void onParticleViewClick(Bitmap bitmap, View v) {
        new ViewImageDialog(getContext(), bitmap, false).show();
    }

    private void onFullScreenClick(Bitmap bitmap, View v) {
        new ViewImageDialog(getContext(), bitmap, false).show();
    }

    /**
     * Back is routed to the continue action, which dismisses even though the dialog is not
     * cancelable.
     */
    @Override
    public void onBackPressed() {
        onContinueClick();
    }

    @OnClick
    void onContinueClick() {
        dismiss();
    }

    /**
     * Cleanup on detach: leave the bus, post the pending like event once, stop and clear emitters,
     * empty particleView and dismiss child dialogs, then let the superclass run.
     */
    @Override
    public void onDetachedFromWindow() {
        // The registration check is needed because registerToEventBus skips registering if the
        // dialog closed within its delay.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (likeChanged) {
            likeChanged = false;
            EventBus.getDefault().post(new LikeChangedEvent());
        }

        if (particles != null) {
            for (ParticleSystem emitter : particles) {
                emitter.cancel();
            }
            particles.clear();
        }
        particleView.removeAllViews();

        dismissSharePictureDialog();
        if (generateGifDialog != null && generateGifDialog.isShowing()) {
            generateGifDialog.dismiss();
        }
        generateGifDialog = null;

        super.onDetachedFromWindow();
    }

    /**
     * Only events after registration arrive. The value replaces the count the flights have been
     * showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiamondsChangedEvent(DiamondsChangedEvent event) {
        topLayout.setDiamonds(event.getDiamonds());
    }

    /**
     * Below Android Q without write permission, the handler only posts a permission request and
     * returns. A later PermissionGrantedEvent calls it again. After that it waits for pictureUri,
     * then saves the PNG directly or offers the picture-or-GIF chooser.
     */
    @OnClick
    void onDownloadButton() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && App.getInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(new PermissionCheckEvent(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}));
            return;
        }

        if (pictureUri == null) return;
        Pair<ContentItem, Boolean> params = getShareInfo();
        final ContentItem picture = params.first;
        boolean hasGif = params.second;
        if (hasGif) {
            showShareChooser(picture, this::downloadGif, this::downloadPicture);
        } else {
            ShareHelper.saveFileToGallery(pictureFile);
            Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Download");
        }
    }

    /**
     * Like the other GIF actions, this runs only after showShareChooser has set gifFile or
     * generated it.
     */
    private void downloadGif() {
        ShareHelper.saveFileToGallery(gifFile);
        Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Download");
    }

    private void downloadPicture() {
        ShareHelper.saveFileToGallery(pictureFile);
        Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Download");
    }

    /**
     * Same routing as the other share buttons: no action before the PNG is saved, a chooser when
     * steps exist, otherwise the picture goes straight to the feed-post helper.
     */
    @OnClick
    void onFacebookButton() {
        if (pictureUri == null) return;
        Pair<ContentItem, Boolean> params = getShareInfo();
        final ContentItem picture = params.first;
        boolean hasGif = params.second;
        if (hasGif) {
            showShareChooser(picture, this::shareGifToFacebook, () -> sharePictureToFacebook(picture));
        } else {
            ShareHelper.shareUriPost(picture, pictureUri);
            trackShareEvent("Facebook");
        }
    }

    private void shareGifToFacebook() {
        ShareHelper.shareMediaPost(gifUri);
        trackShareEvent("Facebook");
    }

    private void sharePictureToFacebook(ContentItem picture) {
        ShareHelper.shareUriPost(picture, pictureUri);
        trackShareEvent("Facebook");
    }

    /**
     * The GIF goes to the story helper while the picture goes to the feed helper, both under the
     * same analytics label.
     */
    @OnClick
    void onInstagramButton() {
        if (pictureUri == null) return;
        Pair<ContentItem, Boolean> params = getShareInfo();
        final ContentItem picture = params.first;
        boolean hasGif = params.second;
        if (hasGif) {
            showShareChooser(picture, this::shareGifToInstagram, this::sharePictureToInstagram);
        } else {
            ShareHelper.shareUriToInstagramFeed(getContext(), pictureUri);
            trackShareEvent("Instagram");
        }
    }

    private void shareGifToInstagram() {
        ShareHelper.shareToInstagramStory(getContext(), gifUri);
        trackShareEvent("Instagram");
    }

    private void sharePictureToInstagram() {
        ShareHelper.shareUriToInstagramFeed(getContext(), pictureUri);
        trackShareEvent("Instagram");
    }

    /**
     * Targets the package named below. The button is only visible when the messenger app was found
     * in the constructor.
     */
    @OnClick
    void onMessengerClick() {
        if (pictureUri == null) return;
        Pair<ContentItem, Boolean> params = getShareInfo();
        final ContentItem picture = params.first;
        boolean hasGif = params.second;
        if (hasGif) {
            showShareChooser(picture, this::shareGifToMessenger, this::sharePictureToMessenger);
        } else {
            ShareHelper.shareUri(getContext(), pictureUri, "com.facebook.orca");
            trackShareEvent("Messenger");
        }
    }

    private void shareGifToMessenger() {
        ShareHelper.shareUri(getContext(), gifUri, "com.facebook.orca");
        trackShareEvent("Messenger");
    }

    private void sharePictureToMessenger() {
        ShareHelper.shareUri(getContext(), pictureUri, "com.facebook.orca");
        trackShareEvent("Messenger");
    }

    /**
     * Retries the download after a grant. It is delivered only while this dialog is registered on
     * the bus.
     */
    @Subscribe
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
        onDownloadButton();
    }

    /**
     * Alpha is 1 only once the expand fade has finished, so taps during a fade are ignored.
     */
    @OnClick
    void onShareBgClick() {
        if (shareBg.getAlpha() == 1) {
            hideShareButtons();
        }
    }

    /**
     * The chooser is used when saved steps exist; otherwise the picture is sent to the system
     * share with no target package.
     */
    @OnClick
    void onShareButton() {
        if (pictureUri == null) return;
        Pair<ContentItem, Boolean> params = getShareInfo();
        final ContentItem picture = params.first;
        boolean hasGif = params.second;
        if (hasGif) {
            showShareChooser(picture, this::shareGifDefault, this::sharePictureDefault);
        } else {
            ShareHelper.shareUri(getContext(), pictureUri, null);
            trackShareEvent("Share");
        }
    }

    /**
     * Sticky, so a matching event posted before registration is delivered on register and closes
     * the dialog at once.
     */
    @Subscribe(sticky = true)
    public void onStartSimilarLevelEvent(StartSimilarLevelEvent event) {
        onContinueClick();
    }

    /**
     * The button exists only if the package check in the constructor resolved an activity.
     */
    @OnClick
    void onWhatsAppClick() {
        if (pictureUri == null) return;
        Pair<ContentItem, Boolean> params = getShareInfo();
        final ContentItem picture = params.first;
        boolean hasGif = params.second;
        if (hasGif) {
            showShareChooser(picture, this::shareGifToWhatsApp, this::sharePictureToWhatsApp);
        } else {
            ShareHelper.shareUri(getContext(), pictureUri, "com.whatsapp");
            trackShareEvent("WhatsApp");
        }
    }

    /**
     * Ignored until the button is fully opaque or while a menu animation runs (shareState 1). Any
     * non-zero rotation means the menu is open, so the tap collapses it.
     */
    @OnClick
    void shareBtnClick() {
        if (shareBtn.getAlpha() < 1) return;
        if (shareState == 1) return;

        if (shareBtn.getRotation() != 0) {
            hideShareButtons();
        } else {
            showShareButtons();
        }
    }

    private void showLikeTutorialRoot() {
        likeTutorialRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Runs when the slide-up ends. The banner stays VISIBLE but sits one height above its place.
     */
    private void showTutorialRootAgain() {
        likeTutorialRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Registers only if the dialog is still showing after the delay, which is why
     * onDetachedFromWindow checks before unregistering.
     */
    private void registerToEventBus() {
        if (isShowing()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reverses the slide-in over 500 ms. It is skipped if the dialog has closed during the 6 s
     * wait.
     */
    private void hideLikeTutorial() {
        if (isShowing()) {
            ViewAnimator.animate(likeTutorialRoot)
                    .duration(500L)
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .onStop(this::showTutorialRootAgain)
                    .translationY(0, -likeTutorialRoot.getHeight())
                    .start();
        }
    }

    /**
     * The banner stays in place 6 s after sliding in before it slides away.
     */
    private void scheduleHideTutorial() {
        previewView.postDelayed(this::hideLikeTutorial, 6000L);
    }
}
