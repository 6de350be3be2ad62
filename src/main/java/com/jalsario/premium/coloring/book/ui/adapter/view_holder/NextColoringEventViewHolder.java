/*
 * Shows a countdown to the next coloring event's start time in a text view. setEvent stores the
 * event, startTimer schedules a self-reposting runnable on a Handler, and stopTimer cancels it;
 * startTimer does nothing until setEvent has supplied an event. When the start time passes, the
 * text shows 0:00:00 and a CountdownFinishedEvent is posted through EventBus.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.NextColoringEvent;

import events.CountdownFinishedEvent;

public class NextColoringEventViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.nextEventTimer)
    TextView timer;

    /**
     * Non-null only between startTimer and stopTimer.
     */
    private Handler handler;
    private Runnable tickRunnable;

    private NextColoringEvent event;

    public NextColoringEventViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setEvent(NextColoringEvent event) {
        this.event = event;
    }

    public void stopTimer() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        tickRunnable = null;
    }

    public void startTimer() {
        if (event == null) {
            return;
        }

        // Restarting cancels the old countdown first, so two runnables never update the same text
        // view.
        if (handler != null) {
            stopTimer();
        }

        // The start time is captured once; a later setEvent takes effect only on the next
        // startTimer.
        final long endTime = event.getStartEventMillis();

        // A Handler built with no looper uses the calling thread's looper, so startTimer must run
        // on a thread that has one, normally the main thread.
        handler = new Handler();
        tickRunnable = new Runnable() {
            public void run() {
                if (System.currentTimeMillis() < endTime) {
                    long millis = endTime - System.currentTimeMillis();

                    // Worked example: millis = 90,061,000 gives 1 day, 1 hour, 1 minute and 1
                    // second. The day divisor 86,400,000 still fits in an int.
                    int days = (int) (millis / (1000 * 60 * 60 * 24));
                    int hours = (int) (millis / (1000 * 60 * 60)) % 24;
                    int minutes = (int) (millis / (1000 * 60)) % 60;
                    int seconds = (int) (millis / 1000) % 60;

                    // Under a day, the text shows hours, minutes and seconds and refreshes each
                    // second. From one day up, it shows days, hours and minutes and refreshes each
                    // minute.
                    if (days == 0) {
                        timer.setText(App.getInstance().getString(R.string.hours_event_timer_text, hours, minutes, seconds));
                        // Update the TextView every second
                        handler.postDelayed(this, 1000);
                    } else {
                        timer.setText(App.getInstance().getString(R.string.days_event_timer_text, days, hours, minutes));
                        // Update the TextView every minute
                        handler.postDelayed(this, 60 * 1000);
                    }
                } else {
                    timer.setText("0:00:00");
                    // Nothing is reposted here, so the countdown stops after posting the finished
                    // event.
                    handler.removeCallbacksAndMessages(null);
                    EventBus.getDefault().post(new CountdownFinishedEvent());
                }
            }
        };
        handler.post(tickRunnable);
    }
}
