/*
 * Shows a list of CompletedComment entries in a RecyclerView, one row per entry, with its text, a
 * nested voice list, a four-column picture grid, student info and an edit button. The constructor
 * takes the context, the list and a mode. onCreateViewHolder inflates the row layout,
 * CompletedViewHolder looks up its child views once, and onBindViewHolder fills them from the
 * entry at that position. Nested adapters are built again on every bind. Null fields of the entry
 * become empty strings or -1 before they reach StudentInfoLayout.
 */
package course.comment.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.homework.ActivityExtKt;
import app.config2.EnvConfig;
import app.course.SpacingItemDecoration;
import app.homework.voice.HomeworkPictureGridAdapter;
import app.homework.voice.VoiceListAdapter;

import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.bean.course.comment.CompletedComment;
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentPicture;
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentVoice;
import com.jalroria.app.jigou.course.comment.PersonalCommentActivity;
import com.jalroria.app.jigou.course.comment.StudentInfoLayout;

import java.util.List;

public final class CompletedCommentAdapter extends RecyclerView.Adapter<CompletedCommentAdapter.CompletedViewHolder> {
    public final Context context;
    /**
     * Not read while binding; only passed on to PersonalCommentActivity when the edit button is
     * tapped.
     */
    public final int mode;
    /**
     * Read on every bind and count query, so the list must not change without the adapter being
     * notified.
     */
    public final List<CompletedComment> completedCommentList;



        @Override
        public CompletedCommentAdapter.CompletedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with parent but attachToRoot false, so the row gets the parent's layout
            // params and RecyclerView attaches it itself.
            View view = LayoutInflater.from(context).inflate(R.layout.couese_comment_completed_student_item, parent, false);
            return new CompletedCommentAdapter.CompletedViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CompletedCommentAdapter.CompletedViewHolder holder, int position) {
            String avatarUrl;
            String studentName;
            Integer attendanceStatus;
            CompletedComment completedComment = completedCommentList.get(position);

            //填充学生评定
            String content = completedComment.getContent();
            // A null content is not treated as empty: the view stays visible and setText receives
            // null.
            boolean isEmpty = (content != null && content.length() == 0); //内容为空字符串时隐藏
            if (isEmpty) {
                holder.getContentView().setVisibility(View.GONE);
            } else {
                holder.getContentView().setVisibility(View.VISIBLE);
                holder.getContentView().setText(completedComment.getContent());
            }
            //语音评定
            List<HomeworkCommentVoice> audios = completedComment.getAudios();
            // A null list clears the voice list; otherwise a new adapter is built on
            // every bind.
            if (audios != null) {
                VoiceListAdapter completedCommentAdapter = new VoiceListAdapter(context, audios, 2);
                // A new LinearLayoutManager is set on every bind, replacing the one left by the
                // row's previous entry.
                holder.getAudioList().setLayoutManager(new LinearLayoutManager(context));
                holder.getAudioList().setAdapter(completedCommentAdapter);
            } else {
                holder.getAudioList().setAdapter(null);
            }
            //图片评定
            List<HomeworkCommentPicture> medias = completedComment.getMedias();
            if (medias != null) {
                HomeworkPictureGridAdapter adapter = new HomeworkPictureGridAdapter(context, medias, 2);
                // Pictures are laid out four per row, so 6 pictures take two rows: 4 and 2.
                holder.getPictureGrid().setLayoutManager(new GridLayoutManager(context, 4));
                // Holders are recycled, so without this check each rebind would add another
                // spacing decoration and the gaps would grow; the 15 dp spacing is converted to
                // pixels for the device density.
                if (holder.getPictureGrid().getItemDecorationCount() == 0) {
                    holder.getPictureGrid().addItemDecoration(new SpacingItemDecoration(ActivityExtKt.dipToPx(context, 15.0F)));
                }
                holder.getPictureGrid().setAdapter(adapter);
            } else {
                holder.getPictureGrid().setAdapter(null);
            }
            //填充个人信息
            StudentInfoLayout studentInfo = holder.getStudentInfo();
            EnvConfig envConfig = EnvConfig.INSTANCE;
            String str = completedComment.getAvatarUrl();
            if (str == null) {
                // A missing avatar becomes an empty string, so toStaticUrl always receives a
                // non-null value.
                avatarUrl = "";
            } else {
                avatarUrl = str;
            }
            studentInfo.setAvatar(envConfig.toStaticUrl(avatarUrl));

            StudentInfoLayout studentInfo2 = holder.getStudentInfo();
            Integer num = completedComment.getAttendanceStatus();
            if (num == null) {
                // A missing attendance status is passed to setCourseStatus as -1.
                attendanceStatus = -1;

            } else {
                attendanceStatus = num;
            }
            studentInfo2.setCourseStatus(attendanceStatus);

            StudentInfoLayout studentInfo3 = holder.getStudentInfo();
            String str2 = completedComment.getStudentName();
            if (str2 == null) {
                studentName = "";
            } else {
                studentName = str2;
            }
            studentInfo3.setStudentName(studentName);
            //点击事件
            holder.getEditButton().setOnClickListener(view -> {
                // Passes the current mode and the bound CompletedComment, with no student object,
                // and the value 8; the lambda captures this row's entry, so each bind installs a
                // new listener for the new entry.
                PersonalCommentActivity.Launcher.launch(PersonalCommentActivity.LAUNCHER, context, mode,completedComment, null,8, null);

            });
        }

        @Override
        public int getItemCount() {
            return completedCommentList.size();
        }

    /**
     * 评定成功
     */
    public final class CompletedViewHolder extends RecyclerView.ViewHolder {
        /**
         * @see R.id.course_comment_student_comment_text
         */
        public final TextView contentView;
        /**
         * @see R.id.course_comment_student_comment_voice_list
         */
        public final RecyclerView audioList;
        /**
         * @see R.id.course_comment_student_comment_grid_list
         */
        public final RecyclerView pictureGrid;
        /**
         * @see R.id.edit_personal_comment
         */
        public final LinearLayout editButton;
        /**
         * @see R.id.course_comment_personal_comment_student_info
         */
        public final StudentInfoLayout studentInfo;


        /**
         * Each cast assumes the layout holds a view of that type under that id; a different type
         * throws ClassCastException when the holder is created.
         */
        public CompletedViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.course_comment_student_comment_text);
            this.contentView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.course_comment_student_comment_voice_list);
            this.audioList = (RecyclerView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.course_comment_student_comment_grid_list);
            this.pictureGrid = (RecyclerView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.course_comment_personal_comment_student_info);
            this.studentInfo = (StudentInfoLayout) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.edit_personal_comment);
            this.editButton = (LinearLayout) findViewById5;
        }


        public final RecyclerView getPictureGrid() {
            return pictureGrid;
        }

        public final RecyclerView getAudioList() {
            return audioList;
        }

        public final LinearLayout getEditButton() {
            return editButton;
        }

        public final StudentInfoLayout getStudentInfo() {
            return studentInfo;
        }

        public final TextView getContentView() {
            return contentView;
        }
    }

    /**
     * The third argument is stored as mode.
     */
    public CompletedCommentAdapter(Context context, List<CompletedComment> completedCommentList, int i2) {
        super();
        this.context = context;

        this.completedCommentList = completedCommentList;
        this.mode = i2;
    }
}
