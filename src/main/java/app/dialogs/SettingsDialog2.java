/*
 * Settings screen shown as a full-screen dialog over a PurchaseActivity. The constructor inflates
 * a tablet-landscape or phone layout, mirrors stored AppPreferences into icon selected-states, and
 * wires each control to a handler that flips a preference and then refreshes its icon. Longer work
 * runs elsewhere and reports back through EventBus events (sync progress, inventory reload,
 * permission grants), which the dialog receives from construction until it leaves the window. The
 * loadingDialog, loadingText and handler fields are package-visible so ResetDataTask and
 * LoadingDotsRunnable can close the blocking overlay and animate the sync label.
 */
package app.dialogs;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.MusicPlayer;
import app.analytics.PremiumManager;
import app.billing.PurchaseActivity;
import events.KeysChangedEvent;
import events.PermissionGrantedEvent;
import com.jalsario.premium.coloring.book.event.PermissionCheckEvent;
import com.jalsario.premium.coloring.book.event.SyncStartedEvent;
import com.jalsario.premium.coloring.book.event.SyncProgressEvent;
import com.jalsario.premium.coloring.book.event.ReloadInventoryResultEvent;
import events.ImageVisibilityChangedEvent;
import events.OpenMusicShopEvent;
import app.levels.EventManager;
import app.levels.LevelManager;
import app.levels.PackRepository;
import app.levels.StoryManager;
import app.ui.binding.DialogSettingsBinding;
import app.ui.binding.FragmentSettingsBinding;

import areas.HighlightPattern;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.SyncDataAsyncTask;
import com.jalsario.premium.coloring.book.game.GameView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsDialog2 extends AppCompatDialog {
    /**
     * Progress bar inside the inflated sync overlay; it stays null until the stub is first
     * inflated, and onSyncProgressEvent ignores progress while it is null.
     */
    private ProgressBar loadingProgress;
    /**
     * Label that the dots animation rewrites; LoadingDotsRunnable stops rescheduling itself
     * whenever this is null.
     */
    TextView loadingText;
    /**
     * Root of the inflated sync overlay. It is kept because the ViewStub can be inflated only
     * once, so later syncs show this view again.
     */
    private View loadingView;
    private CallbackManager facebookCallbackManager;
    private GoogleSignInClient googleSignInClient;
    /**
     * Blocking overlay for restore purchase, data reset and logout. Each opener first dismisses
     * any previous instance, and each closer dismisses and nulls it, so at most one is referenced
     * at a time.
     */
    BlankDialog loadingDialog;
    private ConfirmDialog4 logoutDialog;
    private PurchaseConfirmDialog purchaseDialog;
    /**
     * Dots animation currently posted on handler. It is removed on sync completion or detach, and
     * a null value lets onSyncStarted post a fresh one.
     */
    private Runnable loadingDotsTask;
    private PatternPickerDialog highlightDialog;
    /**
     * These flags are set when a contacts permission check was posted for the support email or the
     * accounts list. onPermissionGrantedEvent uses them to replay that action.
     */
    private boolean pendingEmailRequest;
    private boolean pendingContactsRequest;
    /**
     * Bound to the looper of the thread that constructs the dialog; it schedules the dots
     * animation.
     */
    final Handler handler = new Handler();
    /**
     * Nulled on detach; the login and restore paths check it before use.
     */
    private PurchaseActivity hostActivity;

    private final ImageView backgroundImage;
    private final ImageView musicIcon;
    private final ImageView soundIcon;
    private final ImageView notificationIcon;
    private final ImageView removeFinishedColorsIcon;
    private final ImageView removeFinishedImagesIcon;
    /**
     * Shown only when PremiumManager reports the finish-color vibration feature.
     */
    private final ViewGroup vibrationLayout;
    private final ImageView vibrationIcon;
    private final ImageView loginIcon;
    private final TextView loginTitleText;
    private final ViewGroup loggedInContainer;
    private final TextView loggedInText;
    private final View loginButtonsContainer;
    private final ImageView highlightImage;
    private final ImageView pageIcon;
    /**
     * These two purchase buttons exist only in the phone layout and are null on tablets.
     */
    private final Button consumePurchasesButton;
    private final Button purchaseSubscriptionButton;
    private final ImageView flagIcon;
    private final TextView infoText;
    private final Button changeJsonButton;
    private final ViewGroup topPanel;
    private final View closeIcon;
    private final View instagramLayout;
    private final View goToMusicShopButton;
    private final View facebookButton;
    private final View googleButton;
    private final View accountsButton;
    private final View emailButton;
    private final View restorePurchaseButton;
    private final View restoreProgressButton;
    private final View clearCacheButton;
    /**
     * rootLayout and fakeClickArea exist only in the tablet layout and are null on phones.
     */
    private final View rootLayout;
    private final View fakeClickArea;
    private final View musicButton;
    private final View soundButton;
    private final View notificationButton;
    private final View removeFinishedColorsButton;
    private final View removeFinishedImagesButton;
    private final View highlightPatternButton;
    private final View flagButton;

    public SettingsDialog2(PurchaseActivity activity) {
        super(activity, R.style.AppTheme);
        hostActivity = activity;

        // The tablet layout is chosen only when tablet is true and portrait is false. For example,
        // tablet=true with portrait=false gives DialogSettingsBinding; any other combination gives
        // FragmentSettingsBinding.
        boolean isTablet = App.getInstance().getResources().getBoolean(R.bool.tablet)
                && !App.getInstance().getResources().getBoolean(R.bool.portrait);
        FrameLayout layout;

        // Both branches must assign every final view field exactly once; a view missing from a
        // layout is assigned null.
        if (isTablet) {
            DialogSettingsBinding settingsBinding = DialogSettingsBinding.inflate(getLayoutInflater());

            backgroundImage = settingsBinding.settingsLayoutBackground;
            musicIcon = settingsBinding.musicIcon;
            soundIcon = settingsBinding.soundsIcon;
            notificationIcon = settingsBinding.notificationsIcon;
            removeFinishedColorsIcon = settingsBinding.removeFinishedColorsIcon;
            removeFinishedImagesIcon = settingsBinding.removeFinishedImagesIcon;
            vibrationLayout = settingsBinding.vibrationLayout;
            vibrationIcon = settingsBinding.vibrationIcon;
            loginIcon = settingsBinding.imageLoginComplete;
            loginTitleText = settingsBinding.loginTitleText;
            loggedInContainer = settingsBinding.socialButtonsLoggedInContainer;
            loggedInText = settingsBinding.socialText;
            loginButtonsContainer = settingsBinding.socialButtonsContainer;
            highlightImage = settingsBinding.highlightAreasIcon;
            pageIcon = settingsBinding.highlightAreasPatternIcon;
            consumePurchasesButton = null;
            purchaseSubscriptionButton = null;
            flagIcon = settingsBinding.selectIcon;
            infoText = settingsBinding.privacyText;
            changeJsonButton = settingsBinding.changeJsonButton;
            topPanel = settingsBinding.settingsLayout;
            closeIcon = settingsBinding.closeIcon;
            instagramLayout = settingsBinding.instagramLayout;
            goToMusicShopButton = settingsBinding.goToMusicShopIcon;
            facebookButton = settingsBinding.facebookButton;
            googleButton = settingsBinding.googleButton;
            accountsButton = settingsBinding.showAccountsText;
            emailButton = settingsBinding.emailLayout;
            restorePurchaseButton = settingsBinding.restorePurchaseText;
            restoreProgressButton = settingsBinding.restoreProgressText;
            clearCacheButton = settingsBinding.clearCacheText;
            rootLayout = settingsBinding.rootLayout;
            fakeClickArea = settingsBinding.fakeClickArea;
            musicButton = settingsBinding.musicLayout;
            soundButton = settingsBinding.soundsLayout;
            notificationButton = settingsBinding.notificationsLayout;
            removeFinishedColorsButton = settingsBinding.removeFinishedColorsLayout;
            removeFinishedImagesButton = settingsBinding.removeFinishedImagesLayout;
            highlightPatternButton = settingsBinding.highlightAreasLayout;
            flagButton = settingsBinding.selectLayout;
            layout = settingsBinding.getRoot();
        } else {
            FragmentSettingsBinding settingsBinding = FragmentSettingsBinding.inflate(getLayoutInflater());

            backgroundImage = settingsBinding.settingsLayoutBackground;
            musicIcon = settingsBinding.musicIcon;
            soundIcon = settingsBinding.soundsIcon;
            notificationIcon = settingsBinding.notificationsIcon;
            removeFinishedColorsIcon = settingsBinding.removeFinishedColorsIcon;
            removeFinishedImagesIcon = settingsBinding.removeFinishedImagesIcon;
            vibrationLayout = settingsBinding.vibrationLayout;
            vibrationIcon = settingsBinding.vibrationIcon;
            loginIcon = settingsBinding.imageLoginComplete;
            loginTitleText = settingsBinding.loginTitleText;
            loggedInContainer = settingsBinding.socialButtonsLoggedInContainer;
            loggedInText = settingsBinding.socialText;
            loginButtonsContainer = settingsBinding.socialButtonsContainer;
            highlightImage = settingsBinding.highlightAreasIcon;
            pageIcon = settingsBinding.highlightAreasPatternIcon;
            consumePurchasesButton = settingsBinding.consumePurchasesButton;
            purchaseSubscriptionButton = settingsBinding.purchaseSubscriptionButton;
            flagIcon = settingsBinding.selectIcon;
            infoText = settingsBinding.privacyText;
            changeJsonButton = settingsBinding.changeJsonButton;
            topPanel = settingsBinding.settingsLayout;
            closeIcon = settingsBinding.closeIcon;
            instagramLayout = settingsBinding.instagramLayout;
            goToMusicShopButton = settingsBinding.goToMusicShopIcon;
            facebookButton = settingsBinding.facebookButton;
            googleButton = settingsBinding.googleButton;
            accountsButton = settingsBinding.showAccountsText;
            emailButton = settingsBinding.emailLayout;
            restorePurchaseButton = settingsBinding.restorePurchaseText;
            restoreProgressButton = settingsBinding.restoreProgressText;
            clearCacheButton = settingsBinding.clearCacheText;
            rootLayout = null;
            fakeClickArea = null;
            musicButton = settingsBinding.musicLayout;
            soundButton = settingsBinding.soundsLayout;
            notificationButton = settingsBinding.notificationsLayout;
            removeFinishedColorsButton = settingsBinding.removeFinishedColorsLayout;
            removeFinishedImagesButton = settingsBinding.removeFinishedImagesLayout;
            highlightPatternButton = settingsBinding.highlightAreasLayout;
            flagButton = settingsBinding.selectLayout;
            layout = settingsBinding.getRoot();
        }

        setContentView(layout);

        setCancelable(true);
        // The transparent background lets the layout's own background image show. Drawing behind
        // hidden system bars makes the window full screen, so the two insets listeners push the
        // top panel and close icon below the status bar.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .hide(WindowInsetsCompat.Type.systemBars());

        ViewCompat.setOnApplyWindowInsetsListener(topPanel, SettingsDialog2::applyTopInset);
        ViewCompat.setOnApplyWindowInsetsListener(closeIcon, SettingsDialog2::applyTopPadding);

        // Loads the background image into its view and warms Picasso's cache with the on/off and
        // login icons used later.
        loadButtonImages();

        // Icons start from the stored preferences; each toggle later writes the preference first
        // and then sets the icon from that same value.
        setMusicSelected(AppPreferences.isMusicEnabled());
        setSoundSelected(AppPreferences.isSoundEnabled());
        setNotificationsSelected(AppPreferences.isNotificationsEnabled());
        setRemoveFinishedColorsSelected(AppPreferences.isRemoveFinishedColors());
        setRemoveFinishedImagesSelected(AppPreferences.isRemoveFinishedImages());
        setVibrationSelected(AppPreferences.isVibrationEnabled());

        setHighlightImage();
        refreshHighlightPattern();
        setFlagSelected(AppPreferences.isSelectSettings());

        // A stored login id switches to the logged-in view, which hides the login buttons. The
        // Google client and the Facebook callback manager are created only in the other case, and
        // the login handlers need them.
        if (AppPreferences.getLoggedInFacebookId() == null) {
            initGoogleSignIn();
        } else {
            updateLoginState();
        }

        // Registration lasts until onDetachedFromWindow, so the subscribers below can fire at any
        // time in between.
        EventBus.getDefault().register(this);

        // Adds the underline flag while keeping the text's existing paint flags.
        loginTitleText.setPaintFlags(loginTitleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        if (PremiumManager.getInstance().isFinishColorVibration()) {
            vibrationLayout.setVisibility(View.VISIBLE);
        } else {
            vibrationLayout.setVisibility(View.GONE);
        }

        // Makes links inside the privacy text respond to taps.
        infoText.setMovementMethod(LinkMovementMethod.getInstance());
        instagramLayout.setOnClickListener(this::onInstagramClick);
        loggedInContainer.setOnClickListener(this::onSignOutClick);
        goToMusicShopButton.setOnClickListener(this::onGoToMusicShopClick);
        facebookButton.setOnClickListener(this::onFacebookLoginClick);
        googleButton.setOnClickListener(this::onGoogleLoginClick);
        flagButton.setOnClickListener(this::onFlagClick);
        highlightPatternButton.setOnClickListener(this::onHighlightPatternClick);
        vibrationLayout.setOnClickListener(this::onVibrationClick);
        removeFinishedImagesButton.setOnClickListener(this::onRemoveFinishedImagesClick);
        removeFinishedColorsButton.setOnClickListener(this::onRemoveFinishedColorsClick);
        notificationButton.setOnClickListener(this::onNotificationClick);
        soundButton.setOnClickListener(this::onSoundClick);
        musicButton.setOnClickListener(this::onMusicClick);
        accountsButton.setOnClickListener(this::onAccountsClick);
        emailButton.setOnClickListener(this::onEmailClick);
        restorePurchaseButton.setOnClickListener(this::onRestorePurchaseClick);
        restoreProgressButton.setOnClickListener(this::onSyncClick);
        clearCacheButton.setOnClickListener(this::onClearCacheClick);
        closeIcon.setOnClickListener(this::onCloseClick);

        // Tablet-only views, so both are null-checked.
        if (rootLayout != null) {
            rootLayout.setOnClickListener(this::onRootClick);
        }

        if (fakeClickArea != null) {
            fakeClickArea.setOnClickListener(SettingsDialog2::onNoOpClick);
        }
    }

    /**
     * Restore purchase: shows the blocking overlay and asks the host to reload its inventory.
     * onReloadInventoryResultEvent later closes the overlay and toasts the outcome. Without a
     * host, the overlay stays until detach or another closer runs.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new BlankDialog(getContext());
        loadingDialog.show();

        if (hostActivity != null) {
            hostActivity.loadInventory();
        }
    }

    /**
     * Flips the select setting. Turning it on also forces sound on; turning it off leaves sound
     * unchanged.
     */
    private void toggleFlagSetting() {
        boolean enable = !AppPreferences.isSelectSettings();
        AppPreferences.setSelectSettings(enable);
        setFlagSelected(enable);

        if (enable) {
            AppPreferences.setSoundEnabled(true);
            setSoundSelected(true);
        }
    }

    /**
     * Lists the device's Google account names in an alert. Without READ_CONTACTS it posts a
     * permission check, marks the request pending and returns, so that onPermissionGrantedEvent
     * can call it again.
     */
    private void showAccountsDialog() {
        if (App.getInstance().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(new PermissionCheckEvent(new String[]{Manifest.permission.READ_CONTACTS}));
            pendingContactsRequest = true;
            return;
        }

        // accounts stays null only if AccountManager throws SecurityException, which switches the
        // message to the not-granted text; an empty array gives an empty message.
        Account[] accounts = null;
        try {
            AccountManager accountManager = AccountManager.get(App.getInstance());
            accounts = accountManager.getAccountsByType("com.google");
        } catch (SecurityException ignored) {
        }

        StringBuilder accountsValue = new StringBuilder();
        if (accounts != null) {
            for (Account account : accounts) {
                accountsValue.append(account.name).append("\n");
            }
        } else {
            accountsValue.append("Permission Read Contacts not granted");
        }

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.accounts)
                .setMessage(accountsValue.toString())
                .setPositiveButton(R.string.ok, null)
                .show();

        // Cleared only after the alert is shown, so a grant arriving later does not reopen it.
        pendingContactsRequest = false;
    }

    /**
     * Sound and the select flag move together here: turning sound off also turns the flag off, and
     * turning it on turns the flag on.
     */
    private void toggleSound() {
        boolean enable = !AppPreferences.isSoundEnabled();
        AppPreferences.setSoundEnabled(enable);
        setSoundSelected(enable);
        AppPreferences.setSelectSettings(enable);
        setFlagSelected(enable);
    }

    private void toggleVibration() {
        boolean enable = !AppPreferences.isVibrationEnabled();
        AppPreferences.setVibrationEnabled(enable);
        setVibrationSelected(enable);
    }

    private void loadButtonImages() {
        // Only the background is loaded into a view; each fetch call just caches the image.
        Picasso.get().load(R.drawable.gradient_box_settings).into(backgroundImage);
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
     * Builds Google sign-in options that request the email. It also creates the Facebook callback
     * manager, which onActivityResult feeds with non-Google results.
     */
    private void initGoogleSignIn() {
        facebookCallbackManager = CallbackManager.Factory.create();
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(getContext(), gso);
    }

    /**
     * Replaces the login buttons with the logged-in container. The icon depends on the stored
     * provider flag, so saveLoginInfo must run before this.
     */
    private void updateLoginState() {
        loginButtonsContainer.setVisibility(View.GONE);
        loggedInText.setText(R.string.social_login_success_text);
        loggedInContainer.setVisibility(View.VISIBLE);
        if (AppPreferences.isFacebookLogin()) {
            loginIcon.setImageResource(R.drawable.facebook_logged_in);
        } else {
            loginIcon.setImageResource(R.drawable.google_logged_in);
        }
    }

    /**
     * Runs after the sign-out confirmation. It shows the overlay, clears packs, events, stories,
     * level data, login data and the session, then restarts the app; the overlay is not dismissed
     * here.
     */
    private void logoutAndClear() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new BlankDialog(getContext());
        loadingDialog.show();

        // Content stores are cleared before the login data and session, and the restart comes
        // last, after every clear has run.
        PackRepository.getInstance().clearPacks();
        EventManager.getInstance().clear();
        StoryManager.getInstance().clearStories();
        LevelManager.getInstance().resetAll();
        LevelManager.getInstance().reset();
        AppPreferences.clearLoginData();
        App.getInstance().clearSession();
        App.getInstance().restartApp();
    }

    private void setHighlightImage() {
        highlightImage.setImageResource(R.drawable.highlight_btn_selector);
    }

    /**
     * Replaces all padding with a single top pad equal to the status bar inset; for example, a
     * 24px inset gives padding (0, 24, 0, 0).
     */
    private static WindowInsetsCompat applyTopInset(View view, WindowInsetsCompat insets) {
        view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0);
        return insets;
    }

    /**
     * Shows the image of the pattern whose id matches the stored id. If none matches, the icon
     * keeps whatever image it had.
     */
    private void refreshHighlightPattern() {
        int id = AppPreferences.getHighlightPatternId();

        // The loop stops at the first match, so a duplicate id later in the list is never used.
        for (HighlightPattern highlightPattern : GameView.getHighlightAreaPatterns()) {
            if (highlightPattern.getId() == id) {
                pageIcon.setImageResource(highlightPattern.getImageResId());
                break;
            }
        }
    }

    /**
     * Keeps the left padding, sets the top to the status bar inset, and zeroes right and bottom. A
     * zero inset leaves the padding untouched.
     */
    private static WindowInsetsCompat applyTopPadding(View view, WindowInsetsCompat insets) {
        int statusBarTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        if (statusBarTop != 0) {
            int currentPaddingLeft = view.getPaddingLeft();
            view.setPadding(currentPaddingLeft, statusBarTop, 0, 0);
        }
        return insets;
    }

    private void setMusicSelected(boolean enabled) {
        musicIcon.setSelected(enabled);
    }

    private void onFlagClick(View view) {
        toggleFlagSetting();
    }

    private void setNotificationsSelected(boolean enabled) {
        notificationIcon.setSelected(enabled);
    }

    private void onHighlightPatternClick(View view) {
        showHighlightDialog();
    }

    private void setRemoveFinishedColorsSelected(boolean enabled) {
        removeFinishedColorsIcon.setSelected(enabled);
    }

    private void onVibrationClick(View view) {
        toggleVibration();
    }

    private void setRemoveFinishedImagesSelected(boolean enabled) {
        removeFinishedImagesIcon.setSelected(enabled);
    }

    private void onRemoveFinishedImagesClick(View view) {
        toggleRemoveFinishedImages();
    }

    private void setFlagSelected(boolean enabled) {
        flagIcon.setSelected(enabled);
    }

    private void onRemoveFinishedColorsClick(View view) {
        toggleRemoveFinishedColors();
    }

    private void setSoundSelected(boolean enabled) {
        soundIcon.setSelected(enabled);
    }

    private void onNotificationClick(View view) {
        toggleNotifications();
    }

    private void setVibrationSelected(boolean enabled) {
        vibrationIcon.setSelected(enabled);
    }

    private void onSoundClick(View view) {
        toggleSound();
    }

    private void onMusicClick(View view) {
        toggleMusic();
    }

    private void onAccountsClick(View view) {
        showAccountsDialog();
    }

    private void onEmailClick(View view) {
        sendSupportEmail();
    }

    private void onRestorePurchaseClick(View view) {
        showLoadingDialog();
    }

    private void onSyncClick(View view) {
        startSyncNow();
    }

    private void onClearCacheClick(View view) {
        showSyncPromptDialog();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onRootClick(View view) {
        dismiss();
    }

    /**
     * Empty listener that makes the tablet's inner area consume taps, so they do not reach the
     * root layout's dismiss listener.
     */
    private static void onNoOpClick(View view) {
    }

    private void onInstagramClick(View view) {
        openInstagram();
    }

    private void onSignOutClick(View view) {
        showSignOutDialog();
    }

    private void onGoToMusicShopClick(View view) {
        EventBus.getDefault().post(new OpenMusicShopEvent());
    }

    private void onFacebookLoginClick(View view) {
        loginWithFacebook();
    }

    private void onGoogleLoginClick(View view) {
        loginWithGoogle();
    }

    /**
     * Confirmed clear-cache action: shows the overlay, then ResetDataTask deletes finished files
     * in the background and closes the overlay when it finishes.
     */
    private void resetDataAsync() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new BlankDialog(getContext());
        loadingDialog.show();

        new ResetDataTask(this).execute();
    }

    private void onHighlightDialogDismissed(DialogInterface dialogInterface) {
        refreshHighlightPattern();
    }

    /**
     * Only hides the overlay; onSyncStarted reuses the same view for the next sync.
     */
    private void hideSyncLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Empty listener that makes the sync overlay consume taps, so controls beneath it do not
     * receive them.
     */
    private static void onLoadingViewClick(View view) {
    }

    /**
     * Inflate listener for the first sync. It stores the overlay views, then starts the dots; the
     * order matters because the runnable stops at once while loadingText is null.
     */
    private void onSyncViewInflated(ViewStub viewStub, View view) {
        view.setVisibility(View.VISIBLE);
        loadingView = view;

        loadingText = loadingView.findViewById(R.id.syncLoadingText);
        loadingProgress = loadingView.findViewById(R.id.syncProgressBar);

        loadingDotsTask = new LoadingDotsRunnable(this);
        handler.post(loadingDotsTask);

        if (loadingView != null) {
            loadingView.setOnClickListener(SettingsDialog2::onLoadingViewClick);
        }
    }

    /**
     * Registers the result callback, then starts Facebook login asking for the email permission.
     * Results reach the callback only after onActivityResult forwards them to
     * facebookCallbackManager.
     */
    private void loginWithFacebook() {
        if (hostActivity == null) {
            return;
        }

        LoginManager manager = LoginManager.getInstance();
        manager.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {

            // Handles the Graph "me" reply. A null object brings back the login buttons hidden in
            // onSuccess. Otherwise it saves the token's user id with the email and name as a
            // Facebook login, updates the UI and posts a sticky KeysChangedEvent.
            private void handleMeResponse(LoginResult loginResult, JSONObject object, GraphResponse response) {
                if (object == null) {
                    loginButtonsContainer.setVisibility(View.VISIBLE);
                    return;
                }

                String facebookId = loginResult.getAccessToken().getUserId();

                String name = null;
                String email = null;
                // A missing field throws JSONException, which is ignored, so login still proceeds
                // with that value left null.
                try {
                    email = object.getString("email");
                } catch (JSONException e) {
                }

                try {
                    name = object.getString("name");
                } catch (JSONException e) {
                }
                // The final true marks the login as Facebook, which updateLoginState reads to pick
                // the icon.
                AppPreferences.saveLoginInfo(facebookId, email, name, true);

                Analytics.logEvent(Analytics.AnalyticsEvent.FacebookLoginSettings);
                updateLoginState();

                EventBus.getDefault().postSticky(new KeysChangedEvent());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                // A login error closes any sync overlay through the same progress-100 event used
                // on completion.
                Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                error.printStackTrace();
                EventBus.getDefault().post(new SyncProgressEvent(100));
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The buttons hide at once; handleMeResponse shows them again if the profile
                // request returns no object.
                loginButtonsContainer.setVisibility(View.GONE);
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        (object, response) -> handleMeResponse(loginResult, object, response)
                );
                Bundle parameters = new Bundle();
                // Restricts the profile request to the name and email fields read in
                // handleMeResponse.
                parameters.putString("fields", "name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }
        });
        manager.logInWithReadPermissions(hostActivity, Collections.singletonList("email"));
    }

    /**
     * Needs both a host activity and a network connection; the result returns through
     * onActivityResult.
     */
    private void loginWithGoogle() {
        if (hostActivity == null) {
            return;
        }

        if (App.getInstance().isNetworkAvailable()) {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            // 1373 is the Google sign-in request code
            hostActivity.startActivityForResult(signInIntent, 1373);
        } else {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A second tap while the confirmation is showing does nothing; confirming runs resetDataAsync.
     */
    private void showSyncPromptDialog() {
        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            return;
        }

        purchaseDialog = new PurchaseConfirmDialog(getContext(), this::resetDataAsync);
        purchaseDialog.show();
    }

    /**
     * Composes a support email through a chooser. The contacts permission check happens at most
     * once, tracked in preferences; later calls go straight to composing. The account list then
     * holds whatever AccountManager returns, or stays empty if it throws SecurityException.
     */
    private void sendSupportEmail() {
        if (!AppPreferences.isReadContactsPermissionRequested()) {
            // ask once for the contacts permission so the accounts can be listed
            AppPreferences.markReadContactsPermissionRequested();
            // If the permission is already granted, the flag is still marked and composing
            // continues in the same call.
            if (App.getInstance().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(new PermissionCheckEvent(new String[]{Manifest.permission.READ_CONTACTS}));
                pendingEmailRequest = true;
                return;
            }
        }

        List<String> contactData = new ArrayList<>();
        try {
            AccountManager accountManager = AccountManager.get(App.getInstance());
            Account[] accounts = accountManager.getAccountsByType("com.google");
            for (Account account : accounts) {
                contactData.add(account.name);
            }
        } catch (SecurityException ignored) {
        }

        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setData(Uri.parse("mailto:"));

        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        // Premium users get a trailing "+" on the subject.
        email.putExtra(Intent.EXTRA_SUBJECT, new StringBuilder()
                .append("Coloring Book, version - 4.8.5")
                .append(AppPreferences.isPremium() ? "+" : "")
                .toString());

        StringBuilder body = new StringBuilder();
        // The body lists brand, model, SDK level, push token (blank when null) and the account
        // names in List format, for example "Accounts: [a, b]".
        body.append("\n--------------------------------------\nManufacturer: ").append(Build.BRAND)
                .append("\nDevice: ").append(Build.MODEL)
                .append("\nAndroid Version Code: ").append(Build.VERSION.SDK_INT)
                .append("\nToken: ").append(AppPreferences.getPushToken() != null ? AppPreferences.getPushToken() : "")
                .append("\nAccounts: ").append(contactData);

        email.putExtra(Intent.EXTRA_TEXT, body.toString());
        getContext().startActivity(Intent.createChooser(email, getContext().getString(R.string.contact_us_share_title)));
        // Reset after the chooser starts, so a later permission grant does not send a second
        // email.
        pendingEmailRequest = false;
    }

    /**
     * The picker's dismiss listener re-reads the stored pattern id, so the icon follows any change
     * made there.
     */
    private void showHighlightDialog() {
        highlightDialog = new PatternPickerDialog(getContext());
        highlightDialog.setOnDismissListener(this::onHighlightDialogDismissed);
        highlightDialog.show();
    }

    /**
     * Tries the Instagram app first by pinning its package. If no activity handles that, it opens
     * the same page in any viewer, and if that also fails it does nothing.
     */
    private void openInstagram() {
        Uri uri = Uri.parse("https://www.instagram.com/example_account");
        Intent likeIGIntent = new Intent(Intent.ACTION_VIEW, uri);
        likeIGIntent.setPackage("com.instagram.android");

        try {
            getContext().startActivity(likeIGIntent);
        } catch (ActivityNotFoundException e) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_account")));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Replaces any open confirmation with a new one; confirming runs logoutAndClear.
     */
    private void showSignOutDialog() {
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }

        logoutDialog = new ConfirmDialog4(getContext(), this::logoutAndClear);
        logoutDialog.show();
    }

    private void toggleMusic() {
        boolean isEnabled = !AppPreferences.isMusicEnabled();
        AppPreferences.setMusicEnabled(isEnabled);

        // enable the first track when none is playable
        if (isEnabled && AppPreferences.filterPlayableTracks(MusicPlayer.getTracks()).isEmpty()) {
            AppPreferences.setPlayTrackEnabled(0, true);
        }

        setMusicSelected(isEnabled);
        if (isEnabled) {
            MusicPlayer.play(-1);
        } else {
            MusicPlayer.stop();
        }
    }

    private void toggleNotifications() {
        boolean enable = !AppPreferences.isNotificationsEnabled();
        AppPreferences.setNotificationsEnabled(enable);
        setNotificationsSelected(enable);
    }

    private void toggleRemoveFinishedColors() {
        boolean enable = !AppPreferences.isRemoveFinishedColors();
        AppPreferences.setRemoveFinishedColors(enable);
        setRemoveFinishedColorsSelected(enable);
    }

    /**
     * Unlike the other toggles, this one also posts ImageVisibilityChangedEvent with the new value
     * for other screens to react to.
     */
    private void toggleRemoveFinishedImages() {
        boolean enableFlag = !AppPreferences.isRemoveFinishedImages();
        AppPreferences.setRemoveFinishedImages(enableFlag);
        EventBus.getDefault().post(new ImageVisibilityChangedEvent(enableFlag));
        setRemoveFinishedImagesSelected(enableFlag);
    }

    /**
     * Calls onSyncStarted directly with null to show the overlay at once; that handler never reads
     * its argument.
     */
    private void startSyncNow() {
        SyncDataAsyncTask.startSync();
        onSyncStarted(null);
    }

    /**
     * Must be called by the host activity, since a dialog gets no activity results itself. A
     * successful Google result saves the account as a non-Facebook login and updates the UI. An
     * ApiException is only logged. Any other result code toasts and posts progress 100 to close
     * the sync overlay. Other request codes go to the Facebook callback manager when one exists.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1373) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // getResult throws ApiException when sign-in failed despite RESULT_OK, which
                    // lands in the catch below.
                    GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                    AppPreferences.saveLoginInfo(account.getId(), account.getEmail(), account.getDisplayName(), false);
                    Analytics.logEvent(Analytics.AnalyticsEvent.GoogleLoginSettings);
                    updateLoginState();

                    EventBus.getDefault().postSticky(new KeysChangedEvent());
                } catch (ApiException e) {
                    Log.w("GOOGLE_LOGIN", "signInResult:failed code=" + e.getStatusCode());
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new SyncProgressEvent(100));
            }
        } else {
            if (facebookCallbackManager != null) {
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Tear-down: unregisters from EventBus, dismisses and nulls every child dialog, stops the dots
     * and drops the host.
     */
    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }

        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
            purchaseDialog = null;
        }

        if (highlightDialog != null) {
            highlightDialog.dismiss();
            highlightDialog = null;
        }

        if (loadingDotsTask != null) {
            handler.removeCallbacks(loadingDotsTask);
            loadingDotsTask = null;
        }

        // The login and restore paths check hostActivity, so clearing it turns them into no-ops
        // after detach.
        hostActivity = null;

        super.onDetachedFromWindow();
    }

    /**
     * Replays whichever contacts-dependent action was waiting, with the email taking priority when
     * both are pending. With no thread mode given, it runs on the posting thread.
     */
    @Subscribe
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
        if (pendingEmailRequest) {
            sendSupportEmail();
        } else if (pendingContactsRequest) {
            showAccountsDialog();
        }
    }

    /**
     * Closes the restore overlay and toasts success, or the error text followed by the exception
     * message.
     */
    @Subscribe
    public void onReloadInventoryResultEvent(ReloadInventoryResultEvent event) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        Toast message = event.getException() == null ?
                Toast.makeText(getContext(), R.string.purchase_success_message, Toast.LENGTH_SHORT) :
                Toast.makeText(getContext(), App.getInstance().getString(R.string.purchase_error_message) + " " + event.getException().getMessage(), Toast.LENGTH_SHORT);
        message.show();
    }

    /**
     * MAIN is needed because this touches views. Login failures also post SyncProgressEvent(100),
     * which takes the same hide path. Only exactly 100 hides the view and stops the dots.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncProgressEvent(SyncProgressEvent event) {
        // Progress events arriving before the overlay is first inflated are dropped.
        if (loadingView == null || loadingProgress == null) {
            return;
        }

        loadingProgress.setProgress(event.getProgress());
        if (event.getProgress() == 100) {
            // The view hides 500 ms later, so the full bar stays visible briefly before it
            // disappears.
            loadingView.postDelayed(this::hideSyncLoading, 500);
            handler.removeCallbacks(loadingDotsTask);
            loadingDotsTask = null;
        }
    }

    /**
     * The first call inflates the stub. Once inflated, the stub removes itself, so findViewById
     * returns null and later calls show the saved overlay again, restarting the dots only if they
     * were stopped.
     */
    @Subscribe
    public void onSyncStarted(SyncStartedEvent event) {
        ViewStub stub = findViewById(R.id.syncViewStub);
        if (stub != null) {
            stub.setOnInflateListener(this::onSyncViewInflated);
            stub.inflate();
        } else if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            if (loadingDotsTask == null) {
                loadingDotsTask = new LoadingDotsRunnable(this);
                handler.post(loadingDotsTask);
            }
        }
    }
}
