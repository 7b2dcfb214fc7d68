/*
 * Stand-in for the app's own backend: the endpoints of the teaching screens — the class comment of a class
 * section and its students' comments (CourseCommentApi), homework assign/detail/correct (HomeworkApi), class
 * practice tasks and the AI practice comment (PracticeCommentApi). Everything is kept per teacher over the
 * seeded classes, class sections and students: what a save stores is what the detail calls return, and media
 * keys must name objects uploaded to the private bucket.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class TeachingEndpoints {
    /** HomeworkSubmission.status: not submitted, waiting for the teacher, corrected. */
    private static final int UN_SUBMIT = 0;
    private static final int CORRECT_TO_DO = 2;
    private static final int CORRECT_DONE = 4;

    private TeachingEndpoints() {
    }

    static void register(BackendServer server) {
        // ---- class comment: the section's own comment, and its students split into commented / not yet
        server.route("org/classSectionComment/detail", call -> {
            JsonObject section = teachersSection(call);
            int sectionId = section.get("classSectionId").getAsInt();
            JsonObject stored = call.state.find("sectionComments", "classSectionId", sectionId);
            JsonObject clazz = call.state.find("classes", "classId", section.get("classId").getAsLong());
            JsonArray completed = new JsonArray();
            JsonArray incomplete = new JsonArray();
            for (JsonObject student : studentsOf(call.state, clazz)) {
                int studentId = student.get("studentId").getAsInt();
                JsonObject comment = studentComment(call.state, sectionId, studentId);
                JsonObject row = new JsonObject();
                row.addProperty("classSectionId", sectionId);
                row.addProperty("studentId", studentId);
                row.addProperty("studentName", student.get("studentName").getAsString());
                row.addProperty("avatarUrl", student.get("avatarUrl").getAsString());
                row.addProperty("attendanceStatus", attendance(section, studentId));
                if (comment == null) {
                    incomplete.add(call.server.expand(row));
                } else {
                    row.add("commentId", comment.get("commentId"));
                    copyContent(comment, row);
                    completed.add(call.server.expand(row));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("classSectionId", sectionId);
            data.addProperty("isPublished", stored == null ? 0 : 1);
            if (stored != null) {
                copyContent(stored, data);
            }
            data.add("completed", completed);
            data.add("incomplete", incomplete);
            data.addProperty("shareTitle", clazz.get("className").getAsString() + " 课堂点评");
            data.addProperty("shareContent", section.get("classSectionName").getAsString());
            data.addProperty("shareIconDefault", "share/class-comment.png");
            data.add("shareTargetUrl", call.server.expand(new com.google.gson.JsonPrimitive(
                    "{hybrid}class-comment?classSectionId=" + sectionId)));
            return data;
        });

        server.route("org/classSectionComment/saveOrUpdate", call -> {
            JsonObject section = teachersSection(call);
            JsonObject record = content(call, "content", "medias", "audios");
            JsonArray completed = call.params.has("completed") && call.params.get("completed").isJsonArray()
                    ? call.params.getAsJsonArray("completed") : new JsonArray();
            if (isEmpty(record) && completed.size() == 0) {
                throw new ApiCall.ApiError(400, "点评内容不能为空");
            }
            record.add("classSectionId", section.get("classSectionId"));
            record.addProperty("teacherId", call.requireUser().userId);
            call.state.saveOrUpdate("sectionComments", "classSectionId", record);
            section.addProperty("commented", true);
            return null;
        });

        // ---- one student's comment in a class section
        server.route("org/classSectionStudentComments/saveOrUpdate", call -> {
            JsonObject section = teachersSection(call);
            int sectionId = section.get("classSectionId").getAsInt();
            int studentId = call.integer("studentId", -1);
            JsonObject clazz = call.state.find("classes", "classId", section.get("classId").getAsLong());
            if (!contains(clazz.get("studentIds"), studentId)) {
                throw new ApiCall.ApiError(400, "该学生不在本班");
            }
            JsonObject record = content(call, "content", "medias", "audios");
            if (isEmpty(record)) {
                throw new ApiCall.ApiError(400, "点评内容不能为空");
            }
            JsonObject existing = studentComment(call.state, sectionId, studentId);
            if (existing != null) {
                record.add("commentId", existing.get("commentId"));
            }
            record.addProperty("classSectionId", sectionId);
            record.addProperty("studentId", studentId);
            call.state.saveOrUpdate("studentComments", "commentId", record);
            return null;
        });

        // ---- homework of a class section: one per section, assigned again = updated
        server.route("org/homework/addOrUpdateHomework", call -> {
            JsonObject section = teachersSection(call);
            JsonObject record = content(call, "content", "medias", "audios");
            if (isEmpty(record)) {
                throw new ApiCall.ApiError(400, "作业内容不能为空");
            }
            JsonObject existing = homeworkOf(call.state, section);
            if (existing != null) {
                record.add("homeworkId", existing.get("homeworkId"));
            }
            record.add("classSectionId", section.get("classSectionId"));
            record.addProperty("needSubmission", call.integer("needSubmission", 0) == 1 ? 1 : 0);
            call.state.saveOrUpdate("homeworks", "homeworkId", record);
            return null;
        });

        server.route("org/homework/detail", call -> {
            JsonObject section = teachersSection(call);
            JsonObject homework = homeworkOf(call.state, section);
            if (homework == null) {
                throw new ApiCall.ApiError(404, "本节课还未布置作业");
            }
            JsonObject clazz = call.state.find("classes", "classId", section.get("classId").getAsLong());
            JsonObject data = new JsonObject();
            data.add("customerId", clazz.get("customerId"));
            data.add("classSectionId", section.get("classSectionId"));
            data.add("medias", new JsonArray());
            data.add("audios", new JsonArray());
            copyContent(homework, data);
            int needSubmission = BackendState.intOf(homework, "needSubmission", 0);
            data.addProperty("needSubmission", needSubmission);
            JsonArray submissions = new JsonArray();
            int submitted = 0;
            int corrected = 0;
            for (JsonObject student : studentsOf(call.state, clazz)) {
                int studentId = student.get("studentId").getAsInt();
                JsonObject submission = submissionOf(call.state, homework, studentId);
                int status = submission == null ? UN_SUBMIT : bool(submission, "corrected") ? CORRECT_DONE : CORRECT_TO_DO;
                submitted += submission == null ? 0 : 1;
                corrected += status == CORRECT_DONE ? 1 : 0;
                JsonObject row = new JsonObject();
                row.addProperty("id", studentId);
                row.addProperty("studentId", studentId);
                row.add("homeworkSubmissionId", submission == null ? null : submission.get("submissionId"));
                row.addProperty("studentName", student.get("studentName").getAsString());
                row.addProperty("nickName", student.get("studentName").getAsString());
                row.addProperty("avatarUrl", student.get("avatarUrl").getAsString());
                row.addProperty("attendanceStatus", attendance(section, studentId));
                row.addProperty("status", status);
                row.addProperty("starCount", submission == null ? 0 : BackendState.intOf(submission, "starCount", 0));
                row.addProperty("viewStatus", submission != null && bool(submission, "viewed") ? "1" : "0");
                submissions.add(call.server.expand(row));
            }
            data.add("homeworkSubmissionList", submissions);
            data.addProperty("studentCount", submissions.size());
            data.addProperty("submissionCount", submitted);
            data.addProperty("correctCount", corrected);
            return data;
        });

        // ---- correcting one student's submission
        server.route("org/homework/correctDetail", call -> {
            JsonObject section = teachersSection(call);
            JsonObject homework = homeworkOf(call.state, section);
            JsonObject submission = homework == null ? null : submissionOf(call.state, homework, call.integer("studentId", -1));
            if (submission == null) {
                throw new ApiCall.ApiError(404, "该学生还未提交作业");
            }
            return correctInfo(call, section, submission);
        });

        server.route("org/homework/updateCorrectInfo", call -> {
            JsonObject section = teachersSection(call);
            JsonObject homework = homeworkOf(call.state, section);
            JsonObject submission = call.state.find("homeworkSubmissions", "submissionId", call.integer("homeworkSubmissionId", -1));
            if (homework == null || submission == null
                    || BackendState.intOf(submission, "homeworkId", -1) != homework.get("homeworkId").getAsInt()) {
                throw new ApiCall.ApiError(404, "作业提交记录不存在");
            }
            int stars = call.integer("starCount", 0);
            if (stars < 1 || stars > 5) {
                throw new ApiCall.ApiError(400, "请给作业评 1 到 5 颗星");
            }
            JsonObject record = content(call, "correctContent", "correctMedias", "correctAudios");
            for (String name : record.keySet()) {
                submission.add(name, record.get(name));
            }
            submission.addProperty("starCount", stars);
            submission.addProperty("corrected", true);
            return null;
        });

        // ---- a class practice for the chosen students of the teacher
        server.route("practiceTask/add", call -> {
            BackendState.Account teacher = call.requireUser();
            JsonObject record = content(call, "content", "mediaUrls", "audioUrls");
            JsonArray ids = call.params.has("userId") && call.params.get("userId").isJsonArray()
                    ? call.params.getAsJsonArray("userId") : new JsonArray();
            if (ids.size() == 0) {
                throw new ApiCall.ApiError(400, "请先选择学生");
            }
            Set<Integer> own = teachersStudentIds(call.state, teacher);
            for (JsonElement id : ids) {
                if (!own.contains(id.getAsInt())) {
                    throw new ApiCall.ApiError(400, "学生不在你的班级中");
                }
            }
            long begin = longParam(call, "beginDate");
            long end = longParam(call, "endDate");
            if (call.str("content") == null || call.str("content").trim().isEmpty() || begin <= 0 || end < begin) {
                throw new ApiCall.ApiError(400, "练习题目或日期不正确");
            }
            record.add("userId", ids);
            record.addProperty("beginDate", begin);
            record.addProperty("endDate", end);
            record.addProperty("teacherId", teacher.userId);
            call.state.saveOrUpdate("practiceTasks", "practiceTaskId", record);
            return null;
        });

        // ---- the teacher's voice comment on a student's AI practice: 1 to 5 uploaded clips
        server.route("practiceComment/add", call -> {
            BackendState.Account teacher = call.requireUser();
            if (call.integer("teacherId", -1) != teacher.userId) {
                throw new ApiCall.ApiError(403, "只能以自己的身份点评");
            }
            JsonObject practice = null;
            for (JsonElement e : call.state.array("aiPractices")) {
                if (BackendState.intOf(e.getAsJsonObject(), "practiceId", -1) == call.integer("practiceV2Id", -1)) {
                    practice = e.getAsJsonObject();
                }
            }
            int studentId = call.integer("userId", -1);
            if (practice == null || BackendState.intOf(practice, "studentId", -2) != studentId
                    || !teachersStudentIds(call.state, teacher).contains(studentId)) {
                throw new ApiCall.ApiError(404, "练习不存在");
            }
            JsonArray clips = call.params.has("audioComments") && call.params.get("audioComments").isJsonArray()
                    ? call.params.getAsJsonArray("audioComments") : new JsonArray();
            if (clips.size() == 0 || clips.size() > 5) {
                throw new ApiCall.ApiError(400, "请录制 1 到 5 条语音");
            }
            checkUploaded(call, clips, "audioUrl");
            JsonObject record = new JsonObject();
            record.addProperty("practiceId", practice.get("practiceId").getAsInt());
            record.addProperty("studentId", studentId);
            record.addProperty("teacherId", teacher.userId);
            record.add("audioComments", clips.deepCopy());
            call.state.saveOrUpdate("practiceComments", "practiceCommentId", record);
            return null;
        });
    }

    // ---------------------------------------------------------------- scope

    /** The class section named by classSectionId, if it belongs to a class the caller teaches. */
    private static JsonObject teachersSection(ApiCall call) throws ApiCall.ApiError {
        BackendState.Account teacher = call.requireUser();
        JsonObject section = call.state.find("classSections", "classSectionId", call.integer("classSectionId", -1));
        JsonObject clazz = section == null ? null : call.state.find("classes", "classId", section.get("classId").getAsLong());
        if (clazz == null || !teaches(clazz, teacher)) {
            throw new ApiCall.ApiError(404, "课节不存在");
        }
        return section;
    }

    private static boolean teaches(JsonObject clazz, BackendState.Account teacher) {
        return BackendState.intOf(clazz, "teacherId", -1) == teacher.userId || contains(clazz.get("assistantIds"), teacher.userId);
    }

    private static Set<Integer> teachersStudentIds(BackendState state, BackendState.Account teacher) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject clazz : state.records("classes")) {
            if (teaches(clazz, teacher)) {
                for (JsonElement id : clazz.getAsJsonArray("studentIds")) {
                    ids.add(id.getAsInt());
                }
            }
        }
        return ids;
    }

    private static List<JsonObject> studentsOf(BackendState state, JsonObject clazz) {
        return state.filter("students", s -> contains(clazz.get("studentIds"), s.get("studentId").getAsInt()));
    }

    /** IncompleteStudent's attendance: 1 present, 2 leave, 3 absent once the roll is called, else 0. */
    private static int attendance(JsonObject section, int studentId) {
        if (!bool(section, "rollCalled")) {
            return 0;
        }
        if (contains(section.get("leaveStudentIds"), studentId)) {
            return 2;
        }
        return contains(section.get("absentStudentIds"), studentId) ? 3 : 1;
    }

    private static JsonObject studentComment(BackendState state, int sectionId, int studentId) {
        List<JsonObject> found = state.filter("studentComments", c -> BackendState.intOf(c, "classSectionId", -1) == sectionId
                && BackendState.intOf(c, "studentId", -1) == studentId);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject homeworkOf(BackendState state, JsonObject section) {
        int sectionId = section.get("classSectionId").getAsInt();
        List<JsonObject> found = state.filter("homeworks", h -> BackendState.intOf(h, "classSectionId", -1) == sectionId);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject submissionOf(BackendState state, JsonObject homework, int studentId) {
        int homeworkId = homework.get("homeworkId").getAsInt();
        List<JsonObject> found = state.filter("homeworkSubmissions", s -> BackendState.intOf(s, "homeworkId", -1) == homeworkId
                && BackendState.intOf(s, "studentId", -1) == studentId);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject correctInfo(ApiCall call, JsonObject section, JsonObject submission) {
        JsonObject clazz = call.state.find("classes", "classId", section.get("classId").getAsLong());
        JsonObject data = new JsonObject();
        data.add("customerId", clazz.get("customerId"));
        data.add("classSectionId", section.get("classSectionId"));
        data.add("homeworkSubmissionId", submission.get("submissionId"));
        data.addProperty("correctContent", submission.has("correctContent") ? submission.get("correctContent").getAsString() : "");
        data.add("correctMedias", submission.has("correctMedias") ? submission.get("correctMedias") : new JsonArray());
        data.add("correctAudios", submission.has("correctAudios") ? submission.get("correctAudios") : new JsonArray());
        data.addProperty("starCount", BackendState.intOf(submission, "starCount", 5));
        return data;
    }

    // ---------------------------------------------------------------- content (text, media and voice keys)

    /** The text and the two media lists of the request, under the given names; each media key must be uploaded. */
    private static JsonObject content(ApiCall call, String text, String medias, String audios) throws ApiCall.ApiError {
        JsonObject record = new JsonObject();
        String value = call.str(text);
        record.addProperty(text, value == null ? "" : value);
        for (String name : new String[]{medias, audios}) {
            JsonElement list = call.params.get(name);
            JsonArray array = list != null && list.isJsonArray() ? list.getAsJsonArray().deepCopy() : new JsonArray();
            checkUploaded(call, array, name.equals(audios) ? "audioUrl" : "videoUrl");
            if (name.equals(medias)) {
                checkUploaded(call, videosOf(array), "coverPictureUrl");
            }
            record.add(name, array);
        }
        return record;
    }

    private static JsonArray videosOf(JsonArray medias) {
        JsonArray videos = new JsonArray();
        for (JsonElement e : medias) {
            if (BackendState.intOf(e.getAsJsonObject(), "mediaType", 3) == 1) {
                videos.add(e);
            }
        }
        return videos;
    }

    /** Each item's key (field) must name an object of the private bucket; signed URLs are not stored. */
    private static void checkUploaded(ApiCall call, JsonArray items, String field) throws ApiCall.ApiError {
        String bucket = call.state.object("oss").getAsJsonObject("hosts").get("res").getAsString();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String key = item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
            if (call.state.objects().get(bucket, key.startsWith("/") ? key.substring(1) : key) == null) {
                throw new ApiCall.ApiError(400, "文件未上传：" + key);
            }
            item.remove("signedUrl");
            item.remove("signedCoverPictureUrl");
            item.remove("signedAudioUrl");
            item.remove("localPath");
        }
    }

    private static void copyContent(JsonObject from, JsonObject to) {
        for (String name : new String[]{"content", "medias", "audios"}) {
            if (from.has(name)) {
                to.add(name, from.get(name).deepCopy());
            }
        }
    }

    private static boolean isEmpty(JsonObject record) {
        for (java.util.Map.Entry<String, JsonElement> e : record.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonArray() ? v.getAsJsonArray().size() > 0 : !v.getAsString().trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static long longParam(ApiCall call, String name) {
        String s = call.str(name);
        try {
            return s == null ? -1 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static boolean contains(JsonElement array, int id) {
        if (array == null || !array.isJsonArray()) {
            return false;
        }
        for (JsonElement e : array.getAsJsonArray()) {
            if (e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }
}
