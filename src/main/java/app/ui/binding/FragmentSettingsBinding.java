/*
 * Binds the views of the settings layout to typed final fields so callers reach each view without
 * their own lookups. The two inflate overloads build the view tree and pass it to bind. bind finds
 * each required child by id, casts it to its field type and only then calls the private
 * constructor, so every field of a built instance is non-null. If any id has no matching view,
 * bind throws instead of returning a partial object, and the error names the resource that was not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances hold only the view references gathered once in bind and never query the tree again, so
 * a view replaced later (such as the stub after it inflates) is not reflected in these fields.
 */
public final class FragmentSettingsBinding {
  /**
   * Private so callers reach it only through getRoot; bind casts the view it received to
   * FrameLayout, so the layout's root element must be a FrameLayout or a subclass of it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final Button googleButton;

  @NonNull
  public final Button changeJsonButton;

  @NonNull
  public final TextView clearCacheText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout communicationLayout;

  @NonNull
  public final Button consumePurchasesButton;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final ImageView goToMusicShopIcon;

  @NonNull
  public final ImageView highlightAreasIcon;

  @NonNull
  public final LinearLayout highlightAreasLayout;

  @NonNull
  public final ImageView highlightAreasPatternIcon;

  @NonNull
  public final ImageView imageLoginComplete;

  @NonNull
  public final ImageView instagramIcon;

  @NonNull
  public final LinearLayout instagramLayout;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view with this id in the layout must
   * be that class or a subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView instagramText;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final TextView musicLabel;

  @NonNull
  public final LinearLayout musicLayout;

  @NonNull
  public final ImageView notificationsIcon;

  @NonNull
  public final LinearLayout notificationsLayout;

  @NonNull
  public final AppCompatTextView privacyText;

  @NonNull
  public final Button purchaseSubscriptionButton;

  @NonNull
  public final ImageView removeFinishedColorsIcon;

  @NonNull
  public final LinearLayout removeFinishedColorsLayout;

  @NonNull
  public final ImageView removeFinishedImagesIcon;

  @NonNull
  public final LinearLayout removeFinishedImagesLayout;

  @NonNull
  public final TextView restoreProgressText;

  @NonNull
  public final TextView restorePurchaseText;

  @NonNull
  public final LinearLayout scrollRootLayout;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final LinearLayout selectLayout;

  /**
   * A FrameLayout found under the root by its own id, separate from the root FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout settingsLayout;

  @NonNull
  public final ImageView settingsLayoutBackground;

  @NonNull
  public final AppCompatTextView showAccountsText;

  @NonNull
  public final LinearLayout socialButtonsContainer;

  @NonNull
  public final LinearLayout socialButtonsLoggedInContainer;

  @NonNull
  public final LinearLayout socialRootLayout;

  @NonNull
  public final AppCompatTextView socialText;

  @NonNull
  public final ImageView soundsIcon;

  @NonNull
  public final LinearLayout soundsLayout;

  /**
   * Holds the ViewStub itself; once the stub is inflated it is removed from its parent and
   * replaced by its layout, so this field then points at a view no longer in the tree and the
   * inflated content has to be reached through the view that inflating returns.
   */
  @NonNull
  public final ViewStub syncViewStub;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final ImageView vibrationIcon;

  @NonNull
  public final LinearLayout vibrationLayout;

  @NonNull
  public final TextView loginTitleText;

  /**
   * Private and called only from bind after every lookup has succeeded, which is what backs the
   * NonNull on each field. The argument order must match this parameter list exactly, because many
   * neighbours share a type (facebookButton and googleButton are both Button, for example) and a
   * swap would still compile but bind the wrong view to a field.
   */
  private FragmentSettingsBinding(@NonNull FrameLayout rootView, @NonNull Button facebookButton,
      @NonNull Button googleButton, @NonNull Button changeJsonButton,
      @NonNull TextView clearCacheText, @NonNull ImageView closeIcon,
      @NonNull LinearLayout communicationLayout, @NonNull Button consumePurchasesButton,
      @NonNull ImageView emailIcon, @NonNull LinearLayout emailLayout, @NonNull TextView emailText,
      @NonNull ImageView goToMusicShopIcon, @NonNull ImageView highlightAreasIcon,
      @NonNull LinearLayout highlightAreasLayout, @NonNull ImageView highlightAreasPatternIcon,
      @NonNull ImageView imageLoginComplete, @NonNull ImageView instagramIcon,
      @NonNull LinearLayout instagramLayout, @NonNull AppCompatTextView instagramText,
      @NonNull ImageView musicIcon, @NonNull TextView musicLabel,
      @NonNull LinearLayout musicLayout, @NonNull ImageView notificationsIcon,
      @NonNull LinearLayout notificationsLayout, @NonNull AppCompatTextView privacyText,
      @NonNull Button purchaseSubscriptionButton, @NonNull ImageView removeFinishedColorsIcon,
      @NonNull LinearLayout removeFinishedColorsLayout,
      @NonNull ImageView removeFinishedImagesIcon,
      @NonNull LinearLayout removeFinishedImagesLayout, @NonNull TextView restoreProgressText,
      @NonNull TextView restorePurchaseText, @NonNull LinearLayout scrollRootLayout,
      @NonNull ImageView selectIcon, @NonNull LinearLayout selectLayout,
      @NonNull FrameLayout settingsLayout, @NonNull ImageView settingsLayoutBackground,
      @NonNull AppCompatTextView showAccountsText, @NonNull LinearLayout socialButtonsContainer,
      @NonNull LinearLayout socialButtonsLoggedInContainer,
      @NonNull LinearLayout socialRootLayout, @NonNull AppCompatTextView socialText,
      @NonNull ImageView soundsIcon, @NonNull LinearLayout soundsLayout,
      @NonNull ViewStub syncViewStub, @NonNull TextView logoutText,
      @NonNull ImageView vibrationIcon, @NonNull LinearLayout vibrationLayout,
      @NonNull TextView loginTitleText) {
    // Plain assignments with no checks; non-null values are guaranteed by the lookups in bind, not
    // by this constructor.
    this.rootView = rootView;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.changeJsonButton = changeJsonButton;
    this.clearCacheText = clearCacheText;
    this.closeIcon = closeIcon;
    this.communicationLayout = communicationLayout;
    this.consumePurchasesButton = consumePurchasesButton;
    this.emailIcon = emailIcon;
    this.emailLayout = emailLayout;
    this.emailText = emailText;
    this.goToMusicShopIcon = goToMusicShopIcon;
    this.highlightAreasIcon = highlightAreasIcon;
    this.highlightAreasLayout = highlightAreasLayout;
    this.highlightAreasPatternIcon = highlightAreasPatternIcon;
    this.imageLoginComplete = imageLoginComplete;
    this.instagramIcon = instagramIcon;
    this.instagramLayout = instagramLayout;
    this.instagramText = instagramText;
    this.musicIcon = musicIcon;
    this.musicLabel = musicLabel;
    this.musicLayout = musicLayout;
    this.notificationsIcon = notificationsIcon;
    this.notificationsLayout = notificationsLayout;
    this.privacyText = privacyText;
    this.purchaseSubscriptionButton = purchaseSubscriptionButton;
    this.removeFinishedColorsIcon = removeFinishedColorsIcon;
    this.removeFinishedColorsLayout = removeFinishedColorsLayout;
    this.removeFinishedImagesIcon = removeFinishedImagesIcon;
    this.removeFinishedImagesLayout = removeFinishedImagesLayout;
    this.restoreProgressText = restoreProgressText;
    this.restorePurchaseText = restorePurchaseText;
    this.scrollRootLayout = scrollRootLayout;
    this.selectIcon = selectIcon;
    this.selectLayout = selectLayout;
    this.settingsLayout = settingsLayout;
    this.settingsLayoutBackground = settingsLayoutBackground;
    this.showAccountsText = showAccountsText;
    this.socialButtonsContainer = socialButtonsContainer;
    this.socialButtonsLoggedInContainer = socialButtonsLoggedInContainer;
    this.socialRootLayout = socialRootLayout;
    this.socialText = socialText;
    this.soundsIcon = soundsIcon;
    this.soundsLayout = soundsLayout;
    this.syncViewStub = syncViewStub;
    this.logoutText = logoutText;
    this.vibrationIcon = vibrationIcon;
    this.vibrationLayout = vibrationLayout;
    this.loginTitleText = loginTitleText;
  }

  /**
   * Returns the same FrameLayout that was passed to bind; when it was inflated with attachToParent
   * false, the caller must add it to a parent for it to be shown.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout attributes on the root element are not turned into
   * layout params and the view is not attached anywhere; the caller adds it or sets params itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build layout params for the root that
   * suit the parent's type, while still returning the inflated root rather than the parent.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Adding the view here instead of through the inflater keeps the returned value the new root;
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already in parent at this point when attached, and bind throws if the inflated
    // layout lacks any required id, so inflate never returns a binding with missing views.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a FrameLayout holding all of
   * the ids looked up below; rootView must not be null, since its children and its resources are
   * read.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block sends every failed check to the shared error path after it, while the
    // success path returns from inside; id is assigned before each lookup, so at a break it still
    // names the view that was not found.
    missingId: {
      id = R.id.button_facebook;
      // findChildViewById searches the views under rootView for the id; the cast is checked only
      // at runtime, so a view of an unrelated class with this id throws ClassCastException here
      // rather than the missing-view error.
      Button facebookButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.button_google;
      Button googleButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      // Checks run in this fixed order and stop at the first gap, so when several ids are absent
      // only the earliest is reported: with both changeJson and close missing, the message names
      // changeJson.
      id = R.id.changeJson;
      Button changeJsonButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (changeJsonButton == null) {
        break missingId;
      }

      // Bound as TextView, so a Button with this id would also pass the cast, since Button extends
      // TextView.
      id = R.id.clearCache;
      TextView clearCacheText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clearCacheText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.communicationLayout;
      LinearLayout communicationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (communicationLayout == null) {
        break missingId;
      }

      id = R.id.consumePurchases;
      Button consumePurchasesButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (consumePurchasesButton == null) {
        break missingId;
      }

      id = R.id.emailIcon;
      ImageView emailIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      LinearLayout emailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.goToMusicShop;
      ImageView goToMusicShopIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (goToMusicShopIcon == null) {
        break missingId;
      }

      id = R.id.highlightAreasIcon;
      ImageView highlightAreasIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (highlightAreasIcon == null) {
        break missingId;
      }

      id = R.id.highlightAreasLayout;
      LinearLayout highlightAreasLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (highlightAreasLayout == null) {
        break missingId;
      }

      id = R.id.highlightAreasPatternIcon;
      ImageView highlightAreasPatternIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (highlightAreasPatternIcon == null) {
        break missingId;
      }

      id = R.id.image_login_complete;
      ImageView imageLoginComplete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLoginComplete == null) {
        break missingId;
      }

      id = R.id.instagramIcon;
      ImageView instagramIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (instagramIcon == null) {
        break missingId;
      }

      id = R.id.instagramLayout;
      LinearLayout instagramLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (instagramLayout == null) {
        break missingId;
      }

      id = R.id.instagramText;
      AppCompatTextView instagramText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (instagramText == null) {
        break missingId;
      }

      id = R.id.musicIcon;
      ImageView musicIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.musicLabel;
      TextView musicLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (musicLabel == null) {
        break missingId;
      }

      id = R.id.musicLayout;
      LinearLayout musicLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (musicLayout == null) {
        break missingId;
      }

      id = R.id.notificationsIcon;
      ImageView notificationsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notificationsIcon == null) {
        break missingId;
      }

      id = R.id.notificationsLayout;
      LinearLayout notificationsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notificationsLayout == null) {
        break missingId;
      }

      id = R.id.privacyText;
      AppCompatTextView privacyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.purchaseSubscription;
      Button purchaseSubscriptionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (purchaseSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.removeFinishedColorsIcon;
      ImageView removeFinishedColorsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (removeFinishedColorsIcon == null) {
        break missingId;
      }

      id = R.id.removeFinishedColorsLayout;
      LinearLayout removeFinishedColorsLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (removeFinishedColorsLayout == null) {
        break missingId;
      }

      id = R.id.removeFinishedImagesIcon;
      ImageView removeFinishedImagesIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (removeFinishedImagesIcon == null) {
        break missingId;
      }

      id = R.id.removeFinishedImagesLayout;
      LinearLayout removeFinishedImagesLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (removeFinishedImagesLayout == null) {
        break missingId;
      }

      id = R.id.restoreProgress;
      TextView restoreProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (restoreProgressText == null) {
        break missingId;
      }

      id = R.id.restorePurchase;
      TextView restorePurchaseText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (restorePurchaseText == null) {
        break missingId;
      }

      id = R.id.scrollRoot;
      LinearLayout scrollRootLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollRootLayout == null) {
        break missingId;
      }

      id = R.id.selectIcon;
      ImageView selectIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      LinearLayout selectLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.settingsLayout;
      FrameLayout settingsLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.settingsLayoutBackground;
      ImageView settingsLayoutBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsLayoutBackground == null) {
        break missingId;
      }

      id = R.id.showAccounts;
      AppCompatTextView showAccountsText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (showAccountsText == null) {
        break missingId;
      }

      id = R.id.social_buttons_container;
      LinearLayout socialButtonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (socialButtonsContainer == null) {
        break missingId;
      }

      id = R.id.social_buttons_logged_in_container;
      LinearLayout socialButtonsLoggedInContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (socialButtonsLoggedInContainer == null) {
        break missingId;
      }

      id = R.id.socialRoot;
      LinearLayout socialRootLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (socialRootLayout == null) {
        break missingId;
      }

      id = R.id.social_text;
      AppCompatTextView socialText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (socialText == null) {
        break missingId;
      }

      id = R.id.soundsIcon;
      ImageView soundsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (soundsIcon == null) {
        break missingId;
      }

      id = R.id.soundsLayout;
      LinearLayout soundsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (soundsLayout == null) {
        break missingId;
      }

      id = R.id.syncViewStub;
      // A stub can be found only before it is inflated; binding a tree in which it was already
      // replaced stops here with this id.
      ViewStub syncViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (syncViewStub == null) {
        break missingId;
      }

      id = R.id.text_logout;
      TextView logoutText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.vibrationIcon;
      ImageView vibrationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vibrationIcon == null) {
        break missingId;
      }

      id = R.id.vibrationLayout;
      LinearLayout vibrationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vibrationLayout == null) {
        break missingId;
      }

      id = R.id.loginTitleText;
      // Last of the 48 lookups; control reaches the return below only when all of them found a
      // view.
      TextView loginTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginTitleText == null) {
        break missingId;
      }

      // rootView is cast only now, so a root that is not a FrameLayout throws ClassCastException
      // even though every child was found.
      return new FragmentSettingsBinding((FrameLayout) rootView, facebookButton, googleButton,
          changeJsonButton, clearCacheText, closeIcon, communicationLayout,
          consumePurchasesButton, emailIcon, emailLayout, emailText, goToMusicShopIcon,
          highlightAreasIcon, highlightAreasLayout, highlightAreasPatternIcon, imageLoginComplete,
          instagramIcon, instagramLayout, instagramText, musicIcon, musicLabel, musicLayout,
          notificationsIcon, notificationsLayout, privacyText, purchaseSubscriptionButton,
          removeFinishedColorsIcon, removeFinishedColorsLayout, removeFinishedImagesIcon,
          removeFinishedImagesLayout, restoreProgressText, restorePurchaseText, scrollRootLayout,
          selectIcon, selectLayout, settingsLayout, settingsLayoutBackground, showAccountsText,
          socialButtonsContainer, socialButtonsLoggedInContainer, socialRootLayout, socialText,
          soundsIcon, soundsLayout, syncViewStub, logoutText, vibrationIcon, vibrationLayout,
          loginTitleText);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into the full name in package:type/entry form, such as one ending in id/button_google, so
    // the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind or inflate are not forced to handle it and it
    // propagates out of both.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
