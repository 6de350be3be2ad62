/*
 * Reports screen pixel height and width whenever the RecyclerView size is not yet known, so span
 * sizes are never computed from a zero size.
 */
package com.jalsario.premium.coloring.book.ui.view;

import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.jalsario.premium.coloring.book.App;

public class SizeCheckSpannedGridLayoutManager extends SpannedGridLayoutManager {
    public SizeCheckSpannedGridLayoutManager(SpannedGridLayoutManager.Orientation orientation, int spans) {
        super(orientation, spans);
    }

    @Override
    public int getHeight() {
        int height = super.getHeight();
        // A size of zero or less means it has not been measured yet; the app's display metrics are
        // used instead.
        if (height <= 0) {
            App app = App.getInstance();
            return app.getResources().getDisplayMetrics().heightPixels;
        }
        return height;
    }

    @Override
    public int getWidth() {
        int width = super.getWidth();
        if (width <= 0) {
            App app = App.getInstance();
            return app.getResources().getDisplayMetrics().widthPixels;
        }
        return width;
    }
}
