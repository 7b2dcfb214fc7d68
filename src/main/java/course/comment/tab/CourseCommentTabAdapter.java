/*
 * Supplies exactly two pages built from one CourseComment: position 0 shows the incomplete-student
 * list in a five-column grid, and position 1 shows the completed-comment list in a single column.
 * Each page is a nested RecyclerView that gets its layout manager and child adapter at bind time.
 * The child adapter receives the page's list and the class section id. An empty view is shown
 * instead whenever that page's list is null or empty.
 */
package course.comment.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.bean.course.comment.CompletedComment;
import com.jalroria.app.jigou.bean.course.comment.CourseComment;
import com.jalroria.app.jigou.bean.course.comment.IncompleteStudent;

import app.homework.ActivityExtKt;
import app.course.SpacingItemDecoration;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CourseCommentTabAdapter extends RecyclerView.Adapter<CourseCommentTabAdapter.TabViewHolder> {
    public final Context context;
    public final CourseComment courseComment;

    public CourseCommentTabAdapter(Context context, CourseComment courseComment) {
        this.context = context;
        this.courseComment = courseComment;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item root keeps the layout params
        // from its XML.
        View itemView = LayoutInflater.from(context).inflate(R.layout.course_comment_tab_item_layout, parent, false);
        return new TabViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        switch (position) {
            case 0: {
                // Five columns, with 16dp horizontal padding and a SpacingItemDecoration built
                // from 20dp and the same column count of 5.
                holder.getRecyclerView().setLayoutManager(new GridLayoutManager(context, 5));
                holder.getRecyclerView().setPadding(ActivityExtKt.dipToPx(context, 16f), 0, ActivityExtKt.dipToPx(context, 16f), 0);
                holder.getRecyclerView().addItemDecoration(new SpacingItemDecoration(ActivityExtKt.dipToPx(context, 20F), 5));
                List<IncompleteStudent> incomplete = courseComment.getIncomplete();
                // A null list leaves the nested RecyclerView without any adapter rather than with
                // an empty one.
                holder.getRecyclerView().setAdapter(incomplete != null ? new IncompleteStudentAdapter(context, incomplete, courseComment.getClassSectionId()) : null);
                List<IncompleteStudent> incompleteStudents = courseComment.getIncomplete();
                // A null list counts as size 0, so null and empty both show the empty view.
                if ((incompleteStudents == null ? 0 : incompleteStudents.size()) > 0) {
                    holder.getEmptyView().setVisibility(View.GONE);
                } else {
                    holder.getEmptyView().setVisibility(View.VISIBLE);
                }
                break;
            }
            case 1: {
                // A single vertical column for completed comments, with no padding or decoration
                // set here.
                holder.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
                List<CompletedComment> completed = courseComment.getCompleted();
                holder.getRecyclerView().setAdapter(completed != null ? new CompletedCommentAdapter(context, completed, courseComment.getClassSectionId()) : null);
                List<CompletedComment> completedComments = courseComment.getCompleted();
                if ((completedComments == null ? 0 : completedComments.size()) > 0) {
                    holder.getEmptyView().setVisibility(View.GONE);
                } else {
                    holder.getEmptyView().setVisibility(View.VISIBLE);
                }
                break;
            }
            // getItemCount returns 2, so only positions 0 and 1 reach this switch.
            default: {
                // ignore
            }
        }
    }

    @Override
    public int getItemCount() {
        // A fixed page count, independent of how many students or comments the data holds.
        return 2;
    }

    /**
     * Holds one page's nested list and its empty-state view. The same holder type serves both
     * pages, which differ only in what onBindViewHolder sets on them.
     */
    public final class TabViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final RecyclerView recyclerView;
        @NotNull
        public final LinearLayout emptyView;

        public TabViewHolder(@NotNull View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.course_comment_tab_item_student_list);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.…nt_tab_item_student_list)");
            this.recyclerView = (RecyclerView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.ll_course_comment_empty);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.….ll_course_comment_empty)");
            this.emptyView = (LinearLayout) findViewById2;
        }

        @NotNull
        public final RecyclerView getRecyclerView() {
            return this.recyclerView;
        }

        @NotNull
        public final LinearLayout getEmptyView() {
            return this.emptyView;
        }
    }
}
