/*
 * Gives typed access to the thirteen views of the layout dialog_story_music_settings, whose root
 * is a RelativeLayout. inflate builds the tree, attaches it to a parent only on request, and
 * passes the root to bind. bind resolves each child by id in a fixed order and returns the
 * binding, or throws a NullPointerException naming the first id it could not find. Both sets of
 * ids looked up here must exist in the layout, for example musicSettingsSwitch and musicSwitch,
 * because each one is a separate required lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.jalsario.premium.coloring.book.R;

public final class StoryMusicSettingsBinding {
  /**
   * Returned by getRoot; bind casts the given view to RelativeLayout when it builds the instance.
   */
  private final RelativeLayout rootView;

  public final ImageView close;

  public final RadioButton defaultRadioBtn;

  public final RadioButton detectiveRadioBtn;

  /**
   * Bound as a view in its own right. The radio buttons are found by id from the root, not from
   * inside this group, so bind does not check that they sit within it.
   */
  public final RadioGroup musicSelector;

  public final ImageView musicSettingsBg;

  public final AppCompatTextView musicSettingsOkBtn;

  public final SwitchCompat musicSettingsSwitch;

  public final AppCompatTextView musicSettingsTitle;

  /**
   * Bound under its own id, separate from close; both views must exist in the layout for bind to
   * succeed.
   */
  public final ImageView closeButton;

  public final RadioButton defaultRadio;

  public final RadioButton detectiveRadio;

  public final SwitchCompat musicSwitch;

  public final AppCompatTextView okButton;

  /**
   * Only bind calls this. The constructor takes four RadioButton, three ImageView, three
   * AppCompatTextView and two SwitchCompat parameters, so two arguments of the same type swapped
   * at the call would still compile.
   */
  private StoryMusicSettingsBinding(RelativeLayout rootView, ImageView close,
      RadioButton defaultRadioBtn, RadioButton detectiveRadioBtn, RadioGroup musicSelector,
      ImageView musicSettingsBg, AppCompatTextView musicSettingsOkBtn,
      SwitchCompat musicSettingsSwitch, AppCompatTextView musicSettingsTitle, ImageView closeButton,
      RadioButton defaultRadio, RadioButton detectiveRadio, SwitchCompat musicSwitch,
      AppCompatTextView okButton) {
    this.rootView = rootView;
    this.close = close;
    this.defaultRadioBtn = defaultRadioBtn;
    this.detectiveRadioBtn = detectiveRadioBtn;
    this.musicSelector = musicSelector;
    this.musicSettingsBg = musicSettingsBg;
    this.musicSettingsOkBtn = musicSettingsOkBtn;
    this.musicSettingsSwitch = musicSettingsSwitch;
    this.musicSettingsTitle = musicSettingsTitle;
    this.closeButton = closeButton;
    this.defaultRadio = defaultRadio;
    this.detectiveRadio = detectiveRadio;
    this.musicSwitch = musicSwitch;
    this.okButton = okButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static StoryMusicSettingsBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static StoryMusicSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root itself. When attachToParent is
    // true, addView below attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_story_music_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoryMusicSettingsBinding bind(View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A lookup that returns null breaks out with id still set to that view's resource id, the only
    // value passed to the error path.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.defaultRadioBtn;
      RadioButton defaultRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (defaultRadioBtn == null) {
        break missingId;
      }

      id = R.id.detectiveRadioBtn;
      RadioButton detectiveRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (detectiveRadioBtn == null) {
        break missingId;
      }

      id = R.id.musicSelector;
      RadioGroup musicSelector = ViewBindings.findChildViewById(rootView, id);
      if (musicSelector == null) {
        break missingId;
      }

      id = R.id.musicSettingsBg;
      ImageView musicSettingsBg = ViewBindings.findChildViewById(rootView, id);
      if (musicSettingsBg == null) {
        break missingId;
      }

      id = R.id.musicSettingsOkBtn;
      AppCompatTextView musicSettingsOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (musicSettingsOkBtn == null) {
        break missingId;
      }

      id = R.id.musicSettingsSwitch;
      // The generic lookup casts to SwitchCompat, so a platform Switch with this id fails with a
      // ClassCastException.
      SwitchCompat musicSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (musicSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.musicSettingsTitle;
      AppCompatTextView musicSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicSettingsTitle == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.defaultRadio;
      RadioButton defaultRadio = ViewBindings.findChildViewById(rootView, id);
      if (defaultRadio == null) {
        break missingId;
      }

      id = R.id.detectiveRadio;
      RadioButton detectiveRadio = ViewBindings.findChildViewById(rootView, id);
      if (detectiveRadio == null) {
        break missingId;
      }

      id = R.id.musicSwitch;
      SwitchCompat musicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (musicSwitch == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the RelativeLayout cast on the root
      // happens only here.
      return new StoryMusicSettingsBinding((RelativeLayout) rootView, close, defaultRadioBtn,
          detectiveRadioBtn, musicSelector, musicSettingsBg, musicSettingsOkBtn,
          musicSettingsSwitch, musicSettingsTitle, closeButton, defaultRadio, detectiveRadio,
          musicSwitch, okButton);
    }
    // For example, if musicSwitch is absent, the eleven lookups before it succeed and id stays
    // R.id.musicSwitch. The message then ends with a name in the form package:id/musicSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
