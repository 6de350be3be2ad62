/*
 * Shows the app's full-screen settings screen. Each toggle flips a value in AppPreferences and
 * mirrors it in an icon's selected state. The screen also runs Facebook and Google sign-in,
 * logout, purchase restore, cache clearing, a contact mail and an accounts viewer. The dialog
 * registers with EventBus in its constructor and unregisters in onDetachedFromWindow; between
 * those calls, bus events drive the sync progress overlay, permission retries and restore results.
 * Google and Facebook results reach this class only through onActivityResult, which the owning
 * activity has to forward, because both flows are started from that activity.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.game.GameView;
import com.squareup.picasso.Picasso;

import app.billing.PurchaseActivity;

import com.facebook.GraphRequest;
import com.facebook.CallbackManager;
import com.facebook.GraphResponse;
import com.facebook.FacebookCallback;

import app.dialogs.BlankDialog;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.MusicPlayer;
import app.analytics.PremiumManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pb.LevelProgressManager;

import events.KeysChangedEvent;
import events.ImageVisibilityChangedEvent;
import events.OpenMusicShopEvent;
import events.PermissionGrantedEvent;
import com.jalsario.premium.coloring.book.event.ReloadInventoryResultEvent;
import com.jalsario.premium.coloring.book.event.PermissionCheckEvent;
import com.jalsario.premium.coloring.book.event.SyncProgressEvent;
import com.jalsario.premium.coloring.book.event.SyncStartedEvent;

import areas.HighlightPattern;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Held by a PurchaseActivity. The sub-dialogs it opens are kept in fields so that
 * onDetachedFromWindow can close all of them.
 */
public class SettingsDialog extends AppCompatDialog {

    /**
     * Passed with the Google sign-in intent. onActivityResult uses it to pick out the Google
     * result and hands every other request code to the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 1373;
    /**
     * Used to start the login flows and the inventory reload. It is set to null on detach, so
     * login and restore clicks after that do nothing.
     */
    private PurchaseActivity parentActivity;
    private LogoutDialog logoutDialog;
    private DialogClearCache clearCacheDialog;
    /**
     * One shared progress dialog for restore, cache clearing and logout. Each starter dismisses
     * any previous instance before showing a new one, and each result handler sets the field back
     * to null.
     */
    private BlankDialog loadingDialog;
    private DialogSelectHighlightPattern highlightPatternDialog;

    /**
     * Created only in initGoogleSignIn, so it stays null when a login id is already saved;
     * onActivityResult checks for null before forwarding.
     */
    private CallbackManager callbackManager;
    private GoogleSignInClient googleSignInClient;
    /**
     * The sync overlay views stay null until the ViewStub inflates, and onSyncProgressEvent checks
     * for that.
     */
    private View syncLoadingView;
    private TextView syncLoadingText;
    private ProgressBar syncProgressBar;
    /**
     * Made on the thread that builds the dialog and used to repost the dot animation every second.
     */
    private final Handler handler = new Handler();
    /**
     * The current dot-animation task. It keeps reposting itself until a progress of 100 or detach
     * removes it.
     */
    private Runnable syncTextRunnable;
    /**
     * Records which action asked for the contacts permission, so onPermissionGrantedEvent can
     * rerun it. If both flags are set, the contact mail runs.
     */
    private boolean contactsPermissionRequested;
    private boolean accountsPermissionRequested;

    @BindView(R.id.social_buttons_container)
    View socialButtonsContainer;
    @BindView(R.id.image_login_complete)
    ImageView loginCompleteIcon;
    @BindView(R.id.social_text)
    TextView socialText;
    @BindView(R.id.social_buttons_logged_in_container)
    ViewGroup loginCompletedRoot;
    @BindView(R.id.musicIcon)
    ImageView musicIcon;
    @BindView(R.id.soundsIcon)
    ImageView soundsIcon;
    @BindView(R.id.notificationsIcon)
    ImageView notificationsIcon;
    @BindView(R.id.removeFinishedColorsIcon)
    ImageView removeFinishedColorsIcon;
    @BindView(R.id.removeFinishedImagesIcon)
    ImageView removeFinishedImagesIcon;
    @BindView(R.id.selectIcon)
    ImageView selectIcon;
    @BindView(R.id.consumePurchases)
    Button consumeBtn;
    @BindView(R.id.changeJson)
    Button changeJson;
    @BindView(R.id.purchaseSubscription)
    Button purchaseSubscriptionBtn;
    @BindView(R.id.text_logout)
    TextView logoutBtn;
    @BindView(R.id.settingsLayout)
    ViewGroup settingsLayout;
    @BindView(R.id.vibrationLayout)
    ViewGroup vibrationLayout;
    @BindView(R.id.settingsLayoutBackground)
    ImageView settingsLayoutBackground;
    @BindView(R.id.vibrationIcon)
    ImageView vibrationIcon;
    @BindView(R.id.highlightAreasIcon)
    ImageView highlightAreasIcon;
    @BindView(R.id.highlightAreasPatternIcon)
    ImageView highlightAreasPatternIcon;
    @BindView(R.id.close)
    View closeBtn;
    @BindView(R.id.privacyText)
    TextView privacyText;

    public SettingsDialog(final PurchaseActivity context) {
        super(context, R.style.AppTheme);
        parentActivity = context;

        // Landscape tablets get dialog_settings and every other configuration gets
        // fragment_settings. Both layouts need every view bound below; only the @Optional click
        // handlers may be missing.
        setContentView(App.c().getResources().getBoolean(R.bool.tablet) && !App.c().getResources().getBoolean(R.bool.portrait)
                ? R.layout.dialog_settings : R.layout.fragment_settings);

        setCancelable(true);

        // Must come after setContentView, because ButterKnife looks up the ids in the inflated
        // content.
        ButterKnife.bind(this);

        // A transparent window background lets the layout's own background image show through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Draws under the system bars and then hides them. The inset listeners below pad only for
        // a display cutout.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).hide(WindowInsetsCompat.Type.systemBars());

        // Moves the whole settings content down by the cutout's top inset. The left, right and
        // bottom padding are set to zero.
        ViewCompat.setOnApplyWindowInsetsListener(settingsLayout, (v, insets) -> {
            final Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            v.setPadding(0, statusInsets.top, 0, 0);
            return insets;
        });

        ViewCompat.setOnApplyWindowInsetsListener(closeBtn, (v, insets) -> {
            final Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            // Only changes padding when a cutout exists, so the layout's own top padding stays
            // otherwise; when it does apply, right and bottom padding become zero.
            if (statusInsets.top != 0) {
                v.setPadding(v.getPaddingLeft(), statusInsets.top, 0, 0);
            }
            return insets;
        });

        preloadImages();

        // Sets every icon from the stored preferences before the dialog is shown.
        updateMusicIcon(AppPreferences.isMusicEnabled());
        updateSoundsIcon(AppPreferences.isSoundEnabled());
        updateNotificationsIcon(AppPreferences.isNotificationsEnabled());
        updateRemoveFinishedColorsIcon(AppPreferences.isRemoveFinishedColors());
        updateRemoveFinishedImagesIcon(AppPreferences.isRemoveFinishedImages());
        updateVibrationIcon(AppPreferences.isVibrationEnabled());
        updateHighlightAreasIcon();
        updateHighlightAreasPatternIcon();
        updateSelectIcon(AppPreferences.isSelectSettings());

        // With no saved login id, the sign-in clients are created. Otherwise the logged-in row is
        // shown and callbackManager and googleSignInClient stay null.
        if (AppPreferences.getLoggedInFacebookId() == null) {
            initGoogleSignIn();
        } else {
            showLoggedInState();
        }

        // Undone in onDetachedFromWindow. From here on, the @Subscribe methods below receive
        // events.
        EventBus.getDefault().register(this);

        logoutBtn.setPaintFlags(logoutBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The vibration row appears only when PremiumManager enables finish-color vibration.
        if (PremiumManager.getInstance().isFinishColorVibration()) {
            vibrationLayout.setVisibility(View.VISIBLE);
        } else {
            vibrationLayout.setVisibility(View.GONE);
        }

        // Makes the links inside the privacy text respond to taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void updateHighlightAreasIcon() {
        highlightAreasIcon.setImageResource(R.drawable.highlight_btn_selector);
    }

    /**
     * Shows the preview of the stored pattern id. If no pattern in GameView's list has that id,
     * the icon keeps its current image.
     */
    private void updateHighlightAreasPatternIcon() {
        int patternId = AppPreferences.getHighlightPatternId();

        for (HighlightPattern pattern : GameView.getHighlightAreaPatterns()) {
            if (pattern.getId() == patternId) {
                highlightAreasPatternIcon.setImageResource(pattern.getPreviewResId());
                break;
            }
        }
    }

    /**
     * This and the other update*Icon helpers only copy a boolean into the view's selected flag;
     * none of them writes preferences.
     */
    private void updateMusicIcon(boolean checked) {
        musicIcon.setSelected(checked);
    }

    private void updateNotificationsIcon(boolean checked) {
        notificationsIcon.setSelected(checked);
    }

    private void updateRemoveFinishedColorsIcon(boolean checked) { removeFinishedColorsIcon.setSelected(checked); }

    private void updateRemoveFinishedImagesIcon(boolean checked) {
        removeFinishedImagesIcon.setSelected(checked);
    }

    private void updateSelectIcon(boolean checked) {
        selectIcon.setSelected(checked);
    }

    private void updateSoundsIcon(boolean checked) {
        soundsIcon.setSelected(checked);
    }

    private void updateVibrationIcon(boolean checked) {
        vibrationIcon.setSelected(checked);
    }

    @OnClick
    void onMusicClick() {
        // Every toggle handler follows the same order: read the stored value, invert it, save it,
        // then update the icon from the new value.
        boolean newState = !AppPreferences.isMusicEnabled();
        AppPreferences.setMusicEnabled(newState);
        if (newState) {
            // Turning music on when the filtered track list is empty enables track 0 first. For
            // example, if every track was disabled, track 0 becomes playable before play is
            // called.
            if (AppPreferences.filterPlayableTracks(MusicPlayer.getTracks()).isEmpty()) {
                AppPreferences.setPlayTrackEnabled(0, true);
            }
        }
        updateMusicIcon(newState);

        // Playback starts or stops only after the preference has been saved.
        if (newState) {
            MusicPlayer.play(-1);
        } else {
            MusicPlayer.stop();
        }
    }

    @OnClick
    void onSoundsClick() {
        boolean newState = !AppPreferences.isSoundEnabled();
        AppPreferences.setSoundEnabled(newState);
        updateSoundsIcon(newState);

        // Sound and select are switched together here, so turning sound off also turns select off.
        // In onSelectIconClick, turning select on forces sound on, but turning select off leaves
        // sound alone.
        AppPreferences.setSelectSettings(newState);
        updateSelectIcon(newState);
    }

    @OnClick
    void onNotificationsClick() {
        boolean newState = !AppPreferences.isNotificationsEnabled();
        AppPreferences.setNotificationsEnabled(newState);
        updateNotificationsIcon(newState);
    }

    @OnClick
    void onVibrationIconClick() {
        boolean newState = !AppPreferences.isVibrationEnabled();
        AppPreferences.setVibrationEnabled(newState);
        updateVibrationIcon(newState);
    }

    @OnClick
    void onRemoveFinishedColorsIconClick() {
        boolean newState = !AppPreferences.isRemoveFinishedColors();
        AppPreferences.setRemoveFinishedColors(newState);
        updateRemoveFinishedColorsIcon(newState);
    }

    @OnClick
    void onRemoveFinishedImagesIconClick() {
        boolean newState = !AppPreferences.isRemoveFinishedImages();
        AppPreferences.setRemoveFinishedImages(newState);
        // Other subscribers learn of the new visibility before the icon here is updated.
        EventBus.getDefault().post(new ImageVisibilityChangedEvent(newState));
        updateRemoveFinishedImagesIcon(newState);
    }

    @OnClick
    void onSelectIconClick() {
        boolean newState = !AppPreferences.isSelectSettings();
        AppPreferences.setSelectSettings(newState);
        updateSelectIcon(newState);
        if (newState) {
            AppPreferences.setSoundEnabled(true);
            updateSoundsIcon(true);
        }
    }

    @OnClick
    void onHighlightAreasIconClick() {
        // Each tap builds a new pattern dialog. Its dismiss listener refreshes the preview, so the
        // pattern picked there shows here once it closes.
        highlightPatternDialog = new DialogSelectHighlightPattern(getContext());
        highlightPatternDialog.setOnDismissListener(this::onHighlightPatternDismissed);
        highlightPatternDialog.show();
    }

    private void onHighlightPatternDismissed(DialogInterface dialog) {
        updateHighlightAreasPatternIcon();
    }

    @OnClick
    void onClearCacheClick() {
        // Ignores a second tap while the confirmation dialog is still open.
        if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
            return;
        }

        // The lambda is handed to DialogClearCache, which decides when to run the background
        // clear.
        clearCacheDialog = new DialogClearCache(getContext(), () -> {

            clearCacheInBackground();

        });

        clearCacheDialog.show();
    }

    @OnClick
    void onContactUsClick() {

        // The contacts prompt is asked for only once, because the flag is stored before the check.
        // Later taps build the mail directly, with an empty account list if the permission is
        // still missing.
        if (!AppPreferences.isReadContactsPermissionRequested()) {
            AppPreferences.markReadContactsPermissionRequested();
            if (App.c().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(new PermissionCheckEvent(new String[]{Manifest.permission.READ_CONTACTS}));
                // Makes onPermissionGrantedEvent rerun this method after the grant.
                contactsPermissionRequested = true;
                return;
            }
        }

        // A SecurityException leaves the list empty, and the mail is still sent.
        List<String> accounts = new ArrayList<>();
        try {
            for (Account account : AccountManager.get(App.c()).getAccountsByType("com.google")) {
                accounts.add(account.name);
            }
        } catch (SecurityException e) {
            //ignore
        }

        // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps.
        Intent send = new Intent(Intent.ACTION_SENDTO);
        send.setData(Uri.parse("mailto:"));
        send.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
        // Premium users get a "+" after the subject.
        send.putExtra(Intent.EXTRA_SUBJECT, "Coloring Book, version - 4.6.4" + (AppPreferences.isPremium() ? "+" : ""));
        // Device details follow a separator line so the user can write above them. A missing push
        // token becomes an empty string, and the accounts print in List form, for example [a, b].
        send.putExtra(Intent.EXTRA_TEXT, "\n--------------------------------------\n" +
                "Manufacturer: " + Build.BRAND +
                "\nDevice: " + Build.MODEL +
                "\nAndroid Version Code: " + Build.VERSION.SDK_INT +
                "\nToken: " + (AppPreferences.getPushToken() != null ? AppPreferences.getPushToken() : "") +
                "\nAccounts: " + accounts);

        getContext().startActivity(Intent.createChooser(send, getContext().getString(R.string.contact_us_share_title)));
        // Cleared so that a later permission grant does not open the mail again.
        contactsPermissionRequested = false;
    }

    @OnClick
    void onShowAccountsClick() {
        // Unlike the contact mail, this asks for the permission every time it is missing.
        if (App.c().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(new PermissionCheckEvent(new String[]{Manifest.permission.READ_CONTACTS}));
            accountsPermissionRequested = true;
            return;
        }

        // accounts stays null only when SecurityException is thrown, which produces the
        // not-granted message. An empty array gives an empty message.
        Account[] accounts = null;
        try {
            accounts = AccountManager.get(App.c()).getAccountsByType("com.google");
        } catch (SecurityException e) {
            //ignore
        }
        StringBuilder sb = new StringBuilder();
        if (accounts != null) {
            for (Account account : accounts) {
                sb.append(account.name).append("\n");
            }
        } else {
            sb.append("Permission Read Contacts not granted");
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.accounts)
                .setMessage(sb.toString())
                .setPositiveButton(R.string.ok, null)
                .show();
        accountsPermissionRequested = false;
    }

    @OnClick
    void onRestorePurchaseClick() {

        // The dialog shown here is closed by onReloadInventoryResultEvent once the activity posts
        // the reload result.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        loadingDialog = new BlankDialog(getContext());
        loadingDialog.show();

        if (parentActivity != null) {
            parentActivity.loadInventory();
        }
    }

    @OnClick
    void onInstagramFollowUsClick() {
        Uri uri = Uri.parse("https://www.instagram.com/example_page");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        // Aims at a specific app package first. If that app is missing, ActivityNotFoundException
        // falls back to a plain view intent for the same address. If nothing can open that either,
        // the tap does nothing.
        likeIng.setPackage("com.instagram.android");

        try {
            getContext().startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.instagram.com/example_page")));
            } catch (android.content.ActivityNotFoundException anfe) {
                //ignore
            }
        }
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }

    @OnClick
    void onLogoutClick() {
        // Replaces any open logout dialog. Confirming it runs logout().
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }

        logoutDialog = new LogoutDialog(getContext(), () -> logout());
        logoutDialog.show();
    }

    @OnClick
    @Optional
    void onFakeClickArea1() {
        dismiss();
    }

    @OnClick
    @Optional
    void onFakeClickArea2() {
    }

    /**
     * Delivered on the main thread. A progress of 100 hides the overlay after 500 ms and stops the
     * dots. Events that arrive before the stub has inflated are dropped. Login failures post 100
     * to close the overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncProgressEvent(final SyncProgressEvent event) {
        if (syncLoadingView != null && syncProgressBar != null) {
            syncProgressBar.setProgress(event.getProgress());

            if (event.getProgress() == 100) {
                syncLoadingView.postDelayed(this::hideSyncLoadingView, 500);
                handler.removeCallbacks(syncTextRunnable);
                syncTextRunnable = null;
            }
        }
    }

    @OnClick
    void onGoToMusicShopClick() {
        EventBus.getDefault().post(new OpenMusicShopEvent());
    }

    @Override
    public void onDetachedFromWindow() {
        // isRegistered keeps EventBus from throwing if the dialog is already unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Dismisses every child dialog so that none stays open after this window is gone.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }

        if (clearCacheDialog != null) {
            clearCacheDialog.dismiss();
            clearCacheDialog = null;
        }

        if (highlightPatternDialog != null) {
            highlightPatternDialog.dismiss();
            highlightPatternDialog = null;
        }

        // Stops the dot animation so the handler does not keep reposting after detach.
        if (syncTextRunnable != null) {
            handler.removeCallbacks(syncTextRunnable);
            syncTextRunnable = null;
        }

        parentActivity = null;

        super.onDetachedFromWindow();
    }

    /**
     * Inflates the overlay only the first time. After inflate, the ViewStub leaves the hierarchy,
     * so findViewById returns null and later events do nothing.
     */
    @Subscribe
    public void onSyncStarted(final SyncStartedEvent event) {
        ViewStub viewStub = findViewById(R.id.syncViewStub);
        if (viewStub != null) {
            viewStub.setOnInflateListener(this::onSyncViewInflated);
            viewStub.inflate();
        }
    }

    /**
     * Set as the overlay's click listener so that taps stop at the overlay and do not reach the
     * settings underneath.
     */
    private void onSyncViewClick(final View v) {
        // Do nothing. Just consume touch events
    }

    /**
     * Called by the ViewStub right after inflation. It stores the overlay views and starts the
     * text animation.
     */
    private void onSyncViewInflated(final ViewStub stub, final View inflated) {
        inflated.setVisibility(View.VISIBLE);
        syncLoadingView = inflated;

        syncLoadingText = inflated.findViewById(R.id.syncLoadingText);
        syncProgressBar = inflated.findViewById(R.id.syncProgressBar);

        // dotCount % 3 cycles 0, 1, 2, so the loop adds 1 to 3 dots plus the same number of
        // leading spaces to keep the text centred. For example, dotCount 4 gives 4 % 3 = 1, which
        // is two spaces, the text, then "..".
        syncTextRunnable = new Runnable() {
            int dotCount = 0;
            String checkingText = App.c().getString(R.string.checking_progress);
            @Override
            public void run() {
                // Once syncLoadingText is gone, the task stops reposting itself.
                if (syncLoadingText != null) {
                    final StringBuilder dots = new StringBuilder();
                    final StringBuilder space = new StringBuilder();
                    for (int i = 0; i <= (dotCount % 3); i++) {
                        dots.append(".");
                        space.append(" ");
                    }
                    syncLoadingText.setText(String.format("%s%s%s", space, checkingText, dots));

                    dotCount++;
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The first frame runs at once; each later frame runs 1000 ms after the one before.
        handler.post(syncTextRunnable);

        if (syncLoadingView != null) {
            syncLoadingView.setOnClickListener(this::onSyncViewClick);
        }
    }

    /**
     * Reached only through postDelayed in onSyncProgressEvent, which checks syncLoadingView first.
     */
    private void hideSyncLoadingView() {
        syncLoadingView.setVisibility(View.GONE);
    }

    /**
     * Reruns whichever contacts action set its flag. It does not check which permission the event
     * reports.
     */
    @Subscribe
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
        if (contactsPermissionRequested) {
            onContactUsClick();
        } else if (accountsPermissionRequested) {
            onShowAccountsClick();
        }
    }

    @Subscribe
    public void onReloadInventoryResultEvent(final ReloadInventoryResultEvent event) {
        // The restore loading dialog closes whether the reload worked or failed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // A null exception means success. Otherwise the error text is shown with a space and the
        // exception message after it.
        if (event.getException() == null) {

            Toast.makeText(getContext(), R.string.purchase_success_message, Toast.LENGTH_SHORT).show();

        } else {

            Toast.makeText(getContext(), App.c().getString(R.string.purchase_error_message)
                    + " " + event.getException().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The background is loaded straight into its view. The fetch() calls only warm Picasso's cache
     * for icons used later, without any target.
     */
    private void preloadImages() {
        Picasso.get().load(R.drawable.gradient_box_settings).into(settingsLayoutBackground);

        Picasso.get().load(R.drawable.music_off).fetch();
        Picasso.get().load(R.drawable.music_on).fetch();

        Picasso.get().load(R.drawable.sound_on).fetch();
        Picasso.get().load(R.drawable.sound_off).fetch();

        Picasso.get().load(R.drawable.notification_on).fetch();
        Picasso.get().load(R.drawable.notification_off).fetch();

        Picasso.get().load(R.drawable.facebook_icon_login).fetch();
        Picasso.get().load(R.drawable.facebook_icon_login_press).fetch();

        Picasso.get().load(R.drawable.google_icon_login).fetch();
        Picasso.get().load(R.drawable.google_icon_login_press).fetch();

        Picasso.get().load(R.drawable.google_logged_in).fetch();
        Picasso.get().load(R.drawable.facebook_logged_in).fetch();

        Picasso.get().load(R.drawable.color_btn).fetch();
        Picasso.get().load(R.drawable.color_btn_off).fetch();
    }

    /**
     * Shows the loading dialog, calls LevelProgressManager.j().c() on the AsyncTask worker thread,
     * and dismisses the dialog on the main thread in onPostExecute.
     */
    private void clearCacheInBackground() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        loadingDialog = new BlankDialog(getContext());
        loadingDialog.show();

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                LevelProgressManager.j().c();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        }.execute();
    }

    /**
     * Also creates the Facebook callback manager. The Google client asks for the email on top of
     * the default sign-in.
     */
    private void initGoogleSignIn() {
        callbackManager = CallbackManager.Factory.create();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(getContext(), gso);
    }

    /**
     * The owning activity must call this for every result. RC_SIGN_IN is handled here, and all
     * other codes go to the Facebook callback manager when it exists.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            // Any non-OK result, including a cancel, shows the no-connection toast and posts
            // progress 100 to close the sync overlay.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // getResult throws ApiException when the sign-in task failed. That case is
                    // only logged and the screen stays as it is.
                    GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(com.google.android.gms.common.api.ApiException.class);
                    // The last argument is false here and true in the Facebook path.
                    // showLoggedInState picks its icon from AppPreferences.isFacebookLogin().
                    AppPreferences.saveLoginInfo(account.getId(),
                            account.getEmail(),
                            account.getDisplayName(),
                            false);
                    Analytics.logEvent(Analytics.AnalyticsEvent.GoogleLoginSettings);
                    showLoggedInState();
                    // A sticky post, so subscribers that register later still receive the latest
                    // KeysChangedEvent.
                    EventBus.getDefault().postSticky(new KeysChangedEvent());
                } catch (com.google.android.gms.common.api.ApiException e) {
                    Log.w("GOOGLE_LOGIN", "signInResult:failed code=" + e.getStatusCode());

                    e.printStackTrace();
                }
            } else {
                Toast.makeText(App.c(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new SyncProgressEvent(100));
            }
        } else {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @OnClick
    public void loginWithFacebook() {
        if (parentActivity == null) {
            return;
        }

        LoginManager loginManager = LoginManager.getInstance();

        // A callback is registered on each tap, using the callback manager created in
        // initGoogleSignIn.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // Hides the login buttons while the profile loads. handleProfile shows them again
                // if the graph response carries no object.
                socialButtonsContainer.setVisibility(View.GONE);
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> handleProfile(loginResult, object, response));

                Bundle parameters = new Bundle();
                // Requests only the name and email fields from the profile.
                parameters.putString("fields", "name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            private void handleProfile(final LoginResult loginResult, final JSONObject object, final GraphResponse response) {
                if (object == null) {
                    socialButtonsContainer.setVisibility(View.VISIBLE);
                    return;
                }

                String id = loginResult.getAccessToken().getUserId();
                String email = null;
                String name = null;
                // A missing field stays null. For example, an account with no email leads to
                // saveLoginInfo(id, null, name, true).
                try {
                    email = object.getString("email");
                } catch (JSONException e) {
                    //ignore
                }
                try {
                    name = object.getString("name");
                } catch (JSONException e) {
                    //ignore
                }
                AppPreferences.saveLoginInfo(id, email, name, true);
                Analytics.logEvent(Analytics.AnalyticsEvent.FacebookLoginSettings);
                showLoggedInState();
                EventBus.getDefault().postSticky(new KeysChangedEvent());
            }

            // On cancel nothing changes, so the login buttons stay visible.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(com.facebook.FacebookException error) {
                // Closes any sync overlay in the same way as a failed Google sign-in.
                Toast.makeText(App.c(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                error.printStackTrace();

                EventBus.getDefault().post(new SyncProgressEvent(100));
            }
        });

        // Starts the login from the activity with the email read permission. The result comes back
        // through onActivityResult and callbackManager.
        loginManager.logInWithReadPermissions(parentActivity, Collections.singletonList("email"));
    }

    @OnClick
    public void loginWithGoogle() {
        if (parentActivity == null) {
            return;
        }

        // Sign-in starts only when App.c().k() is true. Otherwise the same no-connection toast is
        // shown.
        if (App.c().k()) {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            parentActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
        } else {
            Toast.makeText(App.c(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the login buttons with the logged-in row. The row's icon depends on which login
     * type is stored.
     */
    private void showLoggedInState() {
        socialButtonsContainer.setVisibility(View.GONE);
        socialText.setText(R.string.social_login_success_text);

        loginCompletedRoot.setVisibility(View.VISIBLE);
        if (AppPreferences.isFacebookLogin()) {
            loginCompleteIcon.setImageResource(R.drawable.facebook_logged_in);
        } else {
            loginCompleteIcon.setImageResource(R.drawable.google_logged_in);
        }
    }

    /**
     * The failure path shared by both logout steps. Local login data stays as it was.
     */
    private void onLogoutFailed() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        Toast.makeText(App.c(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
    }

    /**
     * Logout runs two chained steps off the main thread; local data is reset only after both
     * finish. If either fails, nothing is reset, the loading dialog closes and a no-connection
     * message is shown.
     */
    private void logout() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        loadingDialog = new BlankDialog(getContext());
        loadingDialog.show();

        // LevelProgressManager.j().y() runs first on the io scheduler. r() starts only inside its
        // onComplete, and both report back on the main thread.
        LevelProgressManager.j().y()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // No work to be done
                    }

                    @Override
                    public void onComplete() {
                        LevelProgressManager.j().r()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DisposableCompletableObserver() {

                                    @Override
                                    public void onComplete() {
                                        // Runs on the main thread after both steps succeed. It
                                        // clears the login data first, then calls g(), m() and n()
                                        // in that order.
                                        AppPreferences.clearLoginData();
                                        LevelProgressManager.j().g();
                                        App.c().m();
                                        App.c().n();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        onLogoutFailed();
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLogoutFailed();
                    }
                });
    }
}
