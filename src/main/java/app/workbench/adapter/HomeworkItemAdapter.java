/*
 * Renders homework cards for a paged list with load-more support. convert fills the time, class
 * and agency labels and the submission and correction counters. It then picks which status views
 * to show from homeworkStatus, needSubmission and viewStatus, and wires taps to the router. The
 * to-assign label always opens the assign page, while a tap on the whole card opens either the
 * assign page or the detail page, depending on status. addLoadMoreModule gives the list a
 * ClassroomLoadMoreView footer.
 */
package app.workbench.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.bean.home.workbench.TabWorkbenchHomeworkItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.classroom.loadmore.ClassroomLoadMoreView;
import app.homework.HomeworkLinks;
import app.router2.UriRouter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.ArrayList;

public final class HomeworkItemAdapter extends BaseQuickAdapter<TabWorkbenchHomeworkItemBean, BaseViewHolder>
        implements LoadMoreModule {

    public HomeworkItemAdapter(ArrayList<TabWorkbenchHomeworkItemBean> itemDataList, int layoutResId) {
        super(R.layout.tab_workbench_homework_item_layout, itemDataList);
    }

    @Override
    public void convert(BaseViewHolder holder, TabWorkbenchHomeworkItemBean itemData) {
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvAssigned = holder.getView(R.id.tv_assigned);
        TextView tvCourseName = holder.getView(R.id.course_name);
        TextView tvCourseClassroom = holder.getView(R.id.course_classroom);
        TextView tvToAssign = holder.getView(R.id.tv_to_assign);
        TextView tvHomeworkSubmit = holder.getView(R.id.tv_homework_submit);
        View vDotSubmit = holder.getView(R.id.v_dot_submit);
        FrameLayout rlHomeworkSubmit = holder.getView(R.id.rl_homework_submit);
        TextView tvHomeworkCorrect = holder.getView(R.id.tv_homework_correct);
        TextView tvHomeworkNoNeed = holder.getView(R.id.tv_homework_no_need);


        tvTime.setText(itemData.getClassSectionTime());
        // Null names become empty but the separator stays, so a null class name with the course
        // Math reads "  |  Math".
        tvCourseName.setText(new StringBuilder()
                .append(itemData.getClassName() != null ? itemData.getClassName() : "")
                .append("  |  ")
                .append(itemData.getCourseName() != null ? itemData.getCourseName() : "")
                .toString());
        tvCourseClassroom.setText(new StringBuilder()
                .append(itemData.getShortName() != null ? itemData.getShortName() : "")
                .append("  |  ")
                .append(itemData.getAgencyName() != null ? itemData.getAgencyName() : "")
                .toString());

        // Every status view is hidden first because holders are recycled; without this reset,
        // views shown for an earlier item would stay visible on this one.
        rlHomeworkSubmit.setVisibility(View.GONE);
        tvHomeworkCorrect.setVisibility(View.GONE);
        tvHomeworkNoNeed.setVisibility(View.GONE);
        vDotSubmit.setVisibility(View.GONE);

        tvAssigned.setVisibility(View.GONE);
        tvToAssign.setVisibility(View.GONE);
        // Only a status of exactly 1 counts as assigned; null or any other value shows just the
        // to-assign label.
        if (itemData.getHomeworkStatus() == null || itemData.getHomeworkStatus() != 1) {
            tvToAssign.setVisibility(View.VISIBLE);
        } else {
            tvAssigned.setVisibility(View.VISIBLE);
            // For assigned homework, a needSubmission of 0 shows the no-submission label; null or
            // any other value shows the submit and correct counters.
            if (itemData.getNeedSubmission() == null || itemData.getNeedSubmission() != 0) {
                // The unread dot appears only when viewStatus is exactly 1; a null value hides it.
                if (itemData.getViewStatus() != null && itemData.getViewStatus() == 1) {
                    vDotSubmit.setVisibility(View.VISIBLE);
                } else {
                    vDotSubmit.setVisibility(View.GONE);
                }
                rlHomeworkSubmit.setVisibility(View.VISIBLE);
                tvHomeworkCorrect.setVisibility(View.VISIBLE);
            } else {
                tvHomeworkNoNeed.setVisibility(View.VISIBLE);
            }
        }


        // Set on every bind whatever the status, but the label is visible only for unassigned
        // items, so in practice it fires only for those.
        tvToAssign.setOnClickListener(
                v -> {
                    UriRouter.INSTANCE
                            .openUri(getContext(),
                                    HomeworkLinks.Companion.buildAssignUrl(itemData.getId(), itemData.getCustomerId()));
                });
        // Submissions are shown against the student total; 12 submissions out of 30 students reads
        // "提交 12/30".
        tvHomeworkSubmit.setText(new StringBuilder()
                .append("提交 ")
                .append(itemData.getSubmissionCount())
                .append("/")
                .append(itemData.getStudentCount())
                .toString());
        // Correction progress is measured against submissions, not students, so 8 corrected out of
        // 12 submitted reads "批改 8/12".
        tvHomeworkCorrect.setText(new StringBuilder()
                .append("批改 ")
                .append(itemData.getCorrectCount())
                .append("/")
                .append(itemData.getSubmissionCount())
                .toString());

        // 未布置时跳转布置页，否则跳转作业详情
        holder.itemView.setOnClickListener(
                v -> {
                    String url;
                    // Uses the same status test as the label visibility above, so the card's
                    // destination always matches the label the user sees.
                    if (itemData.getHomeworkStatus() == null || itemData.getHomeworkStatus() != 1) {
                        url = HomeworkLinks.Companion.buildAssignUrl(itemData.getId(), itemData.getCustomerId());

                    } else {
                        url = HomeworkLinks.Companion.buildDetailUrl(itemData.getId(), itemData.getCustomerId());

                    }
                    UriRouter.INSTANCE.openUri(getContext(), url);
                }
        );
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Builds a new module on each call and swaps its default footer for ClassroomLoadMoreView
        // before returning it.
        BaseLoadMoreModule helper = new BaseLoadMoreModule(baseQuickAdapter);
        helper.setLoadMoreView(new ClassroomLoadMoreView());
        return helper;
    }
}
