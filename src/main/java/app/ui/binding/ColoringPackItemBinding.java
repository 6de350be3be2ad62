/*
 * Gives typed access to the views of the item_coloring_pack layout so callers can use them without
 * their own id lookups. inflate builds the layout and passes the new root to bind, and bind can
 * also be called on a root that was inflated elsewhere. bind resolves every required id in a fixed
 * order and constructs the binding only once all of them are found. Otherwise it throws, so a
 * returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * Instances come only from bind, since the constructor is private. Every field is final and
 * assigned once, so a binding always refers to views found under one root.
 */
public final class ColoringPackItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final FrameLayout buyPremium;

  @NonNull
  public final ImageView clickArea;

  @NonNull
  public final ImageView crown;

  @NonNull
  public final ImageView lockedBackground;

  @NonNull
  public final LinearLayout lockedButtons;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so one call on
   * this field can show or hide several views at once.
   */
  @NonNull
  public final Group lockedInfo;

  @NonNull
  public final Space lockedSpace;

  @NonNull
  public final AppCompatTextView lockedSubtitle;

  @NonNull
  public final AppCompatTextView lockedTitle;

  @NonNull
  public final AppCompatTextView premiumLabel;

  @NonNull
  public final ImageView premiumSubview;

  @NonNull
  public final FrameLayout unlock;

  @NonNull
  public final TextView unlockPrice;

  /**
   * Stores the views exactly as bind found them and checks nothing itself, so the non-null
   * guarantee on each field rests entirely on bind.
   */
  private ColoringPackItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull FrameLayout buyPremium, @NonNull ImageView clickArea, @NonNull ImageView crown,
      @NonNull ImageView lockedBackground, @NonNull LinearLayout lockedButtons,
      @NonNull Group lockedInfo, @NonNull Space lockedSpace, @NonNull AppCompatTextView lockedSubtitle,
      @NonNull AppCompatTextView lockedTitle, @NonNull AppCompatTextView premiumLabel,
      @NonNull ImageView premiumSubview, @NonNull FrameLayout unlock, @NonNull TextView unlockPrice) {
    this.rootView = rootView;
    this.background = background;
    this.buyPremium = buyPremium;
    this.clickArea = clickArea;
    this.crown = crown;
    this.lockedBackground = lockedBackground;
    this.lockedButtons = lockedButtons;
    this.lockedInfo = lockedInfo;
    this.lockedSpace = lockedSpace;
    this.lockedSubtitle = lockedSubtitle;
    this.lockedTitle = lockedTitle;
    this.premiumLabel = premiumLabel;
    this.premiumSubview = premiumSubview;
    this.unlock = unlock;
    this.unlockPrice = unlockPrice;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same object that was passed to bind, whether inflate produced it or the caller
    // supplied it.
    return rootView;
  }

  @NonNull
  public static ColoringPackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only lends its layout parameters to the new
    // root. Attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.item_coloring_pack, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent with true throws
      // NullPointerException here. This class has no overload that leaves the parent out.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColoringPackItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Any break jumps past this block with id still holding the id that failed, so only the first
    // missing view in this order is reported. For example, if background is found but buyPremium
    // is not, id is R.id.buyPremium and the twelve later views are never checked.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buyPremium;
      FrameLayout buyPremium = ViewBindings.findChildViewById(rootView, id);
      if (buyPremium == null) {
        break missingId;
      }

      id = R.id.clickArea;
      ImageView clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.crown;
      ImageView crown = ViewBindings.findChildViewById(rootView, id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.lockedBackground;
      ImageView lockedBackground = ViewBindings.findChildViewById(rootView, id);
      if (lockedBackground == null) {
        break missingId;
      }

      id = R.id.lockedButtons;
      LinearLayout lockedButtons = ViewBindings.findChildViewById(rootView, id);
      if (lockedButtons == null) {
        break missingId;
      }

      id = R.id.lockedInfo;
      Group lockedInfo = ViewBindings.findChildViewById(rootView, id);
      if (lockedInfo == null) {
        break missingId;
      }

      id = R.id.lockedSpace;
      Space lockedSpace = ViewBindings.findChildViewById(rootView, id);
      if (lockedSpace == null) {
        break missingId;
      }

      id = R.id.lockedSubtitle;
      AppCompatTextView lockedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lockedSubtitle == null) {
        break missingId;
      }

      id = R.id.lockedTitle;
      AppCompatTextView lockedTitle = ViewBindings.findChildViewById(rootView, id);
      if (lockedTitle == null) {
        break missingId;
      }

      id = R.id.premiumLabel;
      AppCompatTextView premiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (premiumLabel == null) {
        break missingId;
      }

      id = R.id.premiumSubview;
      ImageView premiumSubview = ViewBindings.findChildViewById(rootView, id);
      if (premiumSubview == null) {
        break missingId;
      }

      id = R.id.unlock;
      FrameLayout unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      id = R.id.unlockPrice;
      TextView unlockPrice = ViewBindings.findChildViewById(rootView, id);
      if (unlockPrice == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ColoringPackItemBinding((ConstraintLayout) rootView, background, buyPremium,
          clickArea, crown, lockedBackground, lockedButtons, lockedInfo, lockedSpace,
          lockedSubtitle, lockedTitle, premiumLabel, premiumSubview, unlock, unlockPrice);
    }
    // Turns the numeric id into its full resource name so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
