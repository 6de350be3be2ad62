/*
 * Binds a bundled story card. It sets the aspect ratio, counts progress from finished slides,
 * chooses the start label and indicator, sets resource images, the stroke colour and a sale badge,
 * and writes progress and started state back to StoryManager. A click posts StartStoryEvent or
 * UnlockStoryEvent, chosen by the flag setUnlocked() stores.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Slide;
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.jalsario.premium.coloring.book.ui.view.StrokedTextView;

import com.jalsario.premium.coloring.book.api.AmazonApi;
import app.analytics.ImageLoader;
import app.analytics.PremiumUtils;

import java.util.List;

import app.levels.LevelManager;
import app.levels.StoryManager;

import app.levels.ContentItem;

import com.jalsario.premium.coloring.book.event.StartStoryEvent;
import events.UnlockStoryEvent;

public class StoryViewHolderLocal extends RecyclerView.ViewHolder {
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
    @BindView(R.id.storyBottom)
    ImageView storyBottom;
    @BindView(R.id.nameImage1)
    ImageView nameImage1;
    @BindView(R.id.nameImage2)
    ImageView nameImage2;
    @BindView(R.id.storyText)
    TextView storyText;
    @BindView(R.id.black_friday_mark)
    ImageView blackFridayMark;

    private StoryLocal story;
    private boolean unlocked;

    public StoryViewHolderLocal(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(StoryLocal story) {
        this.story = story;

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) root.getLayoutParams();
        // Full-width stories use a wide 342:262 ratio; the others use a tall 170:264 ratio.
        lp.dimensionRatio = story.isFullWidth() ? "342:262" : "170:264";
        root.setLayoutParams(lp);

        List<Slide> slides = story.getSlides();
        progressBar.setMax(slides.size());
        int doneCount = 0;
        // A finished last slide counts the whole story as done. Otherwise the count is one past
        // the last finished slide, so gaps count; with 5 slides and indices 1 and 3 finished it is
        // 4.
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

        // Only non-zero progress is saved, so a zero count never overwrites a stored counter.
        if (doneCount != 0) {
            StoryManager.getInstance().setFinishedCounter(story.getId(), doneCount);
        }

        progressBar.setProgress(doneCount);

        // Checked in order: new and unstarted, then complete, then in progress.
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

        // Marks the story started once progress exists, so a later bind with zero progress does
        // not show it as new.
        if (doneCount > 0 && !StoryManager.getInstance().isStoryStarted(story.getId())) {
            StoryManager.getInstance().setStoryStarted(story.getId(), true);
        }


        // Rounded percentage: 3 of 8 gives 37.5, shown as 38. With no slides, 0/0 is NaN and
        // Math.round gives 0.
        storyProgress.setText(storyProgress.getContext().getString(R.string.story_done, Math.round(100.0d * doneCount / story.getSlides().size())));
        storyBg.setImageResource(this.story.getItemBackgroundResId());

        // A preview resource id of 0 clears the image instead of setting a resource.
        if (this.story.getItemPreviewResId() == 0) {
            storyBottom.setImageBitmap(null);
        } else {
            storyBottom.setImageResource(this.story.getItemPreviewResId());
        }
        nameImage1.setImageResource(this.story.getNameImage1ResId());
        nameImage2.setImageResource(this.story.getNameImage2ResId());

        storyText.setTextColor(ImageLoader.parseColorSafe(story.getSubtitleTextColor()));
        storyText.setText(this.story.getTitleResId());

        int sc = ImageLoader.parseColorSafe(story.getDoneBorderColor());
        // A parsed colour of 0 turns the stroke off. Any other value draws a 2-wide stroke in that
        // colour.
        if (sc == 0) {
            storyProgress.setStrokeWidth(0);
            storyProgress.setStrokeColor(Color.TRANSPARENT);
        } else {
            storyProgress.setStrokeWidth(2);
            storyProgress.setStrokeColor(sc);
        }

        // The first sale badge that applies wins, and only while the story is still locked in
        // StoryManager. The second one applies only to the id "story6".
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
     * Set by the caller; until then it is false, so clicks post an unlock request.
     */
    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    /**
     * Bound by the generated binding to both the start button and the start background.
     */
    @OnClick
    void onStoryStartClick() {
        if (unlocked) {
            EventBus.getDefault().post(new StartStoryEvent(story));
        } else {
            EventBus.getDefault().post(new UnlockStoryEvent(story));
        }
    }

}
