/*
 * Listens to the repeating hand animation and sets a target view's pressed state so it looks
 * tapped 1.5 seconds into each run. A null target turns both callbacks into no-ops.
 */
package app.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// Shows the target as pressed shortly after each pass of the hand animation
class TutorialAnimationListener extends AnimatorListenerAdapter {

    final View target;
    final TutorialDialog2 dialog;

    TutorialAnimationListener(TutorialDialog2 dialog, View target) {
        this.dialog = dialog;
        this.target = target;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);

        // Clears the press from the last cycle at once and presses again 1.5 s later, the same
        // delay as the first press in onAnimationStart.
        if (target != null) {
            target.setPressed(false);
            target.postDelayed(() -> pressAfterDelay(target), 1500);
        }

    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        if (target != null) {
            target.postDelayed(() -> pressOnStart(target), 1500);
        }
    }

    private static void pressOnStart(View v) {
        v.setPressed(true);
    }

    private static void pressAfterDelay(View v) {
        v.setPressed(true);
    }

}
