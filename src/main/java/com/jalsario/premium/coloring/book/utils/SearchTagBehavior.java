/*
 * Keeps a RecyclerView placed just under an AppBarLayout inside a CoordinatorLayout.
 * CoordinatorLayout calls layoutDependsOn to learn which sibling to watch. It then calls
 * onDependentViewChanged each time that app bar moves or resizes, and the list's Y is recomputed
 * from the bar's current position.
 */
package com.jalsario.premium.coloring.book.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class SearchTagBehavior extends CoordinatorLayout.Behavior<RecyclerView> {

    public SearchTagBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RecyclerView child, View dependency) {
        // Only an AppBarLayout counts as a dependency, and the cast inside onDependentViewChanged
        // relies on this.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RecyclerView child,
                                          View dependency) {
        // Keep the list right below the app bar, shifted by the collapsed fraction of its minimum height
        float newHeight = dependency.getY() + dependency.getHeight();
        // getY falls below zero as the bar scrolls up, so this scales the minimum height by a
        // negative fraction. For example, with a minimum height of 56, a Y of -100 and a scroll
        // range of 200, the offset is 56 * -0.5 = -28.
        float newHeightOffset = dependency.getMinimumHeight() * (dependency.getY() / ((AppBarLayout) dependency).getTotalScrollRange());
        child.setY(newHeight +  newHeightOffset);
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }

}
