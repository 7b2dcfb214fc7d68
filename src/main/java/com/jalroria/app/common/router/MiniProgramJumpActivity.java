package com.jalroria.app.common.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalroria.app.common.auth.WeChatUtil;

/**
 * Route common/miniProgram: opens the WeChat mini program named by the extras userName, path and
 * miniProgramType (as the login and cancel-account screens put them) through WeChatUtil, then
 * closes.
 */
public final class MiniProgramJumpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String type = intent.getStringExtra("miniProgramType");
        WeChatUtil.INSTANCE.launchMiniProgram(new WeChatUtil.WXPara(intent.getStringExtra("userName"),
                intent.getStringExtra("path"), type == null ? 0 : Integer.parseInt(type)));
        finish();
    }
}
