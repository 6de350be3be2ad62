/*
 * Wires LoginOfferDialog to its layout. The constructor finds each required view in the source,
 * fills the dialog's five view fields and sends clicks on the Facebook, Google and close views to
 * their handlers. The three clickable views are kept so unbind can remove their listeners. unbind
 * also clears the dialog's fields and may run only once.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginOfferDialog_ViewBinding implements Unbinder {
    private LoginOfferDialog target;

    private View view2131361829;

    private View view2131361839;

    private View view2131361844;

    public LoginOfferDialog_ViewBinding(final LoginOfferDialog target, View source) {
        this.target = target;

        View view;
        // The Facebook button is both a field and a click target, so it is looked up once and then
        // cast; castView throws if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.button_facebook, "field 'facebookButton' and method 'loginWithFacebook'");
        target.facebookButton = Utils.castView(view, R.id.button_facebook, "field 'facebookButton'", Button.class);
        view2131361829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginWithFacebook();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_google, "field 'googleButton' and method 'loginWithGoogle'");
        target.googleButton = Utils.castView(view, R.id.button_google, "field 'googleButton'", Button.class);
        view2131361839 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginWithGoogle();
            }
        });
        target.loginCompleteIcon = Utils.findRequiredViewAsType(source, R.id.image_login_complete, "field 'loginCompleteIcon'", ImageView.class);
        target.socialText = Utils.findRequiredViewAsType(source, R.id.social_text, "field 'socialText'", TextView.class);
        // No cast is needed here because the field is a plain View.
        target.socialButtonsContainer = Utils.findRequiredView(source, R.id.social_buttons_container, "field 'socialButtonsContainer'");
        // The close view is only a click target, so no dialog field holds it.
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseCLick'");
        view2131361844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseCLick();
            }
        });
    }

    @Override
    public void unbind() {
        LoginOfferDialog target = this.target;
        // A second call throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.facebookButton = null;
        target.googleButton = null;
        target.loginCompleteIcon = null;
        target.socialText = null;
        target.socialButtonsContainer = null;

        // Removing the listeners stops these views from referring back to the dialog through the
        // click handlers.
        view2131361829.setOnClickListener(null);
        view2131361829 = null;
        view2131361839.setOnClickListener(null);
        view2131361839 = null;
        view2131361844.setOnClickListener(null);
        view2131361844 = null;
    }
}
