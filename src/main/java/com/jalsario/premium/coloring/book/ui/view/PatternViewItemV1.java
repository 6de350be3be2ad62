/*
 * A FrameLayout that inflates the PatternV1ItemBinding layout into itself when constructed,
 * attaching it as a child. Its two-argument constructor allows it to be declared in XML.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.binding.PatternV1ItemBinding;

public class PatternViewItemV1 extends FrameLayout {

    public PatternViewItemV1(Context context, AttributeSet attr) {
        super(context, attr);
        inflateLayout();
    }

    private void inflateLayout() {
        PatternV1ItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }
}
