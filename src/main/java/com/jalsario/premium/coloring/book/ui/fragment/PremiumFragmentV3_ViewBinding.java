/*
 * Connects PremiumFragmentV3's fields to views in its inflated layout and its three purchase
 * buttons to their handlers, then reverses both on unbind. Every lookup is required, so a missing
 * or mistyped id fails at bind time. The three clickable views are stored separately because their
 * listeners must be removed from the views themselves. The target is cleared first, so unbind can
 * run only once.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PremiumFragmentV3_ViewBinding implements Unbinder {
  private PremiumFragmentV3 target;

  /**
   * Stored only so unbind can detach the listeners.
   */
  private View viewPremiumButton;

  private View viewSubscriptionButton;

  private View viewBuyDiscountBtn;

  public PremiumFragmentV3_ViewBinding(PremiumFragmentV3 target, View source) {
    this.target = target;

    View view;
    target.lifetimePrice = Utils.findRequiredViewAsType(source, R.id.lifetimePrice, "field 'lifetimePrice'", TextView.class);
    target.subscriptionPrice = Utils.findRequiredViewAsType(source, R.id.subscriptionPrice, "field 'subscriptionPrice'", TextView.class);
    target.premiumDiscountRoot = Utils.findRequiredViewAsType(source, R.id.premiumDiscountRoot, "field 'premiumDiscountRoot'", ViewGroup.class);
    // premiumButton is both a field and a click target, so it is found once, cast, stored and
    // given a debouncing listener.
    view = Utils.findRequiredView(source, R.id.premiumButton, "field 'premiumBtn' and method 'premiumButtonClick'");
    target.premiumBtn = Utils.castView(view, R.id.premiumButton, "field 'premiumBtn'", ViewGroup.class);
    viewPremiumButton = view;
    // The debouncing listener drops taps that arrive before it re-enables on the next main-thread
    // pass, so a double tap starts one purchase report.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.premiumButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscriptionButton, "field 'subscriptionBtn' and method 'subscriptionButtonClick'");
    target.subscriptionBtn = Utils.castView(view, R.id.subscriptionButton, "field 'subscriptionBtn'", ViewGroup.class);
    viewSubscriptionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.subscriptionButtonClick(v);
      }
    });
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);
    // The countdown runnable writes into this view every second.
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.buy_premium_title, "field 'buttonTitle'", TextView.class);
    target.buttonFooter = Utils.findRequiredViewAsType(source, R.id.buyLabel, "field 'buttonFooter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyDiscountBtn, "field 'buyDiscountBtn' and method 'onBuyDiscountClick'");
    target.buyDiscountBtn = Utils.castView(view, R.id.buyDiscountBtn, "field 'buyDiscountBtn'", ViewGroup.class);
    viewBuyDiscountBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBuyDiscountClick();
      }
    });
    target.subscriptionLabel = Utils.findRequiredViewAsType(source, R.id.subscriptionLabel, "field 'subscriptionLabel'", TextView.class);
    // The three loading placeholders are what the fragment checks, by their visibility, to decide
    // on the five-second refresh.
    target.premiumButtonLoading = Utils.findRequiredViewAsType(source, R.id.premiumButtonLoading, "field 'premiumButtonLoading'", ViewGroup.class);
    target.subscriptionButtonLoading = Utils.findRequiredViewAsType(source, R.id.subscriptionButtonLoading, "field 'subscriptionButtonLoading'", ViewGroup.class);
    target.buyDiscountBtnLoading = Utils.findRequiredViewAsType(source, R.id.buyDiscountBtnLoading, "field 'buyDiscountBtnLoading'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PremiumFragmentV3 target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, so fragment code that runs later must not touch them.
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

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    viewPremiumButton.setOnClickListener(null);
    viewPremiumButton = null;
    viewSubscriptionButton.setOnClickListener(null);
    viewSubscriptionButton = null;
    viewBuyDiscountBtn.setOnClickListener(null);
    viewBuyDiscountBtn = null;
  }
}
