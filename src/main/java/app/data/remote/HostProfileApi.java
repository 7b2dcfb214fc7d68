package app.data.remote;

import com.jalroria.app.jigou.bean.HostProfile;
import com.jalroria.lib.biz.network.BizCall;

import retrofit2.http.GET;

/**
 * description： 获取机构"我的"个人资料API
 */
public interface HostProfileApi {

    /**
     * 获取机构"我的"个人资料
     *
     * @return 返回响应结果
     */
    @GET("user/getMyProfile")
    BizCall<HostProfile> getMyProfile();
}
