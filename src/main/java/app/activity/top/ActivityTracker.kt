/*
 * Keeps a weak reference to the activity last passed to setCurrentActivity, and checks whether the
 * first running task is rooted at a given activity class.
 */
package app.activity.top

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import app.common.util.AppContextHolder
import java.lang.ref.WeakReference

object ActivityTracker {
    /**
     * Weak, so the tracker does not keep an activity alive; getCurrentActivity returns null once
     * it is collected.
     */
    private var activityRef: WeakReference<Activity>? = null

    fun getCurrentActivity(): Activity? = activityRef?.get()

    /**
     * 判断当前的activity类
     */
    fun isTopActivity(activityName: String): Boolean {
        val am = AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfos = am.getRunningTasks(5)
        if (runningTaskInfos.size > 0) {
            // 比较第一个任务的根activity的完整类名
            val baseActivity = runningTaskInfos[0].baseActivity
            // A null baseActivity yields false. The name must match the fully qualified class
            // name.
            return baseActivity?.className.equals(activityName)
        }
        return false
    }

    /**
     * setCurrentActivity
     */
    fun setCurrentActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }
}
