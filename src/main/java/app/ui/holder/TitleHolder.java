/*
 * Holds a section title row; callers set its text through setTitle, which writes it straight into
 * the bound title view.
 */
package app.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemColoringTitleBinding;

public class TitleHolder extends RecyclerView.ViewHolder {
    private final ItemColoringTitleBinding binding;

    public TitleHolder(ItemColoringTitleBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void setTitle(String title) {
        binding.title.setText(title);
    }
}
