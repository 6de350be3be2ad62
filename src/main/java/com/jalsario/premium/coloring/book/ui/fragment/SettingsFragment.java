/*
 * Settings screen. Four switches (music, sounds, notifications and remove-finished-colors) each
 * flip a flag in AppPreferences and redraw their on/off icon through Picasso. onCreateView binds
 * the views and reads each stored flag. If no Facebook id is stored, it prepares the Google and
 * Facebook sign-in clients; otherwise it shows the logged-in state. A Google result comes back
 * through onActivityResult under its own request code. Other result codes go to the Facebook
 * callback manager, which calls FacebookLoginCallback. Both paths save the login info and end in
 * setupSocialComplete. Other buttons compose a support email or post EventBus events.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.event.ConsumeAllPurchasesEvent;
import events.OpenMusicShopEvent;
import com.jalsario.premium.coloring.book.utils.AnalyticsHelper;
import app.analytics.AppPreferences;
import com.jalsario.premium.coloring.book.utils.SoundUtils;
import com.squareup.picasso.Picasso;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class SettingsFragment extends Fragment {
    @BindView(R.id.musicIcon)
    ImageView musicIcon;

    @BindView(R.id.soundsIcon)
    ImageView soundsIcon;

    @BindView(R.id.notificationsIcon)
    ImageView notificationsIcon;

    @BindView(R.id.removeFinishedColorsIcon)
    ImageView removeFinishedColorsIcon;

    @BindView(R.id.musicLayout)
    View musicLayout;

    @BindView(R.id.soundsLayout)
    View soundsLayout;

    @BindView(R.id.notificationsLayout)
    View notificationsLayout;

    @BindView(R.id.button_facebook)
    Button facebookButton;

    @BindView(R.id.button_google)
    Button googleButton;

    @BindView(R.id.image_login_complete)
    ImageView loginCompleteIcon;

    /**
     * Package-private so FacebookLoginCallback can hide it as soon as a login succeeds.
     */
    @BindView(R.id.social_buttons_container)
    View socialButtonsContainer;

    @BindView(R.id.social_text)
    TextView socialText;

    @BindView(R.id.consumePurchases)
    Button consumePurchases;

    @BindView(R.id.settingsLayoutBackground)
    ImageView settingsLayoutBackground;

    /**
     * Lets onActivityResult tell the Google sign-in result apart from results meant for the
     * Facebook callback manager.
     */
    public static final int REQUEST_CODE_GOOGLE_LOGIN = 1373;
    /**
     * Created only in setupSocialButtons, so it stays null when the screen opens already logged
     * in.
     */
    private CallbackManager callbackManager;
    /**
     * Same lifetime as callbackManager; loginWithGoogle relies on it being set.
     */
    private GoogleSignInClient googleSignInClient;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Must run before anything below touches the view fields.
        ButterKnife.bind(this, view);

        // Fetches the icons into Picasso's cache first, so the update calls below and later
        // toggles can load them from the cache.
        preLoadImages();
        updateMusicButton(AppPreferences.isMusicEnabled());
        updateSoundsButton(AppPreferences.isSoundEnabled());
        updateNotificationsButton(AppPreferences.isNotificationsEnabled());
        updateRemoveFinishedColorsLayoutButton(AppPreferences.isRemoveFinishedColors());

        // Login state is judged by the stored Facebook id alone; null leads to sign-in setup.
        if (AppPreferences.getLoggedInFacebookId() == null) {
            setupSocialButtons();
        } else {
            setupSocialComplete();
        }

        return view;
    }

    /**
     * Called from onCreateView, the Google result path and FacebookLoginCallback. It hides the
     * buttons, shows the success text and picks the icon from the stored login type, so the login
     * info must be saved before it runs.
     */
    final void setupSocialComplete() {
        socialButtonsContainer.setVisibility(View.GONE);
        socialText.setText(R.string.social_login_success_text);
        loginCompleteIcon.setVisibility(View.VISIBLE);
        if (AppPreferences.isFacebookLogin()) {
            loginCompleteIcon.setImageResource(R.drawable.facebook_logged_in);
        } else {
            loginCompleteIcon.setImageResource(R.drawable.google_logged_in);
        }
    }

    private void setupSocialButtons() {
        // Must exist before loginWithFacebook registers its callback and before onActivityResult
        // forwards results to it.
        callbackManager = CallbackManager.Factory.create();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Uses getActivity, so the fragment must be attached; during onCreateView it is.
        googleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled Google sign-in returns without changing anything.
        if (requestCode == REQUEST_CODE_GOOGLE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult throws ApiException when sign-in failed; the status code is logged
                    // and the screen keeps its buttons.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    // The false flag records a Google login, so setupSocialComplete shows the
                    // Google icon.
                    AppPreferences.saveLoginInfo(account.getId(), account.getEmail(), account.getDisplayName(), false);
                    AnalyticsHelper.logEvent(AnalyticsHelper.Event.GoogleLoginSettings);
                    setupSocialComplete();
                } catch (ApiException e) {
                    Log.w("GOOGLE_LOGIN", "signInResult:failed code=" + e.getStatusCode());
                    e.printStackTrace();
                }

            }
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // Runs for every request code, after either branch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.emailLayout)
    void onContactUsClick() {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
                .parse("mailto:support@app.example"));
        String extraStr = "Coloring Book, version - 1.6.5";
        // Premium users get a "+" appended to the subject, so the support team can tell them
        // apart.
        if (AppPreferences.isPremium()) {
            extraStr += "+";
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, extraStr);
        // extraStr is reused for the body; the subject was already copied into the intent.
        extraStr = "\n--------------------------------------";
        extraStr += "\nManufacturer: " + Build.BRAND
                + "\nDevice: " + Build.MODEL
                + "\nAndroid Version Code: " + Build.VERSION.SDK_INT;
        intent.putExtra(Intent.EXTRA_TEXT, extraStr);
        startActivity(Intent.createChooser(intent, getString(R.string.contact_us_share_title)));
    }

    @OnClick(R.id.musicIcon)
    void onMusicClick() {
        boolean isMusicEnabled = !AppPreferences.isMusicEnabled();
        AppPreferences.setMusicEnabled(isMusicEnabled);
        // When music is turned on but no track in the full list is playable, track 0 is enabled.
        // For example, with every track disabled, enabling music turns on track 0 so playNextTrack
        // has something to play.
        if (isMusicEnabled && AppPreferences.filterPlayableTracks(SoundUtils.getAllTrackIds()).isEmpty()) {
            AppPreferences.setPlayTrackEnabled(0, true);
        }
        // The icon is updated from the new value, not by reading the preference again.
        updateMusicButton(isMusicEnabled);
        if (isMusicEnabled) {
            SoundUtils.playNextTrack(-1);
        } else {
            SoundUtils.stopBackgroundMusic();
        }
    }

    @OnClick(R.id.soundsIcon)
    void onSoundsClick() {
        boolean isSoundEnabled = !AppPreferences.isSoundEnabled();
        AppPreferences.setSoundEnabled(isSoundEnabled);
        updateSoundsButton(isSoundEnabled);
    }

    @OnClick(R.id.notificationsIcon)
    void onNotificationsClick() {
        boolean isNotificationsEnabled = !AppPreferences.isNotificationsEnabled();
        AppPreferences.setNotificationsEnabled(isNotificationsEnabled);
        updateNotificationsButton(isNotificationsEnabled);
    }

    @OnClick(R.id.removeFinishedColorsIcon)
    void onRemoveFinishedColorsIconClick() {
        boolean isRemoveFinishedColors = !AppPreferences.isRemoveFinishedColors();
        AppPreferences.setRemoveFinishedColors(isRemoveFinishedColors);
        updateRemoveFinishedColorsLayoutButton(isRemoveFinishedColors);
    }

    /**
     * Each update method loads one of two drawables into its icon, chosen by the flag it is given.
     */
    private void updateMusicButton(boolean isMusicEnabled) {
        if (isMusicEnabled) {
            Picasso.get().load(R.drawable.music_on).into(musicIcon);
        } else {
            Picasso.get().load(R.drawable.music_off).into(musicIcon);
        }
    }

    private void updateSoundsButton(boolean isSoundEnabled) {
        if (isSoundEnabled) {
            Picasso.get().load(R.drawable.sound_on).into(soundsIcon);
        } else {
            Picasso.get().load(R.drawable.sound_off).into(soundsIcon);
        }
    }

    private void updateNotificationsButton(boolean isNotificationsEnabled) {
        if (isNotificationsEnabled) {
            Picasso.get().load(R.drawable.notification_on).into(notificationsIcon);
        } else {
            Picasso.get().load(R.drawable.notification_off).into(notificationsIcon);
        }
    }

    private void updateRemoveFinishedColorsLayoutButton(boolean isRemoveFinishedColors) {
        if (isRemoveFinishedColors) {
            Picasso.get().load(R.drawable.color_btn).into(removeFinishedColorsIcon);
        } else {
            Picasso.get().load(R.drawable.color_btn_off).into(removeFinishedColorsIcon);
        }
    }

    @OnClick(R.id.button_google)
    public void loginWithGoogle() {
        // Reached only from the Google button, which is hidden whenever the client was not
        // created.
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_LOGIN);
    }

    @OnClick(R.id.button_facebook)
    public void loginWithFacebook() {
        LoginManager loginManager = LoginManager.getInstance();
        // Ties LoginManager to this fragment's callback manager, so the result reaches
        // FacebookLoginCallback through onActivityResult.
        loginManager.registerCallback(callbackManager, new FacebookLoginCallback(this));
        // Requests the email permission, so the email field read by the callback can be returned.
        loginManager.logInWithReadPermissions(this, Collections.singletonList("email"));
    }

    /**
     * Both the shop button and the music label open the shop.
     */
    @OnClick({R.id.goToMusicShop, R.id.musicLabel})
    void onGoToMusicShopClick() {
        EventBus.getDefault().post(new OpenMusicShopEvent());
    }

    /**
     * The background is loaded straight into its view; every other call only fetches into the
     * cache without a target.
     */
    private void preLoadImages() {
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

    @OnClick(R.id.consumePurchases)
    void onConsumePurchasesClick() {
        // Only posts the event on the default bus; whatever subscribes to it does the work.
        EventBus.getDefault().post(new ConsumeAllPurchasesEvent());
    }
}
