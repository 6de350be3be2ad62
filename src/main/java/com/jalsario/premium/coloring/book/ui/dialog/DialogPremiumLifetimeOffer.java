/*
 * Declares a dialog whose only constructor is protected and passes a null context.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import androidx.appcompat.app.AppCompatDialog;

public class DialogPremiumLifetimeOffer extends AppCompatDialog {
    protected DialogPremiumLifetimeOffer() {
        super(null);
    }
}
