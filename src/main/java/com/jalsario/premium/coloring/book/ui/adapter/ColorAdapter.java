/*
 * Drives the color palette of a coloring screen. It shows ColorItem circles, tracks which color is
 * selected and that color's progress, and updates the list as colors are finished or undone.
 * AppPreferences.isRemoveFinishedColors() switches between two modes: finished colors are either
 * removed from the list or kept and marked done. originalColors keeps the full starting set so an
 * undone color can be put back. setListener must be called before holders are created, because
 * each ColorViewHolder captures the listener at creation. markColorDone and selectFirstUnfinished
 * report selections through that same listener. setSelected records the chosen id and progress
 * pair that binding uses.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.squareup.picasso.Picasso;

import app.analytics.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import palette.ColorItem;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    /**
     * The list passed in is stored as is, not copied, so removals and insertions here also change
     * the caller's list.
     */
    private List<ColorItem> colors;
    /**
     * Shallow copy taken at construction. It holds the same ColorItem objects as colors, so done
     * flags set on those objects show here too.
     */
    private List<ColorItem> originalColors;
    private ColorSelectionListener listener;
    /**
     * Holds a color value matched against ColorItem.getColor(), not a list position. It is 0 until
     * setSelected runs.
     */
    private int selectedId = 0;
    /**
     * first is the amount still left and second the total. updateView shows second - first out of
     * second, so (3, 10) draws 7 of 10.
     */
    private Pair<Integer, Integer> selectedProgress;
    private float colorSize;

    public ColorAdapter(List<ColorItem> colors, float colorSize) {
        this.colors = colors;
        this.originalColors = new ArrayList<>(colors);
        this.colorSize = colorSize;
    }

    private void onSelectionChanged() {
    }

    /**
     * Finds the first item with this color and flags it done. In remove mode the item is taken
     * out, and the item that slid into its index is selected, or the previous one when the last
     * item went. Example: in [A, B, C], finishing C at index 2 leaves size 2, so B at index 1 is
     * selected. If the list becomes empty, the listener is not called. Outside remove mode only
     * the flag changes, and nothing here notifies the RecyclerView.
     */
    public void markColorDone(int colorId) {
        for (int index = 0; index < colors.size(); index++) {
            ColorItem color = colors.get(index);
            if (color.getColor() == colorId) {
                color.setDone(true);
                // in this mode finished colors are removed and the neighbouring one is selected
                if (AppPreferences.isRemoveFinishedColors()) {
                    colors.remove(index);

                    if (colors.size() > index) {
                        listener.onColorSelected(colors.get(index));
                        listener.onColorCompleted(color, colors.get(index));
                    } else if (!colors.isEmpty()) {
                        listener.onColorSelected(colors.get(index - 1));
                        listener.onColorCompleted(color, colors.get(index - 1));
                    }
                    notifyDataSetChanged();
                }
                onSelectionChanged();
                break;
            }
        }
    }

    /**
     * Returns the position of the first item with this color, or -1 when none matches.
     */
    public int indexOfColorId(int colorId) {
        for (ColorItem color : colors) {
            if (color.getColor() == colorId) {
                return colors.indexOf(color);
            }
        }
        return -1;
    }

    public int getSelectedId() {
        return selectedId;
    }

    /**
     * In remove mode finished colors are gone, so an empty list means done. Otherwise every item
     * must be flagged done, and an empty list also counts as all completed.
     */
    public boolean isAllCompleted() {
        if (AppPreferences.isRemoveFinishedColors()) {
            return colors.isEmpty();
        }
        for (ColorItem color : colors) {
            if (!color.isDone()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    /**
     * Always false in remove mode. Otherwise it returns the done flag of the selected color, and
     * true when no item has the selected id, for example before any selection while no color
     * equals 0.
     */
    public boolean isSelectedCompleted() {
        if (AppPreferences.isRemoveFinishedColors()) {
            return false;
        }

        for (ColorItem color : colors) {
            if (color.getColor() == selectedId) {
                return color.isDone();
            }
        }
        return true;
    }

    public boolean isSelectable() {
        return true;
    }

    /**
     * Lowers the remaining count by one, which fills the bar further on the next redraw. It does
     * nothing before setSelected has supplied a pair, and it does not notify the view.
     */
    public void decrementProgress() {
        if (selectedProgress != null) {
            selectedProgress = new Pair<>(selectedProgress.first - 1, selectedProgress.second);
        }
    }

    /**
     * Ascending order by palette number, used to put a restored color back in place.
     */
    private static int compareByNumber(ColorItem item1, ColorItem item2) {
        return item1.getNumber() - item2.getNumber();
    }

    /**
     * Undoes a finished color. If it is the selected one, its remaining count goes back up by one.
     * A color still in the list just loses its done flag. A color that remove mode took out is
     * rebuilt from originalColors and the list is re-sorted by number. An id found in neither list
     * changes nothing. No notify is sent here.
     */
    public void toggleColor(int colorId) {
        if (selectedProgress != null && selectedId == colorId) {
            selectedProgress = new Pair<>(selectedProgress.first + 1, selectedProgress.second);
        }
        ColorItem foundColor = null;
        for (int i = 0; i < colors.size(); i++) {
            ColorItem color = colors.get(i);
            if (color.getColor() == colorId) {
                foundColor = color;
                break;
            }
        }

        if (foundColor == null) {
            // the color was removed from the palette, restore it from the original list
            for (int i = 0; i < originalColors.size(); i++) {
                ColorItem color = originalColors.get(i);
                if (color.getColor() == colorId) {
                    // The entry in originalColors is the same object markColorDone flagged done,
                    // so a new ColorItem is built and given the original's number instead.
                    foundColor = new ColorItem(colorId);
                    foundColor.setNumber(color.getNumber());
                    colors.add(foundColor);
                    Collections.sort(colors, ColorAdapter::compareByNumber);
                    break;
                }
            }
        } else {
            foundColor.setDone(false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // Each bind receives the current selection and progress, so a rebind refreshes both the
        // selected look and the bar.
        holder.bind(selectedId, colors.get(position), selectedProgress);
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_item, parent, false);
        // The holder keeps whatever listener is set at this moment, so setListener has to come
        // first.
        return new ColorViewHolder(view, listener);
    }

    /**
     * Does nothing without a listener or with an empty list. In normal mode it selects the first
     * item not yet done, and nothing when all are done. In remove mode every remaining item is
     * unfinished, so the first one is selected.
     */
    public void selectFirstUnfinished() {
        if (listener != null && colors != null && !colors.isEmpty()) {
            if (!AppPreferences.isRemoveFinishedColors()) {
                for (ColorItem color : colors) {
                    if (color != null && !color.isDone()) {
                        listener.onColorSelected(color);
                        return;
                    }
                }
            } else {
                listener.onColorSelected(colors.get(0));
            }
        }
    }

    public void setListener(ColorSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the position of the previous selection before selectedId is overwritten, and
     * notifies that position. When the old id is not in the list, position 0 is notified.
     */
    public void setSelected(int colorId, Pair<Integer, Integer> selectedProgress) {
        int index = 0;
        for (ColorItem color : colors) {
            if (selectedId == color.getColor()) {
                index = colors.indexOf(color);
                break;
            }
        }
        this.selectedId = colorId;
        this.selectedProgress = selectedProgress;
        notifyItemChanged(index);
    }

    /**
     * onColorCompleted receives the color just finished and the color selected in its place.
     */
    public interface ColorSelectionListener {
        void onColorSelected(ColorItem color);

        void onColorCompleted(ColorItem completedColor, ColorItem currentColor);
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        /**
         * Read once from resources when the class is first loaded, which needs App's instance to
         * exist by then. reducedSize is 80% of it, so 100 px becomes 80.
         */
        private static final int fullSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.color_item_size);
        private static final int reducedSize = (int) (fullSize * 0.8f);

        @BindView(R.id.colorBackground)
        ImageView colorBackground;
        @BindView(R.id.colorNumber)
        TextView colorNumber;
        @BindView(R.id.colorContainer)
        View colorContainer;
        @BindView(R.id.colorProgress)
        ProgressBar colorProgressBar;
        public ColorItem color;
        private ColorSelectionListener listener;

        public ColorViewHolder(View itemView, ColorSelectionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            // Reports the item stored in the color field at click time, which bind keeps up to
            // date as the holder is reused.
            itemView.setOnClickListener(view -> listener.onColorSelected(color));
        }

        /**
         * Casts to FrameLayout.LayoutParams, so colorContainer must sit in a FrameLayout. All
         * margins are replaced, leaving only the bottom one.
         */
        public void setBottomMargin(int bottom) {
            ViewGroup.MarginLayoutParams params = (FrameLayout.LayoutParams) colorContainer.getLayoutParams();
            params.setMargins(0, 0, 0, bottom);
            colorContainer.setLayoutParams(params);
        }

        public void bind(int selectedId, ColorItem color, Pair<Integer, Integer> progress) {
            this.color = color;
            this.colorNumber.setText(String.valueOf(color.getNumber()));
            // dark number on light colors, white number on dark colors
            if (ColorUtils.calculateLuminance(color.getColor()) > 0.5) {
                this.colorNumber.setTextColor(Color.parseColor("#722776"));
            } else {
                this.colorNumber.setTextColor(Color.parseColor("#FFFFFF"));
            }
            // The swatch's background must be a GradientDrawable, since its fill is recolored in
            // place.
            GradientDrawable colorDrawable = (GradientDrawable) this.colorBackground.getBackground();
            colorDrawable.setColor(color.getColor());
            updateView(selectedId, progress);
        }

        /**
         * Passes this item's own color as the selected id, so updateView takes the selected
         * branch. A null progress leaves the bar's current values unchanged.
         */
        public void refreshIfSelected(int selectedColorId) {
            if (selectedColorId == this.color.getColor()) {
                updateView(this.color.getColor(), null);
            }
        }

        /**
         * Picks one of three looks, and the done check wins over selection. Done: reduced size,
         * check mark, disabled, white fill, and a tint in the item's color unless its luminance is
         * above 0.9. Selected: full size, selection ring, number and progress bar shown. Any
         * other: reduced size with a shadow ring.
         */
        public void updateView(int selectedId, Pair<Integer, Integer> progress) {
            int size;
            int shape;
            int color;

            if (this.color.isDone()) {
                size = reducedSize;
                shape = R.drawable.check_mark;
                this.itemView.setEnabled(false);
                this.colorNumber.setVisibility(View.INVISIBLE);
                this.colorProgressBar.setVisibility(View.INVISIBLE);
                if (ColorUtils.calculateLuminance(this.color.getColor()) > 0.9f) {
                    this.colorBackground.clearColorFilter();
                } else {
                    this.colorBackground.setColorFilter(this.color.getColor());
                }
                color = Color.WHITE;
            } else if (selectedId == this.color.getColor()) {
                size = fullSize;
                shape = R.drawable.selected_color;
                this.itemView.setEnabled(true);
                this.colorNumber.setVisibility(View.VISIBLE);
                this.colorProgressBar.setVisibility(View.VISIBLE);
                color = this.color.getColor();
                this.colorBackground.clearColorFilter();
                // Example: a progress pair of (3, 10) sets the max to 10 and the progress to 7.
                if (progress != null) {
                    colorProgressBar.setMax(progress.second);
                    colorProgressBar.setProgress(progress.second - progress.first);
                }
            } else {
                size = reducedSize;
                shape = R.drawable.shadow_on_color_circle;
                this.itemView.setEnabled(true);
                this.colorNumber.setVisibility(View.VISIBLE);
                color = this.color.getColor();
                this.colorBackground.clearColorFilter();
                this.colorProgressBar.setVisibility(View.INVISIBLE);
            }
            ViewGroup.LayoutParams params = this.colorBackground.getLayoutParams();
            params.width = size;
            params.height = size;
            this.colorBackground.setLayoutParams(params);
            // The shape image is loaded into the ImageView's foreground, while its
            // GradientDrawable background carries the fill color chosen above.
            Picasso.get().load(shape).into(this.colorBackground);
            GradientDrawable colorDrawable = (GradientDrawable) this.colorBackground.getBackground();
            colorDrawable.setColor(color);
        }
    }
}
