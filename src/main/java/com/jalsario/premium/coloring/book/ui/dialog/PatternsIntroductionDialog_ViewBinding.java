/*
 * Wires PatternsIntroductionDialog to its layout. The constructor binds three ImageViews:
 * background, top_text_background and bottom_text_background. It routes debounced clicks on
 * button_ok to onOkClick and passes along the clicked view. unbind nulls the three fields and
 * detaches the single listener, and a second call throws.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class PatternsIntroductionDialog_ViewBinding implements Unbinder {
  private PatternsIntroductionDialog target;

  private View buttonOkView;

  public PatternsIntroductionDialog_ViewBinding(final PatternsIntroductionDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout without these ids, or with a non-ImageView under them,
    // fails at bind time.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.topTextBackground = Utils.findRequiredViewAsType(source, R.id.top_text_background, "field 'topTextBackground'", ImageView.class);
    target.bottomTextBackground = Utils.findRequiredViewAsType(source, R.id.bottom_text_background, "field 'bottomTextBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'onOkClick'");
    buttonOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view v is forwarded because onOkClick declares a View parameter.
        target.onOkClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PatternsIntroductionDialog target = this.target;
    // A null target means unbind already ran, so the call fails instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.topTextBackground = null;
    target.bottomTextBackground = null;

    // Detaching the listener drops the anonymous class's reference to the dialog.
    buttonOkView.setOnClickListener(null);
    buttonOkView = null;
  }
}
