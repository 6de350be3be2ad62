/*
 * Connects DialogSimilarTags' tagsRoot and tagsTitle fields to views in source, failing if either
 * id is missing or has the wrong type; unbind nulls both fields.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class DialogSimilarTags_ViewBinding implements Unbinder {
  private DialogSimilarTags target;

  public DialogSimilarTags_ViewBinding(DialogSimilarTags target, View source) {
    this.target = target;

    target.tagsRoot = Utils.findRequiredViewAsType(source, R.id.tagsRoot, "field 'tagsRoot'", FrameLayout.class);
    target.tagsTitle = Utils.findRequiredViewAsType(source, R.id.tagsTitle, "field 'tagsTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogSimilarTags target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagsRoot = null;
    target.tagsTitle = null;
  }
}
