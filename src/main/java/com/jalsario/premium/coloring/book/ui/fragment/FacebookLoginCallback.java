/*
 * Handles the result of a Facebook login started from SettingsFragment. On success it hides the
 * fragment's social buttons and asks the Graph API in the background for the user's name and
 * email. It then stores them, with the token's user id, as a Facebook login, logs an analytics
 * event and switches the fragment to its logged-in view. Errors are shown as a long toast. It
 * reads and calls package-private members of the fragment, so it must stay in the same package.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.jalsario.premium.coloring.book.utils.AnalyticsHelper;
import app.analytics.AppPreferences;

import org.json.JSONException;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    /**
     * The fragment whose views and setupSocialComplete the callbacks act on.
     */
    final SettingsFragment fragment;

    FacebookLoginCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(LoginResult loginResult) {
        fragment.socialButtonsContainer.setVisibility(View.GONE);

        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                (object, response) -> {
                    String userId = loginResult.getAccessToken().getUserId();
                    String email = null;
                    String name = null;
                    try {
                        // A field missing from the response leaves its value null, and the login
                        // is still saved.
                        email = object.getString("email");
                    } catch (JSONException e) {
                        //ignored
                    }
                    try {
                        name = object.getString("name");
                    } catch (JSONException e) {
                        //ignored
                    }
                    // The true flag marks a Facebook login; setupSocialComplete reads it back to
                    // choose the Facebook icon.
                    AppPreferences.saveLoginInfo(userId, email, name, true);
                    AnalyticsHelper.logEvent(AnalyticsHelper.Event.FacebookLoginSettings);
                    fragment.setupSocialComplete();
                });
        Bundle parameters = new Bundle();
        // Limits the request to the two fields read in the callback above.
        parameters.putString("fields", "name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException exception) {
        Toast.makeText(fragment.getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
        exception.printStackTrace();
    }
}
