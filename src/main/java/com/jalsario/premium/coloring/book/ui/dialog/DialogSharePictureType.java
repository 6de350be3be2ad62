/*
 * Asks the user whether to share a picture or a GIF and reports the choice, or a cancel, to
 * ShareTypeListener. The dialog never dismisses itself; that is left to the listener. Once the
 * window detaches, the listener is dropped and every later click is ignored.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;

public class DialogSharePictureType extends AppCompatDialog {

  public interface ShareTypeListener {
    void onPictureChosen();

    void onGifChosen();

    void onCancel();
  }

  /**
   * Not final, because onDetachedFromWindow clears it so the dialog stops holding the caller; each
   * click handler checks it for null.
   */
  private ShareTypeListener listener;

  public DialogSharePictureType(Context context, ShareTypeListener listener) {
    super(context, R.style.AppTheme);

    setContentView(R.layout.dialog_share_picture_type);
    ButterKnife.bind(this);

    getWindow().getAttributes().dimAmount = 0.8f;
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    this.listener = listener;
  }

  @Override
  public void onDetachedFromWindow() {
    // Cleared before the superclass call, so no click after detach reaches the caller.
    listener = null;
    super.onDetachedFromWindow();
  }

  @OnClick
  void onPictureClick() {
    if (listener != null) {
      listener.onPictureChosen();
    }
  }

  @OnClick
  void onGifClick() {
    if (listener != null) {
      listener.onGifChosen();
    }
  }

  @OnClick
  void onCloseClick() {
    // Close only reports onCancel; whether the dialog is dismissed is up to the listener.
    if (listener != null) {
      listener.onCancel();
    }
  }
}
