/*
 * Wraps each account call in a ViewModel method that checks the arguments, builds the request body
 * where one is needed, looks up AccountApi from ServiceFactory and returns that call's BizLiveData
 * for the UI to observe. No state is held: every method fetches the service afresh, and both login
 * requests also carry the value stored under regId.
 */
package app.account.api;

import com.jalroria.app.jigou.account.bean.CancelAccountPreCheckRes;
import com.jalroria.app.jigou.account.bean.LoginRequest;
import com.jalroria.app.jigou.account.bean.LoginResponse;
import com.jalroria.app.jigou.account.bean.NeedSetPasswordResponse;
import com.jalroria.app.jigou.account.bean.PasswordLoginRequest;
import com.jalroria.app.jigou.account.bean.ResetPasswordRequest;
import com.jalroria.lib.biz.network.BizLiveData;
import com.jalroria.lib.storage.kv.StorageManager;

import androidx.lifecycle.ViewModel;

import app.retrofit.ServiceFactory;

import kotlin.jvm.internal.Intrinsics;

public final class AccountViewModel extends ViewModel {
    public final BizLiveData<String> cancelAccount(){
        return ServiceFactory.INSTANCE.getService(AccountApi.class).cancelAccount();
    }

    public final BizLiveData<CancelAccountPreCheckRes> preCheckCancelAccount(){
        return ServiceFactory.INSTANCE.getService(AccountApi.class).cancelAccountPreCheck();
    }

    /**
     * Each checkNotNullParameter throws at once when its argument is null, so no request is sent
     * for a null value.
     */
    public final BizLiveData<String> getValidateCode(String phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        return ServiceFactory.INSTANCE.getService(AccountApi.class).getValidateCode(phoneNumber);
    }

    public final BizLiveData<LoginResponse> login(String phoneNumber, String verifyCode) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(verifyCode, "verifyCode");
        // The third field is read from storage at call time, so a regId saved after this ViewModel
        // was created is still picked up.
        return ServiceFactory.INSTANCE.getService(AccountApi.class).login(new LoginRequest(phoneNumber, verifyCode, (String) StorageManager.Companion.getInstance().get("regId")));
    }

    /**
     * The password is passed through unchanged; nothing in this class hashes it, so it goes out in
     * whatever form the caller supplies.
     */
    public final BizLiveData<LoginResponse> loginByPassword(String phoneNumber, String encryptedPassword) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(encryptedPassword, "encryptedPassword");
        return ServiceFactory.INSTANCE.getService(AccountApi.class).loginByPassword(new PasswordLoginRequest(phoneNumber, encryptedPassword, (String) StorageManager.Companion.getInstance().get("regId")));
    }

    public final BizLiveData<NeedSetPasswordResponse> needSetPassword() {
        return ServiceFactory.INSTANCE.getService(AccountApi.class).needSetPassword();
    }

    public final BizLiveData<Object> resetPasswordByOriginal(String encryptedOriPwd, String encryptedNewPwd) {
        Intrinsics.checkNotNullParameter(encryptedOriPwd, "encryptedOriPwd");
        Intrinsics.checkNotNullParameter(encryptedNewPwd, "encryptedNewPwd");
        // By the arguments passed here, ResetPasswordRequest takes phone number, validate code,
        // original password and new password in that order; this case fills only the last two.
        return ServiceFactory.INSTANCE.getService(AccountApi.class).editPasswordByOriginal(new ResetPasswordRequest(null, null, encryptedOriPwd, encryptedNewPwd));
    }

    public final BizLiveData<Object> resetPasswordByValidateCode(String phoneNumber, String validateCode, String encryptedPwd) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(validateCode, "validateCode");
        Intrinsics.checkNotNullParameter(encryptedPwd, "encryptedPwd");
        // Here the phone number and code take the place of the old password, so the
        // original-password slot is null.
        return ServiceFactory.INSTANCE.getService(AccountApi.class).editPasswordByValidateCode(new ResetPasswordRequest(phoneNumber, validateCode, null, encryptedPwd));
    }

    public final BizLiveData<Object> setInitialPassword(String encryptedNewPwd) {
        Intrinsics.checkNotNullParameter(encryptedNewPwd, "encryptedNewPwd");
        // Only the new password is filled; the phone, code and original-password slots are all
        // null.
        return ServiceFactory.INSTANCE.getService(AccountApi.class).setInitialPassword(new ResetPasswordRequest(null, null, null, encryptedNewPwd));
    }
}
