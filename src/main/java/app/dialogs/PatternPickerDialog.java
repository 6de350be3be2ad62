/*
 * Shows the available highlight patterns in a horizontal list with a large preview of the chosen
 * one. It starts from the pattern whose id matches the stored preference and falls back to the
 * first pattern. Every pattern image is prefetched so the list does not wait on loading. Picking a
 * pattern saves its id, updates the preview and posts PatternChangedEvent. List item animations
 * are turned off.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.premium.coloring.book.R;
import app.adapters.PatternAdapter;
import app.analytics.AppPreferences;
import app.ui.binding.HighlightPatternDialogBinding;
import areas.HighlightPattern;
import com.jalsario.premium.coloring.book.game.GameView;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import events.PatternChangedEvent;

public class PatternPickerDialog extends AppCompatDialog {

    public PatternPickerDialog(Context context) {
        super(context, R.style.AppTheme);

        final HighlightPatternDialogBinding binding = HighlightPatternDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.patternsRecyclerView.setHasFixedSize(true);
        binding.patternsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // The list must hold at least one pattern, because get(0) is used as the fallback
        // selection.
        final List<HighlightPattern> patterns = GameView.getHighlightAreaPatterns();

        HighlightPattern selectedPattern = patterns.get(0);
        int currentPatternId = AppPreferences.getHighlightPatternId();

        // A single pass both prefetches and selects. If no id matches, the first pattern stays
        // selected. If several share the stored id, the last one wins.
        for (HighlightPattern pattern : patterns) {
            Picasso.get().load(pattern.getImageResId()).fetch();

            if (pattern.getId() == currentPatternId) {
                selectedPattern = pattern;
            }
        }

        // noFade shows the preview image without Picasso's fade-in, here and again in
        // applyPattern.
        Picasso.get()
                .load(selectedPattern.getImageResId())
                .noFade()
                .into(binding.previewImage);

        // The adapter gets the starting selection and a callback that runs applyPattern on each
        // pick.
        PatternAdapter adapter = new PatternAdapter(patterns, selectedPattern, pattern -> applyPattern(binding, pattern));

        binding.patternsRecyclerView.setAdapter(adapter);
        // This animator reports no animation for every call, so item changes appear at once and
        // there is nothing to run or end.
        binding.patternsRecyclerView.setItemAnimator(new RecyclerView.ItemAnimator() {
            @Override
            public boolean animateAppearance(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public boolean animateDisappearance(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public boolean animatePersistence(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                return false;
            }

            @Override
            public void endAnimation(RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void endAnimations() {

            }

            @Override
            public boolean isRunning() {
                return false;
            }

            @Override
            public void runPendingAnimations() {

            }
        });

        binding.closeButton.setOnClickListener(view -> dismiss());
    }

    /**
     * The preference is saved before the event is posted, so listeners reading AppPreferences on
     * PatternChangedEvent see the new id.
     */
    private static void applyPattern(HighlightPatternDialogBinding binding, HighlightPattern pattern) {
        AppPreferences.setHighlightPatternId(pattern.getId());
        Picasso.get()
                .load(pattern.getImageResId())
                .noFade()
                .into(binding.previewImage);
        EventBus.getDefault().post(new PatternChangedEvent());
    }
}
