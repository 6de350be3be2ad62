/*
 * Connects DialogSimilarLevelsTutorial's view fields to views found in source and routes
 * close-button taps to onCloseCLick. Each lookup fails with an exception if the id is missing or
 * the view has another type. unbind clears the fields and the click listener and may be called
 * only once.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class DialogSimilarLevelsTutorial_ViewBinding implements Unbinder {
  private DialogSimilarLevelsTutorial target;

  private View closeButtonView;

  public DialogSimilarLevelsTutorial_ViewBinding(DialogSimilarLevelsTutorial target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.hand = Utils.findRequiredView(source, R.id.hand, "field 'hand'");
    // One lookup serves both the field and the click handler; the view is kept so unbind can
    // remove the listener.
    View view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onCloseCLick'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseCLick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogSimilarLevelsTutorial target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.root = null;
    target.hand = null;
    target.closeBtn = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
