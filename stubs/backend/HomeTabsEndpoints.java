/*
 * Stand-in for the app's own backend: the endpoints the home screen tabs call — workbench
 * (app/data/remote/WorkbenchApi: index, customer/customerList, org/homework/indexClassSectionList), classroom
 * course lists (CourseListApi), unread messages (UnreadMessageApi) and the profile update (UserDetailApi).
 * Each answer is computed from the request, the caller's account and the seeded state (institutions, classes,
 * class sections, homework, reports, question banks, messages).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

final class HomeTabsEndpoints {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private HomeTabsEndpoints() {
    }

    static void register(BackendServer server) {
        // ---- workbench: the institutions the teacher belongs to
        server.route("customer/customerList", call -> {
            BackendState.Account a = call.requireUser();
            JsonArray list = new JsonArray();
            for (JsonObject institution : institutionsOf(call.state, a)) {
                JsonObject customer = new JsonObject();
                customer.add("customerId", institution.get("customerId"));
                customer.add("customerName", institution.get("customerName"));
                list.add(customer);
            }
            JsonObject data = new JsonObject();
            data.add("customerList", list);
            return data;
        });

        // ---- workbench: banner, columns and modules for one institution (customerId) or all of them (0)
        server.route("index", call -> {
            BackendState.Account a = call.requireUser();
            Scope scope = new Scope(call.state, a, call.integer("customerId", 0));
            JsonObject config = call.state.object("workbench");
            JsonArray modules = new JsonArray();
            for (JsonElement e : config.has("modules") ? config.getAsJsonArray("modules") : new JsonArray()) {
                JsonObject module = e.getAsJsonObject().deepCopy();
                JsonElement data = moduleData(call, scope, module.get("moduleId").getAsInt());
                if (data == null) {
                    continue;
                }
                module.add("data", data);
                modules.add(call.server.expand(module));
            }
            JsonObject data = new JsonObject();
            data.add("columns", call.server.expand(config.get("columns")));
            data.add("banners", call.server.expand(config.get("banners")));
            data.add("modules", modules);
            return data;
        });

        // ---- workbench: the homework of the teacher's class sections of the last two days, filtered and paged
        server.route("org/homework/indexClassSectionList", call -> {
            BackendState.Account a = call.requireUser();
            Scope scope = new Scope(call.state, a, 0);
            int status = call.integer("homeworkStatus", -1);
            long from = dayStart(-1);
            long to = dayStart(1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject section : scope.sections()) {
                long start = longOf(section, "startTime");
                if (start < from || start >= to) {
                    continue;
                }
                JsonObject homework = homeworkOf(call.state, section);
                int homeworkStatus = homework == null ? 0 : 1;
                if (status != -1 && status != homeworkStatus) {
                    continue;
                }
                rows.add(homeworkRow(call.state, section, homework));
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("startMillis").getAsLong()).reversed());
            int startIndex = Math.max(0, call.integer("startIndex", 0));
            List<JsonObject> page = BackendState.page(rows, startIndex, call.integer("limit", 20));
            JsonArray list = new JsonArray();
            for (JsonObject row : page) {
                row.remove("startMillis");
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("hasMore", startIndex + page.size() < rows.size());
            data.add("dataList", list);
            return data;
        });

        // ---- classroom: all courses on sale / the ones bought, offset paging
        server.route("course/getCourseList", call -> courses(call, false));
        server.route("course/getMyCourseList", call -> courses(call, true));

        // ---- me: unread messages of the caller
        server.route("message/getUnReadMessageAmount", call -> {
            BackendState.Account a = call.requireUser();
            int count = call.state.filter("messages", m -> BackendState.intOf(m, "userId", -1) == a.userId
                    && !bool(m, "read")).size();
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            return data;
        });

        // ---- me: the profile fields the app sends (UserDetail: nickName, avatarUrl, birthday); getMyProfile reads them
        server.route("user/updateUserDetail", call -> {
            BackendState.Account a = call.requireUser();
            for (String name : new String[]{"nickName", "avatarUrl", "birthday"}) {
                String value = call.str(name);
                if (value != null) {
                    a.info.addProperty(name, value);
                }
            }
            return null;
        });
    }

    // ---------------------------------------------------------------- what the teacher sees

    /** The teacher's classes and their sections, in one institution or (customerId 0) in all of the teacher's. */
    private static final class Scope {
        final BackendState state;
        final BackendState.Account account;
        final Set<Integer> customerIds = new TreeSet<>();
        final List<JsonObject> classes = new ArrayList<>();

        Scope(BackendState state, BackendState.Account account, int customerId) {
            this.state = state;
            this.account = account;
            for (JsonObject institution : institutionsOf(state, account)) {
                int id = institution.get("customerId").getAsInt();
                if (customerId == 0 || customerId == id) {
                    customerIds.add(id);
                }
            }
            for (JsonObject c : state.records("classes")) {
                if (customerIds.contains(BackendState.intOf(c, "customerId", -1))
                        && (BackendState.intOf(c, "teacherId", -1) == account.userId || contains(c.get("assistantIds"), account.userId))) {
                    classes.add(c);
                }
            }
        }

        JsonObject classOf(JsonObject section) {
            int classId = BackendState.intOf(section, "classId", -1);
            for (JsonObject c : classes) {
                if (BackendState.intOf(c, "classId", -2) == classId) {
                    return c;
                }
            }
            return null;
        }

        /** The sections of the teacher's classes, earliest first. */
        List<JsonObject> sections() {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : state.records("classSections")) {
                if (classOf(s) != null && s.has("startTime")) {
                    out.add(s);
                }
            }
            out.sort(Comparator.comparingLong(s -> longOf(s, "startTime")));
            return out;
        }

        Set<Integer> studentIds() {
            Set<Integer> ids = new TreeSet<>();
            for (JsonObject c : classes) {
                if (c.has("studentIds")) {
                    for (JsonElement e : c.getAsJsonArray("studentIds")) {
                        ids.add(e.getAsInt());
                    }
                }
            }
            return ids;
        }
    }

    private static List<JsonObject> institutionsOf(BackendState state, BackendState.Account account) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement ids = account.info.get("customerIds");
        for (JsonObject institution : state.records("institutions")) {
            if (contains(ids, BackendState.intOf(institution, "customerId", -1))) {
                out.add(institution);
            }
        }
        return out;
    }

    private static JsonElement moduleData(ApiCall call, Scope scope, int moduleId) {
        switch (moduleId) {
            case 4001:
                return classHourStatistics(scope);
            case 4002:
                return classSections(call, scope);
            case 4003:
                return practiceReports(scope);
            case 4004:
                return examReports(call, scope);
            case 4005:
                return questionBanks(call);
            default:
                return null;
        }
    }

    /** 4001: per institution, the teacher's sections in all, done, waiting for the roll call, still to come. */
    private static JsonObject classHourStatistics(Scope scope) {
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (int customerId : scope.customerIds) {
            double total = 0, finished = 0, rollCall = 0;
            for (JsonObject s : scope.sections()) {
                if (BackendState.intOf(scope.classOf(s), "customerId", -1) != customerId) {
                    continue;
                }
                total++;
                int status = statusNow(s, now);
                if (status == 3) {
                    finished++;
                }
                if (status >= 2 && !bool(s, "rollCalled")) {
                    rollCall++;
                }
            }
            JsonObject institution = scope.state.find("institutions", "customerId", customerId);
            JsonObject item = new JsonObject();
            item.addProperty("customerId", customerId);
            item.add("customerName", institution.get("customerName"));
            item.addProperty("classSectionCountTotal", total);
            item.addProperty("classSectionCountFinished", finished);
            item.addProperty("classSectionCountPoint", rollCall);
            item.addProperty("classSectionCountLeft", total - finished);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("classHourStatisticsList", list);
        return data;
    }

    /**
     * 4002: the tabs of class sections. 待点名: begun in the last two days, no roll call yet; 待上课: not ended, starting
     * today or tomorrow; 待点评: ended in the last two days, roll called, not commented; to assign: ended in the
     * last two days without homework.
     */
    private static JsonObject classSections(ApiCall call, Scope scope) {
        long now = System.currentTimeMillis();
        long yesterday = dayStart(-1);
        long afterTomorrow = dayStart(2);
        JsonArray rollCall = new JsonArray();
        JsonArray upcoming = new JsonArray();
        JsonArray comment = new JsonArray();
        JsonArray assignment = new JsonArray();
        for (JsonObject s : scope.sections()) {
            long start = longOf(s, "startTime");
            int status = statusNow(s, now);
            if (status < 3 && start < afterTomorrow) {
                upcoming.add(sectionView(call, scope, s, now));
            }
            if (start < yesterday) {
                continue;
            }
            if (status >= 2 && !bool(s, "rollCalled")) {
                rollCall.add(sectionView(call, scope, s, now));
            }
            if (status == 3 && bool(s, "rollCalled") && !bool(s, "commented")) {
                comment.add(sectionView(call, scope, s, now));
            }
            if (status == 3 && homeworkOf(call.state, s) == null) {
                assignment.add(sectionView(call, scope, s, now));
            }
        }
        JsonObject data = call.state.object("workbench").has("classSectionTabs")
                ? call.state.object("workbench").getAsJsonObject("classSectionTabs").deepCopy() : new JsonObject();
        data.add("classSectionRollCallList", rollCall);
        data.add("classSectionList", upcoming);
        data.add("classSectionCommentList", comment);
        data.add("classSectionAssignmentList", assignment);
        data.addProperty("hasNewHomework", hasNewHomework(scope));
        return data;
    }

    /** A class section as the workbench shows it (bean/home/workbench/ClassSection). */
    private static JsonObject sectionView(ApiCall call, Scope scope, JsonObject s, long now) {
        JsonObject c = scope.classOf(s);
        int customerId = BackendState.intOf(c, "customerId", 0);
        JsonObject institution = call.state.find("institutions", "customerId", customerId);
        int sectionId = BackendState.intOf(s, "classSectionId", 0);
        int total = size(c.get("studentIds"));
        int leave = size(s.get("leaveStudentIds"));
        int absent = bool(s, "rollCalled") ? size(s.get("absentStudentIds")) : 0;
        int status = statusNow(s, now);
        int classType = BackendState.intOf(s, "classType", 1);
        JsonObject v = new JsonObject();
        v.addProperty("classSectionId", sectionId);
        v.addProperty("customerId", customerId);
        v.add("className", c.get("className"));
        v.add("classSectionName", s.get("classSectionName"));
        v.add("classSectionTime", s.get("classSectionTime"));
        v.add("agencyName", institution == null ? null : institution.get("agencyName"));
        v.add("customerShotName", institution == null ? null : institution.get("customerShotName"));
        v.add("classroomName", c.get("classroomName"));
        v.addProperty("isAssistant", BackendState.intOf(c, "teacherId", -1) != scope.account.userId);
        v.addProperty("classSectionStatus", status);
        v.addProperty("classType", classType);
        v.add("deviceMode", s.get("deviceMode"));
        if (classType == 2) {
            v.addProperty("onLineClassStatus", Math.max(status, BackendState.intOf(s, "onLineClassStatus", 1)));
        } else {
            v.add("onLineClassStatus", null);
        }
        v.add("startTime", s.get("startTime"));
        v.add("endTime", s.get("endTime"));
        v.addProperty("totalStudentNum", total);
        v.addProperty("leaveStudentNum", leave);
        v.addProperty("realStudentNum", bool(s, "rollCalled") ? total - leave - absent : 0);
        v.addProperty("absentStudentNum", absent);
        v.addProperty("isAllLeave", total > 0 && leave == total);
        v.addProperty("targetUrl", status == 3 && bool(s, "rollCalled")
                ? "jalroria-jigou://classreview/detail?classSectionId=" + sectionId + "&customerId=" + customerId
                : call.server.hostUrl("hybrid", true) + "class-detail?sectionId=" + sectionId + "&customerId=" + customerId);
        return v;
    }

    /** 4003: today's practice of the teacher's students, longest first. */
    private static JsonObject practiceReports(Scope scope) {
        Set<Integer> students = scope.studentIds();
        long today = dayStart(0);
        long tomorrow = dayStart(1);
        List<JsonObject> reports = scope.state.filter("practiceReports", r -> students.contains(BackendState.intOf(r, "studentId", -1))
                && longOf(r, "date") >= today && longOf(r, "date") < tomorrow);
        reports.sort(Comparator.comparingLong((JsonObject r) -> longOf(r, "totalDuration")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject r : reports) {
            JsonObject item = new JsonObject();
            item.add("id", r.get("reportId"));
            item.add("quantity", r.get("quantity"));
            item.add("studentId", r.get("studentId"));
            item.add("studentName", studentName(scope.state, r));
            item.add("topGrade", r.get("topGrade"));
            item.add("totalDuration", r.get("totalDuration"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasStudent", !students.isEmpty());
        data.add("studyDailyReports", list);
        return data;
    }

    /** 4004: the exam practice of the teacher's students on the latest day any of them practised (last week). */
    private static JsonObject examReports(ApiCall call, Scope scope) {
        Set<Integer> students = scope.studentIds();
        long weekAgo = dayStart(-6);
        List<JsonObject> reports = scope.state.filter("examReports", r -> students.contains(BackendState.intOf(r, "studentId", -1))
                && longOf(r, "date") >= weekAgo && longOf(r, "date") <= System.currentTimeMillis());
        long latestDay = Long.MIN_VALUE;
        for (JsonObject r : reports) {
            latestDay = Math.max(latestDay, startOfDay(longOf(r, "date")));
        }
        final long day = latestDay;
        reports.removeIf(r -> startOfDay(longOf(r, "date")) != day);
        reports.sort(Comparator.comparingLong((JsonObject r) -> longOf(r, "date")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject r : reports) {
            JsonObject item = new JsonObject();
            item.add("answerCount", r.get("answerCount"));
            item.add("date", r.get("date"));
            item.add("id", r.get("reportId"));
            item.add("questionGradeId", r.get("questionGradeId"));
            item.add("questionGradeName", r.get("questionGradeName"));
            item.add("studentName", studentName(scope.state, r));
            item.addProperty("targetUrl", call.server.hostUrl("hybrid", true) + "exam-report?reportId=" + r.get("reportId").getAsString());
            item.add("userId", r.get("studentId"));
            item.add("wrongCount", r.get("wrongCount"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasStudent", !students.isEmpty());
        data.add("examDailyReports", list);
        return data;
    }

    /** 4005: the question banks on line. */
    private static JsonObject questionBanks(ApiCall call) {
        JsonArray list = new JsonArray();
        for (JsonObject bank : call.state.filter("questionBanks", b -> BackendState.intOf(b, "online", 1) == 1)) {
            list.add(call.server.expand(bank));
        }
        JsonObject data = new JsonObject();
        data.add("allQuestionBanks", list);
        return data;
    }

    // ---------------------------------------------------------------- homework

    private static JsonObject homeworkOf(BackendState state, JsonObject section) {
        return state.find("homeworks", "classSectionId", BackendState.intOf(section, "classSectionId", -1));
    }

    private static List<JsonObject> submissionsOf(BackendState state, JsonObject homework) {
        int homeworkId = BackendState.intOf(homework, "homeworkId", -1);
        return state.filter("homeworkSubmissions", x -> BackendState.intOf(x, "homeworkId", -2) == homeworkId);
    }

    private static boolean hasNewHomework(Scope scope) {
        for (JsonObject s : scope.sections()) {
            JsonObject homework = homeworkOf(scope.state, s);
            if (homework != null) {
                for (JsonObject x : submissionsOf(scope.state, homework)) {
                    if (!bool(x, "viewed")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** One row of the homework tab (TabWorkbenchHomeworkItemBean); id is the class section id. */
    private static JsonObject homeworkRow(BackendState state, JsonObject section, JsonObject homework) {
        JsonObject c = state.find("classes", "classId", BackendState.intOf(section, "classId", -1));
        int customerId = BackendState.intOf(c, "customerId", 0);
        JsonObject institution = state.find("institutions", "customerId", customerId);
        JsonObject course = state.find("courses", "courseId", BackendState.intOf(c, "courseId", -1));
        List<JsonObject> submissions = homework == null ? new ArrayList<>() : submissionsOf(state, homework);
        int corrected = 0;
        boolean unviewed = false;
        for (JsonObject x : submissions) {
            corrected += bool(x, "corrected") ? 1 : 0;
            unviewed |= !bool(x, "viewed");
        }
        ZoneId zone = ZoneId.systemDefault();
        JsonObject row = new JsonObject();
        row.add("id", section.get("classSectionId"));
        row.addProperty("customerId", customerId);
        row.add("className", c.get("className"));
        row.add("courseName", course == null ? null : course.get("courseName"));
        row.add("shortName", institution == null ? null : institution.get("customerShotName"));
        row.add("agencyName", institution == null ? null : institution.get("agencyName"));
        row.add("classSectionTime", section.get("classSectionTime"));
        row.addProperty("homeworkStatus", homework == null ? 0 : 1);
        row.add("needSubmission", homework == null ? null : homework.get("needSubmission"));
        row.addProperty("studentCount", size(c.get("studentIds")));
        row.addProperty("submissionCount", submissions.size());
        row.addProperty("correctCount", corrected);
        row.addProperty("viewStatus", unviewed ? 1 : 0);
        row.addProperty("startTime", java.time.Instant.ofEpochMilli(longOf(section, "startTime")).atZone(zone).format(DATE_TIME));
        row.addProperty("endTime", java.time.Instant.ofEpochMilli(longOf(section, "endTime")).atZone(zone).format(DATE_TIME));
        row.addProperty("startMillis", longOf(section, "startTime"));
        return row;
    }

    // ---------------------------------------------------------------- courses

    private static JsonObject courses(ApiCall call, boolean boughtOnly) throws ApiCall.ApiError {
        call.requireUser();
        List<JsonObject> all = call.state.filter("courses", c -> !c.has("online") || bool(c, "online"));
        if (boughtOnly) {
            all.removeIf(c -> !bool(c, "isBought"));
        }
        int startIndex = Math.max(0, call.integer("startIndex", 0));
        List<JsonObject> page = BackendState.page(all, startIndex, call.integer("limit", 20));
        JsonArray list = new JsonArray();
        for (JsonObject c : page) {
            JsonObject item = new JsonObject();
            for (String name : new String[]{"courseId", "courseName", "recommendation", "classCount", "isBought", "coverPicture", "targetUrl"}) {
                item.add(name, c.get(name));
            }
            list.add(call.server.expand(item));
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasMore", startIndex + page.size() < all.size());
        data.add("dataList", list);
        return data;
    }

    // ---------------------------------------------------------------- helpers

    /** A section's status now: 1 not begun, 2 in class, 3 over; the time moves it on, never back from what is stored. */
    static int statusNow(JsonObject section, long now) {
        int byTime = now < longOf(section, "startTime") ? 1 : now < longOf(section, "endTime") ? 2 : 3;
        return Math.max(byTime, BackendState.intOf(section, "classSectionStatus", 1));
    }

    private static JsonElement studentName(BackendState state, JsonObject record) {
        JsonObject student = state.find("students", "studentId", BackendState.intOf(record, "studentId", -1));
        return student == null ? null : student.get("studentName");
    }

    private static long dayStart(int days) {
        ZoneId zone = ZoneId.systemDefault();
        return LocalDate.now(zone).plusDays(days).atStartOfDay(zone).toInstant().toEpochMilli();
    }

    private static long startOfDay(long millis) {
        ZoneId zone = ZoneId.systemDefault();
        return java.time.Instant.ofEpochMilli(millis).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
    }

    private static long longOf(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? 0L : e.getAsLong();
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static int size(JsonElement array) {
        return array != null && array.isJsonArray() ? array.getAsJsonArray().size() : 0;
    }

    private static boolean contains(JsonElement array, int id) {
        if (array == null || !array.isJsonArray()) {
            return false;
        }
        for (JsonElement e : array.getAsJsonArray()) {
            if (!e.isJsonNull() && e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }
}
