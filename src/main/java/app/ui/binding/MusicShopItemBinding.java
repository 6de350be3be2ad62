/*
 * Binds one music shop row, a ConstraintLayout holding a title, play/pause and lock icons, a
 * download icon, a checkbox, a buy button, a progress bar, a guideline and a pattern view. The
 * only inflate takes a parent, inflates the row without attaching, optionally adds it, and then
 * passes the root to bind. bind resolves each child in a fixed order and throws a
 * NullPointerException naming the first missing id, so a returned instance has every field set.
 * layout and the private root are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.jalsario.premium.coloring.book.R;
import androidx.viewbinding.ViewBindings;

public final class MusicShopItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressBar loading;

  /**
   * Filled from the child whose id is musicBuyBtn.
   */
  @NonNull
  public final LinearLayout musicBuyButton;

  @NonNull
  public final ImageView musicBuyIcon;

  @NonNull
  public final TextView musicBuyText;

  @NonNull
  public final CheckBox musicCheckBox;

  /**
   * Filled from the child whose id is musicDownloadBtn.
   */
  @NonNull
  public final ImageView musicDownloadButton;

  @NonNull
  public final Guideline musicGuideline;

  @NonNull
  public final ImageView musicLock;

  @NonNull
  public final AppCompatTextView musicTitle;

  @NonNull
  public final View pattern;

  @NonNull
  public final ImageView playPause;

  private MusicShopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ProgressBar loading,
      @NonNull LinearLayout musicBuyButton, @NonNull ImageView musicBuyIcon,
      @NonNull TextView musicBuyText, @NonNull CheckBox musicCheckBox,
      @NonNull ImageView musicDownloadButton, @NonNull Guideline musicGuideline,
      @NonNull ImageView musicLock, @NonNull AppCompatTextView musicTitle, @NonNull View pattern,
      @NonNull ImageView playPause) {
    this.rootView = rootView;
    this.layout = layout;
    this.loading = loading;
    this.musicBuyButton = musicBuyButton;
    this.musicBuyIcon = musicBuyIcon;
    this.musicBuyText = musicBuyText;
    this.musicCheckBox = musicCheckBox;
    this.musicDownloadButton = musicDownloadButton;
    this.musicGuideline = musicGuideline;
    this.musicLock = musicLock;
    this.musicTitle = musicTitle;
    this.pattern = pattern;
    this.playPause = playPause;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the view is added to it by hand after
    // inflation.
    View root = inflater.inflate(R.layout.music_shop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicShopItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before a missing child could be reported. id is not yet needed because no break comes
      // before its first assignment.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // From here on, each id is stored before its lookup, so a break leaves it naming the child
      // that was absent.
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.musicBuyBtn;
      LinearLayout musicBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (musicBuyButton == null) {
        break missingId;
      }

      id = R.id.musicBuyIcon;
      ImageView musicBuyIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicBuyIcon == null) {
        break missingId;
      }

      id = R.id.musicBuyText;
      TextView musicBuyText = ViewBindings.findChildViewById(rootView, id);
      if (musicBuyText == null) {
        break missingId;
      }

      id = R.id.musicCheckBox;
      CheckBox musicCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (musicCheckBox == null) {
        break missingId;
      }

      id = R.id.musicDownloadBtn;
      ImageView musicDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (musicDownloadButton == null) {
        break missingId;
      }

      id = R.id.musicGuideline;
      Guideline musicGuideline = ViewBindings.findChildViewById(rootView, id);
      if (musicGuideline == null) {
        break missingId;
      }

      id = R.id.musicLock;
      ImageView musicLock = ViewBindings.findChildViewById(rootView, id);
      if (musicLock == null) {
        break missingId;
      }

      id = R.id.musicTitle;
      AppCompatTextView musicTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicTitle == null) {
        break missingId;
      }

      id = R.id.pattern;
      View pattern = ViewBindings.findChildViewById(rootView, id);
      if (pattern == null) {
        break missingId;
      }

      id = R.id.playPause;
      ImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      // Every lookup above returned non-null by this point, which makes the @NonNull fields hold.
      return new MusicShopItemBinding((ConstraintLayout) rootView, layout, loading, musicBuyButton,
          musicBuyIcon, musicBuyText, musicCheckBox, musicDownloadButton, musicGuideline,
          musicLock, musicTitle, pattern, playPause);
    }
    // getResourceName gives the package:type/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
