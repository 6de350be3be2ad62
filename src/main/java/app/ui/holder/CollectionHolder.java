/*
 * Shows a user collection as a tile with its name and background image, and opens it on tap by
 * posting a CategoryOpenedEvent on EventBus.
 */
package app.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.model.Category;
import com.jalsario.premium.coloring.book.model.Collection;

import app.analytics.CategoryImages;

import app.ui.binding.ItemMyspaceCollectionBinding;

import events.CategoryOpenedEvent;

import org.greenrobot.eventbus.EventBus;

public class CollectionHolder extends RecyclerView.ViewHolder {
    private final ItemMyspaceCollectionBinding binding;
    private Collection collection;

    public CollectionHolder(ItemMyspaceCollectionBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

        // The listener is set once and reads the collection field at tap time, so rebinding a
        // recycled holder changes what opens without setting a new listener.
        binding.background.setOnClickListener(v -> openCollection());
    }

    /**
     * Taps before any bind are ignored. Otherwise a throwaway Category is built from the displayed
     * title, an empty string and two zeros, and is given the collection's levels.
     */
    private void openCollection() {
        if (collection != null) {
            Category category = new Category(binding.titleText.getText().toString(),
                    "",
                    0, 0);
            category.setLevels(collection.getLevels());
            EventBus.getDefault().post(new CategoryOpenedEvent(category));
        }
    }

    public void bind(Collection collection) {
        this.collection = collection;
        binding.titleText.setText(collection.getName());
        CategoryImages.getInstance().loadCategoryImage(binding.background, collection.getId(), collection.getPictureFilename());
    }
}
