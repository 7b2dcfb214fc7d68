package com.evlevia.app.onlineClass.ui.view

import android.os.Handler
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.storage.LogUtil
import app.onlineclass.res.ViewIds
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo

class VideoSwitchView {

    /**
     * what 0 hides the control bar; what 1 refreshes both signal icons.
     */
    private inner class NetworkSignalHandler(looper: android.os.Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    hideControlBar()
                }

                1 -> {
                    // Containers whose tag is not a DeviceVideoInfo keep their current signal
                    // icon.
                    if (smallVideoContainer.getTag() is DeviceVideoInfo) {
                        findViewById<NetworkSignalView>(ViewIds.network_signal_small).updateSignal(
                            (smallVideoContainer.getTag() as DeviceVideoInfo).txQuality
                        )
                    }
                    if (bigVideoContainer.getTag() is DeviceVideoInfo) {
                        findViewById<NetworkSignalView>(ViewIds.network_signal_big).updateSignal(
                            (bigVideoContainer.getTag() as DeviceVideoInfo).txQuality
                        )
                    }
                    // Reschedules itself every 2000 ms, so the refresh runs until its messages are
                    // removed.
                    sendEmptyMessageDelayed(1, 2000)
                }
            }
        }
    }

    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy(owner: LifecycleOwner) {
            LogUtil.i("lifecycle", "onDestroy")
            // The handler is tied to the owner's ON_DESTROY and cleared there.
            clearHandler()
        }
    }
}
