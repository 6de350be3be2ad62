/*
 * Explains that a pattern costs gems. The message uses a plural string chosen by the gem price
 * with the price formatted in, and a separate view shows the bare number. OK, close and back all
 * dismiss it.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternItem;

import app.ui.binding.DialogPatternsIntroBinding;

public class PatternIntroDialog extends AppCompatDialog {
    public PatternIntroDialog(Context context, PatternItem pattern) {
        super(context, R.style.AppTheme);
        DialogPatternsIntroBinding binding =
                DialogPatternsIntroBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.setCancelable(true);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The first price argument picks the plural form and the second fills the format
        // placeholder. For example, in English a price of 1 selects the singular form and 30
        // selects the plural.
        binding.message.setText(
                App.getInstance().getResources().getQuantityString(
                        R.plurals.intro_patterns_message,
                        pattern.getGemsPrice(),
                        pattern.getGemsPrice()));

        // String.valueOf turns the integer price into plain text, e.g. 30 becomes "30".
        binding.result.setText(String.valueOf(pattern.getGemsPrice()));
        binding.ok.setOnClickListener((v) -> dismiss());
        binding.close.setOnClickListener((v) -> dismiss());
    }
}
