/*
 * Shows the user's colorings in a tabbed pager with four custom tab views. Loading runs on a
 * ColoringsLoader thread, started on each onResume and on like changes while the fragment is
 * resumed. The results are posted to the main looper, where a new adapter is set, the tabs are
 * rebuilt and the last selected page is restored from currentPage. The fragment registers on
 * EventBus in onAttach and unregisters in onDetach, which also interrupts the loader and dismisses
 * the suggestions dialog. A ColoringStartEvent passes similar-level suggestions to MainActivity
 * unless that dialog is showing.
 */
package com.jalsario.premium.coloring.book.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.google.android.material.tabs.TabLayout;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.model.SimilarTags;
import com.jalsario.premium.coloring.book.model.UserInfo;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;
import com.jalsario.premium.coloring.book.ui.dialog.DialogSimilarTags;

import ec.MyColoringPagerAdapter;

import ic.ColoringsLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.levels.ContentItem;

import events.ColoringStartEvent;
import events.LikeChangedEvent;

public class MyColoringFragment extends Fragment {

    @BindView(R.id.mainViewPager)
    ViewPager mainViewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.loadingProgressBar)
    View loadingProgressBar;

    /**
     * Holds the most recently started loader so onDetach can interrupt it.
     */
    private Thread loadingThread;
    private DialogSimilarTags similarTagsDialog;
    /**
     * The last selected page outlives reloads, because each load sets a new adapter that would
     * otherwise open on page 0.
     */
    private int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_coloring, container,false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The pager is bound in onCreateView, so the guard skips loading when no view has been
        // bound.
        if (mainViewPager != null) {
            loadColorings();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);

        // Interrupting is a request only; the loader may still post, which is why the posted
        // runnable checks isAdded() before touching views.
        if (loadingThread != null) {
            loadingThread.interrupt();
            loadingThread = null;
        }
        if (similarTagsDialog != null && similarTagsDialog.isShowing()) {
            similarTagsDialog.dismiss();
            similarTagsDialog = null;
        }

        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangedEvent(LikeChangedEvent event) {
        // A reload runs only when isResumed() holds, so like changes made while it does not hold are
        // picked up by the reload in onResume.
        if (isResumed()) {
            loadColorings();
        }
    }

    @Subscribe
    public void onShowSimilarTagsEvent(ColoringStartEvent event) {
        // Suggestions are skipped while the dialog is showing; the matching itself is shared with
        // GalleryFragment.findLevelsForSimilarTags.
        if (similarTagsDialog == null || !similarTagsDialog.isShowing()) {
            List<ContentItem> similarLevels = GalleryFragment.findLevelsForSimilarTags(event);
            if (similarLevels.isEmpty()) return;

            ArrayList<JigsawLevel> relevantJigsaws = new ArrayList<>();
            SimilarTags similarTags = new SimilarTags(
                    event.getLevel(),
                    event.getJigsawLevel(),
                    event.getCoords(),
                    event.getWidth(),
                    event.getHeight(),
                    event.getLayoutResId(),
                    similarLevels,
                    relevantJigsaws
            );

            if (mainViewPager.getContext() instanceof MainActivity) {
                ((MainActivity) mainViewPager.getContext()).showSimilarTags(similarTags);
            }
        }
    }

    private void loadColorings() {
        // Stays visible until the posted runnable hides it, so it stays up if the fragment is
        // detached first.
        loadingProgressBar.setVisibility(View.VISIBLE);

        loadingThread = new ColoringsLoader(new ColoringsLoader.OnLoadedListener() {
            @Override
            public void onLoaded(final List<Object> regularColorings, final List<Object> finishedColorings, final List<Object> likedColorings, final UserInfo userInfo) {
                // onLoaded runs on the loader thread, so all view work is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;

                        loadingProgressBar.setVisibility(View.GONE);

                        MyColoringPagerAdapter adapter = new MyColoringPagerAdapter(
                                regularColorings,
                                finishedColorings,
                                likedColorings,
                                userInfo
                        );
                        mainViewPager.setAdapter(adapter);
                        mainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                super.onPageSelected(position);
                                currentPage = position;
                            }
                        });

                        // Recreates the tabs from the new adapter, so the custom tab views must be
                        // set again on every load, and the adapter needs at least 4 pages.
                        tabLayout.setupWithViewPager(mainViewPager);
                        tabLayout.setTabRippleColor(null);
                        tabLayout.getTabAt(0).setCustomView(R.layout.my_colorings_progress);
                        tabLayout.getTabAt(1).setCustomView(R.layout.my_colorings_finished);
                        tabLayout.getTabAt(2).setCustomView(R.layout.my_colorings_likes);
                        tabLayout.getTabAt(3).setCustomView(R.layout.user_stats_btn);
                        mainViewPager.setCurrentItem(currentPage);
                    }
                });
            }
        });
        loadingThread.start();
    }
}
