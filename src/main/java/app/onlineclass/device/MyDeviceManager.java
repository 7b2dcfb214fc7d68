/*
 * Holds the local user's own devices in two fields: master for type 1 and vice for any other type.
 * addOrUpdateDevice fills one slot and clears the other when it held the same RTM id, so one
 * connection is never in both slots. removeDeviceByRtcId and updateSharedState also change the
 * slots. Each change is reported to the optional MyDeviceChangeObserver as an old and new pair.
 */
package app.onlineclass.device;

import android.util.Log;

import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo;
import com.evlevia.app.onlineClass.rtm.RtmUser;

import kotlin.jvm.internal.Intrinsics;

/**
 * Des:自己本身的设备信息和管理类
 */
public final class MyDeviceManager {

    public final String tag = "MyDeviceManager";

    public DeviceVideoInfo masterDevice;
    public DeviceVideoInfo viceDevice;

    // 设备类型 1 为电脑（主设备），其余为平板（副设备）
    public final void addOrUpdateDevice(DeviceVideoInfo deviceVideoInfo) {
        Log.d(tag, Intrinsics.stringPlus("addOrUpdateDevice: deviceVideoInfo  ", deviceVideoInfo));
        // The previous values are saved before they are overwritten, so the callbacks can report
        // what was there before.
        DeviceVideoInfo oldMaster = this.masterDevice;
        DeviceVideoInfo oldVice = this.viceDevice;
        if (deviceVideoInfo.getRtmUser().getDeviceType() == 1) {
            this.masterDevice = deviceVideoInfo;
            RtmUser oldViceUser = oldVice == null ? null : oldVice.getRtmUser();
            // Example: the vice holds id "x" and "x" arrives as type 1.
            // onViceDeviceChanged(oldVice, null) fires first, then
            // onMasterDeviceChanged(oldMaster, new).
            if (Intrinsics.areEqual(oldViceUser == null ? null : oldViceUser.getRtmId(), deviceVideoInfo.getRtmUser().getRtmId())) {
                this.viceDevice = null;
                if (observer != null) {
                    observer.onViceDeviceChanged(oldVice, null);
                }
            }
            if (observer != null) {
                observer.onMasterDeviceChanged(oldMaster, this.masterDevice);
            }
        } else {
            this.viceDevice = deviceVideoInfo;
            RtmUser oldMasterUser = oldMaster == null ? null : oldMaster.getRtmUser();
            // Same rule in reverse: a tablet arriving with the master's RTM id clears the master
            // before the vice change is reported.
            if (Intrinsics.areEqual(oldMasterUser == null ? null : oldMasterUser.getRtmId(), deviceVideoInfo.getRtmUser().getRtmId())) {
                this.masterDevice = null;
                if (observer != null) {
                    observer.onMasterDeviceChanged(oldMaster, null);
                }
            }
            if (observer != null) {
                observer.onViceDeviceChanged(oldVice, this.viceDevice);
            }
        }
    }

    public final DeviceVideoInfo getMasterDevice() {
        return this.masterDevice;
    }

    public final DeviceVideoInfo getViceDevice() {
        return this.viceDevice;
    }

    // 优先取主设备的名称，没有时取副设备的名称
    public final String getSharedName() {
        // Takes the master's name, and falls back to the vice's name when there is no master or
        // its name is null. Returns "" rather than null when neither has a name.
        String name = null;
        if (this.masterDevice != null) {
            RtmUser rtmUser = this.masterDevice.getRtmUser();
            if (rtmUser != null) {
                name = rtmUser.getName();
            }
        }
        if (name == null) {
            if (this.viceDevice != null) {
                RtmUser rtmUser = this.viceDevice.getRtmUser();
                if (rtmUser != null) {
                    name = rtmUser.getName();
                }
            }
        }
        return name == null ? "" : name;
    }

    public final DeviceVideoInfo getSharedDevice() {
        // If both devices are shared, the master wins.
        if (this.masterDevice != null && this.masterDevice.isShared()) {
            return masterDevice;
        } else if (this.viceDevice != null && this.viceDevice.isShared()) {
            return viceDevice;
        }
        return null;
    }

    public final Integer getSharedRtcId() {
        DeviceVideoInfo sharedDevice = this.getSharedDevice();
        if (sharedDevice != null) {
            RtmUser rtmUser = sharedDevice.getRtmUser();
            if (rtmUser != null) {
                return rtmUser.getRtcId();
            }
        }
        return null;
    }

    public final boolean hasBothDevices() {
        return this.masterDevice != null && this.viceDevice != null;
    }

    /**
     * The master is checked first, and at most one slot is cleared per call, even if both slots
     * carry the same rtc id.
     */
    public final boolean removeDeviceByRtcId(int rtcId) {

        RtmUser rtmUser = null;
        boolean masterMatches;
        if (this.masterDevice != null) {
            rtmUser = masterDevice.getRtmUser();
        }
        // False when there is no master or the master has no RTM user.
        masterMatches = rtmUser != null && rtmUser.getRtcId() == rtcId;
        if (masterMatches) {
            DeviceVideoInfo deviceVideoInfo = this.masterDevice;
            this.masterDevice = null;
            if (observer != null) {
                observer.onMasterDeviceChanged(deviceVideoInfo, null);
            }
            this.masterDevice = null;
            return true;
        }
        boolean viceMatches;

        RtmUser viceUser = null;
        if ((this.viceDevice != null)) {
            viceUser = viceDevice.getRtmUser();
        }
        viceMatches = viceUser != null && viceUser.getRtcId() == rtcId;
        if (viceMatches) {
            DeviceVideoInfo removedVice = this.viceDevice;
            this.viceDevice = null;
            if (observer != null) {
                observer.onViceDeviceChanged(removedVice, null);
            }
            return true;
        }
        return false;
    }

    /**
     * Set through setObserver and may be null. Each callback site checks it.
     */
    public MyDeviceChangeObserver observer;

    public interface MyDeviceChangeObserver {
        void onMasterDeviceChanged(DeviceVideoInfo oldDevice, DeviceVideoInfo newDeVice);

        void onViceDeviceChanged(DeviceVideoInfo oldDevice, DeviceVideoInfo newDeVice);
    }

    public final void setObserver(MyDeviceChangeObserver myDeviceChangeObserver) {
        observer = myDeviceChangeObserver;
    }


    public final void updateSharedState(int rtcId) {
        // Inside this method, oldMaster and masterDevice are the same object, so a flag change
        // reports that object as both old and new. The same holds for the vice.
        DeviceVideoInfo oldMaster = this.masterDevice;
        DeviceVideoInfo oldVice = this.viceDevice;

        if (oldMaster != null) {
            if (oldMaster.getRtmUser().getRtcId() == rtcId) {
                if (!oldMaster.isShared()) {
                    oldMaster.setShared(true);
                    if (observer != null) {
                        observer.onMasterDeviceChanged(oldMaster, masterDevice);
                    }
                }
            } else {
                if (oldMaster.isShared()) {
                    oldMaster.setShared(false);
                    if (observer != null) {
                        observer.onMasterDeviceChanged(oldMaster, masterDevice);
                    }
                }
            }
        }
        // Callbacks fire only when the shared flag actually flips, for the master and the vice
        // alike.
        if (viceDevice != null) {
            if (viceDevice.getRtmUser().getRtcId() == rtcId) {
                if (!viceDevice.isShared()) {
                    viceDevice.setShared(true);
                    if (observer != null) {
                        observer.onViceDeviceChanged(oldVice, viceDevice);
                    }
                }
            } else {
                if (viceDevice.isShared()) {
                    viceDevice.setShared(false);
                    if (observer != null) {
                        observer.onViceDeviceChanged(oldVice, viceDevice);
                    }
                }
            }
        }
    }
}
