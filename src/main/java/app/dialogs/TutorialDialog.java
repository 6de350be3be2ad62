/*
 * Shows a non-cancelable, paged introduction to a coloring event. The event's key count, or 15
 * without an event, goes to the pager adapter, and a dot indicator follows the pager. One button
 * moves from the first page to the second or closes the dialog from any later page. Its label
 * switches between next and OK as pages change.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.viewpager.widget.ViewPager;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.ColoringEvent;

import app.adapters.EventIntroPagerAdapter;

import app.ui.binding.DialogEventIntroBinding;

public class TutorialDialog extends AppCompatDialog {
    public TutorialDialog(Context context, ColoringEvent coloringEvent) {
        super(context, R.style.AppTheme);

        DialogEventIntroBinding binding =
                DialogEventIntroBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The back key and outside touches do not close it, so the user leaves through the button
        // on a page past the first.
        setCancelable(false);

        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Without an event, the adapter gets a default of 15 keys.
        int keys = 15;
        if (coloringEvent != null) {
            keys = coloringEvent.getKeys();
        }

        EventIntroPagerAdapter adapter = new EventIntroPagerAdapter(keys);
        binding.viewPager.setAdapter(adapter);
        // The label changes only on page-selection callbacks. Until the user moves, the first page
        // shows the button text set in the layout.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    binding.okBtn.setText(R.string.next);
                } else {
                    binding.okBtn.setText(R.string.ok);
                }
            }
        });
        binding.dotIndicator.setViewPager(binding.viewPager);

        binding.okBtn.setOnClickListener(view -> onNextClick(binding, view));
    }

    /**
     * On page 0 the button moves to page 1 instead of closing. On any other page it dismisses,
     * whether or not more pages follow.
     */
    private void onNextClick(DialogEventIntroBinding binding, View view) {
        if (binding.viewPager.getCurrentItem() == 0) {
            binding.viewPager.setCurrentItem(1);
        } else {
            dismiss();
        }
    }
}
