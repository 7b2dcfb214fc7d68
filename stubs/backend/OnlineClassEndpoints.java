/*
 * Stand-in for the app's own backend: the online class calls of online/drariza/api/ClassroomApi that the
 * teacher's live class makes — the devices in a class section, entering it (the RTC, RTM and whiteboard
 * tokens), the heartbeat, leaving and finishing it, and the section's courseware groups. Entries are kept
 * per class section, teacher and device (the deviceCode of the "client" header).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

final class OnlineClassEndpoints {
    /** onLineClassStatus of a finished section. */
    static final int FINISHED = 3;
    /** Minutes the class may run over its end (maxTimeout, in seconds, of the enter answer). */
    private static final int OVERTIME_SECONDS = 10 * 60;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private OnlineClassEndpoints() {
    }

    static void register(BackendServer server) {
        // ---- the teacher's devices now in the class, and whether it can be entered
        server.route("onlineClass/getOnlineClassRecordList", call -> {
            JsonObject section = ownSection(call);
            JsonObject data = new JsonObject();
            data.addProperty("deviceMode", BackendState.intOf(section, "deviceMode", 1));
            if (BackendState.intOf(section, "onLineClassStatus", 1) == FINISHED) {
                data.addProperty("resultCode", 203);
                return data;
            }
            JsonArray list = new JsonArray();
            for (JsonObject entry : entries(call, section)) {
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

        // ---- enter as master (1) or vice (2): the entry of this device, the class time and the tokens
        server.route("onlineClass/enterOnLineCourse", call -> {
            BackendState.Account teacher = call.requireUser();
            JsonObject section = ownSection(call);
            if (BackendState.intOf(section, "onLineClassStatus", 1) == FINISHED) {
                throw new ApiCall.ApiError(203, "本节课已结束");
            }
            int priority = call.integer("devicePriority", 1) == 2 ? 2 : 1;
            int sectionId = BackendState.intOf(section, "classSectionId", 0);
            JsonObject entry = entryOf(call, section);
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("classSectionId", sectionId);
                entry.addProperty("userId", teacher.userId);
                entry.addProperty("deviceCode", deviceCode(call));
            }
            entry.addProperty("devicePriority", priority);
            entry.addProperty("loginTime", DATE_TIME.format(Instant.now().atZone(ZoneId.systemDefault())));
            entry.addProperty("lastHeartBeat", System.currentTimeMillis());
            entry.remove("leftAt");
            entry = call.state.saveOrUpdate("onlineClassRecords", "id", entry);
            // the device's entry is its identity in the channels: other devices address it by the entry id
            int memberId = entry.get("id").getAsInt();
            JsonObject c = call.state.find("classes", "classId", BackendState.intOf(section, "classId", 0));
            JsonObject data = new JsonObject();
            data.addProperty("classSectionId", sectionId);
            data.add("customerId", c.get("customerId"));
            data.addProperty("teacherId", teacher.userId);
            data.add("onlineClassRecordId", entry.get("id"));
            data.addProperty("userId", teacher.userId);
            data.add("startTime", section.get("startTime"));
            data.add("endTime", section.get("endTime"));
            data.addProperty("maxTimeout", OVERTIME_SECONDS);
            data.addProperty("teacherName", teacher.str("realName"));
            data.add("agoraRtcToken", token(memberId, sectionId, null));
            data.add("agoraRtmToken", token(memberId, sectionId, null));
            data.add("roomToken", token(memberId, null, "room-" + sectionId));
            return data;
        });

        // ---- the device is still in the class
        server.route("onlineClass/heartBeat", call -> {
            JsonObject entry = entryOf(call, ownSection(call));
            if (entry == null) {
                throw new ApiCall.ApiError(404, "未进入课堂");
            }
            entry.addProperty("lastHeartBeat", System.currentTimeMillis());
            return null;
        });

        // ---- the device leaves; isCourseFinish 1 ends the class section for everyone
        server.route("onlineClass/leaveOnLineCourse", call -> {
            JsonObject section = ownSection(call);
            JsonObject entry = entryOf(call, section);
            if (entry != null) {
                entry.addProperty("leftAt", System.currentTimeMillis());
            }
            if (call.integer("isCourseFinish", 0) == 1) {
                section.addProperty("onLineClassStatus", FINISHED);
                section.addProperty("finishTime", System.currentTimeMillis());
            }
            return null;
        });

        // ---- the courseware groups of a class section, and removing one
        server.route("classSectionWare/getClassSectionWareList", call -> {
            int sectionId = BackendState.intOf(ownSection(call), "classSectionId", 0);
            JsonArray list = new JsonArray();
            for (JsonObject group : wareGroups(call.state)) {
                if (BackendState.intOf(group, "classSectionId", -1) == sectionId) {
                    JsonObject g = call.server.expand(group).getAsJsonObject();
                    g.remove("classSectionId");
                    list.add(g);
                }
            }
            JsonObject data = new JsonObject();
            data.add("dataList", list);
            return data;
        });
        server.route("classSectionWare/deleteSectionWare", call -> {
            int sectionId = BackendState.intOf(ownSection(call), "classSectionId", 0);
            int id = call.integer("id", -1);
            List<JsonObject> groups = wareGroups(call.state);
            for (JsonObject group : groups) {
                if (BackendState.intOf(group, "id", -2) == id && BackendState.intOf(group, "classSectionId", -1) == sectionId) {
                    groups.remove(group);
                    return null;
                }
            }
            throw new ApiCall.ApiError(404, "课件不存在");
        });
    }

    /** The class section named by classSectionId, which must be of a class the caller teaches. */
    private static JsonObject ownSection(ApiCall call) throws ApiCall.ApiError {
        BackendState.Account teacher = call.requireUser();
        JsonObject section = call.state.find("classSections", "classSectionId", call.integer("classSectionId", -1));
        JsonObject c = section == null ? null : call.state.find("classes", "classId", BackendState.intOf(section, "classId", -1));
        if (c == null) {
            throw new ApiCall.ApiError(404, "课节不存在");
        }
        if (BackendState.intOf(c, "teacherId", -1) != teacher.userId) {
            throw new ApiCall.ApiError(403, "不是本课节的老师");
        }
        return section;
    }

    /** The caller's devices in the class section now (entered and not left). */
    private static List<JsonObject> entries(ApiCall call, JsonObject section) {
        int sectionId = BackendState.intOf(section, "classSectionId", 0);
        return call.state.filter("onlineClassRecords", e -> BackendState.intOf(e, "classSectionId", -1) == sectionId
                && BackendState.intOf(e, "userId", -1) == call.userId() && !e.has("leftAt"));
    }

    /** This device's entry of the caller in the class section, left or not. */
    private static JsonObject entryOf(ApiCall call, JsonObject section) {
        int sectionId = BackendState.intOf(section, "classSectionId", 0);
        String device = deviceCode(call);
        List<JsonObject> mine = call.state.filter("onlineClassRecords", e -> BackendState.intOf(e, "classSectionId", -1) == sectionId
                && BackendState.intOf(e, "userId", -1) == call.userId() && device.equals(e.get("deviceCode").getAsString()));
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** The device code of the "client" header ("" when the app has none yet). */
    static String deviceCode(ApiCall call) {
        JsonObject client = BackendServer.jsonObject(call.headers.get("client"));
        JsonElement code = client == null ? null : client.get("deviceCode");
        return code == null || code.isJsonNull() ? "" : code.getAsString();
    }

    static JsonObject token(int id, Integer channel, String roomId) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("token", BackendState.randomToken(32));
        if (channel != null) {
            t.addProperty("channel", channel);
        }
        if (roomId != null) {
            t.addProperty("roomId", roomId);
        }
        return t;
    }

    /** The seeded courseware groups (seed key classSectionWareGroups), copied into the state on first use. */
    static List<JsonObject> wareGroups(BackendState state) {
        synchronized (state) {
            List<JsonObject> groups = state.records("classSectionWareGroups");
            List<JsonObject> seeded = state.records("classSectionWareGroups.seeded");
            if (seeded.isEmpty()) {
                JsonElement seed = state.seed().get("classSectionWareGroups");
                for (JsonElement e : seed == null ? new JsonArray() : seed.getAsJsonArray()) {
                    groups.add(e.getAsJsonObject().deepCopy());
                }
                seeded.add(new JsonObject());
            }
            return groups;
        }
    }
}
