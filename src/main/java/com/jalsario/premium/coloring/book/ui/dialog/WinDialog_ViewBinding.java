/*
 * Connects the views of a WinDialog's layout to the dialog: the constructor looks up each required
 * view by id, assigns those the dialog keeps as fields, and attaches DebouncingOnClickListener
 * instances that forward clicks to the dialog's handler methods. Views that are only clicked are
 * kept in private fields here so unbind can detach their listeners. The four animated image views
 * are gathered into one list field. unbind clears every assigned field and listener and may run
 * only once; a second call throws IllegalStateException.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.game.ColoringProcessView;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WinDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; nulled by unbind so a later unbind call can detect the cleared state.
   */
  private WinDialog target;

  /**
   * Each clickable view is held here only so unbind can remove its listener.
   */
  private View messengerButton;

  private View whatsappButton;

  /**
   * Holds the same view as the dialog's shareBtn field, under a separate name used for detaching
   * the listener.
   */
  private View shareFab;

  private View shareBgButton;

  private View continueButton;

  private View facebookButton;

  private View instagramButton;

  private View shareButton;

  private View downloadButton;

  @UiThread
  public WinDialog_ViewBinding(final WinDialog target, View source) {
    // The target is saved first so unbind can later reach it.
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails if the id is missing from source or the view is not
    // of the given class, with the description naming the field.
    target.winRoot = Utils.findRequiredViewAsType(source, R.id.winRoot, "field 'winRoot'", ViewGroup.class);
    target.chest = Utils.findRequiredViewAsType(source, R.id.chest, "field 'chest'", ImageView.class);
    target.diamondCount = Utils.findRequiredViewAsType(source, R.id.diamondCount, "field 'diamondCount'", TextView.class);
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", TopLayout.class);
    target.winMessage = Utils.findRequiredViewAsType(source, R.id.winMessage, "field 'winMessage'", TextView.class);
    target.coloringProcessView = Utils.findRequiredViewAsType(source, R.id.processColoringView, "field 'coloringProcessView'", ColoringProcessView.class);
    target.processPreviewBackground = Utils.findRequiredView(source, R.id.processPreviewBackground, "field 'processPreviewBackground'");
    // The Messenger button is both a field on the dialog and clickable, forwarding to
    // onMessengerClick.
    view = Utils.findRequiredView(source, R.id.messengerButton, "field 'messengerBtn' and method 'onMessengerClick'");
    target.messengerBtn = view;
    messengerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onMessengerClick();
      }
    });
    // The label views are bound as plain fields with no listener.
    target.messengerBtnLabel = Utils.findRequiredView(source, R.id.messengerBtnLabel, "field 'messengerBtnLabel'");
    // The WhatsApp button, like the Messenger one, is kept as a field and forwards its clicks.
    view = Utils.findRequiredView(source, R.id.whatsappButton, "field 'whatsappBtn' and method 'onWhatsAppClick'");
    target.whatsappBtn = view;
    whatsappButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onWhatsAppClick();
      }
    });
    target.whatsappBtnLabel = Utils.findRequiredView(source, R.id.whatsappBtnLabel, "field 'whatsappBtnLabel'");
    target.likeBtn = Utils.findRequiredViewAsType(source, R.id.likeBtn, "field 'likeBtn'", ToggleButton.class);
    target.likeTutorialRoot = Utils.findRequiredViewAsType(source, R.id.likeTutorialRoot, "field 'likeTutorialRoot'", ViewGroup.class);
    target.winImageDetailsText = Utils.findRequiredViewAsType(source, R.id.winImageDetailsText, "field 'winImageDetailsText'", TextView.class);
    target.shareLabel = Utils.findRequiredViewAsType(source, R.id.shareLabel, "field 'shareLabel'", TextView.class);
    // The share view is looked up untyped first, then castView checks that it is a
    // FloatingActionButton before it is assigned to the dialog.
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'shareBtnClick'");
    target.shareBtn = Utils.castView(view, R.id.shareBtn, "field 'shareBtn'", FloatingActionButton.class);
    shareFab = view;
    // Clicks on the share button go to shareBtnClick, separate from onShareButton on the
    // shareButton view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.shareBtnClick();
      }
    });
    // The share background is kept as a field and also forwards its clicks to onShareBgClick.
    view = Utils.findRequiredView(source, R.id.shareBg, "field 'shareBg' and method 'onShareBgClick'");
    target.shareBg = view;
    shareBgButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onShareBgClick();
      }
    });
    target.shareExpandedBtnsRoot = Utils.findRequiredViewAsType(source, R.id.shareExpandedBtnsRoot, "field 'shareExpandedBtnsRoot'", ViewGroup.class);
    target.particleView = Utils.findRequiredViewAsType(source, R.id.particleView, "field 'particleView'", ViewGroup.class);
    target.fullScreenBtn = Utils.findRequiredView(source, R.id.fullScreenButton, "field 'fullScreenBtn'");
    target.congratulationsGroup = Utils.findRequiredViewAsType(source, R.id.congratulationsGroup, "field 'congratulationsGroup'", Group.class);
    target.similarRecyclerView = Utils.findRequiredViewAsType(source, R.id.similarRecyclerView, "field 'similarRecyclerView'", RecyclerView.class);
    target.shareExpandedLabelsRoot = Utils.findRequiredViewAsType(source, R.id.shareExpandedLabelsRoot, "field 'shareExpandedLabelsRoot'", ViewGroup.class);
    target.similarLabel = Utils.findRequiredViewAsType(source, R.id.similarLabel, "field 'similarLabel'", TextView.class);
    // The continue button, like the Facebook, Instagram, share and download buttons below, is
    // click-only and has no field on the dialog.
    view = Utils.findRequiredView(source, R.id.continueButton, "method 'onContinueClick'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onContinueClick();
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
    // Because each required lookup fails rather than returning null, listFilteringNull keeps all
    // four views, so animatedImages always holds four entries in id order 1 to 4.
    target.animatedImages = Utils.listFilteringNull(new ImageView[] {
      Utils.findRequiredViewAsType(source, R.id.animatedImage1, "field 'animatedImages'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.animatedImage2, "field 'animatedImages'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.animatedImage3, "field 'animatedImages'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.animatedImage4, "field 'animatedImages'", ImageView.class)
    });
  }

  @UiThread
  public void unbind() {
    // Reading target into a local and nulling this.target first makes a repeated unbind throw.
    WinDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clears every view field that the constructor assigned on the dialog, including the
    // animatedImages list.
    target.winRoot = null;
    target.chest = null;
    target.diamondCount = null;
    target.previewView = null;
    target.topLayout = null;
    target.winMessage = null;
    target.coloringProcessView = null;
    target.processPreviewBackground = null;
    target.messengerBtn = null;
    target.messengerBtnLabel = null;
    target.whatsappBtn = null;
    target.whatsappBtnLabel = null;
    target.likeBtn = null;
    target.likeTutorialRoot = null;
    target.winImageDetailsText = null;
    target.shareLabel = null;
    target.shareBtn = null;
    target.shareBg = null;
    target.shareExpandedBtnsRoot = null;
    target.particleView = null;
    target.fullScreenBtn = null;
    target.congratulationsGroup = null;
    target.similarRecyclerView = null;
    target.shareExpandedLabelsRoot = null;
    target.similarLabel = null;
    target.animatedImages = null;

    // Detaches each listener so the views no longer reference the dialog, then drops the view
    // references held here.
    messengerButton.setOnClickListener(null);
    messengerButton = null;
    whatsappButton.setOnClickListener(null);
    whatsappButton = null;
    shareFab.setOnClickListener(null);
    shareFab = null;
    shareBgButton.setOnClickListener(null);
    shareBgButton = null;
    continueButton.setOnClickListener(null);
    continueButton = null;
    facebookButton.setOnClickListener(null);
    facebookButton = null;
    instagramButton.setOnClickListener(null);
    instagramButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
    downloadButton.setOnClickListener(null);
    downloadButton = null;
  }
}
