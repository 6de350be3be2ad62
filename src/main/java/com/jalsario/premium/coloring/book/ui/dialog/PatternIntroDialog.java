/*
 * Shows a dimmed, cancelable dialog that introduces a pattern item. It displays the item's id as a
 * number together with a pluralised message built from that same id. The only handler closes the
 * dialog.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternItem;

public class PatternIntroDialog extends AppCompatDialog {
    @BindView(R.id.result)
    TextView result;

    @BindView(R.id.message)
    TextView message;

    public PatternIntroDialog(Context context, PatternItem item) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.dialog_patterns_intro);
        // This lets the back key cancel the dialog in addition to the close handler.
        setCancelable(true);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The id serves both as the plural quantity and as the format argument. In English, for
        // example, id 1 picks the one form and id 5 picks the other form, each with the number
        // filled in.
        message.setText(App.getInstance().getResources().getQuantityString(R.plurals.intro_patterns_message, item.getId(), item.getId()));
        // The same id is shown as plain text in result.
        result.setText(String.valueOf(item.getId()));

    }

    @OnClick
    void onCloseClick() {
        dismiss();
    }
}
