/*
 * Connects the nine view fields of JigsawColoringViewHolder to its layout when ButterKnife.bind
 * runs and releases them in unbind. The previews and the animation host are looked up with a type
 * check, while border, dividers and puzzleLabel are fetched as plain Views, matching their
 * declared types. A missing id fails at bind time.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;

public class JigsawColoringViewHolder_ViewBinding implements Unbinder {
  private JigsawColoringViewHolder target;

  @UiThread
  public JigsawColoringViewHolder_ViewBinding(JigsawColoringViewHolder target, View source) {
    this.target = target;

    // These four lookups must succeed before the holder's constructor attaches its load and tag
    // listeners right after bind.
    target.topLeftLevel = Utils.findRequiredViewAsType(source, R.id.topLeftLevel, "field 'topLeftLevel'", PreviewView.class);
    target.topRightLevel = Utils.findRequiredViewAsType(source, R.id.topRightLevel, "field 'topRightLevel'", PreviewView.class);
    target.bottomLeftLevel = Utils.findRequiredViewAsType(source, R.id.bottomLeftLevel, "field 'bottomLeftLevel'", PreviewView.class);
    target.bottomRightLevel = Utils.findRequiredViewAsType(source, R.id.bottomRightLevel, "field 'bottomRightLevel'", PreviewView.class);
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    target.verticalDivider = Utils.findRequiredView(source, R.id.verticalDivider, "field 'verticalDivider'");
    target.horizontalDivider = Utils.findRequiredView(source, R.id.horizontalDivider, "field 'horizontalDivider'");
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", FrameLayout.class);
    target.puzzleLabel = Utils.findRequiredView(source, R.id.puzzleLabel, "field 'puzzleLabel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    JigsawColoringViewHolder target = this.target;
    // target is nulled first, so calling unbind twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so its bind and animation methods must not
    // run.
    target.topLeftLevel = null;
    target.topRightLevel = null;
    target.bottomLeftLevel = null;
    target.bottomRightLevel = null;
    target.border = null;
    target.verticalDivider = null;
    target.horizontalDivider = null;
    target.animationView = null;
    target.puzzleLabel = null;
  }
}
