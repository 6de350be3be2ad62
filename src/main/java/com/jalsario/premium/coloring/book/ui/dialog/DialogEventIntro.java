/*
 * Non-cancelable paged intro for a coloring event, shown as a ViewPager with a dots indicator
 * below it. The pager adapter receives the event's key count, defaulting to 15 without an event.
 * The ok button reads next on page 0 and ok on every other page; from page 0 it moves to page 1,
 * otherwise it dismisses. Because the dialog cannot be cancelled, the ok button is the only way to
 * close it.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.adapters.EventIntroPagerAdapter;

public class DialogEventIntro extends AppCompatDialog {
    @BindView(R.id.okBtn)
    TextView okBtn;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.dotIndicator)
    DotsIndicator dots;

    public DialogEventIntro(Context context, ColoringEvent event) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_event_intro);
        setCancelable(false);

        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ButterKnife.bind(this);

        // With no event, 15 keys are shown.
        int keys = event != null ? event.getKeys() : 15;

        // Only the key count reaches the adapter; the event object itself is not passed on.
        EventIntroPagerAdapter adapter = new EventIntroPagerAdapter(keys);
        viewPager.setAdapter(adapter);

        // The label follows the current page whether it was reached by swiping or by the button:
        // page 0 gives next, any other page gives ok.
        viewPager.addOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);

                        if (position == 0) {
                            okBtn.setText(R.string.next);
                        } else {
                            okBtn.setText(R.string.ok);
                        }
                    }
                });

        dots.setViewPager(viewPager);
    }

    @OnClick
    void onOkClick() {
        // Page 0 advances to page 1 and any other page closes, so a user on page 1 closes the
        // dialog even if more pages follow.
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
        } else {
            dismiss();
        }
    }
}
