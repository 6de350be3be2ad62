/*
 * Builds one pager page by inflating view_pager_premium_item into this FrameLayout, binding its
 * text view and showing the given string resource.
 */
package com.jalsario.premium.coloring.book.ui.viewpager;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.R;

public class ViewPagerItemPremium extends FrameLayout {

    @BindView(R.id.text)
    TextView text;

    public ViewPagerItemPremium(Context context, int textResId) {
        super(context);
        View.inflate(getContext(), R.layout.view_pager_premium_item, this);
        // Must follow the inflate call, since binding looks for R.id.text among the children just
        // added.
        ButterKnife.bind(this);
        text.setText(textResId);
    }
}
