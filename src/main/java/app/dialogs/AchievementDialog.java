/*
 * Shows one achievement in a dimmed dialog: the constructor copies its title and icon resource
 * into the inflated layout once, and the OK button, the only wired control, closes it.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Achievement;

import app.ui.binding.NewAchievementDialogBinding;

public class AchievementDialog extends AppCompatDialog {
    public AchievementDialog(Context context, Achievement achievement) {
        super(context, R.style.AppTheme);

        NewAchievementDialogBinding binding =
                NewAchievementDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The 0.8 dim only takes effect with FLAG_DIM_BEHIND, added below. The transparent window
        // background lets the layout's own shape show instead of the theme's background.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.newAchievementText.setText(achievement.getTitle());
        binding.newAchievementIcon.setImageResource(achievement.getIcon());

        binding.okButton.setOnClickListener(view -> dismiss());
    }
}
