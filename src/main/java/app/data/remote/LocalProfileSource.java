/*
 * Supplies the profile layout for the "My" page from key-value storage under
 * key_host_profile_local, with a built-in default of one module holding a single "about us" entry.
 * ProfileCallback writes that key after a successful fetch.
 */
package app.data.remote;

import com.jalroria.app.jigou.bean.Content;
import com.jalroria.app.jigou.bean.HostProfile;
import com.jalroria.lib.storage.kv.StorageManager;

/**
 * description： 主要提供了我的页面中的可配置的模块布局数据信息
 */
public final class LocalProfileSource implements ProfileSource {

    @Override
    public HostProfile getLocalProfile() {
        // The default profile is built on every call, even when a stored value exists, because
        // Java evaluates the argument before get runs.
        return StorageManager.Companion.getInstance().get("key_host_profile_local", this.buildDefaultProfile());
    }

    public final HostProfile buildDefaultProfile() {
        // 第4个参数 isHot 取默认值 0
        Content content = new Content(1, "关于我们", "", 0, "", "", "example-app://flutter" +
                ".user/about", 0, 0, "profile_my_option_clicked");
        com.jalroria.app.jigou.bean.Module module = new com.jalroria.app.jigou.bean.Module(1, 0, "", 0, 2,
                kotlin.collections.CollectionsKt.listOf(content));
        // The user part is null, so only the module list is filled in.
        HostProfile defaultProfile =
                new HostProfile(null, kotlin.collections.CollectionsKt.listOf(module));
        return defaultProfile;
    }
}
