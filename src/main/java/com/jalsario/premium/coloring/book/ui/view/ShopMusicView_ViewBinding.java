/*
 * Connects ShopMusicView to the list and the switch in its layout, and clears them again. The
 * constructor fills both fields from the source view; unbind nulls them and succeeds only once.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class ShopMusicView_ViewBinding implements Unbinder {
    private ShopMusicView target;

    public ShopMusicView_ViewBinding(ShopMusicView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type; the
        // quoted text names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopRecyclerView,
                "field 'recyclerView'", RecyclerView.class);
        target.musicSwitch = Utils.findRequiredViewAsType(source, R.id.musicSwitch,
                "field 'musicSwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        ShopMusicView target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.musicSwitch = null;
    }
}
