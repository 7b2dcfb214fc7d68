/*
 * Shows a score library screen with one pager page and one tab for each book type of the selected
 * art type. Loading runs as a chain: loadArtTypes fills allArtTypes, then loadArtTypeBooks fills
 * allArtTypeBooks, then loadScoreTab reads both lists and ends in setupTabLayout. The chosen art
 * type is kept in selectedArtType and in key-value storage. Pull-to-refresh reruns the whole
 * chain, and picking an instrument in the dialog reruns its last step. A main-thread handler polls
 * two scroll flags to restyle the tab bar.
 */
package app.onlineclass.book;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.activity.top.CacheClearFragment;
import app.common.collection.CollectionUtil;
import app.common.util.JsonUtil;
import app.network.error.ApiErrorCallback;
import app.network.error.ApiErrorObserver;
import app.media.util.SchemeUrls;
import app.onlineclass.res.AppStyle;
import app.onlineclass.res.ColorRes;
import app.onlineclass.res.LayoutRes;
import app.onlineclass.res.ViewIds;
import app.retrofit.ServiceFactory;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import app.router2.UriRouter;

import com.jalroria.lib.biz.network.ErrorCode;
import com.jalroria.lib.storage.kv.StorageManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.evlevia.app.onlineClass.ui.score.ArtType;
import com.evlevia.app.onlineClass.ui.score.ArtTypeBean;
import com.evlevia.app.onlineClass.ui.score.ArtTypeBooks;
import com.evlevia.app.onlineClass.ui.score.ArtTypeList;
import com.evlevia.app.onlineClass.ui.score.ArtTypeResponse;
import com.jalroria.app.common.ui.BYLoadingView;
import com.evlevia.app.onlineClass.ui.score.BYPtrHeaderView;
import com.evlevia.app.onlineClass.ui.score.BookTypeItem;
import com.evlevia.app.onlineClass.ui.score.ScoreTabBean;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScoreTabFragment extends CacheClearFragment {

    /**
     * createInstance gives a fragment with every field at its default, so the ids and fromPage
     * must be set through the setters before pages are created.
     */
    @NotNull
    public static final ScoreTabFragmentCompanion companion = new ScoreTabFragmentCompanion(null);

    // Re-checks the tab bar state every 200 ms while the fragment lives
    @NotNull
    public final Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NotNull Message message) {
            updateTabBarBackground();
            sendEmptyMessageDelayed(0, 200L);
        }
    };

    /**
     * Null until loadScoreTab reads storage, then replaced by the type the server reports.
     */
    public ArtType selectedArtType;
    public ArtTypeViewModel artTypeListViewModel;
    public PlatformScoreLibraryViewModel platformScoreLibrary;
    /**
     * Set once the art type request succeeds; loadScoreTab and the instrument dialog read it.
     */
    public List<ArtTypeBean> allArtTypes;
    /**
     * Book types of the selected art type. The adapter and the tab labels read this list directly
     * by position.
     */
    public List<BookTypeItem> bookTypes = new ArrayList<>();
    /**
     * Must be filled before loadScoreTab runs; loadScoreTab and setupTabLayout look up book types
     * in it by art type id.
     */
    public List<ArtTypeBooks> allArtTypeBooks;
    /**
     * Only read by navigateToStudyPage, where true sends isDemoVideo as 0.
     */
    public boolean firstLoad = true;
    /**
     * Stays -1 until setClassSectionId is called; the value is passed as is to every page and to
     * the search page.
     */
    public int classSectionId = -1;
    public int studentId = -1;
    @NotNull
    public String fromPage = "";
    /**
     * Kept so that a later setupTabLayout can remove the previous listener and detach the previous
     * mediator before attaching new ones.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private TabLayoutMediator tabLayoutMediator;

    public static final class ScoreTabFragmentCompanion {
        public ScoreTabFragmentCompanion() {
        }

        public ScoreTabFragmentCompanion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final ScoreTabFragment createInstance() {
            return new ScoreTabFragment();
        }
    }

    public final class TabPagerAdapter extends FragmentStateAdapter {
        public TabPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        /**
         * Pages read studentId, classSectionId and fromPage when they are created, so pages
         * already built keep the values from that moment.
         */
        @NotNull
        @Override
        public Fragment createFragment(int position) {
            int bookType = bookTypes.get(position).getBookType();
            ArtType type;
            // A page created before any art type is selected gets ArtType.Companion.createPiano().
            BookListFragment fragment = new BookListFragment(bookType, ((type = selectedArtType) == null ? ArtType.Companion.createPiano() : type));
            fragment.setStudentId(getStudentId());
            fragment.setClassSectionId(getClassSectionId());
            fragment.setFromPage(getFromPage());
            return fragment;
        }

        @Override
        public int getItemCount() {
            return bookTypes.size();
        }
    }

    /**
     * getGlobalVisibleRect returns false when no part of the view is on screen. A clipped rect
     * shorter than the measured height also counts as hidden: a 40 px flag with 25 px showing
     * gives true.
     */
    public final boolean isTopFlagHidden() {
        View v = getView();
        View view = v == null ? null : v.findViewById(ViewIds.tab_score_scroll_flag);
        Rect rect = new Rect();
        boolean visible = view.getGlobalVisibleRect(rect);
        return !visible || rect.height() < view.getMeasuredHeight();
    }

    /**
     * Applies the same test as isTopFlagHidden to the second scroll flag; updateTabBarBackground
     * polls it.
     */
    public final boolean isSecondFlagHidden() {
        View v = getView();
        View view = v == null ? null : v.findViewById(ViewIds.tab_score_scroll_flag_2);
        Rect rect = new Rect();
        boolean visible = view.getGlobalVisibleRect(rect);
        return !visible || rect.height() < view.getMeasuredHeight();
    }

    /**
     * The mediator calls this for each tab. The custom layout is set first, so the tab text lands
     * in its android.R.id.text1 view, which the tab listeners restyle.
     */
    public final void setupTabItem(TabLayout.Tab tab, int position) {
        tab.setCustomView(LayoutRes.online_class_layout_tab_item);
        tab.setText(bookTypes.get(position).getBookTypeName());
    }

    public final void loadArtTypes() {
        // The list starts empty, so the art types are always fetched from the server
        List<ArtTypeBean> artTypeList = new ArrayList<>();
        if (CollectionUtil.isEmpty(artTypeList)) {
            // Callbacks from enqueue are not tied to the view lifecycle, so both return early when
            // the view is gone.
            ServiceFactory.INSTANCE.getService(ArtTypeService.class).listArtTypes().enqueue(new ApiErrorCallback<ArtTypeResponse>() {
                @Override
                public void handleGeneralError(int code, String msg) {
                    // Status 11 is used for ERROR_OPERATION_FREQUENT, otherwise 1; both observers
                    // below repeat the same mapping.
                    super.handleGeneralError(code, msg);
                    View v = getView();
                    if (v == null) {
                        return;
                    }
                    ((BYLoadingView)v.findViewById(ViewIds.loading)).setLoadingStatus(code == ErrorCode.ERROR_OPERATION_FREQUENT.getCode() ? 11 : 1);
                }

                @Override
                public void onData(ArtTypeResponse bean) {
                    if (getView() == null) {
                        return;
                    }
                    // A missing response or score list sets status 2 and stops the chain, and
                    // allArtTypes keeps its earlier value.
                    if (bean == null || bean.getScore() == null) {
                        BYLoadingView baseView = getView().findViewById(ViewIds.loading);
                        baseView.setLoadingStatus(2);
                        return;
                    }
                    // The whole response is stored as JSON under its own key, separate from the
                    // key that holds the selected art type.
                    StorageManager.Companion.getInstance().put("BYStorageKey_ArtTypes", JsonUtil.toJson(bean));
                    allArtTypes = bean.getScore();
                    // The switch's click handler reads allArtTypes, which is set just above.
                    bindArtTypeSwitch();
                    loadArtTypeBooks();
                }
            });
        } else {
            allArtTypes = artTypeList;
            bindArtTypeSwitch();
            loadArtTypeBooks();
        }
    }

    public final void loadArtTypeBooks() {
        ArtTypeViewModel artTypeViewModel = artTypeListViewModel;
        // The observer is tied to the view lifecycle, so it fires only while the view exists and
        // is removed when the view is destroyed.
        artTypeViewModel.fetchArtTypes().observe(getViewLifecycleOwner(), new ApiErrorObserver<ArtTypeList>() {
            @Override
            public void handleGeneralError(int code, String msg) {
                super.handleGeneralError(code, msg);
                View v = getView();
                ((BYLoadingView)v.findViewById(ViewIds.loading)).setLoadingStatus(code == ErrorCode.ERROR_OPERATION_FREQUENT.getCode() ? 11 : 1);
            }

            @Override
            public void onData(ArtTypeList bean) {
                List<ArtTypeBooks> artTypeBooksList;
                if (bean == null) {
                    artTypeBooksList = null;
                } else {
                    artTypeBooksList = bean.getDataList();
                }
                // Null data and an empty list are handled alike: status 2 is set and no tabs are
                // built.
                if (artTypeBooksList == null || artTypeBooksList.isEmpty()) {
                    BYLoadingView baseView = getView().findViewById(ViewIds.loading);
                    baseView.setLoadingStatus(2);
                    return;
                }
                // Must be set before loadScoreTab, whose onData iterates this list.
                allArtTypeBooks = artTypeBooksList;
                loadScoreTab();
            }
        });
    }

    public final void loadScoreTab() {
        // The stored type only chooses which id is requested; with nothing stored, id 1 is
        // requested.
        @Nullable ArtType type = StorageManager.Companion.getInstance().get(getArtTypeStorageKeySuffix(), null);
        selectedArtType = type;
        int artTypeId = type == null ? 1 : type.getId();
        PlatformScoreLibraryViewModel platformScoreLibraryViewModel = platformScoreLibrary;
        // Mask 14 keeps artTypeId and sends journalId 0, childId 0 and pageSize 20.
        PlatformScoreLibraryViewModel.getScoreTabDefaults(platformScoreLibraryViewModel, artTypeId, 0, 0, 0, 14, null).observe(getViewLifecycleOwner(), new ApiErrorObserver<ScoreTabBean>() {
            @Override
            public void handleGeneralError(int code, String msg) {
                super.handleGeneralError(code, msg);
                View v = getView();
                ((BYLoadingView)v.findViewById(ViewIds.loading)).setLoadingStatus(code == ErrorCode.ERROR_OPERATION_FREQUENT.getCode() ? 11 : 1);
            }

            @Override
            public void onData(ScoreTabBean it) {
                if (it == null) {
                    BYLoadingView baseView = getView().findViewById(ViewIds.loading);
                    baseView.setLoadingStatus(2);
                    return;
                }
                ArtType type = null;
                // The art type the server returns decides the selection, not the stored one. An id
                // with no match falls back to ArtType.Companion.createPiano().
                for (ArtTypeBean t : allArtTypes) {
                    // This check stops the scan after the first group that holds a match, so the
                    // first match in list order wins.
                    if (type != null) {
                        break;
                    }
                    for (ArtType b : t.getArtTypes()) {
                        if (it.getArtType() == b.getId()) {
                            type = b;
                            break;
                        }
                    }
                }
                selectedArtType = type == null ? ArtType.Companion.createPiano() : type;
                // There is no break, so when several entries share the id, the last one wins. With
                // no match, bookTypes keeps the list it held before.
                for (ArtTypeBooks tt : allArtTypeBooks) {
                    if (tt.getArtType() == selectedArtType.getId()) {
                        List<BookTypeItem> nBookTypes = tt.getBookTypes();
                        bookTypes = nBookTypes;
                    }
                }

                TextView textView = getView().findViewById(ViewIds.tv_selected_art_type);
                textView.setText(selectedArtType.getArtName());
                setupTabLayout();
                BYLoadingView baseView = getView().findViewById(ViewIds.loading);
                // Success also sets status 11, the same value used for the frequent-operation
                // error.
                baseView.setLoadingStatus(11);
            }
        });
    }

    public final int getClassSectionId() {
        return classSectionId;
    }

    public final void setClassSectionId(int v) {
        classSectionId = v;
    }

    public final int getStudentId() {
        return studentId;
    }

    public final void setStudentId(int v) {
        studentId = v;
    }

    @NotNull
    public final String getFromPage() {
        return fromPage;
    }

    public final void setFromPage(@NotNull String v) {
        fromPage = v;
    }

    /**
     * If no book types matched the selection, the book types of ArtType.Companion.createPiano() are used
     * instead.
     */
    public final void setupTabLayout() {
        if (bookTypes.isEmpty()) {
            for (ArtTypeBooks tt : allArtTypeBooks) {
                if (tt.getArtType() == ArtType.Companion.createPiano().getId()) {
                    List<BookTypeItem> nBookTypes = tt.getBookTypes();
                    bookTypes = nBookTypes;
                }
            }
        }
        // Adds tabs until the tab count reaches bookTypes.size(); extra tabs that already exist
        // are not removed. With 3 book types and 1 tab, the first two passes each add a tab and
        // the third finds 3.
        int index = 0;
        int last = bookTypes.size() - 1;
        if (last >= 0) {
            while (true) {
                int i = index;
                index++;
                if (((TabLayout) getView().findViewById(ViewIds.score_content_tabLayout)).getTabCount() < bookTypes.size()) {
                    ((TabLayout) getView().findViewById(ViewIds.score_content_tabLayout)).addTab(((TabLayout) getView().findViewById(ViewIds.score_content_tabLayout)).newTab());
                }
                if (i == last) {
                    break;
                }
            }
        }
        // A new adapter makes ViewPager2 drop the old pages and build fresh ones from the current
        // bookTypes.
        TabPagerAdapter fragmentPagerAdapter = new TabPagerAdapter(this);
        ((ViewPager2) getView().findViewById(ViewIds.score_content_viewPager)).setAdapter(fragmentPagerAdapter);
        // Labels each existing tab by position. index2 is advanced before the check, so the loop
        // stops after position last2.
        int index2 = 0;
        int last2 = bookTypes.size() - 1;
        if (last2 >= 0) {
            while (true) {
                int i2 = index2;
                index2++;
                TabLayout.Tab tab = ((TabLayout) getView().findViewById(ViewIds.score_content_tabLayout)).getTabAt(i2);
                if (tab != null) {
                    tab.setText(bookTypes.get(i2).getBookTypeName());
                }
                if (index2 > last2) {
                    break;
                }
            }
        }
        // Without this removal and detach, each rerun would stack another listener and mediator on
        // the same TabLayout and ViewPager2.
        if (tabSelectedListener != null) {
            ((TabLayout) getView().findViewById(ViewIds.score_content_tabLayout)).removeOnTabSelectedListener(tabSelectedListener);
        }
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(@NotNull TabLayout.Tab tab) {
                applySelectedTabStyle(tab);
            }

            @Override
            public void onTabSelected(@NotNull TabLayout.Tab tab) {
                applySelectedTabStyle(tab);
            }

            @Override
            public void onTabUnselected(@NotNull TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                // setTextAppearance(int) exists only from API 23, so older versions need the
                // Context overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textView.setTextAppearance(AppStyle.ScoreTabItemUnselectedTheme);
                } else {
                    textView.setTextAppearance(getContext(), AppStyle.ScoreTabItemUnselectedTheme);
                }
            }
        };
        ((TabLayout) getView().findViewById(ViewIds.score_content_tabLayout)).addOnTabSelectedListener(tabSelectedListener);
        // With autoRefresh false, the mediator does not rebuild tabs when the adapter's data
        // changes. attach removes all tabs and creates one per adapter item, calling setupTabItem
        // for each.
        tabLayoutMediator = new TabLayoutMediator((TabLayout)getView().findViewById(ViewIds.score_content_tabLayout), (ViewPager2)getView().findViewById(ViewIds.score_content_viewPager), false, (tab, position) -> {
            setupTabItem(tab, position);
        });
        tabLayoutMediator.attach();
    }

    @Override
    public void clearCache() {
    }

    /**
     * Starts the load chain; onViewCreated calls it.
     */
    public final void startLoading() {
        loadArtTypes();
    }

    /**
     * setOnClickListener replaces the earlier listener, so rebinding after a refresh still leaves
     * one listener.
     */
    public final void bindArtTypeSwitch() {
        LinearLayout layout = getView().findViewById(ViewIds.ll_instruments_switch);
        layout.setOnClickListener(v -> {
            ArtType selectedType = selectedArtType;
            if (selectedType == null) {
                selectedType = ArtType.Companion.createPiano();
            }
            MusicalInstrumentsSelectDialog dialog = new MusicalInstrumentsSelectDialog(selectedType, allArtTypes);
            dialog.setInstrumentChangedListener(new MusicalInstrumentsSelectDialog.OnInstrumentChangedListener() {
                @Override
                public void onInstrumentSelected(@NotNull ArtType selectedArtType) {
                    // The type is stored before loadScoreTab runs, because loadScoreTab reads it
                    // back to choose the requested id. The label set below is later overwritten
                    // with the type the server returns.
                    ScoreTabFragment.this.selectedArtType = selectedArtType;

                    StorageManager.Companion.getInstance().put(getArtTypeStorageKeySuffix(), selectedArtType);
                    loadScoreTab();

                    TextView v = getView().findViewById(ViewIds.tv_selected_art_type);
                    v.setText(selectedArtType.getArtName());

                    ArtTypeViewModel artTypeViewModel = artTypeListViewModel;
                    // postValue delivers later on the main thread, so observers of
                    // getSelectedIndex see the new id only after this callback returns.
                    artTypeViewModel.getSelectedIndex().postValue(selectedArtType.getId());
                }
            });
            dialog.show(getChildFragmentManager(), "");
        });
    }

    public final void navigateToStudyPage() {
        Context context = getContext();
        // Without a context, nothing is opened.
        if (context != null) {
            // isDemoVideo is sent as 1 when firstLoad is false, otherwise 0. With no selection,
            // the piano type supplies artId and artName.
            boolean isDemoVideo = !firstLoad;
            ArtType artType = selectedArtType;
            if (artType == null) {
                artType = ArtType.Companion.createPiano();
            }
            UriRouter uriRouter = UriRouter.INSTANCE;
            DefaultUriRequest request = new DefaultUriRequest(context, SchemeUrls.instance.getBookSearchUrl());
            request.putExtra("artId", artType.getId());
            request.putExtra("classSectionId", getClassSectionId());
            request.putExtra("studentId", getStudentId());
            request.putExtra("artName", artType.getArtName());
            request.putExtra("isDemoVideo", isDemoVideo ? 1 : 0);
            request.putExtra("from", getFromPage());
            uriRouter.open(request);
        }
    }

    /**
     * Returns the whole storage key for the selected ArtType; the instrument dialog writes under
     * it and loadScoreTab reads from it.
     */
    public final String getArtTypeStorageKeySuffix() {
        return "online_class_user_aty_type_storage_key_suffix";
    }

    public final void applySelectedTabStyle(@NotNull TabLayout.Tab tab) {
        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(AppStyle.ScoreTabItemSelectedTheme);
        } else {
            textView.setTextAppearance(getContext(), AppStyle.ScoreTabItemSelectedTheme);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Both providers are scoped to this fragment, so the view models survive configuration
        // changes and are cleared when the fragment is finally destroyed.
        artTypeListViewModel = new ViewModelProvider(this).get(ArtTypeViewModel.class);
        platformScoreLibrary = new ViewModelProvider(this).get(PlatformScoreLibraryViewModel.class);
    }

    @Override
    public @Nullable View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(LayoutRes.online_class_tab_score_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling loop; otherwise the handler would keep calling updateTabBarBackground
        // after the fragment is gone.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((LinearLayout) getView().findViewById(ViewIds.ll_score_search)).setOnClickListener(l -> {
            navigateToStudyPage();
        });

        ((ImageView) getView().findViewById(ViewIds.tab_score_search_2)).setOnClickListener(l -> {
            navigateToStudyPage();
        });

        ((ImageView) getView().findViewById(ViewIds.score_btn_back)).setVisibility(View.VISIBLE);
        ((ImageView) getView().findViewById(ViewIds.score_btn_back)).setOnClickListener(it -> {
            ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });

        Context context = requireContext();
        BYPtrHeaderView ptrHeaderView = new BYPtrHeaderView(context);
        ((PtrFrameLayout)getView().findViewById(ViewIds.pfl_score_tab)).disableWhenHorizontalMove(true);
        ((PtrFrameLayout)getView().findViewById(ViewIds.pfl_score_tab)).addPtrUIHandler(ptrHeaderView);
        ((PtrFrameLayout)getView().findViewById(ViewIds.pfl_score_tab)).setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(@Nullable PtrFrameLayout ptrFrameLayout) {
                // refreshComplete runs right after loadArtTypes queues its request, so the header
                // closes before any data arrives.
                loadArtTypes();
                ((PtrFrameLayout) getView().findViewById(ViewIds.pfl_score_tab)).refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(@Nullable PtrFrameLayout ptrFrameLayout, @Nullable View content, @Nullable View header) {
                // A pull is allowed only while the top flag shows at full height.
                return !isTopFlagHidden();
            }
        });
        ((PtrFrameLayout)getView().findViewById(ViewIds.pfl_score_tab)).setHeaderView(ptrHeaderView);

        startLoading();
        // The polling loop starts 2000 ms after the view is created.
        refreshHandler.sendEmptyMessageDelayed(0, 2 * 1000);
    }

    /**
     * When the second flag is scrolled out or clipped, the bar turns white and the second search
     * icon appears. Otherwise the bar is transparent and the icon is gone.
     */
    public final void updateTabBarBackground() {
        boolean hidden = isSecondFlagHidden();
        if (hidden) {
            ((LinearLayout)getView().findViewById(ViewIds.ll_score_content_tabLayout)).setBackgroundColor(getResources().getColor(ColorRes.onlineClassColorWhite));
            ((ImageView)getView().findViewById(ViewIds.tab_score_search_2)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout)getView().findViewById(ViewIds.ll_score_content_tabLayout)).setBackgroundColor(getResources().getColor(ColorRes.onlineClassColorTransparent));
            ((ImageView)getView().findViewById(ViewIds.tab_score_search_2)).setVisibility(View.GONE);
        }
    }
}
