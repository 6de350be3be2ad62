/*
 * Connects a DialogTalk to the views inflated from its layout. The constructor looks up six
 * required views by id and stores them into the target's fields, then makes a tap on the
 * background view call the target's onNextClick. unbind undoes all of that by clearing the fields
 * and the click listener, and it may run only once per binding.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PrintTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogTalk_ViewBinding implements Unbinder {
  private DialogTalk target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View backgroundView;

  public DialogTalk_ViewBinding(final DialogTalk target, View source) {
    this.target = target;

    View view;
    // Each lookup fails fast if the id is absent or the view is not of the requested class, and
    // its error names the quoted field.
    target.personImage = Utils.findRequiredViewAsType(source, R.id.personImage, "field 'personImage'", ImageView.class);
    target.personName = Utils.findRequiredViewAsType(source, R.id.personNameText, "field 'personName'", TextView.class);
    target.personText = Utils.findRequiredViewAsType(source, R.id.personText, "field 'personText'", PrintTextView.class);
    target.continueLabel = Utils.findRequiredViewAsType(source, R.id.continueLabel, "field 'continueLabel'", TextView.class);
    target.textBg = Utils.findRequiredViewAsType(source, R.id.textBg, "field 'textBg'", ImageView.class);
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loadingContainer, "field 'loadingContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.background, "method 'onNextClick'");
    backgroundView = view;
    // The debounced listener filters out rapid repeat taps before onNextClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything is cleared, so a
    // second unbind throws instead of clearing twice.
    DialogTalk target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personImage = null;
    target.personName = null;
    target.personText = null;
    target.continueLabel = null;
    target.textBg = null;
    target.loadingContainer = null;

    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
