/*
 * Shows a pull-to-refresh, paged list of courses, fetched through ClassroomViewModel from one of
 * two endpoints chosen by sourceType. initContent wires the RecyclerView, loading view and refresh
 * frame. initViews, retry, pull refresh and onResume all go through loadCourses, which requests
 * the first 20 items and passes the result to showCourses. showCourses replaces the adapter data,
 * resets loadedCount and sets up the load-more listener; loadMore then appends further pages
 * starting at loadedCount. The views must be assigned by initContent before any load, or the null
 * checks throw.
 */
package app.classroom.course;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.error.ApiErrorObserver;
import app.homework.ViewIds;
import app.base.fragment.BaseFragment;
import app.classroom.loadmore.ClassroomLoadMoreView;
import app.config2.EnvConfig;
import app.storage.LogUtil;
import app.router2.UriRouter;
import app.common.util.ToastUtils;
import app.image.loader.ImageLoader;

import com.jalroria.app.common.ui.BYLoadingView;
import com.jalroria.app.common.ui.BYPtrFrameLayout;
import com.jalroria.app.common.ui.BYPtrHeaderView;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.bean.home.workbench.CourseDataList;
import com.jalroria.app.jigou.bean.home.workbench.CourseItem;
import com.jalroria.lib.biz.network.BizLiveData;
import com.jalroria.lib.biz.network.ErrorCode;
import com.jalroria.lib.imageloader.framework.ImageRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ClassroomFragment2 extends BaseFragment<ClassroomViewModel> {

    // 1 loads the second course list, any other value the first one and shows the purchased badge.
    public final  int                     sourceType;
    public        RecyclerView            courseListView;
    public        BYLoadingView           loadingView;
    /**
     * Built with no list through the default-argument constructor (mask 1); showCourses supplies
     * the data and attaches the adapter to courseListView.
     */
    public        CourseAdapter           adapter = new CourseAdapter(null, 1, null);
    /**
     * Number of items in the adapter: showCourses sets it to the first page's size and each
     * loadMore page adds to it. loadMore sends it as the page index, so after a first page of 20
     * the next request asks for index 20, size 20.
     */
    public        int                     loadedCount;
    public        PtrFrameLayout          ptrFrameLayout;

    /**
     * The no-argument constructor gives sourceType 0, the branch that calls requestCourseList and
     * sets the purchased badge.
     */
    public ClassroomFragment2() {
        this(0);
    }

    public ClassroomFragment2(int i) {
        super(ClassroomViewModel.class);
        this.sourceType = i;
    }

    @Override
    public void clearCache() {

    }

    @Override
    public void initViews() {
        // Shows the loading status before the first request; the retry listener set in initContent
        // calls back here.
        loadCourses(true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_classroom_item;
    }

    @Override
    public void initContent(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity());
        // checkNotNullExpressionValue throws if the layout lacks this id, so the null check that
        // follows is reached only with a non-null view.
        View viewR = getViewHolder().findViewById(ViewIds.rvCourse);
        Intrinsics.checkNotNullExpressionValue(viewR, "viewHolder.rvCourse");
        this.courseListView = (RecyclerView) viewR;
        if (courseListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("courseListView");
            throw null;
        }
        courseListView.setLayoutManager(linearLayoutManager);

        View viewR2 = getViewHolder().findViewById(ViewIds.loading);
        Intrinsics.checkNotNullExpressionValue(viewR2, "viewHolder.loading");
        this.loadingView = (BYLoadingView) viewR2;
        if (loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
            throw null;
        }
        // Status 11 is also the value showCourses sets after a non-empty result; loadCourses(true)
        // changes it to 0 when the request starts.
        loadingView.setLoadingStatus(11);
        if (loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
            throw null;
        }
        // Registering even an empty listener makes the loading view clickable, so taps on it are
        // consumed rather than passed to views beneath it.
        loadingView.setOnClickListener(ClassroomFragment2::onLoadingViewClick);
        if (loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
            throw null;
        }
        loadingView.setOnRetryListener(new BYLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                initViews();
            }
        });
        View viewR3 = getViewHolder().findViewById(ViewIds.ptl_course_list);
        Intrinsics.checkNotNullExpressionValue(viewR3, "viewHolder.ptl_course_list");
        this.ptrFrameLayout = (BYPtrFrameLayout) viewR3;

        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The header is set both as the frame's header view and as a UI handler, so it receives
        // the pull and refresh state changes it draws.
        BYPtrHeaderView header = new BYPtrHeaderView(context);
        if (ptrFrameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ptrFrameLayout");
            throw null;
        }
        // Lets horizontal drags reach the content instead of starting a pull.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        if (ptrFrameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ptrFrameLayout");
            throw null;
        }
        ptrFrameLayout.addPtrUIHandler(header);
        if (ptrFrameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ptrFrameLayout");
            throw null;
        }
        ptrFrameLayout.setHeaderView(header);
        if (ptrFrameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ptrFrameLayout");
            throw null;
        }
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout1, View view, View view1) {
                // A refresh can start only when the content cannot scroll further up, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout1, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull refresh reloads the first page without the loading status. Both outcomes
                // of loadCourses call ptrFrameLayout.refreshComplete().
                loadCourses(false);
            }
        });
    }

    public static void onLoadingViewClick(View view) {
    }

    /**
     * Implementing LoadMoreModule makes the base adapter build its load-more module through
     * addLoadMoreModule, which getLoadMoreModule then returns.
     */
    public final class CourseAdapter extends BaseQuickAdapter<CourseItem, BaseViewHolder> implements LoadMoreModule {

        public CourseAdapter( List<CourseItem> list) {
            super(R.layout.view_classroom_course_item,list);
            Intrinsics.checkNotNullParameter(ClassroomFragment2.this, "this$0");
        }

        /**
         * Opens the item's targetUrl through UriRouter with the adapter's context; an item with no
         * URL ignores the click.
         */
        public static final void onCourseClick(CourseItem courseItem2, CourseAdapter courseAdapter, View view) {
            Intrinsics.checkNotNullParameter(courseItem2, "$item");
            Intrinsics.checkNotNullParameter(courseAdapter, "this$0");
            String targetUrl = courseItem2.getTargetUrl();
            if (targetUrl != null) {
                UriRouter.INSTANCE.openUri(courseAdapter.getContext(), targetUrl);
            }
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, CourseItem courseItem) {
            Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
            Intrinsics.checkNotNullParameter(courseItem, "item");
            baseViewHolder.setText(R.id.tvTitle, courseItem.getCourseName());
            baseViewHolder.setText(R.id.tvDesc, courseItem.getCourseName());
            // Puts the class count inside the fixed text; for example, a count of 12 gives 共12讲.
            baseViewHolder.setText(R.id.tvCourseNum, "共" + courseItem.getClassCount() + "讲");
            // Badge visibility is set only when sourceType is 0; any other value leaves the
            // layout's own visibility.
            if (sourceType == 0) {
                baseViewHolder.setVisible(R.id.tvPurchased, courseItem.isBought());
            }

            // A new listener is set on every bind, so a recycled row always opens the item it
            // currently shows.
            View viewR = baseViewHolder.getView(R.id.course_item);
            ((ConstraintLayout) viewR).setOnClickListener(view -> onCourseClick(courseItem, this, view));
            View viewR2 = baseViewHolder.getView(R.id.imgCover);
            ImageView imageView = (ImageView) viewR2;
            ImageRequest.Builder builder = ImageLoader.INSTANCE.fragmentBuilder(ClassroomFragment2.this);
            String coverPicture = courseItem.getCoverPicture();
            // A null cover becomes an empty string, so toStaticUrl is never passed null.
            if (coverPicture == null) {
                coverPicture = "";
            }
            builder.url(EnvConfig.INSTANCE.toStaticUrl(coverPicture));
            builder.cacheToDisk();
            builder.height(5);
            builder.placeholder(R.mipmap.course_placeholder);
            builder.into(imageView);
        }

        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> adapter1) {
            Intrinsics.checkNotNullParameter(adapter1, "baseQuickAdapter");
            BaseLoadMoreModule loadMoreModule = new BaseLoadMoreModule(adapter1);
            loadMoreModule.setLoadMoreView(new ClassroomLoadMoreView());
            return loadMoreModule;
        }

        // Default-argument constructor: bit 0 of mask replaces the list with null.
        public CourseAdapter(List list, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : list);
        }
    }

    /**
     * Requests the next page at index loadedCount with the default size 20 (mask 2), uses the same
     * endpoint choice as loadCourses, and appends the result.
     */
    public final void loadMore() {
        ClassroomViewModel classroomViewModel;
        BizLiveData liveData;
        if (sourceType == 1) {
            classroomViewModel = getViewModel();
            liveData = ClassroomViewModel.requestCourseListPagedDefaults( classroomViewModel, loadedCount, 0, 2, (Object) null);
        } else {
            classroomViewModel = getViewModel();
            liveData = ClassroomViewModel.requestCourseListDefaults( classroomViewModel, loadedCount, 0, 2, (Object) null);
        }
        liveData.observe(this, new ApiErrorObserver<CourseDataList>() {
            @Override
            public void onData( CourseDataList courseDataList) {
                boolean hasMore = false;
                // A null response counts as having no more data.
                if (courseDataList == null ? false : courseDataList.getHasMore()) {
                    hasMore = true;
                }
                // Items are appended and counted only when the list is present. For example,
                // loadedCount 20 plus 15 new items gives 35, the index of the following request.
                if ((courseDataList == null ? null : courseDataList.getDataList()) != null) {
                    int coursesSize = loadedCount + courseDataList.getDataList().size();
                    loadedCount = coursesSize;
                    adapter.addData(courseDataList.getDataList());
                }
                // loadMoreComplete lets the footer trigger the listener again; loadMoreEnd(false)
                // stops further loads and leaves the end view showing.
                if (hasMore) {
                 adapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd(false);
                }
            }

            @Override
            public void onOtherError( int i,  String str) {
                // Marks the footer as failed, then shows a generic error toast only if the
                // fragment still has a context.
                adapter.getLoadMoreModule().loadMoreFail();
                Context context = ClassroomFragment2.this.getContext();
                if (context != null) {
                    String string = ClassroomFragment2.this.getResources().getString(R.string.txt_common_request_error_msg);
                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026common_request_error_msg)");
                    ToastUtils.INSTANCE.show(context, string);
                }
            }
        });
    }

    /**
     * Always requests index 0 and size 20 (mask 3). Only showLoading decides whether the loading
     * status is shown first. initViews and retry pass true; pull refresh and onResume pass false.
     */
    public final void loadCourses( boolean showLoading) {
        ClassroomViewModel classroomViewModel;
        BizLiveData liveData;
        if (sourceType == 1) {
            classroomViewModel = getViewModel();
            liveData = ClassroomViewModel.requestCourseListPagedDefaults(classroomViewModel, 0, 0, 3, (Object) null);
        } else {
            classroomViewModel = getViewModel();
            liveData = ClassroomViewModel.requestCourseListDefaults( classroomViewModel, 0, 0, 3, (Object) null);
        }
        // Each call observes a new LiveData owned by this fragment, so every load adds an observer
        // for its own request.
        LiveData api1 = liveData;
        if (showLoading) {
            // The request is already built at this point; if initContent has not run, this check
            // throws before any status is set.
            if (loadingView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                throw null;
            }
            loadingView.setLoadingStatus(0);
        }
        api1.observe(this, new ApiErrorObserver<CourseDataList>() {
            @Override
            public void onData( CourseDataList courseDataList) {
                if (ptrFrameLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ptrFrameLayout");
                    throw null;
                }
                // The refresh frame is completed on both success and error, whether or not a pull
                // started the load.
                ptrFrameLayout.refreshComplete();
                showCourses(courseDataList);
            }

            @Override
            public void onOtherError( int i,  String str) {
                super.onOtherError(i, str);
                if (ptrFrameLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ptrFrameLayout");
                    throw null;
                }
                ptrFrameLayout.refreshComplete();
                if (loadingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                    throw null;
                }
                // An operation-too-frequent error sets status 11, the value used after a
                // successful load; every other error sets 1.
                loadingView.setLoadingStatus(i == ErrorCode.ERROR_OPERATION_FREQUENT.getCode() ? 11 : 1);
            }
        });
    }

    /**
     * Puts a first page on screen. A null response or an empty list only sets status 2 and
     * returns, leaving the adapter and loadedCount as they were.
     */
    public final void showCourses(CourseDataList courseDataList) {
        boolean hasMore = false;
        if (courseDataList != null) {
            hasMore = courseDataList.getHasMore();
        }

        if ((courseDataList == null ? null : courseDataList.getDataList()) == null || courseDataList.getDataList().isEmpty()) {
            if (loadingView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                throw null;
            }
            loadingView.setLoadingStatus(2);
            return;
        }
        if (loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
            throw null;
        }
        loadingView.setLoadingStatus(11);
        // Resetting loadedCount to this page's size keeps the next loadMore offset in step with
        // the replaced list.
        loadedCount = courseDataList.getDataList().size();
        adapter.setNewInstance(courseDataList.getDataList());
        if (courseListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("courseListView");
            throw null;
        }
        // The adapter is attached and the load-more listener is set on every non-empty first page,
        // because the RecyclerView has no adapter before the first such result.
        courseListView.setAdapter(adapter);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.removeAllHeaderView();
        adapter.getLoadMoreModule().setOnLoadMoreListener(ClassroomFragment2.this::loadMore);
        // With no further pages the footer is ended at once, so reaching the bottom does not call
        // loadMore.
        if (!hasMore) {
            adapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page without the loading status on every resume, so appended pages are
        // replaced by a new first page.
        loadCourses(false);
        LogUtil.companion.d("TAG", "classroom onResume: ");
    }
}
