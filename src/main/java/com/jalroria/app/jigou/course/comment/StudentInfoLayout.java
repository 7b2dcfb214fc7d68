/*
 * A RelativeLayout that inflates the student_info layout into itself and lets callers fill in a
 * student's avatar, name and attendance status. Every constructor inflates the same layout, so the
 * setters work as soon as the view is built. Each setter looks up its child by id on every call
 * rather than caching it. setAvatar hands loading to the shared ImageLoader, while the name and
 * status setters change the child views directly.
 */
package com.jalroria.app.jigou.course.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroria.app.jigou.R;
import com.jalroria.lib.imageloader.framework.ImageRequest;

import app.homework.ViewIds;
import app.image.loader.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

/*
 * 学生信息控件
 */
public final class StudentInfoLayout extends RelativeLayout {
    /*
     * 创建一个 StudentInfoLayout
     */
    public StudentInfoLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflation runs in the constructor so that the child views exist before any setter is
        // called.
        inflateLayout(context);
    }

    /*
     * 创建一个 StudentInfoLayout
     */
    public StudentInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // attrs must be non-null here, so code that builds this view by hand should use the
        // one-argument constructor.
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        inflateLayout(context);
    }

    /*
     * 创建一个 StudentInfoLayout
     */
    public StudentInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        inflateLayout(context);
    }

    /*
     * 初始化布局
     */
    public final void inflateLayout(Context context) {
        // attachToRoot is true, so the layout's children become children of this RelativeLayout.
        // Calling this again would add a second copy of them.
        LayoutInflater.from(context).inflate(R.layout.student_info, this, true);
    }

    /*
     * 设置头像
     */
    public final void setAvatar(String avatarUrl) {
        // A null URL fails here, before any request is built.
        Intrinsics.checkNotNullParameter(avatarUrl, "avatarUrl");
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The request comes from the ImageLoader singleton. The placeholder shows until the URL
        // loads, and the loaded image is cached on disk.
        ImageRequest.Builder builder = ImageLoader.INSTANCE.builder(context);
        builder.url(avatarUrl);
        builder.placeholder(R.drawable.ic_profile_host_combined_item_default);
        builder.cacheToDisk();
        builder.height(22);
        // The avatar view must exist in student_info. A missing id throws on the check below
        // instead of passing null to into().
        ImageView imageView = (ImageView) findViewById(ViewIds.course_comment_student_avatar);
        Intrinsics.checkNotNullExpressionValue(imageView, "course_comment_student_avatar");
        builder.into(imageView);
    }

    /*
     * 设置学生姓名
     */
    public final void setStudentName(String studentName) {
        Intrinsics.checkNotNullParameter(studentName, "studentName");
        // The result is used without a null check, so the name view must be present in the layout.
        TextView textView = (TextView) findViewById(ViewIds.course_comment_student_name);
        textView.setText(studentName);
    }

    /*
     * 设置学生上课状态：0 待点名，1 出席，2 请假，3 缺席，其他全部隐藏
     */
    public final void setCourseStatus(int type) {
        // Types 0 to 3 each show exactly one of the four status labels and set the other three to
        // GONE, so the row collapses around the visible one. For example, type 1 shows only the
        // present label.
        switch (type) {
            case 0:
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_present)).setVisibility(View.GONE);
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_absence)).setVisibility(View.GONE);
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_wait_roll_call)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_leave)).setVisibility(View.GONE);
                return;
            case 1:
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_present)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_absence)).setVisibility(View.GONE);
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_wait_roll_call)).setVisibility(View.GONE);
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_leave)).setVisibility(View.GONE);
                return;
            case 2:
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_present)).setVisibility(View.GONE);
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_absence)).setVisibility(View.GONE);
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_wait_roll_call)).setVisibility(View.GONE);
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_leave)).setVisibility(View.VISIBLE);
                return;
            case 3:
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_present)).setVisibility(View.GONE);
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_absence)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_wait_roll_call)).setVisibility(View.GONE);
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_leave)).setVisibility(View.GONE);
                return;
            // Any other value, such as -1 or 4, makes all four labels INVISIBLE. They are hidden
            // but still take up their space in the layout.
            default:
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_present)).setVisibility(View.INVISIBLE);
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_absence)).setVisibility(View.INVISIBLE);
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_wait_roll_call)).setVisibility(View.INVISIBLE);
                ((TextView) findViewById(ViewIds.tv_course_comment_course_status_leave)).setVisibility(View.INVISIBLE);
                return;
        }
    }
}
