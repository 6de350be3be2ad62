/*
 * One bottom-bar tab holding a title, an icon with active and inactive versions, and a badge dot.
 * setTabContent stores the icon resources, and setActive applies them. An active tab shows its
 * active icon and title; an inactive tab shows the inactive icon and hides the title.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.binding.TabViewBinding;

public class TabView extends FrameLayout {

    private boolean active;
    private TabViewBinding binding;

    private int activeIcon;
    private int inactiveIcon;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    private void initBinding() {
        binding = TabViewBinding.inflate(LayoutInflater.from(getContext()),
                this);
    }

    private void updateIcons() {
        // The back image is hidden on every update, whatever the state.
        binding.backImage.setVisibility(INVISIBLE);

        if (active) {
            binding.image.setImageResource(activeIcon);
            binding.title.setVisibility(VISIBLE);
        } else {
            binding.image.setImageResource(inactiveIcon);
            binding.title.setVisibility(GONE);
        }
    }

    public void hideBadge() {
        binding.dotRoot.setVisibility(GONE);
    }

    /**
     * Only stores the icons; the image changes when setActive is next called.
     */
    public void setTabContent(int titleRes, int activeIcon, int inactiveIcon) {
        this.activeIcon = activeIcon;
        this.inactiveIcon = inactiveIcon;
        binding.title.setText(titleRes);
    }

    public void showBadge() {
        binding.dotRoot.setVisibility(VISIBLE);
    }

    public void setActive(boolean active) {
        this.active = active;
        updateIcons();
    }

}
