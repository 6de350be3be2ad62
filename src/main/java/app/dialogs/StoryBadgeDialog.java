/*
 * Shows a story completion badge. Building the dialog marks the badge unlocked in StoryManager,
 * then loads its image. Three story ids use drawables bundled in the app, loaded through Picasso,
 * and every other id goes through ImageLoader with the badge's icon. Either button closes it.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.StoryBadge;
import com.squareup.picasso.Picasso;

import app.levels.StoryManager;

import app.analytics.ImageLoader;

import app.ui.binding.DialogStoryCompletedBinding;

public class StoryBadgeDialog extends AppCompatDialog {

    public StoryBadgeDialog(Context context, StoryBadge badge) {
        super(context, R.style.AppTheme);
        DialogStoryCompletedBinding binding =
                DialogStoryCompletedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Called from the constructor, so the unlock is recorded as soon as the dialog is created,
        // whether or not it is shown.
        StoryManager.getInstance().markBadgeUnlocked(badge.getId());

        // The badge id must not be null, since a string switch throws NullPointerException on
        // null.
        switch (badge.getId()) {
            case "story6":
                Picasso.get().load(R.drawable.story_badge_7).into(binding.eventBadge);
                break;
            case "story7":
                Picasso.get().load(R.drawable.story_badge_2).into(binding.eventBadge);
                break;
            case "story8":
                Picasso.get().load(R.drawable.story_badge_6).into(binding.eventBadge);
                break;
            // Any id other than the three above is loaded by ImageLoader from the badge's id and
            // icon.
            default:
                ImageLoader.getInstance().loadStoryImage(
                        binding.eventBadge, badge.getId(), badge.getIcon(), true);
                break;
        }

        binding.eventOk.setOnClickListener(v -> this.dismiss());
        binding.eventClose.setOnClickListener(v -> this.dismiss());
    }
}
