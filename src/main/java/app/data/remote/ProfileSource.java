/*
 * Contract for a source of the locally held host profile; LocalProfileSource implements it.
 */
package app.data.remote;

import com.jalroria.app.jigou.bean.HostProfile;

/**
 * description： 主要提供了我的页面中的可配置的模块布局数据信息
 */
public interface ProfileSource {
    HostProfile getLocalProfile();
}
