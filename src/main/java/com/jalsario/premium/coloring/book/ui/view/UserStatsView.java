/*
 * Builds a user's stats screen from a UserInfo: the avatar, the name, the finished-colorings
 * count, and four icon grids for achievements, missions, event badges and story badges. Each grid
 * is made of LinearLayout rows of up to five icons added to its root container. Images load
 * through Picasso or the app's badge and story loaders. Tapping the event keys counter opens an
 * EventDialog for the active coloring event. The dialog is kept in a field so it can be dismissed
 * when the view detaches.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.EventBadge;
import com.jalsario.premium.coloring.book.model.StoryBadge;
import com.jalsario.premium.coloring.book.model.UserInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ui.binding.MyStatsFragmentBinding;
import app.dialogs.EventDialog;
import app.levels.LevelManager;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import app.analytics.AppPreferences;
import app.analytics.BadgeImageLoader;
import app.analytics.ImageLoader;

import java.util.Collections;
import java.util.List;

public class UserStatsView extends FrameLayout {

    /**
     * Only the most recently opened dialog is referenced; onDetachedFromWindow dismisses it if
     * still showing.
     */
    private EventDialog eventDialog;

    public UserStatsView(Context context, UserInfo user) {
        super(context);

        final MyStatsFragmentBinding binding = MyStatsFragmentBinding.inflate(LayoutInflater.from(context), this, true);


        RequestCreator creator;
        // A remote avatar gets rounded corners and shows the default picture while loading; with
        // no URL the bundled default picture loads without the corner transform.
        if (user.getUserImageUrl() != null) {
            creator = Picasso.get().load(user.getUserImageUrl()).transform(new RoundedCornersTransformation(
                    App.getInstance().getResources().getDimensionPixelSize(R.dimen.round_radius), 0))
                    .placeholder(R.drawable.default_user_picture);
        } else {
            creator = Picasso.get().load(R.drawable.default_user_picture);
        }
        creator.into(binding.userIcon);
        binding.userName.setText(user.getUserName());

        // Held as a float so the division by 5f below is not truncated to an integer.
        float achievementSize = user.getAchievements().size();
        // Rows of five, never fewer than one: 7 achievements give ceil(1.4) = 2 rows, and 0 give a
        // single empty background row.
        int achievementIconsRows = (int) Math.max(1, Math.ceil(achievementSize / 5f));

        // The count comes from LevelManager, not from the UserInfo passed in.
        binding.coloredImages.setText(App.getInstance().getString(R.string.colored_pic_pattern, LevelManager.getInstance().getFinishedCount()));

        // The same icon size sets each row's height and each icon's width and height, so a row
        // holds exactly one line of icons.
        final int paddingInIcons = App.getInstance().getResources().getDimensionPixelSize(R.dimen.stats_row_padding);
        final int imageSide = App.getInstance().getResources().getDimensionPixelSize(R.dimen.stats_icon_size);

        List<Achievement> achievements = user.getAchievements();
        // Each row is a horizontal LinearLayout with centered gravity, so the icons of a partly
        // filled last row sit in the middle.
        for (int i = 0; i < achievementIconsRows; i++) {
            // Layout params are built anew for every row, and the bottom margin spaces the rows
            // apart.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageSide);
            lp.bottomMargin = App.getInstance().getResources().getDimensionPixelSize(R.dimen.stats_icon_bottom_margin);
            LinearLayout achievementLayout = new LinearLayout(context);
            achievementLayout.setBackgroundResource(R.drawable.stats_icons_bg);
            achievementLayout.setPadding(paddingInIcons, paddingInIcons, paddingInIcons, paddingInIcons);
            achievementLayout.setGravity(Gravity.CENTER);
            achievementLayout.setLayoutParams(lp);
            binding.achievementsRoot.addView(achievementLayout);
            for (int j = 0; j < 5; j++) {
                // The index walks the list row by row and slots past its end are skipped, so with
                // 7 items the second row gets only indices 5 and 6.
                int index = i * 5 + j;
                if (index < achievements.size()) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(imageSide, imageSide);
                    imageView.setLayoutParams(imageLp);
                    // Vertical padding is half the horizontal, so the image is drawn smaller than
                    // its square slot.
                    imageView.setPadding(paddingInIcons, paddingInIcons / 2, paddingInIcons, paddingInIcons / 2);
                    achievementLayout.addView(imageView);

                    Achievement achievement = achievements.get(index);
                    // Completed achievements load as they are; incomplete ones go through
                    // CropCircleTransformation, so the two states look different.
                    if (achievement.isCompleted()) {
                        Picasso.get().load(achievement.getIcon()).into(imageView);
                    } else {
                        Picasso.get().load(achievement.getIcon()).transform(new CropCircleTransformation()).into(imageView);
                    }
                }
            }
        }


        List<AchievementTask> achievementTasks = user.getMissions();
        // Same row rule as for achievements, applied to the user's missions.
        int achievementTasksRows = (int) Math.max(1, Math.ceil(achievementTasks.size() / 5f));

        for (int i = 0; i < achievementTasksRows; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageSide);
            lp.bottomMargin = App.getInstance().getResources().getDimensionPixelSize(R.dimen.stats_icon_bottom_margin);
            LinearLayout achievementTasksLayout = new LinearLayout(context);
            achievementTasksLayout.setBackgroundResource(R.drawable.stats_icons_bg);
            achievementTasksLayout.setPadding(paddingInIcons, paddingInIcons, paddingInIcons, paddingInIcons);
            achievementTasksLayout.setGravity(Gravity.CENTER);
            achievementTasksLayout.setLayoutParams(lp);
            binding.missionsRoot.addView(achievementTasksLayout);
            for (int j = 0; j < 5; j++) {
                int index = i * 5 + j;
                if (index < achievementTasks.size()) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(imageSide, imageSide);
                    imageView.setLayoutParams(imageLp);
                    imageView.setPadding(paddingInIcons, paddingInIcons / 2, paddingInIcons, paddingInIcons / 2);
                    achievementTasksLayout.addView(imageView);

                    AchievementTask task = achievementTasks.get(index);
                    // Missions use the same completed and incomplete image rule as achievements.
                    if (task.isCompleted()) {
                        Picasso.get().load(task.getIcon()).into(imageView);
                    } else {
                        Picasso.get().load(task.getIcon()).transform(new CropCircleTransformation()).into(imageView);
                    }
                }
            }
        }

        List<EventBadge> eventBadges = user.getEventBadges();
        int eventBadgesRows = (int) Math.max(1, Math.ceil(eventBadges.size() / 5f));

        for (int i = 0; i < eventBadgesRows; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageSide);
            lp.bottomMargin = App.getInstance().getResources().getDimensionPixelSize(R.dimen.stats_icon_bottom_margin);
            LinearLayout eventBadgesLayout = new LinearLayout(context);
            eventBadgesLayout.setBackgroundResource(R.drawable.stats_icons_bg);
            eventBadgesLayout.setPadding(paddingInIcons, paddingInIcons, paddingInIcons, paddingInIcons);
            eventBadgesLayout.setGravity(Gravity.CENTER);
            eventBadgesLayout.setLayoutParams(lp);
            binding.eventBadgesRoot.addView(eventBadgesLayout);
            for (int j = 0; j < 5; j++) {
                int index = i * 5 + j;
                if (index < eventBadges.size()) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(imageSide, imageSide);
                    imageView.setLayoutParams(imageLp);
                    imageView.setPadding(paddingInIcons, paddingInIcons / 2, paddingInIcons, paddingInIcons / 2);
                    eventBadgesLayout.addView(imageView);

                    EventBadge eventBadge = eventBadges.get(index);
                    // The look of the badge, locked or unlocked, is left to BadgeImageLoader,
                    // given the badge id, icon and unlock state.
                    BadgeImageLoader.getInstance().loadEventImage(imageView,
                            eventBadge.getId(), eventBadge.getIcon(), eventBadge.isUnlocked());
                }
            }
        }

        // Hides the whole section when there are no event badges, although the loop above still
        // added one empty row to it.
        if (eventBadges.isEmpty()) {
            binding.eventBadgesRoot.setVisibility(GONE);
        } else {
            binding.eventBadgesRoot.setVisibility(VISIBLE);
        }

        List<StoryBadge> storyBadges = user.getStoryBadges();
        // Reversed before rows are built, so the last badge in the list is drawn first.
        Collections.reverse(storyBadges);
        int storyBadgesRows = (int) Math.max(1, Math.ceil(storyBadges.size() / 5f));
        for (int i = 0; i < storyBadgesRows; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageSide);
            lp.bottomMargin = App.getInstance().getResources().getDimensionPixelSize(R.dimen.stats_icon_bottom_margin);
            LinearLayout storyBadgesLayout = new LinearLayout(context);
            storyBadgesLayout.setBackgroundResource(R.drawable.stats_icons_bg);
            storyBadgesLayout.setPadding(paddingInIcons, paddingInIcons, paddingInIcons, paddingInIcons);
            storyBadgesLayout.setGravity(Gravity.CENTER);
            storyBadgesLayout.setLayoutParams(lp);
            binding.storyBadgesRoot.addView(storyBadgesLayout);
            for (int j = 0; j < 5; j++) {
                int index = i * 5 + j;
                if (index < storyBadges.size()) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(imageSide, imageSide);
                    imageView.setLayoutParams(imageLp);
                    imageView.setPadding(paddingInIcons, paddingInIcons / 2, paddingInIcons, paddingInIcons / 2);
                    storyBadgesLayout.addView(imageView);

                    StoryBadge storyBadge = storyBadges.get(index);
                    // Three ids map to bundled drawables, each shown plain when unlocked and
                    // circle-cropped when locked; any other id goes to ImageLoader with its icon
                    // and unlock state.
                    switch (storyBadge.getId()) {
                        case "story6":
                            if (storyBadge.isUnlocked()) {
                                Picasso.get().load(R.drawable.story_badge_7).into(imageView);
                            } else {
                                Picasso.get().load(R.drawable.story_badge_7).transform(new CropCircleTransformation()).into(imageView);
                            }
                            break;
                        case "story7":
                            if (storyBadge.isUnlocked()) {
                                Picasso.get().load(R.drawable.story_badge_2).into(imageView);
                            } else {
                                Picasso.get().load(R.drawable.story_badge_2).transform(new CropCircleTransformation()).into(imageView);
                            }
                            break;
                        case "story8":
                            if (storyBadge.isUnlocked()) {
                                Picasso.get().load(R.drawable.story_badge_6).into(imageView);
                            } else {
                                Picasso.get().load(R.drawable.story_badge_6).transform(new CropCircleTransformation()).into(imageView);
                            }
                            break;
                        default:
                            ImageLoader.getInstance().loadStoryImage(imageView,
                                    storyBadge.getId(), storyBadge.getIcon(), storyBadge.isUnlocked());
                    }
                }
            }
        }


        // The key count from AppPreferences is read once, when the view is built, and this view
        // does not refresh it.
        binding.coloringEventKeys.setText(String.valueOf(AppPreferences.getColoringEventEarnedKeys()));
        binding.coloringEventKeys.setOnClickListener(this::showEventDialog);
        // Returning true from the long-click listener also stops the release of that press from
        // triggering showEventDialog.
        binding.coloringEventKeys.setOnLongClickListener(v -> consumeLongClick(binding, v));
    }

    private void showEventDialog(View v) {
        // Nothing opens when DataManager has no active event; with an event, each tap creates a
        // new dialog and stores it in eventDialog.
        ColoringEvent coloringEvent = DataManager.getInstance().getActiveEvent();
        if (coloringEvent != null) {
            eventDialog = new EventDialog(getContext(), coloringEvent);
            eventDialog.show();
        }
    }

    // Long clicks on the keys counter are consumed without any action
    private static boolean consumeLongClick(MyStatsFragmentBinding binding, View v) {
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismissing an open dialog here keeps it from outliving the view, and the reference is
        // cleared either way.
        if (eventDialog != null) {
            if (eventDialog.isShowing()) {
                eventDialog.dismiss();
            }
            eventDialog = null;
        }
        super.onDetachedFromWindow();
    }
}
