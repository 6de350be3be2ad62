/*
 * Shows a completed-event badge. Building the dialog marks the badge unlocked in EventManager and
 * loads its image by id and icon, and either button closes it.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.EventBadge;

import app.levels.EventManager;

import app.analytics.BadgeImageLoader;

import app.ui.binding.EventCompletedBinding;

public class EventBadgeDialog extends AppCompatDialog {

    public EventBadgeDialog(Context context, EventBadge badge) {
        super(context, R.style.AppTheme);
        EventCompletedBinding binding =
                EventCompletedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Darkens the screen behind the dialog by 0.8 and clears the window background so only the
        // layout shows.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // This runs in the constructor, so creating the dialog records the unlock even if show is
        // never called.
        EventManager.getInstance().setBadgeUnlocked(badge.getId(), true);
        BadgeImageLoader.getInstance().loadEventImage(
                binding.eventBadge, badge.getId(), badge.getIcon(), true);

        binding.eventOk.setOnClickListener(v -> this.dismiss());
        binding.eventClose.setOnClickListener(v -> this.dismiss());
    }
}
