/*
 * Typewriter-style text view: the full text stays laid out, and characters past printedCount are
 * painted transparent, so text appears one character at a time without reflowing. printText starts
 * it, animated when playSound is true and all at once otherwise. In the animated case a Handler
 * raises printedCount every 30 ms after a 300 ms delay, and onDraw moves two color spans to match.
 * finishRunnable runs once the text is fully shown, by the timer, by printText's immediate path or
 * by showFullText.
 */
package com.jalsario.premium.coloring.book.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PrintTextView extends AppCompatTextView {

    /**
     * Created only on the animated path, so it stays null until then.
     */
    private Handler handler;
    private Runnable printRunnable;
    private Spannable spannableText;
    private Runnable finishRunnable;
    private boolean printing;
    private int printedCount = 0;
    /**
     * Both spans are reused every frame; calling setSpan on a span that is already attached moves
     * it, so there is always one revealed range and one hidden range.
     */
    private ForegroundColorSpan hiddenSpan;
    private ForegroundColorSpan revealedSpan;

    public PrintTextView(Context context) {
        super(context);
    }

    public PrintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            super.onDraw(canvas);
            return;
        }

        if (printing) {
            // Built on the first printing frame from the current text and color; printText nulls
            // spannableText so the next run rebuilds these.
            if (spannableText == null) {
                spannableText = new SpannableString(getText());
                revealedSpan = new ForegroundColorSpan(getTextColors().getDefaultColor());
                hiddenSpan = new ForegroundColorSpan(Color.TRANSPARENT);
            }

            // Keeps the span end inside the text. For "Hi", counts 0, 1 and 2 give hidden ranges
            // [0,2), [1,2) and the empty [2,2).
            if (printedCount <= spannableText.length()) {
                spannableText.setSpan(revealedSpan, 0, printedCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(hiddenSpan, printedCount, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            setText(spannableText);
        } else {
            // Before printText or showFullText has run, and during the 300 ms delay, nothing is
            // drawn, so the text stays invisible until printing starts.
            if (spannableText == null) {
                return;
            }
        }

        super.onDraw(canvas);
    }

    public void setFinishPrintRunnable(Runnable runnable) {
        finishRunnable = runnable;
    }

    public void showFullText() {
        // Stops the timer, then replaces the text with a plain copy that drops the spans and
        // reports completion.
        if (handler != null && printRunnable != null) {
            handler.removeCallbacks(printRunnable);
        }
        printing = false;

        spannableText = new SpannableString(getText());
        revealedSpan = new ForegroundColorSpan(getTextColors().getDefaultColor());
        hiddenSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        printedCount = getText().length();
        setText(getText().toString());
        invalidate();

        if (finishRunnable != null) {
            finishRunnable.run();
        }
    }

    public void printText(boolean playSound) {
        if (getText().length() == 0) {
            // Empty text has nothing to reveal, so completion is posted to run later on the view's
            // thread.
            post(finishRunnable);
            return;
        }

        printedCount = 0;
        // Reset so onDraw rebuilds the spans from the current text.
        spannableText = null;

        if (playSound) {
            // new Handler() binds to the calling thread's Looper, so printText must be called from
            // a thread that has one, such as the main thread.
            handler = new Handler();
            printRunnable = new Runnable() {
                @Override
                public void run() {
                    // Each tick reveals one more character; once printedCount reaches the length,
                    // printing stops and completion runs.
                    if (printedCount < getText().length()) {
                        PrintTextView.this.invalidate();
                        printedCount++;
                        handler.postDelayed(this, 30);
                    } else {
                        printing = false;
                        if (finishRunnable != null) {
                            finishRunnable.run();
                        }
                    }
                }
            };
            handler.postDelayed(this::startPrinting, 300);
        } else {
            // Immediate path: all characters count as revealed and completion runs synchronously.
            spannableText = new SpannableString(getText());
            revealedSpan = new ForegroundColorSpan(getTextColors().getDefaultColor());
            hiddenSpan = new ForegroundColorSpan(Color.TRANSPARENT);
            printedCount = getText().length();
            invalidate();
            if (finishRunnable != null) {
                finishRunnable.run();
            }
        }
    }

    private void startPrinting() {
        printing = true;
        handler.post(printRunnable);
    }
}
