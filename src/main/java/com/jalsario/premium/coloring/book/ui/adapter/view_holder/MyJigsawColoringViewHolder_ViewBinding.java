/*
 * Extends the parent jigsaw binding. The super constructor binds the shared views first, then the
 * four continue icons are found by id and stored on the holder. unbind clears these four fields
 * and then calls the parent unbind.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;

import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class MyJigsawColoringViewHolder_ViewBinding extends JigsawColoringViewHolder_ViewBinding {
    /**
     * Kept apart from the parent binding's own reference; null after unbind, which marks this part
     * as cleared.
     */
    private MyJigsawColoringViewHolder target2;

    public MyJigsawColoringViewHolder_ViewBinding(MyJigsawColoringViewHolder target2, View source) {
        super(target2, source);
        this.target2 = target2;

        // Found as plain Views, so only the ids must exist in the layout, not a particular view
        // class.
        target2.continueImageTopLeft = Utils.findRequiredView(source, R.id.continueImageTopLeft, "field 'continueImageTopLeft'");
        target2.continueImageTopRight = Utils.findRequiredView(source, R.id.continueImageTopRight, "field 'continueImageTopRight'");
        target2.continueImageBottomLeft = Utils.findRequiredView(source, R.id.continueImageBottomLeft, "field 'continueImageBottomLeft'");
        target2.continueImageBottomRight = Utils.findRequiredView(source, R.id.continueImageBottomRight, "field 'continueImageBottomRight'");
    }

    @Override
    public void unbind() {
        MyJigsawColoringViewHolder target = this.target2;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.continueImageTopLeft = null;
        target.continueImageTopRight = null;
        target.continueImageBottomLeft = null;
        target.continueImageBottomRight = null;

        // The subclass fields are cleared before the parent's. A repeated unbind throws above,
        // before reaching the parent.
        super.unbind();
    }
}
