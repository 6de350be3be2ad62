/*
 * Shows a privacy text dialog whose links can be tapped; it cannot be cancelled and closes only
 * through its accept button, which first tells the caller through AcceptListener.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;

public class DialogPrivacyPolicy extends AppCompatDialog {

  @BindView(R.id.privacyText)
  TextView text;
  /**
   * Must not be null, because onAcceptClick calls it without a check.
   */
  private final AcceptListener listener;

  public interface AcceptListener {
    void onAccept();
  }

  public DialogPrivacyPolicy(Context context, AcceptListener listener) {
    super(context, R.style.AppTheme);
    this.listener = listener;

    // Back presses and outside taps do nothing, so accepting is the only way to close the dialog.
    setCancelable(false);
    setContentView(R.layout.dialog_privacy_policy);
    ButterKnife.bind(this);

    getWindow().getAttributes().dimAmount = 0.8f;
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    // Without LinkMovementMethod, links in the text would render but not respond to taps.
    text.setMovementMethod(LinkMovementMethod.getInstance());
  }


  @OnClick
  void onAcceptClick() {
    // The listener runs before dismiss, while the dialog is still showing.
    listener.onAccept();
    dismiss();
  }
}
