/*
 * Binds the seasonal category tile from the current season and its levels held by the API
 * singleton, and collapses the tile to zero width when nothing is left to show. When the tile is
 * shown, the bound Category is filled with the season's name and levels, and its image loads from
 * the season URL.
 */
package app.ui.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.Season;
import com.jalsario.premium.coloring.book.model.Category;
import com.squareup.picasso.Picasso;

import app.levels.ContentItem;
import app.levels.LevelManager;

import java.util.List;

import app.analytics.CategoryImages;
import app.analytics.AppPreferences;

import app.ui.binding.CategoryItemBinding;

public class SeasonCategoryHolder extends RecyclerView.ViewHolder {
    private final CategoryItemBinding binding;

    public SeasonCategoryHolder(CategoryItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Category item, boolean isSelected) {
        Season season = AmazonApi.getInstance().getSeason();
        List<ContentItem> levels = AmazonApi.getInstance().getSeasonLevels();
        binding.selectedFrame.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        // A level counts as done only when finished images are being removed and the level is
        // marked, so with that preference off any non-empty level list keeps the tile. A missing
        // season or an empty list leaves this false.
        boolean hasNotCompletedLevels = false;
        if (season != null && levels != null && !levels.isEmpty()) {
            for (ContentItem level : levels) {
                boolean isCompleted = AppPreferences.isRemoveFinishedImages()
                        && LevelManager.getInstance().isMarkedInfo(level);
                if (!isCompleted) {
                    hasNotCompletedLevels = true;
                    break;
                }
            }
        }
        if (hasNotCompletedLevels) {
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.requestLayout();
            item.setName(CategoryImages.getInstance().getSeasonName(season));
            item.setLevels(levels);
            Picasso.get().load(CategoryImages.getInstance().getSeasonImageUrl(season))
                    .into(binding.image);
            binding.title.setText(item.getNameResId());
        } else {
            // Width 0 hides the tile while it stays in the adapter; the visible branch sets
            // WRAP_CONTENT again so a recycled holder is not left collapsed.
            itemView.getLayoutParams().width = 0;
            itemView.requestLayout();
        }
    }
}
