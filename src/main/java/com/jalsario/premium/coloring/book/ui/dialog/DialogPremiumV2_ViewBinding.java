/*
 * Wires a DialogPremiumV2 to its inflated layout by looking up every bound view by id, assigning
 * it into the dialog's fields, and attaching click listeners that forward to the dialog's handler
 * methods. The constructor must run after the layout exists, since each lookup is required and
 * fails when an id is absent or the view has the wrong type. unbind reverses all of this once,
 * clearing the dialog's fields and each listener, and throws on a second call.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

/**
 * Holds the target and the four clicked views so that unbind can detach their listeners later.
 */
public class DialogPremiumV2_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what marks the binding as cleared.
   */
  private DialogPremiumV2 target;

  private View premiumButtonView;

  private View subscriptionButtonView;

  private View buyDiscountButtonView;

  private View closeView;

  public DialogPremiumV2_ViewBinding(final DialogPremiumV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from source. A layout change that drops a view therefore fails here, rather than
    // later through a null field.
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", ImageView.class);
    target.star5 = Utils.findRequiredViewAsType(source, R.id.star5, "field 'star5'", ImageView.class);
    target.lifetimePrice = Utils.findRequiredViewAsType(source, R.id.lifetimePrice, "field 'lifetimePrice'", TextView.class);
    target.subscriptionPrice = Utils.findRequiredViewAsType(source, R.id.subscriptionPrice, "field 'subscriptionPrice'", TextView.class);
    target.premiumDiscountRoot = Utils.findRequiredViewAsType(source, R.id.premiumDiscountRoot, "field 'premiumDiscountRoot'", ViewGroup.class);
    // Clickable views are looked up once as a plain View and then cast to the field's type; a
    // wrong type is reported against the field description.
    view = Utils.findRequiredView(source, R.id.premiumButton, "field 'premiumBtn' and method 'premiumButtonClick'");
    target.premiumBtn = Utils.castView(view, R.id.premiumButton, "field 'premiumBtn'", ViewGroup.class);
    // Kept so unbind can remove the listener even after the dialog's field has been nulled.
    premiumButtonView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the next
    // main-thread frame, so a double tap calls premiumButtonClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        // The clicked view is passed through as premiumButtonClick's parameter.
        target.premiumButtonClick(doClick);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscriptionButton, "field 'subscriptionBtn' and method 'subscriptionButtonClick'");
    target.subscriptionBtn = Utils.castView(view, R.id.subscriptionButton, "field 'subscriptionBtn'", ViewGroup.class);
    subscriptionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.subscriptionButtonClick(doClick);
      }
    });
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.buy_premium_title, "field 'buttonTitle'", TextView.class);
    target.buttonFooter = Utils.findRequiredViewAsType(source, R.id.buyLabel, "field 'buttonFooter'", TextView.class);
    // The discount button's handler takes no argument, so the clicked view is not forwarded.
    view = Utils.findRequiredView(source, R.id.buyDiscountBtn, "field 'buyDiscountBtn' and method 'onBuyDiscountClick'");
    target.buyDiscountBtn = Utils.castView(view, R.id.buyDiscountBtn, "field 'buyDiscountBtn'", ViewGroup.class);
    buyDiscountButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.onBuyDiscountClick();
      }
    });
    target.subscriptionLabel = Utils.findRequiredViewAsType(source, R.id.subscriptionLabel, "field 'subscriptionLabel'", TextView.class);
    target.premiumButtonLoading = Utils.findRequiredViewAsType(source, R.id.premiumButtonLoading, "field 'premiumButtonLoading'", ViewGroup.class);
    target.subscriptionButtonLoading = Utils.findRequiredViewAsType(source, R.id.subscriptionButtonLoading, "field 'subscriptionButtonLoading'", ViewGroup.class);
    target.buyDiscountBtnLoading = Utils.findRequiredViewAsType(source, R.id.buyDiscountBtnLoading, "field 'buyDiscountBtnLoading'", ViewGroup.class);
    // The close view has no field in the dialog; only its listener is bound, and its description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogPremiumV2 target = this.target;
    // A second unbind fails fast instead of running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding already counts as released even if a later
    // line throws.
    this.target = null;

    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
    target.lifetimePrice = null;
    target.subscriptionPrice = null;
    target.premiumDiscountRoot = null;
    target.premiumBtn = null;
    target.subscriptionBtn = null;
    target.oldPrice = null;
    target.newPrice = null;
    target.timer = null;
    target.buttonTitle = null;
    target.buttonFooter = null;
    target.buyDiscountBtn = null;
    target.subscriptionLabel = null;
    target.premiumButtonLoading = null;
    target.subscriptionButtonLoading = null;
    target.buyDiscountBtnLoading = null;

    // Removing the listeners stops a view that outlives the binding from calling back into the
    // dialog.
    premiumButtonView.setOnClickListener(null);
    premiumButtonView = null;
    subscriptionButtonView.setOnClickListener(null);
    subscriptionButtonView = null;
    buyDiscountButtonView.setOnClickListener(null);
    buyDiscountButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
