/*
 * Fills a story card from a StoryRemote: progress bar and percentage from finished slides, start
 * label, background image, localized title and description, border color and an optional sale
 * mark. bind also writes back to StoryManager, storing the finished count and marking the story
 * started once any slide is done. A tap on the button or its background posts one of two EventBus
 * events, chosen by the unlocked flag that the caller sets through setUnlocked.
 */
package app.ui.holder;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ImageLoader;
import app.analytics.PremiumUtils;
import app.levels.LevelManager;
import app.levels.StoryManager;
import app.ui.binding.StoryRemoteItemBinding;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.model.StoryRemote;

import java.util.List;

import com.jalsario.premium.coloring.book.event.StartStoryFromGalleryEvent;
import com.jalsario.premium.coloring.book.event.StartStoryEvent;
import org.greenrobot.eventbus.EventBus;

public class StoryHolder extends RecyclerView.ViewHolder {

    private final StoryRemoteItemBinding binding;
    private StoryRemote story;
    /**
     * Set only by setUnlocked and never by bind, so the caller must keep it in step with the bound
     * story.
     */
    private boolean unlocked;

    public StoryHolder(StoryRemoteItemBinding itemView) {
        super(itemView.getRoot());

        binding = itemView;

        binding.storyStartBtn.setOnClickListener(this::onButtonClick);
        binding.storyStartBackground.setOnClickListener(this::onButtonClick);
    }

    private void onButtonClick(View view) {
        dispatchAction();
    }

    private void dispatchAction() {
        // Unlocked stories open from the gallery; others post the plain start event. Before the
        // first bind the posted story is null.
        if (unlocked) {
            EventBus.getDefault().post(new StartStoryFromGalleryEvent(story));
        } else {
            EventBus.getDefault().post(new StartStoryEvent(story));
        }
    }

    public void bind(StoryRemote item) {
        this.story = item;

        // One progress step per slide.
        binding.progressBar.setMax(item.getSlides().size());

        int progress = 0;

        // a finished last slide counts the whole story as done
        List<Slide> slideList = item.getSlides();
        if (!slideList.isEmpty()) {
            String endImageId = slideList.get(slideList.size() - 1).getId();
            if (LevelManager.getInstance().isFinished(endImageId)) {
                progress = slideList.size();
            } else {
                // Here progress is one past the highest finished slide, not a count. With five
                // slides where only slides 0 and 2 are finished, progress is 3.
                for (int i = 0; i < slideList.size(); i++) {
                    if (LevelManager.getInstance().isFinished(slideList.get(i).getId())) {
                        progress = i + 1;
                    }
                }
            }
        }
        // The finished counter is written only when some slide is done, so a zero never overwrites
        // a stored value.
        if (progress != 0) {
            StoryManager.getInstance().setFinishedCounter(item.getId(), progress);
        }

        binding.progressBar.setProgress(progress);

        if (progress != 0 || StoryManager.getInstance().isStoryStarted(item.getId())) {
            // Full progress shows the open label and partial or merely started progress shows
            // continue. An untouched story shows begin with the new indicator.
            if (progress >= binding.progressBar.getMax()) {
                binding.newIndicator.setVisibility(View.GONE);
                binding.startText.setText(R.string.open_task);
            } else {
                binding.newIndicator.setVisibility(View.GONE);
                binding.startText.setText(R.string.continue_text);
            }
        } else {
            binding.startText.setText(R.string.begin);
            binding.newIndicator.setVisibility(View.VISIBLE);
        }

        // Any finished slide also sets the started flag, which later binds read for the label
        // choice above.
        if (progress > 0 && !StoryManager.getInstance().isStoryStarted(item.getId())) {
            StoryManager.getInstance().setStoryStarted(item.getId(), true);
        }

        // The percentage is rounded, so 3 of 5 slides gives 60. With no slides, 0 * 100.0 / 0 is
        // NaN and Math.round returns 0.
        binding.storyProgress.setText(binding.storyProgress.getContext().getString(R.string.story_done, Math.round(progress * 100.0 / story.getSlides().size())));

        // Cleared first, so a recycled card does not show the previous story's image while the new
        // one loads.
        binding.storyBg.setImageBitmap(null);
        ImageLoader.getInstance().loadStoryImageDefault(binding.storyBg, story.getId(), story.getItemBackground());

        String text = ImageLoader.getInstance().getLocalizedStoryTitle(item);
        // A null localized title sets empty text instead of leaving the previous card's title.
        if (text != null) {
            binding.title.setText(text);
        } else {
            binding.title.setText("");
        }
        binding.storyText.setTextColor(ImageLoader.parseColorSafe(story.getSubtitleTextColor()));
        binding.storyText.setText(ImageLoader.getInstance().getLocalizedStoryDescription(story));
        int color = ImageLoader.parseColorSafe(story.getDoneBorderColor());
        // A transparent done-border color turns the stroke off; any other color gets a stroke of
        // width 2.
        if (color == Color.TRANSPARENT) {
            binding.storyProgress.setStrokeWidth(0.0f);
            binding.storyProgress.setStrokeColor(Color.TRANSPARENT);
        } else {
            binding.storyProgress.setStrokeWidth(2.0f);
            binding.storyProgress.setStrokeColor(color);
        }

        // At most one sale mark shows, and the Black Friday label takes precedence over the story6
        // winter mark. Both require the story to be locked.
        if (item.getSkuBlackFriday() != null && PremiumUtils.isOfferTwoActive() && !StoryManager.getInstance().isStoryUnlocked(item.getId())) {
            binding.blackFridayMark.setVisibility(View.VISIBLE);
            binding.blackFridayMark.setImageResource(R.drawable.black_sale_label);
        } else if (item.getId().equals("story6") && (PremiumUtils.isOfferEightActive() || PremiumUtils.isOfferThreeActive()) && !StoryManager.getInstance().isStoryUnlocked(item.getId())) {
            binding.blackFridayMark.setVisibility(View.VISIBLE);
            binding.blackFridayMark.setImageResource(R.drawable.winter_sale_mark);
        } else {
            binding.blackFridayMark.setVisibility(View.GONE);
        }
    }

    public void setUnlocked(boolean isUnlocked) {
        unlocked = isUnlocked;
    }
}
