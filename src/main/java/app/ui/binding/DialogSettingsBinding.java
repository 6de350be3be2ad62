/*
 * Holds typed references to every view the settings dialog layout must contain, so callers reach
 * them as fields instead of repeating ID lookups. Instances come only from the static factories:
 * inflate builds the tree from R.layout.dialog_settings and passes its root to bind, while bind
 * accepts a tree that is already inflated. bind looks up each required ID in a fixed order and
 * stops at the first one it cannot find, turning it into a NullPointerException that names that
 * ID's resource. Every field is final and set once in the private constructor, so a binding always
 * points at the same views for its whole life.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * Final with a private constructor, so the only way to get an instance is through inflate or bind,
 * which both check every required view before building one.
 */
public final class DialogSettingsBinding {
  /**
   * Root of the bound tree; kept private and exposed only through getRoot, which returns the same
   * object on every call.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * buttonFacebook and facebookButton are filled from two different IDs, R.id.button_facebook and
   * R.id.facebookButton, so they are separate views; the same holds for buttonGoogle and
   * googleButton, changeJson and changeJsonButton, close and closeIcon, and the other similar
   * pairs below.
   */
  @NonNull
  public final Button buttonFacebook;

  @NonNull
  public final Button buttonGoogle;

  @NonNull
  public final Button changeJson;

  @NonNull
  public final TextView clearCache;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextView emailText;

  /**
   * bind passes the root view, cast to FrameLayout, into this slot, so rootLayout and getRoot()
   * refer to the same object rather than to a child found by ID.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout fakeClickArea2;

  @NonNull
  public final ImageView goToMusicShop;

  @NonNull
  public final ImageView highlightAreasIcon;

  @NonNull
  public final LinearLayout highlightAreasLayout;

  /**
   * ImageFilterView is the ConstraintLayout utility image view, so any code that changes this
   * field's type must also change the matching local variable and constructor parameter in bind.
   */
  @NonNull
  public final ImageFilterView highlightAreasPatternIcon;

  @NonNull
  public final ImageView imageLoginComplete;

  @NonNull
  public final ImageView instagramIcon;

  @NonNull
  public final LinearLayout instagramLayout;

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
  public final ImageView removeFinishedColorsIcon;

  @NonNull
  public final LinearLayout removeFinishedColorsLayout;

  @NonNull
  public final ImageView removeFinishedImagesIcon;

  @NonNull
  public final LinearLayout removeFinishedImagesLayout;

  @NonNull
  public final TextView restoreProgress;

  @NonNull
  public final TextView restorePurchase;

  @NonNull
  public final LinearLayout scrollRoot;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final LinearLayout selectLayout;

  @NonNull
  public final FrameLayout settingsLayout;

  @NonNull
  public final ImageView settingsLayoutBackground;

  @NonNull
  public final AppCompatTextView showAccounts;

  @NonNull
  public final LinearLayout socialButtonsContainer;

  @NonNull
  public final LinearLayout socialButtonsLoggedInContainer;

  @NonNull
  public final AppCompatTextView socialText;

  @NonNull
  public final ImageView soundsIcon;

  @NonNull
  public final LinearLayout soundsLayout;

  /**
   * Holds the stub itself; once the stub is inflated it removes itself from the hierarchy, and
   * this field keeps pointing at the detached stub, not at the view it produced.
   */
  @NonNull
  public final ViewStub syncViewStub;

  @NonNull
  public final TextView textLogout;

  @NonNull
  public final ImageView vibrationIcon;

  @NonNull
  public final LinearLayout vibrationLayout;

  @NonNull
  public final TextView loginTitleText;

  @NonNull
  public final Button changeJsonButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView goToMusicShopIcon;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final Button googleButton;

  @NonNull
  public final AppCompatTextView showAccountsText;

  @NonNull
  public final TextView restorePurchaseText;

  @NonNull
  public final TextView restoreProgressText;

  @NonNull
  public final TextView clearCacheText;

  /**
   * Last view that bind requires; a layout that lacks R.id.fakeClickArea passes every earlier
   * check and then fails here.
   */
  @NonNull
  public final FrameLayout fakeClickArea;

  /**
   * The parameter order must match the argument list at the end of bind exactly, because many
   * neighbouring parameters share a type, for example Button, ImageView or LinearLayout, and a
   * swap would still compile while binding the wrong view to a field.
   */
  private DialogSettingsBinding(@NonNull FrameLayout rootView, @NonNull Button buttonFacebook,
      @NonNull Button buttonGoogle, @NonNull Button changeJson, @NonNull TextView clearCache,
      @NonNull ImageView close, @NonNull ImageView emailIcon, @NonNull LinearLayout emailLayout,
      @NonNull TextView emailText, @NonNull FrameLayout rootLayout,
      @NonNull FrameLayout fakeClickArea2,
      @NonNull ImageView goToMusicShop, @NonNull ImageView highlightAreasIcon,
      @NonNull LinearLayout highlightAreasLayout,
      @NonNull ImageFilterView highlightAreasPatternIcon, @NonNull ImageView imageLoginComplete,
      @NonNull ImageView instagramIcon, @NonNull LinearLayout instagramLayout,
      @NonNull AppCompatTextView instagramText, @NonNull ImageView musicIcon,
      @NonNull TextView musicLabel, @NonNull LinearLayout musicLayout,
      @NonNull ImageView notificationsIcon, @NonNull LinearLayout notificationsLayout,
      @NonNull AppCompatTextView privacyText, @NonNull ImageView removeFinishedColorsIcon,
      @NonNull LinearLayout removeFinishedColorsLayout, @NonNull ImageView removeFinishedImagesIcon,
      @NonNull LinearLayout removeFinishedImagesLayout, @NonNull TextView restoreProgress,
      @NonNull TextView restorePurchase, @NonNull LinearLayout scrollRoot,
      @NonNull ImageView selectIcon, @NonNull LinearLayout selectLayout,
      @NonNull FrameLayout settingsLayout, @NonNull ImageView settingsLayoutBackground,
      @NonNull AppCompatTextView showAccounts, @NonNull LinearLayout socialButtonsContainer,
      @NonNull LinearLayout socialButtonsLoggedInContainer, @NonNull AppCompatTextView socialText,
      @NonNull ImageView soundsIcon, @NonNull LinearLayout soundsLayout,
      @NonNull ViewStub syncViewStub, @NonNull TextView textLogout, @NonNull ImageView vibrationIcon,
      @NonNull LinearLayout vibrationLayout, @NonNull TextView loginTitleText,
      @NonNull Button changeJsonButton, @NonNull ImageView closeIcon,
      @NonNull ImageView goToMusicShopIcon, @NonNull Button facebookButton,
      @NonNull Button googleButton, @NonNull AppCompatTextView showAccountsText,
      @NonNull TextView restorePurchaseText, @NonNull TextView restoreProgressText,
      @NonNull TextView clearCacheText, @NonNull FrameLayout fakeClickArea) {
    // Plain one-to-one stores with no checks; the non-null guarantee comes entirely from bind
    // rejecting any lookup that returned null before it calls this constructor.
    this.rootView = rootView;
    this.buttonFacebook = buttonFacebook;
    this.buttonGoogle = buttonGoogle;
    this.changeJson = changeJson;
    this.clearCache = clearCache;
    this.close = close;
    this.emailIcon = emailIcon;
    this.emailLayout = emailLayout;
    this.emailText = emailText;
    this.rootLayout = rootLayout;
    this.fakeClickArea2 = fakeClickArea2;
    this.goToMusicShop = goToMusicShop;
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
    this.removeFinishedColorsIcon = removeFinishedColorsIcon;
    this.removeFinishedColorsLayout = removeFinishedColorsLayout;
    this.removeFinishedImagesIcon = removeFinishedImagesIcon;
    this.removeFinishedImagesLayout = removeFinishedImagesLayout;
    this.restoreProgress = restoreProgress;
    this.restorePurchase = restorePurchase;
    this.scrollRoot = scrollRoot;
    this.selectIcon = selectIcon;
    this.selectLayout = selectLayout;
    this.settingsLayout = settingsLayout;
    this.settingsLayoutBackground = settingsLayoutBackground;
    this.showAccounts = showAccounts;
    this.socialButtonsContainer = socialButtonsContainer;
    this.socialButtonsLoggedInContainer = socialButtonsLoggedInContainer;
    this.socialText = socialText;
    this.soundsIcon = soundsIcon;
    this.soundsLayout = soundsLayout;
    this.syncViewStub = syncViewStub;
    this.textLogout = textLogout;
    this.vibrationIcon = vibrationIcon;
    this.vibrationLayout = vibrationLayout;
    this.loginTitleText = loginTitleText;
    this.changeJsonButton = changeJsonButton;
    this.closeIcon = closeIcon;
    this.goToMusicShopIcon = goToMusicShopIcon;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.showAccountsText = showAccountsText;
    this.restorePurchaseText = restorePurchaseText;
    this.restoreProgressText = restoreProgressText;
    this.clearCacheText = clearCacheText;
    this.fakeClickArea = fakeClickArea;
  }

  /**
   * Returns the outermost FrameLayout of the dialog layout, which is what callers pass to
   * setContentView or add to a container.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates without a parent and without attaching, so the root's layout
   * parameters are not generated from any container and the caller must add the root somewhere
   * itself.
   */
  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls parent.addView on
   * it directly; with attachToParent false, a null parent is accepted.
   */
  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false even if the caller asked to attach. The parent, when
    // given, still lets the inflater build layout parameters that suit that container, and the
    // explicit addView below does the attaching. This keeps root equal to the layout's own top
    // view, not the parent, which bind needs because it casts that view to FrameLayout.
    View root = inflater.inflate(R.layout.dialog_settings, parent, false);
    // The view is added to the parent before bind runs, so if a required ID is missing the
    // exception is thrown after the root has already joined the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path through inflate ends in bind, so a freshly inflated layout gets the same
    // missing-view check as a tree that callers bind themselves.
    return bind(root);
  }

  /**
   * Assumes rootView is the top view of the dialog_settings layout, or any FrameLayout whose
   * descendants carry all the required IDs. A non-FrameLayout root that still has the first eight
   * IDs fails with ClassCastException at the cast below, not with the missing-view message.
   */
  @NonNull
  public static DialogSettingsBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names exactly the view that was
    // not found; it is assigned before each lookup for that reason.
    int id;
    // Labeled block used as a single error exit: each failed lookup does break missingId, which
    // skips every later lookup and the return, and lands on the code after the block. The return
    // inside is the only normal way out, so reaching the lines after the block always means some
    // lookup returned null.
    missingId: {
      // Lookups run in a fixed order and stop at the first failure. For example, if both
      // R.id.button_google and R.id.close were absent, id would still hold R.id.button_google when
      // the block breaks, and only that name would appear in the message.
      id = R.id.button_facebook;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // no view has the ID, so the null check right after this call is the only check on presence.
      // The generic return type is taken from the assignment target, which means a view that has
      // the right ID but the wrong class fails with ClassCastException here, not with the
      // missing-view message.
      Button buttonFacebook = ViewBindings.findChildViewById(rootView, id);
      // The same null-check-and-break pattern repeats for each required view below; adding a new
      // required view means adding one more block of this shape before the return and a matching
      // constructor parameter.
      if (buttonFacebook == null) {
        break missingId;
      }

      id = R.id.button_google;
      Button buttonGoogle = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoogle == null) {
        break missingId;
      }

      id = R.id.changeJson;
      Button changeJson = ViewBindings.findChildViewById(rootView, id);
      if (changeJson == null) {
        break missingId;
      }

      id = R.id.clearCache;
      TextView clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.emailIcon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view passed in; the cast happens here, between
      // two lookups, so it only runs once the first eight views have been found.
      FrameLayout root = (FrameLayout) rootView;

      // Like every lookup in this block, fakeClickArea2 is searched from rootView, not from
      // rootLayout; the two are the same object, so the search covers the same subtree either way.
      id = R.id.fakeClickArea2;
      FrameLayout fakeClickArea2 = ViewBindings.findChildViewById(rootView, id);
      if (fakeClickArea2 == null) {
        break missingId;
      }

      id = R.id.goToMusicShop;
      ImageView goToMusicShop = ViewBindings.findChildViewById(rootView, id);
      if (goToMusicShop == null) {
        break missingId;
      }

      id = R.id.highlightAreasIcon;
      ImageView highlightAreasIcon = ViewBindings.findChildViewById(rootView, id);
      if (highlightAreasIcon == null) {
        break missingId;
      }

      id = R.id.highlightAreasLayout;
      LinearLayout highlightAreasLayout = ViewBindings.findChildViewById(rootView, id);
      if (highlightAreasLayout == null) {
        break missingId;
      }

      id = R.id.highlightAreasPatternIcon;
      ImageFilterView highlightAreasPatternIcon = ViewBindings.findChildViewById(rootView, id);
      if (highlightAreasPatternIcon == null) {
        break missingId;
      }

      id = R.id.image_login_complete;
      ImageView imageLoginComplete = ViewBindings.findChildViewById(rootView, id);
      if (imageLoginComplete == null) {
        break missingId;
      }

      id = R.id.instagramIcon;
      ImageView instagramIcon = ViewBindings.findChildViewById(rootView, id);
      if (instagramIcon == null) {
        break missingId;
      }

      id = R.id.instagramLayout;
      LinearLayout instagramLayout = ViewBindings.findChildViewById(rootView, id);
      if (instagramLayout == null) {
        break missingId;
      }

      id = R.id.instagramText;
      AppCompatTextView instagramText = ViewBindings.findChildViewById(rootView, id);
      if (instagramText == null) {
        break missingId;
      }

      id = R.id.musicIcon;
      ImageView musicIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.musicLabel;
      TextView musicLabel = ViewBindings.findChildViewById(rootView, id);
      if (musicLabel == null) {
        break missingId;
      }

      id = R.id.musicLayout;
      LinearLayout musicLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicLayout == null) {
        break missingId;
      }

      id = R.id.notificationsIcon;
      ImageView notificationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationsIcon == null) {
        break missingId;
      }

      id = R.id.notificationsLayout;
      LinearLayout notificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationsLayout == null) {
        break missingId;
      }

      id = R.id.privacyText;
      AppCompatTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.removeFinishedColorsIcon;
      ImageView removeFinishedColorsIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeFinishedColorsIcon == null) {
        break missingId;
      }

      id = R.id.removeFinishedColorsLayout;
      LinearLayout removeFinishedColorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeFinishedColorsLayout == null) {
        break missingId;
      }

      id = R.id.removeFinishedImagesIcon;
      ImageView removeFinishedImagesIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeFinishedImagesIcon == null) {
        break missingId;
      }

      id = R.id.removeFinishedImagesLayout;
      LinearLayout removeFinishedImagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeFinishedImagesLayout == null) {
        break missingId;
      }

      id = R.id.restoreProgress;
      TextView restoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (restoreProgress == null) {
        break missingId;
      }

      id = R.id.restorePurchase;
      TextView restorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchase == null) {
        break missingId;
      }

      id = R.id.scrollRoot;
      LinearLayout scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = R.id.selectIcon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      LinearLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.settingsLayout;
      FrameLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.settingsLayoutBackground;
      ImageView settingsLayoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayoutBackground == null) {
        break missingId;
      }

      id = R.id.showAccounts;
      AppCompatTextView showAccounts = ViewBindings.findChildViewById(rootView, id);
      if (showAccounts == null) {
        break missingId;
      }

      id = R.id.social_buttons_container;
      LinearLayout socialButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialButtonsContainer == null) {
        break missingId;
      }

      id = R.id.social_buttons_logged_in_container;
      LinearLayout socialButtonsLoggedInContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialButtonsLoggedInContainer == null) {
        break missingId;
      }

      id = R.id.social_text;
      AppCompatTextView socialText = ViewBindings.findChildViewById(rootView, id);
      if (socialText == null) {
        break missingId;
      }

      id = R.id.soundsIcon;
      ImageView soundsIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundsIcon == null) {
        break missingId;
      }

      id = R.id.soundsLayout;
      LinearLayout soundsLayout = ViewBindings.findChildViewById(rootView, id);
      if (soundsLayout == null) {
        break missingId;
      }

      // The stub is looked up like any other view, so this binding is valid only while the stub
      // has not yet been inflated; after inflation the stub leaves the hierarchy and a new bind on
      // the same root would stop here with the missing-view exception.
      id = R.id.syncViewStub;
      ViewStub syncViewStub = ViewBindings.findChildViewById(rootView, id);
      if (syncViewStub == null) {
        break missingId;
      }

      id = R.id.text_logout;
      TextView textLogout = ViewBindings.findChildViewById(rootView, id);
      if (textLogout == null) {
        break missingId;
      }

      id = R.id.vibrationIcon;
      ImageView vibrationIcon = ViewBindings.findChildViewById(rootView, id);
      if (vibrationIcon == null) {
        break missingId;
      }

      id = R.id.vibrationLayout;
      LinearLayout vibrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (vibrationLayout == null) {
        break missingId;
      }

      // From this point on, the IDs mirror fields placed after vibrationLayout in the class; their
      // relative order here, in the fields and in the constructor must stay in step so each value
      // lands in its intended field.
      id = R.id.loginTitleText;
      TextView loginTitleText = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleText == null) {
        break missingId;
      }

      id = R.id.changeJsonButton;
      Button changeJsonButton = ViewBindings.findChildViewById(rootView, id);
      if (changeJsonButton == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.goToMusicShopIcon;
      ImageView goToMusicShopIcon = ViewBindings.findChildViewById(rootView, id);
      if (goToMusicShopIcon == null) {
        break missingId;
      }

      id = R.id.facebookButton;
      Button facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.googleButton;
      Button googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.showAccountsText;
      AppCompatTextView showAccountsText = ViewBindings.findChildViewById(rootView, id);
      if (showAccountsText == null) {
        break missingId;
      }

      id = R.id.restorePurchaseText;
      TextView restorePurchaseText = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchaseText == null) {
        break missingId;
      }

      id = R.id.restoreProgressText;
      TextView restoreProgressText = ViewBindings.findChildViewById(rootView, id);
      if (restoreProgressText == null) {
        break missingId;
      }

      id = R.id.clearCacheText;
      TextView clearCacheText = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheText == null) {
        break missingId;
      }

      // Final lookup; reaching the return below means all required IDs were found with no nulls,
      // which is what makes the @NonNull annotations on every field hold.
      id = R.id.fakeClickArea;
      FrameLayout fakeClickArea = ViewBindings.findChildViewById(rootView, id);
      if (fakeClickArea == null) {
        break missingId;
      }

      // The first argument casts rootView again and the tenth passes root, the same object already
      // cast above, so both rootView and rootLayout end up holding the view that was passed to
      // bind.
      return new DialogSettingsBinding((FrameLayout) rootView, buttonFacebook, buttonGoogle,
          changeJson, clearCache, close, emailIcon, emailLayout, emailText, root, fakeClickArea2,
          goToMusicShop, highlightAreasIcon, highlightAreasLayout, highlightAreasPatternIcon,
          imageLoginComplete, instagramIcon, instagramLayout, instagramText, musicIcon, musicLabel,
          musicLayout, notificationsIcon, notificationsLayout, privacyText, removeFinishedColorsIcon,
          removeFinishedColorsLayout, removeFinishedImagesIcon, removeFinishedImagesLayout,
          restoreProgress, restorePurchase, scrollRoot, selectIcon, selectLayout, settingsLayout,
          settingsLayoutBackground, showAccounts, socialButtonsContainer,
          socialButtonsLoggedInContainer, socialText, soundsIcon, soundsLayout, syncViewStub,
          textLogout, vibrationIcon, vibrationLayout, loginTitleText, changeJsonButton, closeIcon,
          goToMusicShopIcon, facebookButton, googleButton, showAccountsText, restorePurchaseText,
          restoreProgressText, clearCacheText, fakeClickArea);
    }
    // Reached only through a break; getResourceName turns the int ID into its full resource name
    // in the package:type/entry form, so a missing R.id.text_logout yields a message ending in
    // id/text_logout. It throws Resources.NotFoundException if the ID has no entry in rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a custom exception, is what callers must catch if they want to
    // survive a layout that lacks a required view; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
