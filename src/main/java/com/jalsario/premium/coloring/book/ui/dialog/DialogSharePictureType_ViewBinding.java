/*
 * Connects DialogSharePictureType's layout to its handlers. gifPicture and gifText both call
 * onGifClick, pngPicture and pngText both call onPictureClick, and closeBtn calls onCloseClick. No
 * views are stored in the dialog, so binding only sets debounced listeners, and unbind removes
 * each of the five once, throwing if it is called again.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.premium.coloring.book.R;

public class DialogSharePictureType_ViewBinding implements Unbinder {
  private DialogSharePictureType target;

  /**
   * Each clicked view is kept so unbind can remove its listener.
   */
  private View gifPictureView;

  private View gifTextView;

  private View pngPictureView;

  private View pngTextView;

  private View closeButtonView;

  public DialogSharePictureType_ViewBinding(final DialogSharePictureType target, View source) {
    this.target = target;

    View view;
    // The image and caption of each option share one handler, so a tap on either counts as the
    // same choice.
    view = Utils.findRequiredView(source, R.id.gifPicture, "method 'onGifClick'");
    gifPictureView = view;
    // Debouncing spans views too, so taps on gifPicture and gifText within the same frame produce
    // a single onGifClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.onGifClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gifText, "method 'onGifClick'");
    gifTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.onGifClick();
      }
    });
    // The PNG image and caption both lead to onPictureClick, mirroring the GIF pair above.
    view = Utils.findRequiredView(source, R.id.pngPicture, "method 'onPictureClick'");
    pngPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.onPictureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pngText, "method 'onPictureClick'");
    pngTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.onPictureClick();
      }
    });
    // Throws IllegalStateException if closeBtn is absent from the layout.
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogSharePictureType target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No fields were assigned on the target, so there is nothing to null there; only the listeners
    // are cleared below.
    this.target = null;


    gifPictureView.setOnClickListener(null);
    gifPictureView = null;
    gifTextView.setOnClickListener(null);
    gifTextView = null;
    pngPictureView.setOnClickListener(null);
    pngPictureView = null;
    pngTextView.setOnClickListener(null);
    pngTextView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
