/*
 * Binds each homework submission to a row showing the student's attendance status, name and
 * avatar, then shows one of three status views chosen by the submission's status code.
 * BaseQuickAdapter inflates the row layout and calls convert for each bound item of the list given
 * to the constructor.
 */
package app.homework.voice;

import android.view.View;
import android.widget.TextView;

import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.bean.course.homework.HomeworkSubmission;
import com.jalroria.app.jigou.course.comment.StudentInfoLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.config2.EnvConfig;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class HomeworkStudentStatusAdapter extends BaseQuickAdapter<HomeworkSubmission, BaseViewHolder> {
    public HomeworkStudentStatusAdapter(@NotNull List<HomeworkSubmission> homeworkSubmissionList) {
        super(R.layout.homework_student_status_item, homeworkSubmissionList);
        Intrinsics.checkNotNullParameter(homeworkSubmissionList, "homeworkSubmissionList");
    }

    @Override
    public void convert(@NotNull BaseViewHolder viewHolder, @NotNull HomeworkSubmission submission) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(submission, "item");

        // All five views are looked up by id on every bind; which ones are visible depends only on
        // the status switch below.
        StudentInfoLayout studentInfoLayout = viewHolder.getView(R.id.homework_correct_status_student_info);
        View toCorrect = viewHolder.getView(R.id.to_correct);
        View corrected = viewHolder.getView(R.id.corrected);
        TextView correctedStarCount = viewHolder.getView(R.id.corrected_star_count);
        View unSubmission = viewHolder.getView(R.id.un_submission);
        studentInfoLayout.setCourseStatus(submission.getAttendanceStatus());
        studentInfoLayout.setStudentName(submission.getStudentName());
        EnvConfig envConfig = EnvConfig.INSTANCE;
        String avatarUrl = submission.getAvatarUrl();
        // A null avatar URL is passed on as an empty string, so toStaticUrl always gets a non-null
        // argument.
        studentInfoLayout.setAvatar(envConfig.toStaticUrl(avatarUrl == null ? "" : avatarUrl));
        // Each handled case sets all three status views. Any other status changes none of them, so
        // a recycled row keeps the visibility left by the submission last bound to it.
        switch (submission.getStatus()) {
            case 0: { // not submitted
                toCorrect.setVisibility(View.GONE);
                corrected.setVisibility(View.GONE);
                unSubmission.setVisibility(View.VISIBLE);
                break;
            }
            case 2: { // waiting to be corrected
                toCorrect.setVisibility(View.VISIBLE);
                corrected.setVisibility(View.GONE);
                unSubmission.setVisibility(View.GONE);
                break;
            }
            case 4: { // corrected
                toCorrect.setVisibility(View.GONE);
                corrected.setVisibility(View.VISIBLE);
                unSubmission.setVisibility(View.GONE);
                // The star count text is set only in this state.
                correctedStarCount.setText(String.valueOf(submission.getStarCount()));
                break;
            }
            default: {
                // ignore
            }
        }
    }
}
