/*
 * Renders the workbench's class-section cards, one per entry of the held list, each showing class
 * name, time range, campus line and optional assistant and online tags. The adapter-wide viewType
 * field picks the card's action. Value 3 wires a comment button and the card body to the section's
 * own target URL. Any other value wires a homework button and the card body to an assignment URL
 * built from the section and customer ids. customerMode changes how the campus line is assembled,
 * and every bind resets tags, button visibility and click listeners because holders are reused
 * across items.
 */
package app.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.bean.home.workbench.ClassSection;

import app.homework.HomeworkLinks;
import app.router2.UriRouter;

import java.util.ArrayList;

public final class CourseSectionAdapter extends RecyclerView.Adapter<CourseSectionAdapter.CourseViewHolder> {
    /**
     * The list is stored as passed, not copied; getItemCount and binding read it directly, so
     * changes to it must be followed by the usual notify calls.
     */
    public final ArrayList<ClassSection> courseList;
    // 列表的样式 TabId TabType, 点评列表 和 作业列表 展示样式不同
    public final int viewType;

    public final Context context;
    /**
     * When true, campus lines are prefixed with the customer's short name and the online-class
     * device text is dropped.
     */
    public final boolean customerMode;

    public final Context getContext() {
        return this.context;
    }

    public CourseSectionAdapter(ArrayList<ClassSection> courseList, int viewType,
                                Context context, boolean customerMode) {
        super();
        this.courseList = courseList;
        this.viewType = viewType;
        this.context = context;
        this.customerMode = customerMode;
    }

    /**
     * 创建 viewHolder，用来缓存item的view所有控件，提高处理效率
     */
    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The RecyclerView view-type argument is ignored: one layout serves both comment and
        // homework cards, which differ only in which views onBindViewHolder shows.
        View view = LayoutInflater.from(this.context)
            .inflate(R.layout.tab_workbench_course_comment_or_homework, parent, false);
        return new CourseViewHolder(view);
    }


    /**
     * 渲染，给viewHolder 进行数据赋值
     */

    @Override
    public void onBindViewHolder(CourseViewHolder holder,
        int position) {
        Object item = this.courseList.get(position);
        final ClassSection course = (ClassSection) item;
        TextView nameView = holder.getNameView();
        String className = course.getClassName();
        // A null class name becomes empty text so that a reused holder doesn't keep the previous
        // item's name.
        if (className == null) {
            nameView.setText("");
        } else {
            nameView.setText(className);
        }

        // With a missing start or end time the formatter returns empty text, so the time line is
        // blank.
        holder.getTimeView().setText(DateRangeFormatter.instance
                                         .formatTimeRange(course.getStartTime(), course.getEndTime()));
        String campusName = course.getAgencyName();
        if (campusName == null) {
            campusName = "";
        }
        // In customer mode the short name is joined directly before the agency name with no
        // separator: short name "S" and agency "A" give "SA". Online classes rebuild this text
        // below, with a separator.
        if (customerMode) {
            String shotName = course.getCustomerShotName();
            if (shotName == null) {
                shotName = "";
            }
            campusName = shotName + campusName;
        }
        holder.getCampusView().setText(campusName);
        // Text, background and colour are set on every bind so the tag looks the same however the
        // holder was last used.
        holder.getAssistantView().setText("助教");
        holder.getAssistantView().setBackgroundResource(R.drawable.bg_tab_workbench_assistant);
        holder.getAssistantView().setTextColor(ContextCompat.getColor(this.context, R.color.colorFF8000));

        // isAssistant may be null; Boolean.TRUE.equals treats null as false and hides the tag.
        if (Boolean.TRUE.equals(course.isAssistant())){
            holder.getAssistantView().setVisibility(View.VISIBLE);
        }else {
            holder.getAssistantView().setVisibility(View.GONE);
        }

        // Comment style: the URL comes from the section and each click checks it for null, so a
        // section without one leaves the button visible but opening nothing.
        if (this.viewType == 3) {
            final String targetUrl = course.getTargetUrl();
            holder.getCommentButton().setVisibility(View.VISIBLE);
            holder.getCommentButton().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View it) {
                    if (targetUrl != null) {
                        UriRouter.INSTANCE.openUri(getContext(),targetUrl);
                    }
                }
            }));

            // The whole card body opens the same URL as the comment button.
            holder.getContentLayout().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View it) {
                    if (targetUrl != null) {
                        UriRouter.INSTANCE.openUri(getContext(),targetUrl);
                    }
                }
            }));
            holder.getHomeworkButton().setVisibility(View.GONE);
        } else {
            // Homework style: the URL is built once per bind from the section and customer ids and
            // captured by both listeners, which open it without a null check.
            final String targetUrl = HomeworkLinks.Companion
                .buildAssignUrl(course.getClassSectionId(), course.getCustomerId());
            holder.getCommentButton().setVisibility(View.GONE);
            holder.getHomeworkButton().setVisibility(View.VISIBLE);
            holder.getHomeworkButton()
                .setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    public final void onClick(View it) {
                        UriRouter.INSTANCE.openUri(getContext(),targetUrl);
                    }
                }));

            holder.getContentLayout().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View it) {
                    UriRouter.INSTANCE.openUri(getContext(),targetUrl);
                }
            }));
        }
        // Hidden first so that, on a reused holder, only online classes (class type 2) show the
        // tag.
        holder.getNetworkTagView().setVisibility(View.GONE);
        Number classType = course.getClassType();
        // For an online class the assistant tag is hidden even if isAssistant made it visible
        // above, and the campus line built earlier is replaced.
        if (classType != null && classType.intValue() == 2) {
            holder.getAssistantView().setVisibility(View.GONE);
            holder.getNetworkTagView().setVisibility(View.VISIBLE);
            holder.getNetworkTagView().setText("网");
            String equipment;
            if (course.getDeviceMode() == null) {
                equipment = "";
            } else {
                int deviceMode = course.getDeviceMode();
                // deviceMode 1 reads as single device, any other non-null value reads as dual
                // device, and null gives no device text.
                if (deviceMode == 1) {
                    equipment = "单设备";
                } else {
                    equipment = "双设备";
                }
            }
            // In customer mode the device text is always dropped.
            if (this.customerMode) {
                equipment = "";
            }
            // The agency name is read again because campusName may already carry the short-name
            // prefix from above.
            campusName = course.getAgencyName();
            if (campusName == null) {
                campusName = "";
            }
            // Example outside customer mode: agency "A" with deviceMode 1 gives "A  |  单设备"; with
            // empty device text the line is just "A".
            if (equipment.length() != 0){
                equipment = "  |  " + equipment;
            }else {
                equipment = "";
            }
            String campusText = campusName + equipment;
            // Customer mode: short name "S" and agency "A" give "S | A"; a null or empty short
            // name leaves just the agency name.
            if (customerMode) {
                String customerShotName = course.getCustomerShotName();
                if (customerShotName != null && customerShotName.length() != 0) {
                    campusText = customerShotName + " | " + campusText;
                }
            }
            holder.getCampusView().setText(campusText);
        }
    }

    @Override
    public int getItemCount() {
        return this.courseList.size();
    }

    /*
     * 封装views的类
     * */
    public final class CourseViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView networkTagView;
        public final TextView campusView;
        public final TextView timeView;
        public final TextView commentButton;
        public final TextView homeworkButton;
        public final TextView assistantView;
        public final RelativeLayout contentLayout;

        public final TextView getHomeworkButton() {
            return this.homeworkButton;
        }

        public final TextView getCommentButton() {
            return this.commentButton;
        }

        public final TextView getCampusView() {
            return this.campusView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getTimeView() {
            return this.timeView;
        }

        public final RelativeLayout getContentLayout() {
            return this.contentLayout;
        }

        public final TextView getAssistantView() {
            return this.assistantView;
        }

        public final TextView getNetworkTagView() {
            return this.networkTagView;
        }

        /**
         * Each view is looked up once here by id and cast; a view found under one of these ids
         * must be of the cast type, or construction throws ClassCastException.
         */
        public CourseViewHolder(View commonItem) {
            super(commonItem);
            View view = commonItem.findViewById(R.id.class_name);
            this.nameView = (TextView) view;
            view = commonItem.findViewById(R.id.tv_network_tag);
            this.networkTagView = (TextView) view;
            view = commonItem.findViewById(R.id.course_campus);
            this.campusView = (TextView) view;
            view = commonItem.findViewById(R.id.course_time);
            this.timeView = (TextView) view;
            view = commonItem.findViewById(R.id.tab_workbench_btn_comment);
            this.commentButton = (TextView) view;
            view = commonItem.findViewById(R.id.tab_workbench_btn_homework);
            this.homeworkButton = (TextView) view;
            view = commonItem.findViewById(R.id.assistant_2);
            this.assistantView = (TextView) view;
            view = commonItem.findViewById(R.id.rl_course_common_content);
            this.contentLayout = (RelativeLayout) view;
        }
    }
}
