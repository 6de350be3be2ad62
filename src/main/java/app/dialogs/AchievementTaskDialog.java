/*
 * Shows one achievement task in a dimmed dialog. The title and task text go into text views, and
 * Picasso fetches and sets the icon asynchronously, so the image can appear after the dialog does.
 * The OK button only dismisses.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.squareup.picasso.Picasso;

import app.ui.binding.NewAchievementDialogBinding2;

public class AchievementTaskDialog extends AppCompatDialog {
    public AchievementTaskDialog(Context context, AchievementTask achievementTask) {
        super(context, R.style.AppTheme);
        NewAchievementDialogBinding2 binding =
                NewAchievementDialogBinding2.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.newAchievementText.setText(achievementTask.getTitle());
        binding.newAchievementDescription.setText(achievementTask.getTask());
        // getIcon() goes to Picasso as is, so its value decides which source is loaded. The call
        // returns at once and fills the image view when loading completes.
        Picasso.get().load(achievementTask.getIcon()).into(binding.newAchievementIcon);

        binding.ok.setOnClickListener(o -> dismiss());
    }
}
