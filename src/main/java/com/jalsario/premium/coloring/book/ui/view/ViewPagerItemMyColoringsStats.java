/*
 * Builds a profile statistics page from a UserInfo. It shows the avatar, the name, a count of
 * colored pictures loaded in the background, the earned event-key count, and four icon grids for
 * achievements, missions, event badges and story badges. Each grid splits its list into rows of up
 * to five icons. Every row is a centered LinearLayout with a shared background, added to that
 * grid's bound container. Tapping the key count opens a dialog for the active coloring event, and
 * detaching the page dismisses that dialog.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Achievement;
import com.jalsario.premium.coloring.book.model.AchievementTask;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.EventBadge;
import com.jalsario.premium.coloring.book.model.StoryBadge;
import com.jalsario.premium.coloring.book.model.UserInfo;
import com.jalsario.premium.coloring.book.ui.dialog.DialogEventKeysStats;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.analytics.AppPreferences;
import app.analytics.BadgeImageLoader;
import app.analytics.ImageLoader;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import progress.LevelProgressManager;
import io.reactivex.schedulers.Schedulers;

public class ViewPagerItemMyColoringsStats extends FrameLayout {

  @BindView(R.id.userIcon)
  ImageView userIcon;

  @BindView(R.id.userName)
  TextView userName;

  @BindView(R.id.coloredImages)
  TextView coloredImages;

  @BindView(R.id.achievementsRoot)
  ViewGroup achievementsRoot;

  @BindView(R.id.missionsRoot)
  ViewGroup missionsRoot;

  @BindView(R.id.eventBadgesRoot)
  ViewGroup eventBadgesRoot;

  @BindView(R.id.storyBadgesRoot)
  ViewGroup storyBadgesRoot;

  @BindView(R.id.coloringEventKeys)
  TextView eventKeys;

  /**
   * Holds the last dialog opened from the key count so the detach handler can dismiss it; it is
   * null before the first tap and after detach.
   */
  private DialogEventKeysStats eventKeysDialog;

  public ViewPagerItemMyColoringsStats(Context context, UserInfo userInfo) {
    super(context);
    inflate(context, R.layout.fragment_my_stats, this);
    ButterKnife.bind(this);

    // With no picture, the bundled default image loads directly; with a picture, it gets rounded
    // corners and shows the default as a placeholder while loading.
    if (userInfo.getPicture() != null) {
      Picasso.get().load(userInfo.getPicture())
              .transform(new RoundedCornersTransformation(
                      App.getInstance().getResources().getDimensionPixelSize(R.dimen.round_radius), 0))
              .placeholder(R.drawable.default_user_picture).into(userIcon);
    } else {
      Picasso.get().load(R.drawable.default_user_picture).into(userIcon);
    }

    userName.setText(userInfo.getName());
    // The row count is the achievement count divided by five, rounded up, with a floor of one. For
    // example, 7 achievements give 1.4, so 2 rows, and 0 achievements give 0, so 1 empty row is
    // still added.
    float achievementAverageCount = (float) userInfo.getAchievements().size() / 5f;
    int lineAchievementCount = Math.max(1, (int) Math.ceil(achievementAverageCount));

    // The count is computed on the io scheduler and delivered on the main thread, where the
    // TextView may be written; on failure the same text shows 0.
    LevelProgressManager.getInstance().getColoredCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableSingleObserver<Integer>() {
              @Override
              public void onSuccess(Integer count) {
                coloredImages.setText(App.getInstance().getString(R.string.colored_pic_pattern, count));
              }

              @Override
              public void onError(Throwable e) {
                coloredImages.setText(App.getInstance().getString(R.string.colored_pic_pattern, 0));
              }
            });

    int padding = App.getInstance().getResources().getDimensionPixelSize(R.dimen.stats_row_padding);
    int iconSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.stats_icon_size);

    List<Achievement> achievements = userInfo.getAchievements();
    // Row i shows indexes i*5 to i*5+4, and the index check leaves the last row short. With 7
    // achievements the second row holds indexes 5 and 6, and centered gravity keeps those two
    // icons in the middle.
    for (int i = 0; i < lineAchievementCount; i++) {
      LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, iconSize);
      rootParams.bottomMargin =
              App.getInstance().getResources().getDimensionPixelSize(R.dimen.stats_icon_bottom_margin);

      LinearLayout row = new LinearLayout(context);
      row.setBackgroundResource(R.drawable.stats_icons_bg);
      row.setPadding(padding, padding, padding, padding);
      row.setGravity(Gravity.CENTER);
      row.setLayoutParams(rootParams);
      achievementsRoot.addView(row);

      for (int j = 0; j < 5; j++) {
        int index = i * 5 + j;
        if (index < achievements.size()) {
          ImageView icon = new ImageView(context);
          LinearLayout.LayoutParams imageParams =
                  new LinearLayout.LayoutParams(iconSize, iconSize);
          icon.setLayoutParams(imageParams);
          // Vertical padding is half the horizontal padding, using integer division: a padding of
          // 9 gives 9 left and right and 4 top and bottom.
          icon.setPadding(padding, padding / 2, padding, padding / 2);
          row.addView(icon);

          Achievement achievement = achievements.get(index);
          RequestCreator creator = Picasso.get().load(achievement.getIcon());
          // Incomplete achievements are cropped to a circle and completed ones load unchanged;
          // this crop is the only visual difference between the two states here.
          if (!achievement.isCompleted()) {
            creator = creator.transform(new CropCircleTransformation());
          }
          creator.into(icon);
        }
      }
    }

    List<AchievementTask> missions = userInfo.getTasks();
    // Same row math as for achievements: 11 missions give ceil(2.2) = 3 rows, and the last row
    // holds one icon.
    int lineMissionsCount = Math.max(1, (int) Math.ceil(missions.size() / 5f));
    for (int i = 0; i < lineMissionsCount; i++) {
      LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, iconSize);
      rootParams.bottomMargin =
              App.getInstance().getResources().getDimensionPixelSize(R.dimen.stats_icon_bottom_margin);

      LinearLayout row = new LinearLayout(context);
      row.setBackgroundResource(R.drawable.stats_icons_bg);
      row.setPadding(padding, padding, padding, padding);
      row.setGravity(Gravity.CENTER);
      row.setLayoutParams(rootParams);
      missionsRoot.addView(row);

      for (int j = 0; j < 5; j++) {
        int index = i * 5 + j;
        if (index < missions.size()) {
          ImageView icon = new ImageView(context);
          LinearLayout.LayoutParams imageParams =
                  new LinearLayout.LayoutParams(iconSize, iconSize);
          icon.setLayoutParams(imageParams);
          icon.setPadding(padding, padding / 2, padding, padding / 2);
          row.addView(icon);

          AchievementTask achievement = missions.get(index);
          RequestCreator creator = Picasso.get().load(achievement.getIcon());

          if (!achievement.isCompleted()) {
            creator = creator.transform(new CropCircleTransformation());
          }
          creator.into(icon);
        }
      }
    }

    List<EventBadge> eventBadges = userInfo.getEventBadges();
    int lineEventBadgesCount = Math.max(1, (int) Math.ceil(eventBadges.size() / 5f));
    for (int i = 0; i < lineEventBadgesCount; i++) {
      LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, iconSize);
      rootParams.bottomMargin =
              App.getInstance().getResources().getDimensionPixelSize(R.dimen.stats_icon_bottom_margin);

      LinearLayout row = new LinearLayout(context);
      row.setBackgroundResource(R.drawable.stats_icons_bg);
      row.setPadding(padding, padding, padding, padding);
      row.setGravity(Gravity.CENTER);
      row.setLayoutParams(rootParams);
      eventBadgesRoot.addView(row);

      for (int j = 0; j < 5; j++) {
        int index = i * 5 + j;
        if (index < eventBadges.size()) {
          ImageView icon = new ImageView(context);
          LinearLayout.LayoutParams imageParams =
                  new LinearLayout.LayoutParams(iconSize, iconSize);
          icon.setLayoutParams(imageParams);
          icon.setPadding(padding, padding / 2, padding, padding / 2);
          row.addView(icon);

          EventBadge eventBadge = eventBadges.get(index);
          // How an event badge looks, including any effect of completion, is left to
          // BadgeImageLoader, which receives the badge id along with its icon.
          BadgeImageLoader.getInstance().loadEventImage(icon, eventBadge.getId(), eventBadge.getIcon(),
                  eventBadge.isCompleted());
        }
      }
    }
    // Unlike the other three containers, this one is hidden when empty, so the single empty row
    // built above is not seen.
    if (eventBadges.isEmpty()) {
      eventBadgesRoot.setVisibility(GONE);
    } else {
      eventBadgesRoot.setVisibility(VISIBLE);
    }

    List<StoryBadge> storyBadges = userInfo.getStoryBadges();
    // Collections.reverse changes the returned list object itself rather than a copy, so the last
    // story badge is shown first.
    Collections.reverse(storyBadges);
    int lineStoryBadgesCount = Math.max(1, (int) Math.ceil(storyBadges.size() / 5f));
    for (int i = 0; i < lineStoryBadgesCount; i++) {
      LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, iconSize);
      rootParams.bottomMargin =
              App.getInstance().getResources().getDimensionPixelSize(R.dimen.stats_icon_bottom_margin);

      LinearLayout row = new LinearLayout(context);
      row.setBackgroundResource(R.drawable.stats_icons_bg);
      row.setPadding(padding, padding, padding, padding);
      row.setGravity(Gravity.CENTER);
      row.setLayoutParams(rootParams);
      storyBadgesRoot.addView(row);

      for (int j = 0; j < 5; j++) {
        int index = i * 5 + j;
        if (index < storyBadges.size()) {
          ImageView icon = new ImageView(context);
          LinearLayout.LayoutParams imageParams =
                  new LinearLayout.LayoutParams(iconSize, iconSize);
          icon.setLayoutParams(imageParams);
          icon.setPadding(padding, padding / 2, padding, padding / 2);
          row.addView(icon);

          StoryBadge storyBadge = storyBadges.get(index);
          // Switching on a String requires a non-null id. Three ids use bundled drawables, cropped
          // to a circle when incomplete as achievements are. Any other id goes to
          // ImageLoader.loadStoryImage with its icon and completion flag.
          switch (storyBadge.getId()) {
            case "story8":
              if (storyBadge.isCompleted()) {
                Picasso.get().load(R.drawable.story_badge_6).into(icon);
              } else {
                Picasso.get().load(R.drawable.story_badge_6).transform(new CropCircleTransformation()).into(
                        icon);
              }
              break;
            case "story7":
              if (storyBadge.isCompleted()) {
                Picasso.get().load(R.drawable.story_badge_2).into(icon);
              } else {
                Picasso.get().load(R.drawable.story_badge_2).transform(new CropCircleTransformation()).into(
                        icon);
              }
              break;
            case "story6":
              if (storyBadge.isCompleted()) {
                Picasso.get().load(R.drawable.story_badge_7).into(icon);
              } else {
                Picasso.get().load(R.drawable.story_badge_7).transform(new CropCircleTransformation()).into(
                        icon);
              }
              break;
            default:
              ImageLoader.getInstance().loadStoryImage(icon, storyBadge.getId(), storyBadge.getIcon(),
                      storyBadge.isCompleted());
          }
        }
      }
    }

    // The key count is read once at construction, so this text does not update while the page
    // stays on screen.
    eventKeys.setText(String.valueOf(AppPreferences.getColoringEventEarnedKeys()));
  }

  @Override
  protected void onDetachedFromWindow() {
    // A dialog still showing is dismissed so it does not outlive the page, and the reference is
    // cleared in either case.
    if (eventKeysDialog != null) {
      if (eventKeysDialog.isShowing()) {
        eventKeysDialog.dismiss();
      }
      eventKeysDialog = null;
    }
    super.onDetachedFromWindow();
  }

  @OnClick(R.id.coloringEventKeys)
  void onEventKeysClick() {
    // With no active event the tap does nothing; otherwise each tap creates and shows a new dialog
    // and keeps it for the detach handler.
    ColoringEvent coloringEvent = DataManager.getInstance().getActiveEvent();
    if (coloringEvent != null) {
      eventKeysDialog = new DialogEventKeysStats(getContext(), coloringEvent);
      eventKeysDialog.show();
    }
  }

  /**
   * The body is empty, but the method is still bound: the binding's long-click listener returns
   * true, so a long press is consumed and no click follows it.
   */
  @OnLongClick(R.id.coloringEventKeys)
  void onEventLongKeysClick() {
  }
}
