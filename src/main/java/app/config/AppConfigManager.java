/*
 * Reads the cached app config and starts its refresh. requestConfig enqueues an asynchronous
 * request whose ConfigCallback writes the "class_config" key that getClassConfig reads.
 */
package app.config;

import com.jalroria.app.jigou.config.AppConfigResBean;
import com.jalroria.lib.storage.kv.StorageManager;

import app.retrofit.ServiceFactory;

public final class AppConfigManager {
    public static final AppConfigManager INSTANCE = new AppConfigManager();

    public final AppConfigResBean getClassConfig() {
        AppConfigResBean it = (AppConfigResBean) StorageManager.Companion.getInstance().get("class_config");
        // Falls back to a fresh default bean while no response has been stored.
        return it == null ? new AppConfigResBean() : it;
    }

    public final void requestConfig() {
        ServiceFactory.INSTANCE.getService(AppConfigApi.class).getConfig().enqueue(new ConfigCallback());
    }
}
