package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.Utils;

public class DialogPremiumLifetimeOffer_ViewBinding implements Unbinder {

    public DialogPremiumLifetimeOffer_ViewBinding(DialogPremiumLifetimeOffer dialog, View source) {
        // After the lookup this constructor always throws, so binding never completes.
        TextView price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        // The constructor never completes, so nothing is bound that could be released here.
    }
}
