/*
 * Shows a dimmed dialog announcing a completed story with that story's badge image. On
 * construction it records the badge as shown through StoryManager, then loads the image: three
 * story ids map to drawables packaged with the app, and any other id goes through ImageLoader with
 * the badge's id and icon. Closing only dismisses the dialog.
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
import com.jalsario.premium.coloring.book.model.StoryBadge;
import com.squareup.picasso.Picasso;

import app.analytics.ImageLoader;
import app.levels.StoryManager;

public class StoryCompletedDialog extends AppCompatDialog {
    @BindView(R.id.eventBadge)
    ImageView icon;


    public StoryCompletedDialog(Context context, StoryBadge badge) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_story_completed);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8F;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Recorded before the image load starts, so the badge counts as shown whether or not
        // loading succeeds.
        StoryManager.getInstance().markBadgeShown(badge.getId());

        // These stories use badge images bundled with the app
        switch (badge.getId()) {
            case "story6": {
                Picasso.get().load(R.drawable.story_badge_7).into(icon);
                break;
            }
            case "story7": {
                Picasso.get().load(R.drawable.story_badge_2).into(icon);
                break;
            }
            case "story8": {
                Picasso.get().load(R.drawable.story_badge_6).into(icon);
                break;
            }
            // Any other story loads its badge through ImageLoader from the badge's icon value,
            // keyed by the badge id.
            default: {
                ImageLoader.getInstance().loadStoryImage(icon, badge.getId(), badge.getIcon(), true);
            }
        }
    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }
}
