/*
 * Binds PremiumSubscriptionFragment's price texts, slot buttons and start button to views in its
 * layout, and reverses the binding on unbind. Each view is required, so a missing id fails at bind
 * time. The three clickable views get debouncing listeners that call the matching fragment method
 * and are kept for later listener removal. unbind clears the target before anything else, so it
 * can succeed only once.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PremiumSubscriptionFragment_ViewBinding implements Unbinder {
  private PremiumSubscriptionFragment target;

  /**
   * Clickable views are held only so unbind can clear their listeners.
   */
  private View viewSubscriptionButton1;

  private View viewSubscriptionButton2;

  private View viewSubscriptionStart;

  public PremiumSubscriptionFragment_ViewBinding(PremiumSubscriptionFragment target,
      View source) {
    this.target = target;

    View view;
    target.subscriptionButton1price = Utils.findRequiredViewAsType(source, R.id.subscriptionButton1price, "field 'subscriptionButton1price'", TextView.class);
    target.subscriptionButton2price = Utils.findRequiredViewAsType(source, R.id.subscriptionButton2price, "field 'subscriptionButton2price'", TextView.class);
    // The same view serves as a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.subscriptionButton1, "field 'subscriptionButton1' and method 'onButton1Click'");
    target.subscriptionButton1 = Utils.castView(view, R.id.subscriptionButton1, "field 'subscriptionButton1'", ViewGroup.class);
    viewSubscriptionButton1 = view;
    // Taps arriving before the shared debounce flag re-enables on the next main-thread pass are
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButton1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscriptionButton2, "field 'subscriptionButton2' and method 'onButton2Click'");
    target.subscriptionButton2 = Utils.castView(view, R.id.subscriptionButton2, "field 'subscriptionButton2'", ViewGroup.class);
    viewSubscriptionButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButton2Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscriptionStart, "field 'subscriptionStart' and method 'subscriptionStartClick'");
    target.subscriptionStart = Utils.castView(view, R.id.subscriptionStart, "field 'subscriptionStart'", TextView.class);
    viewSubscriptionStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.subscriptionStartClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PremiumSubscriptionFragment target = this.target;
    // Throws on a repeated call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so fragment code must not use them once the binding is
    // cleared.
    target.subscriptionButton1price = null;
    target.subscriptionButton2price = null;
    target.subscriptionButton1 = null;
    target.subscriptionButton2 = null;
    target.subscriptionStart = null;

    // Removing the listeners drops the views' references to the fragment.
    viewSubscriptionButton1.setOnClickListener(null);
    viewSubscriptionButton1 = null;
    viewSubscriptionButton2.setOnClickListener(null);
    viewSubscriptionButton2 = null;
    viewSubscriptionStart.setOnClickListener(null);
    viewSubscriptionStart = null;
  }
}
