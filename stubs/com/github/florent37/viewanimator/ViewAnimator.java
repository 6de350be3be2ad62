// Stand-in for florent37 ViewAnimator (com.github.florent37:viewanimator), which no registry here serves.
// One step of a chain: the builders added with animate()/andAnimate() play together; thenAnimate() starts
// the next step when this one ends. Runs on android.animation.AnimatorSet.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private final List<AnimationBuilder> builders = new ArrayList<>();
    private ViewAnimator prev;
    private ViewAnimator next;
    private AnimatorSet running;
    private boolean cancelled;
    AnimationListener.Start startListener;
    AnimationListener.Stop stopListener;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addAnimationBuilder(views);
    }

    AnimationBuilder addAnimationBuilder(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        builders.add(builder);
        return builder;
    }

    AnimationBuilder thenAnimate(View... views) {
        ViewAnimator step = new ViewAnimator();
        step.prev = this;
        next = step;
        return step.addAnimationBuilder(views);
    }

    /** Starts the chain from its first step. */
    ViewAnimator start() {
        ViewAnimator first = this;
        while (first.prev != null) {
            first = first.prev;
        }
        first.play();
        return this;
    }

    private void play() {
        if (cancelled) {
            return;
        }
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : builders) {
            animators.addAll(builder.createAnimators());
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                running = null;
                if (stopListener != null) {
                    stopListener.onStop();
                }
                if (next != null && !cancelled) {
                    next.play();
                }
            }
        });
        running = set;
        set.start();
    }

    /** Cancels every step of the chain; steps not yet started never start. */
    public void cancel() {
        ViewAnimator step = this;
        while (step.prev != null) {
            step = step.prev;
        }
        for (; step != null; step = step.next) {
            step.cancelled = true;
            if (step.running != null) {
                step.running.cancel();
            }
        }
    }
}
