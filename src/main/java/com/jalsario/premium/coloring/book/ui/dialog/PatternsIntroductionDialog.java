/*
 * Shows a cancelable introduction dialog for patterns. Its window background is a drawable instead
 * of a transparent dimmed window. Two violet images are loaded with Picasso into the top and
 * bottom text backgrounds. The ok handler dismisses the dialog.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.R;
import com.squareup.picasso.Picasso;

public class PatternsIntroductionDialog extends AppCompatDialog {
    @BindView(R.id.top_text_background)
    ImageView topTextBackground;
    @BindView(R.id.bottom_text_background)
    ImageView bottomTextBackground;
    @BindView(R.id.background)
    ImageView background;

    public PatternsIntroductionDialog(Context context) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_patterns_introduction);
        setCancelable(true);
        // Binding comes after setContentView, because the three ImageViews are looked up in that
        // layout.
        ButterKnife.bind(this);

        // The window background is set from a resource here, and no dim flag is added, unlike the
        // other dialogs in this package.
        getWindow().setBackgroundDrawableResource(R.drawable.congrats_bg);

        // The background field is bound but gets no image in this constructor.
        Picasso.get().load(R.drawable.up_violet_bg).into(topTextBackground);
        Picasso.get().load(R.drawable.low_violet_bg).into(bottomTextBackground);
    }

    @OnClick
    void onOkClick(View view) {
        dismiss();
    }
}
