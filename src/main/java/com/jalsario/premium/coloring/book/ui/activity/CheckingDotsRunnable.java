/*
 * Animates the sync overlay's "checking" label. Each run writes the localized text to the
 * activity's progress view, then reposts itself one second later on the activity's handler; it
 * stops once that view is null.
 */
package com.jalsario.premium.coloring.book.ui.activity;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;

class CheckingDotsRunnable implements Runnable {
    final String checkingText;
    final MainActivity activity;

    int dotCount;
    CheckingDotsRunnable(MainActivity activity){
        this.activity = activity;
        dotCount = 0;
        checkingText = App.getInstance().getString(R.string.checking_progress);
    }

    @Override
    public void run() {
        if (activity.hqProgressText != null) {
            StringBuilder dots = new StringBuilder();
            StringBuilder spaces = new StringBuilder();
            // dotCount % 3 cycles through 0, 1 and 2, so the text gets one to three dots and as
            // many leading spaces; dotCount 4 gives two of each.
            for (int i = 0; i <= (dotCount % 3); i++){
                dots.append(".");
                spaces.append(" ");
            }
            activity.hqProgressText.setText(String.format("%s%s%s", spaces, checkingText, dots));
            ++dotCount;

            activity.handler.postDelayed(this, 1000);
        }
    }
}
