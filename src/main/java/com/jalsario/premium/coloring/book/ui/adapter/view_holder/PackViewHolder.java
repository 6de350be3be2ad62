/*
 * Binds one pack card: background image, name, artwork count and unlock price. A locked pack shows
 * its locked info group, while an unlocked pack shows the click area instead. buyPremium and
 * unlock are public and get no listeners here.
 */
package com.jalsario.premium.coloring.book.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.Pack;
import com.squareup.picasso.Picasso;

public class PackViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.background)
    public ImageView background;
    @BindView(R.id.clickArea)
    public View clickArea;
    @BindView(R.id.lockedTitle)
    TextView lockedTitle;
    @BindView(R.id.lockedSubtitle)
    TextView lockedSubtitle;
    @BindView(R.id.lockedInfo)
    Group lockedGroup;
    @BindView(R.id.unlockPrice)
    TextView unlockPrice;
    @BindView(R.id.buyPremium)
    public View buyPremium;
    @BindView(R.id.unlock)
    public View unlock;

    public PackViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Pack pack) {
        (!pack.isPreInstalled() ? Picasso.get().load(pack.getBackgroundId()) : Picasso.get().load(pack.getBackgroundResId())).into(background);

        lockedTitle.setText(pack.getName());
        // The number passed to the pattern is the pack's level count; for example, 12 levels fills
        // the pattern with 12.
        lockedSubtitle.setText(String.format(App.getInstance().getString(R.string.packs_artworks_pattern), pack.getLevels().size()));

        unlockPrice.setText(String.valueOf(pack.getUnlockPrice()));

        // The two visibilities are always opposite, so exactly one of the locked info and the
        // click area shows.
        lockedGroup.setVisibility(pack.isUnlocked() ? View.GONE : View.VISIBLE);
        clickArea.setVisibility(pack.isUnlocked() ? View.VISIBLE : View.GONE);
    }
}
