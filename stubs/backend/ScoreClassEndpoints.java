/*
 * Stand-in for the app's own backend: the calls of the score library (art types, book types, the content index of
 * a tab, book and score details, adding a book's scores to a class section), of the class section's courseware
 * (history groups, one group's pages, adding history or uploaded pictures, the student's requirement) and of the
 * student's side of an online class (the student's devices, entering and leaving). Books, book groups and history
 * groups come from the seed keys scoreArtTypes, scoreBookTypes, scoreBooks, scoreBookGroups, historyWareGroups;
 * pages are OSS keys the static host answers with placeholder images.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class ScoreClassEndpoints {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private ScoreClassEndpoints() {
    }

    static void register(BackendServer server) {
        // ---- the score library: instruments, the book types of each, a tab's books or book groups
        server.route("artType/listV2", call -> {
            call.requireUser();
            JsonObject data = new JsonObject();
            data.add("score", call.state.array("scoreArtTypes").deepCopy());
            data.add("video", new JsonArray());
            return data;
        });
        server.route("artType/bookTypeListV2", call -> {
            call.requireUser();
            JsonObject data = new JsonObject();
            data.add("dataList", call.state.array("scoreBookTypes").deepCopy());
            return data;
        });
        server.route("content/index", call -> {
            call.requireUser();
            int artType = call.integer("artType", 0);
            if (!artTypeExists(call.state, artType)) {
                artType = firstArtType(call.state);
            }
            int bookType = call.integer("contentType", 0);
            int start = Math.max(0, call.integer("startIndex", 0));
            int limit = Math.max(1, call.integer("limit", 20));
            List<JsonObject> groups = new ArrayList<>();
            for (JsonElement e : call.state.array("scoreBookGroups")) {
                JsonObject g = e.getAsJsonObject();
                if (BackendState.intOf(g, "artType", -1) == artType && BackendState.intOf(g, "bookType", -1) == bookType) {
                    JsonObject item = new JsonObject();
                    item.add("id", g.get("id"));
                    item.add("bookGroupName", g.get("bookGroupName"));
                    item.add("vPictureUrl", g.get("vPictureUrl"));
                    item.addProperty("containsPartnerTraining", false);
                    item.addProperty("bookNumber", booksOf(call.state, b -> BackendState.intOf(b, "bookGroupId", -1) == g.get("id").getAsInt()).size());
                    groups.add(item);
                }
            }
            int art = artType;
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : booksOf(call.state, b -> BackendState.intOf(b, "artType", -1) == art
                    && BackendState.intOf(b, "bookType", -1) == bookType && !b.has("bookGroupId"))) {
                books.add(bookItem(b));
            }
            JsonObject data = new JsonObject();
            data.addProperty("artType", artType);
            if (!groups.isEmpty()) {
                data.add("bookGroupVOPageInfo", page(groups, start, limit));
            } else {
                data.add("bookVOPageInfo", page(books, start, limit));
            }
            return data;
        });
        server.route("book/detail", call -> {
            call.requireUser();
            JsonObject book = book(call.state, call.integer("bookId", -1));
            JsonArray scores = new JsonArray();
            for (JsonElement e : book.getAsJsonArray("scores")) {
                JsonObject s = new JsonObject();
                s.add("id", e.getAsJsonObject().get("id"));
                s.add("musicScoreTitle", e.getAsJsonObject().get("musicScoreTitle"));
                s.add("bookId", book.get("id"));
                scores.add(s);
            }
            JsonObject data = new JsonObject();
            data.add("bookName", book.get("bookName"));
            data.add("scores", scores);
            return data;
        });
        server.route("score/detail", call -> {
            call.requireUser();
            JsonObject book = book(call.state, call.integer("bookId", -1));
            JsonObject score = score(book, call.integer("scoreId", -1));
            JsonArray pictures = new JsonArray();
            for (JsonElement p : score.getAsJsonArray("pages")) {
                pictures.add(p.getAsJsonObject().get("url"));
            }
            JsonObject data = new JsonObject();
            data.add("id", score.get("id"));
            data.add("musicScoreTitle", score.get("musicScoreTitle"));
            data.add("bookName", book.get("bookName"));
            data.add("musicScorePictures", pictures);
            return data;
        });
        // ---- the chosen scores of a book become courseware groups of the class section, one a score
        server.route("score/batchAddClassSectionWare", call -> {
            JsonObject section = section(call);
            JsonObject book = book(call.state, call.integer("bookId", -1));
            JsonElement ids = call.params.get("scoreIds");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                throw new ApiCall.ApiError(400, "请选择曲谱");
            }
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject score = score(book, id.getAsInt());
                JsonArray wares = new JsonArray();
                for (JsonElement p : score.getAsJsonArray("pages")) {
                    JsonObject page = p.getAsJsonObject();
                    JsonObject url = new JsonObject();
                    url.add("coverPictureUrl", page.get("url"));
                    url.add("width", page.get("width"));
                    url.add("height", page.get("height"));
                    url.addProperty("mediaType", 3);
                    wares.add(ware(score.get("musicScoreTitle").getAsString(), url.toString()));
                }
                addGroup(call, section, score.get("musicScoreTitle").getAsString(), book, wares);
            }
            return null;
        });

        // ---- the class section's courseware: history groups, a group's pages, adding them
        server.route("classSectionWare/getHistoryRecord", call -> {
            JsonObject section = section(call);
            int sectionId = BackendState.intOf(section, "classSectionId", 0);
            JsonObject c = call.state.find("classes", "classId", BackendState.intOf(section, "classId", -1));
            int teacherId = BackendState.intOf(c, "teacherId", -1);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : groups(call.state)) {
                int of = BackendState.intOf(g, "classSectionId", -1);
                JsonObject s = call.state.find("classSections", "classSectionId", of);
                JsonObject gc = s == null ? null : call.state.find("classes", "classId", BackendState.intOf(s, "classId", -1));
                if (of != sectionId && gc != null && BackendState.intOf(gc, "teacherId", -2) == teacherId) {
                    JsonObject item = new JsonObject();
                    item.add("id", g.get("id"));
                    item.add("groupName", g.get("groupName"));
                    item.add("bookId", g.get("bookId"));
                    item.add("bookName", g.get("bookName"));
                    item.add("createTime", g.get("createTime"));
                    list.add(item);
                }
            }
            JsonObject prior = priorSection(call.state, section);
            JsonObject data = page(list, call.integer("startIndex", 0), call.integer("limit", 20));
            data.addProperty("isLastClassSectionWareExist", prior != null && !groupsOf(call.state, prior).isEmpty());
            return data;
        });
        server.route("classSectionWare/getSectionWareList", call -> {
            call.requireUser();
            int id = call.integer("groupId", -1);
            for (JsonObject g : groups(call.state)) {
                if (BackendState.intOf(g, "id", -2) == id) {
                    JsonObject data = new JsonObject();
                    data.add("dataList", g.get("classSectionWareList").deepCopy());
                    return data;
                }
            }
            throw new ApiCall.ApiError(404, "课件不存在");
        });
        server.route("classSectionWare/getClassSectionRequirement", call -> {
            JsonObject section = section(call);
            JsonObject data = new JsonObject();
            data.add("id", section.get("classSectionId"));
            data.add("requirement", section.get("requirement"));
            return data;
        });
        server.route("classSectionWare/addClassSectionWare", call -> addWares(call, section(call)));
        server.route("classSectionWare/addOrUpdateSectionWare", call -> {
            JsonObject section = section(call);
            String requirement = call.str("requirement");
            if (requirement != null) {
                section.addProperty("requirement", requirement);
            }
            return addWares(call, section);
        });

        // ---- the student's side of an online class: its devices in the class, entering and leaving
        server.route("onlineClass/getStudentOnlineClassRecordList", call -> {
            JsonObject section = section(call);
            JsonObject data = new JsonObject();
            data.addProperty("deviceMode", BackendState.intOf(section, "deviceMode", 1));
            if (BackendState.intOf(section, "onLineClassStatus", 1) == OnlineClassEndpoints.FINISHED) {
                data.addProperty("resultCode", 204);
                return data;
            }
            JsonArray list = new JsonArray();
            for (JsonObject entry : studentEntries(call, section, false)) {
                JsonObject item = new JsonObject();
                item.add("id", entry.get("id"));
                item.add("deviceCode", entry.get("deviceCode"));
                item.add("devicePriority", entry.get("devicePriority"));
                item.add("loginTime", entry.get("loginTime"));
                list.add(item);
            }
            data.addProperty("resultCode", 200);
            data.add("dataList", list);
            return data;
        });
        server.route("onlineClass/studentEnterOnLineCourse", call -> {
            JsonObject section = section(call);
            if (BackendState.intOf(section, "onLineClassStatus", 1) == OnlineClassEndpoints.FINISHED) {
                throw new ApiCall.ApiError(203, "本节课已结束");
            }
            JsonObject student = student(call, section);
            List<JsonObject> mine = studentEntries(call, section, true);
            JsonObject entry = mine.isEmpty() ? new JsonObject() : mine.get(0);
            int sectionId = BackendState.intOf(section, "classSectionId", 0);
            entry.addProperty("classSectionId", sectionId);
            entry.add("studentId", student.get("studentId"));
            entry.addProperty("deviceCode", OnlineClassEndpoints.deviceCode(call));
            entry.addProperty("devicePriority", call.integer("devicePriority", 1) == 2 ? 2 : 1);
            entry.addProperty("loginTime", DATE_TIME.format(Instant.now().atZone(ZoneId.systemDefault())));
            entry.remove("leftAt");
            entry = call.state.saveOrUpdate("onlineClassRecords", "id", entry);
            int memberId = entry.get("id").getAsInt();
            JsonObject c = call.state.find("classes", "classId", BackendState.intOf(section, "classId", 0));
            JsonObject data = new JsonObject();
            data.addProperty("classSectionId", sectionId);
            data.add("customerId", c.get("customerId"));
            data.add("teacherId", c.get("teacherId"));
            data.add("onlineClassRecordId", entry.get("id"));
            data.add("userId", student.get("studentId"));
            data.add("startTime", section.get("startTime"));
            data.add("endTime", section.get("endTime"));
            data.addProperty("maxTimeout", 10 * 60);
            data.add("studentName", student.get("studentName"));
            data.add("agoraRtcToken", OnlineClassEndpoints.token(memberId, sectionId, null));
            data.add("agoraRtmToken", OnlineClassEndpoints.token(memberId, sectionId, null));
            data.add("roomToken", OnlineClassEndpoints.token(memberId, null, "room-" + sectionId));
            return data;
        });
        server.route("onlineClass/studentLeaveOnLineCourse", call -> {
            JsonObject section = section(call);
            for (JsonObject entry : studentEntries(call, section, true)) {
                entry.addProperty("leftAt", System.currentTimeMillis());
            }
            return null;
        });
    }

    // ---------------------------------------------------------------- sections and students

    /**
     * The class section named by classSectionId, of a class the caller teaches; a studentId names one of the class's
     * students (the student's screens run in the app of the teacher's institution).
     */
    private static JsonObject section(ApiCall call) throws ApiCall.ApiError {
        BackendState.Account teacher = call.requireUser();
        JsonObject section = call.state.find("classSections", "classSectionId", call.integer("classSectionId", -1));
        JsonObject c = section == null ? null : call.state.find("classes", "classId", BackendState.intOf(section, "classId", -1));
        if (c == null) {
            throw new ApiCall.ApiError(404, "课节不存在");
        }
        if (BackendState.intOf(c, "teacherId", -1) != teacher.userId) {
            throw new ApiCall.ApiError(403, "不是本课节的老师");
        }
        int studentId = call.integer("studentId", -1);
        if (studentId > 0) {
            student(call, section);
        }
        return section;
    }

    private static JsonObject student(ApiCall call, JsonObject section) throws ApiCall.ApiError {
        JsonObject c = call.state.find("classes", "classId", BackendState.intOf(section, "classId", -1));
        int studentId = call.integer("studentId", -1);
        for (JsonElement id : c.getAsJsonArray("studentIds")) {
            if (id.getAsInt() == studentId) {
                return call.state.find("students", "studentId", studentId);
            }
        }
        throw new ApiCall.ApiError(403, "不是本班的学生");
    }

    /** The student's entries in the section: of this device only, or all that have not left. */
    private static List<JsonObject> studentEntries(ApiCall call, JsonObject section, boolean thisDevice) {
        int sectionId = BackendState.intOf(section, "classSectionId", 0);
        int studentId = call.integer("studentId", -1);
        String device = OnlineClassEndpoints.deviceCode(call);
        return call.state.filter("onlineClassRecords", e -> BackendState.intOf(e, "classSectionId", -1) == sectionId
                && BackendState.intOf(e, "studentId", -1) == studentId
                && (thisDevice ? device.equals(e.get("deviceCode").getAsString()) : !e.has("leftAt")));
    }

    /** The section of the same class that started last before this one. */
    private static JsonObject priorSection(BackendState state, JsonObject section) {
        long start = section.get("startTime").getAsLong();
        JsonObject prior = null;
        for (JsonObject s : state.records("classSections")) {
            long t = s.get("startTime").getAsLong();
            if (s.get("classId").getAsInt() == section.get("classId").getAsInt() && t < start
                    && (prior == null || t > prior.get("startTime").getAsLong())) {
                prior = s;
            }
        }
        return prior;
    }

    // ---------------------------------------------------------------- courseware groups

    /** The class sections' courseware groups, with the seeded history groups of earlier sections. */
    private static List<JsonObject> groups(BackendState state) {
        synchronized (state) {
            List<JsonObject> groups = OnlineClassEndpoints.wareGroups(state);
            List<JsonObject> seeded = state.records("historyWareGroups.seeded");
            if (seeded.isEmpty()) {
                for (JsonElement e : state.array("historyWareGroups")) {
                    groups.add(e.getAsJsonObject().deepCopy());
                }
                seeded.add(new JsonObject());
            }
            return groups;
        }
    }

    private static List<JsonObject> groupsOf(BackendState state, JsonObject section) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : groups(state)) {
            if (BackendState.intOf(g, "classSectionId", -1) == section.get("classSectionId").getAsInt()) {
                out.add(g);
            }
        }
        return out;
    }

    /** History groups (groupIdList), the prior section's groups (addPriorSectionWare 1) and a new group of pictures. */
    private static Object addWares(ApiCall call, JsonObject section) throws ApiCall.ApiError {
        JsonElement ids = call.params.get("groupIdList");
        JsonElement wares = call.params.get("classSectionWareList");
        boolean prior = call.integer("addPriorSectionWare", 0) == 1;
        boolean none = (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0)
                && (wares == null || !wares.isJsonArray() || wares.getAsJsonArray().size() == 0) && !prior;
        if (none) {
            throw new ApiCall.ApiError(400, "未选择课件");
        }
        List<JsonObject> copies = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                for (JsonObject g : groups(call.state)) {
                    if (BackendState.intOf(g, "id", -2) == id.getAsInt()) {
                        copies.add(g);
                    }
                }
            }
        }
        JsonObject priorSection = prior ? priorSection(call.state, section) : null;
        if (priorSection != null) {
            copies.addAll(groupsOf(call.state, priorSection));
        }
        for (JsonObject g : copies) {
            JsonArray pages = new JsonArray();
            for (JsonElement w : g.getAsJsonArray("classSectionWareList")) {
                pages.add(ware(w.getAsJsonObject().get("wareName").getAsString(), w.getAsJsonObject().get("wareUrl").getAsString()));
            }
            JsonObject book = g.has("bookId") && !g.get("bookId").isJsonNull() ? new JsonObject() : null;
            if (book != null) {
                book.add("id", g.get("bookId"));
                book.add("bookName", g.get("bookName"));
            }
            addGroup(call, section, g.get("groupName").getAsString(), book, pages);
        }
        if (wares != null && wares.isJsonArray() && wares.getAsJsonArray().size() > 0) {
            JsonArray pages = new JsonArray();
            for (JsonElement w : wares.getAsJsonArray()) {
                JsonObject item = w.getAsJsonObject();
                pages.add(ware(item.has("wareName") ? item.get("wareName").getAsString() : "", item.get("wareUrl").getAsString()));
            }
            String name = call.str("groupName");
            addGroup(call, section, name == null || name.isEmpty() ? "上传的曲谱" : name, null, pages);
        }
        return null;
    }

    private static void addGroup(ApiCall call, JsonObject section, String name, JsonObject book, JsonArray wares) {
        synchronized (call.state) {
            List<JsonObject> groups = groups(call.state);
            JsonObject g = new JsonObject();
            g.addProperty("id", nextId(groups, "id", 9000));
            g.add("classSectionId", section.get("classSectionId"));
            g.addProperty("groupName", name);
            g.add("bothHandTopViewUrl", null);
            g.add("bookId", book == null ? null : book.get("id"));
            g.add("bookName", book == null ? null : book.get("bookName"));
            g.addProperty("createTime", DATE_TIME.format(Instant.now().atZone(ZoneId.systemDefault())));
            int studentId = call.integer("studentId", -1);
            if (studentId > 0) {
                g.addProperty("studentId", studentId);
            }
            g.add("classSectionWareList", wares);
            groups.add(g);
        }
    }

    /** A page of courseware; its id is given when the group is stored. */
    private static JsonObject ware(String name, String url) {
        JsonObject w = new JsonObject();
        w.addProperty("id", WARE_IDS.incrementAndGet());
        w.addProperty("wareName", name);
        w.addProperty("wareUrl", url);
        w.addProperty("mediaType", 3);
        return w;
    }

    private static final java.util.concurrent.atomic.AtomicInteger WARE_IDS = new java.util.concurrent.atomic.AtomicInteger(90000);

    private static int nextId(List<JsonObject> list, String field, int floor) {
        int max = floor;
        for (JsonObject o : list) {
            max = Math.max(max, BackendState.intOf(o, field, 0));
        }
        return max + 1;
    }

    // ---------------------------------------------------------------- books

    private interface BookFilter {
        boolean test(JsonObject book);
    }

    private static List<JsonObject> booksOf(BackendState state, BookFilter filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.array("scoreBooks")) {
            if (filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject book(BackendState state, int id) throws ApiCall.ApiError {
        List<JsonObject> found = booksOf(state, b -> BackendState.intOf(b, "id", -2) == id);
        if (found.isEmpty()) {
            throw new ApiCall.ApiError(404, "书籍不存在");
        }
        return found.get(0);
    }

    private static JsonObject score(JsonObject book, int id) throws ApiCall.ApiError {
        for (JsonElement e : book.getAsJsonArray("scores")) {
            if (BackendState.intOf(e.getAsJsonObject(), "id", -2) == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiCall.ApiError(404, "曲谱不存在");
    }

    private static JsonObject bookItem(JsonObject b) {
        JsonObject item = new JsonObject();
        for (String f : new String[]{"id", "bookType", "bookName", "author", "publishHouse", "coverPicture"}) {
            item.add(f, b.get(f));
        }
        item.add("contentTargetUrl", null);
        item.add("videoTargetUrl", null);
        item.addProperty("isDemoVideo", false);
        item.addProperty("isCollected", false);
        item.addProperty("containsPartnerTraining", false);
        item.add("tags", new JsonArray());
        return item;
    }

    private static boolean artTypeExists(BackendState state, int id) {
        for (JsonElement c : state.array("scoreArtTypes")) {
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("artTypes")) {
                if (t.getAsJsonObject().get("id").getAsInt() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int firstArtType(BackendState state) {
        return state.array("scoreArtTypes").get(0).getAsJsonObject().getAsJsonArray("artTypes").get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** {hasMore, dataList} of the items from start, at most limit of them. */
    private static JsonObject page(List<JsonObject> items, int start, int limit) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, start); i < items.size() && list.size() < limit; i++) {
            list.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("hasMore", start + list.size() < items.size());
        page.add("dataList", list);
        return page;
    }
}
