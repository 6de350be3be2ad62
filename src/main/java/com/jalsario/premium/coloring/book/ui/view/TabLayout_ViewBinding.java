/*
 * Wires a TabLayout to five tab views found under a source view. Each tab gets a click listener
 * that passes the clicked view on to the target's onTabClicked as a TabView. The same five views
 * are also gathered into the target's tabs array. The constructor does all binding at once, and
 * unbind reverses it only once, because it clears the stored target.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class TabLayout_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; clearing it is how a second unbind call
     * is detected.
     */
    private TabLayout target;

    /**
     * The tab views are kept here, apart from target.tabs, so unbind can still remove their
     * listeners after it has cleared the target's array.
     */
    private View tab1View;

    private View tab2View;

    private View tab3View;

    private View tab4View;

    private View tab5View;

    public TabLayout_ViewBinding(TabLayout target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if R.id.tab1 is absent from source, so a
        // missing tab stops binding with the earlier tabs already wired.
        view = Utils.findRequiredView(source, R.id.tab1, "method 'onTabClicked'");
        tab1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to TabView and throws if it is some other type;
                // the debouncing listener drops a repeat click that lands before it re-enables
                // itself.
                target.onTabClicked(Utils.castParam(p0, "doClick", 0, "onTabClicked", 0, TabView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tab2, "method 'onTabClicked'");
        tab2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClicked(Utils.castParam(p0, "doClick", 0, "onTabClicked", 0, TabView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tab3, "method 'onTabClicked'");
        tab3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClicked(Utils.castParam(p0, "doClick", 0, "onTabClicked", 0, TabView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tab4, "method 'onTabClicked'");
        tab4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClicked(Utils.castParam(p0, "doClick", 0, "onTabClicked", 0, TabView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tab5, "method 'onTabClicked'");
        tab5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClicked(Utils.castParam(p0, "doClick", 0, "onTabClicked", 0, TabView.class));
            }
        });
        // Each id is looked up a second time, now typed as TabView; because every lookup is
        // required and throws rather than returning null, the filtering keeps all five, giving
        // tabs[0] = tab1 through tabs[4] = tab5.
        target.tabs = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tabs'", TabView.class), 
                Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tabs'", TabView.class), 
                Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tabs'", TabView.class), 
                Utils.findRequiredViewAsType(source, R.id.tab4, "field 'tabs'", TabView.class), 
                Utils.findRequiredViewAsType(source, R.id.tab5, "field 'tabs'", TabView.class));
    }

    @Override
    public void unbind() {
        TabLayout target = this.target;
        // A second call fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;

        // Listeners are removed so the views no longer hold references back to the target through
        // the anonymous listeners.
        tab1View.setOnClickListener(null);
        tab1View = null;
        tab2View.setOnClickListener(null);
        tab2View = null;
        tab3View.setOnClickListener(null);
        tab3View = null;
        tab4View.setOnClickListener(null);
        tab4View = null;
        tab5View.setOnClickListener(null);
        tab5View = null;
    }
}
