/*
 * Connects a DialogEventKeyGift to its layout. The constructor finds each required view by id and
 * stores it in the dialog's package-private fields. It also attaches debouncing click listeners
 * that forward taps to the dialog's handlers. unbind reverses this and can run only once.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogEventKeyGift_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to detect a second call.
     */
    private DialogEventKeyGift target;

    /**
     * Clickable views are kept so unbind can remove their listeners.
     */
    private View box1View;
    private View box2View;
    private View box3View;
    private View claimView;
    private View x2View;
    private View closeView;

    /**
     * Every lookup is required, so a layout missing any of these ids makes binding fail instead of
     * leaving a null field. The description string names the field or method in that failure.
     */
    public DialogEventKeyGift_ViewBinding(final DialogEventKeyGift target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.keyBox1, "field 'box1' and method 'onBoxClick'");
        target.box1 = Utils.castView(view, R.id.keyBox1, "field 'box1'", ImageView.class);
        box1View = view;
        // All three boxes forward the tapped view to onBoxClick, which switches on its id. The
        // debouncing listener drops a repeat click that arrives before the previous one has been
        // released on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBoxClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyBox2, "field 'box2' and method 'onBoxClick'");
        target.box2 = Utils.castView(view, R.id.keyBox2, "field 'box2'", ImageView.class);
        box2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBoxClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keyBox3, "field 'box3' and method 'onBoxClick'");
        target.box3 = Utils.castView(view, R.id.keyBox3, "field 'box3'", ImageView.class);
        box3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBoxClick(p0);
            }
        });
        // Claim forwards to onClaimClick without passing the view.
        view = Utils.findRequiredView(source, R.id.claimBtn, "field 'claimBtn' and method 'onClaimClick'");
        target.claimBtn = Utils.castView(view, R.id.claimBtn, "field 'claimBtn'", TextView.class);
        claimView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClaimClick();
            }
        });
        // Views without click handlers are found and cast in one step.
        target.openedBoxBack = Utils.findRequiredViewAsType(source, R.id.openedBoxBack, "field 'openedBoxBack'", ImageView.class);
        target.openedBoxFront = Utils.findRequiredViewAsType(source, R.id.openedBoxFront, "field 'openedBoxFront'", ImageView.class);
        target.openedBoxCover = Utils.findRequiredViewAsType(source, R.id.openedBoxCover, "field 'openedBoxCover'", ImageView.class);
        target.openedBoxLight = Utils.findRequiredViewAsType(source, R.id.openedBoxLight, "field 'openedBoxLight'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.giftRewardImage = Utils.findRequiredViewAsType(source, R.id.giftRewardImage, "field 'giftRewardImage'", ImageView.class);
        target.particleView = Utils.findRequiredViewAsType(source, R.id.particleView, "field 'particleView'", ViewGroup.class);
        target.giftGemsText = Utils.findRequiredViewAsType(source, R.id.giftGemsText, "field 'giftGemsText'", TextView.class);
        target.giftRewardGemImage = Utils.findRequiredViewAsType(source, R.id.giftRewardGemImage, "field 'giftRewardGemImage'", ViewGroup.class);
        // x2Btn is cast to ViewGroup to match its field type.
        view = Utils.findRequiredView(source, R.id.x2Btn, "field 'x2Btn' and method 'onX2Click'");
        target.x2Btn = Utils.castView(view, R.id.x2Btn, "field 'x2Btn'", ViewGroup.class);
        x2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onX2Click();
            }
        });
        target.x2AmountText = Utils.findRequiredViewAsType(source, R.id.x2AmountText, "field 'x2AmountText'", TextView.class);
        target.x2AmountImage = Utils.findRequiredViewAsType(source, R.id.x2AmountImage, "field 'x2AmountImage'", ImageView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loadingRoot, "field 'loading'", ViewGroup.class);
        target.x2AmountPrice = Utils.findRequiredViewAsType(source, R.id.x2AmountPrice, "field 'x2AmountPrice'", TextView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", TopLayout.class);
        // The close button has no field; only its listener is wired.
        view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    /**
     * Nulls every dialog field it set and detaches each listener, so the views no longer reference
     * the dialog.
     */
    @Override
    public void unbind() {
        DialogEventKeyGift target = this.target;
        // A second call throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.box1 = null;
        target.box2 = null;
        target.box3 = null;
        target.claimBtn = null;
        target.openedBoxBack = null;
        target.openedBoxFront = null;
        target.openedBoxCover = null;
        target.openedBoxLight = null;
        target.title = null;
        target.giftRewardImage = null;
        target.particleView = null;
        target.giftGemsText = null;
        target.giftRewardGemImage = null;
        target.x2Btn = null;
        target.x2AmountText = null;
        target.x2AmountImage = null;
        target.loading = null;
        target.x2AmountPrice = null;
        target.topLayout = null;

        box1View.setOnClickListener(null);
        box1View = null;
        box2View.setOnClickListener(null);
        box2View = null;
        box3View.setOnClickListener(null);
        box3View = null;
        claimView.setOnClickListener(null);
        claimView = null;
        x2View.setOnClickListener(null);
        x2View = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
