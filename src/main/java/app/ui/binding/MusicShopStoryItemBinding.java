/*
 * Inflates the music_shop_story_item layout and holds its ConstraintLayout root plus sixteen
 * public view fields: fifteen are looked up by id and one, container, is the root itself. Only the
 * three-argument inflate exists here, so callers always supply a parent argument, which may be
 * null, and an attach flag. bind checks ids in a fixed order and throws on the first missing one,
 * so every field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class MusicShopStoryItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView buyBtn;

  @NonNull
  public final ImageView itemBg;

  /**
   * Refers to the same object as getRoot, not to a child view with its own id.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Filled from the view whose id is loading1, so a missing-view error names loading1 rather than
   * this field name; loadingBar2 likewise comes from loading2.
   */
  @NonNull
  public final ProgressBar loadingBar1;

  @NonNull
  public final ProgressBar loadingBar2;

  @NonNull
  public final AppCompatTextView musicBuyText;

  @NonNull
  public final CheckBox musicCheckBox1;

  @NonNull
  public final CheckBox musicCheckBox2;

  @NonNull
  public final ImageView musicDownloadBtn1;

  @NonNull
  public final ImageView musicDownloadBtn2;

  /**
   * A Guideline is a constraint helper that draws nothing, but bind still requires it by id like
   * the other views.
   */
  @NonNull
  public final Guideline musicGuideline;

  @NonNull
  public final AppCompatTextView musicTitle1;

  @NonNull
  public final AppCompatTextView musicTitle2;

  @NonNull
  public final ImageView playPause1;

  @NonNull
  public final ImageView playPause2;

  @NonNull
  public final AppCompatTextView storyTitle;

  private MusicShopStoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView buyBtn, @NonNull ImageView itemBg,
      @NonNull ConstraintLayout container, @NonNull ProgressBar loadingBar1,
      @NonNull ProgressBar loadingBar2, @NonNull AppCompatTextView musicBuyText,
      @NonNull CheckBox musicCheckBox1, @NonNull CheckBox musicCheckBox2,
      @NonNull ImageView musicDownloadBtn1, @NonNull ImageView musicDownloadBtn2,
      @NonNull Guideline musicGuideline, @NonNull AppCompatTextView musicTitle1,
      @NonNull AppCompatTextView musicTitle2, @NonNull ImageView playPause1,
      @NonNull ImageView playPause2, @NonNull AppCompatTextView storyTitle) {
    this.rootView = rootView;
    this.buyBtn = buyBtn;
    this.itemBg = itemBg;
    this.container = container;
    this.loadingBar1 = loadingBar1;
    this.loadingBar2 = loadingBar2;
    this.musicBuyText = musicBuyText;
    this.musicCheckBox1 = musicCheckBox1;
    this.musicCheckBox2 = musicCheckBox2;
    this.musicDownloadBtn1 = musicDownloadBtn1;
    this.musicDownloadBtn2 = musicDownloadBtn2;
    this.musicGuideline = musicGuideline;
    this.musicTitle1 = musicTitle1;
    this.musicTitle2 = musicTitle2;
    this.playPause1 = playPause1;
    this.playPause2 = playPause2;
    this.storyTitle = storyTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent, if given, only supplies layout params during inflation; the root is added to it
   * afterwards, and only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static MusicShopStoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.music_shop_story_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicShopStoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this labelled block
    // leaves the id of the first absent view for the error message below; if several are missing,
    // only the earliest in this order is reported.
    missingId: {
      id = R.id.buyBtn;
      AppCompatTextView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.itemBg;
      ImageView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup, because findChildViewById searches below
      // the root and would not match the root's own id. This cast runs before the remaining
      // lookups, so a root that is not a ConstraintLayout fails here with ClassCastException even
      // when later views are missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.loading1;
      ProgressBar loadingBar1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar1 == null) {
        break missingId;
      }

      id = R.id.loading2;
      ProgressBar loadingBar2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar2 == null) {
        break missingId;
      }

      id = R.id.musicBuyText;
      AppCompatTextView musicBuyText = ViewBindings.findChildViewById(rootView, id);
      if (musicBuyText == null) {
        break missingId;
      }

      id = R.id.musicCheckBox1;
      CheckBox musicCheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (musicCheckBox1 == null) {
        break missingId;
      }

      id = R.id.musicCheckBox2;
      CheckBox musicCheckBox2 = ViewBindings.findChildViewById(rootView, id);
      if (musicCheckBox2 == null) {
        break missingId;
      }

      id = R.id.musicDownloadBtn1;
      ImageView musicDownloadBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (musicDownloadBtn1 == null) {
        break missingId;
      }

      id = R.id.musicDownloadBtn2;
      ImageView musicDownloadBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (musicDownloadBtn2 == null) {
        break missingId;
      }

      id = R.id.musicGuideline;
      Guideline musicGuideline = ViewBindings.findChildViewById(rootView, id);
      if (musicGuideline == null) {
        break missingId;
      }

      id = R.id.musicTitle1;
      AppCompatTextView musicTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (musicTitle1 == null) {
        break missingId;
      }

      id = R.id.musicTitle2;
      AppCompatTextView musicTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (musicTitle2 == null) {
        break missingId;
      }

      id = R.id.playPause1;
      ImageView playPause1 = ViewBindings.findChildViewById(rootView, id);
      if (playPause1 == null) {
        break missingId;
      }

      id = R.id.playPause2;
      ImageView playPause2 = ViewBindings.findChildViewById(rootView, id);
      if (playPause2 == null) {
        break missingId;
      }

      id = R.id.storyTitle;
      AppCompatTextView storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      return new MusicShopStoryItemBinding((ConstraintLayout) rootView, buyBtn, itemBg, container,
          loadingBar1, loadingBar2, musicBuyText, musicCheckBox1, musicCheckBox2, musicDownloadBtn1,
          musicDownloadBtn2, musicGuideline, musicTitle1, musicTitle2, playPause1, playPause2,
          storyTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message, a name of the
    // form package:id/storyTitle when that view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
