package com.jalroria.app.jigou.account.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.jalroria.app.jigou.ui.partner.PartnerActivity;
import com.jalroria.lib.push.UriDelegateActivity;
import com.jalroria.lib.storage.kv.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.res.ids.ResourceIds;
import app.route.dialog.RouteParamDialog;

/** Job 17: the debug pad, opened by its route; its route tester opens a typed route through the router. */
@RunWith(RobolectricTestRunner.class)
public class DebugPadTest {

    @Test
    public void debugPadRouteOpensThePadWhoseRouteTesterOpensATypedRoute() {
        StorageManager.Companion.getInstance().put("regId", "reg-42");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jalroria-jigou://debug/pad"));
        UriDelegateActivity delegate = Robolectric.buildActivity(UriDelegateActivity.class, link).setup().get();
        Intent intent = shadowOf(delegate).getNextStartedActivity();
        assertEquals(DebugPadActivity.class.getName(), intent.getComponent().getClassName());

        DebugPadActivity pad = Robolectric.buildActivity(DebugPadActivity.class, intent).setup().get();
        assertEquals("pushCode: reg-42", ((TextView) pad.findViewById(ResourceIds.tv_push_code)).getText().toString());
        assertEquals("0", ((TextView) pad.findViewById(ResourceIds.tv_jenkins_build_number)).getText().toString());
        assertEquals("main", ((TextView) pad.findViewById(ResourceIds.tv_jenkins_build_git_branch)).getText().toString());

        pad.findViewById(ResourceIds.cl_router_test).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RouteParamDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(app.route.ResourceIds.et_url_input)).setText("jalroria-jigou://partner/main?from=debugpad");
        dialog.findViewById(app.route.ResourceIds.tv_jump).performClick();

        Intent next = shadowOf(pad).getNextStartedActivity();
        assertEquals(PartnerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("debugpad", next.getStringExtra("from"));
        assertTrue(!dialog.isShowing());
    }
}
