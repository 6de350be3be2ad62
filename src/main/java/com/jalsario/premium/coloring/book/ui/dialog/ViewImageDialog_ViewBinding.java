/*
 * Connects the views of a ViewImageDialog's layout to the dialog: the constructor looks up each
 * required view by id, stores the ones the dialog keeps as fields, and attaches
 * DebouncingOnClickListener instances that forward clicks to the dialog's handler methods. The
 * clickable views are also kept here so unbind can detach their listeners. unbind nulls the
 * dialog's view fields and listeners and works only once per binding.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewImageDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; set to null by unbind, which marks the binding as cleared.
   */
  private ViewImageDialog target;

  /**
   * Clickable views, kept only so unbind can remove their listeners.
   */
  private View messengerButton;

  private View whatsappButton;

  private View backButton;

  private View facebookButton;

  private View instagramButton;

  private View shareButton;

  private View downloadButton;

  private View socialLeftButton;

  private View socialRightButton;

  @UiThread
  public ViewImageDialog_ViewBinding(final ViewImageDialog target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.messengerButton, "field 'messengerBtn' and method 'onMessengerClick'");
    target.messengerBtn = view;
    messengerButton = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // forwarding to the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onMessengerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.whatsappButton, "field 'whatsappBtn' and method 'onWhatsAppClick'");
    target.whatsappBtn = view;
    whatsappButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onWhatsAppClick();
      }
    });
    target.socialScrollView = Utils.findRequiredViewAsType(source, R.id.socialScrollView, "field 'socialScrollView'", HorizontalScrollView.class);
    target.socialBtnsRoot = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'socialBtnsRoot'", ViewGroup.class);
    // The back button has no field in the dialog; its click goes to onImageClick, which dismisses
    // the dialog.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onImageClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebookButton, "method 'onFacebookButton'");
    facebookButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onFacebookButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.instagramButton, "method 'onInstagramButton'");
    instagramButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onInstagramButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareButton, "method 'onShareButton'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onShareButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.downloadButton, "method 'onDownloadButton'");
    downloadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onDownloadButton();
      }
    });
    // The left and right arrows scroll the horizontal row of share buttons.
    view = Utils.findRequiredView(source, R.id.socialLeft, "method 'onSocialLeftClick'");
    socialLeftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onSocialLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.socialRight, "method 'onSocialRightClick'");
    socialRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onSocialRightClick();
      }
    });
  }

  @UiThread
  public void unbind() {
    // Reading target into a local and nulling this.target first makes a second unbind call throw.
    ViewImageDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only the views the dialog stores as fields are nulled on the dialog.
    target.image = null;
    target.messengerBtn = null;
    target.whatsappBtn = null;
    target.socialScrollView = null;
    target.socialBtnsRoot = null;

    // Removing each listener drops the anonymous listener's reference to the dialog.
    messengerButton.setOnClickListener(null);
    messengerButton = null;
    whatsappButton.setOnClickListener(null);
    whatsappButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    facebookButton.setOnClickListener(null);
    facebookButton = null;
    instagramButton.setOnClickListener(null);
    instagramButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
    downloadButton.setOnClickListener(null);
    downloadButton = null;
    socialLeftButton.setOnClickListener(null);
    socialLeftButton = null;
    socialRightButton.setOnClickListener(null);
    socialRightButton = null;
  }
}
