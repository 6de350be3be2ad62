/*
 * Looks up PremiumFragment's views in an inflated layout and assigns them to the fragment's
 * fields. It also wires three buttons to the fragment's click handlers. The constructor must run
 * on the UI thread, and the source view must contain every id it looks up, because the
 * required-view lookups fail on a missing id. Each view that gets a listener is also kept in its
 * own field, so unbind can later detach the listener. unbind nulls every field it set and may run
 * only once.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class PremiumFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses null as its "already cleared" signal.
   */
  private PremiumFragment target;

  /**
   * The premium button, kept only so unbind can remove its listener; the next two fields do the
   * same for the subscription and discount buttons.
   */
  private View view2131296558;

  private View view2131296649;

  private View view2131296332;

  @UiThread
  public PremiumFragment_ViewBinding(final PremiumFragment target, View source) {
    this.target = target;

    View view;
    target.crown = Utils.findRequiredViewAsType(source, R.id.crown, "field 'crown'", ImageView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
    target.lifetimePrice = Utils.findRequiredViewAsType(source, R.id.lifetimePrice, "field 'lifetimePrice'", TextView.class);
    target.subscriptionPrice = Utils.findRequiredViewAsType(source, R.id.subscriptionPrice, "field 'subscriptionPrice'", TextView.class);
    target.premiumDiscountRoot = Utils.findRequiredViewAsType(source, R.id.premiumDiscountRoot, "field 'premiumDiscountRoot'", ViewGroup.class);
    // One lookup feeds both the field and the listener; the description names both so a failure
    // message says what needed the view.
    view = Utils.findRequiredView(source, R.id.premiumButton, "field 'premiumBtn' and method 'premiumButtonClick'");
    target.premiumBtn = Utils.castView(view, R.id.premiumButton, "field 'premiumBtn'", ViewGroup.class);
    view2131296558 = view;
    // A debouncing listener drops rapid repeat clicks, so a quick double tap does not start two
    // purchase flows from one button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler gets the clicked view, while onBuyDiscountClick below takes no argument.
        target.premiumButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscriptionButton, "field 'subscriptionBtn' and method 'subscriptionButtonClick'");
    target.subscriptionBtn = Utils.castView(view, R.id.subscriptionButton, "field 'subscriptionBtn'", ViewGroup.class);
    view2131296649 = view;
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
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyDiscountClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call fails at the check above.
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

    // The anonymous listeners capture the fragment, so removing them lets the fragment be freed
    // even if the views outlive it.
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
  }
}
