/*
 * Shows a full-screen result dialog for a finished coloring item. It has a preview, a like toggle,
 * optional particle effects and buttons to share, save, replay or reset the item. The constructor
 * reads the item id to pick one of three cases: a single item, a four-part jigsaw merged into one
 * item, or a two-part jigsaw shown as two halves. It binds the views of the matching layout and
 * then calls setupViews. Preview images load asynchronously and fill the bitmap fields that each
 * share or save action checks and then uses to build the image it sends. The dialog registers
 * itself on the default EventBus and posts a LikeChangedEvent, at most once, on dismissal or
 * detach if the like toggle was flipped.
 */
package app.dialogs;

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

import com.plattysoft.leonids.ParticleSystem;

import com.facebook.messenger.MessengerUtils;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.github.florent37.viewanimator.ViewAnimator;

import app.levels.ContentItem;
import app.levels.LevelManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;
import app.analytics.AchievementStats;
import app.analytics.AppFiles;
import app.analytics.AppPreferences;
import app.analytics.ImageLoader2;
import app.analytics.PremiumManager;
import app.analytics.ShareHelper;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.ThreadMode;


import app.ui.binding.RestartDialogBinding;
import app.ui.binding.RestartJigsawDialogBinding;

import events.DiamondsChangedEvent;
import events.PermissionGrantedEvent;
import com.jalsario.premium.coloring.book.event.PermissionCheckEvent;
import events.LikeChangedEvent;

/**
 * Every view field is final and is assigned exactly once in the constructor from whichever binding
 * gets inflated, so the layout choice is fixed for the dialog's life. rightImage is non-null only
 * in the two-part layout, and particleContainer only in the single layout.
 */
public class WinDialog2 extends AppCompatDialog {

    private final ImageView leftImage;
    private final ImageView rightImage;
    private final HorizontalScrollView scrollView;
    private final TopLayout topLayout;
    private final View messengerButton;
    private final View whatsappButton;
    private final ToggleButton saveToggle;
    /**
     * Told about a reset through onReset or onFinished, always before the dialog dismisses itself.
     */
    private final Callback callback;
    /**
     * Made invisible, so it keeps its space, on portrait tablets, but only when the dialog is not
     * in two-part mode.
     */
    private final View sideView;
    private final TextView titleView;
    /**
     * Null in the two-part layout, which is why no particle effect is started there.
     */
    private final ViewGroup particleContainer;
    private final View instagramButton;
    private final View downloadButton;
    private final View shareButton;
    private final View facebookButton;
    private final View retryButton;
    private final View cancelButton;
    private final View homeButton;
    private final View replayButton;
    private final View dismissButton;
    private final View scrollLeftButton;
    private final View scrollRightButton;
    /**
     * Holds the like tutorial banner that slideInTip drops in from above and hideTip slides back
     * out.
     */
    private final ViewGroup tipLayout;
    /**
     * The left preview as set by bindLeftImage, either the rounded bitmap or the source bitmap of
     * a rounded drawable. It stays null until the left image loads, and isNotReady and
     * buildShareBitmap depend on it.
     */
    private Bitmap bitmap;
    /**
     * The rounded right half in two-part mode. It is used only by isNotReady, so sharing waits for
     * both halves.
     */
    private Bitmap secondBitmap;
    /**
     * The unrounded left image, used for the tap-to-open ShareDialog and as the left side of the
     * combined share image.
     */
    private Bitmap leftBitmap;
    /**
     * The unrounded right half, used for the tap-to-open ShareDialog and drawn to the right of
     * leftBitmap in buildShareBitmap.
     */
    private Bitmap rightBitmap;
    /**
     * True only when both halves of a two-part jigsaw exist and are marked. firstItem and
     * secondItem are set in that case and in no other.
     */
    private boolean twoPart;
    /**
     * True when all four parts of a four-part jigsaw are finished. In that case item holds the
     * merged item whose id lacks the part suffix.
     */
    private boolean isQuad;
    /**
     * The item the dialog is about. For a completed four-part jigsaw the constructor replaces the
     * passed item with a merged one.
     */
    private ContentItem item;
    private ContentItem firstItem;
    private ContentItem secondItem;
    /**
     * Decides whether the like toggle is shown. It is false for a jigsaw whose parts are not all
     * done, so unfinished halves or quarters cannot be liked from here.
     */
    private boolean toggleVisible;
    /**
     * Set when the like toggle is flipped. It makes dismissal post a single LikeChangedEvent,
     * after which it is cleared.
     */
    private boolean changed;
    /**
     * Emitters started in setupViews, kept so onDetachedFromWindow can cancel them. It stays null
     * when no effect is set up.
     */
    private List<ParticleSystem> particles;
    /**
     * The option dialog shown by showRewardGate. dismissProgress closes it and sets it back to
     * null.
     */
    private OptionsDialog loadingDialog;
    /**
     * The export dialog opened from the reward gate. It is kept so onDetachedFromWindow can close
     * it if it is still on screen.
     */
    private VideoExportDialog gifDialog;
    /**
     * Set by the first successful export. Once it is non-null, the pro option reuses it and
     * gifFile instead of exporting again, for as long as this dialog instance lives.
     */
    private Uri gifUri;
    /**
     * The exported file matching gifUri, saved to the gallery by saveGifToDevice.
     */
    private File gifFile;

    /**
     * Builds the dialog for the given item. Callers must pass an item whose id is non-null; it is
     * read before anything else.
     */
    public WinDialog2(Context context, ContentItem item, Callback callback) {
        super(context, R.style.AppTheme);

        // Gives the window decor a fixed background color before any content is set.
        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#fbd7d9"));

        this.item = item;
        this.callback = callback;

        // Visible by default; only the incomplete-jigsaw branches below turn it off.
        toggleVisible = true;

        View homeButton;
        if (item.getId().startsWith("jigsaw4x/") || item.getId().startsWith("jigsaw4x_simple/")) {
            // A four-part jigsaw is shown as one item once all of its parts are completed
            boolean allCompleted = true;
            // Part ids are formed by replacing the last character of the id with 1 to 4. For
            // example "jigsaw4x/cat_3" checks "jigsaw4x/cat_1" through "jigsaw4x/cat_4". Any
            // unfinished part makes allCompleted false.
            int max = 4;
            for (int i = 1; i <= max; i++) {
                String id = item.getId().substring(0, item.getId().length() - 1) + i;
                allCompleted &= LevelManager.getInstance().isFinished(id);
            }

            if (allCompleted) {
                isQuad = true;
                // Drops the last two characters, for example "jigsaw4x/cat_3" becomes
                // "jigsaw4x/cat". This assumes an underscore and a single-digit part number at the
                // end.
                String itemId = item.getId().substring(0, item.getId().length() - 2);
                // The merged item copies description, title and enabled state from the part, so
                // the title text, particle effect and exclusive-share count behave as they would
                // for the part.
                this.item = new ContentItem(itemId, ".webp");
                this.item.setDescription(item.getDescription());
                this.item.setTitle(item.getTitle());
                this.item.setEnabled(item.isEnabled());
            } else {
                // Some part is unfinished, so the single layout shows this part alone and without
                // a like toggle.
                toggleVisible = false;
            }

            // The single-item layout has no right preview, so rightImage is null here.
            RestartDialogBinding binding = RestartDialogBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            leftImage = binding.previewView;
            topLayout = binding.topLayout;
            messengerButton = binding.messengerButton;
            whatsappButton = binding.whatsappButton;
            scrollView = binding.socialScrollView;
            saveToggle = binding.likeButton;
            tipLayout = binding.likeTutorialRoot;
            titleView = binding.resultText;
            rightImage = null;
            particleContainer = binding.particleView;
            sideView = binding.greatJob;
            scrollLeftButton = binding.socialLeft;
            scrollRightButton = binding.socialRight;
            shareButton = binding.shareButton;
            downloadButton = binding.downloadButton;
            instagramButton = binding.instagramButton;
            facebookButton = binding.facebookButton;
            retryButton = binding.deleteButton;
            cancelButton = binding.deleteIcon;
            dismissButton = binding.backButton;
            replayButton = binding.restartButton;
            homeButton = binding.restartIcon;
        } else if (item.getId().startsWith("jigsaw/") || item.getId().startsWith("jigsaw_simple/")) {
            // A two-part jigsaw shows both halves side by side once both are completed
            String firstId;
            String secondId;
            if (item.getId().endsWith("_1")) {
                firstId = item.getId();
                // Swaps the final character to find the sibling. "jigsaw/cat_1" pairs with
                // "jigsaw/cat_2", and any id not ending in "_1", such as "jigsaw/cat_2", is
                // treated as the second half and pairs with the id ending in "1".
                secondId = item.getId().substring(0, item.getId().length() - 1) + "2";
            } else {
                firstId = item.getId().substring(0, item.getId().length() - 1) + "1";
                secondId = item.getId();
            }

            ContentItem firstContentItem = AmazonApi.getInstance().getLevelById(firstId);
            ContentItem secondContentItem = AmazonApi.getInstance().getLevelById(secondId);

            // Both halves must resolve through AmazonApi and both must pass isMarkedInfo. If
            // either is missing, the dialog falls back to the single layout for the passed item.
            if (firstContentItem != null && LevelManager.getInstance().isMarkedInfo(firstContentItem) && secondContentItem != null && LevelManager.getInstance().isMarkedInfo(secondContentItem)) {
                twoPart = true;
                firstItem = firstContentItem;
                secondItem = secondContentItem;

                // The two-part layout has a right preview but no particle container.
                RestartJigsawDialogBinding binding = RestartJigsawDialogBinding.inflate(getLayoutInflater());
                setContentView(binding.getRoot());
                leftImage = binding.previewView;
                topLayout = binding.topLayout;
                messengerButton = binding.messengerButton;
                whatsappButton = binding.whatsappButton;
                scrollView = binding.socialScrollView;
                saveToggle = binding.likeBtn;
                tipLayout = binding.likeTutorialRoot;
                titleView = binding.resultText;
                rightImage = binding.rightPreviewView;
                particleContainer = null;
                sideView = binding.greatJob;
                scrollLeftButton = binding.socialLeft;
                scrollRightButton = binding.socialRight;
                shareButton = binding.shareButton;
                downloadButton = binding.downloadButton;
                instagramButton = binding.instagramButton;
                facebookButton = binding.facebookButton;
                retryButton = binding.deleteButton;
                cancelButton = binding.deleteIcon;
                dismissButton = binding.backButton;
                replayButton = binding.restartButton;
                homeButton = binding.restartIcon;
            } else {
                // The sibling half is missing or not marked, so this half is shown alone and
                // cannot be liked.
                toggleVisible = false;

                RestartDialogBinding binding = RestartDialogBinding.inflate(getLayoutInflater());
                setContentView(binding.getRoot());
                leftImage = binding.previewView;
                topLayout = binding.topLayout;
                messengerButton = binding.messengerButton;
                whatsappButton = binding.whatsappButton;
                scrollView = binding.socialScrollView;
                saveToggle = binding.likeButton;
                tipLayout = binding.likeTutorialRoot;
                titleView = binding.resultText;
                rightImage = null;
                particleContainer = binding.particleView;
                sideView = binding.greatJob;
                scrollLeftButton = binding.socialLeft;
                scrollRightButton = binding.socialRight;
                shareButton = binding.shareButton;
                downloadButton = binding.downloadButton;
                instagramButton = binding.instagramButton;
                facebookButton = binding.facebookButton;
                retryButton = binding.deleteButton;
                cancelButton = binding.deleteIcon;
                dismissButton = binding.backButton;
                replayButton = binding.restartButton;
                homeButton = binding.restartIcon;
            }
        } else {
            RestartDialogBinding binding = RestartDialogBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            leftImage = binding.previewView;
            topLayout = binding.topLayout;
            messengerButton = binding.messengerButton;
            whatsappButton = binding.whatsappButton;
            scrollView = binding.socialScrollView;
            saveToggle = binding.likeButton;
            tipLayout = binding.likeTutorialRoot;
            titleView = binding.resultText;
            rightImage = null;
            particleContainer = binding.particleView;
            sideView = binding.greatJob;
            scrollLeftButton = binding.socialLeft;
            scrollRightButton = binding.socialRight;
            shareButton = binding.shareButton;
            downloadButton = binding.downloadButton;
            instagramButton = binding.instagramButton;
            facebookButton = binding.facebookButton;
            retryButton = binding.deleteButton;
            cancelButton = binding.deleteIcon;
            dismissButton = binding.backButton;
            replayButton = binding.restartButton;
            homeButton = binding.restartIcon;
        }
        // The home button is collected in a local in every branch and stored once here, which
        // satisfies the single assignment of the final field.
        this.homeButton = homeButton;

        // Must run after all view fields and the twoPart, isQuad, firstItem and secondItem flags
        // and items are set, because setupViews reads all of them.
        setupViews();

        // Lets the content draw behind the system bars and hides the status bar. The insets
        // listener set up in setupViews adds bottom padding for the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).hide(WindowInsetsCompat.Type.statusBars());
    }

    /**
     * Makes the tutorial banner visible as its slide-in animation starts.
     */
    private void showTip() {
        tipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs when the slide-out animation stops and sets the banner's visibility to VISIBLE.
     */
    private void showTipLayer() {
        tipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the banner up by its own height over 500 ms. It does nothing once the dialog is no
     * longer showing, since it is reached through a delayed post that can fire after dismissal.
     */
    private void hideTip() {
        if (!isShowing()) {
            return;
        }
        
        ViewAnimator.animate(tipLayout)
                .duration(500)
                .interpolator(new AccelerateDecelerateInterpolator())
                .onStop(() -> showTipLayer())
                .translationY(0, -tipLayout.getHeight())
                .start();
    }

    /**
     * Posts hideTip through leftImage's handler to run 6 seconds after the banner has finished
     * sliding in.
     */
    private void scheduleHideTip() {
        leftImage.postDelayed(this::hideTip, 6000);
    }

    /**
     * Slides the banner down from one banner height above into place, then schedules it to hide.
     * The height is read when the animation starts, so the banner must already be laid out by
     * then.
     */
    private void slideInTip() {
        if (!isShowing()) {
            return;
        }

        ViewAnimator.animate(tipLayout)
                .duration(500)
                .interpolator(new AccelerateDecelerateInterpolator())
                .onStart(() -> showTip())
                .onStop(() -> scheduleHideTip())
                .translationY(-tipLayout.getHeight(), 0)
                .start();
    }

    /**
     * Scrolls the row of share buttons 100 pixels to the left.
     */
    private void scrollLeft(View view) {
        scrollView.smoothScrollBy(-100, 0);
    }

    /**
     * Scrolls the row of share buttons 100 pixels to the right.
     */
    private void scrollRight(View view) {
        scrollView.smoothScrollBy(100, 0);
    }

    /**
     * Wires up the window insets, button visibility, previews, top bar, EventBus, like toggle,
     * title, tutorial, particle effect and click listeners. The constructor calls it once.
     */
    private void setupViews() {
        setCancelable(true);

        // Pads the decor view's bottom by the navigation bar inset; this is needed because the
        // constructor turns off fitting the system windows.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (view, windowInsets) -> applyBottomPadding(view, windowInsets));

        if (!twoPart) {
            if (sideView != null) {
                // Both resource booleans must be true for the view to be hidden; in two-part mode
                // it stays as laid out.
                if (App.getInstance().getResources().getBoolean(R.bool.tablet) && App.getInstance().getResources().getBoolean(R.bool.portrait)) {
                    sideView.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Drops the Messenger button when the Messenger app is not installed.
        if (!MessengerUtils.INSTANCE.hasMessengerInstalled(App.getInstance())) {
            messengerButton.setVisibility(View.GONE);
        }

        // Hide the WhatsApp button when no WhatsApp activity can take the share intent
        Intent shareWhatsapp = new Intent(Intent.ACTION_SEND);
        shareWhatsapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareWhatsapp.setType("image/jpeg");
        shareWhatsapp.setPackage("com.whatsapp");
        shareWhatsapp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareWhatsapp.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");

        // The intent is only resolved here, never started. A null result means no WhatsApp
        // activity accepts it.
        if (App.getInstance().getPackageManager().resolveActivity(shareWhatsapp, 0) == null) {
            whatsappButton.setVisibility(View.GONE);
        }

        // Turns off the achievements, settings and discounts entries in the top bar while the
        // dialog is shown.
        topLayout.setAchievementsVisible(false);
        topLayout.setSettingsVisible(false);
        topLayout.setDiscountsVisible(false);
        // Two-part mode loads each half into its own view. Otherwise the single (or merged
        // four-part) item goes into the left view.
        if (twoPart) {
            bindLeftImage(firstItem);
            bindRightImage(secondItem);
        } else {
            bindLeftImage(item);
        }
        // Going premium from the top bar closes this dialog. Both callbacks return false.
        topLayout.setOnGoPremiumListener(new TopLayout.PremiumListener() {
            @Override
            public boolean isPremiumHandled() {
                return false;
            }

            @Override
            public boolean onGoPremium() {
                dismiss();
                return false;
            }
        });
        // Registered here and unregistered in onDismissed or onDetachedFromWindow, whichever runs
        // first; both check isRegistered, so the second is a no-op.
        EventBus.getDefault().register(this);

        // Unregisters from EventBus and posts a pending like change when the dialog closes.
        setOnDismissListener(this::onDismissed);

        // The checked state is set before updateToggle attaches the listener, so loading the saved
        // state does not run onToggleChanged or set changed. For a merged four-part item the state
        // is read under the merged id.
        saveToggle.setChecked(LevelManager.getInstance().isMarked(item.getId()));
        updateToggle();

        // A description replaces the default result text and sets it to 14sp white mixed case.
        // Without a description, or when the layout lacks a result view, the default text stays.
        if (item.getDescription() != null && titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView.setAllCaps(false);
            titleView.setTextColor(Color.WHITE);
            titleView.setText(item.getDescription());
        }

        // Shows the like tutorial only once per install. The flag is saved right away, so the tip
        // is not shown again even if the dialog closes before the 3-second delay ends.
        if (!AppPreferences.isLikeTutorialShown()) {
            leftImage.postDelayed(this::slideInTip, 3000);
            AppPreferences.setLikeTutorialShown(true);
        }

        // Particle counts shared by several effects: 12 for sparkles, stars and hearts, 30 per
        // petal or leaf emitter, and 24 per snow emitter.
        final int sparklesCount = 12;
        final int petalsCount = 30;
        final int snowLittleCount = 24;

        // An effect starts only when the item has a title and the layout has a particle container.
        // A title that matches no case leaves particles as an empty list.
        if (item.getTitle() != null && particleContainer != null) {
            particles = new ArrayList<>();
            if (item.getTitle() != null) {
                // The title string selects the effect; each case builds one to three emitters,
                // starts them right away and adds them to particles.
                switch (item.getTitle()) {
                    case "sparkle": {
                        // Each sparkle lives 3 seconds with no speed, scaled between 0.8 and 1.2
                        // and faded in and out over half a second. A second emitter with another
                        // drawable runs alongside.
                        ParticleSystem emitter = new ParticleSystem(particleContainer, sparklesCount, particleContainer.getContext().getResources().getDrawable(R.drawable.sparkle), 3000)
                                .setSpeedModuleAndAngleRange(0f, 0f, 0, 180)
                                .setScaleRange(0.8f, 1.2f)
                                .setFadeIn(500)
                                .setFadeOut(500);
                        emitter.emitWithGravity(particleContainer, 0, 3f);
                        particles.add(emitter);
                        emitter = new ParticleSystem(particleContainer, sparklesCount, particleContainer.getContext().getResources().getDrawable(R.drawable.sparkle_1), 3000)
                                .setSpeedModuleAndAngleRange(0f, 0f, 0, 180)
                                .setScaleRange(0.8f, 1.2f)
                                .setFadeIn(500)
                                .setFadeOut(500);
                        emitter.emitWithGravity(particleContainer, 0, 3f);
                        particles.add(emitter);
                        break;
                    }
                    case "rays": {
                        // Two single rays, each living 1150 ms. setStartTime makes the second
                        // behave as if already 1000 ms into its run, so the two are out of step.
                        ParticleSystem emitter = new ParticleSystem(particleContainer, 1, particleContainer.getContext().getResources().getDrawable(R.drawable.ray), 1150)
                                .setFadeOut(500)
                                .setFadeIn(500);
                        emitter.emit(particleContainer, 0.5f);
                        particles.add(emitter);
                        emitter = new ParticleSystem(particleContainer, 1, particleContainer.getContext().getResources().getDrawable(R.drawable.ray_2), 1150)
                                .setFadeOut(500)
                                .setFadeIn(500)
                                .setStartTime(1000);
                        emitter.emit(particleContainer, 0.5f);
                        particles.add(emitter);
                        break;
                    }
                    case "stars": {
                        // Stars use zero speed like sparkles, but grow and shrink over half a
                        // second as well as fading.
                        ParticleSystem emitter = new ParticleSystem(particleContainer, sparklesCount, particleContainer.getContext().getResources().getDrawable(R.drawable.star_1), 3000)
                                .setSpeedModuleAndAngleRange(0f, 0f, 0, 180)
                                .setFadeIn(500)
                                .setFadeOut(500)
                                .setScaleIn(500)
                                .setScaleOut(500);
                        emitter.emitWithGravity(particleContainer, 0, 3f);
                        particles.add(emitter);
                        emitter = new ParticleSystem(particleContainer, sparklesCount, particleContainer.getContext().getResources().getDrawable(R.drawable.star_2), 3000)
                                .setSpeedModuleAndAngleRange(0f, 0f, 0, 180)
                                .setFadeIn(500)
                                .setFadeOut(500)
                                .setScaleIn(500)
                                .setScaleOut(500);
                        emitter.emitWithGravity(particleContainer, 0, 3f);
                        particles.add(emitter);
                        break;
                    }
                    case "shine": {
                        // Three shine emitters with different drawables, each allowing up to 8
                        // particles living 2 seconds and scaled to 0.3–0.5.
                        ParticleSystem emitter = new ParticleSystem(particleContainer, 8, particleContainer.getContext().getResources().getDrawable(R.drawable.shine_1), 2000)
                                .setScaleRange(0.3f, 0.5f)
                                .setFadeIn(400)
                                .setFadeOut(800)
                                .setScaleOut(600);
                        emitter.emitWithGravity(particleContainer, 0, 2f);
                        particles.add(emitter);
                        emitter = new ParticleSystem(particleContainer, 8, particleContainer.getContext().getResources().getDrawable(R.drawable.shine_2), 2000)
                                .setScaleRange(0.3f, 0.5f)
                                .setFadeIn(400)
                                .setFadeOut(800)
                                .setScaleOut(600);
                        emitter.emitWithGravity(particleContainer, 0, 2f);
                        particles.add(emitter);
                        emitter = new ParticleSystem(particleContainer, 8, particleContainer.getContext().getResources().getDrawable(R.drawable.shine_3), 2000)
                                .setScaleRange(0.3f, 0.5f)
                                .setFadeIn(400)
                                .setFadeOut(800)
                                .setScaleOut(600);
                        emitter.emitWithGravity(particleContainer, 0, 2f);
                        particles.add(emitter);
                        break;
                    }
                    case "rain": {
                        // Up to 400 drops, each living 5 seconds, all tilted by the same -12
                        // degree starting rotation.
                        ParticleSystem emitter = new ParticleSystem(particleContainer, 400, particleContainer.getContext().getResources().getDrawable(R.drawable.drop), 5000)
                                .setSpeedModuleAndAngleRange(0.1f, 0.35f, 75, 80, 0.2f, 0.5f, 128, 255)
                                .setInitialRotationRange(-12, -12);
                        emitter.emitWithGravity(particleContainer, 48, 75, 100);
                        particles.add(emitter);
                        break;
                    }
                    case "leafs": {
                        // Leaves live 20 seconds and spin at up to 30 degrees per second either
                        // way. setStartTime(30000) makes the system appear as if it had already
                        // been running 30 seconds, so the screen is populated when the dialog
                        // opens.
                        ParticleSystem emitter = new ParticleSystem(particleContainer, petalsCount, particleContainer.getContext().getResources().getDrawable(R.drawable.leaf_1), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.3f, 1.2f, 255, 255)
                                .setStartTime(30000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleContainer, 48, 1, 64);
                        particles.add(emitter);
                        emitter = new ParticleSystem(particleContainer, petalsCount, particleContainer.getContext().getResources().getDrawable(R.drawable.leaf_2), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                                .setStartTime(30000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleContainer, 48, 1, 64);
                        particles.add(emitter);
                        break;
                    }
                    case "snow_small": {
                        // Small snow uses the same 20-second lifetime and 30-second head start as
                        // leaves, with two snowflake drawables.
                        ParticleSystem emitter = new ParticleSystem(particleContainer, snowLittleCount, particleContainer.getContext().getResources().getDrawable(R.drawable.snowflake_3), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 1, 1.2f, 128, 255)
                                .setStartTime(30000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleContainer, 48, 1, 64);
                        particles.add(emitter);
                        emitter = new ParticleSystem(particleContainer, snowLittleCount, particleContainer.getContext().getResources().getDrawable(R.drawable.snowflake_4), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 1, 1.2f, 128, 255)
                                .setStartTime(30000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleContainer, 48, 1, 64);
                        particles.add(emitter);
                        break;
                    }
                    case "snow": {
                        // Regular snow differs from small snow only in its drawables and a wider
                        // 0.5–1.3 scale range.
                        ParticleSystem emitter = new ParticleSystem(particleContainer, snowLittleCount, particleContainer.getContext().getResources().getDrawable(R.drawable.snowflake), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 0.5f, 1.3f, 128, 255)
                                .setStartTime(30000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleContainer, 48, 1, 64);
                        particles.add(emitter);
                        emitter = new ParticleSystem(particleContainer, snowLittleCount, particleContainer.getContext().getResources().getDrawable(R.drawable.snowflake_2), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.14f, 70, 80, 0.5f, 1.3f, 128, 255)
                                .setStartTime(30000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleContainer, 48, 1, 64);
                        particles.add(emitter);
                        break;
                    }
                    case "petals": {
                        // Three petal emitters with a lower emission argument of 0.5 than leaves
                        // and snow use.
                        ParticleSystem emitter = new ParticleSystem(particleContainer, petalsCount, particleContainer.getContext().getResources().getDrawable(R.drawable.petal), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.3f, 1.2f, 255, 255)
                                .setStartTime(30000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleContainer, 48, 0.5f, 64);
                        particles.add(emitter);
                        emitter = new ParticleSystem(particleContainer, petalsCount, particleContainer.getContext().getResources().getDrawable(R.drawable.petal_2), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                                .setStartTime(30000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleContainer, 48, 0.5f, 64);
                        particles.add(emitter);
                        emitter = new ParticleSystem(particleContainer, petalsCount, particleContainer.getContext().getResources().getDrawable(R.drawable.petal_3), 20000)
                                .setSpeedModuleAndAngleRange(0.02f, 0.1f, 70, 80, 0.5f, 1.2f, 255, 255)
                                .setStartTime(30000)
                                .setRotationSpeedRange(-30, 30);
                        emitter.emitWithGravity(particleContainer, 48, 0.5f, 64);
                        particles.add(emitter);
                        break;
                    }
                    case "hearts": {
                        // One heart emitter with slower 1.2-second fades and scaling and no speed
                        // setting.
                        ParticleSystem emitter = new ParticleSystem(particleContainer, sparklesCount, particleContainer.getContext().getResources().getDrawable(R.drawable.heart), 3000)
                                .setFadeIn(1200)
                                .setFadeOut(1200)
                                .setScaleIn(1200)
                                .setScaleOut(1200);
                        emitter.emitWithGravity(particleContainer, 0, 3f);
                        particles.add(emitter);
                        break;
                    }
                }
            }
        }

        // Listeners are attached last, after every field they use is ready. The home and replay
        // buttons both lead to resetAndReplay, and the cancel and retry buttons both lead to
        // resetAndFinish.
        scrollLeftButton.setOnClickListener(this::scrollLeft);
        scrollRightButton.setOnClickListener(this::scrollRight);
        whatsappButton.setOnClickListener(this::onWhatsappClick);
        messengerButton.setOnClickListener(this::onMessengerButtonClick);
        shareButton.setOnClickListener(this::onShareButtonClick);
        downloadButton.setOnClickListener(this::onDownloadButtonClick);
        instagramButton.setOnClickListener(this::onInstagramClick);
        facebookButton.setOnClickListener(this::onFacebookClick);
        retryButton.setOnClickListener(this::onRetryClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        dismissButton.setOnClickListener(this::onDismissClick);
        replayButton.setOnClickListener(this::onReplayClick);
        homeButton.setOnClickListener(this::onHomeClick);
    }

    private void onHomeClick(View view) {
        resetAndReplay();
    }

    private void onReplayClick(View view) {
        resetAndReplay();
    }

    private void onDismissClick(View view) {
        dismissDialog();
    }

    private void onCancelClick(View view) {
        resetAndFinish();
    }

    private void onRetryClick(View view) {
        resetAndFinish();
    }

    private void onFacebookClick(View view) {
        shareToFacebook();
    }

    private void onInstagramClick(View view) {
        shareToInstagram();
    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * Clears progress for every level this dialog covers, tells the callback to replay, then
     * dismisses. For a merged item "jigsaw4x/cat" it resets "jigsaw4x/cat_1" through
     * "jigsaw4x/cat_4".
     */
    private void resetAndReplay() {
        if (isQuad) {
            int max = 4;
            for (int i = 1; i <= max; i++) {
                String id = item.getId() + "_" + i;
                LevelManager.getInstance().resetLevel(id);
            }
        } else if (twoPart) {
            LevelManager.getInstance().resetLevel(firstItem.getId());
            LevelManager.getInstance().resetLevel(secondItem.getId());
        } else {
            LevelManager.getInstance().resetLevel(item.getId());
        }

        // The callback runs before dismiss, so it is notified before onDismissed posts any like
        // change.
        callback.onReset();
        dismiss();
    }

    /**
     * Resets the same levels as resetAndReplay, but reports onFinished instead of onReset.
     */
    private void resetAndFinish() {
        if (isQuad) {
            int max = 4;
            for (int i = 1; i <= max; i++) {
                String id = item.getId() + "_" + i;
                LevelManager.getInstance().resetLevel(id);
            }
        } else if (twoPart) {
            LevelManager.getInstance().resetLevel(firstItem.getId());
            LevelManager.getInstance().resetLevel(secondItem.getId());
        } else {
            LevelManager.getInstance().resetLevel(item.getId());
        }

        callback.onFinished();
        dismiss();
    }

    private void onDownloadButtonClick(View view) {
        downloadImage();
    }

    private void onShareButtonClick(View view) {
        shareToOthers();
    }

    private void onMessengerButtonClick(View view) {
        shareToMessenger();
    }

    private void onWhatsappClick(View view) {
        shareToWhatsapp();
    }

    /**
     * Loads the right half, rounds only its right corners and keeps an unrounded copy for sharing.
     * The file name is the last "/" segment of the id, so "jigsaw/cat_2" looks for "cat_2" in the
     * app's files subfolder.
     */
    private void bindRightImage(ContentItem item) {
        RoundedCornersTransformation rt = new RoundedCornersTransformation(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius), 0, RoundedCornersTransformation.CornerType.RIGHT);
        String last = item.getId().split("/")[item.getId().split("/").length - 1];
        File filesDir = AppFiles.getFilesSubdir();
        File file = new File(filesDir, last);
        // A locally saved file is preferred. Otherwise the preview is fetched through ImageLoader2
        // with a key built from the id and the item's name.
        if (file.exists()) {
            Picasso.get().load(file)
                    .placeholder(R.drawable.level_feather)
                    .noFade()
                    .into(rightImage, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            Drawable d = rightImage.getDrawable();
                            if (d instanceof BitmapDrawable) {
                                Bitmap b = ((BitmapDrawable) d).getBitmap();
                                if (b != null) {
                                    // Copies the displayed bitmap before transforming it, because
                                    // Picasso transformations recycle their source when they
                                    // return a new bitmap. rightBitmap is a separate copy, so it
                                    // survives that recycle.
                                    Bitmap resizedBitmap = b.copy(b.getConfig(), true);
                                    rightBitmap = resizedBitmap.copy(resizedBitmap.getConfig(), true);
                                    Bitmap rounded = rt.transform(resizedBitmap);
                                    rightImage.setImageBitmap(rounded);
                                    // Setting secondBitmap is what lets isNotReady pass in
                                    // two-part mode.
                                    secondBitmap = rounded;

                                    // Tapping the half opens a ShareDialog on the unrounded bitmap
                                    // rather than the rounded one on screen.
                                    rightImage.setOnClickListener(v -> {
                                        ShareDialog shareDialog = new ShareDialog(getContext(), rightBitmap, false);
                                        shareDialog.show();
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
        } else {
            ImageLoader2.loadWithCallbacks(item.getId() + ".4.0" + item.getName(), rightImage, WinDialog2::setPreviewPlaceholder, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    Drawable d = rightImage.getDrawable();
                    if (d instanceof BitmapDrawable) {
                        Bitmap b = ((BitmapDrawable) d).getBitmap();
                        if (b != null) {
                            Bitmap resizedBitmap = b.copy(b.getConfig(), true);
                            // Same copy-then-transform order as the file branch, so the
                            // transformation's recycling cannot touch rightBitmap or the bitmap in
                            // the view.
                            rightBitmap = resizedBitmap.copy(resizedBitmap.getConfig(), true);

                            Bitmap rounded = rt.transform(resizedBitmap);
                            rightImage.setImageBitmap(rounded);
                            secondBitmap = rounded;

                            rightImage.setOnClickListener(v -> {
                                ShareDialog shareDialog = new ShareDialog(getContext(), rightBitmap, false);
                                shareDialog.show();
                            });
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }

    /**
     * Loads the left or single preview and records it in bitmap and leftBitmap. Until this
     * succeeds every share and save action returns early.
     */
    private void bindLeftImage(ContentItem item) {
        String last = item.getId().split("/")[item.getId().split("/").length - 1];
        File filesDir = AppFiles.getFilesSubdir();
        File file = new File(filesDir, last);
        if (file.exists()) {
            Picasso.get().load(file)
                    .placeholder(R.drawable.level_feather)
                    .noFade()
                    .into(leftImage, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            Drawable d = leftImage.getDrawable();
                            if (d instanceof BitmapDrawable) {
                                Bitmap b = ((BitmapDrawable) d).getBitmap();
                                if (b != null) {
                                    RoundedBitmapDrawable rounded;
                                    // A RoundedBitmapDrawable only draws rounded corners;
                                    // getBitmap returns the source bitmap, so bitmap and
                                    // leftBitmap hold the unrounded image here.
                                    rounded = RoundedBitmapDrawableFactory.create(App.getInstance().getResources(), b);
                                    rounded.setCornerRadius(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius));

                                    leftImage.setImageDrawable(rounded);
                                    bitmap = rounded.getBitmap();
                                    leftBitmap = bitmap;

                                    leftImage.setOnClickListener(v -> {
                                        ShareDialog shareDialog = new ShareDialog(getContext(), leftBitmap, false);
                                        shareDialog.show();
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
        } else {
            ImageLoader2.loadWithCallbacks(item.getId() + ".4.0" + item.getName(), leftImage, WinDialog2::setThumbPlaceholder, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    Drawable d = leftImage.getDrawable();
                    if (d instanceof BitmapDrawable) {
                        Bitmap b = ((BitmapDrawable) d).getBitmap();
                        if (b != null) {
                            // In two-part mode only the left corners are rounded, so the two
                            // halves meet with square edges. bitmap gets the rounded copy and
                            // leftBitmap the unrounded one.
                            if (twoPart) {
                                Bitmap resizedBitmap = b.copy(b.getConfig(), true);
                                leftBitmap = resizedBitmap.copy(resizedBitmap.getConfig(), true);
                                RoundedCornersTransformation rt = new RoundedCornersTransformation(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius), 0, RoundedCornersTransformation.CornerType.LEFT);
                                Bitmap rounded = rt.transform(resizedBitmap);
                                leftImage.setImageBitmap(rounded);
                                bitmap = rounded;
                            } else {
                                RoundedBitmapDrawable rounded;
                                rounded = RoundedBitmapDrawableFactory.create(App.getInstance().getResources(), b);
                                // Single images from the loader get half the corner radius used
                                // for locally saved files.
                                rounded.setCornerRadius(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius) / 2f);
                                leftImage.setImageDrawable(rounded);
                                bitmap = rounded.getBitmap();
                                leftBitmap = bitmap;
                            }

                            leftImage.setOnClickListener(v -> {
                                ShareDialog shareDialog = new ShareDialog(getContext(), leftBitmap, false);
                                shareDialog.show();
                            });
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }

    /**
     * Returns true while a needed preview is missing: both halves in two-part mode, otherwise just
     * the left image.
     */
    private boolean isNotReady() {
        return twoPart ? bitmap == null || secondBitmap == null : bitmap == null;
    }

    // Runs "free" directly unless the premium gate is enabled; otherwise lets the user pick between both actions
    private void showRewardGate(ContentItem item, Runnable pro, Runnable free) {
        // With GIF generation turned off there is no choice to offer, so the still-image action
        // runs at once and no dialog appears.
        if (!PremiumManager.getInstance().isGifGenerationEnabled()) {
            free.run();
            return;
        }

        loadingDialog = new OptionsDialog(topLayout.getContext(), new OptionsDialog.OptionListener() {
            @Override
            public void onOptionThree() {
                // The third option reuses an earlier export when there is one. Otherwise it opens
                // an export dialog and runs the pro action only after onExported.
                if (gifUri != null) {
                    pro.run();
                } else {
                    // The export is told whether the item spans several parts, which is true for
                    // both two-part and merged four-part items.
                    gifDialog = new VideoExportDialog(topLayout.getContext(), item, twoPart || isQuad, new VideoExportDialog.ExportListener() {
                        @Override
                        public void onExported(Uri uri, File file) {
                            gifUri = uri;
                            gifFile = file;
                            pro.run();
                        }

                        @Override
                        public void onFailed() {
                            // A failed export shows a short error toast, and the pro action does
                            // not run.
                            Toast.makeText(App.getInstance(), R.string.generate_gif_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                    gifDialog.show();
                }
                // The option dialog closes right after the export dialog opens, without waiting
                // for the export to finish.
                dismissProgress();
            }

            @Override
            public void onOptionTwo() {
                // The second option runs the still-image action.
                free.run();
                dismissProgress();
            }

            @Override
            public void onOptionOne() {
                // The first option just closes the options without doing anything.
                dismissProgress();
            }
        });
        loadingDialog.show();
    }

    /**
     * Shows the feather placeholder without a fade for the left preview request.
     */
    private static void setThumbPlaceholder(RequestCreator request) {
        request.placeholder(R.drawable.level_feather).noFade();
    }

    /**
     * The same placeholder setup as setThumbPlaceholder, used for the right half.
     */
    private static void setPreviewPlaceholder(RequestCreator request) {
        request.placeholder(R.drawable.level_feather).noFade();
    }

    /**
     * Safe to call when nothing is showing; it always leaves loadingDialog null.
     */
    private void dismissProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Counts every share towards achievements and counts it again as an exclusive share when the
     * item is enabled, then logs the source name. Saving to the gallery does not go through here.
     */
    private void logShare(String source) {
        AchievementStats.incrementTaskImagesShared();
        if (item != null && item.isEnabled()) {
            AchievementStats.incrementExclusiveImageShared();
        }
        Analytics.logEventWithItem(AnalyticsEvent.OnShareClick, source);
    }

    /**
     * In two-part mode it joins the unrounded halves side by side; two 500×500 halves give a
     * 1000×500 ARGB_8888 image with the right half drawn at x=500. The height comes from the left
     * half, so any taller right half is cut off.
     */
    private Bitmap buildShareBitmap() {
        if (twoPart && leftBitmap != null && rightBitmap != null) {
            Bitmap bitmap = Bitmap.createBitmap(leftBitmap.getWidth() + rightBitmap.getWidth(),
                    leftBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(leftBitmap, 0, 0, null);
            canvas.drawBitmap(rightBitmap, leftBitmap.getWidth(), 0, null);
            return bitmap;
        }
        // If either unrounded half is missing, or in single mode, the left preview field is
        // returned as is.
        return bitmap;
    }

    // Returns the item to share and whether every part has a non-empty history
    private Pair<ContentItem, Boolean> getItemsAndStatus() {
        // For a merged four-part item, part 1 is returned as the item and all four parts are
        // checked. In two-part mode the first half is returned. Otherwise the item itself is
        // looked up again by id.
        boolean completedSet = true;
        List<ContentItem> items = new ArrayList<>();
        ContentItem primaryItem;
        if (isQuad) {
            primaryItem = AmazonApi.getInstance().getLevelById(item.getId() + "_" + 1);
            for (int i = 1; i <= 4; i++) {
                items.add(AmazonApi.getInstance().getLevelById(item.getId() + "_" + i));
            }
        } else if (twoPart) {
            primaryItem = AmazonApi.getInstance().getLevelById(firstItem.getId());
            items.add(AmazonApi.getInstance().getLevelById(firstItem.getId()));
            items.add(AmazonApi.getInstance().getLevelById(secondItem.getId()));
        } else {
            primaryItem = AmazonApi.getInstance().getLevelById(item.getId());
            items.add(AmazonApi.getInstance().getLevelById(item.getId()));
        }

        // Stops at the first part with no saved steps and returns false. For example, a two-part
        // jigsaw whose second half has an empty history sends each action straight to the still
        // image.
        for (ContentItem anItem : items) {
            if (DataManager.getInstance().getSavedSteps(anItem.getId()).isEmpty()) {
                completedSet = false;
                break;
            }
        }

        return new Pair<>(primaryItem, completedSet);
    }

    /**
     * Shows or hides the toggle, then attaches its listener; this must come after the initial
     * setChecked in setupViews.
     */
    private void updateToggle() {
        saveToggle.setVisibility(toggleVisible ? View.VISIBLE : View.GONE);
        saveToggle.setOnCheckedChangeListener(this::onToggleChanged);
    }

    /**
     * Writes the new like state to every level the dialog covers and marks it for a
     * LikeChangedEvent on close. The third argument is true only on the last call of the four-part
     * and single branches, and false for both two-part calls.
     */
    private void onToggleChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isQuad) {
            // The merged id and all four part ids are updated, so the like state is stored for the
            // merged item as well as each quarter.
            LevelManager.getInstance().openLevel(item.getId(), isChecked, false);
            LevelManager.getInstance().openLevel(item.getId() + "_1", isChecked, false);
            LevelManager.getInstance().openLevel(item.getId() + "_2", isChecked, false);
            LevelManager.getInstance().openLevel(item.getId() + "_3", isChecked, false);
            LevelManager.getInstance().openLevel(item.getId() + "_4", isChecked, true);
        } else if (twoPart) {
            LevelManager.getInstance().openLevel(firstItem.getId(), isChecked, false);
            LevelManager.getInstance().openLevel(secondItem.getId(), isChecked, false);
        } else {
            LevelManager.getInstance().openLevel(item.getId(), isChecked, true);
        }
        changed = true;
    }

    /**
     * Does nothing until the previews are ready. On success it either goes through the reward gate
     * or saves the still image directly.
     */
    private void downloadImage() {
        if (isNotReady()) return;

        // Before Android Q, saving requires storage permission. Without it a PermissionCheckEvent
        // is posted and the method stops; onPermissionGrantedEvent calls this method again once
        // permission arrives.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            int permissionCheck = App.getInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(new PermissionCheckEvent(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}));
                return;
            }
        }

        Pair<ContentItem, Boolean> pair = getItemsAndStatus();
        ContentItem itemValue = pair.first;
        boolean isEnabled = pair.second;
        // The gate is offered only when every part has saved steps. Otherwise the combined or
        // single still image is saved and logged as a download.
        if (isEnabled) {
            showRewardGate(itemValue, () -> saveGifToDevice(), () -> saveBitmapToDevice());
        } else {
            ShareHelper.saveImageToGallery(buildShareBitmap());
            Analytics.logEventWithItem(AnalyticsEvent.OnShareClick, "Download");
        }
    }

    /**
     * Saves the file from the last successful export; it is reached only as the gate's pro action.
     */
    private void saveGifToDevice() {
        ShareHelper.saveFileToGallery(gifFile);
        Analytics.logEventWithItem(AnalyticsEvent.OnShareClick, "Download");
    }

    /**
     * Saves the still image through the gate's free option and logs it as a download.
     */
    private void saveBitmapToDevice() {
        ShareHelper.saveImageToGallery(buildShareBitmap());
        Analytics.logEventWithItem(AnalyticsEvent.OnShareClick, "Download");
    }

    /**
     * Posts to Facebook, either the exported media through the gate or an image post of the still
     * image together with the primary item.
     */
    private void shareToFacebook() {
        if (isNotReady()) return;

        Pair<ContentItem, Boolean> pair = getItemsAndStatus();
        ContentItem itemValue = pair.first;
        boolean isEnabled = pair.second;
        if (isEnabled) {
            // The still-image lambda captures the primary item, so the image post carries the same
            // item as the direct branch.
            showRewardGate(itemValue, () -> shareGifToFacebook(), () -> shareBitmapToFacebook(itemValue));
        } else {
            ShareHelper.shareImagePost(itemValue, buildShareBitmap());
            logShare("Facebook");
        }
    }

    /**
     * Shares the exported media by its uri as a Facebook post.
     */
    private void shareGifToFacebook() {
        ShareHelper.shareMediaPost(gifUri);
        logShare("Facebook");
    }

    /**
     * Shares the still image as a Facebook image post with the primary item.
     */
    private void shareBitmapToFacebook(ContentItem itemValue) {
        ShareHelper.shareImagePost(itemValue, buildShareBitmap());
        logShare("Facebook");
    }

    /**
     * The exported animation goes to an Instagram story, while the still image goes to the
     * Instagram feed.
     */
    private void shareToInstagram() {
        if (isNotReady()) return;

        Pair<ContentItem, Boolean> pair = getItemsAndStatus();
        ContentItem itemValue = pair.first;
        boolean isEnabled = pair.second;
        if (isEnabled) {
            showRewardGate(itemValue, () -> shareGifToInstagram(), () -> shareBitmapToInstagram());
        } else {
            ShareHelper.shareBitmapToInstagramFeed(getContext(), buildShareBitmap());
            logShare("Instagram");
        }
    }

    /**
     * Sends the exported uri to an Instagram story.
     */
    private void shareGifToInstagram() {
        ShareHelper.shareToInstagramStory(getContext(), gifUri);
        logShare("Instagram");
    }

    /**
     * Sends the still image to the Instagram feed.
     */
    private void shareBitmapToInstagram() {
        ShareHelper.shareBitmapToInstagramFeed(getContext(), buildShareBitmap());
        logShare("Instagram");
    }

    /**
     * Sends the image or export to the Messenger package, after the same readiness check and gate
     * as the other share targets.
     */
    private void shareToMessenger() {
        if (isNotReady()) return;

        Pair<ContentItem, Boolean> pair = getItemsAndStatus();
        ContentItem itemValue = pair.first;
        boolean isEnabled = pair.second;
        if (isEnabled) {
            showRewardGate(itemValue, () -> shareGifToMessenger(), () -> shareBitmapToMessenger());
        } else {
            ShareHelper.shareBitmapToPackage(getContext(), buildShareBitmap(), "com.facebook.orca");
            logShare("Messenger");
        }
    }

    /**
     * Shares the exported uri aimed at the Messenger package.
     */
    private void shareGifToMessenger() {
        ShareHelper.shareUri(getContext(), gifUri, "com.facebook.orca");
        logShare("Messenger");
    }

    /**
     * Shares the still image aimed at the Messenger package.
     */
    private void shareBitmapToMessenger() {
        ShareHelper.shareBitmapToPackage(getContext(), buildShareBitmap(), "com.facebook.orca");
        logShare("Messenger");
    }

    /**
     * Sends to no fixed package: the still image through shareBitmap, or the export through
     * shareUri with a null package.
     */
    private void shareToOthers() {
        if (isNotReady()) return;

        Pair<ContentItem, Boolean> pair = getItemsAndStatus();
        ContentItem itemValue = pair.first;
        boolean isEnabled = pair.second;
        if (isEnabled) {
            showRewardGate(itemValue, () -> shareGifToOthers(), () -> shareBitmapToOthers());
        } else {
            ShareHelper.shareBitmap(getContext(), buildShareBitmap());
            logShare("Share");
        }
    }

    /**
     * Shares the exported uri with no target package.
     */
    private void shareGifToOthers() {
        ShareHelper.shareUri(getContext(), gifUri, null);
        logShare("Share");
    }

    /**
     * Shares the still image with no target package.
     */
    private void shareBitmapToOthers() {
        ShareHelper.shareBitmap(getContext(), buildShareBitmap());
        logShare("Share");
    }

    /**
     * Sends the image or export to the WhatsApp package, the same package whose presence decides
     * whether this button is shown.
     */
    private void shareToWhatsapp() {
        if (isNotReady()) return;

        Pair<ContentItem, Boolean> pair = getItemsAndStatus();
        ContentItem itemValue = pair.first;
        boolean isEnabled = pair.second;
        if (isEnabled) {
            showRewardGate(itemValue, () -> shareGifToWhatsapp(), () -> shareBitmapToWhatsapp());
        } else {
            ShareHelper.shareBitmapToPackage(getContext(), buildShareBitmap(), "com.whatsapp");
            logShare("WhatsApp");
        }
    }

    /**
     * Shares the exported uri aimed at the WhatsApp package.
     */
    private void shareGifToWhatsapp() {
        ShareHelper.shareUri(getContext(), gifUri, "com.whatsapp");
        logShare("WhatsApp");
    }

    /**
     * Shares the still image aimed at the WhatsApp package.
     */
    private void shareBitmapToWhatsapp() {
        ShareHelper.shareBitmapToPackage(getContext(), buildShareBitmap(), "com.whatsapp");
        logShare("WhatsApp");
    }

    /**
     * Sets only the bottom padding, to the navigation bar height, and zeroes the other three
     * sides. The insets are returned unchanged so children still receive them.
     */
    private static WindowInsetsCompat applyBottomPadding(View view, WindowInsetsCompat insets) {
        view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
        return insets;
    }

    /**
     * Unregisters from the bus and posts one LikeChangedEvent if the toggle changed. Clearing
     * changed first keeps onDetachedFromWindow from posting a second event.
     */
    private void onDismissed(DialogInterface dialogInterface) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (changed) {
            changed = false;
            EventBus.getDefault().post(new LikeChangedEvent());
        }
    }

    /**
     * Delivered on the main thread because it updates the top bar's diamond count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiamondsChangedEvent(DiamondsChangedEvent event) {
        topLayout.setDiamonds(event.getDiamonds());
    }

    /**
     * Retries the download once permission is granted; the readiness and permission checks run
     * again inside.
     */
    @Subscribe
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
        downloadImage();
    }

    /**
     * Final cleanup when the window goes away. It repeats the unregister and like-change steps in
     * case the dismiss listener did not run, then stops the particles and closes any option or
     * export dialog still open.
     */
    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (changed) {
            changed = false;
            EventBus.getDefault().post(new LikeChangedEvent());
        }

        // Cancels each emitter and empties the list, then removes the particle views left in the
        // container.
        if (particles != null) {
            for (ParticleSystem particle : particles) {
                particle.cancel();
            }
            particles.clear();
        }

        if (particleContainer != null) {
            particleContainer.removeAllViews();
        }

        dismissProgress();
        if (gifDialog != null && gifDialog.isShowing()) {
            gifDialog.dismiss();
        }
        gifDialog = null;

    }

    /**
     * Implemented by the caller to react after the dialog has reset the item's levels.
     */
    public interface Callback {
        /**
         * Called after resetAndFinish clears the levels, from the cancel or retry button.
         */
        void onFinished();

        /**
         * Called after resetAndReplay clears the levels, from the home or replay button.
         */
        void onReset();
    }
}
