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

import j.f.a.c.a.g.b;
import j.f.a.c.a.g.d_2;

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
     * Built once with a null list through the default-argument constructor. The same instance is
     * reused across every refresh and load-more.
     */
    public        CourseAdapter           adapter = new CourseAdapter(null, 1, null);
    /**
     * Sent as pageIndex by loadMore, so it works as an item offset. For example, a first page of
     * 20 gives a next request of (20, 20), and 15 more items move it to 35.
     */
    public        int                     loadedCount;
    public        PtrFrameLayout          ptrFrameLayout;

    public ClassroomFragment2() {
        // sourceType 0 uses the first course list and is the only value that sets the purchased
        // badge.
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
        loadCourses(true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_classroom_item;
    }

    @Override
    public void initContent(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.e(layoutInflater, "inflater");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity());
        View viewR = getViewHolder().findViewById(ViewIds.rvCourse);
        Intrinsics.d(viewR, "viewHolder.rvCourse");
        this.courseListView = (RecyclerView) viewR;
        if (courseListView == null) {
            Intrinsics.u("courseListView");
            throw null;
        }
        courseListView.setLayoutManager(linearLayoutManager);

        View viewR2 = getViewHolder().findViewById(ViewIds.loading);
        Intrinsics.d(viewR2, "viewHolder.loading");
        this.loadingView = (BYLoadingView) viewR2;
        if (loadingView == null) {
            Intrinsics.u("loadingView");
            throw null;
        }
        // 11 is the same status that showCourses sets after a non-empty result, and that
        // loadCourses sets for the frequent-operation error.
        loadingView.setLoadingStatus(11);
        if (loadingView == null) {
            Intrinsics.u("loadingView");
            throw null;
        }
        // Setting a listener makes the view clickable, so touches on it are consumed even though
        // the handler is empty.
        loadingView.setOnClickListener(ClassroomFragment2::onLoadingViewClick);
        if (loadingView == null) {
            Intrinsics.u("loadingView");
            throw null;
        }
        loadingView.setOnRetryListener(new BYLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry repeats the full first load and shows the loading status again.
                initViews();
            }
        });
        View viewR3 = getViewHolder().findViewById(ViewIds.ptl_course_list);
        Intrinsics.d(viewR3, "viewHolder.ptl_course_list");
        this.ptrFrameLayout = (BYPtrFrameLayout) viewR3;

        Context context = requireContext();
        Intrinsics.d(context, "requireContext()");
        BYPtrHeaderView header = new BYPtrHeaderView(context);
        if (ptrFrameLayout == null) {
            Intrinsics.u("ptrFrameLayout");
            throw null;
        }
        ptrFrameLayout.g(true);
        if (ptrFrameLayout == null) {
            Intrinsics.u("ptrFrameLayout");
            throw null;
        }
        ptrFrameLayout.e(header);
        if (ptrFrameLayout == null) {
            Intrinsics.u("ptrFrameLayout");
            throw null;
        }
        ptrFrameLayout.setHeaderView(header);
        if (ptrFrameLayout == null) {
            Intrinsics.u("ptrFrameLayout");
            throw null;
        }
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean b(PtrFrameLayout ptrFrameLayout1, View view, View view1) {
                return PtrDefaultHandler.d(ptrFrameLayout1, view, view1);
            }

            @Override
            public void a(PtrFrameLayout ptrFrameLayout) {
                // A pull refresh reloads the first page without the loading status. Both outcomes
                // of loadCourses call ptrFrameLayout.x().
                loadCourses(false);
            }
        });
    }

    public static void onLoadingViewClick(View view) {
    }

    public final class CourseAdapter extends BaseQuickAdapter<CourseItem, BaseViewHolder> implements d_2 {

        public CourseAdapter( List<CourseItem> list) {
            super(R.layout.view_classroom_course_item,list);
            Intrinsics.e(ClassroomFragment2.this, "this$0");
        }

        /**
         * Items without a target URL ignore the click.
         */
        public static final void onCourseClick(CourseItem courseItem2, CourseAdapter courseAdapter, View view) {
            Intrinsics.e(courseItem2, "$item");
            Intrinsics.e(courseAdapter, "this$0");
            String targetUrl = courseItem2.getTargetUrl();
            if (targetUrl != null) {
                UriRouter.INSTANCE.openUri(courseAdapter.q(), targetUrl);
            }
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, CourseItem courseItem) {
            Intrinsics.e(baseViewHolder, "holder");
            Intrinsics.e(courseItem, "item");
            baseViewHolder.setText(R.id.tvTitle, courseItem.getCourseName());
            baseViewHolder.setText(R.id.tvDesc, courseItem.getCourseName());
            baseViewHolder.setText(R.id.tvCourseNum, "共" + courseItem.getClassCount() + "讲");
            // Only sourceType 0 touches the badge. Because sourceType is fixed per fragment, rows
            // for other sources keep the layout's own visibility.
            if (sourceType == 0) {
                baseViewHolder.setVisible(R.id.tvPurchased, courseItem.isBought());
            }

            View viewR = baseViewHolder.getView(R.id.course_item);
            ((ConstraintLayout) viewR).setOnClickListener(view -> onCourseClick(courseItem, this, view));
            View viewR2 = baseViewHolder.getView(R.id.imgCover);
            ImageView imageView = (ImageView) viewR2;
            ImageRequest.Builder builder = ImageLoader.INSTANCE.fragmentBuilder(ClassroomFragment2.this);
            String coverPicture = courseItem.getCoverPicture();
            // A null cover becomes an empty string, so toStaticUrl never receives null.
            if (coverPicture == null) {
                coverPicture = "";
            }
            builder.load(EnvConfig.INSTANCE.toStaticUrl(coverPicture));
            builder.centerCrop();
            builder.radius(5);
            builder.placeholder(R.mipmap.course_placeholder);
            builder.into(imageView);
        }

        @Override
        public b f(BaseQuickAdapter<?, ?> adapter1) {
            Intrinsics.e(adapter1, "baseQuickAdapter");
            // A new module is built on each call, with ClassroomLoadMoreView set as its footer
            // view.
            b loadMoreModule = new b(adapter1);
            loadMoreModule.w(new ClassroomLoadMoreView());
            return loadMoreModule;
        }

        // Default-argument constructor: bit 0 of mask replaces the list with null.
        public CourseAdapter(List list, int mask, DefaultConstructorMarker marker) {
            // Used by the field initializer with mask 1, so the adapter starts with a null list.
            this((mask & 1) != 0 ? null : list);
        }
    }

    public final void loadMore() {
        ClassroomViewModel classroomViewModel;
        BizLiveData liveData;
        // Mask 2 keeps loadedCount as the index and uses page size 20.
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
                boolean z = false;
                // A null response counts as having no more pages.
                if (courseDataList == null ? false : courseDataList.getHasMore()) {
                    z = true;
                }
                // The offset grows by the number of items actually received. A short page of 7
                // after 20 makes the next index 27.
                if ((courseDataList == null ? null : courseDataList.getDataList()) != null) {
                    int coursesSize = loadedCount + courseDataList.getDataList().size();
                    loadedCount = coursesSize;
                    adapter.c(courseDataList.getDataList());
                }
                if (z) {
                 adapter.B().p();
                } else {
                    b.r(adapter.B(), false, 1, null);
                }
            }

            @Override
            public void onOtherError( int i,  String str) {
                // loadedCount is left unchanged, so the next load-more asks for the same offset.
                adapter.B().s();
                Context context = ClassroomFragment2.this.getContext();
                // getContext is null once the fragment is detached. The toast is then skipped.
                if (context != null) {
                    String string = ClassroomFragment2.this.getResources().getString(R.string.txt_common_request_error_msg);
                    Intrinsics.d(string, "resources.getString(R.st\u2026common_request_error_msg)");
                    ToastUtils.INSTANCE.show(context, string);
                }
            }
        });
    }

    /**
     * Always requests index 0 and size 20 (mask 3). Only z decides whether the loading status is
     * shown first. initViews and retry pass true; pull refresh and onResume pass false.
     */
    public final void loadCourses( boolean z) {
        ClassroomViewModel classroomViewModel;
        BizLiveData liveData;
        if (sourceType == 1) {
            classroomViewModel = getViewModel();
            liveData = ClassroomViewModel.requestCourseListPagedDefaults(classroomViewModel, 0, 0, 3, (Object) null);
        } else {
            classroomViewModel = getViewModel();
            liveData = ClassroomViewModel.requestCourseListDefaults( classroomViewModel, 0, 0, 3, (Object) null);
        }
        LiveData api1 = liveData;
        if (z) {
            if (loadingView == null) {
                Intrinsics.u("loadingView");
                throw null;
            }
            loadingView.setLoadingStatus(0);
        }
        // Each call observes a new LiveData with this fragment as its lifecycle owner.
        api1.observe(this, new ApiErrorObserver<CourseDataList>() {
            @Override
            public void onData( CourseDataList courseDataList) {
                if (ptrFrameLayout == null) {
                    Intrinsics.u("ptrFrameLayout");
                    throw null;
                }
                // Called before showCourses so the refresh header ends even when showCourses
                // returns early for an empty list.
                ptrFrameLayout.x();
                showCourses(courseDataList);
            }

            @Override
            public void onOtherError( int i,  String str) {
                super.onOtherError(i, str);
                if (ptrFrameLayout == null) {
                    Intrinsics.u("ptrFrameLayout");
                    throw null;
                }
                ptrFrameLayout.x();
                if (loadingView == null) {
                    Intrinsics.u("loadingView");
                    throw null;
                }
                // The frequent-operation error keeps status 11, and every other error code sets
                // status 1.
                loadingView.setLoadingStatus(i == ErrorCode.ERROR_OPERATION_FREQUENT.getCode() ? 11 : 1);
            }
        });
    }

    public final void showCourses(CourseDataList courseDataList) {
        boolean z = false;
        if (courseDataList != null) {
            z = courseDataList.getHasMore();
        }

        // A null response, a null list and an empty list all show status 2. They return before the
        // adapter, loadedCount or load-more listener are touched.
        if ((courseDataList == null ? null : courseDataList.getDataList()) == null || courseDataList.getDataList().isEmpty()) {
            if (loadingView == null) {
                Intrinsics.u("loadingView");
                throw null;
            }
            loadingView.setLoadingStatus(2);
            return;
        }
        if (loadingView == null) {
            Intrinsics.u("loadingView");
            throw null;
        }
        loadingView.setLoadingStatus(11);
        // Resets the offset to the first page's size, so paging starts again after each refresh.
        loadedCount = courseDataList.getDataList().size();
        adapter.Q(courseDataList.getDataList());
        if (courseListView == null) {
            Intrinsics.u("courseListView");
            throw null;
        }
        courseListView.setAdapter(adapter);
        adapter.B().v(true);
        adapter.N();
        // Registered again on every successful load. loadMore reads loadedCount and sourceType
        // only when it is called.
        adapter.B().x(ClassroomFragment2.this::loadMore);
        // When the first page already reports no more, the same call as loadMore's no-more branch
        // runs at once. courseDataList cannot be null here.
        if (!z) {
            b.r(adapter.B(), false, 1, (Object) null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page without the loading status. A successful result
        // resets loadedCount to that page's size.
        loadCourses(false);
        LogUtil.companion.debug("TAG", "classroom onResume: ");
    }
}
