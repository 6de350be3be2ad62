/*
 * Animates the sync loading label once a second. Each run rewrites the label with one to three
 * leading spaces and trailing dots, then reschedules itself on the dialog's handler. It stops when
 * that label is null or the dialog removes the callback.
 */
package app.dialogs;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;

class LoadingDotsRunnable implements Runnable {
    final SettingsDialog2 dialog;
    int dotCount;
    String loadingText;

    LoadingDotsRunnable(SettingsDialog2 dialog) {
        this.dialog = dialog;
        dotCount = 0;
        loadingText = App.getInstance().getString(R.string.checking_progress);
    }

    @Override
    public void run() {
        if (dialog.loadingText != null) {
            StringBuilder dots = new StringBuilder();
            StringBuilder spaces = new StringBuilder();
            // dotCount 0, 1, 2, 3 gives 1, 2, 3, 1 dots, each matched by the same number of
            // leading spaces.
            for (int i = 0; i <= dotCount % 3; i++) {
                dots.append(".");
                spaces.append(" ");
            }
            dialog.loadingText.setText(String.format("%s%s%s", spaces, loadingText, dots));
            dotCount++;
            dialog.handler.postDelayed(this, 1000);
        }
    }
}
