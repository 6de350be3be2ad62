/*
 * Shows a congratulation screen that the OK button or a cancel closes. Unlike the other dialogs
 * here, it adds no dim and uses a drawable resource as the window background.
 */
package app.dialogs;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.jalsario.premium.coloring.book.R;
import com.squareup.picasso.Picasso;

import app.ui.binding.DialogPatternsIntroductionBinding;

public class CongratsDialog extends AppCompatDialog {
    public CongratsDialog(Context context) {
        super(context, R.style.AppTheme);

        DialogPatternsIntroductionBinding binding =
                DialogPatternsIntroductionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setCancelable(true);

        getWindow().setBackgroundDrawableResource(R.drawable.congrats_bg);

        // Picasso decodes the two decorative backgrounds off the main thread and sets each one
        // when it is ready.
        Picasso.get().load(R.drawable.up_violet_bg).into(binding.topTextBackground);
        Picasso.get().load(R.drawable.low_violet_bg).into(binding.bottomTextBackground);

        binding.buttonOk.setOnClickListener(o -> this.dismiss());
    }
}
