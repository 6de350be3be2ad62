/*
 * Shows a non-cancelable, dimmed dialog with policy text whose links respond to taps. The accept
 * button is the only way out: it calls the listener and then dismisses.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;

import app.ui.binding.DialogPrivacyPolicyBinding;

public class TermsDialog extends AppCompatDialog {

    public interface AcceptListener {
        void onAccept();
    }

    public TermsDialog(Context context, AcceptListener listener) {
        super(context, R.style.AppTheme);
        setCancelable(false);

        DialogPrivacyPolicyBinding binding = DialogPrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // LinkMovementMethod makes link spans in the text clickable; without it, they render but
        // do nothing on tap.
        binding.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.acceptBtn.setOnClickListener(view -> onAcceptClick(listener, view));
    }

    /**
     * The listener is called without a null check, so callers must always pass one.
     */
    private void onAcceptClick(AcceptListener listener, View view) {
        listener.onAccept();
        dismiss();
    }
}
