/*
 * Stand-in for the app's own backend: the endpoints the app calls while starting and logging in — key
 * exchange (app/auth/SecretKeyApi), app config (app/config/AppConfigApi), OSS bucket list and STS token
 * (app/oss/client), profile (app/data/remote/HostProfileApi), account (app/account/api/AccountApi), version
 * (app/account/api/VersionApi) and push registration (EntranceActivity.PushApi). Each answer is computed
 * from the request and the seeded state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class CoreEndpoints {
    private CoreEndpoints() {
    }

    static void register(BackendServer server) {
        // ---- key exchange (app/auth/AesKeyManager)
        server.route("secret/getAesKey", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("aeskey", call.server.crypto().transportKey());
            return data;
        });
        server.route("secret/getRsaPublicKey", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("rsaPublicKey", call.server.crypto().wrappedPublicKey());
            return data;
        });

        // ---- app config (AppConfigResBean)
        server.route("config", call -> call.server.expand(call.state.object("appConfig")));

        // ---- OSS
        server.route("oss/getOssBucketNameList", call -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> e : call.state.objects().bucketTypes().entrySet()) {
                JsonObject bean = new JsonObject();
                bean.addProperty("type", e.getValue());
                bean.addProperty("bucketName", e.getKey());
                list.add(bean);
            }
            JsonObject data = new JsonObject();
            data.add("dataList", list);
            return data;
        });
        server.route("oss/getSts", call -> {
            ObjectStore.Credential c = call.state.objects().issueCredential();
            JsonObject sts = new JsonObject();
            sts.addProperty("StatusCode", 200);
            sts.addProperty("AccessKeyId", c.accessKeyId);
            sts.addProperty("AccessKeySecret", c.accessKeySecret);
            sts.addProperty("SecurityToken", c.securityToken);
            sts.addProperty("Expiration", ObjectStore.iso8601(c.expiration));
            return new ApiCall.Raw(200, "application/json; charset=utf-8", sts.toString().getBytes(StandardCharsets.UTF_8));
        });

        // ---- profile (HostProfile = user ProfileInfo + modules)
        server.route("user/getMyProfile", call -> {
            BackendState.Account a = call.requireUser();
            JsonObject user = new JsonObject();
            for (String name : new String[]{"avatarUrl", "nickName", "realName", "artBriefInfo", "memberTerm",
                    "memberTermExpireWord", "mobileNumber", "memberTermRemindWord", "memberTermRemindButtonWord",
                    "buyMemberUrl", "inviteFriendSkipUrl", "myUgcSkipUrl", "member", "aiPracticeText",
                    "hasAIPracticeService", "isTeacher"}) {
                JsonElement v = a.info.get(name);
                if (v != null) {
                    user.add(name, call.server.expand(v));
                }
            }
            boolean complete = notEmpty(a.str("realName")) && notEmpty(a.str("avatarUrl")) && notEmpty(a.str("artBriefInfo"));
            user.addProperty("isComplete", complete);
            user.addProperty("unCompletedWord", complete ? null : "完善资料");
            JsonObject data = new JsonObject();
            data.add("user", user);
            data.add("modules", call.server.expand(call.state.object("hostProfile").get("modules")));
            return data;
        });

        // ---- account
        server.route("account/getValidateCode", call -> {
            String phone = phone(call);
            account(call, phone);
            JsonObject rule = call.state.object("sms");
            BackendState.SmsCode previous = call.state.smsCode(phone);
            long interval = BackendState.intOf(rule, "resendIntervalSeconds", 60) * 1000L;
            if (previous != null && System.currentTimeMillis() - previous.sentAt < interval) {
                throw new ApiCall.ApiError(429, "验证码发送过于频繁，请稍后再试");
            }
            BackendState.SmsCode sms = call.state.issueSmsCode(phone);
            System.out.println("[backend] SMS to " + phone + ": 您的验证码是 " + sms.code + "，"
                    + BackendState.intOf(rule, "ttlSeconds", 300) / 60 + " 分钟内有效。");
            return "验证码已发送";
        });
        server.route("account/login", call -> {
            String phone = phone(call);
            String code = call.require("validateCode");
            BackendState.Account a = account(call, phone);
            useSmsCode(call, phone, code);
            return loggedIn(call, a);
        });
        server.route("account/loginByPwd", call -> {
            String phone = phone(call);
            String pwd = call.require("pwd");
            BackendState.Account a = account(call, phone);
            if (a.passwordHash == null) {
                throw new ApiCall.ApiError(1004, "该账号尚未设置密码，请使用验证码登录");
            }
            if (!a.passwordHash.equalsIgnoreCase(pwd)) {
                throw new ApiCall.ApiError(1003, "账号或密码错误");
            }
            return loggedIn(call, a);
        });
        server.route("account/needSetPassword", call -> {
            BackendState.Account a = call.requireUser();
            JsonObject data = new JsonObject();
            data.addProperty("needSetPassword", a.passwordHash == null);
            return data;
        });
        server.route("account/addPushInfo", call -> {
            call.state.addPushRegistration(call.require("pushCode"), call.userId());
            return null;
        });

        // ---- version: the latest version when the client's (header "client", field "version") is older
        server.route("version/getVersion", call -> {
            JsonObject latest = call.state.object("version");
            JsonObject client = BackendServer.jsonObject(call.headers.get("client"));
            String clientVersion = client != null && client.has("version") && !client.get("version").isJsonNull()
                    ? client.get("version").getAsString() : null;
            if (clientVersion == null || !latest.has("version")
                    || compareVersions(clientVersion, latest.get("version").getAsString()) >= 0) {
                return null;
            }
            return call.server.expand(latest);
        });
    }

    /** LoginResponse; the session travels back in the response header authInfo (app/auth2/AuthInterceptor). */
    private static JsonObject loggedIn(ApiCall call, BackendState.Account a) {
        boolean first = a.loginCount == 0;
        a.loginCount++;
        BackendState.Session session = call.state.openSession(a);
        JsonObject authInfo = new JsonObject();
        authInfo.addProperty("token", session.token);
        authInfo.addProperty("expiredTime", session.expiredTime);
        call.header("authInfo", authInfo.toString());
        String pushCode = call.str("pushCode");
        if (notEmpty(pushCode)) {
            call.state.addPushRegistration(pushCode, a.userId);
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", a.userId);
        data.add("gender", a.info.get("gender"));
        data.add("avatarUrl", call.server.expand(a.info.get("avatarUrl")));
        data.add("nickName", a.info.get("nickName"));
        data.add("realName", a.info.get("realName"));
        data.addProperty("isFirstLoginApp", first);
        data.addProperty("isChannel", a.flag("isChannel"));
        data.addProperty("isTeacher", a.flag("isTeacher"));
        JsonObject tabs = call.state.object("tabs");
        data.add("tabList", call.server.expand(tabs.get("tabList")));
        data.add("defaultTabList", call.server.expand(tabs.get("defaultTabList")));
        return data;
    }

    /** Checks the code last sent to phone and uses it up; refuses a missing, expired or wrong code. */
    static void useSmsCode(ApiCall call, String phone, String code) throws ApiCall.ApiError {
        BackendState.SmsCode sms = call.state.smsCode(phone);
        if (sms == null) {
            throw new ApiCall.ApiError(1002, "请先获取验证码");
        }
        if (sms.expiresAt < System.currentTimeMillis()) {
            call.state.consumeSmsCode(phone);
            throw new ApiCall.ApiError(1002, "验证码已过期，请重新获取");
        }
        if (!sms.code.equals(code)) {
            throw new ApiCall.ApiError(1002, "验证码错误");
        }
        call.state.consumeSmsCode(phone);
    }

    static String phone(ApiCall call) throws ApiCall.ApiError {
        String phone = call.require("mobileNumber");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiCall.ApiError(400, "请输入正确的手机号");
        }
        return phone;
    }

    static BackendState.Account account(ApiCall call, String phone) throws ApiCall.ApiError {
        BackendState.Account a = call.state.account(phone);
        if (a == null) {
            throw new ApiCall.ApiError(1001, "该手机号未开通机构账号");
        }
        return a;
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+");
        String[] y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
