/*
 * Asks the user to confirm leaving. The no button dismisses the dialog, while the exit button
 * calls the ExitListener's onExit and then dismisses. Clicks arrive through the generated binding.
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

public class ExitDialog extends AppCompatDialog {

  private final ExitListener listener;

  public ExitDialog(Context context, ExitListener listener) {
    super(context, R.style.AppTheme);

    setContentView(R.layout.dialog_exit);
    ButterKnife.bind(this);

    getWindow().getAttributes().dimAmount = 0.80f;
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    this.listener = listener;
  }

  @OnClick
  void onNoClick() {
    dismiss();
  }

  @OnClick
  void onExitClick() {
    // With a null listener the exit button does nothing and the dialog stays open. Otherwise
    // onExit runs before dismiss.
    if (listener != null) {
      listener.onExit();
      dismiss();
    }
  }

  public interface ExitListener {
    void onExit();
  }
}
