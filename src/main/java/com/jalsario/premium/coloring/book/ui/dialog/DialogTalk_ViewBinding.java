package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PrintTextView;

import p1.b_2;
import p1.d_2;

/**
 * Wires the dialog's views and the background tap to DialogTalk; unbind clears both and may run
 * only once.
 */
public class DialogTalk_ViewBinding implements Unbinder {
  private DialogTalk target;

  private View backgroundView;

  public DialogTalk_ViewBinding(final DialogTalk target, View source) {
    this.target = target;

    View view;
    target.personImage = d_2.f(source, R.ResourceIds.personImage, "field 'personImage'", ImageView.class);
    target.personName = d_2.f(source, R.ResourceIds.personNameText, "field 'personName'", TextView.class);
    target.personText = d_2.f(source, R.ResourceIds.personText, "field 'personText'", PrintTextView.class);
    target.continueLabel = d_2.f(source, R.ResourceIds.continueLabel, "field 'continueLabel'", TextView.class);
    target.textBg = d_2.f(source, R.ResourceIds.textBg, "field 'textBg'", ImageView.class);
    target.loadingContainer = d_2.f(source, R.ResourceIds.loadingContainer, "field 'loadingContainer'", ViewGroup.class);
    // A tap anywhere on the background advances the talk, so the whole backdrop acts as the next
    // button.
    view = d_2.e(source, R.ResourceIds.background, "method 'onNextClick'");
    backgroundView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogTalk target = this.target;
    // A second unbind fails loudly here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personImage = null;
    target.personName = null;
    target.personText = null;
    target.continueLabel = null;
    target.textBg = null;
    target.loadingContainer = null;

    // The listener is removed before the reference is dropped so the view no longer holds the
    // dialog.
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
