/*
 * Keeps one toast on screen at a time by cancelling the previous toast before showing the next
 * one.
 */
package app.account.password;

import android.widget.Toast;

import app.common.util.AppContextHolder;

/**
 * Toast辅助类，避免Toast重复显示
 * 维护单例Toast，每次显示新的toast前先cancel掉已有的lastToast
 */
public final class ToastHelper {
    /**
     * Shared by all calls; holds the last toast shown, or null before the first call.
     */
    public static Toast lastToast;
    public static final ToastHelper INSTANCE = new ToastHelper();

    /**
     * 显示Toast，会先取消之前的Toast
     * @param message 要显示的消息
     */
    public final void showToast(String message) {
        Toast previous = lastToast;
        Toast toast;
        if (previous == null) {
            toast = Toast.makeText(AppContextHolder.AppContext.getContext(), message, Toast.LENGTH_SHORT);
        } else {
            previous.cancel();
            toast = Toast.makeText(AppContextHolder.AppContext.getContext(), message, Toast.LENGTH_SHORT);
        }
        // Stored before show so that the next call can cancel this one.
        lastToast = toast;
        toast.show();
    }
}
