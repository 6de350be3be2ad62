/*
 * Shows a dimmed prompt on a transparent background that offers to unlock something for 90
 * diamonds, as counted by AppPreferences. Continue either shows a not-enough toast and leaves the
 * dialog open, or spends 90, reports the cost to the UnlockListener and closes. Close only
 * dismisses. The listener is dropped when the window detaches, so later clicks cannot reach it.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;

import app.analytics.AppPreferences;

public class DialogUnlockForGems extends AppCompatDialog {

  @BindView(R.id.gemsPriceText)
  TextView gemsPriceText;

  private UnlockListener listener;

  public DialogUnlockForGems(Context context, UnlockListener listener) {
    super(context, R.style.AppTheme);

    this.listener = listener;
    setContentView(R.layout.dialog_unlock_for_gems);
    // Binding has to follow setContentView, because the views it looks up come from that layout.
    ButterKnife.bind(this);

    getWindow().getAttributes().dimAmount = 0.80f;
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    // The price 90 is formatted into the unlock_for_gems string and has to match the amount that
    // onContinueClick checks and spends.
    gemsPriceText.setText(String.format(
        App.getInstance().getString(R.string.unlock_for_gems), 90));
  }

  @OnClick
  void onCloseClick() {
    dismiss();
  }

  @OnClick
  void onContinueClick() {
    // With 89 diamonds the toast shows and the dialog stays open. With 90, all 90 are spent and
    // the dialog dismisses.
    if (AppPreferences.getDiamonds() < 90) {
      Toast.makeText(App.getInstance(), R.string.not_enough_gems, Toast.LENGTH_SHORT).show();
    } else {
      // Diamonds are spent only when a listener will receive onUnlock. With no listener the dialog
      // still closes but charges nothing.
      if (listener != null) {
        AppPreferences.spendDiamonds("", "", 90);
        listener.onUnlock(90);
      }

      dismiss();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    listener = null;
    super.onDetachedFromWindow();
  }

  public interface UnlockListener {
    void onUnlock(int cost);
  }
}
