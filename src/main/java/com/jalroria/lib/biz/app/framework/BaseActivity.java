/*
 * Configures the activity window for edge-to-edge drawing and then pads the content so it starts
 * below the status bar. onCreate calls setupImmersiveWindow when isImmersiveEnabled is true; it
 * sets layout-fullscreen system UI flags and picks the cutout mode, status-bar icon style and
 * navigation-bar handling from the overridable boolean hooks. Each setContentView override then
 * reads the same hooks and gives the layout's first child a top padding equal to the status bar
 * height, so the content is not drawn under the status bar. Subclasses change the behaviour by
 * overriding the hooks.
 */
package com.jalroria.lib.biz.app.framework;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.common.util.DisplayUtils;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends AppCompatActivity {


    public final void setupImmersiveWindow() {
        Window window = getWindow();
        // Short-edge cutout mode is requested only when content is not inset, so full-bleed
        // content can also extend into a display cutout on API 28+.
        if (!isContentInsetEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 全面屏...
            WindowManager.LayoutParams lp = window.getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(lp);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lets content draw behind the status bar, which is why
            // setContentView adds the status-bar-height padding.
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // 状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isLightStatusBar()) {
                    flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else {
                // The light-status-bar flag needs API 23, so on API 21 and 22 a fixed status bar
                // color is set instead.
                window.setStatusBarColor(Color.parseColor("#22000000"));
            }

            // 底部虚拟按钮
            if (isNavigationBarTranslucent()) {
                // Sticky immersive mode hides the navigation bar until the user swipes, and the
                // bar returns to hidden afterwards.
                flag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                window.setNavigationBarColor(Color.TRANSPARENT);
            }

            // All flags built above are applied in one call, which replaces any visibility flags
            // set on the decor view earlier.
            window.getDecorView().setSystemUiVisibility(flag);
        } else {
            // Below API 21 there are no system-bar color APIs, so a translucent status bar is the
            // only option.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * 是否启用沉浸式模式
     */
    public boolean isImmersiveEnabled() {
        return true;
    }


    /**
     * 内容区域是否支持内嵌式沉浸，如果支持的话需要加上状态栏的高度
     */
    public boolean isContentInsetEnabled() {
        return true;
    }

    /**
     * 如果有虚拟按钮，是否设置透明虚拟按钮
     */
    public boolean isNavigationBarTranslucent() {
        return false;
    }

    /**
     * 状态栏是否显示为黑色
     */
    public boolean isLightStatusBar() {
        return true;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window is set up after super.onCreate and before a subclass calls setContentView, so
        // the padding step later sees the final window mode.
        super.onCreate(savedInstanceState);
        if(isImmersiveEnabled()){
            setupImmersiveWindow();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only the top padding is replaced, and any top padding from the layout is lost; left,
        // right and bottom keep their values. A layout that leaves the content frame empty gets no
        // padding.
        if (isImmersiveEnabled() && isContentInsetEnabled()) {
            View rootView = findViewById(Window.ID_ANDROID_CONTENT);
            View contentView = ((ViewGroup) rootView).getChildAt(0);
            if (contentView != null) {
                contentView.setPadding(contentView.getPaddingLeft(),
                        DisplayUtils.DeviceIdHelper.getStatusBarHeight(this),
                        contentView.getPaddingRight(),
                        contentView.getPaddingBottom());
            }
        }
    }

    @Override
    public void setContentView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.setContentView(view);
        // Same padding step as the layout-id overload, for views built in code.
        if (isImmersiveEnabled() && isContentInsetEnabled()) {
            View rootView = this.findViewById(Window.ID_ANDROID_CONTENT);
            Intrinsics.checkNotNullExpressionValue(rootView, "findViewById(android.R.id.content)");
            View contentView = ((ViewGroup) rootView).getChildAt(0);
            if (contentView != null) {
                contentView.setPadding(contentView.getPaddingLeft(), DisplayUtils.DeviceIdHelper.getStatusBarHeight(this), contentView.getPaddingRight(), contentView.getPaddingBottom());
            }
        }
    }
}
