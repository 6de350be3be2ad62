/*
 * Plays a slide's conversation line by line over a blurred background image. While text is
 * printing, a tap shows it in full. Once the text has printed, a tap moves to the next line. A new
 * speaker fades the bubble out and loads that speaker's avatar through StoryImageCallback, which
 * prints the line and advances dialogIndex. A repeat speaker's line is printed directly. After the
 * last line, a flag keyed by the conversation id is stored and the dialog closes.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import app.analytics.Analytics;
import app.analytics.AppPreferences;
import app.analytics.ImageLoader2;
import app.ui.binding.TalkDialogBinding;
import com.jalsario.premium.coloring.book.model.ConversationDialog;
import com.jalsario.premium.coloring.book.model.DataManager;
import com.jalsario.premium.coloring.book.model.Personage;
import com.jalsario.premium.coloring.book.model.SlideWrapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.github.florent37.viewanimator.ViewAnimator;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class StoryDialog extends AppCompatDialog {
    private final String storyKey;
    /**
     * The binding is inflated at field initialization so the constructor can set the content. It
     * is package-visible so StoryImageCallback can animate and fill its views.
     */
    final TalkDialogBinding binding = TalkDialogBinding.inflate(getLayoutInflater());

    private final String storyId;
    private final Map<String, Personage> personages;
    private final List<ConversationDialog> dialogs;

    /**
     * Maps each person key to a bubble background drawable.
     */
    private final Map<String, Integer> speakerBackgrounds;

    /**
     * When true, taps are ignored and dismissIfUnlocked does nothing.
     */
    private boolean locked;
    /**
     * Set when the continue label starts fading in after printing, and cleared when moving on. It
     * decides whether a tap completes the text or advances.
     */
    private boolean textPrinted;
    /**
     * Compared with the next line's person to decide whether the avatar must be reloaded.
     * StoryImageCallback clears it when a load fails.
     */
    String lastSpeakerId;
    /**
     * Index of the next line to show. It is advanced here for skipped lines and same-speaker
     * lines, and by StoryImageCallback after an avatar loads.
     */
    int dialogIndex;
    /**
     * Kept in a field because Picasso holds Target objects only weakly, and otherwise the blurred
     * background could be collected before it arrives.
     */
    private Target bgTarget;

    public StoryDialog(Context context, String storyId, SlideWrapper slide) {
        super(context, R.style.AppTheme);

        setContentView(binding.getRoot());
        setCancelable(false);

        this.storyId = storyId;
        this.storyKey = slide.getConversation().getId();
        this.personages = slide.getConversation().getPersons();
        this.dialogs = slide.getConversation().getPhrases();

        speakerBackgrounds = new HashMap<>();
        // All four entries are the same drawable, so every speaker currently gets the same bubble.
        int[] colors = {
                R.drawable.person_text_yellow,
                R.drawable.person_text_yellow,
                R.drawable.person_text_yellow,
                R.drawable.person_text_yellow};

        // The index modulo 4 cycles through the array in the map's key order; for example, the
        // fifth key (i = 4) gets colors[0].
        int i = 0;
        for (String key : personages.keySet()) {
            speakerBackgrounds.put(key, colors[i % 4]);
            i++;
        }

        String bgFile = slide.getSlide().getId();
        File localBgImage = DataManager.getInstance().getExistingFile(bgFile);
        // When the bitmap loads, the blurred image replaces the window background. A failure
        // leaves the existing background.
        bgTarget = new Target() {
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Drawable d = new BitmapDrawable(App.getInstance().getResources(), bitmap);
                getWindow().setBackgroundDrawable(d);
            }
        };

        // A locally stored file is preferred. Otherwise the image loads by name with the
        // ".4.0.webp" suffix. Both paths apply the same blur with radius 25 and sampling 1.
        if (localBgImage != null) {
            Picasso.get()
                    .load(localBgImage)
                    .transform(new BlurTransformation(context, 25, 1))
                    .into(bgTarget);
        } else {
            ImageLoader2.loadIntoTarget(
                    bgFile + ".4.0.webp",
                    bgTarget,
                    creator -> creator.transform(new BlurTransformation(context, 25, 1)));
        }

        binding.background.setOnClickListener(view -> onContinueClicked());

        // The first line starts showing as soon as the dialog is constructed.
        showNextDialog();
    }

    private void resetReady() {
        textPrinted = false;
    }

    /**
     * This runs at the start of the speaker-change fade. For the first line only, it shows the
     * loading container until the avatar callback hides it.
     */
    private void onFadeOutDone() {
        textPrinted = false;

        if (dialogIndex == 0) {
            showAvatar();
        }
    }

    private void showSpeaker(Personage speaker, ConversationDialog dialog) {
        binding.personNameText.setText(speaker.getLocalizedName());

        // Storing the target as the view's tag keeps a strong reference, so Picasso's weak hold on
        // it does not drop the avatar.
        StoryImageCallback avatarTarget = new StoryImageCallback(this, dialog);
        binding.personImage.setTag(avatarTarget);
        // Pick the avatar asset that matches the screen density
        float density = App.getInstance().getResources().getDisplayMetrics().density;
        // For example, density 2.625 picks "3.0" and density 1.5 picks "1.5".
        String suffix = density < 1.1F ? "1.0" : density < 1.6F ? "1.5" : density < 2.1F ? "2.0" : density < 3.1F ? "3.0" : "4.0";
        Picasso.get()
                .load(AmazonApi.getInstance().getMainUrl() + "dialogs/" + storyId + "/" + speaker.getImage() + "." + suffix + ".webp")
                .into(avatarTarget);
        // A speaker without a mapped background keeps the bubble image it already had.
        Integer background = speakerBackgrounds.get(dialog.getPerson());
        if (background != null) {
            binding.textBg.setImageResource(background);
        }
    }

    private void onPrintFinished() {
        textPrinted = true;
    }

    /**
     * This fades the continue label in. When the fade starts, textPrinted is set, so the next tap
     * advances instead of completing the text.
     */
    void fadeOutBubble() {
        ViewAnimator.animate(binding.continueLabel)
                .duration(300)
                .onStart(this::onPrintFinished)
                .fadeIn()
                .start();
    }

    private void onContinueClicked() {
        if (locked) return;

        if (!textPrinted) {
            binding.personText.showFullText();
        } else {
            textPrinted = false;
            showNextDialog();
        }
    }

    private void showAvatar() {
        binding.loadingContainer.setVisibility(View.VISIBLE);
    }

    final void hideAvatar() {
        binding.loadingContainer.setVisibility(View.GONE);
    }

    private void showNextDialog() {
        // A null line or unknown speaker is skipped and the next index is shown instead.
        if (dialogIndex < dialogs.size()) {
            final ConversationDialog dialog = dialogs.get(dialogIndex);
            if (dialog == null) {
                dialogIndex++;
                showNextDialog();
                return;
            }
            Personage speaker = personages.get(dialog.getPerson());
            if (speaker == null) {
                dialogIndex++;
                showNextDialog();
                return;
            }

            // For the same speaker, the continue label fades out, the text is cleared and
            // reprinted, and the index advances here because no avatar load is needed.
            if (dialog.getPerson().equals(lastSpeakerId)) {
                ViewAnimator.animate(binding.continueLabel)
                        .duration(300)
                        .onStart(this::resetReady)
                        .fadeOut()
                        .start();
                binding.personText.setText("");
                printText(dialog.getLocalizedPhrase());
                dialogIndex++;
            } else {
                // For a different speaker, all speaker views fade to zero alpha and then
                // showSpeaker loads the avatar. The index is not advanced here, because
                // StoryImageCallback does that on load.
                ViewAnimator.animate(binding.continueLabel, binding.personImage, binding.personText, binding.personNameText, binding.textBg)
                        .duration(300)
                        .alpha(binding.personImage.getAlpha(), 0)
                        .onStart(this::onFadeOutDone)
                        .onStop(() -> showSpeaker(speaker, dialog))
                        .start();
                lastSpeakerId = dialog.getPerson();
            }
        } else {
            // Past the last line, the finish is logged, the flag keyed by the conversation id is
            // stored, locked is cleared and the dialog is dismissed.
            Analytics.logEvent(Analytics.AnalyticsEvent.StoryDialogFinished);
            AppPreferences.setFlag(storyKey, true);
            locked = false;
            dismissIfUnlocked();
        }
    }

    /**
     * This sets the full text and registers fadeOutBubble to run when printing finishes, then
     * starts the print.
     */
    final void printText(String text) {
        binding.personText.setText(text);
        binding.personText.setFinishPrintRunnable(this::fadeOutBubble);
        binding.personText.printText(true);
    }

    void dismissIfUnlocked() {
        if (locked) return;

        dismiss();
    }
}
