/*
 * Stand-in for the app's own backend (which can't be had): the in-memory state of the replacement
 * server, seeded from stubs/backend/seed.json. Endpoints read and change it; tests read it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class BackendState {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    /** A teacher (or other) account that can log in. */
    public static final class Account {
        public final int userId;
        public final String mobileNumber;
        /** md5(password + passwordSalt) in hex, as the app sends it; null = no password set yet. */
        public volatile String passwordHash;
        public final JsonObject info;
        public volatile int loginCount;
        public final List<String> pushCodes = new CopyOnWriteArrayList<>();

        Account(JsonObject info, String passwordHash) {
            this.info = info;
            this.userId = info.get("userId").getAsInt();
            this.mobileNumber = info.get("mobileNumber").getAsString();
            this.passwordHash = passwordHash;
        }

        public String str(String name) {
            JsonElement e = info.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public boolean flag(String name) {
            JsonElement e = info.get(name);
            return e != null && !e.isJsonNull() && e.getAsBoolean();
        }
    }

    /** A login session; the token travels in the authInfo header. */
    public static final class Session {
        public final String token;
        public final int userId;
        public final long expiredTime;

        Session(String token, int userId, long expiredTime) {
            this.token = token;
            this.userId = userId;
            this.expiredTime = expiredTime;
        }
    }

    /** An SMS code sent to a phone (the "sending" is a line on stdout). */
    public static final class SmsCode {
        public final String code;
        public final long sentAt;
        public final long expiresAt;

        SmsCode(String code, long sentAt, long expiresAt) {
            this.code = code;
            this.sentAt = sentAt;
            this.expiresAt = expiresAt;
        }
    }

    /** One API call as the server understood it (after decryption). */
    public static final class RecordedRequest {
        public final String method;
        public final String path;
        public final JsonObject params;
        public final boolean encrypted;
        public final Integer userId;
        public final int code;

        RecordedRequest(String method, String path, JsonObject params, boolean encrypted, Integer userId, int code) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.encrypted = encrypted;
            this.userId = userId;
            this.code = code;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (encrypted ? " [enc]" : "") + " user=" + userId + " -> " + code;
        }
    }

    final JsonObject seed;
    final Map<String, Account> accountsByPhone = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
    final List<JsonObject> pushRegistrations = new CopyOnWriteArrayList<>();
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();
    final ObjectStore objects;

    BackendState(JsonObject seed) {
        this.seed = seed;
        String salt = seedString("passwordSalt", "");
        for (JsonElement e : array("accounts")) {
            JsonObject info = e.getAsJsonObject().deepCopy();
            JsonElement pwd = info.remove("password");
            String hash = pwd == null || pwd.isJsonNull() ? null : md5Hex(pwd.getAsString() + salt);
            Account account = new Account(info, hash);
            accountsByPhone.put(account.mobileNumber, account);
        }
        for (String kind : new String[]{"institutions", "students", "courses", "classes", "classSections", "homeworks",
                "homeworkSubmissions", "practiceReports", "examReports", "questionBanks", "messages"}) {
            List<JsonObject> list = new CopyOnWriteArrayList<>();
            for (JsonElement e : array(kind)) {
                list.add(e.getAsJsonObject().deepCopy());
            }
            records.put(kind, list);
        }
        placeClassSectionsInTime();
        placeReportsInTime();
        objects = new ObjectStore(seed.has("oss") ? seed.getAsJsonObject("oss") : new JsonObject());
        CoursewareEndpoints.storeFiles(this);
    }

    /**
     * Seeded class sections name a day relative to today ("day": -1, 0, 1 …) and a "time" (HH:mm), or a start
     * a few minutes after the state is made ("startInMinutes"); startTime/endTime/classSectionTime follow.
     */
    private void placeClassSectionsInTime() {
        ZoneId zone = ZoneId.systemDefault();
        DateTimeFormatter text = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        for (JsonObject section : records.get("classSections")) {
            if (section.has("startInMinutes")) {
                LocalTime soon = LocalTime.now(zone).plusMinutes(section.get("startInMinutes").getAsInt()).withSecond(0).withNano(0);
                section.addProperty("day", LocalDate.now(zone).atTime(soon).isBefore(java.time.LocalDateTime.now(zone)) ? 1 : 0);
                section.addProperty("time", soon.toString());
            }
            if (!section.has("day") || !section.has("time")) {
                continue;
            }
            LocalDate date = LocalDate.now(zone).plusDays(section.get("day").getAsInt());
            LocalTime time = LocalTime.parse(section.get("time").getAsString());
            long start = date.atTime(time).atZone(zone).toInstant().toEpochMilli();
            int minutes = section.has("durationMinutes") ? section.get("durationMinutes").getAsInt() : 45;
            section.addProperty("startTime", start);
            section.addProperty("endTime", start + minutes * 60_000L);
            section.addProperty("classSectionTime", date.atTime(time).format(text) + "-" + time.plusMinutes(minutes));
        }
    }

    /** Seeded reports and messages name a day relative to today ("day") and optionally a "time" (HH:mm); "date" follows. */
    private void placeReportsInTime() {
        ZoneId zone = ZoneId.systemDefault();
        for (String kind : new String[]{"practiceReports", "examReports", "messages"}) {
            for (JsonObject record : records.get(kind)) {
                if (!record.has("day")) {
                    continue;
                }
                LocalTime time = record.has("time") ? LocalTime.parse(record.get("time").getAsString()) : LocalTime.MIDNIGHT;
                LocalDate date = LocalDate.now(zone).plusDays(record.get("day").getAsInt());
                record.addProperty("date", date.atTime(time).atZone(zone).toInstant().toEpochMilli());
            }
        }
    }

    // ---------------------------------------------------------------- seed access

    static JsonObject loadSeed() {
        String property = System.getProperty("jigou.seed");
        try {
            if (property != null && !property.isEmpty()) {
                return parse(Files.newInputStream(Paths.get(property)));
            }
            Path dir = Paths.get("").toAbsolutePath();
            while (dir != null) {
                Path candidate = dir.resolve("stubs/backend/seed.json");
                if (Files.isRegularFile(candidate)) {
                    return parse(Files.newInputStream(candidate));
                }
                candidate = dir.resolve("main/stubs/backend/seed.json");
                if (Files.isRegularFile(candidate)) {
                    return parse(Files.newInputStream(candidate));
                }
                dir = dir.getParent();
            }
            InputStream resource = BackendState.class.getResourceAsStream("/backend/seed.json");
            if (resource != null) {
                return parse(resource);
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend seed unreadable", e);
        }
        throw new IllegalStateException("backend seed not found: set -Djigou.seed=<path to stubs/backend/seed.json>");
    }

    private static JsonObject parse(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public JsonObject seed() {
        return seed;
    }

    JsonArray array(String name) {
        JsonElement e = seed.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    JsonObject object(String name) {
        JsonElement e = seed.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    String seedString(String name, String fallback) {
        JsonElement e = seed.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    static int intOf(JsonObject o, String name, int fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    // ---------------------------------------------------------------- accounts and sessions

    public Account account(String mobileNumber) {
        return mobileNumber == null ? null : accountsByPhone.get(mobileNumber);
    }

    public Account accountById(int userId) {
        for (Account a : accountsByPhone.values()) {
            if (a.userId == userId) {
                return a;
            }
        }
        return null;
    }

    public List<Account> accounts() {
        return new ArrayList<>(accountsByPhone.values());
    }

    Session openSession(Account account) {
        long ttlHours = intOf(object("session"), "ttlHours", 720);
        String token = randomToken(32);
        Session session = new Session(token, account.userId, System.currentTimeMillis() + ttlHours * 3_600_000L);
        sessions.put(token, session);
        return session;
    }

    /** The live session of a token, or null when unknown or expired. */
    public Session session(String token) {
        if (token == null) {
            return null;
        }
        Session s = sessions.get(token);
        if (s != null && s.expiredTime < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return s;
    }

    public List<Session> sessions() {
        return new ArrayList<>(sessions.values());
    }

    // ---------------------------------------------------------------- sms codes

    SmsCode issueSmsCode(String phone) {
        JsonObject rule = object("sms");
        int length = intOf(rule, "codeLength", 6);
        String code;
        JsonElement fixed = rule.get("fixedCode");
        if (fixed != null && !fixed.isJsonNull() && !fixed.getAsString().isEmpty()) {
            code = fixed.getAsString();
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                sb.append(RANDOM.nextInt(10));
            }
            code = sb.toString();
        }
        long now = System.currentTimeMillis();
        SmsCode sms = new SmsCode(code, now, now + intOf(rule, "ttlSeconds", 300) * 1000L);
        smsCodes.put(phone, sms);
        return sms;
    }

    /** The code last sent to this phone and not yet used, or null. */
    public String lastSmsCode(String phone) {
        SmsCode sms = smsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    SmsCode smsCode(String phone) {
        return smsCodes.get(phone);
    }

    void consumeSmsCode(String phone) {
        smsCodes.remove(phone);
    }

    // ---------------------------------------------------------------- push registrations

    void addPushRegistration(String pushCode, Integer userId) {
        JsonObject reg = new JsonObject();
        reg.addProperty("pushCode", pushCode);
        reg.addProperty("userId", userId);
        reg.addProperty("time", System.currentTimeMillis());
        pushRegistrations.add(reg);
        if (userId != null) {
            Account a = accountById(userId);
            if (a != null && !a.pushCodes.contains(pushCode)) {
                a.pushCodes.add(pushCode);
            }
        }
    }

    public List<JsonObject> pushRegistrations() {
        return Collections.unmodifiableList(pushRegistrations);
    }

    // ---------------------------------------------------------------- generic records (students, courses, classes, classSections, and what later endpoints store)

    /** The live, mutable list of records of a kind (created empty on first use). */
    public List<JsonObject> records(String kind) {
        return records.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>());
    }

    public JsonObject find(String kind, String idField, long id) {
        for (JsonObject o : records(kind)) {
            JsonElement e = o.get(idField);
            if (e != null && !e.isJsonNull() && e.getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    public List<JsonObject> filter(String kind, Predicate<JsonObject> predicate) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : records(kind)) {
            if (predicate.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * Save-or-update: a record whose idField names an existing record is merged into it; one without
     * an id gets the next free id. Returns the stored record.
     */
    public synchronized JsonObject saveOrUpdate(String kind, String idField, JsonObject record) {
        JsonElement id = record.get(idField);
        if (id != null && !id.isJsonNull() && id.getAsLong() > 0) {
            JsonObject existing = find(kind, idField, id.getAsLong());
            if (existing != null) {
                for (Map.Entry<String, JsonElement> e : record.entrySet()) {
                    existing.add(e.getKey(), e.getValue().deepCopy());
                }
                return existing;
            }
        } else {
            long max = 0;
            for (JsonObject o : records(kind)) {
                JsonElement e = o.get(idField);
                if (e != null && !e.isJsonNull()) {
                    max = Math.max(max, e.getAsLong());
                }
            }
            record = record.deepCopy();
            record.addProperty(idField, max + 1);
        }
        JsonObject stored = record.deepCopy();
        records(kind).add(stored);
        return stored;
    }

    /** A page of a list: startIndex/limit as the app's PageRequestBean sends them. */
    public static <T> List<T> page(List<T> list, int startIndex, int limit) {
        int from = Math.max(0, Math.min(startIndex, list.size()));
        int to = limit <= 0 ? list.size() : Math.min(list.size(), from + limit);
        return new ArrayList<>(list.subList(from, to));
    }

    // ---------------------------------------------------------------- request log and objects

    void record(RecordedRequest r) {
        requests.add(r);
    }

    public List<RecordedRequest> requests() {
        return Collections.unmodifiableList(requests);
    }

    /** The requests made to one path (without leading slash), oldest first. */
    public List<RecordedRequest> requests(String path) {
        List<RecordedRequest> out = new ArrayList<>();
        for (RecordedRequest r : requests) {
            if (r.path.equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    public ObjectStore objects() {
        return objects;
    }

    // ---------------------------------------------------------------- helpers

    static String md5Hex(String s) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] d = md.digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomToken(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return sb.toString();
    }
}
