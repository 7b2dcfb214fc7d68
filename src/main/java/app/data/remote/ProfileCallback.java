/*
 * Handles the result of the request started by ProfileRepositoryImpl.getProfile and posts a
 * BizResponse to the LiveData that method returned. On success it caches the profile, syncs the
 * user's names and posts the response. On a failed response it falls back to the profile from the
 * local source.
 */
package app.data.remote;

import com.jalroria.app.common.service.user.ProfileInfo;
import com.jalroria.app.common.service.user.UserEntity;
import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.app.jigou.bean.HostProfile;
import com.jalroria.lib.biz.network.ApiException;
import com.jalroria.lib.biz.network.BizResponse;
import com.jalroria.lib.biz.network.ErrorCode;
import com.jalroria.lib.storage.kv.StorageManager;

import androidx.lifecycle.MutableLiveData;

import app.network.error.ApiErrorCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileCallback extends ApiErrorCallback<HostProfile> {

    public final MutableLiveData<BizResponse<HostProfile>> liveData;
    public final ProfileRepositoryImpl repository;

    public ProfileCallback(MutableLiveData<BizResponse<HostProfile>> liveData,
                           ProfileRepositoryImpl repository) {
        this.liveData = liveData;
        this.repository = repository;
    }

    @Override
    public void onData(HostProfile data) {
        //EMPTY
    }

    /**
     * A non-null cached profile is posted as a 200 success with an empty message, so observers
     * cannot tell it from a fresh response. Only a null one sends the error code to observers and
     * to the base class.
     */
    @Override
    public void onOtherError(int code, String message) {
        // 请求失败时优先使用本地缓存的资料
        HostProfile resultData = ProfileRepositoryImpl.readCachedProfile(this.repository);
        if (resultData != null) {
            BizResponse resultResponse = new BizResponse(resultData, 200, "");
            this.liveData.postValue(resultResponse);
        } else {
            BizResponse resultResponse = new BizResponse(null, code, message);
            this.liveData.postValue(resultResponse);
            super.onOtherError(code, message);
        }
    }

    @Override
    public void onSuccess(BizResponse<HostProfile> response) {
        // A null response posts nothing at all. A non-null unsuccessful one goes to onOtherError
        // with its own code and message.
        if (response != null && response.isSuccessful()) {
            HostProfile data = (HostProfile) response.getData();
            if (data != null) {
                // The profile is cached before the user sync, so a later fallback in onOtherError
                // reads this profile.
                StorageManager.Companion.getInstance().put("key_host_profile_local",
                        data);
                ProfileInfo profileInfo = data.getUser();
                if (profileInfo != null) {
                    UserEntity userEntity = UserManager.INSTANCE.getUserEntity();
                    // The user entity is saved only when the nick name or the real name differs.
                    // saveProfile below still runs every time a profile is present.
                    if (userEntity != null
                            && (!Intrinsics.areEqual(profileInfo.getNickName(), userEntity.getNickName())
                            || !Intrinsics.areEqual(profileInfo.getRealName(), userEntity.getRealName()))) {
                        userEntity.setNickName(profileInfo.getNickName());
                        userEntity.setRealName(profileInfo.getRealName());
                        UserManager.INSTANCE.saveUserEntity(userEntity);
                    }

                    UserManager.INSTANCE.saveProfile(profileInfo);
                }

                if (response != null) {
                    this.liveData.postValue(response);
                }
            } else {
                // A successful response with no data becomes a JSON-parse network error handed to
                // onError; nothing is posted from this branch.
                this.onError((new ApiException.NetworkException(ErrorCode.ERROR_JSON_PARSE.getCode(), (Throwable) null, "the excepted data is null")));
            }
        } else if (response != null) {
            this.onOtherError(response.getCode(), response.getMsg());
        }
    }
}
