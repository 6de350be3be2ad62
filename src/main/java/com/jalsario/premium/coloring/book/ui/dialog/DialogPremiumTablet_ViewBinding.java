/*
 * Connects the views of a DialogPremiumTablet layout to that dialog's fields and sends clicks on
 * six of them to its handler methods. The constructor looks up each required view under a root
 * view. It assigns the view to the dialog and, for clickable views, installs a debouncing listener
 * and keeps the view in a private field. unbind reverses this by clearing the dialog's view
 * fields, removing the six listeners and dropping every reference, and it may run only once.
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

public class DialogPremiumTablet_ViewBinding implements Unbinder {
  /**
   * The bound dialog; unbind sets it to null, and that null is also how a repeated unbind is
   * detected.
   */
  private DialogPremiumTablet target;

  /**
   * Views that got click listeners are kept here so unbind can detach them, including close and
   * the two fakeClickArea views, which have no field on the dialog.
   */
  private View premiumButtonView;

  private View subscriptionButtonView;

  private View buyDiscountButtonView;

  private View closeButtonView;

  private View fakeClickArea1View;

  private View fakeClickArea2View;

  /**
   * Searches from the dialog window's decor view, so each id below must already be present in the
   * dialog's content.
   */
  public DialogPremiumTablet_ViewBinding(DialogPremiumTablet target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, naming the field or method, when its id is
   * absent under source, so a layout missing any of these ids fails here.
   */
  public DialogPremiumTablet_ViewBinding(final DialogPremiumTablet target, View source) {
    this.target = target;

    View view;
    target.crown = Utils.findRequiredViewAsType(source, R.id.crown, "field 'crown'", ImageView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
    target.lifetimePrice = Utils.findRequiredViewAsType(source, R.id.lifetimePrice, "field 'lifetimePrice'", TextView.class);
    target.subscriptionPrice = Utils.findRequiredViewAsType(source, R.id.subscriptionPrice, "field 'subscriptionPrice'", TextView.class);
    target.premiumDiscountRoot = Utils.findRequiredViewAsType(source, R.id.premiumDiscountRoot, "field 'premiumDiscountRoot'", ViewGroup.class);
    // One lookup serves both the field and the click target: the view is cast to ViewGroup for the
    // field, and the same instance gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.premiumButton, "field 'premiumBtn' and method 'premiumButtonClick'");
    target.premiumBtn = Utils.castView(view, R.id.premiumButton, "field 'premiumBtn'", ViewGroup.class);
    premiumButtonView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run
    // premiumButtonClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.premiumButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscriptionButton, "field 'subscriptionBtn' and method 'subscriptionButtonClick'");
    target.subscriptionBtn = Utils.castView(view, R.id.subscriptionButton, "field 'subscriptionBtn'", ViewGroup.class);
    subscriptionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscriptionButtonClick(p0);
      }
    });
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.buy_premium_title, "field 'buttonTitle'", TextView.class);
    target.buttonFooter = Utils.findRequiredViewAsType(source, R.id.buyLabel, "field 'buttonFooter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyDiscountBtn, "field 'buyDiscountBtn' and method 'onBuyDiscountClick'");
    target.buyDiscountBtn = Utils.castView(view, R.id.buyDiscountBtn, "field 'buyDiscountBtn'", ViewGroup.class);
    buyDiscountButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the premium and subscription handlers, onBuyDiscountClick takes no argument, so
        // the clicked view is not passed on.
        target.onBuyDiscountClick();
      }
    });
    target.subscriptionLabel = Utils.findRequiredViewAsType(source, R.id.subscriptionLabel, "field 'subscriptionLabel'", TextView.class);
    // Close is bound only for its click, so this private reference is the only handle unbind has
    // on it.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fakeClickArea1, "method 'onFakeClickArea1'");
    fakeClickArea1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFakeClickArea1();
      }
    });
    view = Utils.findRequiredView(source, R.id.fakeClickArea2, "method 'onFakeClickArea2'");
    fakeClickArea2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFakeClickArea2();
      }
    });
  }

  @Override
  public void unbind() {
    DialogPremiumTablet target = this.target;
    // A second unbind fails fast here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crown = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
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

    // Each listener holds the dialog, so each one is removed before its view reference is dropped,
    // which keeps the dialog from staying reachable through its views.
    premiumButtonView.setOnClickListener(null);
    premiumButtonView = null;
    subscriptionButtonView.setOnClickListener(null);
    subscriptionButtonView = null;
    buyDiscountButtonView.setOnClickListener(null);
    buyDiscountButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    fakeClickArea1View.setOnClickListener(null);
    fakeClickArea1View = null;
    fakeClickArea2View.setOnClickListener(null);
    fakeClickArea2View = null;
  }
}
