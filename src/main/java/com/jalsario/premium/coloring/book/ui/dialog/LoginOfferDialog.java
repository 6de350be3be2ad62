/*
 * Offers Facebook or Google sign-in in a dimmed, cancelable dialog. On success it stores the
 * account through AppPreferences, logs an analytics event and swaps the buttons for a confirmation
 * icon. Both sign-in flows are started on the host activity, and their results reach this dialog
 * only when onActivityResult here is called with them. The callback manager and the Google client
 * are created in the constructor, before either button can be used. Each analytics event picks a
 * purchase or games-count variant from the same preference.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;

import com.facebook.GraphRequest;
import com.facebook.CallbackManager;
import com.facebook.GraphResponse;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import com.google.android.gms.common.api.ApiException;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;
import app.analytics.AppPreferences;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginOfferDialog extends AppCompatDialog {

    @BindView(R.id.button_facebook)
    Button facebookButton;
    @BindView(R.id.button_google)
    Button googleButton;
    @BindView(R.id.image_login_complete)
    ImageView loginCompleteIcon;
    @BindView(R.id.social_buttons_container)
    View socialButtonsContainer;
    @BindView(R.id.social_text)
    TextView socialText;

    /**
     * Starts both sign-in flows and receives their results; it is also checked before a Facebook
     * error toast is shown.
     */
    private Activity activity;
    /**
     * Collects Facebook login results, but it learns of them only through onActivityResult below.
     */
    private CallbackManager callbackManager;
    private GoogleSignInClient googleSignInClient;

    public LoginOfferDialog(Activity activity) {
        super(activity, R.style.AppTheme);

        this.activity = activity;

        setContentView(R.layout.dialog_login_offer);
        setCancelable(true);

        ButterKnife.bind(this);

        // The purchase variant is logged when a login offer was requested, and the games-count
        // variant otherwise.
        Analytics.logEvent(AppPreferences.isLoginOfferRequested() ?
                AnalyticsEvent.LoginDialogShownPurchase : AnalyticsEvent.LoginDialogShownGamesCount);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        callbackManager = CallbackManager.Factory.create();
        // Asks for the email address on top of the default profile, so saveLoginInfo can store the
        // account's email.
        googleSignInClient = GoogleSignIn.getClient(activity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
    }

    /**
     * Shared end point of both flows. The icon is chosen from the saved preference, so
     * saveLoginInfo must run first with the correct Facebook flag.
     */
    private void onLoginSucceeded() {
        socialButtonsContainer.setVisibility(View.GONE);
        socialText.setText(R.string.social_login_success_text);
        loginCompleteIcon.setVisibility(View.VISIBLE);
        if (AppPreferences.isFacebookLogin()) {
            loginCompleteIcon.setImageResource(R.drawable.facebook_logged_in);
        } else {
            loginCompleteIcon.setImageResource(R.drawable.google_logged_in);
        }
    }

    /**
     * Any request code other than 7531 is passed to the Facebook callback manager. Nothing happens
     * here unless the caller forwards its results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 7531 is the request code of the Google sign-in activity
        if (requestCode == 7531) {
            // Cancelled or failed Google sign-ins are ignored without any message.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // getResult throws ApiException when the Intent holds a failed sign-in; that
                    // case is caught below and only logged.
                    GoogleSignInAccount account = GoogleSignIn
                            .getSignedInAccountFromIntent(data)
                            .getResult(ApiException.class);
                    // The final false marks this as a Google login, which onLoginSucceeded reads
                    // back to pick the Google icon.
                    AppPreferences.saveLoginInfo(account.getId(), account.getEmail(), account.getDisplayName(), false);

                    Analytics.logEvent(AppPreferences.isLoginOfferRequested() ?
                            AnalyticsEvent.GoogleLoginDialogPurchase : AnalyticsEvent.GoogleLoginDialogGamesCount);

                    onLoginSucceeded();
                } catch (ApiException e) {
                    Log.w("GOOGLE_LOGIN", "signInResult:failed code=" + e.getStatusCode());
                    e.printStackTrace();
                }
            }

        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick
    public void loginWithFacebook() {
        // Each click registers a new callback on the shared LoginManager before starting the
        // login, so the callback in place is always the one from the latest click.
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The buttons are hidden at once, before the profile request returns. If that
                // request yields no object, they stay hidden and nothing is saved.
                socialButtonsContainer.setVisibility(View.GONE);

                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        (object, response) -> handleGraphResult(loginResult, object, response));

                Bundle parameters = new Bundle();
                // Only the name and email fields are requested from the Graph API me endpoint.
                parameters.putString("fields", "name,email");
                request.setParameters(parameters);
                // Returns at once; handleGraphResult runs when the response arrives.
                request.executeAsync();
            }

            private void handleGraphResult(LoginResult loginResult, JSONObject object, GraphResponse response) {
                if (object != null) {
                    // The Facebook user id, not the token string, is stored as the login id.
                    String token = loginResult.getAccessToken().getUserId();
                    String email = null;
                    String name = null;
                    try {
                        // getString throws when the field is absent, for example when email access
                        // was not granted; the value then stays null and is saved as null.
                        email = object.getString("email");
                    } catch (JSONException ignored) {
                    }
                    try {
                        name = object.getString("name");
                    } catch (JSONException ignored) {
                    }

                    // true marks this as a Facebook login for onLoginSucceeded.
                    AppPreferences.saveLoginInfo(token, email, name, true);

                    Analytics.logEvent(AppPreferences.isLoginOfferRequested() ?
                            AnalyticsEvent.FacebookLoginDialogPurchase : AnalyticsEvent.FacebookLoginDialogGamesCount);

                    onLoginSucceeded();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                // No toast is shown while the activity is finishing; the stack trace is printed
                // either way.
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
                }
                error.printStackTrace();
            }
        });
        // Requests only the email read permission; the result comes back through callbackManager.
        loginManager.logInWithReadPermissions(activity, Collections.singletonList("email"));
    }

    @OnClick
    public void loginWithGoogle() {
        // Without a network, the sign-in screen is not started and a short toast is shown on the
        // application context.
        if (App.getInstance().isNetworkAvailable()) {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            // Started on the activity with request code 7531, so onActivityResult can tell it
            // apart from Facebook results.
            activity.startActivityForResult(signInIntent, 7531);
        } else {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    void onCloseCLick() {
        dismiss();
    }
}
