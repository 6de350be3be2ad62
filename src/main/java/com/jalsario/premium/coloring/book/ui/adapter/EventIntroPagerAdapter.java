/*
 * Provides a two-page intro pager for a coloring event. Page 0 is a fixed layout. Page 1 shows the
 * number of keys passed in, both as a bare number and inside a formatted string resource. Pages
 * are plain inflated views that are added to and removed from the container directly.
 */
package com.jalsario.premium.coloring.book.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;

public class EventIntroPagerAdapter extends PagerAdapter {

    /**
     * Set once at construction and shown on the second page only.
     */
    private final int keys;

    public EventIntroPagerAdapter(int keys) {
        this.keys = keys;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView;

        if (position == 0) {
            itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_dialog_event_intro_1, container, false);
        } else {
            itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_dialog_event_intro_2, container, false);
            TextView keysText = itemView.findViewById(R.id.keysText);
            // Each view is looked up and filled only if the layout contains it, so a layout
            // without keysText or text2 still inflates without error.
            if (keysText != null) {
                keysText.setText(String.valueOf(keys));
            }

            TextView text2 = itemView.findViewById(R.id.text2);
            if (text2 != null) {
                // The key count is passed as the format argument of the string resource.
                text2.setText(App.getInstance().getString(R.string.coloring_event_intro_text, keys));
            }
        }

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
