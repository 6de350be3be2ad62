/*
 * Binds a downloaded story card the same way as the bundled one. It counts progress from finished
 * slides, writes the counter and started flag to StoryManager, and picks the label, stroke and
 * sale badge. Unlike the bundled card, it loads the background by story id through ImageLoader and
 * takes a localized title and description from there. A click posts StartStoryEvent or
 * UnlockStoryEvent based on the flag from setUnlocked().
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.model.StoryRemote;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

import com.jalsario.premium.coloring.book.api.AmazonApi;
import app.analytics.ImageLoader;
import app.analytics.PremiumUtils;

import java.util.List;

import app.levels.StoryManager;
import app.levels.LevelManager;

import app.levels.ContentItem;

import com.jalsario.premium.coloring.book.event.StartStoryEvent;
import events.UnlockStoryEvent;

public class StoryViewHolderRemote extends RecyclerView.ViewHolder {
    @BindView(R.id.itemRoot)
    FrameLayout root;
    @BindView(R.id.startText)
    TextView startText;
    @BindView(R.id.storyProgress)
    StrokedTextView storyProgress;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.newIndicator)
    View newIndicator;
    @BindView(R.id.storyBg)
    ImageView storyBg;
    @BindView(R.id.storyText)
    TextView storyText;
    @BindView(R.id.black_friday_mark)
    ImageView blackFridayMark;
    @BindView(R.id.title)
    TextView title;

    private StoryRemote story;
    private boolean unlocked;

    public StoryViewHolderRemote(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(StoryRemote story) {
        this.story = story;

        progressBar.setMax(story.getSlides().size());
        List<Slide> slides = story.getSlides();
        int doneCount = 0;
        // A finished last slide counts the whole story as done. Otherwise the count is one past
        // the last finished slide, gaps included.
        if (!slides.isEmpty()) {
            ContentItem lastItem = AmazonApi.getInstance().getLevelById(slides.get(slides.size() - 1).getId());
            if (lastItem != null && LevelManager.getInstance().isMarkedInfo(lastItem)) {
                doneCount = slides.size();
            } else {
                for (int i = 0; i < slides.size(); i++) {
                    ContentItem item = AmazonApi.getInstance().getLevelById(slides.get(i).getId());
                    if (item != null && LevelManager.getInstance().isMarkedInfo(item)) {
                        doneCount = i + 1;
                    }
                }

            }
        }

        // Zero progress is not stored, so an earlier counter is kept.
        if (doneCount != 0) {
            StoryManager.getInstance().setFinishedCounter(story.getId(), doneCount);
        }

        progressBar.setProgress(doneCount);

        // Labels are chosen in order: new and unstarted, then complete, then in progress.
        if (doneCount == 0 && !StoryManager.getInstance().isStoryStarted(story.getId())) {
            startText.setText(R.string.begin);
            newIndicator.setVisibility(View.VISIBLE);
        } else if (doneCount >= progressBar.getMax()) {
            newIndicator.setVisibility(View.GONE);
            startText.setText(R.string.open_task);
        } else {
            newIndicator.setVisibility(View.GONE);
            startText.setText(R.string.continue_text);
        }

        if (doneCount > 0 && !StoryManager.getInstance().isStoryStarted(story.getId())) {
            StoryManager.getInstance().setStoryStarted(story.getId(), true);
        }

        // With no slides, 0/0 is NaN and Math.round gives 0, so the text shows 0.
        storyProgress.setText(storyProgress.getContext().getString(R.string.story_done, Math.round(100.0d * doneCount / story.getSlides().size())));
        // Clears the recycled image first so the old story's background does not show while the
        // new one loads.
        storyBg.setImageBitmap(null);
        ImageLoader.getInstance().loadStoryImageDefault(storyBg, this.story.getId(), this.story.getItemBackground());

        String titleText = ImageLoader.getInstance().getLocalizedStoryTitle(story);
        // A null localized title becomes empty text, so a recycled title is not left behind.
        if (titleText != null) {
            title.setText(titleText);
        } else {
            title.setText("");
        }

        storyText.setTextColor(ImageLoader.parseColorSafe(story.getSubtitleTextColor()));
        storyText.setText(ImageLoader.getInstance().getLocalizedStoryDescription(this.story));

        int sc = ImageLoader.parseColorSafe(story.getDoneBorderColor());
        // A parsed colour of 0 disables the stroke; any other value draws a 2-wide stroke.
        if (sc == 0) {
            storyProgress.setStrokeWidth(0);
            storyProgress.setStrokeColor(Color.TRANSPARENT);
        } else {
            storyProgress.setStrokeWidth(2);
            storyProgress.setStrokeColor(sc);
        }

        // The first badge that applies wins, and only while StoryManager still reports the story
        // locked.
        if (story.getSkuBlackFriday() != null && PremiumUtils.isOfferTwoActive() && !StoryManager.getInstance().isStoryUnlocked(story.getId())) {
            blackFridayMark.setVisibility(View.VISIBLE);
            blackFridayMark.setImageResource(R.drawable.black_sale_label);
        } else if (story.getId().equals("story6") && (PremiumUtils.isOfferEightActive() || PremiumUtils.isOfferThreeActive())
                && !StoryManager.getInstance().isStoryUnlocked(story.getId())) {
            blackFridayMark.setVisibility(View.VISIBLE);
            blackFridayMark.setImageResource(R.drawable.winter_sale_mark);
        } else {
            blackFridayMark.setVisibility(View.GONE);
        }
    }

    /**
     * Defaults to false until the caller sets it, so clicks ask to unlock the story.
     */
    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    @OnClick
    void onStoryStartClick() {
        if (unlocked) {
            EventBus.getDefault().post(new StartStoryEvent(story));
        } else {
            EventBus.getDefault().post(new UnlockStoryEvent(story));
        }
    }
}
