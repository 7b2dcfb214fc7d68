/*
 * Shows students as an overlay on the activity's content frame, next to an anchor view, with
 * per-student controls for mic, paint, full screen, mirror and share. show inflates the layout,
 * copies the devices and binds a StudentAdapter. Each row's clicks go straight to the
 * StudentManagerListener. Mic and paint taps flip flags on the student's masterDevice before the
 * listener is told, so it sees the new state. show must run before bindDevices.
 */
package app.onlineclass.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config2.dpToPx
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.ViewIds
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.UserDevice

class StudentManagerPopup(private val activity: BaseActivity) {

    /**
     * Null until setListener is called; every notification uses ?., so events are dropped while no
     * listener is set.
     */
    private var listener: StudentManagerListener? = null
    private val contentView: FrameLayout = activity.findViewById(android.R.id.content)

    /**
     * The popup's own copy of the devices passed to show.
     */
    private val devices = arrayListOf<UserDevice>()

    private var rootView: View? = null

    fun bindDevices(list: List<UserDevice>) {
        val adapter = StudentAdapter(list)
        rootView!!.findViewById<ListView>(ViewIds.online_class_lv_student_list).adapter = adapter
        //增加LV高度
        if (list.size >= 8) {
            // With eight or more students the list is held at 200dp and scrolls; shorter lists
            // keep the layout's height.
            val lp =
               rootView!!.findViewById<ListView>(ViewIds.online_class_lv_student_list).layoutParams as LinearLayout.LayoutParams
            lp.height = dpToPx(activity, 200f)
            rootView!!.findViewById<ListView>(ViewIds.online_class_lv_student_list).layoutParams = lp
        }
    }

    fun setListener(studentManagerClickListener: StudentManagerListener) {
        this.listener = studentManagerClickListener
    }

    fun show(view: View, userDeviceList: List<UserDevice>) {
        rootView = activity.layoutInflater.inflate(LayoutRes.view_online_class_student_manager_layout, null)
        contentView.addView(rootView)

        rootView!!.setOnClickListener { dismiss() }

        // The panel is a LinearLayout but is cast to ConstraintLayout params, so the inflated
        // layout must place it directly inside a ConstraintLayout.
        val lp =
            rootView!!.findViewById<LinearLayout>(ViewIds.online_class_student_manager_ll_layout).layoutParams as ConstraintLayout.LayoutParams
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // The right margin is the anchor's width plus 15dp, in pixels.
        lp.rightMargin = view.width  + dpToPx(activity, 15f)
        rootView!!.findViewById<LinearLayout>(ViewIds.online_class_student_manager_ll_layout).layoutParams = lp

        devices.clear()
        devices.addAll(userDeviceList)
        bindDevices(devices)
    }

    fun dismiss() {
        rootView?.apply {
            (parent as? ViewGroup)?.removeView(this)
        }
        // onDismiss fires on every call, including the one made when the background rootView is
        // tapped.
        listener?.onDismiss()
    }

    inner class StudentAdapter(private val devices: List<UserDevice>) : BaseAdapter() {
        override fun getCount(): Int {
            return devices.size
        }

        override fun getItem(index: Int): UserDevice {
            return devices[index]
        }

        override fun getItemId(index: Int): Long {
            return index.toLong()
        }

        /**
         * Reuses convertView and its tagged StudentHolder when given. Every listener is set again
         * on each bind, so a recycled row acts on its current item.
         */
        override fun getView(index: Int, _v: View?, parent: ViewGroup?): View {
            val v: View

            val holder: StudentHolder?
            if (_v == null) {
                v = LayoutInflater.from(activity).inflate(LayoutRes.view_online_student_manager_item_layout, null)
                holder = StudentHolder(v)
                v.tag = holder
            } else {
                v = _v
                holder = _v.tag as StudentHolder?
            }

            val item = getItem(index)
            // With no masterDevice, the mic shows as not selected.
            holder?.microphoneView?.isSelected = false
            // Selected means unmuted; for example, isAudioMute true shows the mic as not selected.
            item.masterDevice?.let {
                val audioMute = it.isAudioMute
                holder?.microphoneView?.isSelected = !audioMute
            }
            // A row without a masterDevice ignores the tap. Otherwise the flag is flipped first,
            // then onMicChanged runs, then the icon is updated; for example, false becomes true,
            // the listener sees muted, and the icon is shown as not selected.
            holder?.microphoneView?.setOnClickListener {
                val device = item.masterDevice
                if (device != null) {
                    device.isAudioMute = !device.isAudioMute
                    listener?.onMicChanged(device)
                    holder?.microphoneView?.isSelected = !device.isAudioMute
                }
            }
            // The starting state is read from the UserDevice, but a tap writes
            // masterDevice.isPaintEnable and passes the whole UserDevice to onPaintChanged.
            holder?.paintView?.isSelected = item.isPaintEnable()
            holder?.paintView?.setOnClickListener {
                val device = item.masterDevice
                if (device != null) {
                    device.isPaintEnable = !device.isPaintEnable
                    listener?.onPaintChanged(item)
                    holder?.paintView?.isSelected = device.isPaintEnable
                }
            }
            // These three only forward the row's UserDevice; any change in state is left to the
            // listener.
            holder?.fullScreenView?.setOnClickListener {
                listener?.onFullScreen(item)
            }
            holder?.mirrorView?.setOnClickListener {
                listener?.onMirror(item)
            }
            holder?.shareView?.setOnClickListener {
                listener?.onShare(item)
            }
            holder?.tvStudentName?.text = item.getUserVideoNickname()
            // swallow clicks on the item itself
            v.setOnClickListener {
            }

            return v
        }

        /**
         * Looks up the row's six child views once, when the row is inflated.
         */
        inner class StudentHolder(itemView: View) {
            val tvStudentName: TextView
            val microphoneView: ImageView
            val paintView: ImageView
            val fullScreenView: ImageView
            val mirrorView: ImageView
            val shareView: ImageView

            init {
                tvStudentName = itemView.findViewById(ViewIds.online_class_manager_student_name)
                microphoneView = itemView.findViewById(ViewIds.student_manager_microphone_control)
                paintView = itemView.findViewById(ViewIds.student_manager_student_paint_control)
                fullScreenView = itemView.findViewById(ViewIds.video_full_screen)
                mirrorView = itemView.findViewById(ViewIds.video_mirror)
                shareView = itemView.findViewById(ViewIds.video_share)
            }
        }
    }

    /**
     * Events raised by the rows and by dismiss. onMicChanged receives the masterDevice, while the
     * other row events receive the whole UserDevice.
     */
    interface StudentManagerListener {

        fun onMicChanged(info: DeviceVideoInfo)

        fun onPaintChanged(device: UserDevice)

        fun onFullScreen(device: UserDevice)

        fun onMirror(device: UserDevice)

        fun onShare(device: UserDevice)

        fun onDismiss()
    }
}
