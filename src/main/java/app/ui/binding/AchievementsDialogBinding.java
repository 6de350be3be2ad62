/*
 * Holds the views of the achievements dialog. inflate builds the dialog layout and passes its root
 * to bind. bind looks up eleven required children by id and stores them, with the ConstraintLayout
 * root, in final fields; callers read the views through those fields and the root through getRoot.
 * If any required child is absent, bind throws a NullPointerException naming that id, so a
 * returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

public final class AchievementsDialogBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type; a root of any other class
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout achievementsDot;

  @NonNull
  public final TextView achievementsDotCount;

  @NonNull
  public final ImageView achievementsHand;

  @NonNull
  public final RecyclerView achievementsRecyclerView;

  // The same view as the root.
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView achievementsTab;

  @NonNull
  public final FrameLayout tasksDot;

  @NonNull
  public final TextView tasksDotCount;

  @NonNull
  public final RecyclerView tasksRecyclerView;

  @NonNull
  public final AppCompatTextView tasksTab;

  @NonNull
  public final TopLayout topLayout;

  @NonNull
  public final LinearLayout achievementsLayout;

  /**
   * Private, so instances come only from bind, which has already checked each required view. The
   * arguments are positional and several share a type, so the call in bind must keep this order,
   * or views land in the wrong fields with no error.
   */
  private AchievementsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout achievementsDot, @NonNull TextView achievementsDotCount,
      @NonNull ImageView achievementsHand, @NonNull RecyclerView achievementsRecyclerView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView achievementsTab, @NonNull FrameLayout tasksDot,
      @NonNull TextView tasksDotCount, @NonNull RecyclerView tasksRecyclerView,
      @NonNull AppCompatTextView tasksTab, @NonNull TopLayout topLayout,
      @NonNull LinearLayout achievementsLayout) {
    this.rootView = rootView;
    this.achievementsDot = achievementsDot;
    this.achievementsDotCount = achievementsDotCount;
    this.achievementsHand = achievementsHand;
    this.achievementsRecyclerView = achievementsRecyclerView;
    this.rootLayout = rootLayout;
    this.achievementsTab = achievementsTab;
    this.tasksDot = tasksDot;
    this.tasksDotCount = tasksDotCount;
    this.tasksRecyclerView = tasksRecyclerView;
    this.tasksTab = tasksTab;
    this.topLayout = topLayout;
    this.achievementsLayout = achievementsLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and its layout params are not resolved against
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent is passed only so the root's layout params
    // suit it, and attaching is done below when asked. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_achievements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementsDialogBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so after a break it still holds the id of the view that
    // was not found.
    int id;
    // A break leaves this labeled block, skips the constructor and falls through to the error
    // path; reaching the return means every required view was found.
    missingId: {
      id = R.id.achievementsDot;
      // The lookup searches only the root's descendants and casts the result to the declared type,
      // so a view with this id but another class throws ClassCastException here.
      FrameLayout achievementsDot = ViewBindings.findChildViewById(rootView, id);
      if (achievementsDot == null) {
        break missingId;
      }

      id = R.id.achievementsDotCount;
      TextView achievementsDotCount = ViewBindings.findChildViewById(rootView, id);
      if (achievementsDotCount == null) {
        break missingId;
      }

      id = R.id.achievementsHand;
      ImageView achievementsHand = ViewBindings.findChildViewById(rootView, id);
      if (achievementsHand == null) {
        break missingId;
      }

      id = R.id.achievementsRecyclerView;
      RecyclerView achievementsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (achievementsRecyclerView == null) {
        break missingId;
      }

      // The root is cast rather than looked up because the child search never returns the root
      // itself. This cast runs before the remaining lookups, so a root of the wrong class throws
      // ClassCastException even when later ids are also absent.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.achievementsTab;
      AppCompatTextView achievementsTab = ViewBindings.findChildViewById(rootView, id);
      if (achievementsTab == null) {
        break missingId;
      }

      id = R.id.tasksDot;
      FrameLayout tasksDot = ViewBindings.findChildViewById(rootView, id);
      if (tasksDot == null) {
        break missingId;
      }

      id = R.id.tasksDotCount;
      TextView tasksDotCount = ViewBindings.findChildViewById(rootView, id);
      if (tasksDotCount == null) {
        break missingId;
      }

      id = R.id.tasksRecyclerView;
      RecyclerView tasksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tasksRecyclerView == null) {
        break missingId;
      }

      id = R.id.tasksTab;
      AppCompatTextView tasksTab = ViewBindings.findChildViewById(rootView, id);
      if (tasksTab == null) {
        break missingId;
      }

      id = R.id.topLayout;
      TopLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.achievementsLayout;
      LinearLayout achievementsLayout = ViewBindings.findChildViewById(rootView, id);
      if (achievementsLayout == null) {
        break missingId;
      }

      // rootLayout is passed twice, once as the private root and once as the public rootLayout
      // field.
      return new AchievementsDialogBinding(rootLayout, achievementsDot,
          achievementsDotCount, achievementsHand, achievementsRecyclerView, rootLayout,
          achievementsTab, tasksDot, tasksDotCount, tasksRecyclerView, tasksTab, topLayout,
          achievementsLayout);
    }
    // Example: if tasksDot is the first absent view, id was last set to the tasksDot id, so the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
