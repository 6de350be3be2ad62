/*
 * Shows the palette of a coloring picture as a list of color swatches and tracks which color is
 * selected, which are finished and how much of the selected one is left. Each ViewState carries a
 * color int (getIndex), a count shown as the swatch number, and a visible flag that this adapter
 * sets when the color is finished. The host calls setSelected with the current color and a
 * (remaining, total) pair, calls decrementProgress and restoreColor as regions are filled or
 * undone, and calls completeColor when a color is done. Selections go back out through
 * ColorListener. When AppPreferences says finished colors are removed, finished entries leave the
 * list and restoreColor rebuilds them from a snapshot.
 */
package app.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import areas.ViewState;

import app.analytics.AppPreferences;
import app.ui.binding.ColorItemBinding;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    /**
     * The caller's own list, stored without copying, so the entries that completeColor removes and
     * restoreColor adds also change the caller's list.
     */
    private List<ViewState> items;
    /**
     * Snapshot of the starting palette, taken in the constructor; restoreColor looks up a removed
     * color here to rebuild it with its original count.
     */
    private List<ViewState> allItems;
    /**
     * Color int of the selected swatch, compared against ViewState.getIndex; it stays 0 until
     * setSelected is first called.
     */
    private int selectedId = 0;
    /**
     * Holds (remaining, total) for the selected color. The bar shows total minus remaining, so (3,
     * 10) draws 7 of 10. It stays null until setSelected passes one.
     */
    private Pair<Integer, Integer> progress;
    /**
     * May be null; selectNext checks for that, while completeColor and holder clicks call it
     * directly.
     */
    private ColorListener listener;

    public ColorAdapter(List<ViewState> items) {
        this.items = items;
        allItems = new ArrayList<>(items);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder keeps the listener that is current when it is created, so a later setListener
        // call doesn't reach holders that already exist.
        return new ColorViewHolder(ColorItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false), listener);
    }


    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // Each bind passes the adapter-wide selection and progress, so a row draws as selected
        // only when its color equals selectedId.
        holder.bind(selectedId, items.get(position), progress);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void selectNext() {
        if (listener == null || items == null || items.isEmpty()) {
            return;
        }
        // pick the first color that is not finished yet
        if (AppPreferences.isRemoveFinishedColors()) {
            listener.onColorSelected(items.get(0));
        } else {
            // Here finished entries stay, flagged by isVisible() being true, and are skipped; if
            // every entry is finished, nothing is selected.
            for (ViewState color : items) {
                if (color != null && !color.isVisible()) {
                    listener.onColorSelected(color);
                    return;
                }
            }
        }
    }


    public boolean isSelectable() {
        return true;
    }


    public interface ColorListener {
        void onColorSelected(ViewState color);

        void onColorChanged(ViewState oldColor, ViewState selectedColor);
    }

    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the row of the color selected before this call using the old selectedId, then stores
     * the new color and progress and redraws only that row. If the old color matches no entry, row
     * 0 is redrawn.
     */
    public void setSelected(int currentColor, Pair<Integer, Integer> progress) {
        int position = 0;
        for (ViewState color : items) {
            if (selectedId == color.getIndex()) {
                position = items.indexOf(color);
                break;
            }
        }
        this.selectedId = currentColor;
        this.progress = progress;
        notifyItemChanged(position);
    }

    /**
     * Counts one more region of the selected color as filled by lowering remaining; total stays.
     * No redraw is requested here, so the bar changes on the next bind or setSelected.
     */
    public void decrementProgress() {
        if (progress != null) {
            progress = new Pair<>(progress.first - 1, progress.second);
        }
    }

    /**
     * Undoes a fill of the given color. If it is the selected color it gets one region back in its
     * remaining count; then it is either marked unfinished again or, when removal took it out of
     * the list, rebuilt. Rows aren't notified here.
     */
    public void restoreColor(int color) {
        if (progress != null && color == selectedId) {
            progress = new Pair<>(progress.first + 1, progress.second);
        }

        ViewState colorItem = null;
        for (ViewState item : items) {
            if (item.getIndex() == color) {
                colorItem = item;
                break;
            }
        }

        // No match in the list means the color was removed on completion. A fresh ViewState with
        // the snapshot's count is added, and the list is re-sorted so it lands among the others in
        // ascending count order.
        if (colorItem == null) {
            for (ViewState colorItem2 : allItems) {
                if (colorItem2.getIndex() == color) {
                    ViewState newColor = new ViewState(color);
                    newColor.setCount(colorItem2.getCount());
                    items.add(newColor);
                    Collections.sort(items, (o1, o2) -> compareByNumber(o1, o2));
                    return;
                }
            }
        } else {
            // The color is still listed, so only its finished flag is cleared.
            colorItem.setVisible(false);
        }

    }

    /**
     * Sorts ascending by count: counts 3 and 7 give -4, so the entry with 3 comes first.
     */
    private static int compareByNumber(ViewState o1, ViewState o2) {
        return o1.getCount() - o2.getCount();
    }

    /**
     * With removal on, an empty list means every color was finished; otherwise every entry's
     * finished flag must be set.
     */
    public boolean isAllCompleted() {
        if (AppPreferences.isRemoveFinishedColors()) {
            return items.isEmpty();
        } else {
            for (ViewState color : items) {
                if (!color.isVisible()) return false;
            }
            return true;
        }
    }

    /**
     * With removal on this always answers false. Otherwise it returns the selected entry's
     * finished flag, or true when selectedId matches no entry.
     */
    public boolean isSelectedCompleted() {
        if (AppPreferences.isRemoveFinishedColors()) {
            return false;
        } else {
            for (ViewState color: items) {
                if (color.getIndex() == selectedId) return color.isVisible();
            }
            return true;
        }
    }

    public int getSelectedId() {
        return selectedId;
    }

    /**
     * Returns the position of the entry with this color int, or -1 when none matches, for example
     * after that entry was removed on completion.
     */
    public int indexOfColor(int colorIndex) {
        for (ViewState item : items) {
            if (item.getIndex() == colorIndex) {
                return items.indexOf(item);
            }
        }
        return -1;
    }

    // Marks the color as finished; when finished colors are removed, the neighbouring color gets selected.
    public void completeColor(int colorIndex) {
        for (int i = 0; i < items.size(); i++) {
            ViewState colorItem = items.get(i);
            if (colorItem.getIndex() == colorIndex) {
                // Sets the finished flag. With removal off, no redraw is requested here, so the
                // row changes only when it is next bound or refreshed.
                colorItem.setVisible(true);
                if (AppPreferences.isRemoveFinishedColors()) {
                    // After the removal, the next color slides into index i and becomes the new
                    // selection; the listener gets onColorSelected, then onColorChanged with the
                    // finished entry and the new one.
                    items.remove(i);
                    if (items.size() > i) {
                        // listener is dereferenced without a null check on this path, so
                        // setListener must have been called before any color completes with
                        // removal on.
                        listener.onColorSelected(items.get(i));
                        listener.onColorChanged(colorItem, items.get(i));
                    } else if (!items.isEmpty()) {
                        // The finished color was last, so the one before it is selected. Example:
                        // finishing C in [A, B, C] leaves size 2, so i becomes 1 and B is
                        // selected. If this removal empties the list, nothing is selected.
                        i--;
                        listener.onColorSelected(items.get(i));
                        listener.onColorChanged(colorItem, items.get(i));
                    }
                    // Positions have shifted, so the whole list is redrawn.
                    notifyDataSetChanged();
                }
                onSelectionChanged();
                return;
            }
        }
    }

    /**
     * Draws one swatch and forwards its clicks; the color field is set on every bind, and that is
     * the entry a click reports.
     */
    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        private final ColorItemBinding binding;
        private final ColorListener listener;

        public ViewState color;
        /**
         * Static, so it is read once from the App resources when the class loads; unselected and
         * finished swatches use 80% of it, so 50 px gives 40 px.
         */
        private static final int colorItemSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.color_item_size);
        private static final int unselectedSize = (int) (colorItemSize * 0.8f);

        public ColorViewHolder(ColorItemBinding binding, ColorListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
            // The click reports whichever color was bound last, through the listener passed to the
            // constructor.
            this.itemView.setOnClickListener(v -> listener.onColorSelected(color));
        }

        /**
         * Works only if colorContainer sits in a FrameLayout, because its layout params are cast
         * to that type.
         */
        public void setBottomMargin(int margin) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.colorContainer.getLayoutParams();
            params.setMargins(0, 0, 0, margin);
            binding.colorContainer.setLayoutParams(params);
        }

        public void bind(int currentColor, ViewState viewState, Pair<Integer, Integer> progress) {
            this.color = viewState;
            binding.colorNumber.setText(String.valueOf(viewState.getCount()));
            // The color int is also the swatch color: light colors (luminance above 0.5) get the
            // fixed non-white text color and darker ones get white, so the number stays readable.
            if (ColorUtils.calculateLuminance(viewState.getIndex()) > 0.5) {
                binding.colorNumber.setTextColor(Color.parseColor("#722776"));
            } else {
                binding.colorNumber.setTextColor(Color.parseColor("#FFFFFF"));
            }

            GradientDrawable drawable = (GradientDrawable) binding.colorBackground.getBackground();
            drawable.setColor(viewState.getIndex());
            updateState(currentColor, progress);

        }

        /**
         * Passing the row's own color as the current color makes an unfinished row draw as
         * selected; null progress keeps the bar's previous max and value.
         */
        public void refreshIfSelected(int colorIndex) {
            if (colorIndex == color.getIndex()) {
                updateState(color.getIndex(), null);
            }
        }

        /**
         * Chooses one of three looks, checked in order: finished beats selected, and selected
         * beats plain. Each branch picks a size, an enabled state, whether the number and bar
         * show, an image drawable and a background color, and these are applied together at the
         * end.
         */
        public void updateState(int currentColor, Pair<Integer, Integer> progress) {
            int size;
            int drawable;
            int colorIndex;
            if (color.isVisible()) {
                size = unselectedSize;
                itemView.setEnabled(false);
                binding.colorNumber.setVisibility(View.INVISIBLE);
                binding.colorProgress.setVisibility(View.INVISIBLE);
                drawable = R.drawable.check_mark;
                colorIndex = Color.WHITE;
                // Finished swatches get a white circle with a check image tinted in the color;
                // very light colors (luminance above 0.9) keep the check untinted.
                if (ColorUtils.calculateLuminance(color.getIndex()) > 0.9f) {
                    binding.colorBackground.clearColorFilter();
                } else {
                    binding.colorBackground.setColorFilter(color.getIndex());
                }
            } else if (currentColor == color.getIndex()) {
                drawable = R.drawable.selected_color;
                size = colorItemSize;
                itemView.setEnabled(true);
                binding.colorNumber.setVisibility(View.VISIBLE);
                binding.colorProgress.setVisibility(View.VISIBLE);
                colorIndex = color.getIndex();
                binding.colorBackground.clearColorFilter();
                // Null progress keeps the bar's earlier values; with (3, 10) the bar gets max 10
                // and value 7.
                if (progress != null) {
                    binding.colorProgress.setMax(progress.second);
                    binding.colorProgress.setProgress(progress.second - progress.first);
                }
            } else {
                size = unselectedSize;
                itemView.setEnabled(true);
                binding.colorNumber.setVisibility(View.VISIBLE);
                binding.colorProgress.setVisibility(View.INVISIBLE);
                colorIndex = color.getIndex();
                binding.colorBackground.clearColorFilter();
                drawable = R.drawable.shadow_on_color_circle;
            }

            ViewGroup.LayoutParams params = binding.colorBackground.getLayoutParams();
            params.height = size;
            params.width = size;
            binding.colorBackground.setLayoutParams(params);
            // Picasso loads the drawable resource into the ImageView as its image, while the
            // GradientDrawable background beneath it takes the chosen color.
            Picasso.get().load(drawable)
                    .into(binding.colorBackground);
            GradientDrawable background = (GradientDrawable) binding.colorBackground.getBackground();
            background.setColor(colorIndex);
        }
    }

    private void onSelectionChanged() {

    }
}
