package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import p1.DebouncingOnClickListener;
import p1.Utils;

/**
 * Binds SimilarLevelsFragment's views and the back button handler.
 */
public class SimilarLevelsFragment_ViewBinding implements Unbinder {

    private SimilarLevelsFragment target;

    public SimilarLevelsFragment_ViewBinding(SimilarLevelsFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.f(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.previewView = Utils.f(source, R.id.previewView, "field 'previewView'", ImageView.class);
        target.resultView = Utils.f(source, R.id.resultView, "field 'resultView'", ImageView.class);
        target.background = Utils.f(source, R.id.background, "field 'background'", ImageView.class);

        target.title = Utils.f(source, R.id.title, "field 'title'", TextView.class);

        // The back button is only clicked, never stored on the fragment, so the message names only
        // the method.
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
        backButtonView = view;
        // Debounced so a double tap does not pop back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clickedView) {
                target.onBackClick();
            }
        });
    }

    private View backButtonView;
}
