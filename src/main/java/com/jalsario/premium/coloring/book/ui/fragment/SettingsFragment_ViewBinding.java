/*
 * Looks up SettingsFragment's views in its inflated layout, assigns them to the fragment's fields
 * and wires ten clickable views to the fragment's handlers. The layout must contain every id
 * looked up, and the constructor must run on the UI thread. emailLayout, goToMusicShop and
 * musicLabel are looked up only for their click listeners and have no field in the fragment. Each
 * view that gets a listener is kept in its own field so unbind can detach it. unbind reverses the
 * whole setup and may run only once.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and treats null as "already cleared".
   */
  private SettingsFragment target;

  /**
   * This field and the nine below each hold one clickable view, kept so unbind can remove its
   * listener.
   */
  private View view2131296501;

  private View view2131296630;

  private View view2131296524;

  private View view2131296589;

  private View view2131296329;

  private View view2131296330;

  private View view2131296374;

  private View view2131296406;

  private View view2131296438;

  private View view2131296502;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.settingsLayoutBackground = Utils.findRequiredViewAsType(source, R.id.settingsLayoutBackground, "field 'settingsLayoutBackground'", ImageView.class);
    // One lookup serves both the field and the listener; the description names both for the error
    // message.
    view = Utils.findRequiredView(source, R.id.musicIcon, "field 'musicIcon' and method 'onMusicClick'");
    target.musicIcon = Utils.castView(view, R.id.musicIcon, "field 'musicIcon'", ImageView.class);
    view2131296501 = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap does not flip a setting
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMusicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.soundsIcon, "field 'soundsIcon' and method 'onSoundsClick'");
    target.soundsIcon = Utils.castView(view, R.id.soundsIcon, "field 'soundsIcon'", ImageView.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoundsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.notificationsIcon, "field 'notificationsIcon' and method 'onNotificationsClick'");
    target.notificationsIcon = Utils.castView(view, R.id.notificationsIcon, "field 'notificationsIcon'", ImageView.class);
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeFinishedColorsIcon, "field 'removeFinishedColorsIcon' and method 'onRemoveFinishedColorsIconClick'");
    target.removeFinishedColorsIcon = Utils.castView(view, R.id.removeFinishedColorsIcon, "field 'removeFinishedColorsIcon'", ImageView.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveFinishedColorsIconClick();
      }
    });
    // The three layout fields are plain Views, so no cast is needed.
    target.musicLayout = Utils.findRequiredView(source, R.id.musicLayout, "field 'musicLayout'");
    target.soundsLayout = Utils.findRequiredView(source, R.id.soundsLayout, "field 'soundsLayout'");
    target.notificationsLayout = Utils.findRequiredView(source, R.id.notificationsLayout, "field 'notificationsLayout'");
    // The Facebook and Google buttons are bound even when the fragment later hides their
    // container.
    view = Utils.findRequiredView(source, R.id.button_facebook, "field 'facebookButton' and method 'loginWithFacebook'");
    target.facebookButton = Utils.castView(view, R.id.button_facebook, "field 'facebookButton'", Button.class);
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_google, "field 'googleButton' and method 'loginWithGoogle'");
    target.googleButton = Utils.castView(view, R.id.button_google, "field 'googleButton'", Button.class);
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithGoogle();
      }
    });
    target.loginCompleteIcon = Utils.findRequiredViewAsType(source, R.id.image_login_complete, "field 'loginCompleteIcon'", ImageView.class);
    target.socialText = Utils.findRequiredViewAsType(source, R.id.social_text, "field 'socialText'", TextView.class);
    target.socialButtonsContainer = Utils.findRequiredView(source, R.id.social_buttons_container, "field 'socialButtonsContainer'");
    view = Utils.findRequiredView(source, R.id.consumePurchases, "field 'consumePurchases' and method 'onConsumePurchasesClick'");
    target.consumePurchases = Utils.castView(view, R.id.consumePurchases, "field 'consumePurchases'", Button.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsumePurchasesClick();
      }
    });
    // Bound for its click only, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.emailLayout, "method 'onContactUsClick'");
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactUsClick();
      }
    });
    // goToMusicShop and musicLabel each get their own listener, both calling the same handler.
    view = Utils.findRequiredView(source, R.id.goToMusicShop, "method 'onGoToMusicShopClick'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToMusicShopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.musicLabel, "method 'onGoToMusicShopClick'");
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToMusicShopClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call fails at the check above.
    this.target = null;

    // Only the fields set in the constructor are nulled; views bound just for clicks have no field
    // in the fragment.
    target.settingsLayoutBackground = null;
    target.musicIcon = null;
    target.soundsIcon = null;
    target.notificationsIcon = null;
    target.removeFinishedColorsIcon = null;
    target.musicLayout = null;
    target.soundsLayout = null;
    target.notificationsLayout = null;
    target.facebookButton = null;
    target.googleButton = null;
    target.loginCompleteIcon = null;
    target.socialText = null;
    target.socialButtonsContainer = null;
    target.consumePurchases = null;

    // Each listener captures the fragment, so detaching all ten releases the fragment even if the
    // views live on.
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
  }
}
