// Stand-in for florent37 ViewAnimator's AnimationListener (com.github.florent37:viewanimator), which no
// registry here serves. Callbacks an animation step runs when it starts and when it stops.
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
