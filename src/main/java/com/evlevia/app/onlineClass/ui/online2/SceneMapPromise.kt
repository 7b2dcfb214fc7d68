/*
 * Receives the whiteboard scene map, reconciles score pages with the given wares, and then
 * switches to the first score page. With exactly one map entry, it adds score scenes for every
 * ware. Otherwise, it adds scenes only for wares that lack a page and removes pages whose id no
 * ware has.
 */
package com.evlevia.app.onlineClass.ui.online2

import android.util.Log
import com.herewhite.sdk.domain.Promise
import com.herewhite.sdk.domain.SDKError
import com.herewhite.sdk.domain.Scene
import com.evlevia.app.onlineClass.api.WhiteBoardClassSectionWare

class SceneMapPromise(private val wares: List<WhiteBoardClassSectionWare>, private val activity: OnlineClassScoreTeacherDetailActivity) :
    Promise<Map<String, Array<Scene>>> {
    override fun then(map: Map<String, Array<Scene>>) {
        if (map.size == 1) {
            wares.forEach {
                with(activity) { it.putScoreScenes() }
            }
        } else {
            val hasPageids = mutableListOf<Int>()

            map.forEach { (t, u) ->
                if (t.contains("/scores")) {
                    // Takes the text after "/scores" as the page id; for example, "/scores12"
                    // gives 12. A non-numeric suffix makes parseInt throw NumberFormatException.
                    val scoreid = t.substring(t.indexOf("/scores") + "/scores".length)
                    hasPageids.add(Integer.parseInt(scoreid))
                }
            }

            wares.forEach {
                if (!hasPageids.contains(it.id)) {
                    with(activity) { it.putScoreScenes() }
                }
            }

            val newpageIds = wares.map {
                it.id
            }.toMutableList()

            hasPageids.forEach {
                if (!newpageIds.contains(it))
                    activity.removeScorePage(it)
            }
        }

        // This indexes scorePageIds[0], so at least one score page id must exist by this point.
        activity.switchScene("/scores${activity.scorePageIds[0]}")
    }

    override fun catchEx(t: SDKError?) {
        Log.e("SceneMapPromise", "Failed to get scene map: ${t?.message}", t)
    }
}
