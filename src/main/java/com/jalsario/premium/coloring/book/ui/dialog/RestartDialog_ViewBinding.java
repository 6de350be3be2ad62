/*
 * Connects a RestartDialog to its layout: it finds views by id, stores them in the dialog's
 * fields, and attaches debounced click listeners that call the dialog's handler methods. Most
 * lookups are required and throw at bind time if the id or type does not match. resultText,
 * rightPreviewView, particleView and greatJob may be absent and then stay null, so these fields
 * can be null at runtime. Several pairs of views share one handler. unbind clears every field and
 * listener this constructor set, and a second call throws.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Pairs the dialog with views from its layout until unbind is called.
 */
public class RestartDialog_ViewBinding implements Unbinder {
    private RestartDialog target;

    /**
     * One entry per clickable view; these outlive the dialog's own fields so unbind can detach
     * every listener.
     */
    private View messengerButtonView;
    private View whatsappButtonView;
    private View restartButtonView;
    private View restartIconView;
    private View deleteButtonView;
    private View deleteIconView;
    private View backButtonView;
    private View facebookButtonView;
    private View instagramButtonView;
    private View downloadButtonView;
    private View shareButtonView;
    private View socialLeftView;
    private View socialRightView;

    public RestartDialog_ViewBinding(RestartDialog target, View source) {
        this.target = target;

        View view;
        // Required lookup: a missing id or a view of the wrong type throws an
        // IllegalStateException naming the field.
        target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", TopLayout.class);
        // The messenger view serves both as the dialog's messengerBtn field and as the source of
        // onMessengerClick.
        view = Utils.findRequiredView(source, R.id.messengerButton, "field 'messengerBtn' and method 'onMessengerClick'");
        target.messengerBtn = view;
        messengerButtonView = view;
        // The debouncing listener drops a repeat tap until it re-enables on a later main-thread
        // pass, so one quick double tap runs the handler once.
        messengerButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessengerClick();
            }
        });
        // Like the messenger view, the WhatsApp view is both a field and a click source.
        view = Utils.findRequiredView(source, R.id.whatsappButton, "field 'whatsappBtn' and method 'onWhatsAppClick'");
        target.whatsappBtn = view;
        whatsappButtonView = view;
        whatsappButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWhatsAppClick();
            }
        });
        // The scroll view, like button, and like-tutorial root are fields only; no listener is
        // attached to them here.
        target.socialScrollView = Utils.findRequiredViewAsType(source, R.id.socialScrollView, "field 'socialScrollView'", HorizontalScrollView.class);
        target.likeBtn = Utils.findRequiredViewAsType(source, R.id.likeBtn, "field 'likeBtn'", ToggleButton.class);
        target.likeTutorialRoot = Utils.findRequiredViewAsType(source, R.id.likeTutorialRoot, "field 'likeTutorialRoot'", ViewGroup.class);
        // Optional lookups return null instead of throwing when the id is absent, so the dialog
        // must null-check these three fields.
        target.resultText = Utils.findOptionalViewAsType(source, R.id.resultText, "field 'resultText'", TextView.class);
        target.rightPreviewView = Utils.findOptionalViewAsType(source, R.id.rightPreviewView, "field 'rightPreviewView'", ImageView.class);
        target.particleView = Utils.findOptionalViewAsType(source, R.id.particleView, "field 'particleView'", ViewGroup.class);
        // A plain findViewById with no type check or required check; greatJob is null if the
        // layout lacks that id.
        target.greatJob = source.findViewById(R.id.greatJob);
        // The restart button and the restart icon both call onRestartClick with the tapped view,
        // so either one can trigger a restart.
        view = Utils.findRequiredView(source, R.id.restartButton, "method 'onRestartClick'");
        restartButtonView = view;
        restartButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRestartClick(v);
            }
        });
        // Second source for the same restart handler; the passed view tells which of the two was
        // tapped.
        view = Utils.findRequiredView(source, R.id.restartIcon, "method 'onRestartClick'");
        restartIconView = view;
        restartIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRestartClick(v);
            }
        });
        // The delete button and the delete icon both call onDeleteClick, which takes no view, so
        // the two are indistinguishable to the handler.
        view = Utils.findRequiredView(source, R.id.deleteButton, "method 'onDeleteClick'");
        deleteButtonView = view;
        deleteButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteIcon, "method 'onDeleteClick'");
        deleteIconView = view;
        deleteIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClick();
            }
        });
        // Back, Facebook, download, and the two social arrow views each call a no-argument
        // handler.
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
        backButtonView = view;
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.facebookButton, "method 'onFacebookButton'");
        facebookButtonView = view;
        facebookButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFacebookButton();
            }
        });
        // Instagram and share receive the tapped view, unlike the other social handlers.
        view = Utils.findRequiredView(source, R.id.instagramButton, "method 'onInstagramButton'");
        instagramButtonView = view;
        instagramButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInstagramButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.downloadButton, "method 'onDownloadButton'");
        downloadButtonView = view;
        downloadButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDownloadButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.shareButton, "method 'onShareButton'");
        shareButtonView = view;
        shareButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareButton(v);
            }
        });
        // The left and right social views call separate handlers; the scroll view they likely move
        // is the socialScrollView field bound above.
        view = Utils.findRequiredView(source, R.id.socialLeft, "method 'onSocialLeftClick'");
        socialLeftView = view;
        socialLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSocialLeftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.socialRight, "method 'onSocialRightClick'");
        socialRightView = view;
        socialRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSocialRightClick();
            }
        });
    }

    @Override
    public void unbind() {
        RestartDialog target = this.target;
        // target is cleared first, so calling unbind twice throws here instead of touching
        // already-cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field that the constructor assigned is nulled here, including the optional ones
        // that may already be null.
        target.previewView = null;
        target.topLayout = null;
        target.messengerBtn = null;
        target.whatsappBtn = null;
        target.socialScrollView = null;
        target.likeBtn = null;
        target.likeTutorialRoot = null;
        target.resultText = null;
        target.rightPreviewView = null;
        target.particleView = null;
        target.greatJob = null;

        // Each of the thirteen clickable views has its listener removed and its reference dropped,
        // releasing the listeners' hold on the dialog.
        messengerButtonView.setOnClickListener(null);
        messengerButtonView = null;
        whatsappButtonView.setOnClickListener(null);
        whatsappButtonView = null;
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
        facebookButtonView.setOnClickListener(null);
        facebookButtonView = null;
        instagramButtonView.setOnClickListener(null);
        instagramButtonView = null;
        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
        socialLeftView.setOnClickListener(null);
        socialLeftView = null;
        socialRightView.setOnClickListener(null);
        socialRightView = null;
    }
}
