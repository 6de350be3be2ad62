/*
 * Connects the dialog's fields and click handlers to views in its layout, and undoes that wiring
 * on unbind. The constructor finds each required view by id and casts it to the field's type. For
 * each clickable view it installs a debouncing listener that calls the matching dialog method, and
 * it keeps a reference to that view. unbind clears the target first, then nulls the fields and
 * detaches the stored listeners, so a second call throws instead of running twice.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogPremiumSubscription_ViewBinding implements Unbinder {
  private DialogPremiumSubscription target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View viewSubscriptionButton1;

  private View viewSubscriptionButton2;

  private View viewSubscriptionStart;

  private View viewClose;

  public DialogPremiumSubscription_ViewBinding(final DialogPremiumSubscription target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // or the view has the wrong type. A layout change therefore fails when the dialog opens, not
    // on a later click.
    target.subscriptionButton1price = Utils.findRequiredViewAsType(source, R.id.subscriptionButton1price, "field 'subscriptionButton1price'", TextView.class);
    target.subscriptionButton2price = Utils.findRequiredViewAsType(source, R.id.subscriptionButton2price, "field 'subscriptionButton2price'", TextView.class);
    // The view is both a field and a click target, so it is found once, cast for the field, stored
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.subscriptionButton1, "field 'subscriptionButton1' and method 'onButton1Click'");
    target.subscriptionButton1 = Utils.castView(view, R.id.subscriptionButton1, "field 'subscriptionButton1'", ViewGroup.class);
    viewSubscriptionButton1 = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners and re-enables
    // it on the next main-thread pass, so a burst of taps runs only one handler.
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
    // The close button has no field, only a click binding, so it is stored purely for unbind.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogPremiumSubscription target = this.target;
    // Clearing target before any other work makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subscriptionButton1price = null;
    target.subscriptionButton2price = null;
    target.subscriptionButton1 = null;
    target.subscriptionButton2 = null;
    target.subscriptionStart = null;

    // Removing each listener drops the view's hold on the dialog through the anonymous listener
    // classes.
    viewSubscriptionButton1.setOnClickListener(null);
    viewSubscriptionButton1 = null;
    viewSubscriptionButton2.setOnClickListener(null);
    viewSubscriptionButton2 = null;
    viewSubscriptionStart.setOnClickListener(null);
    viewSubscriptionStart = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
