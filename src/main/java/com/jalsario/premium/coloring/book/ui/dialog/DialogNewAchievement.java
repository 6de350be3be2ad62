/*
 * Shows a dimmed dialog announcing an achievement with its title and icon resource. Clicking the
 * OK view, which the binding class wires up, only dismisses it.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Achievement;

public class DialogNewAchievement extends AppCompatDialog {
    @BindView(R.id.newAchievementsBg)
    ImageView background;
    @BindView(R.id.newAchievementText)
    TextView title;
    @BindView(R.id.newAchievementIcon)
    ImageView icon;

    public DialogNewAchievement(Context context, Achievement achievement) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_new_achievement);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. The text and icon set below depend on these bound fields.
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        title.setText(achievement.getTitle());
        // getIcon supplies a drawable resource id here.
        icon.setImageResource(achievement.getIcon());
    }

    @OnClick
    void onOkClick() {
        dismiss();
    }
}
