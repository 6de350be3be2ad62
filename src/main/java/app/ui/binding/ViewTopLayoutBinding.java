/*
 * Binds the many children of view_top_layout, a mix of FrameLayout, LinearLayout, ImageView,
 * TextView and AppCompatTextView, into one object of public final fields. Unlike the dialog
 * bindings, inflate requires a parent, inflates the layout straight into it and binds against that
 * parent. The binding's root is therefore the caller's container, not a view created here. bind
 * checks every id in a fixed order and passes all found views to the private constructor; the
 * first absent one makes it throw a NullPointerException naming that id. Each field is assigned
 * once and is non-null in any binding bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class ViewTopLayoutBinding {
  /**
   * Typed as plain View, not a layout class. inflate passes the caller's parent here and bind
   * never casts it, so any View subtype is accepted.
   */
  private final View rootView;

  public final FrameLayout achievement;

  /**
   * Filled from the id achievementCoutn, whose spelling differs from this field's name. The lookup
   * follows the id exactly as written, not the field name.
   */
  public final TextView achievementCount;

  public final FrameLayout achievementIcon;

  public final LinearLayout autumnOfferBackground;

  public final TextView autumnPercent;

  public final AppCompatTextView blackFridayDiscount;

  public final LinearLayout blackFridayOfferBackground;

  public final TextView blackFridayPercent;

  public final AppCompatTextView coloringEventKeys;

  public final TextView coloringEventTimer;

  public final FrameLayout diamondBox;

  public final AppCompatTextView discount;

  public final AppCompatTextView firstSpringDayDiscount;

  public final LinearLayout firstSpringDayOfferBackground;

  public final TextView firstSpringDaySale;

  public final AppCompatTextView halloweenDiscount;

  public final LinearLayout halloweenOfferBackground;

  public final TextView halloweenPercent;

  public final LinearLayout independenceDayOfferBackground;

  public final AppCompatTextView mothersDayDiscount;

  public final LinearLayout mothersDayOfferBackground;

  public final TextView mothersDaySale;

  public final LinearLayout offerBackground;

  public final TextView percent;

  public final ImageView settingsButton;

  public final AppCompatTextView stPatrickDayDiscount;

  public final LinearLayout stPatrickDayOfferBackground;

  public final TextView stPatrickDaySale;

  /**
   * timer is an AppCompatTextView while coloringEventTimer is a plain TextView. Each lookup casts
   * to the declared type, so the layout's view types must match these declarations.
   */
  public final AppCompatTextView timer;

  public final ImageView toolbarBackButton;

  public final FrameLayout toolbarRoot;

  public final AppCompatTextView totalDiamonds;

  public final AppCompatTextView valentinesDayDiscount;

  public final LinearLayout valentinesDayOfferBackground;

  public final TextView valentinesDaySale;

  public final LinearLayout winterOfferBackground;

  public final TextView winterPercent;

  public final AppCompatTextView winterTimer;

  /**
   * The parameter order must match the argument list at the end of bind exactly. Many neighbouring
   * parameters share a type, so swapping two of them still compiles but fills the wrong fields.
   */
  private ViewTopLayoutBinding(View rootView, FrameLayout achievement,
      TextView achievementCount, FrameLayout achievementIcon,
      LinearLayout autumnOfferBackground, TextView autumnPercent,
      AppCompatTextView blackFridayDiscount,
      LinearLayout blackFridayOfferBackground, TextView blackFridayPercent,
      AppCompatTextView coloringEventKeys, TextView coloringEventTimer,
      FrameLayout diamondBox, AppCompatTextView discount,
      AppCompatTextView firstSpringDayDiscount,
      LinearLayout firstSpringDayOfferBackground, TextView firstSpringDaySale,
      AppCompatTextView halloweenDiscount,
      LinearLayout halloweenOfferBackground, TextView halloweenPercent,
      LinearLayout independenceDayOfferBackground,
      AppCompatTextView mothersDayDiscount,
      LinearLayout mothersDayOfferBackground, TextView mothersDaySale,
      LinearLayout offerBackground, TextView percent,
      ImageView settingsButton, AppCompatTextView stPatrickDayDiscount,
      LinearLayout stPatrickDayOfferBackground, TextView stPatrickDaySale,
      AppCompatTextView timer, ImageView toolbarBackButton,
      FrameLayout toolbarRoot, AppCompatTextView totalDiamonds,
      AppCompatTextView valentinesDayDiscount,
      LinearLayout valentinesDayOfferBackground, TextView valentinesDaySale,
      LinearLayout winterOfferBackground, TextView winterPercent,
      AppCompatTextView winterTimer) {
    this.rootView = rootView;
    this.achievement = achievement;
    this.achievementCount = achievementCount;
    this.achievementIcon = achievementIcon;
    this.autumnOfferBackground = autumnOfferBackground;
    this.autumnPercent = autumnPercent;
    this.blackFridayDiscount = blackFridayDiscount;
    this.blackFridayOfferBackground = blackFridayOfferBackground;
    this.blackFridayPercent = blackFridayPercent;
    this.coloringEventKeys = coloringEventKeys;
    this.coloringEventTimer = coloringEventTimer;
    this.diamondBox = diamondBox;
    this.discount = discount;
    this.firstSpringDayDiscount = firstSpringDayDiscount;
    this.firstSpringDayOfferBackground = firstSpringDayOfferBackground;
    this.firstSpringDaySale = firstSpringDaySale;
    this.halloweenDiscount = halloweenDiscount;
    this.halloweenOfferBackground = halloweenOfferBackground;
    this.halloweenPercent = halloweenPercent;
    this.independenceDayOfferBackground = independenceDayOfferBackground;
    this.mothersDayDiscount = mothersDayDiscount;
    this.mothersDayOfferBackground = mothersDayOfferBackground;
    this.mothersDaySale = mothersDaySale;
    this.offerBackground = offerBackground;
    this.percent = percent;
    this.settingsButton = settingsButton;
    this.stPatrickDayDiscount = stPatrickDayDiscount;
    this.stPatrickDayOfferBackground = stPatrickDayOfferBackground;
    this.stPatrickDaySale = stPatrickDaySale;
    this.timer = timer;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarRoot = toolbarRoot;
    this.totalDiamonds = totalDiamonds;
    this.valentinesDayDiscount = valentinesDayDiscount;
    this.valentinesDayOfferBackground = valentinesDayOfferBackground;
    this.valentinesDaySale = valentinesDaySale;
    this.winterOfferBackground = winterOfferBackground;
    this.winterPercent = winterPercent;
    this.winterTimer = winterTimer;
  }

  /**
   * Returns whatever bind received. After inflate this is the caller's parent, which keeps any
   * children it already had alongside the inflated ones.
   */
  public View getRootView() {
    return rootView;
  }

  /**
   * parent is required because the layout is inflated directly into it. There is no form without a
   * parent and no choice about attaching.
   */
  public static ViewTopLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Checked before any inflation, so a null parent fails with this message and nothing is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attachToRoot argument, the inflater attaches the inflated views
    // to parent. That is why bind is given parent instead of a separately returned view.
    inflater.inflate(R.layout.view_top_layout, parent);
    // A failed lookup throws after the inflated views are already inside parent, and nothing here
    // removes them.
    return bind(parent);
  }

  public static ViewTopLayoutBinding bind(View rootView) {
    int id;
    // Looks up each required child; the first missing one breaks out with its id.
    missingId: {
      // Checks run in a fixed order, and only the first absent id is reported. For example, if
      // both achievement and winterTimer are missing, the message names achievement, because its
      // check comes first.
      id = R.id.achievement;
      FrameLayout achievement = ViewBindings.findChildViewById(rootView, id);
      if (achievement == null) {
        break missingId;
      }

      // Changing this id in the layout to match the field name would also require changing this
      // constant. The field name plays no part in the lookup.
      id = R.id.achievementCoutn;
      TextView achievementCount = ViewBindings.findChildViewById(rootView, id);
      if (achievementCount == null) {
        break missingId;
      }

      id = R.id.achievementIcon;
      FrameLayout achievementIcon = ViewBindings.findChildViewById(rootView, id);
      if (achievementIcon == null) {
        break missingId;
      }

      // Some offer background ids end in Bg (autumnOfferBg, halloweenOfferBg) while others end in
      // Background, though every matching field ends in Background. Each lookup uses the id name
      // exactly.
      id = R.id.autumnOfferBg;
      LinearLayout autumnOfferBackground = ViewBindings.findChildViewById(rootView, id);
      if (autumnOfferBackground == null) {
        break missingId;
      }

      id = R.id.autumnPercent;
      TextView autumnPercent = ViewBindings.findChildViewById(rootView, id);
      if (autumnPercent == null) {
        break missingId;
      }

      id = R.id.blackFridayDiscount;
      AppCompatTextView blackFridayDiscount = ViewBindings.findChildViewById(rootView, id);
      if (blackFridayDiscount == null) {
        break missingId;
      }

      id = R.id.blackFridayOfferBackground;
      LinearLayout blackFridayOfferBackground = ViewBindings.findChildViewById(rootView, id);
      if (blackFridayOfferBackground == null) {
        break missingId;
      }

      id = R.id.blackFridayPercent;
      TextView blackFridayPercent = ViewBindings.findChildViewById(rootView, id);
      if (blackFridayPercent == null) {
        break missingId;
      }

      id = R.id.coloringEventKeys;
      AppCompatTextView coloringEventKeys = ViewBindings.findChildViewById(rootView, id);
      if (coloringEventKeys == null) {
        break missingId;
      }

      id = R.id.coloringEventTimer;
      TextView coloringEventTimer = ViewBindings.findChildViewById(rootView, id);
      if (coloringEventTimer == null) {
        break missingId;
      }

      id = R.id.diamondBox;
      FrameLayout diamondBox = ViewBindings.findChildViewById(rootView, id);
      if (diamondBox == null) {
        break missingId;
      }

      id = R.id.discount;
      // R.id.discount is the same constant the premium offer dialog binding looks up for its own
      // discount field. Each binding resolves it only under its own root.
      AppCompatTextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.firstSpringDayDiscount;
      AppCompatTextView firstSpringDayDiscount = ViewBindings.findChildViewById(rootView, id);
      if (firstSpringDayDiscount == null) {
        break missingId;
      }

      id = R.id.firstSpringDayOfferBackground;
      LinearLayout firstSpringDayOfferBackground = ViewBindings.findChildViewById(rootView, id);
      if (firstSpringDayOfferBackground == null) {
        break missingId;
      }

      id = R.id.firstSpringDaySale;
      TextView firstSpringDaySale = ViewBindings.findChildViewById(rootView, id);
      if (firstSpringDaySale == null) {
        break missingId;
      }

      id = R.id.halloweenDiscount;
      AppCompatTextView halloweenDiscount = ViewBindings.findChildViewById(rootView, id);
      if (halloweenDiscount == null) {
        break missingId;
      }

      id = R.id.halloweenOfferBg;
      LinearLayout halloweenOfferBackground = ViewBindings.findChildViewById(rootView, id);
      if (halloweenOfferBackground == null) {
        break missingId;
      }

      id = R.id.halloweenPercent;
      TextView halloweenPercent = ViewBindings.findChildViewById(rootView, id);
      if (halloweenPercent == null) {
        break missingId;
      }

      // Unlike the other offer backgrounds, independenceDayOfferBackground has no paired discount,
      // sale or percent view here; only this container is required.
      id = R.id.independenceDayOfferBackground;
      LinearLayout independenceDayOfferBackground = ViewBindings.findChildViewById(rootView, id);
      if (independenceDayOfferBackground == null) {
        break missingId;
      }

      id = R.id.mothersDayDiscount;
      AppCompatTextView mothersDayDiscount = ViewBindings.findChildViewById(rootView, id);
      if (mothersDayDiscount == null) {
        break missingId;
      }

      id = R.id.mothersDayOfferBackground;
      LinearLayout mothersDayOfferBackground = ViewBindings.findChildViewById(rootView, id);
      if (mothersDayOfferBackground == null) {
        break missingId;
      }

      id = R.id.mothersDaySale;
      TextView mothersDaySale = ViewBindings.findChildViewById(rootView, id);
      if (mothersDaySale == null) {
        break missingId;
      }

      id = R.id.offerBackground;
      LinearLayout offerBackground = ViewBindings.findChildViewById(rootView, id);
      if (offerBackground == null) {
        break missingId;
      }

      // This id comes from the com.jalsario.crosspromo R class, not the app's own. The layout's
      // percent view must carry that merged id for this lookup to match.
      id = com.jalsario.crosspromo.R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      // The field settingsButton reads id settingsBtn, just as toolbarBackButton reads
      // toolbarBackBtn below.
      id = R.id.settingsBtn;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.stPatrickDayDiscount;
      AppCompatTextView stPatrickDayDiscount = ViewBindings.findChildViewById(rootView, id);
      if (stPatrickDayDiscount == null) {
        break missingId;
      }

      id = R.id.stPatrickDayOfferBackground;
      LinearLayout stPatrickDayOfferBackground = ViewBindings.findChildViewById(rootView, id);
      if (stPatrickDayOfferBackground == null) {
        break missingId;
      }

      id = R.id.stPatrickDaySale;
      TextView stPatrickDaySale = ViewBindings.findChildViewById(rootView, id);
      if (stPatrickDaySale == null) {
        break missingId;
      }

      id = R.id.timer;
      // R.id.timer is a separate id from R.id.winterTimer and R.id.coloringEventTimer, so each of
      // the three timers needs its own view in the layout.
      AppCompatTextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.toolbarBackBtn;
      ImageView toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbarRoot;
      // toolbarRoot is just another child found under rootView. It does not replace the binding's
      // root, which stays the view passed to bind.
      FrameLayout toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }

      id = R.id.totalDiamonds;
      AppCompatTextView totalDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (totalDiamonds == null) {
        break missingId;
      }

      id = R.id.valentinesDayDiscount;
      AppCompatTextView valentinesDayDiscount = ViewBindings.findChildViewById(rootView, id);
      if (valentinesDayDiscount == null) {
        break missingId;
      }

      id = R.id.valentinesDayOfferBackground;
      LinearLayout valentinesDayOfferBackground = ViewBindings.findChildViewById(rootView, id);
      if (valentinesDayOfferBackground == null) {
        break missingId;
      }

      id = R.id.valentinesDaySale;
      TextView valentinesDaySale = ViewBindings.findChildViewById(rootView, id);
      if (valentinesDaySale == null) {
        break missingId;
      }

      id = R.id.winterOfferBackground;
      LinearLayout winterOfferBackground = ViewBindings.findChildViewById(rootView, id);
      if (winterOfferBackground == null) {
        break missingId;
      }

      id = R.id.winterPercent;
      TextView winterPercent = ViewBindings.findChildViewById(rootView, id);
      if (winterPercent == null) {
        break missingId;
      }

      id = R.id.winterTimer;
      AppCompatTextView winterTimer = ViewBindings.findChildViewById(rootView, id);
      if (winterTimer == null) {
        break missingId;
      }

      // Every view has been found by this point. rootView is passed uncast, so unlike the dialog
      // bindings this step cannot throw on the root's type.
      return new ViewTopLayoutBinding(rootView, achievement, achievementCount, achievementIcon,
          autumnOfferBackground, autumnPercent, blackFridayDiscount, blackFridayOfferBackground,
          blackFridayPercent, coloringEventKeys, coloringEventTimer, diamondBox, discount,
          firstSpringDayDiscount, firstSpringDayOfferBackground, firstSpringDaySale,
          halloweenDiscount, halloweenOfferBackground, halloweenPercent,
          independenceDayOfferBackground, mothersDayDiscount, mothersDayOfferBackground,
          mothersDaySale, offerBackground, percent, settingsButton, stPatrickDayDiscount,
          stPatrickDayOfferBackground, stPatrickDaySale, timer, toolbarBackButton, toolbarRoot,
          totalDiamonds, valentinesDayDiscount, valentinesDayOfferBackground, valentinesDaySale,
          winterOfferBackground, winterPercent, winterTimer);
    }
    // getResourceName maps the failing id back to its package:type/entry name. For example, a
    // missing winterTimer gives a message ending in id/winterTimer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
