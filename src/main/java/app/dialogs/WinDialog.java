/*
 * Shows a full-screen dialog after a picture is finished: earned diamonds fly from the chest to
 * the counter, then the share button fades in, a particle effect picked by the picture title
 * starts, and related pictures load. While that runs, the finished bitmap is written to a PNG in
 * the background, and every share or download action waits for the resulting content URI. For
 * pictures with saved steps, those actions go through runWithPaywall, which can export a GIF and
 * cache its URI for later shares. Event-bus registration is deferred until the dialog is showing
 * and undone in onDetachedFromWindow, which also stops effects, closes child dialogs and reports
 * favourite changes.
 */
package app.dialogs;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import areas.AreaResult;

import app.adapters.LevelAdapter;
import app.analytics.AchievementStats;
import app.analytics.Analytics;
import app.analytics.AppFiles;
import app.analytics.AppPreferences;
import app.analytics.PremiumManager;
import app.analytics.ShareHelper;
import app.levels.ContentItem;
import app.levels.LevelManager;
import app.ui.binding.DialogWinBinding;
import app.ui.fragment.GalleryFragment;

import androidx.transition.TransitionManager;

import com.plattysoft.leonids.ParticleSystem;

import com.facebook.messenger.MessengerUtils;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Step;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;
import com.squareup.picasso.Picasso;

import com.github.florent37.viewanimator.ViewAnimator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.DiamondsChangedEvent;
import events.FinishGameActivityEvent;
import events.PermissionGrantedEvent;
import com.jalsario.premium.coloring.book.event.PermissionCheckEvent;
import events.LikeChangedEvent;
import events.StartSimilarLevelEvent;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WinDialog extends AppCompatDialog {
    private final DialogWinBinding binding;
    /**
     * Assigned in the constructor before saveBitmapToFile reads it; most methods dereference it
     * without a null check, so only saveBitmapToFile and trackShare tolerate a null item.
     */
    private final ContentItem picture;
    /**
     * The four icon views that carry diamonds; animateDiamond cycles through them by index, so at
     * most four diamonds are on screen at once.
     */
    private final List<ImageView> iconViews = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Holds the starting balance and is not changed after construction, so showDiamondReward adds
     * the current step number to this fixed base.
     */
    private int diamondCount;
    /**
     * Read from a dimension resource in flyDiamondsToChest and used as the spread of random start
     * points around the chest; it must be positive for Random.nextInt.
     */
    private int chestWidth;
    /**
     * Stays null until the last diamond is scheduled, where animateDiamond creates it just before
     * startEffects fills it; onDetachedFromWindow cancels whatever it holds.
     */
    private List<ParticleSystem> particleEffects;
    /**
     * Set when the favourite checkbox changes so that a single LikeChangedEvent is posted when the
     * dialog detaches.
     */
    private boolean settingsChanged;
    /**
     * Set on the main thread only after the background PNG write succeeds; until then every share
     * and download handler returns without doing anything.
     */
    private Uri imageUri;
    /**
     * Null until a GIF export succeeds; after that, runWithPaywall reuses it instead of exporting
     * again.
     */
    private Uri gifUri;
    private File imageFile;
    private File gifFile;
    /**
     * The paywall options dialog; dismissPromoDialog closes it and clears the reference, and so
     * does detach.
     */
    private OptionsDialog promoDialog;
    /**
     * The GIF export dialog, kept so onDetachedFromWindow can dismiss it if it is still showing.
     */
    private VideoExportDialog gifDialog;
    private final AreaResult levelInfo;
    /**
     * Written by the expand and collapse animator listeners and read by toggleShareMenu to ignore
     * taps while either set runs.
     */
    private int animationState = 0; //0 - idle, 1 - in_animation

    /**
     * startDiamondCount is the balance before the reward and diamondCount the balance after it;
     * their difference is the number of diamond steps flown. The constructor wires the views at
     * once and defers the diamond flight, event registration and like tutorial with postDelayed on
     * previewView.
     */
    public WinDialog(Context context, ContentItem picture,
                     Bitmap imageBitmap, int startDiamondCount, int diamondCount, AreaResult info) {
        super(context, R.style.AppTheme);
        // Only the starting balance is stored; the final balance reaches the diamond flight
        // through the lambda parameter below.
        this.diamondCount = startDiamondCount;
        this.levelInfo = info;
        binding = DialogWinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fae6df")));
        // Blocks touch-outside cancelling; the back key still closes the dialog because
        // onBackPressed calls dismiss directly.
        setCancelable(false);

        iconViews.add(binding.animatedImage1);
        iconViews.add(binding.animatedImage2);
        iconViews.add(binding.animatedImage3);
        iconViews.add(binding.animatedImage4);

        // Draws edge to edge with the status bar hidden; the two inset listeners below then pad
        // the tutorial header for the display cutout and the decor view for the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars());

        ViewCompat.setOnApplyWindowInsetsListener(binding.likeTutorialRoot, WinDialog::applyTopInset);
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), WinDialog::applyBottomInset);

        // The messenger button and its label are removed when the app is not installed;
        // expandShareMenu only animates VISIBLE children, so hidden buttons take no stagger slot.
        if (!MessengerUtils.INSTANCE.hasMessengerInstalled(App.getInstance())) {
            binding.messengerButton.setVisibility(View.GONE);
            binding.messengerBtnLabel.setVisibility(View.GONE);
        }
        // This intent is never started; it is resolved only to test whether an activity in that
        // package can take an image send, and the WhatsApp button and label are hidden when none
        // can.
        final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/jpeg");
        shareIntent.setPackage("com.whatsapp");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");
        PackageManager manager = App.getInstance().getPackageManager();
        ResolveInfo info1 = manager.resolveActivity(shareIntent, 0);
        if (info1 == null) {
            binding.whatsappButton.setVisibility(View.GONE);
            binding.whatsappBtnLabel.setVisibility(View.GONE);
        }

        // Only the diamond counter of the top bar is used here; the other header actions are
        // turned off.
        binding.topLayout.setAchievementsVisible(false);
        binding.topLayout.setSettingsVisible(false);
        binding.topLayout.setDiscountsVisible(false);

        String[] messages = App.getInstance().getResources().getStringArray(R.array.win_messages);
        // Picks one entry of the string array uniformly at random for the headline.
        binding.winMessageText.setText(messages[new Random().nextInt(messages.length)]);

        Picasso.get().load(R.drawable.chest_v3).into(binding.chest);

        // Left empty until the first diamond lands and showDiamondReward writes "+1".
        binding.diamondCount.setText("");
        binding.topLayout.setDiamonds(startDiamondCount);
        binding.topLayout.setOnGoPremiumListener(new TopLayout.PremiumListener() {
            @Override
            public boolean onGoPremium() {
                // Closes the game over the shop that TopLayout has opened; returning false leaves
                // any further handling of the tap to TopLayout.
                EventBus.getDefault().post(new FinishGameActivityEvent());
                return false;
            }

            @Override
            public boolean isPremiumHandled() {
                return false;
            }
        });

        // Shows the finished bitmap with rounded corners; the same bitmap is also what
        // saveBitmapToFile writes and what the preview click handlers pass on.
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(App.getInstance().getResources(), imageBitmap);
        bitmapDrawable.setCornerRadius(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius));
        binding.previewView.setImageDrawable(bitmapDrawable);

        // Inside this lambda diamondCount is the constructor parameter, the final balance, not the
        // field. The 500 ms delay lets layout finish so flyDiamondsToChest reads real view sizes
        // and positions.
        binding.previewView.postDelayed(() -> flyDiamondsToChest(diamondCount, startDiamondCount), 500);

        // Must stay before saveBitmapToFile below, which reads the field rather than the
        // parameter.
        this.picture = picture;

        // Both the particle overlay and the process preview frame open the same ShareDialog with
        // the finished bitmap.
        binding.particleView.setOnClickListener(v -> showPreviewDialog(imageBitmap, v));
        binding.processPreviewFrame.setOnClickListener(v -> showLargePreview(imageBitmap, v));

        // Waits 400 ms (100 ms times four icons) and then registers only if the dialog is still
        // showing, so a dialog closed early never subscribes.
        binding.previewView.postDelayed(this::registerForEvents, 100 * iconViews.size());
        // Starts the asynchronous PNG write; share and download actions stay inert until it sets
        // imageUri.
        saveBitmapToFile(imageBitmap);

        // The returned value is the count including this picture, and it drives the every-third
        // message below.
        int finishedProgressImagesToday = AppPreferences.incrementTodayImagesFinished();

        // A non-empty description always wins; otherwise the plural message appears only when
        // today's count is a multiple of three, for example on the 3rd or 6th finished picture but
        // not the 7th.
        if (picture.getDescription() != null && !picture.getDescription().isEmpty()) {
            binding.winImageDetailsText.setText(picture.getDescription());
        } else {
            if (finishedProgressImagesToday % 3 == 0) {
                String item = App.getInstance().getResources().getQuantityString(R.plurals.user_colored_images, finishedProgressImagesToday, finishedProgressImagesToday);
                binding.winImageDetailsText.setText(item);
            } else {
                binding.winImageDetailsText.setVisibility(View.GONE);
            }
        }

        // The checked state is set before setupFavoriteCheckbox attaches the listener, so
        // restoring it does not fire onFavoriteChanged or mark settingsChanged.
        binding.likeBtn.setChecked(LevelManager.getInstance().isMarked(picture.getId()));
        setupFavoriteCheckbox();

        // The like tutorial is shown once ever: the flag is saved now, the header slides in after
        // 3 s, and slideHeaderIn schedules its slide-out 6 s after it lands.
        if (!AppPreferences.isLikeTutorialShown()) {
            binding.previewView.postDelayed(this::slideHeaderIn, 3000);
            AppPreferences.setLikeTutorialShown(true);
        }
        // The close and continue buttons both just dismiss; all cleanup happens in
        // onDetachedFromWindow.
        binding.closeButton.setOnClickListener(this::onCloseClick);
        binding.continueButton.setOnClickListener(this::onCloseClick);
        binding.facebookButton.setOnClickListener(this::onFacebookClick);
        binding.instagramButton.setOnClickListener(this::onInstagramClick);
        binding.shareButton.setOnClickListener(this::onShareButtonClick);
        binding.downloadButton.setOnClickListener(this::onDownloadButtonClick);
        binding.messengerButton.setOnClickListener(this::onMessengerClick);
        binding.whatsappButton.setOnClickListener(this::onWhatsappClick);
        // shareBtn opens and closes the share menu, and tapping the dimmed background closes it
        // only when fully open.
        binding.shareBtn.setOnClickListener(this::onMenuToggleClick);
        binding.shareBg.setOnClickListener(this::onHideSharesClick);
    }

    private void onMenuToggleClick(View v) {
        toggleShareMenu();
    }

    private void onHideSharesClick(View v) {
        hideShareButtons();
    }

    /**
     * Works out start and target points for the flying icons from on-screen positions, then starts
     * the chain of diamond steps at icon 0 and step 1. The size of icon 0 is used for every icon,
     * so the four icons are expected to match in size.
     */
    private void flyDiamondsToChest(int diamondCount, int startDiamondCount) {
        chestWidth = App.getInstance().getResources().getDimensionPixelSize(R.dimen.chest_width);
        int[] viewLoc = new int[2];
        // On Android Q and newer the position is taken relative to the window surface, on older
        // versions relative to the screen; the same choice is made for the chest so both points
        // share a frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.topLayout.getDiamondBox().getLocationInSurface(viewLoc);
        } else {
            binding.topLayout.getDiamondBox().getLocationOnScreen(viewLoc);
        }
        // The target sits a quarter icon width left of the diamond box and is centred on its
        // height; the same array is reused below for the chest.
        int diamondX = viewLoc[0] - iconViews.get(0).getWidth() / 4;
        int diamondY = viewLoc[1] + binding.topLayout.getDiamondBox().getHeight() / 2 - iconViews.get(0).getHeight() / 2;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.chest.getLocationInSurface(viewLoc);
        } else {
            binding.chest.getLocationOnScreen(viewLoc);
        }

        // Centres an icon on the chest; animateDiamond then scatters each start point up to half a
        // chest width around this centre.
        int chestX = viewLoc[0] + binding.chest.getWidth() / 2 - iconViews.get(0).getWidth() / 2;
        int chestY = viewLoc[1] + binding.chest.getHeight() / 2 - iconViews.get(0).getHeight() / 2;
        // The step count is the number of diamonds earned; for example, 10 before and 13 after
        // gives three steps, so the counter ends at 13.
        scheduleFlyDiamond(chestX, chestY, diamondX, diamondY, 0, 1, diamondCount - startDiamondCount);
    }

    private void showPreviewDialog(Bitmap imageBitmap, View v) {
        new ShareDialog(getContext(), imageBitmap, false).show();
    }

    private void showLargePreview(Bitmap imageBitmap, View v) {
        new ShareDialog(getContext(), imageBitmap, false).show();
    }

    /**
     * Runs from a delayed post, so the isShowing check keeps a dismissed dialog from subscribing;
     * onDetachedFromWindow unregisters only when registered.
     */
    private void registerForEvents() {
        if (isShowing()) {
            EventBus.getDefault().register(this);
        }
    }

    private void prepareHeaderSlideIn() {
        binding.likeTutorialRoot.setVisibility(View.VISIBLE);
    }

    private void resetHeaderVisibility() {
        binding.likeTutorialRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the tutorial header up by its own height; the check matters because this runs 6 s
     * after a delayed post, when the dialog may already be gone.
     */
    private void slideHeaderOut() {
        if (isShowing()) {
            ViewAnimator.animate(binding.likeTutorialRoot)
                    .duration(500)
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .onStop(this::resetHeaderVisibility)
                    .translationY(0, -binding.likeTutorialRoot.getHeight())
                    .start();
        }
    }

    /**
     * Keeps the header on screen for 6 s after it slides in before hiding it again.
     */
    private void scheduleHeaderHide() {
        binding.previewView.postDelayed(this::slideHeaderOut, 6000);
    }

    /**
     * Reached only through runWithPaywall after a GIF has been exported, so gifFile is set by
     * then.
     */
    private void downloadGif() {
        ShareHelper.saveFileToGallery(gifFile);
        Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Download");
    }

    private void downloadImage() {
        ShareHelper.saveFileToGallery(imageFile);
        Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Download");
    }

    /**
     * The GIF variants below read gifUri, which runWithPaywall guarantees is set before it runs
     * any of them; the image variants read imageUri, checked by each share entry point.
     */
    private void shareGifToFacebook() {
        ShareHelper.shareMediaPost(gifUri);
        trackShare("Facebook");
    }

    /**
     * Takes the picture explicitly because the Facebook post helper receives the item together
     * with the image URI.
     */
    private void shareImageToFacebook(ContentItem picture) {
        ShareHelper.shareUriPost(picture, imageUri);
        trackShare("Facebook");
    }

    private void shareGifToInstagram() {
        ShareHelper.shareToInstagramStory(getContext(), gifUri);
        trackShare("Instagram");
    }

    private void shareImageToInstagram() {
        ShareHelper.shareUriToInstagramFeed(getContext(), imageUri);
        trackShare("Instagram");
    }

    /**
     * The package name limits the share to the Messenger app; the generic variants pass null to
     * let the user choose a target.
     */
    private void shareGifToMessenger() {
        ShareHelper.shareUri(getContext(), gifUri, "com.facebook.orca");
        trackShare("Messenger");
    }

    private void shareImageToMessenger() {
        ShareHelper.shareUri(getContext(), imageUri, "com.facebook.orca");
        trackShare("Messenger");
    }

    private void shareGifGeneric() {
        ShareHelper.shareUri(getContext(), gifUri, null);
        trackShare("Share");
    }

    private void shareImageGeneric() {
        ShareHelper.shareUri(getContext(), imageUri, null);
        trackShare("Share");
    }

    private void shareGifToWhatsapp() {
        ShareHelper.shareUri(getContext(), gifUri, "com.whatsapp");
        trackShare("WhatsApp");
    }

    private void shareImageToWhatsapp() {
        ShareHelper.shareUri(getContext(), imageUri, "com.whatsapp");
        trackShare("WhatsApp");
    }

    /**
     * Saves the picture to the gallery, going through the paywall for pictures with saved steps.
     * Unlike the share paths it logs the analytics event itself and does not count toward share
     * achievements.
     */
    private void downloadFile() {
        // Below Android Q, writing to shared storage needs the runtime permission; the request is
        // delegated through a PermissionCheckEvent, and onPermissionGrantedEvent calls this method
        // again once it is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && App.getInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(new PermissionCheckEvent(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}));
            return;
        }

        // Nothing can be saved until the background PNG write has finished and set imageUri.
        if (imageUri == null) {
            return;
        }
        Pair<ContentItem, Boolean> itemPair = getPictureHasSteps();
        ContentItem picture = itemPair.first;
        boolean hasSteps = itemPair.second;

        if (hasSteps) {
            runWithPaywall(picture, this::downloadGif, this::downloadImage);
        } else {
            // The direct path neither collapses the share menu nor calls trackShare, whereas
            // runWithPaywall collapses it after running an action.
            ShareHelper.saveFileToGallery(imageFile);
            Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Download");
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onFacebookClick(View v) {
        shareToFacebook();
    }

    private void onInstagramClick(View v) {
        shareToInstagram();
    }

    /**
     * Each share entry point follows the same shape: return while the PNG is not ready, then offer
     * GIF or image through the paywall when the picture has saved steps, else share the image at
     * once.
     */
    private void shareToFacebook() {
        if (imageUri == null) {
            return;
        }
        Pair<ContentItem, Boolean> itemPair = getPictureHasSteps();
        ContentItem picture = itemPair.first;
        boolean hasSteps = itemPair.second;

        if (hasSteps) {
            runWithPaywall(picture, this::shareGifToFacebook, () -> shareImageToFacebook(picture));
        } else {
            // This direct branch leaves the share menu open; only the paywall path collapses it.
            ShareHelper.shareUriPost(picture, imageUri);
            trackShare("Facebook");
        }
    }

    private void shareToInstagram() {
        if (imageUri == null) {
            return;
        }
        Pair<ContentItem, Boolean> itemPair = getPictureHasSteps();
        ContentItem picture = itemPair.first;
        boolean hasSteps = itemPair.second;

        if (hasSteps) {
            runWithPaywall(picture, this::shareGifToInstagram, this::shareImageToInstagram);
        } else {
            ShareHelper.shareUriToInstagramFeed(getContext(), imageUri);
            trackShare("Instagram");
        }
    }

    private void shareToMessenger() {
        if (imageUri == null) {
            return;
        }

        Pair<ContentItem, Boolean> itemPair = getPictureHasSteps();
        ContentItem picture = itemPair.first;
        boolean hasSteps = itemPair.second;

        if (hasSteps) {
            runWithPaywall(picture, this::shareGifToMessenger, this::shareImageToMessenger);
        } else {
            ShareHelper.shareUri(getContext(), imageUri, "com.facebook.orca");
            trackShare("Messenger");
        }
    }

    private void onShareButtonClick(View v) {
        shareToGeneric();
    }

    private void onDownloadButtonClick(View v) {
        downloadFile();
    }

    private void onMessengerClick(View v) {
        shareToMessenger();
    }

    /**
     * The background alpha is exactly 1 only after the expand animation has finished, so taps
     * during a half-open menu are ignored here.
     */
    private void hideShareButtons() {
        if (binding.shareBg.getAlpha() == 1f) {
            collapseShareMenu();
        }
    }

    private void shareToGeneric() {
        if (imageUri == null) {
            return;
        }

        Pair<ContentItem, Boolean> itemPair = getPictureHasSteps();
        ContentItem picture = itemPair.first;
        boolean hasSteps = itemPair.second;

        if (hasSteps) {
            runWithPaywall(picture, this::shareGifGeneric, this::shareImageGeneric);
        } else {
            ShareHelper.shareUri(getContext(), imageUri, null);
            trackShare("Share");
        }
    }

    /**
     * Safe to call repeatedly; the field is cleared even when the dialog was already closed.
     */
    private void dismissPromoDialog() {
        if (promoDialog != null && promoDialog.isShowing()) {
            promoDialog.dismiss();
        }
        promoDialog = null;
    }

    private void onWhatsappClick(View v) {
        shareToWhatsapp();
    }

    private void shareToWhatsapp() {
        if (imageUri == null) {
            return;
        }

        Pair<ContentItem, Boolean> itemPair = getPictureHasSteps();
        ContentItem picture = itemPair.first;
        boolean hasSteps = itemPair.second;

        if (hasSteps) {
            runWithPaywall(picture, this::shareGifToWhatsapp, this::shareImageToWhatsapp);
        } else {
            ShareHelper.shareUri(getContext(), imageUri, "com.whatsapp");
            trackShare("WhatsApp");
        }
    }

    /**
     * Animates from the current rotation and alpha values, so a collapse can start from any state.
     * The views become GONE only at the end, leaving them visible while they fade.
     */
    private void collapseShareMenu() {
        ObjectAnimator rotateButtonAnimator = ObjectAnimator.ofFloat(binding.shareBtn, "rotation", binding.shareBtn.getRotation(), 0f);
        ObjectAnimator hideBackgroundAnimator = ObjectAnimator.ofFloat(binding.shareBg, "alpha", binding.shareBg.getAlpha(), 0f);
        ObjectAnimator hideButtonsAnimator = ObjectAnimator.ofFloat(binding.shareExpandedBtnsRoot, "alpha", binding.shareExpandedBtnsRoot.getAlpha(), 0f);
        ObjectAnimator hideLabelsAnimator = ObjectAnimator.ofFloat(binding.shareExpandedLabelsRoot, "alpha", binding.shareExpandedLabelsRoot.getAlpha(), 0f);

        AnimatorSet collapseAnimatorSet = new AnimatorSet();
        collapseAnimatorSet.setDuration(200);
        collapseAnimatorSet.setInterpolator(new OvershootInterpolator());
        // animationState goes to 1 for the run and back to 0 at the end, which toggleShareMenu
        // uses to ignore taps in between.
        collapseAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animationState = 1;
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                super.onAnimationEnd(animation);
                animationState = 0;
                binding.shareBg.setVisibility(View.GONE);
                binding.shareExpandedBtnsRoot.setVisibility(View.GONE);
                binding.shareExpandedLabelsRoot.setVisibility(View.GONE);
            }
        });
        collapseAnimatorSet.playTogether(rotateButtonAnimator, hideBackgroundAnimator, hideButtonsAnimator, hideLabelsAnimator);
        collapseAnimatorSet.start();
    }

    /**
     * Chooses the menu direction from the share button's rotation: 0 means closed and expands to
     * -90 degrees, any other angle collapses back to 0.
     */
    private void toggleShareMenu() {
        // Ignores taps until the share button is fully opaque, which the fade at the end of the
        // diamond sequence brings about.
        if (binding.shareBtn.getAlpha() < 1) {
            return;
        }
        if (animationState == 1) { // in animation
            return;
        }

        if (binding.shareBtn.getRotation() == 0) {
            expandShareMenu();
        } else {
            collapseShareMenu();
        }
    }

    /**
     * Counts every share toward the shared-images task, and also toward the exclusive-image task
     * when the picture is enabled, then logs which target was used.
     */
    private void trackShare(String item) {
        AchievementStats.incrementTaskImagesShared();
        if (picture != null && picture.isEnabled()) {
            AchievementStats.incrementExclusiveImageShared();
        }
        Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, item);
    }

    /**
     * When GIF generation is disabled the free (image) action runs at once. Otherwise an options
     * dialog offers to cancel, share the image, or share a GIF that is exported on first use and
     * cached in gifUri and gifFile for later calls.
     */
    private void runWithPaywall(ContentItem picture, Runnable premiumAction, Runnable freeAction) {
        // The menu is collapsed in every path that actually runs an action, but not when the user
        // cancels the options dialog.
        if (!PremiumManager.getInstance().isGifGenerationEnabled()) {
            freeAction.run();
            collapseShareMenu();
            return;
        }
        promoDialog = new OptionsDialog(binding.topLayout.getContext(),
                new OptionsDialog.OptionListener() {
                    @Override
                    public void onOptionOne() {
                        // The first option only closes the options dialog; nothing is shared.
                        dismissPromoDialog();
                    }

                    @Override
                    public void onOptionTwo() {
                        freeAction.run();
                        dismissPromoDialog();
                        collapseShareMenu();
                    }

                    @Override
                    public void onOptionThree() {
                        // A GIF exported earlier in this dialog is reused, so the export dialog
                        // appears at most once while exports succeed.
                        if (gifUri != null) {
                            premiumAction.run();
                            collapseShareMenu();
                        } else {
                            // The premium action is deferred to onExported, which sets gifUri and
                            // gifFile before running it, because the GIF variants read those
                            // fields.
                            gifDialog = new VideoExportDialog(binding.topLayout.getContext(),
                                    picture, false, new VideoExportDialog.ExportListener() {

                                @Override
                                public void onFailed() {
                                    // On failure only a toast is shown; gifUri stays null, so the
                                    // next choice of this option starts a new export.
                                    Toast.makeText(App.getInstance(), R.string.generate_gif_error, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onExported(Uri uri, File file) {
                                    gifUri = uri;
                                    gifFile = file;
                                    premiumAction.run();
                                    collapseShareMenu();
                                }
                            });
                            gifDialog.show();
                        }
                        // Runs right after the export dialog is shown, without waiting for the
                        // export to finish, so the options dialog closes in both branches.
                        dismissPromoDialog();
                    }
                });

        promoDialog.show();
    }

    /**
     * Fades in the menu background, button row and label row while rotating the share button to
     * -90 degrees, then pops the individual items in with a staggered scale.
     */
    private void expandShareMenu() {
        ObjectAnimator rotateButtonAnimator = ObjectAnimator.ofFloat(binding.shareBtn, "rotation", binding.shareBtn.getRotation(), -90f);
        ObjectAnimator showBackgroundAnimator = ObjectAnimator.ofFloat(binding.shareBg, "alpha", binding.shareBg.getAlpha(), 1f);
        ObjectAnimator showButtonsAnimator = ObjectAnimator.ofFloat(binding.shareExpandedBtnsRoot, "alpha", binding.shareExpandedBtnsRoot.getAlpha(), 1f);
        ObjectAnimator showLabelsAnimator = ObjectAnimator.ofFloat(binding.shareExpandedLabelsRoot, "alpha", binding.shareExpandedLabelsRoot.getAlpha(), 1f);

        final List<View> buttons = new ArrayList<>();
        // Only VISIBLE children take part, so buttons hidden in the constructor get no stagger
        // slot; each is shrunk to zero now and grown back after the container fade.
        for (int i = 0; i < binding.shareExpandedBtnsRoot.getChildCount(); i++) {
            View child = binding.shareExpandedBtnsRoot.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.setScaleX(0f);
                child.setScaleY(0f);
                buttons.add(child);
            }
        }
        // Reversing makes the last child appear first; for example, with three visible buttons the
        // delays 0, 50 and 100 ms go to the third, second and first child.
        Collections.reverse(buttons);

        final List<View> labels = new ArrayList<>();
        for (int i = 0; i < binding.shareExpandedLabelsRoot.getChildCount(); i++) {
            View child = binding.shareExpandedLabelsRoot.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.setScaleX(0f);
                child.setScaleY(0f);
                labels.add(child);
            }
        }
        Collections.reverse(labels);

        AnimatorSet expandMenuAnimatorSet = new AnimatorSet();
        expandMenuAnimatorSet.setDuration(200);
        expandMenuAnimatorSet.setInterpolator(new OvershootInterpolator());
        expandMenuAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animationState = 1;
                // The containers turn visible when the fade starts, the reverse of
                // collapseShareMenu, which hides them when its fade ends.
                binding.shareBg.setVisibility(View.VISIBLE);
                binding.shareExpandedBtnsRoot.setVisibility(View.VISIBLE);
                binding.shareExpandedLabelsRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                super.onAnimationEnd(animation);
                animationState = 0;

                final List<Animator> animatorList = new ArrayList<>();
                long startDelay = 0;
                for (View view : buttons) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
                    final AnimatorSet set = new AnimatorSet();
                    set.playTogether(scaleX, scaleY);
                    // Each item starts 50 ms after the previous one and scales over 200 ms.
                    set.setStartDelay(startDelay);
                    animatorList.add(set);
                    startDelay += 50;
                }
                // The delay restarts for labels, so a label starts together with the button at the
                // same index whenever both lists have the same visible count.
                startDelay = 0;
                for (View view : labels) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
                    final AnimatorSet set = new AnimatorSet();
                    set.playTogether(scaleX, scaleY);
                    set.setStartDelay(startDelay);
                    animatorList.add(set);
                    startDelay += 50;
                }
                AnimatorSet scaleButtonsAnimator = new AnimatorSet();
                scaleButtonsAnimator.playTogether(animatorList);
                scaleButtonsAnimator.setDuration(200);
                scaleButtonsAnimator.start();
            }
        });
        expandMenuAnimatorSet.playTogether(rotateButtonAnimator, showBackgroundAnimator, showButtonsAnimator, showLabelsAnimator);
        expandMenuAnimatorSet.start();
    }

    /**
     * Writes the finished bitmap as a PNG in the background and, on success, publishes it through
     * imageFile and a FileProvider content URI on the main thread. The saved steps are read on the
     * calling thread before the task starts.
     */
    private void saveBitmapToFile(Bitmap bitmap) {
        if (picture == null) {
            return;
        }
        boolean hasSteps = false;
        List<Step> steps = DataManager.getInstance().getSavedSteps(picture.getId());
        // Here a picture counts as having steps only if some step has a non-zero pattern, which is
        // stricter than getPictureHasSteps, where any saved step counts.
        for (Step step : steps) {
            if (step.getPattern() != 0) {
                hasSteps = true;
                break;
            }
        }
        boolean finalHasSteps = hasSteps;
        // doInBackground runs off the main thread and onPostExecute runs on it, so the fields
        // below are only written on the main thread.
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                String fileName;
                if (finalHasSteps) {
                    // Names the file after the last path segment of the picture id, for example
                    // "a/b/c" becomes "c"; pictures without pattern steps all share one fixed
                    // name.
                    String[] items = picture.getId().split("/");
                    fileName = items[items.length - 1];
                } else {
                    fileName = "image.png";
                }
                File folder = AppFiles.getFilesSubdir();
                try {
                    folder.mkdirs();

                    File file = new File(folder, fileName);
                    // An older file with the same name is removed before it is written again.
                    if (file.exists()) {
                        file.delete();
                    }

                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    return file;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(File file) {
                if (file != null) {
                    imageFile = file;
                    // The URI comes from FileProvider so receiving apps can read the file; the
                    // share code relies on this content URI rather than the file path.
                    imageUri = FileProvider.getUriForFile(App.getInstance(), "com.jalsario.fileprovider", file);
                }
            }
        }.execute();
    }

    /**
     * Reports whether any steps are saved for the picture, returning the field picture with the
     * flag; an empty step list means no GIF is offered.
     */
    private Pair<ContentItem, Boolean> getPictureHasSteps() {
        List<Step> steps = DataManager.getInstance().getSavedSteps(picture.getId());
        return new Pair<>(picture, !steps.isEmpty());
    }

    /**
     * Locked pictures get no favourite toggle; the listener is attached after the checked state is
     * restored in the constructor.
     */
    private void setupFavoriteCheckbox() {
        binding.likeBtn.setVisibility(picture.isLocked() ? View.GONE : View.VISIBLE);
        binding.likeBtn.setOnCheckedChangeListener(this::onFavoriteChanged);
    }

    /**
     * Called when an icon lands: hides it and shows the running total as base plus step number,
     * for example base 10 at step 2 displays 12 and "+2".
     */
    private void showDiamondReward(int index, int diamondsPerStep) {
        iconViews.get(index).setAlpha(0f);
        binding.topLayout.setDiamonds(diamondCount + diamondsPerStep);
        binding.diamondCount.setText(String.format(Locale.getDefault(), "+%d", diamondsPerStep));
    }

    /**
     * Runs on an I/O thread from loadContent; the list is untyped because it is handed straight to
     * LevelAdapter.
     */
    private List loadRelatedPictures() throws Exception {
        return GalleryFragment.findRelatedLevels(picture);
    }

    /**
     * An empty result changes nothing, so the congratulations group stays visible; otherwise it is
     * swapped for the similar-pictures list with an animated transition.
     */
    private void showRelatedPictures(List levels) throws Exception {
        if (levels.size() > 0) {
            TransitionManager.beginDelayedTransition(binding.rootView);
            binding.congratulationsGroup.setVisibility(View.INVISIBLE);

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.similarRecyclerView.getLayoutParams();

            if (App.getInstance().getResources().getBoolean(R.bool.portrait)) {
                // In portrait the list is limited by the preview height: at most 60 % and, for the
                // label to show, at least 30 %.
                int maxHeight = (int) (binding.previewView.getHeight() * 0.6f);
                int minHeight = (int) (binding.previewView.getHeight() * 0.3f);
                // For example, with a 1000 px preview the cap is 600 px: a 700 px list is clamped
                // to 600 with the label shown; a 400 px list with a 50 px label keeps the label
                // since 600 minus 50 is at least 300; a 200 px list hides it.
                if (binding.similarRecyclerView.getHeight() >= maxHeight) {
                    lp.height = maxHeight;
                    binding.similarLabel.setVisibility(View.VISIBLE);
                } else if (binding.similarRecyclerView.getHeight() >= minHeight &&
                        binding.similarRecyclerView.getHeight() < maxHeight &&
                        ((float) maxHeight - (float) binding.similarLabel.getHeight()) >= (binding.previewView.getHeight() * 0.3f)) {
                    binding.similarLabel.setVisibility(View.VISIBLE);
                } else {
                    binding.similarLabel.setVisibility(View.GONE);
                }
                // The layout params are set back in every portrait case, even when the height was
                // not clamped.
                binding.similarRecyclerView.setLayoutParams(lp);
            } else {
                binding.similarLabel.setVisibility(View.VISIBLE);
            }

            // The list scrolls horizontally; a copy of the levels goes to the adapter.
            binding.similarRecyclerView.setHasFixedSize(true);
            binding.similarRecyclerView.setLayoutManager(new LinearLayoutManager(binding.similarRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.similarRecyclerView.setAdapter(new LevelAdapter(new ArrayList(levels)));
            binding.similarRecyclerView.scheduleLayoutAnimation();
        }
    }

    /**
     * Replaces the static preview with the coloring view, which loads the level with the area
     * result passed to the constructor.
     */
    private void showLevelProgress() {
        binding.previewView.setVisibility(View.INVISIBLE);
        binding.processPreviewBackground.setVisibility(View.VISIBLE);
        binding.processColoringView.setVisibility(View.VISIBLE);
        binding.processColoringView.loadLevel(picture, levelInfo);
    }

    /**
     * Loads related pictures on an I/O thread and shows them on the main thread, printing any
     * error instead of failing.
     */
    private void loadContent() {
        Single.fromCallable(this::loadRelatedPictures)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRelatedPictures, Throwable::printStackTrace);

        // A null title means no particle effect in startEffects, and for those pictures the
        // coloring replay appears 1.5 s later.
        if (picture.getTitle() == null) {
            binding.processColoringView.postDelayed(this::showLevelProgress, 1500);
        }
    }

    /**
     * The picture title selects a named particle effect; every system created is added to
     * particleEffects so onDetachedFromWindow can cancel it. It runs once, after the share button
     * fades in, and needs particleEffects to exist already.
     */
    private void startEffects() {
        ParticleSystem particleSystem;
        // Titles that match no case, and a null title, start no effect, but related content still
        // loads below.
        if (picture.getTitle() != null) {
            switch (picture.getTitle()) {
                case "snow_small":
                    particleSystem = new ParticleSystem(binding.particleView, 24, binding.particleView.getContext().getResources().getDrawable(R.drawable.snowflake_3), 20000L);
                    particleSystem.setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 1f, 1.2f, 128, 255)
                            .setStartTime(30000).setRotationSpeedRange(-30f, 30f);
                    particleSystem.emitWithGravity(binding.particleView, 48, 1, 64);
                    particleEffects.add(particleSystem);

                    particleSystem = new ParticleSystem(binding.particleView, 24, binding.particleView.getContext().getResources().getDrawable(R.drawable.snowflake_4), 20000L);
                    particleSystem.setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 1f, 1.2f, 128, 255)
                            .setStartTime(30000).setRotationSpeedRange(-30f, 30f);
                    particleSystem.emitWithGravity(binding.particleView, 48, 1, 64);
                    particleEffects.add(particleSystem);
                    break;
                case "snow":
                    particleSystem = new ParticleSystem(binding.particleView, 24, binding.particleView.getContext().getResources().getDrawable(R.drawable.snowflake), 20000L);
                    particleSystem.setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 0.5f, 1.3f, 128, 255)
                            .setStartTime(30000).setRotationSpeedRange(-30f, 30f);
                    particleSystem.emitWithGravity(binding.particleView, 48, 1, 64);
                    particleEffects.add(particleSystem);

                    particleSystem = new ParticleSystem(binding.particleView, 24, binding.particleView.getContext().getResources().getDrawable(R.drawable.snowflake_2), 20000L);
                    particleSystem.setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 0.5f, 1.3f, 128, 255)
                            .setStartTime(30000).setRotationSpeedRange(-30f, 30f);
                    particleSystem.emitWithGravity(binding.particleView, 48, 1, 64);
                    particleEffects.add(particleSystem);
                    break;
                case "shine":
                    particleSystem = new ParticleSystem(binding.particleView, 8, binding.particleView.getContext().getResources().getDrawable(R.drawable.shine_1), 2000L);
                    particleSystem.setScaleRange(0.3f, 0.5f)
                            .setFadeIn(400).setFadeOut(800)
                            .setScaleIn(600);
                    particleSystem.emitWithGravity(binding.particleView, 0, 2f);
                    particleEffects.add(particleSystem);

                    particleSystem = new ParticleSystem(binding.particleView, 8, binding.particleView.getContext().getResources().getDrawable(R.drawable.shine_2), 2000L);
                    particleSystem.setScaleRange(0.3f, 0.5f)
                            .setFadeIn(400).setFadeOut(800)
                            .setScaleIn(600);
                    particleSystem.emitWithGravity(binding.particleView, 0, 2f);
                    particleEffects.add(particleSystem);

                    particleSystem = new ParticleSystem(binding.particleView, 8, binding.particleView.getContext().getResources().getDrawable(R.drawable.shine_3), 2000L);
                    particleSystem.setScaleRange(0.3f, 0.5f)
                            .setFadeIn(400).setFadeOut(800)
                            .setScaleIn(600);
                    particleSystem.emitWithGravity(binding.particleView, 0, 2f);
                    particleEffects.add(particleSystem);
                    break;
                case "leafs":
                    particleSystem = new ParticleSystem(binding.particleView, 30, binding.particleView.getContext().getResources().getDrawable(R.drawable.leaf_1), 20000L);
                    particleSystem.setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.3f, 1.2f, 255, 255)
                            .setStartTime(30000).setRotationSpeedRange(-30f, 30f);
                    particleSystem.emitWithGravity(binding.particleView, 48, 1, 64);
                    particleEffects.add(particleSystem);

                    particleSystem = new ParticleSystem(binding.particleView, 30, binding.particleView.getContext().getResources().getDrawable(R.drawable.leaf_2), 20000L);
                    particleSystem.setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                            .setStartTime(30000).setRotationSpeedRange(-30f, 30f);
                    particleSystem.emitWithGravity(binding.particleView, 48, 1, 64);
                    particleEffects.add(particleSystem);
                    break;
                case "stars":
                    particleSystem = new ParticleSystem(binding.particleView, 12, binding.particleView.getContext().getResources().getDrawable(R.drawable.star_1), 3000L);
                    particleSystem.setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setFadeIn(500).setFadeOut(500)
                            .setScaleOut(500)
                            .setScaleIn(500);
                    particleSystem.emitWithGravity(binding.particleView, 0, 3);
                    particleEffects.add(particleSystem);

                    particleSystem = new ParticleSystem(binding.particleView, 12, binding.particleView.getContext().getResources().getDrawable(R.drawable.star_2), 3000L);
                    particleSystem.setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setFadeIn(500).setFadeOut(500)
                            .setScaleOut(500)
                            .setScaleIn(500);
                    particleSystem.emitWithGravity(binding.particleView, 0, 3);
                    particleEffects.add(particleSystem);
                    break;
                case "rain":
                    particleSystem = new ParticleSystem(binding.particleView, 400, binding.particleView.getContext().getResources().getDrawable(R.drawable.drop), 5000L);
                    particleSystem.setSpeedModuleAndAngleRange(0.1f, 0.35f, 75, 80, 0.2f, 0.5f, 128, 255)
                            .setInitialRotationRange(-12, -12);
                    particleSystem.emitWithGravity(binding.particleView, 48, 75, 100);
                    particleEffects.add(particleSystem);
                    break;
                case "petals":
                    particleSystem = new ParticleSystem(binding.particleView, 30, binding.particleView.getContext().getResources().getDrawable(R.drawable.petal), 20000L);
                    particleSystem.setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.3f, 1.2f, 255, 255)
                            .setStartTime(30000).setRotationSpeedRange(-30f, 30f);
                    particleSystem.emitWithGravity(binding.particleView, 48, 0.5f, 64);
                    particleEffects.add(particleSystem);

                    particleSystem = new ParticleSystem(binding.particleView, 30, binding.particleView.getContext().getResources().getDrawable(R.drawable.petal_2), 20000L);
                    particleSystem.setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                            .setStartTime(30000).setRotationSpeedRange(-30f, 30f);
                    particleSystem.emitWithGravity(binding.particleView, 48, 0.5f, 64);
                    particleEffects.add(particleSystem);

                    particleSystem = new ParticleSystem(binding.particleView, 30, binding.particleView.getContext().getResources().getDrawable(R.drawable.petal_3), 20000L);
                    particleSystem.setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                            .setStartTime(30000).setRotationSpeedRange(-30f, 30f);
                    particleSystem.emitWithGravity(binding.particleView, 48, 0.5f, 64);
                    particleEffects.add(particleSystem);
                    break;
                case "hearts":
                    particleSystem = new ParticleSystem(binding.particleView, 12, binding.particleView.getContext().getResources().getDrawable(R.drawable.heart), 3000L);
                    particleSystem.setFadeIn(1200).setFadeOut(1200)
                            .setScaleOut(1200)
                            .setScaleIn(1200);
                    particleSystem.emitWithGravity(binding.particleView, 0, 3f);
                    particleEffects.add(particleSystem);
                    break;
                case "sparkle":
                    particleSystem = new ParticleSystem(binding.particleView, 12, binding.particleView.getContext().getResources().getDrawable(R.drawable.sparkle), 3000L);
                    particleSystem.setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setScaleRange(0.8f, 1.2f)
                            .setFadeIn(500).setFadeOut(500);
                    particleSystem.emitWithGravity(binding.particleView, 0, 3f);
                    particleEffects.add(particleSystem);

                    particleSystem = new ParticleSystem(binding.particleView, 12, binding.particleView.getContext().getResources().getDrawable(R.drawable.sparkle_1), 3000L);
                    particleSystem.setSpeedModuleAndAngleRange(0, 0, 0, 180)
                            .setScaleRange(0.8f, 1.2f)
                            .setFadeIn(500).setFadeOut(500);
                    particleSystem.emitWithGravity(binding.particleView, 0, 3f);
                    particleEffects.add(particleSystem);
                    break;
                case "rays":
                    // The two ray systems each emit a single particle; the second is given a
                    // start-time offset so the rays are staggered.
                    particleSystem = new ParticleSystem(binding.particleView, 1, binding.particleView.getContext().getResources().getDrawable(R.drawable.ray), 1150L);
                    particleSystem.setFadeOut(500L).setFadeIn(500);
                    particleSystem.emit(binding.particleView, 0.5f);
                    particleEffects.add(particleSystem);

                    particleSystem = new ParticleSystem(binding.particleView, 1, binding.particleView.getContext().getResources().getDrawable(R.drawable.ray_2), 1150L);
                    particleSystem.setFadeOut(500L).setFadeIn(500).setStartTime(1000);
                    particleSystem.emit(binding.particleView, 0.5f);
                    particleEffects.add(particleSystem);
                    break;
                default:
                    break;
            }
        }
        // Related content loads 401 ms after the effects start (100 ms times four icons, plus 1).
        binding.similarRecyclerView.postDelayed(this::loadContent, iconViews.size() * 100L + 1L);
    }

    // Flies one diamond icon from a random point around the chest to the diamond counter,
    // then schedules the next one until every earned diamond has been shown.
    private void animateDiamond(int chestX, int chestY, int index,
                                int diamondX, int diamondY,
                                int diamondsPerStep, int remainingSteps) {
        // Each start point is random within half a chest width on either side of the chest centre
        // on both axes, for example a 200 px chest and centre x 500 give x in 400 to 599.
        int x = random.nextInt(chestWidth) + chestX - chestWidth / 2;
        int y = chestY + random.nextInt(chestWidth) - chestWidth / 2;
        iconViews.get(index).setX(x);
        iconViews.get(index).setY(y);
        iconViews.get(index).setAlpha(1f);
        // The flight lasts 400 ms (four icons times 100 ms) while a new step starts every 100 ms,
        // so an icon comes round for reuse roughly when its previous flight ends.
        ViewAnimator.animate(iconViews.get(index))
                .translationX(diamondX)
                .translationY(diamondY)
                .scale(1, 1f)
                .interpolator(new LinearInterpolator())
                .onStop(() -> showDiamondReward(index, diamondsPerStep))
                .duration(iconViews.size() * 100L)
                .start();
        // diamondsPerStep is the step counter here: it runs from 1 up to remainingSteps, with one
        // icon per step.
        if (diamondsPerStep < remainingSteps) {
            int nextIndex = index + 1;
            // Wraps the icon index so steps use icons 0, 1, 2, 3, 0 and so on.
            if (nextIndex >= iconViews.size()) {
                nextIndex = 0;
            }
            scheduleFlyDiamond(chestX, chestY, diamondX, diamondY, nextIndex, diamondsPerStep + 1, remainingSteps);
        } else {
            // After the last step is scheduled, the effects list is created and the share label
            // and button fade in; startEffects runs only when that fade stops.
            particleEffects = new ArrayList<>();
            ViewAnimator.animate(binding.shareLabel, binding.shareBtn)
                    .startDelay(500)
                    .duration(300)
                    .alpha(0f, 1f)
                    .onStop(this::startEffects)
                    .start();
        }
    }

    /**
     * Each step runs 100 ms after the previous one, posted on previewView; the chain stops at the
     * step number equal to remainingSteps.
     */
    private void scheduleFlyDiamond(int x, int y, int diamondX, int diamondY, int index,
                                    int diamondsPerStep, int remainingSteps) {
        binding.previewView.postDelayed(
                () -> animateDiamond(x, y, index, diamondX, diamondY,
                        diamondsPerStep, remainingSteps), 100);
    }

    /**
     * Passes the new state with the picture id to LevelManager and marks settingsChanged so detach
     * posts a LikeChangedEvent.
     */
    private void onFavoriteChanged(CompoundButton compoundButton, boolean checked) {
        LevelManager.getInstance().openLevel(picture.getId(), checked, true);
        settingsChanged = true;
    }

    /**
     * Pads the top of the tutorial header by the display cutout and returns the insets unconsumed
     * so other views still get them.
     */
    @NonNull
    private static WindowInsetsCompat applyTopInset(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        v.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.displayCutout()).top, 0, 0);
        return insets;
    }

    /**
     * Pads the bottom of the decor view by the navigation bar height; because of the edge-to-edge
     * setup the window no longer does this itself.
     */
    @NonNull
    private static WindowInsetsCompat applyBottomInset(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
        return insets;
    }

    /**
     * Slides the tutorial header down from one header height above into place, makes it visible as
     * the slide starts, and schedules its slide-out when the slide ends.
     */
    private void slideHeaderIn() {
        if (isShowing()) {
            ViewAnimator.animate(binding.likeTutorialRoot)
                    .duration(500)
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .onStart(this::prepareHeaderSlideIn)
                    .onStop(this::scheduleHeaderHide)
                    .translationY(-binding.likeTutorialRoot.getHeight(), 0)
                    .start();
        }
    }

    /**
     * Back always closes the dialog, even though setCancelable(false) is set in the constructor.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    /**
     * Tears down everything the dialog started: event subscription, pending like notification,
     * particle systems and child dialogs.
     */
    @Override
    public void onDetachedFromWindow() {
        // The registration may never have happened if the dialog closed within the 400 ms before
        // registerForEvents ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // LikeChangedEvent is posted at most once per dialog, and only if the favourite was
        // toggled.
        if (settingsChanged) {
            settingsChanged = false;
            EventBus.getDefault().post(new LikeChangedEvent());
        }

        // Null means the diamond sequence never reached its last step, so no effects were started.
        if (particleEffects != null) {
            for (ParticleSystem particleSystem : particleEffects) {
                particleSystem.cancel();
            }
            particleEffects.clear();
        }
        // Clears the overlay of anything the particle systems added to it.
        binding.particleView.removeAllViews();
        dismissPromoDialog();

        // A GIF export still in progress is closed together with this dialog.
        if (gifDialog != null && gifDialog.isShowing()) {
            gifDialog.dismiss();
        }
        gifDialog = null;

        super.onDetachedFromWindow();
    }

    /**
     * Delivered on the main thread, so the top bar can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiamondsChangedEvent(DiamondsChangedEvent event) {
        binding.topLayout.setDiamonds(event.getDiamonds());
    }

    /**
     * Uses the default thread mode, so it runs on the thread that posts the event and re-attempts
     * the download that was waiting on the permission.
     */
    @Subscribe
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
        downloadFile();
    }

    /**
     * Because the subscription is sticky, a StartSimilarLevelEvent already held as sticky when
     * registerForEvents runs is delivered at registration and closes this dialog at once.
     */
    @Subscribe(sticky = true)
    public void onStartSimilarLevelEvent(StartSimilarLevelEvent event) {
        dismiss();
    }
}
