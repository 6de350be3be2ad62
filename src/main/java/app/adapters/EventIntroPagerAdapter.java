/*
 * Inflates one layout for each ViewPager position and adds it to the container itself. It returns
 * the view as the page key, and isViewFromObject and destroyItem both rely on that.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;

/**
 * Two-page intro; the second page shows the event's key count passed in.
 */
public class EventIntroPagerAdapter extends PagerAdapter {
	private final int keys;

	public EventIntroPagerAdapter(int keys) {
		this.keys = keys;
	}

	/**
	 * Always two pages: only positions 0 and 1 have layouts, so the keys argument does not change
	 * this.
	 */
	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view;
		if (position == 0) {
			view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_dialog_event_intro_1, container, false);
		} else {
			view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_dialog_event_intro_2, container, false);
			TextView keysText = view.findViewById(R.id.keysText);
			// Each text view is optional, and a layout without one skips that text.
			if (keysText != null) {
				keysText.setText(String.valueOf(keys));
			}

			TextView text2 = view.findViewById(R.id.text2);
			if (text2 != null) {
				// The key count fills the string resource's format argument; for example, keys 3
				// passes 3 into it.
				text2.setText(App.getInstance().getString(R.string.coloring_event_intro_text, keys));
			}
		}

		container.addView(view);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added, since the object here is that view.
		container.removeView((View) object);
	}
}
