/*
 * Profile callback that updates TabManager's teacher flag. onSuccess sets it to true only when the
 * response's user reports isTeacher as TRUE, and to false otherwise.
 */
package com.jalroria.app.jigou.entrance;

import com.jalroria.app.common.service.user.ProfileInfo;
import com.jalroria.app.jigou.bean.HostProfile;
import com.jalroria.lib.biz.network.BizResponse;

import app.tab.TabManager;
import app.network.error.ApiErrorCallback;

import kotlin.jvm.internal.Intrinsics;

/*
 * 设置教师身份状态
 */
public final class TeacherStatusCallback extends ApiErrorCallback<HostProfile> {
    @Override
    public void onData(HostProfile data) {
    }

    @Override
    public void onSuccess(BizResponse<HostProfile> response) {
        boolean isTeacher = false;
        // isTeacher here holds whether the response is non-null and successful. A failed response,
        // a null response or null data leaves the flag unchanged.
        if (response == null || !response.isSuccessful()) {
            isTeacher = false;
        } else {
            isTeacher = true;
        }
        if (isTeacher) {
            HostProfile profile = response.getData();
            if (profile != null) {
                TabManager tabManager = TabManager.instance;
                ProfileInfo user = profile.getUser();
                tabManager.setTeacher(user != null && Intrinsics.areEqual(user.isTeacher(), Boolean.TRUE));
            }
        }
    }
}
