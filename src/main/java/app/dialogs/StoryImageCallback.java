/*
 * Acts as the Picasso target for one conversation line's avatar and is tied to the StoryDialog
 * that requested it. On success it shows the bitmap and fades the speaker views back in. It prints
 * the line once that fade ends, hides the loading container and advances the dialog's index. On
 * failure it hides the loading container, forgets the last speaker and shows the continue label.
 */
package app.dialogs;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jalsario.premium.coloring.book.model.ConversationDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.github.florent37.viewanimator.ViewAnimator;

class StoryImageCallback implements Target {
    final StoryDialog storyDialog;
    final ConversationDialog dialog;

    StoryImageCallback(StoryDialog storyDialog, ConversationDialog dialog) {
        this.storyDialog = storyDialog;
        this.dialog = dialog;
    }

    private void clearText() {
        storyDialog.binding.personText.setText("");
    }

    private void printDialogText(ConversationDialog dialog) {
        storyDialog.printText(dialog.getLocalizedPhrase());
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // The line is not shown; the next tap tries the same speaker again.
        storyDialog.hideAvatar();
        // Clearing the last speaker makes the next showNextDialog take the speaker-change path
        // again.
        storyDialog.lastSpeakerId = null;
        // Fading the continue label in sets textPrinted, so the next tap calls showNextDialog.
        storyDialog.fadeOutBubble();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        storyDialog.binding.personImage.setImageBitmap(bitmap);
        // clearText runs when the avatar fade starts so old text does not show while the bubble
        // fades back in.
        ViewAnimator.animate(storyDialog.binding.personImage)
                .duration(300)
                .onStart(this::clearText)
                .fadeIn()
                .start();
        // Printing waits until this second fade stops, so the line types out only after the bubble
        // is visible.
        ViewAnimator.animate(storyDialog.binding.personText, storyDialog.binding.personNameText, storyDialog.binding.textBg)
                .duration(300)
                .onStop(() -> printDialogText(dialog))
                .fadeIn()
                .start();

        // The index advances only after a successful load; if the load fails, the index stays put.
        storyDialog.hideAvatar();
        storyDialog.dialogIndex++;
    }
}
