/*
 * Sets up Bugly crash reporting and app upgrades. init assigns the upgrade dialog layout first,
 * then initialises Bugly with the app id, sets the app channel, starts an upgrade check, and
 * allows HomeActivity to show the upgrade dialog. Any exception along the way is printed and
 * swallowed, so the caller continues whether or not every step succeeded.
 */
package app.update;

import android.content.Context;

import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.main.HomeActivity;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import app.util.AppInfo2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Bugly 初始化及应用升级配置
 */
public final class BuglyInitializer {

    public final static BuglyInitializer INSTANCE = new BuglyInitializer();

    /**
     * 初始化sdk
     */
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        try {
            // The layout id is assigned before Bugly.init and the upgrade check, keeping that
            // order.
            setUpgradeLayout();
            final String buglyAppId = getBuglyAppId();
            //初始化Bugly
            Bugly.init(context, buglyAppId, false);
            //Bugly设置应用渠道
            String channel = AppInfo2.INSTANCE.getChannelName(context);
            // The channel comes from AppInfo2 for this context and is set right after init.
            Bugly.setAppChannel(context, channel);

            //检测新版本，并开始升级业务流程
            Beta.checkAppUpgrade(false, false);

            //指定HomeActivity可展示升级弹窗
            Beta.canShowUpgradeActs.add(HomeActivity.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置升级dialog布局文件
     */
    public void setUpgradeLayout() {
        Beta.upgradeDialogLayoutId = R.layout.dialog_upgrade;
    }


    public String getBuglyAppId() {
        return "YOUR_BUGLY_APP_ID";
    }
}
