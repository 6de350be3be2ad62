/*
 * Binds the my stats fragment layout to typed fields. These cover the user's icon, name and
 * profile background, a colored-images counter, an event keys text, and root and title pairs for
 * the achievements, event badges, missions and story badges sections, plus a user stats root.
 * inflate creates the layout detached, optionally adds it to a parent, and passes the root to
 * bind. bind resolves fourteen children by id in a fixed order, throws on the first absent one,
 * and keeps the FrameLayout root in a private field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class MyStatsFragmentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout achievementsRoot;

  @NonNull
  public final TextView achievementsTitle;

  /**
   * Declared as AppCompatTextView, unlike the plain TextView titles, so the layout must hold a
   * matching view type at this id.
   */
  @NonNull
  public final AppCompatTextView coloredImages;

  @NonNull
  public final TextView coloringEventKeys;

  @NonNull
  public final LinearLayout eventBadgesRoot;

  @NonNull
  public final TextView eventBadgesTitle;

  @NonNull
  public final LinearLayout missionsRoot;

  @NonNull
  public final TextView missionsTitle;

  @NonNull
  public final RelativeLayout profileBg;

  @NonNull
  public final LinearLayout storyBadgesRoot;

  @NonNull
  public final TextView storyBadgesTitle;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LinearLayout userStatsRoot;

  private MyStatsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout achievementsRoot, @NonNull TextView achievementsTitle,
      @NonNull AppCompatTextView coloredImages, @NonNull TextView coloringEventKeys,
      @NonNull LinearLayout eventBadgesRoot, @NonNull TextView eventBadgesTitle,
      @NonNull LinearLayout missionsRoot, @NonNull TextView missionsTitle,
      @NonNull RelativeLayout profileBg, @NonNull LinearLayout storyBadgesRoot,
      @NonNull TextView storyBadgesTitle, @NonNull ImageView userIcon, @NonNull TextView userName,
      @NonNull LinearLayout userStatsRoot) {
    this.rootView = rootView;
    this.achievementsRoot = achievementsRoot;
    this.achievementsTitle = achievementsTitle;
    this.coloredImages = coloredImages;
    this.coloringEventKeys = coloringEventKeys;
    this.eventBadgesRoot = eventBadgesRoot;
    this.eventBadgesTitle = eventBadgesTitle;
    this.missionsRoot = missionsRoot;
    this.missionsTitle = missionsTitle;
    this.profileBg = profileBg;
    this.storyBadgesRoot = storyBadgesRoot;
    this.storyBadgesTitle = storyBadgesTitle;
    this.userIcon = userIcon;
    this.userName = userName;
    this.userStatsRoot = userStatsRoot;
  }

  @NonNull
  public static MyStatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so the returned view is the layout
    // root that bind expects; a given parent still provides layout params.
    View root = inflater.inflate(R.layout.fragment_my_stats, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyStatsFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Each step sets id first and then searches below rootView; a null result breaks out of this
    // block with id naming the missing child.
    missingId: {
      // The lookups run in this order, which decides which view is reported when several are
      // absent.
      id = R.id.achievementsRoot;
      LinearLayout achievementsRoot = ViewBindings.findChildViewById(rootView, id);
      if (achievementsRoot == null) {
        break missingId;
      }

      id = R.id.achievementsTitle;
      TextView achievementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (achievementsTitle == null) {
        break missingId;
      }

      id = R.id.coloredImages;
      AppCompatTextView coloredImages = ViewBindings.findChildViewById(rootView, id);
      if (coloredImages == null) {
        break missingId;
      }

      id = R.id.coloringEventKeys;
      TextView coloringEventKeys = ViewBindings.findChildViewById(rootView, id);
      if (coloringEventKeys == null) {
        break missingId;
      }

      id = R.id.eventBadgesRoot;
      LinearLayout eventBadgesRoot = ViewBindings.findChildViewById(rootView, id);
      if (eventBadgesRoot == null) {
        break missingId;
      }

      id = R.id.eventBadgesTitle;
      TextView eventBadgesTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventBadgesTitle == null) {
        break missingId;
      }

      id = R.id.missionsRoot;
      LinearLayout missionsRoot = ViewBindings.findChildViewById(rootView, id);
      if (missionsRoot == null) {
        break missingId;
      }

      id = R.id.missionsTitle;
      TextView missionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (missionsTitle == null) {
        break missingId;
      }

      id = R.id.profileBg;
      // profileBg must be a RelativeLayout in the layout; a different view type here throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout profileBg = ViewBindings.findChildViewById(rootView, id);
      if (profileBg == null) {
        break missingId;
      }

      id = R.id.storyBadgesRoot;
      LinearLayout storyBadgesRoot = ViewBindings.findChildViewById(rootView, id);
      if (storyBadgesRoot == null) {
        break missingId;
      }

      id = R.id.storyBadgesTitle;
      TextView storyBadgesTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyBadgesTitle == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userStatsRoot;
      LinearLayout userStatsRoot = ViewBindings.findChildViewById(rootView, id);
      if (userStatsRoot == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all fourteen lookups succeed, so missing
      // children are reported before a wrong root type.
      return new MyStatsFragmentBinding((FrameLayout) rootView, achievementsRoot, achievementsTitle,
          coloredImages, coloringEventKeys, eventBadgesRoot, eventBadgesTitle, missionsRoot,
          missionsTitle, profileBg, storyBadgesRoot, storyBadgesTitle, userIcon, userName,
          userStatsRoot);
    }
    // Example: if missionsRoot and userName are both absent, the block breaks at missionsRoot, so
    // only id/missionsRoot appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
