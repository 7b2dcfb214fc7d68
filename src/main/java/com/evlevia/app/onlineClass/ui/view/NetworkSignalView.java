/*
 * Shows one of several network-quality icons in img_network. The icon is chosen from an integer
 * level. updateSignal posts the icon change to the main thread through a shared Handler. initView
 * inflates the layout and shows the starting level of 1 during construction.
 */
package com.evlevia.app.onlineClass.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.onlineclass.res.DrawableRes;
import app.onlineclass.res.LayoutRes;
import app.onlineclass.res.ViewIds;

public final class NetworkSignalView extends RelativeLayout {
    /**
     * The handler is bound to the main looper, so updateSignal can be called from any thread while
     * the ImageView is only touched on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This is the starting level used by initView. updateSignal does not write to it.
     */
    public int networkLevel = 1;

    public NetworkSignalView(Context context) {
        super(context);
        // Mask 2 tells initDefaults to pass null attributes, so this constructor ends in
        // initView(context, null).
        initDefaults(this, context, null, 2, null);
    }

    // Calls initView, passing null attrs when bit 2 of the mask is set
    public static void initDefaults(NetworkSignalView view, Context context, AttributeSet attr, int mask, Object unused) {
        if ((mask & 2) != 0) {
            attr = null;
        }

        view.initView(context, attr);
    }

    public NetworkSignalView(Context context, AttributeSet attr) {
        super(context, attr);
        this.initView(context, attr);
    }

    public NetworkSignalView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.initView(context, attr);
    }

    //网络连接状态
    public final void initView(Context context, AttributeSet attr) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_network_signal, this, true);
        // The icon change is posted rather than applied now. The first icon therefore appears on a
        // later main-loop turn, after the constructor has returned.
        this.updateSignal(this.networkLevel);
    }


    /**
     * Each call posts its own Runnable that captures the given level. The Runnables run in the
     * order they were posted, so the last call decides the icon.
     */
    public final void updateSignal(int networkLevel) {
        this.handler.post(new Runnable() {
            public final void run() {
                //根据网络状况显示不同图标
                NetworkSignalView.showSignalIcon(networkLevel, NetworkSignalView.this);
            }
        });
    }

    /**
     * Levels 1 to 3 each have their own icon, and 4 and 5 share one. Any other value, including 0,
     * negative numbers and anything above 5, shows the disconnected icon.
     */
    public static void showSignalIcon(int networkLevel, NetworkSignalView this$0) {
        int resId = 0;
        switch (networkLevel) {
            case 1:
                resId = DrawableRes.ic_online_class_network_better;//网络良好
                break;
            case 2:
                resId = DrawableRes.ic_online_class_network_normal;//网络普通
                break;
            case 3:
                resId = DrawableRes.ic_online_class_network_bad;//网络差
                break;
            case 4:
            case 5:
                resId = DrawableRes.ic_online_class_network_worse;//网络更差
                break;
            default:
                resId = DrawableRes.ic_online_class_network_break;//网络断开
        }
        ((ImageView) this$0.findViewById(ViewIds.img_network)).setImageResource(resId);
    }
}
