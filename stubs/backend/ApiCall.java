/*
 * Stand-in for the app's own backend: one API call as an endpoint sees it (decrypted parameters, the
 * caller's session) and what an endpoint can answer besides its data (response headers, refusals).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ApiCall {

    /** An endpoint of the API: computes the envelope's data from the call and the state. */
    public interface Endpoint {
        Object handle(ApiCall call) throws ApiError;
    }

    /** A refusal, answered as the envelope {code, msg, data:null}. */
    public static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer outside the envelope (e.g. the STS JSON the OSS SDK reads). */
    public static final class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public final BackendServer server;
    public final BackendState state;
    public final String method;
    /** Path without leading slash, e.g. "account/login". */
    public final String path;
    /** GET: the query parameters; POST: the JSON body (the sign removed). */
    public final JsonObject params;
    /** Request headers, lower-case names. */
    public final Map<String, String> headers;
    public final boolean encrypted;
    /** The caller's live session, or null. */
    public final BackendState.Session session;
    final Map<String, String> responseHeaders = new LinkedHashMap<>();

    ApiCall(BackendServer server, String method, String path, JsonObject params, Map<String, String> headers,
            boolean encrypted, BackendState.Session session) {
        this.server = server;
        this.state = server.state();
        this.method = method;
        this.path = path;
        this.params = params;
        this.headers = headers;
        this.encrypted = encrypted;
        this.session = session;
    }

    public String str(String name) {
        JsonElement e = params.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public int integer(String name, int fallback) {
        String s = str(name);
        if (s == null || s.isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String require(String name) throws ApiError {
        String s = str(name);
        if (s == null || s.trim().isEmpty()) {
            throw new ApiError(400, "缺少参数 " + name);
        }
        return s.trim();
    }

    /** The logged-in account, or the envelope code 401 the app answers with a re-login. */
    public BackendState.Account requireUser() throws ApiError {
        BackendState.Account a = session == null ? null : state.accountById(session.userId);
        if (a == null) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        return a;
    }

    public Integer userId() {
        return session == null ? null : session.userId;
    }

    public void header(String name, String value) {
        responseHeaders.put(name, value);
    }
}
