/*
 * Connects a ContinueDialog to its inflated layout: finds the root, preview, top bar and continue
 * views by id and stores them in the dialog's fields, and attaches click listeners that forward to
 * the dialog's handlers. Restart and delete each have two views, a button and an icon, that lead
 * to the same handler. unbind clears the fields and listeners and may run only once.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.PreviewView;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

public class ContinueDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ContinueDialog target;

  /**
   * Each listener view is kept here so unbind can remove its listener even after the dialog's own
   * field has been cleared.
   */
  private View continueBtnView;

  private View restartButtonView;

  private View restartIconView;

  private View deleteButtonView;

  private View deleteIconView;

  private View backButtonView;

  private View stubView;

  public ContinueDialog_ViewBinding(ContinueDialog target, View source) {
    this.target = target;

    // Reused for each lookup; findRequiredView throws with the given description when an id is
    // absent, so a missing view fails here at bind time rather than on first use.
    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", TopLayout.class);
    view = Utils.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'onContinueClick'");
    target.continueBtn = view;
    continueBtnView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap does not call onContinue on the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick();
      }
    });
    // The restart button passes the clicked view, which onRestartClick accepts but does not read.
    view = Utils.findRequiredView(source, R.id.restartButton, "method 'onRestartClick'");
    restartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRestartClick(v);
      }
    });
    // The icon leads to the same handler as the button, so tapping either one resets the level.
    view = Utils.findRequiredView(source, R.id.restartIcon, "method 'onRestartClick'");
    restartIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRestartClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteButton, "method 'onDeleteClick'");
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteIcon, "method 'onDeleteClick'");
    deleteIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // Clicks on the stub view are captured and sent to an empty handler, so they do not reach the
    // views beneath it.
    view = Utils.findRequiredView(source, R.id.stubView, "method 'onStubClick'");
    stubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStubClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContinueDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.previewView = null;
    target.topLayout = null;
    target.continueBtn = null;

    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    restartButtonView.setOnClickListener(null);
    restartButtonView = null;
    restartIconView.setOnClickListener(null);
    restartIconView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    deleteIconView.setOnClickListener(null);
    deleteIconView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    stubView.setOnClickListener(null);
    stubView = null;
  }
}
