/*
 * Binds DialogSelectHighlightPattern's list and preview views and sends debounced clicks on
 * closeBtn to onCloseClick. unbind undoes this once and throws if it is repeated.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class DialogSelectHighlightPattern_ViewBinding implements Unbinder {
  private DialogSelectHighlightPattern target;

  /**
   * Only the close button's listener needs removing later, so only that view is kept.
   */
  private View closeButtonView;

  public DialogSelectHighlightPattern_ViewBinding(final DialogSelectHighlightPattern target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when its id is missing or the view has a different
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.patternsRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.previewImage, "field 'previewImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogSelectHighlightPattern target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any further unbind call throw.
    this.target = null;

    target.recyclerView = null;
    target.previewImage = null;

    // Detaching the listener stops a retained button from calling back into the dialog.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
