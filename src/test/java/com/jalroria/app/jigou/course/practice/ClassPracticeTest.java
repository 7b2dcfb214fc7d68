/*
 * Drives the class-practice editor from an empty form to a published practice, in the order the
 * screen needs: a publish with no students is refused, the student list's answer arrives as a
 * local broadcast, a seven-day range is picked on the calendar, two clips are recorded, and then
 * the publish goes through. The screen helpers and the backend come from TeachingScreens. The
 * result is checked in two places: the record the running BackendServer keeps, and the activity
 * the editor starts when it finishes.
 */
package com.jalroria.app.jigou.course.practice;

import static com.jalroria.app.jigou.course.TeachingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.jalroria.app.common.data.DateRangePickBottomDialog;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.main.HomeActivity;
import com.jalroria.app.jigou.webview.WebViewContainerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

import app.homework.ViewIds;
import backend.BackendServer;

/**
 * A class practice (route homework/classPractice) refuses to publish before students are chosen; two
 * students come back from the hybrid student list, a date range from the date-range picker on the CalendarView,
 * two voice clips are recorded, and the practice is published for both students; the practice list opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassPracticeTest {

    /**
     * Starts the shared backend once for the class, before any test logs in.
     */
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void aPracticeIsAssignedToTheChosenStudents() throws Exception {
        HomeActivity home = loginAndOpenHome();
        ClassPracticeActivity practice = openRoute(home, "jalroria-jigou://homework/classPractice", ClassPracticeActivity.class);
        // Polls until the editor has built its voice adapter, so the clicks below reach a screen
        // that has finished setting up.
        waitFor("the editor", () -> practice.voiceAdapter != null);
        // Publishing with no students chosen must fail with exactly the toast asserted next, so
        // this check has to come before any student is picked.
        practice.findViewById(ViewIds.bth_publish_homework).performClick();
        assertEquals("请先选择学生", ShadowToast.getTextOfLatestToast());

        practice.findViewById(ViewIds.ll_assign_practice_select_student).performClick();
        // The student picker is a hybrid page; nextStarted hands back the intent it started, and
        // the page's "url" extra must name class-student-list with noheader=1.
        Intent list = nextStarted(practice);
        assertTrue(list.getStringExtra("url"), list.getStringExtra("url").contains("class-student-list?noheader=1"));
        // The page's answer is sent as the "selectStudentResult" local broadcast, whose "data"
        // JSON lists students 5001 and 5002; those ids later come back in the saved record.
        LocalBroadcastManager.getInstance(practice).sendBroadcast(new Intent("selectStudentResult").putExtra("data",
                "{\"studentList\":[{\"userId\":5001,\"studentName\":\"王小雨\"},{\"userId\":5002,\"studentName\":\"李天乐\"}]}"));
        // LocalBroadcastManager delivers on the main looper, so the label is read only after
        // idling.
        idle();
        // The label joins the two names in the order they were sent, with the separator shown.
        assertEquals("王小雨、李天乐", ((TextView) practice.findViewById(ViewIds.tv_selected_students)).getText().toString());

        practice.findViewById(ViewIds.ll_homework_practice_data_select).performClick();
        // The picker is found as the most recent dialog, which must be the date-range bottom
        // dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DateRangePickBottomDialog);
        CalendarView calendar = picker.findViewById(R.id.calendarView);
        LocalDate today = LocalDate.now();
        LocalDate last = today.plusDays(6);
        // The first tap sets the range start (today) and the second sets the end (six days later),
        // which makes seven days in all; when today falls late in a month, the end lands in the
        // next month.
        calendar.onDayClick(new Calendar(today.getYear(), today.getMonthValue(), today.getDayOfMonth()));
        calendar.onDayClick(new Calendar(last.getYear(), last.getMonthValue(), last.getDayOfMonth()));
        picker.findViewById(R.id.tv_date_pick_confirm).performClick();
        // The label is built from zero-padded month and day values as MM/dd-MM/dd, so a range that
        // crosses a month shows two different months.
        assertEquals(String.format("%02d/%02d-%02d/%02d", today.getMonthValue(), today.getDayOfMonth(), last.getMonthValue(),
                last.getDayOfMonth()), ((TextView) practice.findViewById(ViewIds.homework_practice_data)).getText().toString());

        RecyclerView clips = practice.findViewById(ViewIds.homework_voice_list);
        // Each clip is recorded for the given number of milliseconds, 4000 and then 65000, and
        // each wait checks that the list grew by exactly one.
        recordClip(practice.findViewById(ViewIds.homework_add_voice), 4000);
        waitFor("the first clip", () -> clips.getAdapter().getItemCount() == 1);
        recordClip(practice.findViewById(ViewIds.homework_add_voice), 65000);
        waitFor("the second clip", () -> clips.getAdapter().getItemCount() == 2);

        practice.findViewById(ViewIds.bth_publish_homework).performClick();
        // A successful publish finishes the editor, so waiting for isFinishing also waits for the
        // server call to end.
        waitFor("the published practice", practice::isFinishing);
        // Index 0 assumes this publish is the first practiceTasks record in the server's state.
        JsonObject saved = BackendServer.running().state().records("practiceTasks").get(0);
        // userId is stored as a JSON array of both chosen ids, in selection order.
        assertEquals("[5001,5002]", saved.get("userId").toString());
        assertEquals(2, saved.getAsJsonArray("audioUrls").size());
        assertUploaded(saved.getAsJsonArray("audioUrls"), "audioUrl");
        // beginDate is epoch milliseconds; read in the system zone, it must fall on today, the
        // start of the picked range.
        assertEquals(today.atStartOfDay(ZoneId.systemDefault()).toLocalDate(),
                java.time.Instant.ofEpochMilli(saved.get("beginDate").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate());
        // After publishing, the practice list opens in the web container.
        Intent practiceList = shadowOf(practice).getNextStartedActivity();
        assertEquals(WebViewContainerActivity.class.getName(), practiceList.getComponent().getClassName());
    }
}
