/*
 * Creates and wraps one story-secrets promo list item. inflate builds the item layout and passes
 * its root to bind. bind requires five children under a ConstraintLayout root and stores them in
 * final fields. Only the three-argument inflate is offered, so callers always state the parent and
 * whether to attach. If a child is absent, bind stops with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class StorySecretsPromoItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnext;

  @NonNull
  public final FrameLayout goBtn;

  /**
   * A FrameLayout child found by id, separate from the ConstraintLayout root that getRoot returns.
   */
  @NonNull
  public final FrameLayout itemRoot;

  @NonNull
  public final AppCompatTextView itemTitle;

  @NonNull
  public final ImageView storyBg;

  private StorySecretsPromoItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnext,
      @NonNull FrameLayout goBtn, @NonNull FrameLayout itemRoot, @NonNull AppCompatTextView itemTitle,
      @NonNull ImageView storyBg) {
    this.rootView = rootView;
    this.btnext = btnext;
    this.goBtn = goBtn;
    this.itemRoot = itemRoot;
    this.itemTitle = itemTitle;
    this.storyBg = storyBg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorySecretsPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below when asked, and a true
    // flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_list_story_secrets_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorySecretsPromoItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves the absent view's id for the message
    // after the block.
    missingId: {
      id = R.id.btnext;
      TextView btnext = ViewBindings.findChildViewById(rootView, id);
      if (btnext == null) {
        break missingId;
      }

      id = R.id.goBtn;
      FrameLayout goBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBtn == null) {
        break missingId;
      }

      id = R.id.itemRoot;
      FrameLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      AppCompatTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.storyBg;
      ImageView storyBg = ViewBindings.findChildViewById(rootView, id);
      if (storyBg == null) {
        break missingId;
      }

      // The root cast follows all five lookups, so a root of another class throws
      // ClassCastException only once every child is found.
      return new StorySecretsPromoItemBinding((ConstraintLayout) rootView, btnext, goBtn, itemRoot,
          itemTitle, storyBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
