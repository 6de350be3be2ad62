/*
 * Binds the ok button, view pager and dots indicator of a DialogEventIntro and forwards ok clicks
 * to onOkClick; unbind nulls the three fields and removes the listener, once only.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class DialogEventIntro_ViewBinding implements Unbinder {
  private DialogEventIntro target;

  private View okBtnView;

  public DialogEventIntro_ViewBinding(DialogEventIntro target, View source) {
    this.target = target;

    View view;
    // The ok view is both a field and a click target, so it is looked up once, cast to TextView
    // for the field, and kept as a plain View for listener removal.
    view = Utils.findRequiredView(source, R.id.okBtn, "field 'okBtn' and method 'onOkClick'");
    target.okBtn = Utils.castView(view, R.id.okBtn, "field 'okBtn'", TextView.class);
    okBtnView = view;
    // Debounced, so a quick double tap on page 0 does not advance and then dismiss in one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.dots = Utils.findRequiredViewAsType(source, R.id.dotIndicator, "field 'dots'", DotsIndicator.class);
  }

  @Override
  public void unbind() {
    DialogEventIntro target = this.target;
    // A repeated unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okBtn = null;
    target.viewPager = null;
    target.dots = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
