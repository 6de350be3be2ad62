/*
 * Connects GemsShopDialogV2 to its layout for ButterKnife. The constructor looks up each required
 * view, stores it in the dialog's fields, and attaches click listeners that call the dialog's
 * handler methods, keeping a reference to every clicked view. unbind undoes this by clearing the
 * dialog's fields and removing the listeners, and it can run only once. The dialog must have its
 * content view set before binding, since every lookup starts from the window's decor view.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class GemsShopDialogV2_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind and serves as the already-unbound marker.
     */
    private GemsShopDialogV2 target;

    /**
     * These view references are kept only so unbind can remove their click listeners.
     */
    private View diamondsTabView;
    private View musicTabView;
    private View videoBtnView;
    private View oneDollarBtnView;
    private View threeDollarBtnView;
    private View fiveDollarBtnView;
    private View gems2000BtnView;
    private View gems5000BtnView;
    private View gems10000BtnView;
    private View backView;

    public GemsShopDialogV2_ViewBinding(GemsShopDialogV2 target) {
        // Searches the whole dialog window, so the layout must already be set; in the dialog's
        // constructor, ButterKnife.bind(this) runs after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public GemsShopDialogV2_ViewBinding(final GemsShopDialogV2 target, View source) {
        this.target = target;

        // A required lookup fails with an exception naming the field if the id is missing or the
        // view has another type, instead of leaving the field null.
        target.oneDollarLabel = Utils.findRequiredViewAsType(source, R.id.oneDollarLabel, "field 'oneDollarLabel'", TextView.class);
        target.threeDollarLabel = Utils.findRequiredViewAsType(source, R.id.threeDollarLabel, "field 'threeDollarLabel'", TextView.class);
        target.fiveDollarLabel = Utils.findRequiredViewAsType(source, R.id.fiveDollarLabel, "field 'fiveDollarLabel'", TextView.class);
        target.gems2000Label = Utils.findRequiredViewAsType(source, R.id.gems2000Label, "field 'gems2000Label'", TextView.class);
        target.gems5000Label = Utils.findRequiredViewAsType(source, R.id.gems5000Label, "field 'gems5000Label'", TextView.class);
        target.gems10000Label = Utils.findRequiredViewAsType(source, R.id.gems10000Label, "field 'gems10000Label'", TextView.class);
        View view;
        // The tabs are both fields and click targets, so each view is found once, then cast for
        // the field and given a listener.
        view = Utils.findRequiredView(source, R.id.diamondsTab, "field 'diamondsTab' and method 'onDiamondsTabClick'");
        target.diamondsTab = Utils.castView(view, R.id.diamondsTab, "field 'diamondsTab'", TextView.class);
        diamondsTabView = view;
        // DebouncingOnClickListener drops a click that comes too soon after another. A double tap
        // therefore does not run a handler twice, for example by posting two purchase events.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDiamondsTabClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.musicTab, "field 'musicTab' and method 'onMusicTabClick'");
        target.musicTab = Utils.castView(view, R.id.musicTab, "field 'musicTab'", TextView.class);
        musicTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMusicTabClick();
            }
        });
        target.diamondsRoot = Utils.findRequiredViewAsType(source, R.id.diamondsRoot, "field 'diamondsRoot'", ViewGroup.class);
        target.musicRoot = Utils.findRequiredViewAsType(source, R.id.musicRoot, "field 'musicRoot'", ViewGroup.class);
        // The field is named musicRecyclerView but is bound to the recyclerView id, and it is the
        // layout id that must match.
        target.musicRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'musicRecyclerView'", RecyclerView.class);
        // Buttons that have only a click handler get no field in the dialog; the binding keeps the
        // view itself.
        view = Utils.findRequiredView(source, R.id.videoBtn, "method 'onWatchVideoClick'");
        videoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWatchVideoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.oneDollarBtn, "method 'onOneDollarClick'");
        oneDollarBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOneDollarClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.threeDollarBtn, "method 'onThreeDollarClick'");
        threeDollarBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThreeDollarClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fiveDollarBtn, "method 'onFiveDollarClick'");
        fiveDollarBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFiveDollarClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.gems2000Btn, "method 'onGems2000BtnClick'");
        gems2000BtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGems2000BtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.gems5000Btn, "method 'onGems5000BtnClick'");
        gems5000BtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGems5000BtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.gems10000Btn, "method 'onGems10000BtnClick'");
        gems10000BtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGems10000BtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        GemsShopDialogV2 target = this.target;
        // A second call throws here instead of failing on the already-cleared view references.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the dialog with no view references after unbind.
        target.oneDollarLabel = null;
        target.threeDollarLabel = null;
        target.fiveDollarLabel = null;
        target.gems2000Label = null;
        target.gems5000Label = null;
        target.gems10000Label = null;
        target.diamondsTab = null;
        target.musicTab = null;
        target.diamondsRoot = null;
        target.musicRoot = null;
        target.musicRecyclerView = null;

        // The listeners are removed so the views no longer call back into the dialog.
        diamondsTabView.setOnClickListener(null);
        diamondsTabView = null;
        musicTabView.setOnClickListener(null);
        musicTabView = null;
        videoBtnView.setOnClickListener(null);
        videoBtnView = null;
        oneDollarBtnView.setOnClickListener(null);
        oneDollarBtnView = null;
        threeDollarBtnView.setOnClickListener(null);
        threeDollarBtnView = null;
        fiveDollarBtnView.setOnClickListener(null);
        fiveDollarBtnView = null;
        gems2000BtnView.setOnClickListener(null);
        gems2000BtnView = null;
        gems5000BtnView.setOnClickListener(null);
        gems5000BtnView = null;
        gems10000BtnView.setOnClickListener(null);
        gems10000BtnView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
