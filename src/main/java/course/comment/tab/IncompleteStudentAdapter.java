/*
 * Shows students that have no comment yet in a RecyclerView, one row per IncompleteStudent. Each
 * row shows the name, a single attendance label chosen from four TextViews, and an avatar loaded
 * through ImageLoader. IncompleteViewHolder looks up the views once when it is created, and
 * onBindViewHolder sets text, label visibility and the avatar request for each position. Tapping
 * the avatar opens PersonalCommentActivity for that student with the adapter's mode.
 */
package course.comment.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config2.EnvConfig;
import app.image.loader.ImageLoader;

import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.bean.course.comment.IncompleteStudent;
import com.jalroria.app.jigou.course.comment.PersonalCommentActivity;
import com.jalroria.lib.imageloader.framework.ImageRequest;

import java.util.List;

public final class IncompleteStudentAdapter extends RecyclerView.Adapter<IncompleteStudentAdapter.IncompleteViewHolder> {
    public final Context context;
    /**
     * Not used for display; passed on to PersonalCommentActivity when an avatar is tapped.
     */
    public final int mode;
    public final List<IncompleteStudent> studentList;


    /**
     * 未评定
     */
    public final class IncompleteViewHolder extends RecyclerView.ViewHolder {
        /**
         * @see R.id.student_un_comment_avotar
         */
        public final ImageView avatarView;

        /**
         * @see R.id.tv_course_comment_course_status_present
         */
        public final TextView presentView;

        /**
         * @see R.id.tv_course_comment_student_name
         */
        public final TextView nameView;

        /**
         * @see R.id.tv_course_comment_course_status_absence
         */
        public final TextView absenceView;

        /**
         * @see R.id.tv_course_comment_course_status_leave
         */
        public final TextView leaveView;

        /**
         * @see R.id.tv_course_comment_course_status_wait_roll_call
         */
        public final TextView waitRollCallView;


        public final ImageView getAvatarView() {
            return this.avatarView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getAbsenceView() {
            return this.absenceView;
        }

        public final TextView getLeaveView() {
            return this.leaveView;
        }

        public final TextView getPresentView() {
            return this.presentView;
        }

        public final TextView getWaitRollCallView() {
            return this.waitRollCallView;
        }

        /**
         * The casts assume the ids in student_un_comment hold views of these types; a mismatch
         * throws ClassCastException when the holder is built.
         */
        public IncompleteViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.student_un_comment_avotar);
            this.avatarView = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.tv_course_comment_course_status_present);
            this.presentView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.tv_course_comment_course_status_absence);
            this.absenceView = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.tv_course_comment_course_status_wait_roll_call);
            this.waitRollCallView = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.tv_course_comment_course_status_leave);
            this.leaveView = (TextView) findViewById5;
            View findViewById6 = itemView.findViewById(R.id.tv_course_comment_student_name);
            this.nameView = (TextView) findViewById6;
        }
    }

    public IncompleteStudentAdapter(Context context, List<IncompleteStudent> studentList, int i2) {
        super();
        this.context = context;
        this.studentList = studentList;
        this.mode = i2;
    }

    /**
     * The id is simply the position: row 3 has id 3 whatever student it holds, so an id does not
     * follow a student when the list is reordered.
     */
    @Override
    public long getItemId(int i2) {
        return i2;
    }

    @Override
    public IncompleteStudentAdapter.IncompleteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so RecyclerView owns attachment and the row
        // keeps the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.student_un_comment, parent, false);
        return new IncompleteStudentAdapter.IncompleteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IncompleteStudentAdapter.IncompleteViewHolder viewHolder, int position) {
        IncompleteStudent student = studentList.get(position);

        viewHolder.getNameView().setText(student.getStudentName());
        // Every branch below sets all four labels, because a recycled holder still carries the
        // visibility from its previous student.
        int attendanceStatus = student.getAttendanceStatus();
        // Status 0 shows only waitRollCallView, 1 only presentView, 2 only leaveView and 3 only
        // absenceView.
        if (attendanceStatus == 0) {
            viewHolder.getPresentView().setVisibility(View.GONE);
            viewHolder.getAbsenceView().setVisibility(View.GONE);
            viewHolder.getWaitRollCallView().setVisibility(View.VISIBLE);
            viewHolder.getLeaveView().setVisibility(View.GONE);

        } else if (attendanceStatus == 1) {
            viewHolder.getPresentView().setVisibility(View.VISIBLE);
            viewHolder.getAbsenceView().setVisibility(View.GONE);
            viewHolder.getWaitRollCallView().setVisibility(View.GONE);
            viewHolder.getLeaveView().setVisibility(View.GONE);

        } else if (attendanceStatus == 2) {
            viewHolder.getPresentView().setVisibility(View.GONE);
            viewHolder.getAbsenceView().setVisibility(View.GONE);
            viewHolder.getWaitRollCallView().setVisibility(View.GONE);
            viewHolder.getLeaveView().setVisibility(View.VISIBLE);

        } else if (attendanceStatus == 3) {
            viewHolder.getPresentView().setVisibility(View.GONE);
            viewHolder.getAbsenceView().setVisibility(View.VISIBLE);
            viewHolder.getWaitRollCallView().setVisibility(View.GONE);
            viewHolder.getLeaveView().setVisibility(View.GONE);

        } else {
            // Any other status hides all four labels with INVISIBLE rather than GONE, so the row
            // keeps the space they take.
            viewHolder.getPresentView().setVisibility(View.INVISIBLE);
            viewHolder.getAbsenceView().setVisibility(View.INVISIBLE);
            viewHolder.getWaitRollCallView().setVisibility(View.INVISIBLE);
            viewHolder.getLeaveView().setVisibility(View.INVISIBLE);

        }

        ImageLoader loader = ImageLoader.INSTANCE;
        ImageRequest.Builder url = loader.builder(context);
        String avatarUrl = student.getAvatarUrl();
        // A null avatar URL becomes an empty string before toStaticUrl builds the full address.
        url.url(EnvConfig.INSTANCE.toStaticUrl(avatarUrl == null ? "" : avatarUrl));
        // The request is cached on disk and sized with height 22 before it is started into the
        // avatar view.
        url.cacheToDisk();
        url.height(22);
        url.into(viewHolder.getAvatarView());

        // Only the avatar is clickable, not the whole row; it passes no comment, this student and
        // the value 4, unlike the completed list, which passes a comment and 8.
        viewHolder.getAvatarView().setOnClickListener(view -> {
            PersonalCommentActivity.Launcher.launch(PersonalCommentActivity.LAUNCHER, context, mode, null, student, 4, null);

        });
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }
}
