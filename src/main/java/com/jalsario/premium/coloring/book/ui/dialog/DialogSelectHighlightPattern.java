/*
 * Lets the user pick a highlight pattern from a horizontal list and shows the chosen pattern in a
 * large preview. The constructor reads the patterns from GameView and selects the one whose id
 * matches the stored preference, falling back to the first. It also warms Picasso's cache with
 * every pattern image, then hands the list, the selection and a callback to PatternAdapter. A pick
 * saves the id to AppPreferences, updates the preview and posts a PatternChangedEvent; the dialog
 * stays open until the close button is tapped.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.game.GameView;
import com.squareup.picasso.Picasso;

import app.adapters.PatternAdapter;

import app.analytics.AppPreferences;

import java.util.List;

import events.PatternChangedEvent;

import areas.HighlightPattern;

import org.greenrobot.eventbus.EventBus;

public class DialogSelectHighlightPattern extends AppCompatDialog {

  @BindView(R.id.patternsRecyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.previewImage)
  ImageView previewImage;

  public DialogSelectHighlightPattern(Context context) {
    super(context, R.style.AppTheme);

    setContentView(R.layout.dialog_select_highlight_pattern);
    ButterKnife.bind(this);

    getWindow().getAttributes().dimAmount = 0.8f;
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    // The list's own size does not depend on its contents, which lets RecyclerView skip a full
    // layout pass when items change.
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);

    List<HighlightPattern> patterns = GameView.getHighlightAreaPatterns();

    // Precondition: patterns must not be empty, or get(0) throws. For example, with patterns 1, 2
    // and 3, a stored id of 3 selects the third, while a stored id of 7 keeps the first.
    HighlightPattern selectedPattern = patterns.get(0);
    int patternId = AppPreferences.getHighlightPatternId();
    for (HighlightPattern pattern : patterns) {
      // fetch() only loads each image into Picasso's cache, so later previews and thumbnails can
      // show without loading it again.
      Picasso.get()
          .load(pattern.getImageResId())
          .fetch();
      // The loop does not stop at a match, so if several patterns share the id, the last one wins.
      if (pattern.getId() == patternId) {
        selectedPattern = pattern;
      }
    }
    updatePreview(selectedPattern);

    // onPatternSelected is the adapter's callback when an item is tapped.
    PatternAdapter adapter = new PatternAdapter(patterns, selectedPattern, this::onPatternSelected);
    recyclerView.setAdapter(adapter);
    // Every animate method returns false and the rest do nothing, so item changes redraw at once
    // with no fade or movement.
    recyclerView.setItemAnimator(new RecyclerView.ItemAnimator() {
      @Override
      public boolean animateAppearance(RecyclerView.ViewHolder holder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
        return false;
      }

      @Override
      public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
        return false;
      }

      @Override
      public boolean animateDisappearance(RecyclerView.ViewHolder holder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
        return false;
      }

      @Override
      public boolean animatePersistence(RecyclerView.ViewHolder holder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
        return false;
      }

      @Override
      public void endAnimation(RecyclerView.ViewHolder holder) {

      }

      @Override
      public void endAnimations() {

      }

      @Override
      public boolean isRunning() {
        return false;
      }

      @Override
      public void runPendingAnimations() {

      }
    });
  }

  private void onPatternSelected(HighlightPattern pattern) {
    // Saved before the event is posted, so listeners that read AppPreferences see the new id.
    AppPreferences.setHighlightPatternId(pattern.getId());
    updatePreview(pattern);
    EventBus.getDefault().post(new PatternChangedEvent());
  }

  private void updatePreview(HighlightPattern pattern) {
    // noFade makes the new preview appear without Picasso's fade-in.
    Picasso.get()
        .load(pattern.getImageResId())
        .noFade()
        .into(previewImage);
  }

  @OnClick
  void onCloseClick() {
    dismiss();
  }
}
