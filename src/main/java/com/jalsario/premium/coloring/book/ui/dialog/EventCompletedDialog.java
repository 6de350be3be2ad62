/*
 * Congratulates the player on finishing an event. Building the dialog is enough to mark the given
 * badge as unlocked in EventManager and to load the badge image into the icon view, even before
 * the dialog is shown. The window is dimmed behind a transparent background, and the only action
 * closes it.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.EventBadge;

import app.analytics.BadgeImageLoader;
import app.levels.EventManager;

public class EventCompletedDialog extends AppCompatDialog {

  @BindView(R.id.eventBadge)
  ImageView icon;

  public EventCompletedDialog(Context context, EventBadge eventBadge) {
    super(context, R.style.AppTheme);

    setContentView(R.layout.dialog_event_completed);
    ButterKnife.bind(this);

    getWindow().getAttributes().dimAmount = 0.80f;
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    // Because the unlock happens in the constructor, creating the dialog without ever showing it
    // still records the badge.
    EventManager.getInstance().setBadgeUnlocked(eventBadge.getId(), true);

    BadgeImageLoader.getInstance().loadEventImage(icon, eventBadge.getId(), eventBadge.getIcon(), true);
  }

  @OnClick
  void onCloseClick() {
    dismiss();
  }
}
