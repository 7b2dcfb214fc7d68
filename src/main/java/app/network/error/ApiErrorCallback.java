/*
 * Default error handling for API calls made through DefaultCallback. onError picks the path:
 * auth-not-verified logs out and shows a blocking account dialog, while any other code flows
 * through onOtherError and handleGeneralError to showDialog, and each of these can be overridden.
 * All dialogs are attached to the activity reported by ActivityTracker, so nothing is shown when
 * there is none.
 */
package app.network.error;

import android.app.Activity;
import android.content.Context;

import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.lib.biz.network.ApiException;
import com.jalroria.lib.biz.network.DefaultCallback;
import com.jalroria.lib.biz.network.ErrorCode;

import androidx.appcompat.app.AlertDialog;

import app.activity.top.ActivityTracker;
import app.common.util.AppContextHolder.AppContext;
import app.common.util.DialogHelper;
import app.config2.StringRes;
import app.config2.StyleRes;
import app.router2.UriRouter;

import com.sankuai.waimai.router.common.DefaultUriRequest;

/**
 * @描述 Api Error Default handler
 */

public abstract class ApiErrorCallback<T> extends DefaultCallback<T>{

    /**
     * Auth-not-verified errors log the user out before the dialog appears, so the session is
     * already cleared when its button opens login. Every other code goes to onOtherError, which
     * subclasses may override; by default it hands on to handleGeneralError.
     */
    @Override
    public void onError(ApiException exception) {
        if(exception.getCode() == ErrorCode.ERROR_AUTH_NOT_VERIFIED.getCode()){
            logoutUser();
            showAccountAbnormalDialog(exception.getMessage());
        }else{
            onOtherError(exception.getCode(),exception.getMessage());
        }
    }

    public void onOtherError(int code, String errorMessage){
        handleGeneralError(code, errorMessage);
    }

    public void handleGeneralError(int code, String errorMessage){
        showDialog(errorMessage);
    }

    /**
     * Falls back to a generic network-error string when the message is null or empty.
     */
    public void showDialog(String message) {
        Activity activity = ActivityTracker.INSTANCE.getCurrentActivity();
        // With no current activity, the error is dropped silently.
        if (activity != null) {
            String errorMessage = message == null || message.length() == 0 ? AppContext.getContext().getResources().getString(StringRes.txt_unknown_network_error_message):message;
            DialogHelper.INSTANCE.showDialog(activity, errorMessage);
        }
    }

    public void showAccountAbnormalDialog(String message) {
        Activity activity = ActivityTracker.INSTANCE.getCurrentActivity();
        if (activity != null) {
            // Not cancelable, so the only way out is OK, which opens the login route; the user was
            // already logged out in onError.
            new AlertDialog.Builder(activity, StyleRes.AlertDialogLibCommonB)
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
        // The "from" extra tells the login screen that this is a re-login after logout.
        DefaultUriRequest uriRequest = new DefaultUriRequest(context, "demo-app://user/login");
        uriRequest.putExtra("from", "user_relogin");
        UriRouter.INSTANCE.open(uriRequest);
    }
}
