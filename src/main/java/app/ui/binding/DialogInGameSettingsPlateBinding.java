/*
 * Inflates or wraps the in-game settings plate layout and exposes its views as final fields, so
 * callers can reach them without repeated lookups. Both inflate overloads end in bind. bind looks
 * up each required view in a fixed order, casts the root to FrameLayout and passes everything to
 * the private constructor. A missing view stops the lookup at that point and becomes a
 * NullPointerException naming that view's resource, so a returned binding holds every field
 * non-null. The object keeps no other state and is ready as soon as a factory method returns.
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
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class DialogInGameSettingsPlateBinding {
  /**
   * This is the root of the bound tree and is returned by getRoot; bind sets it to the same object
   * as rootFrame.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * This is the same FrameLayout instance as rootView, not a separate child lookup, because bind
   * passes the cast root for both parameters.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FrameLayout fakeClickArea2;

  @NonNull
  public final ImageView highlightAreasIcon;

  @NonNull
  public final LinearLayout highlightAreasLayout;

  @NonNull
  public final ImageView highlightAreasPatternIcon;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final TextView musicLabel;

  @NonNull
  public final LinearLayout musicLayout;

  @NonNull
  public final TextView quitNoBtn;

  @NonNull
  public final AppCompatTextView quitYesBtn;

  @NonNull
  public final ImageView removeFinishedColorsIcon;

  @NonNull
  public final LinearLayout removeFinishedColorsLayout;

  @NonNull
  public final ImageView soundsIcon;

  @NonNull
  public final LinearLayout soundsLayout;

  @NonNull
  public final ImageView tapSoundIcon;

  @NonNull
  public final LinearLayout tapSoundLayout;

  /**
   * The constructor stores the views as given and does no checks; bind has already confirmed each
   * one is non-null.
   */
  private DialogInGameSettingsPlateBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull FrameLayout rootFrame, @NonNull FrameLayout fakeClickArea2,
      @NonNull ImageView highlightAreasIcon, @NonNull LinearLayout highlightAreasLayout,
      @NonNull ImageView highlightAreasPatternIcon, @NonNull ImageView musicIcon,
      @NonNull TextView musicLabel, @NonNull LinearLayout musicLayout, @NonNull TextView quitNoBtn,
      @NonNull AppCompatTextView quitYesBtn, @NonNull ImageView removeFinishedColorsIcon,
      @NonNull LinearLayout removeFinishedColorsLayout, @NonNull ImageView soundsIcon,
      @NonNull LinearLayout soundsLayout, @NonNull ImageView tapSoundIcon,
      @NonNull LinearLayout tapSoundLayout) {
    this.rootView = rootView;
    this.close = close;
    this.rootFrame = rootFrame;
    this.fakeClickArea2 = fakeClickArea2;
    this.highlightAreasIcon = highlightAreasIcon;
    this.highlightAreasLayout = highlightAreasLayout;
    this.highlightAreasPatternIcon = highlightAreasPatternIcon;
    this.musicIcon = musicIcon;
    this.musicLabel = musicLabel;
    this.musicLayout = musicLayout;
    this.quitNoBtn = quitNoBtn;
    this.quitYesBtn = quitYesBtn;
    this.removeFinishedColorsIcon = removeFinishedColorsIcon;
    this.removeFinishedColorsLayout = removeFinishedColorsLayout;
    this.soundsIcon = soundsIcon;
    this.soundsLayout = soundsLayout;
    this.tapSoundIcon = tapSoundIcon;
    this.tapSoundLayout = tapSoundLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInGameSettingsPlateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated on its own and is not attached, so the caller must add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInGameSettingsPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when attaching is requested. The parent
    // then only supplies the root's layout parameters, and the add happens on the next lines under
    // the caller's flag.
    View root = inflater.inflate(R.layout.dialog_in_game_settings_plate, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so a null parent with attachToParent true throws a
      // NullPointerException, while a null parent with false is allowed.
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogInGameSettingsPlateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that cannot be found.
    int id;
    // Each lookup writes its id into id before its null check, so after a break id names exactly
    // the view that failed. For example, if close and fakeClickArea2 are found but
    // highlightAreasIcon is not, id holds R.id.highlightAreasIcon and the message ends with that
    // resource's name.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The cast comes after the close lookup. A root that is not a FrameLayout but lacks close
      // reports the missing id, while one that does have close fails here with a
      // ClassCastException.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.fakeClickArea2;
      FrameLayout fakeClickArea2 = ViewBindings.findChildViewById(rootView, id);
      if (fakeClickArea2 == null) {
        break missingId;
      }

      id = R.id.highlightAreasIcon;
      ImageView highlightAreasIcon = ViewBindings.findChildViewById(rootView, id);
      if (highlightAreasIcon == null) {
        break missingId;
      }

      id = R.id.highlightAreasLayout;
      LinearLayout highlightAreasLayout = ViewBindings.findChildViewById(rootView, id);
      if (highlightAreasLayout == null) {
        break missingId;
      }

      id = R.id.highlightAreasPatternIcon;
      ImageView highlightAreasPatternIcon = ViewBindings.findChildViewById(rootView, id);
      if (highlightAreasPatternIcon == null) {
        break missingId;
      }

      id = R.id.musicIcon;
      ImageView musicIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.musicLabel;
      TextView musicLabel = ViewBindings.findChildViewById(rootView, id);
      if (musicLabel == null) {
        break missingId;
      }

      id = R.id.musicLayout;
      LinearLayout musicLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicLayout == null) {
        break missingId;
      }

      id = R.id.quitNoBtn;
      TextView quitNoBtn = ViewBindings.findChildViewById(rootView, id);
      if (quitNoBtn == null) {
        break missingId;
      }

      id = R.id.quitYesBtn;
      AppCompatTextView quitYesBtn = ViewBindings.findChildViewById(rootView, id);
      if (quitYesBtn == null) {
        break missingId;
      }

      id = R.id.removeFinishedColorsIcon;
      ImageView removeFinishedColorsIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeFinishedColorsIcon == null) {
        break missingId;
      }

      id = R.id.removeFinishedColorsLayout;
      LinearLayout removeFinishedColorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeFinishedColorsLayout == null) {
        break missingId;
      }

      id = R.id.soundsIcon;
      ImageView soundsIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundsIcon == null) {
        break missingId;
      }

      id = R.id.soundsLayout;
      LinearLayout soundsLayout = ViewBindings.findChildViewById(rootView, id);
      if (soundsLayout == null) {
        break missingId;
      }

      id = R.id.tapSoundIcon;
      ImageView tapSoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (tapSoundIcon == null) {
        break missingId;
      }

      id = R.id.tapSoundLayout;
      LinearLayout tapSoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (tapSoundLayout == null) {
        break missingId;
      }

      // rootFrame fills both the rootView and the rootFrame parameters.
      return new DialogInGameSettingsPlateBinding(rootFrame, close, rootFrame, fakeClickArea2,
          highlightAreasIcon, highlightAreasLayout, highlightAreasPatternIcon, musicIcon, musicLabel,
          musicLayout, quitNoBtn, quitYesBtn, removeFinishedColorsIcon, removeFinishedColorsLayout,
          soundsIcon, soundsLayout, tapSoundIcon, tapSoundLayout);
    }
    // This is reached only through a break; getResourceName turns the numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
