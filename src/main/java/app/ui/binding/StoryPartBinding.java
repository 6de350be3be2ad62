/*
 * Binds a story-part dialog layout whose FrameLayout root is also exposed as storyFrame, alongside
 * begin and close controls, a buy container, a background image and two story text lines. Both
 * inflate forms end in bind, which looks up six children by id and throws on the first missing
 * one. getRoot and storyFrame return the same object, so changes made through either reach the one
 * root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalsario.premium.coloring.book.R;

import androidx.viewbinding.ViewBindings;

public final class StoryPartBinding {
  private final FrameLayout rootView;

  public final LinearLayout beginBtn;

  public final ImageView beginStoryCloseBtn;

  public final LinearLayout buyStoryContainer;

  /**
   * Holds the same reference as rootView; no child lookup backs it.
   */
  public final FrameLayout storyFrame;

  public final ImageView storyBg;

  public final AppCompatTextView storyLine1;

  public final AppCompatTextView storyLine2;

  private StoryPartBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout beginBtn,
      @NonNull ImageView beginStoryCloseBtn, @NonNull LinearLayout buyStoryContainer,
      @NonNull FrameLayout storyFrame, @NonNull ImageView storyBg,
      @NonNull AppCompatTextView storyLine1, @NonNull AppCompatTextView storyLine2) {
    this.rootView = rootView;
    this.beginBtn = beginBtn;
    this.beginStoryCloseBtn = beginStoryCloseBtn;
    this.buyStoryContainer = buyStoryContainer;
    this.storyFrame = storyFrame;
    this.storyBg = storyBg;
    this.storyLine1 = storyLine1;
    this.storyLine2 = storyLine2;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryPartBinding inflate(@NonNull LayoutInflater inflater) {
    // Built without a parent, so the root's layout_ attributes are not applied until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This binding is tied to this one layout resource; another layout can still be bound by
    // calling bind on its root, provided it has a FrameLayout root and the same six ids.
    View root = inflater.inflate(R.layout.dialog_story_part_10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryPartBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.beginBtn;
      LinearLayout beginBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (beginBtn == null) {
        break missingId;
      }

      id = R.id.beginStoryCloseBtn;
      ImageView beginStoryCloseBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (beginStoryCloseBtn == null) {
        break missingId;
      }

      id = R.id.buyStoryContainer;
      LinearLayout buyStoryContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buyStoryContainer == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so it cannot fail as missing, but the cast throws
      // ClassCastException if the root is not a FrameLayout; id is not updated here, so a later
      // missing view still reports its own id.
      FrameLayout storyFrame = (FrameLayout) rootView;

      id = R.id.storyBg;
      ImageView storyBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (storyBg == null) {
        break missingId;
      }

      id = R.id.storyLine1;
      AppCompatTextView storyLine1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (storyLine1 == null) {
        break missingId;
      }

      id = R.id.storyLine2;
      AppCompatTextView storyLine2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (storyLine2 == null) {
        break missingId;
      }

      // storyFrame is passed twice, once as the root and once as the storyFrame field.
      return new StoryPartBinding(storyFrame, beginBtn, beginStoryCloseBtn,
          buyStoryContainer, storyFrame, storyBg, storyLine1, storyLine2);
    }
    // The message names the first missing view, e.g. id/storyLine1 when that text view was absent
    // and the four lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
