/*
 * Hosts a single ClassroomFragment in R.id.container below a custom status bar view. onCreate
 * sizes that view to the device status bar height and tints it. On a fresh start it then adds a
 * new fragment with its back button enabled. After recreation the fragment manager brings the
 * fragment back itself, so only the back button flag is set again.
 */
package com.jalroria.app.jigou.ui.classroom;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalroria.app.jigou.R;
import com.jalroria.lib.biz.app.framework.BaseActivity;

import androidx.fragment.app.FragmentTransaction;
import app.homework.ViewIds;
import app.common.util.DisplayUtils;

/** 课堂 Fragment Container*/
public final class ClassroomActivity extends BaseActivity {

    @Override
    public boolean isContentInsetEnabled() {
        return false;
    }

    public final void setStatusBarColor(@ColorRes int color) {
        FrameLayout statusBar = findViewById(ViewIds.status_bar);
        statusBar.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    public final void adjustStatusBarHeight() {
        FrameLayout statusBar = findViewById(ViewIds.status_bar);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        // The height is taken from the device status bar, so this view covers exactly the system
        // bar area on any device.
        params.height = DisplayUtils.DeviceIdHelper.getStatusBarHeight(this);
        statusBar.setLayoutParams(params);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom);

        adjustStatusBarHeight();
        setStatusBarColor(R.color.color00A58A);

        // Only a fresh start adds a fragment; on recreation a replace would throw away the
        // restored instance and its state.
        if (savedInstanceState == null) {
            ClassroomFragment fragment = new ClassroomFragment();
            fragment.enableBackButton();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        } else if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof ClassroomFragment) {
            // The restored fragment does not keep the flag, so set it again before its view exists.
            ((ClassroomFragment) getSupportFragmentManager().findFragmentById(R.id.container)).enableBackButton();
        }
    }
}
