/*
 * Mirrors ApiErrorCallback for DefaultObserver, which reports failures as a code and message
 * rather than an ApiException. The same override chain, onOtherError to handleGeneralError to
 * showDialog, handles ordinary errors, and auth-not-verified triggers logout followed by a
 * blocking dialog whose OK opens login. Dialogs appear only when ActivityTracker reports a current
 * activity.
 */
package app.network.error;

import android.app.Activity;
import android.content.Context;

import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.lib.biz.network.DefaultObserver;
import com.jalroria.lib.biz.network.ErrorCode;

import androidx.appcompat.app.AlertDialog;

import app.activity.top.ActivityTracker;
import app.common.util.AppContextHolder.AppContext;
import app.common.util.DialogHelper;
import app.config2.StringRes;
import app.router2.UriRouter;

import com.sankuai.waimai.router.common.DefaultUriRequest;

/**
 * @描述 Api Error Default handler
 */

public abstract class ApiErrorObserver<T> extends DefaultObserver<T>{


    @Override
    public void onError(int code, String errorMessage) {
        // Auth-not-verified: logout first, then a non-cancelable dialog whose OK opens login.
        // Other codes go to the overridable onOtherError, which by default calls
        // handleGeneralError.
        if(code == ErrorCode.ERROR_AUTH_NOT_VERIFIED.getCode()){
            logoutUser();
            showAccountAbnormalDialog(errorMessage);
        }else{
            onOtherError(code,errorMessage);
        }
    }

    public void onOtherError(int code, String errorMessage){
        handleGeneralError(code, errorMessage);
    }

    public void handleGeneralError(int code, String errorMessage){
        showDialog(errorMessage);
    }

    /**
     * Null or empty messages are replaced with the generic network-error string before showing.
     */
    public void showDialog(String message) {
        Activity activity = ActivityTracker.INSTANCE.getCurrentActivity();
        if (activity != null) {
            String errorMessage = message == null || message.length() == 0 ? AppContext.getContext().getResources().getString(StringRes.txt_unknown_network_error_message) : message;
            DialogHelper.INSTANCE.showDialog(activity, errorMessage);
        }
    }

    public void showAccountAbnormalDialog(String message) {
        Activity activity = ActivityTracker.INSTANCE.getCurrentActivity();
        if (activity != null) {
            // Uses the activity's default dialog theme, unlike the styled builder in
            // ApiErrorCallback.
            new AlertDialog.Builder(activity)
                    .setTitle(StringRes.txt_account_abnormal)
                    .setMessage(message == null || message.length() == 0 ? AppContext.getContext().getString(StringRes.txt_logout_reason) : message)
                    .setPositiveButton(StringRes.txt_ok, (dialog, which) -> {
                        startLogin(activity);
                    })
                    .setCancelable(false)
                    .show();
        }
    }


    public final void logoutUser(){
        UserManager.INSTANCE.logoutNoLogin();
    }

    public final void startLogin(Context context) {
        // The "from" extra marks this login as a re-login.
        DefaultUriRequest uriRequest = new DefaultUriRequest(context, "demo-app://user/login");
        uriRequest.putExtra("from", "user_relogin");
        UriRouter.INSTANCE.open(uriRequest);
    }
}
