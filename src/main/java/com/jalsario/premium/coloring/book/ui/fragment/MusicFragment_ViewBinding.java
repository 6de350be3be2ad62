/*
 * Butter Knife binding for MusicFragment. The constructor finds the banner, recycler view and
 * music switch by id, checks their types and stores them in the fragment's fields. It also routes
 * debounced back-button clicks to onBackClick. unbind nulls those fields and removes the
 * back-button listener, and a second call throws.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class MusicFragment_ViewBinding implements Unbinder {
  private MusicFragment target;

  private View backButtonView;

  @UiThread
  public MusicFragment_ViewBinding(MusicFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.musicBanner, "field 'banner'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.musicSwitch = Utils.findRequiredViewAsType(source, R.id.musicSwitch, "field 'musicSwitch'", SwitchCompat.class);
    // The back button is only found, not stored in the fragment, so this binding keeps it in order
    // to remove its listener later.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fragment's fields be cleared after this.target is set to null, which
    // is what makes a repeat call throw.
    MusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recyclerView = null;
    target.musicSwitch = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
