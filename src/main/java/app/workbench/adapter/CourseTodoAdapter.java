/*
 * Binds a list of ClassSection records into course to-do cards in a RecyclerView.
 * onCreateViewHolder inflates the card layout, and CourseTodoViewHolder looks up every child view
 * once. onBindViewHolder then fills in the time, duration, name, place and head counts, resets
 * every status label and button, and chooses which to show from the class type, section status,
 * online status and the time left until start, measured against two configured windows. Cards of
 * class type 2 also get enter-class and upload handlers: the enter-class handler opens the
 * section's target URL, and the upload handlers forward to actionListener. A tap on any card
 * routes by viewMode, and setClassSectionList swaps the backing list and redraws every card.
 */
package app.workbench.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfigManager;
import app.config2.ActivityExtKt;
import app.config2.EnvConfig;
import app.router2.UriRouter;

import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.bean.home.workbench.ClassSection;
import com.jalroria.app.jigou.config.AppConfigResBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * @descpription 课程待办小卡片
 */
public final class CourseTodoAdapter extends RecyclerView.Adapter<CourseTodoAdapter.CourseTodoViewHolder> {

    /**
     * Used to inflate the card layout, resolve colors, measure the screen for the name width and
     * open routed URIs.
     */
    public final Context context;
    /**
     * Backing list read by position in onBindViewHolder and sized in getItemCount. The adapter
     * keeps the caller's list object, not a copy, so after changing it the caller must notify the
     * adapter or call setClassSectionList.
     */
    public ArrayList<ClassSection> classSectionList;

    /**
     * 是否使用客户简称
     */
    public final boolean useCustomerShotName;

    /**
     * 视图模式 用来点击事件跳转不同的页面
     */
    public final int viewMode;


    /**
     * Both object arguments are null-checked and throw at construction. useCustomerShotName and
     * viewMode are fixed for the adapter's lifetime. Only setClassSectionList can replace the list
     * later.
     */
    public CourseTodoAdapter(ArrayList<ClassSection> classSectionList, Context context, boolean useCustomerShotName, int viewMode) {
        Intrinsics.checkNotNullParameter(classSectionList, "classSectionList");
        Intrinsics.checkNotNullParameter(context, "context");
        this.classSectionList = classSectionList;
        this.context = context;
        this.useCustomerShotName = useCustomerShotName;
        this.viewMode = viewMode;
    }

    /**
     * Holds the card's child views so each bind reuses the lookups done once per inflated layout
     * instead of searching the tree again.
     */
    public final class CourseTodoViewHolder extends RecyclerView.ViewHolder {

        /**
         * 课程小卡片布局
         */
        public final LinearLayout contentLayout;

        /**
         * 上课时间
         */
        public final TextView timeText;

        /**
         * 上课名称
         */
        public final TextView nameText;


        /**
         * 上课地点
         */
        public final TextView classroomText;

        /**
         * 应到
         */
        public final TextView totalStudentText;

        /**
         * 请假
         */
        public final TextView leaveStudentText;

        /**
         * 实到
         */
        public final TextView realStudentText;

        /**
         * 缺勤
         */
        public final TextView absentStudentText;

        /**
         * 未点名
         */
        public final TextView notCalledText;

        /**
         * 时长
         */
        public final TextView durationText;

        /**
         * 已点名
         */
        public final TextView calledText;

        /**
         * 待上课
         */
        public final TextView notStartedText;

        /**
         * 即将开始
         */
        public final TextView soonStartText;

        /**
         * 助教名称标志
         */
        public final TextView assistantFlagText2;

        /**
         * 请假标识
         */
        public final TextView allLeaveText;

        /**
         * 上传按钮
         */
        public final TextView uploadScoreZeroText;

        /**
         * 上传按钮
         */
        public final TextView uploadScoreOneText;

        /**
         * 进课堂和上传成绩的布局
         */
        public final LinearLayout enterClassLayout;

        /**
         * Every lookup is null-checked right after findViewById. A layout without one of these ids
         * fails here, when the holder is created, rather than later during binding. A view of
         * another widget type fails at its cast.
         */
        public CourseTodoViewHolder(View courseTodoItem) {
            super(courseTodoItem);
            Intrinsics.checkNotNullParameter(courseTodoItem, "courseTodoItem");
            View findViewById = courseTodoItem.findViewById(R.id._content_);
            Intrinsics.checkNotNullExpressionValue(findViewById, "courseTodoItem.findViewById(R.id._content_)");
            this.contentLayout = (LinearLayout) findViewById;
            View findViewById2 = courseTodoItem.findViewById(R.id.course_time);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "courseTodoItem.findViewById(R.id.course_time)");
            this.timeText = (TextView) findViewById2;
            View findViewById3 = courseTodoItem.findViewById(R.id.course_name);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "courseTodoItem.findViewById(R.id.course_name)");
            this.nameText = (TextView) findViewById3;
            View findViewById4 = courseTodoItem.findViewById(R.id.course_classroom);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "courseTodoItem.findViewById(R.id.course_classroom)");
            this.classroomText = (TextView) findViewById4;
            View findViewById5 = courseTodoItem.findViewById(R.id.student_count_should_to);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "courseTodoItem.findViewB….student_count_should_to)");
            this.totalStudentText = (TextView) findViewById5;
            View findViewById6 = courseTodoItem.findViewById(R.id.course_student_count_leave);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "courseTodoItem.findViewB…urse_student_count_leave)");
            this.leaveStudentText = (TextView) findViewById6;
            View findViewById7 = courseTodoItem.findViewById(R.id.course_student_count_real_to);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "courseTodoItem.findViewB…se_student_count_real_to)");
            this.realStudentText = (TextView) findViewById7;
            View findViewById8 = courseTodoItem.findViewById(R.id.course_student_count_absence);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "courseTodoItem.findViewB…se_student_count_absence)");
            this.absentStudentText = (TextView) findViewById8;
            View findViewById9 = courseTodoItem.findViewById(R.id.tab_workbench_btn_dai_dian_ming);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "courseTodoItem.findViewB…kbench_btn_dai_dian_ming)");
            this.notCalledText = (TextView) findViewById9;
            View findViewById10 = courseTodoItem.findViewById(R.id.course_time_duration);
            Intrinsics.checkNotNullExpressionValue(findViewById10, "courseTodoItem.findViewB….id.course_time_duration)");
            this.durationText = (TextView) findViewById10;
            View findViewById11 = courseTodoItem.findViewById(R.id.tab_workbench_btn_class_yi_dian_ming);
            Intrinsics.checkNotNullExpressionValue(findViewById11, "courseTodoItem.findViewB…h_btn_class_yi_dian_ming)");
            this.calledText = (TextView) findViewById11;
            View findViewById12 = courseTodoItem.findViewById(R.id.tab_workbench_btn_class_dai_shang_ke);
            Intrinsics.checkNotNullExpressionValue(findViewById12, "courseTodoItem.findViewB…h_btn_class_dai_shang_ke)");
            this.notStartedText = (TextView) findViewById12;
            View findViewById13 = courseTodoItem.findViewById(R.id.tab_workbench_btn_class_ji_jiang_shang_ke);
            Intrinsics.checkNotNullExpressionValue(findViewById13, "courseTodoItem.findViewB…_class_ji_jiang_shang_ke)");
            this.soonStartText = (TextView) findViewById13;
            View findViewById14 = courseTodoItem.findViewById(R.id.txt_assistant_flag);
            Intrinsics.checkNotNullExpressionValue(findViewById14, "courseTodoItem.findViewB…(R.id.txt_assistant_flag)");
            this.assistantFlagText2 = (TextView) findViewById14;
            View findViewById15 = courseTodoItem.findViewById(R.id.tv_all_leave);
            Intrinsics.checkNotNullExpressionValue(findViewById15, "courseTodoItem.findViewById(R.id.tv_all_leave)");
            this.allLeaveText = (TextView) findViewById15;
            View findViewById16 = courseTodoItem.findViewById(R.id.tv_upload_score0);
            Intrinsics.checkNotNullExpressionValue(findViewById16, "courseTodoItem.findViewById(R.id.tv_upload_score0)");
            this.uploadScoreZeroText = (TextView) findViewById16;
            View findViewById17 = courseTodoItem.findViewById(R.id.tv_upload_score1);
            Intrinsics.checkNotNullExpressionValue(findViewById17, "courseTodoItem.findViewById(R.id.tv_upload_score1)");
            this.uploadScoreOneText = (TextView) findViewById17;
            View findViewById18 = courseTodoItem.findViewById(R.id.ll_enter_class_score);
            Intrinsics.checkNotNullExpressionValue(findViewById18, "courseTodoItem.findViewB….id.ll_enter_class_score)");
            this.enterClassLayout = (LinearLayout) findViewById18;
        }

        public final TextView assistantFlagText() {
            return assistantFlagText2;
        }

        public final LinearLayout getContentLayout() {
            return contentLayout;
        }

        public final TextView getClassroomText() {
            return classroomText;
        }

        public final TextView getNotCalledText() {
            return notCalledText;
        }

        public final TextView getNotStartedText() {
            return notStartedText;
        }

        public final TextView getSoonStartText() {
            return soonStartText;
        }

        public final TextView getNameText() {
            return nameText;
        }

        public final TextView absentText() {
            return absentStudentText;
        }

        public final TextView getLeaveText() {
            return leaveStudentText;
        }

        public final TextView getRealStudentText() {
            return realStudentText;
        }

        public final TextView getTotalStudentText() {
            return totalStudentText;
        }

        public final TextView getTimeText() {
            return timeText;
        }

        public final TextView getCalledText() {
            return calledText;
        }

        public final TextView getDurationText() {
            return durationText;
        }

        public final LinearLayout getEnterClassLayout() {
            return enterClassLayout;
        }

        public final TextView getAllLeaveText() {
            return allLeaveText;
        }

        public final TextView getUploadScoreZeroText() {
            return uploadScoreZeroText;
        }

        public final TextView getUploadScoreOneText() {
            return uploadScoreOneText;
        }
    }

    /**
     * 设置状态改变监听
     * view 被点击的view
     * classSectionId 排课主键id
     * customerId 客户id
     * 上传类型 deviceMode 为 3 时为 0，否则为 1
     */
    public Function4<? super View, ? super Integer, ? super Integer, ? super Integer, Unit> actionListener;

    /**
     * With no listener set, or after setting null, taps on the upload buttons do nothing. The
     * listener receives the tapped button, the section id, the customer id and an upload type of 0
     * or 1.
     */
    public final void setActionListener(Function4<? super View, ? super Integer, ? super Integer, ? super Integer, Unit> actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Read by onCourseItemClick. Mode 2 opens the class-detail page, mode 1 opens the section's
     * own target URL, and any other value makes a card tap do nothing.
     */
    public final int getViewMode() {
        return viewMode;
    }

    /**
     * Recycled holders keep whatever the previous binding set, so this method first writes every
     * text and visibility it might change to a known default, then turns on only what the current
     * section's state calls for.
     */
    @Override
    public void onBindViewHolder(CourseTodoViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object obj = classSectionList.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "classSectionList[position]");
        final ClassSection classSection = (ClassSection) obj;
        // Milliseconds from now until the course starts; it goes negative once the start has
        // passed. A start 5 minutes away gives 300000. A null start counts as 0, which makes the
        // value about minus the current epoch time, so every "<= 0" and "<= window" check below
        // passes for such a section.
        long remainTimeUntilCourseStart = (classSection.getStartTime() == null ? 0L : classSection.getStartTime()) - System.currentTimeMillis();

        // A null end time falls back to the clock reading taken here. Only the "ended" checks,
        // which compare endTime with a fresh clock reading, use this value.
        long endTime = classSection.getEndTime() == null ? System.currentTimeMillis() : classSection.getEndTime();

        AppConfigResBean classConfig = AppConfigManager.INSTANCE.getClassConfig();
        // Both configured windows are scaled by 60 * 1000 so they can be compared with
        // remainTimeUntilCourseStart. A setting of 15 becomes 900000, so a course starting in 10
        // minutes (600000) is inside the window.
        long allowIntoClassTime = classConfig.getAllowIntoClassTime() * 60 * 1000;
        long rollCallTime = classConfig.getRollCallTime() * 60 * 1000;

        // The formatter gets the raw, possibly null, start and end values and handles missing ones
        // itself.
        holder.getTimeText().setText(DateRangeFormatter.instance.formatTimeRange(classSection.getStartTime(), classSection.getEndTime()));
        // The duration is whole minutes from integer division, so a section from 0 to 5,430,000 ms
        // shows "| 90分钟" and drops the leftover 30 seconds. With either end missing, the text is
        // cleared so a recycled card shows no stale duration.
        if (classSection.getStartTime() != null && classSection.getEndTime() != null) {
            holder.getDurationText().setText("| " + ((classSection.getEndTime() - classSection.getStartTime()) / (60 * 1000)) + "分钟");
        }
        else {
            holder.getDurationText().setText("");
        }

        String courseName = classSection.getClassName();
        holder.getNameText().setText(courseName == null ? "" : courseName);
        // Caps the name width at the screen width minus 160dp converted to pixels, which leaves
        // room for the flags and labels that share the row.
        holder.getNameText().setMaxWidth(ActivityExtKt.getScreenWidth(context) - ActivityExtKt.dpToPx(context, 160.0F));

        // 校区名称+教室名称  是否使用客户简称
        String campusName = classSection.getAgencyName();
        if (campusName == null) {
            campusName = "";
        }
        // With short names on, the place becomes "short | campus" and the classroom name is never
        // shown. With them off, the classroom is appended instead, so campus "East" and room "201"
        // give "East  |  201".
        if (useCustomerShotName) {
            //如果客户简称为空不显示 ” | “
            String customerShotName = classSection.getCustomerShotName();
            // A null or empty short name leaves the campus name alone, so no leading " | " appears.
            if (customerShotName != null && customerShotName.length() != 0) {
                campusName = customerShotName + " | " + campusName;
            }
        }
        else {
            // A null or empty classroom leaves the campus name unchanged, so no trailing separator
            // appears.
            CharSequence placeName = campusName;
            if (classSection.getClassroomName() != null && classSection.getClassroomName().length() != 0) {
                //拼接校区名称和教室名称
                placeName = campusName + "  |  " + classSection.getClassroomName();
            }
            campusName = placeName.toString();
        }

        holder.getClassroomText().setText(campusName);
        // The flag is reset to the assistant style on every bind because class type 2 below
        // rewrites its text, color and background, and a recycled card would otherwise keep that
        // style.
        holder.assistantFlagText().setBackgroundResource(R.drawable.bg_tab_workbench_assistant);
        holder.assistantFlagText().setText("助教");
        holder.assistantFlagText().setTextColor(ContextCompat.getColor(context, R.color.colorFF8000));

        // Only an explicit TRUE shows the flag; FALSE and null both hide it. Class type 2 forces
        // it visible again later.
        if (Intrinsics.areEqual(classSection.isAssistant(), Boolean.TRUE)) {
            holder.assistantFlagText().setVisibility(View.VISIBLE);
        }
        else {
            holder.assistantFlagText().setVisibility(View.GONE);
        }

        // A null count leaves only the label, so "应到 " is shown with no number. The leave count
        // follows the same rule.
        holder.getTotalStudentText().setText("应到 " + ((classSection.getTotalStudentNum() == null) ? "" : classSection.getTotalStudentNum()));

        holder.getLeaveText().setText("请假 " + ((classSection.getLeaveStudentNum() == null) ? "" : classSection.getLeaveStudentNum()));

        if (viewMode == 2) {

            // Both viewMode cases apply the same rule: the all-leave mark shows only when
            // isAllLeave is exactly TRUE.
            holder.getAllLeaveText().setVisibility(Intrinsics.areEqual(classSection.isAllLeave(), Boolean.TRUE) ? View.VISIBLE : View.GONE);
        }
        else {
            holder.getAllLeaveText().setVisibility(Intrinsics.areEqual(classSection.isAllLeave(), Boolean.TRUE) ? View.VISIBLE : View.GONE);
        }


        Log.d("TAG", "onBindViewHolder: remainTimeUntilCourseStart  " + remainTimeUntilCourseStart);
        // Texts are restored as well as visibilities because some branches below reuse these
        // labels with other words, such as "已完成" or "上课中".
        holder.getSoonStartText().setText("即将上课");
        holder.getNotCalledText().setText("未点名");
        holder.getCalledText().setText("已点名");
        holder.getNotStartedText().setText("待上课");


        // Every status label, the enter-class layout and both upload buttons start hidden. The
        // branches below only ever switch views on, so each card ends up showing just what its own
        // state needs.
        holder.getSoonStartText().setVisibility(View.GONE);
        holder.getNotCalledText().setVisibility(View.GONE);
        holder.getCalledText().setVisibility(View.GONE);
        holder.getNotStartedText().setVisibility(View.GONE);

        holder.getEnterClassLayout().setVisibility(View.GONE);
        holder.getUploadScoreZeroText().setVisibility(View.GONE);
        holder.getUploadScoreOneText().setVisibility(View.GONE);
        // Counts are blanked so that a state showing none, for example one outside every window,
        // does not inherit numbers from an earlier binding.
        holder.getRealStudentText().setText("");
        holder.absentText().setText("");

        Integer classType = classSection.getClassType();
        // Class type 1 uses the roll-call window. Status 1 picks a label from the time left,
        // status 2 shows a label only inside the window, and status 3 shows "已完成" only inside the
        // window. Any other status, including null, leaves everything hidden.
        if (classType != null && classType == 1) {
            Integer classSectionStatus = classSection.getClassSectionStatus();
            if (classSectionStatus == null || classSectionStatus != 1) {
                if (classSectionStatus == null || classSectionStatus != 2) {
                    if (classSectionStatus != null && classSectionStatus == 3) {
                        // Status 3 inside the window: counts plus the called label reading "已完成".
                        // With a 10-minute window, a section still 20 minutes away shows nothing.
                        if (remainTimeUntilCourseStart <= rollCallTime) {

                            holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                            holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                            holder.getCalledText().setVisibility(View.VISIBLE);
                            holder.getCalledText().setText("已完成");
                        }
                    }
                }
                else if (remainTimeUntilCourseStart <= rollCallTime) {
                    // Status 2 inside the window: a start already passed shows "未点名", and a start
                    // still ahead shows "待上课". With the start beyond the window no label is shown
                    // and the counts stay blank.
                    if (remainTimeUntilCourseStart <= 0) {

                        holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                        holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                        holder.getNotCalledText().setVisibility(View.VISIBLE);
                    }
                    else {

                        holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                        holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                        holder.getNotStartedText().setVisibility(View.VISIBLE);
                    }
                }
            }
            else if (remainTimeUntilCourseStart > rollCallTime) {

                // Status 1 with the start further away than the window: the counts show "-"
                // because no attendance exists yet, and the label reads "待上课".
                holder.getRealStudentText().setText("实到 -");
                holder.absentText().setText("缺勤 -");
                holder.getNotStartedText().setVisibility(View.VISIBLE);
            }
            else if (remainTimeUntilCourseStart <= 0) {

                // Status 1 after the start time: real counts with "未点名". A section with no start
                // time always lands here.
                holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                holder.getNotCalledText().setVisibility(View.VISIBLE);
            }
            else {
                // Status 1 within the window but not yet started, for example 300000 ms left with
                // a 600000 window: counts plus "即将上课".
                holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                holder.getSoonStartText().setVisibility(View.VISIBLE);
            }
        }
        else {
            Integer classType2 = classSection.getClassType();
            // Class type 2 uses the enter-class window instead of the roll-call window and decides
            // first on section status, then on online status, each of which may be 1, 2 or 3. It
            // also rewrites the flag and place text and wires up the enter and upload buttons.
            if (classType2 != null && classType2 == 2) {
                holder.getSoonStartText().setVisibility(View.GONE);
                holder.getNotCalledText().setVisibility(View.GONE);
                holder.getCalledText().setVisibility(View.GONE);
                holder.getNotStartedText().setVisibility(View.GONE);
                // For this type the flag marks the lesson kind rather than an assistant role, so
                // it is shown whatever isAssistant holds.
                holder.assistantFlagText().setVisibility(View.VISIBLE);
                holder.getUploadScoreOneText().setVisibility(View.GONE);


                Integer deviceMode = classSection.getDeviceMode();
                // A deviceMode of exactly 3 gets the "线上陪练" flag and score-upload wording. Every
                // other value, null included, gets the "网" flag and material-upload wording.
                if (deviceMode == null || deviceMode != 3) {
                    //网课
                    holder.assistantFlagText().setText("网");
                    holder.assistantFlagText().setTextColor(ContextCompat.getColor(context, R.color.color009DFF));
                    holder.assistantFlagText().setBackgroundResource(R.drawable.bg_tab_workbench_assistant_network);

                    holder.getUploadScoreZeroText().setText("上传资料");
                    holder.getUploadScoreOneText().setText("上传资料");

                }
                else {
                    holder.assistantFlagText().setText("线上陪练");
                    holder.assistantFlagText().setTextColor(ContextCompat.getColor(context, R.color.onlineClassColor00A58A));
                    holder.assistantFlagText().setBackgroundResource(R.drawable.bg_tab_workbench_assistant_network_ai);

                    holder.getUploadScoreZeroText().setText("上传曲谱");
                    holder.getUploadScoreOneText().setText("上传曲谱");
                }

                CharSequence deviceModeName;
                Integer deviceMode2 = classSection.getDeviceMode();
                // The expression reduces to 1 only when deviceMode is exactly 2. Values 1, 3, any
                // other number and null all give 0, which reads "单设备".
                int curDeviceMode = (deviceMode2 == null || deviceMode2 != 1) && deviceMode2 != null && deviceMode2 == 2 ? 1 : 0;
                if (curDeviceMode != 0) {
                    deviceModeName = "双设备";
                }
                else {
                    deviceModeName = "单设备";
                }
                // With short names on, the device label is dropped so the place reads "short |
                // agency" without a device suffix.
                if (useCustomerShotName) {
                    deviceModeName = "";
                }
                String agencyName = classSection.getAgencyName();
                CharSequence agencyName2 = agencyName == null ? "" : agencyName;

                // The separator is added only when a device label follows it. Agency "A" with
                // deviceMode 2 and short names off gives "A  |  双设备".
                if (deviceModeName.length() != 0) {
                    agencyName2 = agencyName2 + "  |  ";
                }

                String campusName2 = agencyName2 + deviceModeName.toString();

                if (useCustomerShotName) {
                    String customerShotName2 = classSection.getCustomerShotName();
                    if (customerShotName2 != null && customerShotName2.length() != 0) {
                        campusName2 = customerShotName2 + " | " + campusName2;
                    }

                }
                // Replaces the campus and classroom text set earlier, since this class type shows
                // the agency and device mode instead of a classroom.
                holder.getClassroomText().setText(campusName2);
                Integer classSectionStatus2 = classSection.getClassSectionStatus();
                if (classSectionStatus2 == null || classSectionStatus2 != 1) {
                    if (classSectionStatus2 == null || classSectionStatus2 != 2) {
                        if (classSectionStatus2 != null && classSectionStatus2 == 3) {
                            // Section status 3 with online status 3: a class already past its end,
                            // or within the window, shows counts with "已完成". Both upload buttons
                            // stay hidden whatever the time.
                            Integer onLineClassStatus = classSection.getOnLineClassStatus();
                            if (onLineClassStatus == null || onLineClassStatus != 1) {
                                if (onLineClassStatus == null || onLineClassStatus != 2) {
                                    if (onLineClassStatus != null && onLineClassStatus == 3) {
                                        if (endTime < System.currentTimeMillis()) {
                                            //已结束

                                            holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                                            holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                                            holder.getCalledText().setVisibility(View.VISIBLE);
                                            holder.getCalledText().setText("已完成");
                                        }
                                        else if (remainTimeUntilCourseStart <= allowIntoClassTime) {
                                            holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                                            holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                                            holder.getCalledText().setVisibility(View.VISIBLE);
                                            holder.getCalledText().setText("已完成");
                                        }

                                        holder.getUploadScoreZeroText().setVisibility(View.GONE);
                                        holder.getUploadScoreOneText().setVisibility(View.GONE);
                                    }
                                }
                                else if (endTime < System.currentTimeMillis()) {
                                    //已结束

                                    holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                                    holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                                    // Section status 3 with online status 2 after the end time:
                                    // counts, "上课中", the first upload button and the enter-class
                                    // layout.
                                    holder.getNotStartedText().setVisibility(View.VISIBLE);
                                    holder.getNotStartedText().setText("上课中");

                                    holder.getUploadScoreOneText().setVisibility(View.GONE);
                                    holder.getUploadScoreZeroText().setVisibility(View.VISIBLE);
                                    holder.getEnterClassLayout().setVisibility(View.VISIBLE);
                                }
                                else if (remainTimeUntilCourseStart <= allowIntoClassTime) {
                                    //即将上课
                                    holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                                    holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                                    // Inside the window, a start already passed reads "上课中" and a
                                    // start still ahead reads "即将上课". In both cases the first
                                    // upload button and the enter-class layout are shown.
                                    if (remainTimeUntilCourseStart <= 0) {
                                        holder.getNotStartedText().setVisibility(View.VISIBLE);
                                        holder.getNotStartedText().setText("上课中");
                                    }
                                    else {
                                        holder.getSoonStartText().setVisibility(View.VISIBLE);
                                    }

                                    holder.getUploadScoreOneText().setVisibility(View.GONE);
                                    holder.getUploadScoreZeroText().setVisibility(View.VISIBLE);
                                    holder.getEnterClassLayout().setVisibility(View.VISIBLE);
                                }
                            }
                            else if (endTime < System.currentTimeMillis()) {
                                //已结束

                                holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                                // Section status 3 with online status 1 after the end: the
                                // not-called label is reused with the text "已完成", and no buttons
                                // are shown.
                                holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                                holder.getNotCalledText().setVisibility(View.VISIBLE);
                                holder.getNotCalledText().setText("已完成");
                            }
                            else if (remainTimeUntilCourseStart <= allowIntoClassTime) {
                                //即将上课

                                holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                                holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));

                                if (remainTimeUntilCourseStart <= 0) {
                                    holder.getNotStartedText().setVisibility(View.VISIBLE);
                                    holder.getNotStartedText().setText("上课中");
                                }
                                else {
                                    holder.getSoonStartText().setVisibility(View.VISIBLE);
                                }

                                holder.getUploadScoreOneText().setVisibility(View.GONE);
                                holder.getUploadScoreZeroText().setVisibility(View.VISIBLE);
                                holder.getEnterClassLayout().setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    else {
                        // Section status 2 repeats the online-status split. Status 3 shows "未点名"
                        // when ended or within the window, with uploads hidden; status 2 matches
                        // the section-status-3 handling; status 1 is handled after these.
                        Integer onLineClassStatus2 = classSection.getOnLineClassStatus();
                        if (onLineClassStatus2 == null || onLineClassStatus2 != 1) {
                            if (onLineClassStatus2 == null || onLineClassStatus2 != 2) {
                                if (onLineClassStatus2 != null && onLineClassStatus2 == 3) {
                                    if (endTime < System.currentTimeMillis()) {
                                        //已结束

                                        holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                                        holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                                        holder.getNotCalledText().setVisibility(View.VISIBLE);
                                    }
                                    else if (remainTimeUntilCourseStart <= allowIntoClassTime) {
                                        holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                                        holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                                        holder.getNotCalledText().setVisibility(View.VISIBLE);
                                    }
                                    holder.getUploadScoreZeroText().setVisibility(View.GONE);
                                    holder.getUploadScoreOneText().setVisibility(View.GONE);
                                }
                            }
                            else if (endTime < System.currentTimeMillis()) {
                                // Online status 2 after the end: counts, "上课中", the first upload
                                // button and enter-class, the same as under section status 3.
                                holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                                holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));

                                holder.getNotStartedText().setVisibility(View.VISIBLE);
                                holder.getNotStartedText().setText("上课中");

                                holder.getUploadScoreOneText().setVisibility(View.GONE);
                                holder.getUploadScoreZeroText().setVisibility(View.VISIBLE);
                                holder.getEnterClassLayout().setVisibility(View.VISIBLE);
                            }
                            else if (remainTimeUntilCourseStart <= allowIntoClassTime) {
                                //即将上课
                                holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                                holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));

                                if (remainTimeUntilCourseStart <= 0) {
                                    holder.getNotStartedText().setVisibility(View.VISIBLE);
                                    holder.getNotStartedText().setText("上课中");
                                }
                                else {
                                    holder.getSoonStartText().setVisibility(View.VISIBLE);
                                }

                                holder.getUploadScoreOneText().setVisibility(View.GONE);
                                holder.getUploadScoreZeroText().setVisibility(View.VISIBLE);
                                holder.getEnterClassLayout().setVisibility(View.VISIBLE);
                            }
                        }
                        else if (endTime < System.currentTimeMillis()) {

                            // Section status 2 with online status 1 after the end: counts and
                            // "未点名" only, with no buttons.
                            holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                            holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                            holder.getNotCalledText().setVisibility(View.VISIBLE);
                        }
                        else if (remainTimeUntilCourseStart <= allowIntoClassTime) {
                            //即将上课

                            holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                            // Section status 2 with online status 1 within the window: "即将上课" is
                            // shown even when the start has passed, unlike the online-status-2
                            // branch, which switches to "上课中" at zero.
                            holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));

                            holder.getSoonStartText().setVisibility(View.VISIBLE);
                            holder.getUploadScoreOneText().setVisibility(View.GONE);
                            holder.getUploadScoreZeroText().setVisibility(View.VISIBLE);
                            holder.getEnterClassLayout().setVisibility(View.VISIBLE);

                        }
                    }
                }
                else {
                    // Section status 1 (any value other than 2 or 3, null included) repeats the
                    // split once more. Online status 1 is the only case here that can show "-"
                    // counts with "待上课" before the window opens.
                    Integer onLineClassStatus3 = classSection.getOnLineClassStatus();
                    if (onLineClassStatus3 == null || onLineClassStatus3 != 1) {
                        if (onLineClassStatus3 == null || onLineClassStatus3 != 2) {
                            if (onLineClassStatus3 != null && onLineClassStatus3 == 3) {
                                if (endTime < System.currentTimeMillis()) {
                                    //结束了
                                    holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                                    // Online status 3: counts with "未点名" when ended or within the
                                    // window. Upload buttons stay hidden in every case.
                                    holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                                    holder.getNotCalledText().setVisibility(View.VISIBLE);
                                }
                                else if (remainTimeUntilCourseStart <= allowIntoClassTime) {
                                    holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                                    holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                                    holder.getNotCalledText().setVisibility(View.VISIBLE);
                                }
                                holder.getUploadScoreZeroText().setVisibility(View.GONE);
                                holder.getUploadScoreOneText().setVisibility(View.GONE);
                            }
                        }
                        //进行中
                        else if (endTime < System.currentTimeMillis()) {
                            holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                            holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                            holder.getNotStartedText().setVisibility(View.VISIBLE);
                            holder.getNotStartedText().setText("上课中");

                            holder.getUploadScoreOneText().setVisibility(View.GONE);
                            holder.getUploadScoreZeroText().setVisibility(View.VISIBLE);
                            holder.getEnterClassLayout().setVisibility(View.VISIBLE);
                        }
                        else if (remainTimeUntilCourseStart <= allowIntoClassTime) {
                            //即将上课
                            holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                            holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));

                            if (remainTimeUntilCourseStart <= 0) {
                                holder.getNotStartedText().setVisibility(View.VISIBLE);
                                holder.getNotStartedText().setText("上课中");
                            }
                            else {
                                holder.getSoonStartText().setVisibility(View.VISIBLE);
                                holder.getSoonStartText().setText("即将上课");
                            }

                            holder.getUploadScoreOneText().setVisibility(View.GONE);
                            holder.getUploadScoreZeroText().setVisibility(View.VISIBLE);
                            holder.getEnterClassLayout().setVisibility(View.VISIBLE);
                        }
                    }
                    else if (endTime < System.currentTimeMillis()) {
                        holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                        holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));
                        // Online status 1 after the end: counts and "未点名".
                        holder.getNotCalledText().setVisibility(View.VISIBLE);
                    }
                    else if (remainTimeUntilCourseStart > allowIntoClassTime) {
                        //待上课

                        holder.getRealStudentText().setText("实到 -");
                        holder.absentText().setText("缺勤 -");
                        holder.getNotStartedText().setVisibility(View.VISIBLE);
                    }
                    else {
                        //即将上课

                        holder.getRealStudentText().setText("实到 " + ((classSection.getRealStudentNum() == null) ? "" : classSection.getRealStudentNum()));
                        // Online status 1 within the window, whether or not the start has passed:
                        // counts, "即将上课", the first upload button and enter-class.
                        holder.absentText().setText("缺勤 " + ((classSection.getAbsentStudentNum() == null) ? "" : classSection.getAbsentStudentNum()));

                        holder.getUploadScoreOneText().setVisibility(View.GONE);
                        holder.getUploadScoreZeroText().setVisibility(View.VISIBLE);
                        holder.getSoonStartText().setVisibility(View.VISIBLE);
                        holder.getEnterClassLayout().setVisibility(View.VISIBLE);

                    }
                }
                // These handlers are attached only for class type 2. The lambdas capture this
                // binding's section and holder, so a tap acts on the section the card currently
                // shows.
                holder.getEnterClassLayout().setOnClickListener(view -> {
                    openTargetUrl(classSection, CourseTodoAdapter.this, view);
                });

                holder.getUploadScoreZeroText().setOnClickListener(view -> {
                    onUploadScoreZeroClick(classSection, CourseTodoAdapter.this, holder, view);
                });

                holder.getUploadScoreOneText().setOnClickListener(it -> {
                    onUploadScoreOneClick(classSection, CourseTodoAdapter.this, holder, it);

                });
            }
        }
        // Every card, whatever its class type, routes a tap on its body through onCourseItemClick
        // with the section captured at this bind.
        holder.getContentLayout().setOnClickListener(view -> {
            onCourseItemClick(this, classSection, view);
        });

    }

    /**
     * Opens the section's target URL with the adapter's context. A null URL does nothing; an empty
     * string is passed on to the router unchanged.
     */
    public static final void openTargetUrl(ClassSection classSection, CourseTodoAdapter this_, View it) {
        Intrinsics.checkNotNullParameter(classSection, "$classSection");
        Intrinsics.checkNotNullParameter(this_, "this$0");
        String targetUrl = classSection.getTargetUrl();
        if (targetUrl == null) {
            return;
        }
        UriRouter.INSTANCE.openUri(this_.context, targetUrl);
    }


    /**
     * The upload type is 0 only when deviceMode is exactly 3, and 1 for every other value
     * including null. A missing listener returns before the ids are read, so null ids throw only
     * while a listener is set.
     */
    public static final void onUploadScoreZeroClick(ClassSection classSection, CourseTodoAdapter this_, CourseTodoViewHolder holder, View it) {
        Intrinsics.checkNotNullParameter(classSection, "$classSection");
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Integer deviceMode = classSection.getDeviceMode();
        // deviceMode 为 3 时传 0，否则传 1
        int uploadType = (deviceMode == null || deviceMode != 3) ? 1 : 0;
        Function4<? super View, ? super Integer, ? super Integer, ? super Integer, Unit> aLi = this_.actionListener;
        if (aLi == null) {
            return;
        }
        View calledText = holder.getUploadScoreZeroText();
        Integer classSectionId = classSection.getClassSectionId();
        // Both ids must be non-null here because the listener takes them as values; a null id
        // throws before the listener is called.
        Intrinsics.checkNotNull(classSectionId);
        Integer customerId = classSection.getCustomerId();
        Intrinsics.checkNotNull(customerId);
        Integer valueOf = Integer.valueOf(uploadType);
        // The first argument is this holder's first upload button, which is also the clicked view
        // since this handler is attached only to that button.
        aLi.invoke(calledText, classSectionId, customerId, valueOf);
    }

    /**
     * Mirrors onUploadScoreZeroClick for the second upload button, with the same upload-type rule
     * and the same null handling for the listener and ids.
     */
    public static final void onUploadScoreOneClick(ClassSection classSection, CourseTodoAdapter this_, CourseTodoViewHolder holder, View it) {
        Intrinsics.checkNotNullParameter(classSection, "$classSection");
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Integer deviceMode = classSection.getDeviceMode();
        // deviceMode 为 3 时传 0，否则传 1
        int uploadType = (deviceMode == null || deviceMode != 3) ? 1 : 0;
        Function4<? super View, ? super Integer, ? super Integer, ? super Integer, Unit> aLi = this_.actionListener;
        if (aLi == null) {
            return;
        }
        // Passes this holder's second upload button as the view, the same way the first handler
        // passes its own button.
        View calledText = holder.getUploadScoreOneText();
        Integer classSectionId = classSection.getClassSectionId();
        Intrinsics.checkNotNull(classSectionId);
        Integer customerId = classSection.getCustomerId();
        Intrinsics.checkNotNull(customerId);
        Integer valueOf = Integer.valueOf(uploadType);
        aLi.invoke(calledText, classSectionId, customerId, valueOf);
    }

    /**
     * Mode 2 builds a hybrid class-detail URL from the configured base URL. Mode 1 opens the
     * section's target URL only when it is non-null. Any other mode ignores the tap.
     */
    public static final void onCourseItemClick(CourseTodoAdapter this_, ClassSection classSection, View view) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Intrinsics.checkNotNullParameter(classSection, "$classSection");
        if (this_.getViewMode() == 2) {
            // Ids are joined as text, so section 12 and customer 34 give base +
            // "class-detail?sectionId=12&customerId=34". A null id appears as the word "null" in
            // the URL.
            String url = EnvConfig.INSTANCE.getHybridBaseUrl() + "class-detail?sectionId=" + classSection.getClassSectionId() + "&customerId=" + classSection.getCustomerId();
            UriRouter.INSTANCE.openUri(this_.context, url);
        }
        else if (this_.getViewMode() == 1) {
            if (classSection.getTargetUrl() != null) {
                UriRouter.INSTANCE.openUri(this_.context, classSection.getTargetUrl());
            }
        }
    }

    /**
     * Every row uses the same layout; viewType is never read.
     */
    @Override
    public CourseTodoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the item view itself. The parent is
        // still passed so the layout's own layout parameters are applied.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.tab_workbench_course_to_do, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        return new CourseTodoViewHolder(inflate);
    }

    /**
     * Counts the current backing list, so it changes only when that list changes or
     * setClassSectionList replaces it.
     */
    @Override
    public int getItemCount() {
        return classSectionList.size();
    }

    /**
     * Keeps the given list object rather than a copy and redraws every card. A null list throws
     * before the field is replaced.
     */
    public final void setClassSectionList(ArrayList<ClassSection> classSectionList) {
        Intrinsics.checkNotNullParameter(classSectionList, "classSectionList");
        this.classSectionList = classSectionList;
        // A full refresh rebinds all visible rows, which also recomputes each card's time-based
        // state against the current clock.
        this.notifyDataSetChanged();
    }
}
