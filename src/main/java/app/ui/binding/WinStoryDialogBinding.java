/*
 * Binds the win story dialog layout: a FrameLayout root holding a RecyclerView, back and music
 * settings buttons, a TopLayout, and a tutorial container with a hand image and text. The inflate
 * overloads create the tree and pass its root to bind, which checks each child id in order and
 * throws on the first missing one. The root is also exposed as rootFrame, so that field and
 * getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.ui.view.TopLayout;

public final class WinStoryDialogBinding {
  private final FrameLayout rootView;

  public final RecyclerView recyclerView;

  /**
   * rootFrame is not looked up by id; bind fills it with the root view itself.
   */
  public final FrameLayout rootFrame;

  public final ImageView storyBackBtn;

  public final ImageView storyMusicSettingsBtn;

  public final TopLayout topLayout;

  public final FrameLayout tutorialContainer;

  public final ImageView tutorialHand;

  public final AppCompatTextView tutorialText;

  private WinStoryDialogBinding(FrameLayout rootView, RecyclerView recyclerView,
      FrameLayout rootFrame, ImageView storyBackBtn, ImageView storyMusicSettingsBtn,
      TopLayout topLayout, FrameLayout tutorialContainer, ImageView tutorialHand,
      AppCompatTextView tutorialText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rootFrame = rootFrame;
    this.storyBackBtn = storyBackBtn;
    this.storyMusicSettingsBtn = storyMusicSettingsBtn;
    this.topLayout = topLayout;
    this.tutorialContainer = tutorialContainer;
    this.tutorialHand = tutorialHand;
    this.tutorialText = tutorialText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static WinStoryDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WinStoryDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the dialog root; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_win_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WinStoryDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast runs after the recyclerView check but before the remaining lookups, so a root
      // that is not a FrameLayout fails here with a ClassCastException before storyBackBtn and
      // later ids are checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.storyBackBtn;
      ImageView storyBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (storyBackBtn == null) {
        break missingId;
      }

      id = R.id.storyMusicSettingsBtn;
      ImageView storyMusicSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (storyMusicSettingsBtn == null) {
        break missingId;
      }

      id = R.id.topLayout;
      TopLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tutorialContainer;
      FrameLayout tutorialContainer = ViewBindings.findChildViewById(rootView, id);
      if (tutorialContainer == null) {
        break missingId;
      }

      id = R.id.tutorialHand;
      ImageView tutorialHand = ViewBindings.findChildViewById(rootView, id);
      if (tutorialHand == null) {
        break missingId;
      }

      id = R.id.tutorialText;
      AppCompatTextView tutorialText = ViewBindings.findChildViewById(rootView, id);
      if (tutorialText == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts yield the same object
      // that rootFrame holds.
      return new WinStoryDialogBinding((FrameLayout) rootView, recyclerView, rootFrame,
          storyBackBtn, storyMusicSettingsBtn, topLayout, tutorialContainer, tutorialHand,
          tutorialText);
    }
    // id still holds the lookup that failed, for example tutorialHand if every earlier view was
    // found, and getResourceName turns it into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
