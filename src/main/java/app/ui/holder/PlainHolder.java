/*
 * Wraps an already inflated view as a row with no binding or state of its own.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PlainHolder extends RecyclerView.ViewHolder {
    public PlainHolder(View itemView) {
        super(itemView);
    }
}
