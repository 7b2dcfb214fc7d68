/*
 * Stand-in for the app's own backend: the account calls of the password and cancel-account screens
 * (app/account/api/AccountApi). A changed password is the one the next account/loginByPwd compares; a
 * cancelled account is gone, so its phone can neither get a code nor log in again.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("account/editPwdByValidateCode", call -> {
            String phone = CoreEndpoints.phone(call);
            String code = call.require("validateCode");
            String newPwd = call.require("newPwd");
            BackendState.Account a = CoreEndpoints.account(call, phone);
            CoreEndpoints.useSmsCode(call, phone, code);
            a.passwordHash = newPwd;
            return null;
        });
        server.route("account/editPwdByOriPwd", call -> {
            BackendState.Account a = call.requireUser();
            String originalPwd = call.require("originalPwd");
            String newPwd = call.require("newPwd");
            if (a.passwordHash == null) {
                throw new ApiCall.ApiError(1004, "该账号尚未设置密码");
            }
            if (!a.passwordHash.equalsIgnoreCase(originalPwd)) {
                throw new ApiCall.ApiError(1003, "原密码错误");
            }
            a.passwordHash = newPwd;
            return null;
        });
        server.route("account/setInitialPwd", call -> {
            BackendState.Account a = call.requireUser();
            String newPwd = call.require("newPwd");
            if (a.passwordHash != null) {
                throw new ApiCall.ApiError(1005, "该账号已设置过密码");
            }
            a.passwordHash = newPwd;
            return null;
        });
        server.route("account/cancelAccountPreCheck", call -> {
            checkCancellable(call, call.requireUser());
            JsonObject data = new JsonObject();
            data.add("customerWechatQrCode", call.server.expand(call.state.object("appConfig").get("customerWechatQrCode")));
            return data;
        });
        server.route("account/cancelAccount", call -> {
            BackendState.Account a = call.requireUser();
            checkCancellable(call, a);
            call.state.accountsByPhone.remove(a.mobileNumber);
            call.state.sessions.values().removeIf(s -> s.userId == a.userId);
            call.state.consumeSmsCode(a.mobileNumber);
            return "账号已注销";
        });
    }

    /** A teacher with class sections still to come can't cancel the account. */
    private static void checkCancellable(ApiCall call, BackendState.Account a) throws ApiCall.ApiError {
        Set<Long> classIds = new HashSet<>();
        for (JsonObject c : call.state.filter("classes", c -> longOf(c, "teacherId") == a.userId)) {
            classIds.add(longOf(c, "classId"));
        }
        long now = System.currentTimeMillis();
        if (!call.state.filter("classSections", s -> classIds.contains(longOf(s, "classId")) && longOf(s, "endTime") > now).isEmpty()) {
            throw new ApiCall.ApiError(1010, "您还有未结束的课节，暂时无法注销账号，请联系客服处理");
        }
    }

    private static long longOf(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? -1 : e.getAsLong();
    }
}
