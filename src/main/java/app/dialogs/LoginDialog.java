/*
 * Offers Google and Facebook sign-in in a dimmed dialog and logs one of two "shown" events
 * depending on AppPreferences.isLoginOfferRequested(). Google sign-in starts on the host activity,
 * so that activity must forward onActivityResult to handleActivityResult. The same method passes
 * every other request code to the Facebook CallbackManager. Both login paths end by saving login
 * info and calling updateLoggedInUi.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.ui.binding.DialogLoginOfferBinding;

import com.facebook.CallbackManager;
import com.google.android.gms.common.api.ApiException;

import java.util.Collections;

public class LoginDialog extends AppCompatDialog {
    /**
     * The binding is inflated at field initialization, before the constructor body runs, so
     * setContentView can use it. It is package-visible so FacebookLoginCallback can hide the
     * social buttons.
     */
    final DialogLoginOfferBinding binding = DialogLoginOfferBinding.inflate(getLayoutInflater());

    private final GoogleSignInClient googleClient;
    private final CallbackManager callbackManager;

    public LoginDialog(Activity activity) {
        super(activity, R.style.AppTheme);
        setContentView(binding.getRoot());
        setCancelable(true);

        Analytics.logEvent(AppPreferences.isLoginOfferRequested()
                ? Analytics.AnalyticsEvent.LoginDialogShownPurchase
                : Analytics.AnalyticsEvent.LoginDialogShownGamesCount);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // One CallbackManager serves the dialog's lifetime, and Facebook results reach it only
        // through handleActivityResult.
        callbackManager = CallbackManager.Factory.create();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleClient = GoogleSignIn.getClient(activity, gso);

        binding.buttonGoogle.setOnClickListener(view -> onGoogleLoginClicked(activity, view));

        binding.buttonFacebook.setOnClickListener(view -> onFacebookLoginClicked(activity, view));

        binding.close.setOnClickListener(this::onLaterClicked);
    }

    /**
     * The request code 7531 must match the check in handleActivityResult. Without a network
     * connection, a toast is shown and nothing starts.
     */
    private void onGoogleLoginClicked(Activity activity, View view) {
        if (App.getInstance().isNetworkAvailable()) {
            activity.startActivityForResult(googleClient.getSignInIntent(), 7531);
        } else {
            Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each click registers a new FacebookLoginCallback with the shared LoginManager, then asks
     * only for the email read permission.
     */
    private void onFacebookLoginClicked(Activity activity, View view) {
        LoginManager manager = LoginManager.getInstance();
        manager.registerCallback(callbackManager, new FacebookLoginCallback(this, activity));
        manager.logInWithReadPermissions(activity, Collections.singletonList("email"));
    }

    private void onLaterClicked(View view) {
        dismiss();
    }

    final void updateLoggedInUi() {
        if (binding == null) return;

        binding.socialButtonsContainer.setVisibility(View.GONE);
        binding.socialText.setText(R.string.social_login_success_text);
        binding.imageLoginComplete.setVisibility(View.VISIBLE);
        // This reads the flag stored by saveLoginInfo, which is true on the Facebook path and
        // false on the Google path.
        if (AppPreferences.isFacebookLogin()) {
            binding.imageLoginComplete.setImageResource(R.drawable.facebook_logged_in);
        } else {
            binding.imageLoginComplete.setImageResource(R.drawable.google_logged_in);
        }
    }

    /**
     * Only a Google result with RESULT_OK is processed, and a cancelled Google result is ignored.
     * Any other request code goes to Facebook when the callback manager exists.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 7531) {
            if (resultCode == Activity.RESULT_OK) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    final GoogleSignInAccount account = task.getResult(ApiException.class);
                    AppPreferences.saveLoginInfo(account.getId(), account.getEmail(), account.getDisplayName(), false);
                    Analytics.logEvent(AppPreferences.isLoginOfferRequested()
                            ? Analytics.AnalyticsEvent.GoogleLoginDialogPurchase
                            : Analytics.AnalyticsEvent.GoogleLoginDialogGamesCount);
                    updateLoggedInUi();
                } catch (ApiException e) {
                    Log.w("GOOGLE_LOGIN", "signInResult:failed code=" + e.getStatusCode());
                    e.printStackTrace();
                }
            }
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
