/*
 * Plays a story conversation one phrase at a time over a blurred image of the slide, showing the
 * speaker's picture, name and a typed-out phrase. showNextDialog picks the next usable phrase: the
 * same speaker retypes in place, while a new speaker fades everything out and loads their picture,
 * whose callback fades the views back in and prints the phrase. When printing ends, the continue
 * label appears and sets canContinue, which onNextClick needs before it advances; earlier taps
 * just reveal the full text. After the last phrase, the story's flag is saved and the dialog
 * closes.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.ConversationDialog;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Level;
import com.jalsario.premium.coloring.book.model.Personage;
import com.jalsario.premium.coloring.book.model.SlideWrapper;
import com.jalsario.premium.coloring.book.ui.view.PrintTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import com.github.florent37.viewanimator.ViewAnimator;

import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.ImageLoader2;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogTalk extends AppCompatDialog {
    private final String storyId;
    private String storyFolder;

    @BindView(R.id.personText)
    PrintTextView personText;
    @BindView(R.id.personNameText)
    TextView personName;
    @BindView(R.id.personImage)
    ImageView personImage;
    @BindView(R.id.continueLabel)
    TextView continueLabel;
    @BindView(R.id.textBg)
    ImageView textBg;
    @BindView(R.id.loadingContainer)
    ViewGroup loadingContainer;
    /**
     * Assigned to personages by their position in the map's iteration, modulo the array length.
     */
    private int[] textBgColors = {R.drawable.person_text_yellow, R.drawable.person_text_yellow, R.drawable.person_text_yellow, R.drawable.person_text_yellow};
    private final Map<String, Personage> personages;
    private final Map<String, Integer> personBgColors;
    private final List<ConversationDialog> dialogs;
    /**
     * True only once the continue label starts fading in; taps before that complete the text
     * instead of advancing.
     */
    private boolean canContinue;
    /**
     * Index of the next phrase; for a new speaker it advances only after their picture loads.
     */
    private int dialogIndex;
    /**
     * Speaker of the last phrase shown, used to choose between retyping in place and switching
     * person.
     */
    private String lastPersonId;
    private boolean inputLocked;
    /**
     * Kept in a field because Picasso holds targets weakly and could drop an unreferenced one
     * before it loads.
     */
    private Target backgroundTarget;

    public DialogTalk(Context context, String storyFolder, SlideWrapper slideWrapper) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_talk);
        setCancelable(false);
        ButterKnife.bind(this);

        this.storyFolder = storyFolder;
        storyId = slideWrapper.getConversation().getId();
        personages = slideWrapper.getConversation().getPersons();
        dialogs = slideWrapper.getConversation().getPhrases();
        personBgColors = new HashMap<>();
        int i = 0;
        for (String key : personages.keySet()) {
            personBgColors.put(key, textBgColors[i % textBgColors.length]);
            i++;
        }

        // The slide id names the file. A local copy is used when it exists; otherwise the
        // .4.0.webp image is requested through ImageLoader2 with applyBlur. Both blur with radius
        // 25 and sampling 1.
        String levelFile = slideWrapper.getSlide().getId();
        File file = DataManager.getInstance().getExistingFile(levelFile);
        backgroundTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                BitmapDrawable background = new BitmapDrawable(App.getInstance().getResources(), bitmap);
                getWindow().setBackgroundDrawable(background);
            }

            // On failure the window background is left as it is.
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        if (file != null) {
            Picasso.get()
                    .load(file)
                    .transform(new BlurTransformation(context, 25, 1))
                    .into(backgroundTarget);
        } else {
            ImageLoader2.loadIntoTarget(levelFile + ".4.0.webp", backgroundTarget, requestCreator -> applyBlur(context, requestCreator));
        }

        // The first phrase starts at once, while the background may still be loading.
        showNextDialog();
    }

    private void hideLoading() {
        loadingContainer.setVisibility(View.GONE);
    }

    private static void applyBlur(Context context, RequestCreator requestCreator) {
        BlurTransformation blurTransformation;
        blurTransformation = new BlurTransformation(context, 25, 1);
        requestCreator.transform(blurTransformation);
    }

    private void lockContinue() {
        canContinue = false;
    }

    private void onFadeOutStarted() {
        canContinue = false;
        // Loading is shown only for the first picture, while dialogIndex is still 0.
        if (dialogIndex == 0) {
            showLoading();
        }
    }

    /**
     * Both fades run together: the text is cleared as the picture fades in and printed once the
     * text views finish fading.
     */
    private void showPerson(Personage personage, ConversationDialog dialog) {
        personName.setText(personage.getLocalizedName());
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                personImage.setImageBitmap(bitmap);

                ViewAnimator.animate(personImage)
                        .duration(300)
                        .onStart(this::clearPersonText)
                        .fadeIn()
                        .start();

                ViewAnimator.animate(personText, personName, textBg)
                        .duration(300)
                        .onStop(() -> printDialogText(dialog))
                        .fadeIn()
                        .start();

                hideLoading();
                // Advances only after the picture has loaded, so the index tracks phrases actually
                // shown.
                dialogIndex++;
            }

            private void printDialogText(ConversationDialog dialog) {
                printText(dialog.getLocalizedPhrase());
            }

            private void clearPersonText() {
                personText.setText("");
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                hideLoading();
                // On failure the index is not advanced and lastPersonId is cleared, so the next
                // tap retries this same phrase through showPerson.
                lastPersonId = null;
                showContinueLabel();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // Stored as the view's tag so the target stays referenced until Picasso calls it.
        personImage.setTag(target);
        // pick the image variant matching the screen density
        float scale = App.getInstance().getResources().getDisplayMetrics().density;
        String suffix;
        // Density 2.625 falls under 3.1 and picks 3.0, 1.0 picks 1.0, and anything from 3.1 up
        // picks 4.0.
        if (scale < 1.1f) {
            suffix = "1.0";
        } else if (scale < 1.6f) {
            suffix = "1.5";
        } else if (scale < 2.1f) {
            suffix = "2.0";
        } else if (scale < 3.1f) {
            suffix = "3.0";
        } else {
            suffix = "4.0";
        }
        Picasso.get().load(AmazonApi.getInstance().getMainUrl() + "dialogs/" + storyFolder + "/" + personage.getImage() + "." + suffix + ".webp").into(target);
        Integer colorId = personBgColors.get(dialog.getPerson());
        if (colorId != null) {
            textBg.setImageResource(colorId);
        }
    }


    private void enableContinue() {
        canContinue = true;
    }

    private void showContinueLabel() {
        ViewAnimator.animate(continueLabel)
                .duration(300)
                .onStart(this::enableContinue)
                .fadeIn()
                .start();
    }

    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
    }

    private void showNextDialog() {
        if (dialogIndex < dialogs.size()) {
            ConversationDialog dialog = dialogs.get(dialogIndex);
            // A null entry or an unknown person id is skipped and the next line is shown instead.
            if (dialog == null) {
                dialogIndex++;
                showNextDialog();
                return;
            }
            Personage personage = personages.get(dialog.getPerson());
            if (personage == null) {
                dialogIndex++;
                showNextDialog();
                return;
            }

            // Same speaker: the continue label fades out and locks input while the phrase is
            // retyped, and the index advances at once.
            if (dialog.getPerson().equals(lastPersonId)) {
                ViewAnimator.animate(continueLabel)
                        .duration(300)
                        .onStart(this::lockContinue)
                        .fadeOut()
                        .start();
                personText.setText("");
                printText(dialog.getLocalizedPhrase());
                dialogIndex++;
            } else {
                // New speaker: five views fade from the picture's current alpha to 0, then
                // showPerson loads the picture. lastPersonId is set now, before the picture loads.
                ViewAnimator.animate(continueLabel, personImage, personText, personName, textBg)
                        .duration(300)
                        .alpha(personImage.getAlpha(), 0)
                        .onStart(this::onFadeOutStarted)
                        .onStop(() -> showPerson(personage, dialog))
                        .start();

                lastPersonId = dialog.getPerson();
            }
        } else {
            Analytics.logEvent(Analytics.AnalyticsEvent.StoryDialogFinished);
            AppPreferences.setFlag(storyId, true);
            // inputLocked is cleared first because onBackClick returns early while it is set.
            inputLocked = false;
            onBackClick();
        }
    }

    private void printText(String text) {
        personText.setText(text);
        // The finish runnable is set before printing starts so it fires when this text ends.
        personText.setFinishPrintRunnable(this::showContinueLabel);
        personText.printText(true);
    }

    @OnClick
    void onNextClick() {
        if (inputLocked) {
            return;
        }

        if (!canContinue) {
            personText.showFullText();
            return;
        }
        // Cleared before advancing, so taps during the next transition reveal text rather than
        // skip phrases.
        canContinue = false;

        showNextDialog();
    }

    void onBackClick() {
        if (inputLocked) {
            return;
        }
        dismiss();
    }
}
