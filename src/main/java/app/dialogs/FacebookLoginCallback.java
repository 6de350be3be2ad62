/*
 * Handles the Facebook login result for a LoginDialog. On success it hides the social buttons and
 * sends an asynchronous Graph "me" request for name and email. It then stores them with the
 * Facebook user id, logs an analytics event, and switches the dialog to its logged-in state.
 * Errors show a toast unless the activity is finishing.
 */
package app.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import com.facebook.login.LoginResult;

import app.analytics.Analytics;
import app.analytics.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final LoginDialog loginDialog;
    final Activity activity;

    FacebookLoginCallback(LoginDialog loginDialog, Activity activity) {
        this.loginDialog = loginDialog;
        this.activity = activity;
    }

    /**
     * This runs as the Graph callback. A null JSON object saves nothing, and the buttons stay
     * hidden. A missing email or name field leaves that value null. The true flag marks the login
     * as Facebook, which updateLoggedInUi reads to pick the icon.
     */
    private void saveFacebookProfile(LoginResult result, JSONObject json, GraphResponse response) {
        if (json != null) {
            String fId = result.getAccessToken().getUserId();
            String fEmail = null;
            try {
                fEmail = json.getString("email");
            } catch (JSONException ignored) {
            }
            String fName = null;
            try {
                fName = json.getString("name");
            } catch (JSONException ignored) {
            }
            AppPreferences.saveLoginInfo(fId, fEmail, fName, true);
            // The event is chosen by AppPreferences.isLoginOfferRequested(), matching the pair
            // LoginDialog logs when it is shown.
            Analytics.logEvent(AppPreferences.isLoginOfferRequested()
                    ? Analytics.AnalyticsEvent.FacebookLoginDialogPurchase
                    : Analytics.AnalyticsEvent.FacebookLoginDialogGamesCount);
            loginDialog.updateLoggedInUi();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException error) {
        if (!activity.isFinishing()) {
            Toast.makeText(
                            activity,
                            error.getMessage(),
                            Toast.LENGTH_LONG).
                    show();
        }
        error.printStackTrace();
    }

    @Override
    public void onSuccess(final LoginResult result) {
        loginDialog.binding.socialButtonsContainer.setVisibility(View.GONE);

        // The request runs asynchronously, so the profile is saved later in saveFacebookProfile,
        // not before onSuccess returns.
        GraphRequest graphRequest = GraphRequest.newMeRequest(
                result.getAccessToken(),
                (object, response) -> saveFacebookProfile(result, object, response)
        );
        Bundle parameters = new Bundle();
        parameters.putString("fields", "name,email");
        graphRequest.setParameters(parameters);
        graphRequest.executeAsync();
    }
}
