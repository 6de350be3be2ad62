/*
 * Lists stories in two forms: remote stories get view type 0 and the remote item layout, and every
 * other story gets type 1 and the local layout. onBindViewHolder reads the holder's own view type
 * to choose its cast, so each holder is bound with the story class it was created for.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.StoryLocal;
import com.jalsario.premium.coloring.book.model.StoryRemote;

import java.util.List;

import app.ui.holder.StoryLocalViewHolder;
import app.ui.holder.StoryRemoteViewHolder;

import app.ui.binding.StoryShopItemBinding;
import app.ui.binding.StoryShopItemRemoteBinding;

public class StoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Kept by reference. Any element that is not a StoryRemote must be a StoryLocal, since type 1
	 * rows are cast to it.
	 */
	private final List<BaseStory> stories;

	public StoryAdapter2(List<BaseStory> stories) {
		this.stories = stories;
	}

	@Override
	public int getItemCount() {
		return stories.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (stories.get(position) instanceof StoryRemote) {
			return 0;
		}

		return 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Type 1 holders bind as local stories and type 0 holders as remote ones, matching
		// getItemViewType.
		if (holder.getItemViewType() == 1) {
			((StoryLocalViewHolder) holder).bind((StoryLocal) stories.get(position));
		} else if (holder.getItemViewType() == 0) {
			((StoryRemoteViewHolder) holder).bind((StoryRemote) stories.get(position));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 1 builds a local holder; any other type, which getItemViewType only gives as 0,
		// builds a remote one.
		if (viewType == 1) {
			StoryShopItemBinding binding = StoryShopItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			StoryLocalViewHolder holder = new StoryLocalViewHolder(binding);

			return holder;
		} else {
			StoryShopItemRemoteBinding binding = StoryShopItemRemoteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			StoryRemoteViewHolder holder = new StoryRemoteViewHolder(binding);

			return holder;
		}
	}
}
