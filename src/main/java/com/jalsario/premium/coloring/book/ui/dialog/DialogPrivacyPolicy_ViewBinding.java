/*
 * Binds DialogPrivacyPolicy's text view and routes debounced clicks on the accept button to
 * onAcceptClick. unbind clears both once and throws if it is called again.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class DialogPrivacyPolicy_ViewBinding implements Unbinder {
  private DialogPrivacyPolicy target;

  /**
   * Kept only so unbind can detach its listener; the dialog has no field for the accept button.
   */
  private View acceptButtonView;

  public DialogPrivacyPolicy_ViewBinding(final DialogPrivacyPolicy target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks privacyText or that view is not a TextView.
    target.text = Utils.findRequiredViewAsType(source, R.id.privacyText, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.acceptBtn, "method 'onAcceptClick'");
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.onAcceptClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogPrivacyPolicy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    // After this, a retained button no longer calls back into the dialog.
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
  }
}
