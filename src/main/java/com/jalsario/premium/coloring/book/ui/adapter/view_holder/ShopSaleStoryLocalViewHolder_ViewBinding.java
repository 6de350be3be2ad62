/*
 * Assigns ShopSaleStoryLocalViewHolder's root, image and price views from the row and wires the
 * buyStoryBtn view to onBuyClick through a DebouncingOnClickListener, which ignores clicks that
 * follow too closely. unbind nulls the fields and removes that listener, and it can run only once.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ShopSaleStoryLocalViewHolder_ViewBinding implements Unbinder {
    private ShopSaleStoryLocalViewHolder target;

    private View view;

    public ShopSaleStoryLocalViewHolder_ViewBinding(ShopSaleStoryLocalViewHolder target, View source) {
        this.target = target;

        // root is fetched as a ViewGroup, and the holder later casts its layout params to
        // ConstraintLayout.LayoutParams.
        target.root = Utils.findRequiredViewAsType(source, R.id.itemRoot, "field 'root'", ViewGroup.class);
        target.storyBg = Utils.findRequiredViewAsType(source, R.id.storyBg, "field 'storyBg'", ImageView.class);
        target.storyBottom = Utils.findRequiredViewAsType(source, R.id.storyBottom, "field 'storyBottom'", ImageView.class);
        target.nameImage1 = Utils.findRequiredViewAsType(source, R.id.nameImage1, "field 'nameImage1'", ImageView.class);
        target.nameImage2 = Utils.findRequiredViewAsType(source, R.id.nameImage2, "field 'nameImage2'", ImageView.class);
        // oldPrice is looked up as required, so after binding it is non-null. That makes the
        // holder's null check on it always pass.
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'newPrice'", TextView.class);

        // The click is wired to buyStoryBtn, which is not one of the holder's fields, so it is
        // kept here for unbind.
        view = Utils.findRequiredView(source, R.id.buyStoryBtn, "method 'onBuyClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The listener forwards to the target given to the constructor, not to
                // this.target.
                target.onBuyClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShopSaleStoryLocalViewHolder target = this.target;
        // this.target is nulled first, so a second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.storyBg = null;
        target.storyBottom = null;
        target.nameImage1 = null;
        target.nameImage2 = null;
        target.oldPrice = null;
        target.newPrice = null;

        // The listener is removed so that a later click cannot call onBuyClick on a holder whose
        // views are cleared.
        view.setOnClickListener(null);
        view = null;
    }
}
