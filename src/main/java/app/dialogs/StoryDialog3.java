/*
 * Shows a dimmed story intro with a localized description and a background image. The close button
 * is revealed by scaling it in two seconds after creation. Begin calls the caller's listener and
 * closes, while close only closes.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.StoryRemote;

import com.github.florent37.viewanimator.ViewAnimator;

import app.ui.binding.StoryPartBinding;

import app.analytics.ImageLoader;

public class StoryDialog3 extends AppCompatDialog {

    public StoryDialog3(Context context, View.OnClickListener listener, StoryRemote story) {
        super(context, R.style.AppTheme);

        StoryPartBinding binding = StoryPartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        String text = ImageLoader.getInstance().getLocalizedStoryDescription(story);
        binding.storyLine2.setText(text);
        ImageLoader.getInstance().loadStoryImageDefault(binding.storyBg, story.getId(), story.getNewStoryDialog());

        // The delay is posted on the close button itself, so it runs on the main thread once the
        // view is attached.
        binding.beginStoryCloseBtn.postDelayed(() -> fadeIn(binding), 2000);
        binding.beginBtn.setOnClickListener(view -> onOkClick(listener, view));
        binding.beginStoryCloseBtn.setOnClickListener(this::onCloseClick);
    }

    /**
     * Grows the close button from zero to full size over 300 ms.
     */
    private static void fadeIn(StoryPartBinding binding) {
        ViewAnimator.animate(binding.beginStoryCloseBtn)
                .duration(300L)
                .scale(0.0f, 1.0f)
                .start();
    }

    /**
     * The listener receives null instead of the clicked view, so it must not use its argument.
     */
    private void onOkClick(View.OnClickListener listener, View view) {
        listener.onClick(null);
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
