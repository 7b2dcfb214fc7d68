/*
 * Handles three named bridge calls about the current user: reading the session profile, logging
 * out, and opening a date picker. execute switches on the request's method name and passes the
 * callback to the matching helper. Each helper either answers the callback itself or, for the
 * picker, hands it to a DatePickListener. Unknown names and missing preconditions (no logged-in
 * user, no foreground activity) go to the callback's error path.
 */
package app.bridge2;

import android.app.Activity;

import app.activity.top.ActivityTracker;
import app.oss.view.bridge.CallHandler;
import app.oss.view.bridge.CallRequest;
import app.oss.view.bridge.ResultCallback2;
import app.picker.DatePickDialog;
import app.util.UserSession;

import com.jalroria.app.common.service.user.UserEntity;
import com.jalroria.app.common.service.user.UserManager;
import com.sankuai.waimai.router.annotation.RouterService;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

@RouterService
public final class UserBridge implements CallHandler {

    /**
     * Method names that execute matches; callers must send these exact strings.
     */
    public static final String METHOD_GET_USER_INFO = "getUserInfo";

    public static final String METHOD_LOGOUT = "logout";

    public static final String METHOD_PICK_DATE = "pickDate";

    public static final Companion Companion = new Companion(null);


    /**
     * Answers with the profile map when the session holds a user entity; a null entity means
     * nobody is logged in and becomes an error.
     */
    private void fetchUserInfo(ResultCallback2 callback) {
        UserEntity entity = UserSession.INSTANCE.getUserEntity();
        if (entity != null) {
            callback.onSuccess(convertUserInfoToMap(entity));
            return;
        }

        ResultCallback2.ResultCallbackDefaults.onError(callback, "user not login", 0, 2, null);
    }

    /**
     * Builds a new map on each call. The avatar, nickname and phone fields turn null into the
     * empty string, so callers always get strings for those keys, while userId and gender are
     * stored as returned.
     */
    private Map<String, Object> convertUserInfoToMap(UserEntity userEntity) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("userId", userEntity.getUserId());
        dataMap.put("gender", userEntity.getGender());
        String avatarUrl = userEntity.getAvatarUrl();
        if (avatarUrl == null) {
            avatarUrl = "";
        }
        dataMap.put("avatarUrl", avatarUrl);
        String nickName = userEntity.getNickName();
        if (nickName == null) {
            nickName = "";
        }
        dataMap.put("nickName", nickName);
        String phoneNumber = userEntity.getPhoneNumber();
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        dataMap.put("phoneNumber", phoneNumber);
        return dataMap;
    }

    private void logout() {
        UserManager.INSTANCE.logout();
    }

    /**
     * The arguments are ignored, and the callback gets a null success after logout returns.
     */
    private void logout(Map<String, ?> arguments, ResultCallback2 callback) {
        logout();
        callback.onSuccess(null);
    }

    /**
     * Needs a foreground activity to host the dialog. initDate, minCanSelectDate and
     * maxCanSelectDate are all optional and are read only when they are Numbers, through
     * longValue, so a Double 1.7E12 becomes 1700000000000L; strings and other types are skipped.
     */
    private void pickPate(Map<String, ?> arguments, ResultCallback2 callback) {
        Activity currentActivity = ActivityTracker.INSTANCE.getCurrentActivity();
        if (currentActivity != null) {
            DatePickDialog pickDialog = new DatePickDialog(currentActivity);
            Object selectedTime = null;
            if (arguments != null) {
                selectedTime = arguments.get("initDate");
            }
            if ((selectedTime != null) && (selectedTime instanceof Number)) {
                pickDialog.setSelectedTime(((Number) selectedTime).longValue());
            }


            Object minCanSelectValue = null;
            if (arguments != null) {
                minCanSelectValue = arguments.get("minCanSelectDate");
            }
            // A missing or non-numeric bound stays null and goes to setDateRange as null, so
            // either end of the range can be left open independently.
            Long minCanSelectDate;
            if (minCanSelectValue instanceof Number) {
                minCanSelectDate = ((Number) minCanSelectValue).longValue();
            } else {
                minCanSelectDate = null;
            }

            Object maxCanSelectValue = null;
            if (arguments != null) {
                maxCanSelectValue = arguments.get("maxCanSelectDate");
            }
            Long maxCanSelectDate;
            if (maxCanSelectValue instanceof Number) {
                maxCanSelectDate = ((Number) maxCanSelectValue).longValue();
            } else {
                maxCanSelectDate = null;
            }

            pickDialog.setDateRange(minCanSelectDate, maxCanSelectDate);
            // The callback is not answered here; the listener answers it when the user picks a
            // date or dismisses the dialog.
            pickDialog.setOnSelectListener(new DatePickListener(callback));
            pickDialog.show();
        } else {
            ResultCallback2.ResultCallbackDefaults.onError(callback, "no current activity", 0, 2, null);
        }
    }


    /**
     * Matching is exact and case-sensitive, and any other name falls through to the not-supported
     * error. A null method name throws NullPointerException from the string switch.
     */
    @Override
    public void execute(final CallRequest bridgeRequest, final ResultCallback2 callback) {
        String methodName = bridgeRequest.getMethodName();
        switch (methodName) {
            case METHOD_GET_USER_INFO: {
                fetchUserInfo(callback);
                return;
            }
            case METHOD_LOGOUT: {
                logout(bridgeRequest.getArguments(), callback);
                return;
            }
            case METHOD_PICK_DATE: {
                pickPate(bridgeRequest.getArguments(), callback);
                return;
            }
        }
        ResultCallback2.ResultCallbackDefaults.onError(callback, "method not supported!", 0, 2, null);
    }

    /**
     * Has no members besides its constructors; the marker constructor just delegates to the
     * no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
