/*
 * Finds each pack card view by id and assigns it to PackViewHolder, and unbind nulls them all.
 * Typed views use findRequiredViewAsType, which also checks the view's class. clickArea,
 * buyPremium and unlock use findRequiredView and only need to exist.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class PackViewHolder_ViewBinding implements Unbinder {
    private PackViewHolder target;

    /**
     * Every lookup is required, so a layout missing any of these ids fails when the binding is
     * created, with an error naming the field.
     */
    public PackViewHolder_ViewBinding(PackViewHolder target, View source) {
        this.target = target;

        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        target.clickArea = Utils.findRequiredView(source, R.id.clickArea, "field 'clickArea'");
        target.lockedTitle = Utils.findRequiredViewAsType(source, R.id.lockedTitle, "field 'lockedTitle'", TextView.class);
        target.lockedSubtitle = Utils.findRequiredViewAsType(source, R.id.lockedSubtitle, "field 'lockedSubtitle'", TextView.class);
        target.lockedGroup = Utils.findRequiredViewAsType(source, R.id.lockedInfo, "field 'lockedGroup'", Group.class);
        target.unlockPrice = Utils.findRequiredViewAsType(source, R.id.unlockPrice, "field 'unlockPrice'", TextView.class);
        target.buyPremium = Utils.findRequiredView(source, R.id.buyPremium, "field 'buyPremium'");
        target.unlock = Utils.findRequiredView(source, R.id.unlock, "field 'unlock'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PackViewHolder target = this.target;
        // The target is set to null before the fields are cleared, so a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the card views be released while the holder object lives on.
        target.background = null;
        target.clickArea = null;
        target.lockedTitle = null;
        target.lockedSubtitle = null;
        target.lockedGroup = null;
        target.unlockPrice = null;
        target.buyPremium = null;
        target.unlock = null;
    }
}
