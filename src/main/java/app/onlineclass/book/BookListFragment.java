/*
 * Shows a vertically scrolling score library for one art type and type value, fed by
 * PlatformScoreLibraryViewModel. onViewCreated starts loadScoreTab. Its first page makes
 * applyScoreTab install either an adapter of book-group rows or a flat book adapter, depending on
 * which list has items. Reaching the end of the list runs loadBooks, which sends the running
 * loadedCount and appends the results to the active adapter. Group cells are packed into rows of
 * step cells, with the count and gap taken from the screen width. Tapping a group or book routes
 * onward with classSectionId, studentId and fromPage.
 */
package app.onlineclass.book;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroria.lib.biz.network.BizLiveData;
import com.jalroria.lib.biz.network.ErrorCode;
import com.jalroria.lib.imageloader.framework.ImageRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evlevia.app.onlineClass.ui.score.ArtType;
import com.jalroria.app.common.ui.BYLoadingView;
import com.evlevia.app.onlineClass.ui.score.Book;
import com.evlevia.app.onlineClass.ui.score.BookGroupVOPageInfo;
import com.evlevia.app.onlineClass.ui.score.BookVOPageInfo;
import com.evlevia.app.onlineClass.ui.score.ScoreTabBean;
import com.evlevia.app.onlineClass.ui.score.SeriesBookGroupListItem;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import in.srain.cube.views.ptr.PtrFrameLayout;

import app.onlineclass.res.DrawableRes;
import app.onlineclass.res.LayoutRes;
import app.onlineclass.res.ViewIds;
import app.media.util.SchemeUrls;
import app.onlineclass.res.AppSession;
import app.onlineclass.res.AppSession.ConfigProvider;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.activity.top.CacheClearFragment;
import app.image.loader.ImageLoader;
import app.config2.ActivityExtKt;
import app.network.error.ApiErrorObserver;
import app.router2.UriRouter;


public final class BookListFragment extends CacheClearFragment {
    private ArtType artType;
    private int type;
    private final String tag = "BookFragmentTag";
    private BookAdapter bookAdapter;
    private BookGroupAdapter bookGroupListAdapter;

    /**
     * Cells per group row. It is 3 until onViewCreated recomputes it from the screen width, and
     * both groupIntoRows and BookGroupAdapter read it; it must be positive or groupIntoRows
     * throws.
     */
    private int step = 3;

    /**
     * Pixel width given to each split line that follows a cell in a group row, so the cells spread
     * across the row; computed in onViewCreated.
     */
    private int itemSpacing;

    /**
     * type and artType are both sent with every score-tab request, but only type is written to
     * saved state.
     */
    public BookListFragment(int type, ArtType artType) {
        this.type = type;
        this.artType = artType;

    }

    /**
     * Android recreates fragments through this no-argument constructor, so it falls back to type 1
     * and the createPiano art type; type is then overwritten from saved state in onCreateView.
     */
    public BookListFragment() {
        this(/* type = */ 1, ArtType.Companion.createPiano());

    }

    @Override
    public void clearCache() {

    }

    private PlatformScoreLibraryViewModel viewModel;
    /**
     * Keeps the first group page so later pages can be appended to its data list and the whole
     * list regrouped into rows.
     */
    private BookGroupVOPageInfo bookGroupPageInfo;
    /**
     * Total items received across all pages, passed into each load-more request; for example 12
     * groups on the first page and 8 more gives 20.
     */
    private int loadedCount;

    /**
     * Stays -1 until a caller sets it; sent as a string extra whenever a book or group is opened.
     */
    private int classSectionId = -1;

    public final int getClassSectionId() {
        return classSectionId;
    }

    public final void setClassSectionId(int classSectionId) {
        this.classSectionId = classSectionId;
    }


    /**
     * Sent as the "from" extra when a book or group is opened; empty unless set.
     */
    private String fromPage = "";

    public final String getFromPage() {
        return fromPage;
    }

    public final void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Stays -1 until set; forwarded as a string extra on navigation, like classSectionId.
     */
    private int studentId = -1;

    public final int getStudentId() {
        return studentId;
    }

    public final void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    /**
     * True once the flat book list was chosen; load-more results and errors use this to pick
     * bookAdapter over bookGroupListAdapter.
     */
    private boolean hasBookData() {
        return bookAdapter != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Integer type;
        // Without saved state the constructor's type is kept; with it, Bundle.getInt yields 0 if
        // the key is absent.
        if (savedInstanceState == null) type = null;
        else type = savedInstanceState.getInt("state_type");
        this.type = type == null ? this.type : type;
        // Scoped to this fragment, so loadScoreTab and loadBooks share one view model instance.
        ViewModel model = new ViewModelProvider(this).get(PlatformScoreLibraryViewModel.class);
        viewModel = (PlatformScoreLibraryViewModel) model;
        return inflater.inflate(LayoutRes.online_class_fragment_book_list, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView, which covers the case where the no-argument constructor reset
        // type to 1.
        outState.putInt("state_type", type);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Lays the list out as a single vertical column; in group mode each item is a whole row of
        // cells.
        View listRoot = getView();
        ((RecyclerView) (listRoot == null ? null : listRoot.findViewById(ViewIds.rv_book_list)))
                .setLayoutManager(new LinearLayoutManager(getContext()));
        View ptrRoot = getView();
        PtrFrameLayout pfl = ptrRoot == null ? null : ptrRoot.findViewById(ViewIds.pfl_book);
        // The frame ignores horizontal drags, and with NoOpPtrHandler a pull never starts a
        // refresh.
        pfl.disableWhenHorizontalMove(true);
        pfl.setPtrHandler(new NoOpPtrHandler());
        // Starts the first fetch; its result arrives later through the view-lifecycle observer.
        loadScoreTab();

        // How many 98dp items fit in one row, and the spacing left over between them.
        FragmentActivity activity = requireActivity();
        int mScreenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        Context requireContext = requireContext();
        int paddingSidePx = ActivityExtKt.dpToPx(requireContext, 16.0f);

        // Worked example: on a 1080 px wide screen where dpToPx gives 48 for 16dp, the usable
        // width is 1080 - 96 = 984.
        int availableUsableWidth = mScreenWidth - paddingSidePx * 2;

        int itemWidthPx = ActivityExtKt.dpToPx(requireContext, 98.0f);
        // If 98dp is 294 px, step = 984 / 294 = 3 cells using 882 px, which leaves 102 px.
        step = availableUsableWidth / itemWidthPx;
        // The leftover is shared over step - 1 gaps, so 102 / 2 = 51 px for each split line.
        itemSpacing = (int) ((availableUsableWidth - step * itemWidthPx) * 1.0 / (step - 1));
    }

    /**
     * Handles the first page. A null bean, or a response whose lists are both null or empty, sets
     * loading status 2. When both lists have items, the group list wins.
     */
    public final void applyScoreTab(ScoreTabBean scoreTabBean) {
        if (scoreTabBean == null) {
            View root = getView();
            ((BYLoadingView) (root == null ? null : root.findViewById(ViewIds.loading))).setLoadingStatus(2);
            return;
        }

        final BookGroupVOPageInfo bookGroupVOPageInfo = scoreTabBean.getBookGroupVOPageInfo();
        final BookVOPageInfo bookVOPageInfo = scoreTabBean.getBookVOPageInfo();
        if (bookGroupVOPageInfo != null && (true ^ bookGroupVOPageInfo.getDataList().isEmpty())) {
            final BookGroupVOPageInfo it = bookGroupVOPageInfo;
            // Stored so loadBooks can append later pages to this same data list.
            bookGroupPageInfo = it;
            final List<List<SeriesBookGroupListItem>> rows = groupIntoRows(it);
            bookGroupListAdapter = new BookGroupAdapter(rows);
            View listRoot = getView();
            RecyclerView recyclerView = (RecyclerView) (listRoot == null ? null : listRoot.findViewById(ViewIds.rv_book_list));
            BookGroupAdapter adapter = bookGroupListAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bookGroupListAdapter");
                throw null;
            }
            recyclerView.setAdapter(adapter);
            // Counts groups, not rows: 7 groups packed in rows of 3 add 7.
            loadedCount += bookGroupVOPageInfo.getDataList().size();
            View loadingRoot = getView();
            ((BYLoadingView) (loadingRoot == null ? null : loadingRoot.findViewById(ViewIds.loading))).setLoadingStatus(11);
            BookGroupAdapter adapter2 = bookGroupListAdapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bookGroupListAdapter");
                throw null;
            }
            adapter2.getLoadMoreModule().setAutoLoadMore(true);
            BookGroupAdapter adapter3 = bookGroupListAdapter;
            if (adapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bookGroupListAdapter");
                throw null;
            }
            // When the first page is already the last, the load-more end is signalled at once with
            // true; loadBooks later uses the no-argument form.
            if (!bookGroupVOPageInfo.getHasMore()) {
                adapter3.getLoadMoreModule().loadMoreEnd(true);
            }
            BookGroupAdapter adapter4 = bookGroupListAdapter;
            if (adapter4 != null) {
                // Each time the end is reached, loadBooks runs and appends into this adapter.
                adapter4.getLoadMoreModule().setOnLoadMoreListener(
                        () -> loadBooks()
                );
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bookGroupListAdapter");
                throw null;
            }
        } else if (bookVOPageInfo != null && (true ^ bookVOPageInfo.getDataList().isEmpty())) {
            // Reached only when the group list is null or empty and the book list has items.
            final BookAdapter bookAdapter = new BookAdapter(bookVOPageInfo.getDataList());
            this.bookAdapter = bookAdapter;
            View listRoot = getView();
            RecyclerView recyclerView2 = (RecyclerView) (listRoot == null ? null : listRoot.findViewById(ViewIds.rv_book_list));
            BookAdapter adapter5 = this.bookAdapter;
            if (adapter5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bookAdapter");
                throw null;
            }
            recyclerView2.setAdapter(adapter5);
            BookAdapter adapter6 = this.bookAdapter;
            if (adapter6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bookAdapter");
                throw null;
            }
            adapter6.getLoadMoreModule().setAutoLoadMore(true);
            loadedCount += bookVOPageInfo.getDataList().size();
            View loadingRoot = getView();
            ((BYLoadingView) (loadingRoot == null ? null : loadingRoot.findViewById(ViewIds.loading))).setLoadingStatus(11);
            BookAdapter adapter7 = this.bookAdapter;
            if (adapter7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bookAdapter");
                throw null;
            }
            adapter7.getLoadMoreModule().setAutoLoadMore(true);
            BookAdapter adapter8 = this.bookAdapter;
            if (adapter8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bookAdapter");
                throw null;
            }
            if (!bookVOPageInfo.getHasMore()) {
                adapter8.getLoadMoreModule().loadMoreEnd(true);
            }
            BookAdapter adapter9 = this.bookAdapter;
            if (adapter9 != null) {
                adapter9.getLoadMoreModule().setOnLoadMoreListener(
                        () -> loadBooks()
                );
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bookAdapter");
                throw null;
            }
        } else {
            // Neither list has items, so this shows loading status 2, as for a null bean.
            View root = getView();
            ((BYLoadingView) (root == null ? null : root.findViewById(ViewIds.loading))).setLoadingStatus(2);
            return;
        }
    }

    /**
     * Requests the first page for the current art type and type, passing 0, 0, 12 and null after
     * them; loadBooks passes loadedCount, 0, 8 and null instead. viewModel must already be set by
     * onCreateView.
     */
    private final void loadScoreTab() {

        final PlatformScoreLibraryViewModel scoreTab = viewModel;
        if (scoreTab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("platformScoreLibraryViewModel");
            throw null;
        }

        int artTypeId = artType.getId();

        final BizLiveData<ScoreTabBean> scoreTab2 = PlatformScoreLibraryViewModel.getScoreTabDefaults(scoreTab, artTypeId, type, 0, 0, 12, null);

        // Observed with the view lifecycle owner, so callbacks are tied to the current view rather
        // than to the fragment.
        scoreTab2.observe(getViewLifecycleOwner(), new ApiErrorObserver<ScoreTabBean>() {
                    @Override
                    public void onData(ScoreTabBean it) {
                        applyScoreTab(it);
                    }

                    @Override
                    public void handleGeneralError(int code, String message) {
                        super.handleGeneralError(code, message);
                        // After the base observer handles the error, a frequent-operation error
                        // sets status 11, the same value used when data is shown, and any other
                        // error sets status 1.
                        View root = getView();
                        ((BYLoadingView) (root == null ? null : root.findViewById(ViewIds.loading))).setLoadingStatus(code == ErrorCode.ERROR_OPERATION_FREQUENT.getCode() ? 11 : 1);
                    }
                }
        );
    }

    /**
     * Next-page request run by the load-more listener. It sends the running loadedCount where the
     * first load sends 0, and the adapter it updates is chosen by hasBookData.
     */
    private final void loadBooks() {
        final PlatformScoreLibraryViewModel scoreTab2 = viewModel;
        if (scoreTab2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("platformScoreLibraryViewModel");
            throw null;
        }
        final int id = artType.getId();
        final int i = this.type;
        int n = loadedCount;
        final BizLiveData<ScoreTabBean> scoreTab3 = PlatformScoreLibraryViewModel.getScoreTabDefaults(scoreTab2, id, i, n, 0, 8, null);
        scoreTab3.observe(getViewLifecycleOwner(), new ApiErrorObserver<ScoreTabBean>() {
            @Override
            public void handleGeneralError(int code, String message) {
                // Marks the page as failed on whichever adapter is active, then lets the base
                // observer report the error.
                if (hasBookData()) {
                    BookAdapter adapter3 = bookAdapter;
                    if (adapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bookAdapter");
                        throw null;
                    }
                    adapter3.getLoadMoreModule().loadMoreFail();
                } else {
                    BookGroupAdapter adapter5 = bookGroupListAdapter;
                    if (adapter5 != null) {
                        adapter5.getLoadMoreModule().loadMoreFail();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bookGroupListAdapter");
                        throw null;
                    }
                }
                super.handleGeneralError(code, message);
            }

            @Override
            public void onData(ScoreTabBean data) {
                // Stays false for a null bean, which ends load-more below.
                boolean hasMore = false;
                if (data != null) {
                    BookGroupVOPageInfo bookGroupVOPageInfo = data.getBookGroupVOPageInfo();
                    BookVOPageInfo bookVOPageInfo = data.getBookVOPageInfo();
                    // A non-null group page takes this branch even when it is empty, and the book
                    // page is then ignored.
                    if (bookGroupVOPageInfo != null) {
                        hasMore = bookGroupVOPageInfo.getHasMore();
                        if (!bookGroupVOPageInfo.getDataList().isEmpty()) {
                            loadedCount += bookGroupVOPageInfo.getDataList().size();
                            BookGroupVOPageInfo currentInfo = bookGroupPageInfo;
                            if (currentInfo == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("currentBookGroupVOPageInfo");
                                throw null;
                            }
                            // Appends to the stored first-page list and regroups it all. With step
                            // 3, 7 groups plus 4 more gives 11, regrouped as rows of 3, 3, 3 and
                            // 2; setList replaces every row so the earlier short row fills up.
                            currentInfo.getDataList().addAll(bookGroupVOPageInfo.getDataList());
                            BookGroupVOPageInfo pageInfo = bookGroupPageInfo;
                            if (pageInfo == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("currentBookGroupVOPageInfo");
                                throw null;
                            }
                            List<List<SeriesBookGroupListItem>> rows = groupIntoRows(pageInfo);
                            BookGroupAdapter adapter2 = bookGroupListAdapter;
                            if (adapter2 != null) {
                                adapter2.setList(rows);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("bookGroupListAdapter");
                                throw null;
                            }
                        }
                    } else if (bookVOPageInfo != null) {
                        hasMore = bookVOPageInfo.getHasMore();
                        if (!bookVOPageInfo.getDataList().isEmpty()) {
                            loadedCount += bookVOPageInfo.getDataList().size();
                            BookAdapter adapter4 = bookAdapter;
                            if (adapter4 != null) {
                                // Flat books are appended directly, with no regrouping needed.
                                adapter4.addData(bookVOPageInfo.getDataList());
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("bookAdapter");
                                throw null;
                            }
                        }
                    }
                }
                // The footer state follows the adapter chosen on the first page, not the list this
                // response carried.
                if (hasBookData()) {
                    if (hasMore) {
                        BookAdapter adapter5 = bookAdapter;
                        if (adapter5 != null) {
                            adapter5.getLoadMoreModule().loadMoreComplete();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bookAdapter");
                            throw null;
                        }
                    } else {
                        BookAdapter adapter6 = bookAdapter;
                        if (adapter6 != null) {
                            adapter6.getLoadMoreModule().loadMoreEnd();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bookAdapter");
                            throw null;
                        }
                    }
                } else if (hasMore) {
                    BookGroupAdapter adapter7 = bookGroupListAdapter;
                    if (adapter7 != null) {
                        adapter7.getLoadMoreModule().loadMoreComplete();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bookGroupListAdapter");
                        throw null;
                    }
                } else {
                    BookGroupAdapter adapter8 = bookGroupListAdapter;
                    if (adapter8 != null) {
                        adapter8.getLoadMoreModule().loadMoreEnd();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bookGroupListAdapter");
                        throw null;
                    }
                }
            }
        });
    }

    // Splits the group list into rows of at most `step` items.
    public final List<List<SeriesBookGroupListItem>> groupIntoRows(BookGroupVOPageInfo bookGroupVOPageInfo) {
        final List<List<SeriesBookGroupListItem>> result = new ArrayList<>();
        final List<SeriesBookGroupListItem> dataList = bookGroupVOPageInfo.getDataList();
        final int lastIndex = dataList.size() - 1;
        final int rowSize = step;
        // A step of zero would never advance the loop below, so any non-positive step is rejected.
        if (rowSize <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + rowSize + ".");
        }

        // Example with step 3 and 7 items: i runs 0, 3, 6, giving slices [0,3), [3,6) and [6,7).
        // An empty list gives lastIndex -1 and no rows.
        for (int i = 0; i <= lastIndex; i += rowSize) {
            int endIndex = i + step;
            if (endIndex > bookGroupVOPageInfo.getDataList().size()) {
                endIndex = bookGroupVOPageInfo.getDataList().size();
            }

            // Each slice is copied because loadBooks later appends to this same list, and a
            // subList view cannot be used after that structural change.
            result.add(new ArrayList<>(bookGroupVOPageInfo.getDataList().subList(i, endIndex)));
        }

        return result;
    }

    /**
     * Builds one group cell with a count label, name, cover and a tap that opens the series list;
     * for a null item it returns the bare inflated layout. With hasSplitLine the right split line
     * takes itemSpacing as its width, otherwise it is removed from layout.
     */
    private final View createSeriesItemView(SeriesBookGroupListItem seriesBookGroupListItem, boolean hasSplitLine) {
        final View view = LayoutInflater.from(getContext())
                .inflate(LayoutRes.online_class_book_group_list_item, null, false);
        Log.d(tag, "getSingleSeriesBookGroupListItemView: seriesBookGroupListItem  " + seriesBookGroupListItem);
        if (seriesBookGroupListItem != null) {
            final ImageView ivSeriesBookGroupCover = view.findViewById(ViewIds.iv_series_book_group_cover);
            TextView tvBookCountInfo = view.findViewById(ViewIds.tv_series_book_count_info);
            TextView tvBookGroupName = view.findViewById(ViewIds.tv_series_book_group_name);
            View bookAiPartnerFlag = view.findViewById(ViewIds.book_ai_partner_flag);
            final RelativeLayout rlImageLayout = view.findViewById(ViewIds.rl_image_layout);
            // Hidden with value 4, View.INVISIBLE, so the flag still keeps its space.
            bookAiPartnerFlag.setVisibility(4);

            StringBuilder builder = new StringBuilder();
            // The label is the book count followed by the literal 个 suffix, so 5 becomes 5个.
            builder.append(seriesBookGroupListItem.getBookNumber());
            builder.append("个");
            tvBookCountInfo.setText(builder.toString());
            tvBookGroupName.setText(seriesBookGroupListItem.getBookGroupName());

            // Opens the series list screen with the group id, the group name, a fixed
            // platformScoreSelector of "1" and this fragment's class section, student and source
            // page, all read at tap time.
            rlImageLayout.setOnClickListener(v -> {
                DefaultUriRequest request = new DefaultUriRequest(requireContext(), SchemeUrls.instance.getBookSeriesListUrl());
                request.putExtra("bookGroupId", String.valueOf(seriesBookGroupListItem.getId()));
                request.putExtra("title", seriesBookGroupListItem.getBookGroupName());
                request.putExtra("platformScoreSelector", "1");
                request.putExtra("classSectionId", String.valueOf(getClassSectionId()));
                request.putExtra("studentId", String.valueOf(getStudentId()));
                request.putExtra("from", getFromPage());
                UriRouter.INSTANCE.openRequest(request);
            });
            final View splitLineRight = view.findViewById(ViewIds.split_line_right);

            // The cover URL stays empty unless a provider exists and transforms the picture URL
            // (null treated as empty) to a non-null value.
            final ConfigProvider provider = AppSession.getProvider();
            String coverUrl = "";

            if (provider != null) {
                String pictureUrl = seriesBookGroupListItem.getVPictureUrl();
                pictureUrl = pictureUrl != null ? pictureUrl : "";

                String transformed = provider.transform(pictureUrl);
                if (transformed != null) {
                    coverUrl = transformed;
                }
            }

            // Built from this fragment, cached to disk, with a placeholder shown until the cover
            // loads.
            ImageRequest.Builder builder2 = ImageLoader.fragmentBuilder(this);
            builder2.url(coverUrl);
            builder2.cacheToDisk();
            builder2.height(8);
            builder2.placeholder(DrawableRes.img_tab_exam_banner_placeholder);
            builder2.into(ivSeriesBookGroupCover);

            // Gives the gap its computed width; the cell with no line ends the row flush.
            if (hasSplitLine) {
                splitLineRight.getLayoutParams().width = itemSpacing;

            } else {
                splitLineRight.setVisibility(View.GONE);
            }

        }
        return view;
    }

    /**
     * Flat adapter for books. Implementing LoadMoreModule is what supplies the getLoadMoreModule()
     * used by the fragment.
     */
    private final class BookAdapter extends BaseQuickAdapter<Book, BaseViewHolder> implements LoadMoreModule {
        public BookAdapter(List<Book> data) {
            super(LayoutRes.online_class_electronic_score_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Book book) {
            final ImageView cover = holder.getView(ViewIds.iv_book_cover);

            // Same cover rule as the group cells: the URL is empty without a provider or a
            // non-null transformed value.
            final ConfigProvider provider = AppSession.getProvider();
            String coverUrl = "";

            if (provider != null) {
                String coverPicture = book.getCoverPicture();
                coverPicture = coverPicture != null ? coverPicture : "";

                String transformed = provider.transform(coverPicture);
                if (transformed != null) {
                    coverUrl = transformed;
                }
            }

            ImageRequest.Builder imageBuilder = ImageLoader.fragmentBuilder(BookListFragment.this);
            imageBuilder.url(coverUrl);
            imageBuilder.cacheToDisk();
            imageBuilder.height(6);
            imageBuilder.placeholder(DrawableRes.book_online_class_placeholder);
            imageBuilder.into(cover);
            holder.setText(ViewIds.tv_book_title, book.getBookName());
            holder.setText(ViewIds.tv_book_author, book.getAuthor());
            holder.setText(ViewIds.tv_book_press, book.getPublishHouse());
            // getContext is read at tap time, and openBook does nothing if it is null.
            final View.OnClickListener listener = v -> openBook(getContext(), book.getId());
            holder.itemView.setOnClickListener(listener);
        }

        /**
         * Opens the platform score select screen for one book, passing ids as strings; bookId 42
         * becomes "42".
         */
        private void openBook(Context context, int bookId) {
            if (context != null) {
                DefaultUriRequest request = new DefaultUriRequest(context, SchemeUrls.instance.getPlatformScoreSelectUrl());
                request.putExtra("bookId", String.valueOf(bookId));
                request.putExtra("classSectionId", String.valueOf(getClassSectionId()));
                request.putExtra("studentId", String.valueOf(getStudentId()));
                request.putExtra("from", getFromPage());
                UriRouter.INSTANCE.openRequest(request);
            }
        }
    }

    /**
     * Each item is one row: a list of up to step group cells laid out inside a LinearLayout.
     */
    private final class BookGroupAdapter extends BaseQuickAdapter<List<SeriesBookGroupListItem>, BaseViewHolder> implements LoadMoreModule {
        public BookGroupAdapter(List<List<SeriesBookGroupListItem>> data) {
            super(LayoutRes.online_class_book_group_list_row_items, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, List<SeriesBookGroupListItem> item) {
            LinearLayout seriesCollector = holder.getView(ViewIds.ll_seri);
            // Holders are reused, so cells left from a previous row are cleared first.
            seriesCollector.removeAllViews();
            int index = 0;
            int lastIndex = item.size() - 1;
            // An empty row adds nothing.
            if (index <= lastIndex) {
                while (true) {
                    // Only index step - 1 loses the line, so in a short row every cell keeps one;
                    // a row of 2 with step 3 shows lines after both cells.
                    int current = index;
                    ++index;
                    View itemView;
                    // The last item of a full row has no split line.
                    if (current != BookListFragment.this.step - 1) {
                        itemView = BookListFragment.this.createSeriesItemView(item.get(current), true);
                    } else {
                        itemView = BookListFragment.this.createSeriesItemView(item.get(current), false);
                    }

                    seriesCollector.addView(itemView);
                    // Stops after the last cell; the loop has no other exit.
                    if (current == lastIndex) {
                        return;
                    }
                }
            }
        }
    }
}
