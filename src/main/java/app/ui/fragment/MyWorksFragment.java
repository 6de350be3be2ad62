/*
 * Shows the user's works in a four-tab pager whose tabs use the progress, finished, likes and
 * user-stats layouts, with data loaded off the main thread by LevelLoader. The tab content sits in
 * a ViewStub. The first onResume after a view is created inflates it; the inflate listener set in
 * onViewCreated binds it and starts a load; later resumes and like changes reload it. Loader
 * results are posted to the main looper and applied only while the fragment is added and its
 * content binding exists. EventBus registration spans onAttach to onDestroy, so handlers may run
 * without a view.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.JigsawLevel;
import com.jalsario.premium.coloring.book.model.SimilarTags;
import com.jalsario.premium.coloring.book.model.UserInfo;
import com.jalsario.premium.coloring.book.ui.activity.MainActivity;

import app.levels.ContentItem;

import java.util.ArrayList;
import java.util.List;

import app.adapters.OnboardingPagerAdapter;

import app.dialogs.SimilarTagsDialog;

import app.analytics.LevelLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.binding.FragmentMyColoringBinding;
import app.ui.binding.MainTabsBinding;

import events.LikeChangedEvent;
import events.ColoringStartEvent;

public class MyWorksFragment extends Fragment {

    /**
     * rootBinding lives from onCreateView to onDestroyView. contentBinding exists only after the
     * stub inflates and is cleared with the view, so a recreated view inflates its stub again.
     */
    private FragmentMyColoringBinding rootBinding;
    private MainTabsBinding contentBinding;
    /**
     * The most recent loader thread, interrupted in onDestroy; each load replaces the reference.
     */
    private Thread loadThread;
    /**
     * The last selected page, kept across reloads so a rebuilt adapter reopens the same tab.
     */
    private int pageIndex;
    private SimilarTagsDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangedEvent(LikeChangedEvent likeChangedEvent) {
        // Reloads only while resumed; otherwise the next onResume reloads anyway.
        if (isResumed()) {
            loadColoringTabs();
        }
    }

    @Subscribe
    public void onShowSimilarTagsEvent(ColoringStartEvent event) {
        // Does nothing while the dialog field holds a showing dialog. Otherwise it applies
        // GalleryFragment's selection rules and hands the result to MainActivity.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        List<ContentItem> quickLevels = GalleryFragment.findSimilarTagLevels(event);
        if (quickLevels.isEmpty()) {
            return;
        }
        ArrayList<JigsawLevel> quickJigsawLevels = new ArrayList<>();
        SimilarTags similarTags = new SimilarTags(
                event.getLevel(),
                event.getJigsawLevel(),
                event.getCoords(),
                event.getWidth(),
                event.getHeight(),
                event.getLayoutResId(),
                quickLevels,
                quickJigsawLevels
        );
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showSimilarTags(similarTags);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootBinding = FragmentMyColoringBinding.inflate(inflater, container, false);
        return rootBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a view there is no stub to inflate.
        if (rootBinding == null) {
            return;
        }
        // A stub inflates only once per view, so later resumes reload instead.
        if (contentBinding == null) {
            rootBinding.contentStub.inflate();
        } else {
            loadColoringTabs();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set before onResume inflates the stub, so the first inflation binds the
        // content and starts loading.
        rootBinding.contentStub.setOnInflateListener((stub, inflatedView) -> onStubInflated(stub, inflatedView));
    }

    private void onStubInflated(ViewStub stub, View inflatedView) {
        contentBinding = MainTabsBinding.bind(inflatedView);
        rootBinding.loadingView.setVisibility(View.GONE);
        loadColoringTabs();
    }

    private void loadColoringTabs() {
        if (contentBinding == null) {
            return;
        }
        contentBinding.progressBar.setVisibility(View.VISIBLE);
        // A fresh loader thread starts on every call. Its callback runs off the main thread, so
        // the results are re-posted to the main looper before any view is touched.
        loadThread = new LevelLoader(new LevelLoader.LevelLoadListener() {
            @Override
            public void onLevelsLoaded(List<Object> progress, List<Object> finished, List<Object> liked, UserInfo userInfo) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be detached, or its view destroyed, before the post
                        // runs, so both cases are checked.
                        if (!isAdded()) {
                            return;
                        }
                        if (contentBinding == null) {
                            return;
                        }

                        contentBinding.progressBar.setVisibility(View.GONE);

                        // Each load builds a new adapter and adds another page listener to the
                        // same ViewPager.
                        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(progress, finished, liked, userInfo);
                        contentBinding.viewPager.setAdapter(adapter);
                        contentBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                super.onPageSelected(position);
                                pageIndex = position;
                            }
                        });
                        contentBinding.tabLayout.setupWithViewPager(contentBinding.viewPager);
                        contentBinding.tabLayout.setTabRippleColor(null);
                        // setupWithViewPager rebuilds the tabs, so the custom views are set after
                        // it. Positions 0 to 3 assume the adapter supplies at least four pages.
                        contentBinding.tabLayout.getTabAt(0).setCustomView(R.layout.my_colorings_progress);
                        contentBinding.tabLayout.getTabAt(1).setCustomView(R.layout.my_colorings_finished);
                        contentBinding.tabLayout.getTabAt(2).setCustomView(R.layout.my_colorings_likes);
                        contentBinding.tabLayout.getTabAt(3).setCustomView(R.layout.user_stats_btn);
                        // Restores the page remembered in pageIndex, which is 0 on the first load.
                        contentBinding.viewPager.setCurrentItem(pageIndex);
                    }
                });
            }
        });
        loadThread.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootBinding = null;
        contentBinding = null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Interrupting only signals the loader; a result it still posts is dropped by the isAdded
        // check.
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
