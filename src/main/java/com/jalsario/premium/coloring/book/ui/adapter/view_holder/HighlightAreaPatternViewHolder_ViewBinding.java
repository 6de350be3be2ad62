/*
 * Assigns the two image fields of HighlightAreaPatternViewHolder when ButterKnife.bind runs,
 * looking each up by id and checking its type, and unbind nulls them again so the holder stops
 * referencing the views.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class HighlightAreaPatternViewHolder_ViewBinding implements Unbinder {
  private HighlightAreaPatternViewHolder target;

  @UiThread
  public HighlightAreaPatternViewHolder_ViewBinding(HighlightAreaPatternViewHolder target,
      View source) {
    this.target = target;

    target.patternPreview = Utils.findRequiredViewAsType(source, R.id.patternPreview, "field 'patternPreview'", ImageView.class);
    target.patternSelected = Utils.findRequiredViewAsType(source, R.id.patternSelected, "field 'patternSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighlightAreaPatternViewHolder target = this.target;
    // target is cleared before the fields, so any later unbind call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patternPreview = null;
    target.patternSelected = null;
  }
}
