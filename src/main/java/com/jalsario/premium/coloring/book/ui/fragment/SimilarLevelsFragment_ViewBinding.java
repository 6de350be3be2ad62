/*
 * Binds SimilarLevelsFragment's image, title and grid fields from its inflated layout, and routes
 * back-button clicks to onBackClick through a debouncing listener. Lookups throw when an id is
 * missing or has the wrong type, and unbind nulls the fields and detaches the listener.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SimilarLevelsFragment_ViewBinding implements Unbinder {

    private SimilarLevelsFragment target;

    public SimilarLevelsFragment_ViewBinding(SimilarLevelsFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
        target.resultView = Utils.findRequiredViewAsType(source, R.id.resultView, "field 'resultView'", ImageView.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);

        // The back button has no field in the fragment, so only this binding keeps a reference to
        // it, which unbind needs to remove the listener.
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
    }

    private View backButtonView;

    @Override
    public void unbind() {
        SimilarLevelsFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.previewView = null;
        target.resultView = null;
        target.background = null;
        target.title = null;

        // Dropping the listener frees the anonymous class that captured the fragment.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
