/*
 * Shows a dimmed dialog for an achievement task with its title, its task text and an icon that
 * Picasso loads asynchronously; clicking the OK view dismisses it.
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
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.squareup.picasso.Picasso;

public class DialogNewAchievementTask extends AppCompatDialog {
    @BindView(R.id.newAchievementsBg)
    ImageView background;
    @BindView(R.id.newAchievementText)
    TextView title;
    @BindView(R.id.newAchievementDescription)
    TextView description;
    @BindView(R.id.newAchievementIcon)
    ImageView icon;

    public DialogNewAchievementTask(Context context, AchievementTask task) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_new_achievement_task);
        ButterKnife.bind(this);

        // Dims what is behind the dialog to 80% and makes the window background transparent, so
        // only the layout's own shapes show.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        title.setText(task.getTitle());
        description.setText(task.getTask());
        // Picasso fetches and decodes the icon off the main thread and sets it on the ImageView
        // when it is ready, so the dialog can appear before the icon does.
        Picasso.get().load(task.getIcon()).into(icon);
    }

    @OnClick
    void onOkClick() {
        dismiss();
    }
}
