/*
 * Wires a GemsShopDialog to its inflated view tree. The constructor looks up six price labels and
 * seven tappable buttons by resource id, stores them into the dialog's fields, and attaches
 * debounced click listeners that forward to the dialog's handler methods. A back button gets a
 * listener but no field. unbind reverses this exactly once: it nulls the dialog's fields, detaches
 * every listener and drops its own view references, and a second call throws. Every lookup is
 * required, so the constructor fails at once if the inflated layout lacks any of these ids or has
 * the wrong view type.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

/**
 * Holds the bound dialog plus one reference per clickable view, so unbind can detach exactly the
 * listeners this constructor attached.
 */
public class GemsShopDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private GemsShopDialog target;

    /**
     * Kept only so unbind can clear the listener; for the buttons with fields, the dialog holds
     * the same view instance through its own field.
     */
    private View videoButtonView;
    private View oneDollarButtonView;
    private View threeDollarButtonView;
    private View fiveDollarButtonView;
    private View gems2000ButtonView;
    private View gems5000ButtonView;
    private View gems10000ButtonView;
    private View backButtonView;

    public GemsShopDialog_ViewBinding(final GemsShopDialog target, View source) {
        this.target = target;

        // Required lookups: findRequiredViewAsType throws if the id is absent from source or the
        // view is not a TextView, so a layout missing a label fails here rather than later through
        // a null field. The quoted text names the field in that error message.
        target.oneDollarLabel = Utils.findRequiredViewAsType(source, R.id.oneDollarLabel, "field 'oneDollarLabel'", TextView.class);
        target.threeDollarLabel = Utils.findRequiredViewAsType(source, R.id.threeDollarLabel, "field 'threeDollarLabel'", TextView.class);
        target.fiveDollarLabel = Utils.findRequiredViewAsType(source, R.id.fiveDollarLabel, "field 'fiveDollarLabel'", TextView.class);
        target.gems2000Label = Utils.findRequiredViewAsType(source, R.id.gems2000Label, "field 'gems2000Label'", TextView.class);
        target.gems5000Label = Utils.findRequiredViewAsType(source, R.id.gems5000Label, "field 'gems5000Label'", TextView.class);
        target.gems10000Label = Utils.findRequiredViewAsType(source, R.id.gems10000Label, "field 'gems10000Label'", TextView.class);

        // Looked up once as a plain View and then cast for the dialog field, so the same instance
        // receives both the field assignment and the click listener. The message names both uses
        // for the error raised when the id is missing.
        View videoView = Utils.findRequiredView(source, R.id.videoBtn, "field 'videoBtn' and method 'onWatchVideoClick'");
        target.videoBtn = Utils.castView(videoView, R.id.videoBtn, "field 'videoBtn'", ViewGroup.class);
        videoButtonView = videoView;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables
        // it after a handled click, so a quick double tap reaches onWatchVideoClick only once.
        videoButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onWatchVideoClick();
            }
        });

        // Same pattern as the video button. The error text names the field oneBtn while the id is
        // oneDollarBtn, so search by either name when tracing a bind failure.
        View oneDollarView = Utils.findRequiredView(source, R.id.oneDollarBtn, "field 'oneBtn' and method 'onOneDollarClick'");
        target.oneBtn = Utils.castView(oneDollarView, R.id.oneDollarBtn, "field 'oneBtn'", ViewGroup.class);
        oneDollarButtonView = oneDollarView;
        oneDollarButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOneDollarClick();
            }
        });

        View threeDollarView = Utils.findRequiredView(source, R.id.threeDollarBtn, "field 'threeBtn' and method 'onThreeDollarClick'");
        target.threeBtn = Utils.castView(threeDollarView, R.id.threeDollarBtn, "field 'threeBtn'", ViewGroup.class);
        threeDollarButtonView = threeDollarView;
        threeDollarButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onThreeDollarClick();
            }
        });

        View fiveDollarView = Utils.findRequiredView(source, R.id.fiveDollarBtn, "field 'fiveBtn' and method 'onFiveDollarClick'");
        target.fiveBtn = Utils.castView(fiveDollarView, R.id.fiveDollarBtn, "field 'fiveBtn'", ViewGroup.class);
        fiveDollarButtonView = fiveDollarView;
        fiveDollarButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFiveDollarClick();
            }
        });

        View gems2000View = Utils.findRequiredView(source, R.id.gems2000Btn, "field 'gems2000Btn' and method 'onGems2000BtnClick'");
        target.gems2000Btn = Utils.castView(gems2000View, R.id.gems2000Btn, "field 'gems2000Btn'", ViewGroup.class);
        gems2000ButtonView = gems2000View;
        gems2000ButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGems2000BtnClick();
            }
        });

        View gems5000View = Utils.findRequiredView(source, R.id.gems5000Btn, "field 'gems5000Btn' and method 'onGems5000BtnClick'");
        target.gems5000Btn = Utils.castView(gems5000View, R.id.gems5000Btn, "field 'gems5000Btn'", ViewGroup.class);
        gems5000ButtonView = gems5000View;
        gems5000ButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGems5000BtnClick();
            }
        });

        View gems10000View = Utils.findRequiredView(source, R.id.gems10000Btn, "field 'gems10000Btn' and method 'onGems10000BtnClick'");
        target.gems10000Btn = Utils.castView(gems10000View, R.id.gems10000Btn, "field 'gems10000Btn'", ViewGroup.class);
        gems10000ButtonView = gems10000View;
        gems10000ButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGems10000BtnClick();
            }
        });

        // The back button has no field on the dialog, so it is fetched only to attach the listener
        // that calls onBackClick.
        backButtonView = Utils.findRequiredView(source, R.id.shopBackButton, "method 'onBackClick'");
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local before nulling the field, so the clears below still reach the
        // dialog. The null check turns a second unbind into an IllegalStateException instead of a
        // NullPointerException on the already-cleared views.
        GemsShopDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the dialog's view fields stops the dialog from holding the views after unbind,
        // and any later access fails visibly.
        target.oneDollarLabel = null;
        target.threeDollarLabel = null;
        target.fiveDollarLabel = null;
        target.gems2000Label = null;
        target.gems5000Label = null;
        target.gems10000Label = null;
        target.videoBtn = null;
        target.oneBtn = null;
        target.threeBtn = null;
        target.fiveBtn = null;
        target.gems2000Btn = null;
        target.gems5000Btn = null;
        target.gems10000Btn = null;

        // Removing each listener drops the anonymous class that captures the final target
        // parameter; otherwise a view that outlives unbind would keep the dialog reachable.
        videoButtonView.setOnClickListener(null);
        videoButtonView = null;
        oneDollarButtonView.setOnClickListener(null);
        oneDollarButtonView = null;
        threeDollarButtonView.setOnClickListener(null);
        threeDollarButtonView = null;
        fiveDollarButtonView.setOnClickListener(null);
        fiveDollarButtonView = null;
        gems2000ButtonView.setOnClickListener(null);
        gems2000ButtonView = null;
        gems5000ButtonView.setOnClickListener(null);
        gems5000ButtonView = null;
        gems10000ButtonView.setOnClickListener(null);
        gems10000ButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
