/*
 * About screen that shows the app version and two agreement entries. initView points the clicks of
 * both entries and of the back button at this activity's onClick, which dispatches by view id.
 * Agreement taps log an event and open a web page whose address is EnvConfig's hybrid base URL
 * with a fixed path appended. Every onResume logs a page-view event.
 */
package com.jalroria.app.jigou.account.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroria.app.common.ui.CommonSettingItem;
import com.jalroria.lib.biz.app.framework.BaseActivity;

import app.media.util.EventTracker;
import core.platform.business.module.account.LayoutRes;
import app.res.ids.ResourceIds;
import core.platform.business.module.account.ResourceStrings;
import app.config2.EnvConfig;
import app.router2.UriRouter;
import app.common.util.AppContextHolder;

public final class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than these three is ignored.
        if (id == ResourceIds.item_user_agreement) {
            //event
            EventTracker.trackEvent("about_us_user_agreement_clicked");
            openUserAgreement();
        } else if (id == ResourceIds.item_child_protection_agreement) {
            //event
            EventTracker.trackEvent("about_us_child_agreement_clicked");
            openChildAgreement();
        } else if (id == ResourceIds.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_about_us);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged in onResume rather than onCreate, so returning from an agreement page counts as
        // another view.
        EventTracker.trackEvent("about_us_pv");
    }

    public final void initView() {
        ((TextView) findViewById(ResourceIds.tv_version)).setText(getResources().getString(ResourceStrings.txt_version_info,
                AppContextHolder.getVersionName(this)));
        ((CommonSettingItem) findViewById(ResourceIds.item_user_agreement)).setOnClickListener(AboutUsActivity.this);
        ((CommonSettingItem) findViewById(ResourceIds.item_child_protection_agreement)).setOnClickListener(AboutUsActivity.this);
        ((ImageView) findViewById(ResourceIds.btn_back)).setOnClickListener(AboutUsActivity.this);
    }

    public final void openUserAgreement() {
        // The path is appended without a separator, so the base URL must end with one for the
        // address to be well formed.
        UriRouter
                .INSTANCE
                .openWebUrl(this, EnvConfig.getHybridBaseUrl() + "agreement-user");
    }

    public final void openChildAgreement() {
        UriRouter
                .INSTANCE
                .openWebUrl(this, EnvConfig.getHybridBaseUrl() + "agreement-child");
    }
}
