/*
 * Checks that the entrance initialises Bugly, sets its channel to the one AppInfo2 reports for the
 * application, and sets Beta's upgrade dialog to the app's own layout.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.jalroria.app.jigou.AppFlow;
import com.jalroria.app.jigou.R;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppInfo2;
import backend.BackendServer;

/**
 * The entrance starts Bugly (crash report, the app's channel) with the app's upgrade dialog layout, and asks
 * Beta for an upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class BuglyTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void entranceStartsBuglyWithTheUpgradeDialog() {
        Application app = RuntimeEnvironment.getApplication();
        // The layout id is reset to 0 first, so the last assertion proves that this run of the
        // entrance set it.
        Beta.upgradeDialogLayoutId = 0;
        AppFlow.start();
        assertNotNull(Bugly.applicationContext);
        assertEquals(AppInfo2.INSTANCE.getChannelName(app), Bugly.getAppChannel());
        assertEquals(R.layout.dialog_upgrade, Beta.upgradeDialogLayoutId);
    }
}
