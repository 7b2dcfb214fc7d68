/*
 * Keeps track of the other participants' devices in two linked maps. One map is keyed by RTM id
 * and holds each device's video info. The other is keyed by the owning user id and holds a
 * UserDevice with a master slot and a vice slot. addOrUpdateDeviceInfo writes both maps and the
 * two remove methods undo that, so the maps only stay in step when changes go through these
 * methods. Lookups by rtc id or shared flag walk the per-user map in insertion order, checking the
 * master slot before the vice slot. Changes are reported to one optional observer, which may be
 * null, and the callbacks run synchronously inside the changing method.
 */
package app.onlineclass.device;

import android.util.Log;

import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo;
import com.evlevia.app.onlineClass.rtm.RtmUser;
import com.evlevia.app.onlineClass.rtm.UserDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Des: 除开自己的其他设备管理类
 */
public final class DeviceDataManager {
    /**
     * Keyed by RTM id, in insertion order. Every addOrUpdateDeviceInfo call puts into this map,
     * even when the slot logic leaves the per-user entry unchanged. removeDeviceByRtcId searches
     * here rather than in userDevices.
     */
    public Map<String, DeviceVideoInfo> devicesByRtmId = new LinkedHashMap<>();
    /**
     * Keyed by the owning user id. An entry is dropped only when its last filled slot is removed,
     * so the counts and lists below are per user, not per device.
     */
    public Map<Integer, UserDevice> userDevices = new LinkedHashMap<>();

    public final String tag = "DeviceDataManager";

    /**
     *  添加 或者 更新设备信息
     *  设备类型 1 为电脑（主设备），2 为平板（副设备）
     */
    public final void addOrUpdateDeviceInfo(DeviceVideoInfo deviceVideoInfo) {
        Log.d(tag, Intrinsics.stringPlus("addOrUpdateDeviceInfo: deviceVideoInfo  ", deviceVideoInfo));
        String rtmId = deviceVideoInfo.getRtmUser().getRtmId();
        int byUserId = deviceVideoInfo.getRtmUser().getByUserId();

        // Read before the put below. A later info with the same RTM id overwrites the earlier one
        // in devicesByRtmId, whatever the slot logic then does.
        UserDevice device = userDevices.get(byUserId);
        devicesByRtmId.put(rtmId, deviceVideoInfo);
        //如果原来的map中没有 直接添加到map对应的位置
        if (device == null) {
            // For a new user, type 2 goes to the vice slot and any other type goes to the master
            // slot. The observer hears onUserDeviceAdded first and then onDeviceAdded.
            UserDevice device1 = new UserDevice(byUserId);
            if (deviceVideoInfo.getRtmUser().getDeviceType() == 2) {
                device1.setViceDevice(deviceVideoInfo);
            } else {
                device1.setMasterDevice(deviceVideoInfo);
            }
            userDevices.put(byUserId, device1);

            if (dataChangeObserver != null) {
                dataChangeObserver.onUserDeviceAdded(device1);
            }
            if (dataChangeObserver != null) {
                dataChangeObserver.onDeviceAdded(deviceVideoInfo);
            }
        } else {
        //map中 已经有了对应的 UserDevice
            DeviceVideoInfo viceDevice = device.getViceDevice();
            DeviceVideoInfo masterDevice = device.getMasterDevice();

            // Only the master slot is filled. A tablet fills the vice slot, and a non-tablet
            // replaces the master and is reported as a change from the old master to the new one.
            if (viceDevice == null) {
                if (masterDevice != null) {
                    //如果新添加的信息为 平板 则更新平板信息
                    if (deviceVideoInfo.getRtmUser().getDeviceType() == 2) {
                        device.setViceDevice(deviceVideoInfo);
                        //针对覆盖
                        if (Intrinsics.areEqual(masterDevice.getRtmUser().getRtmId(), rtmId)) {
                            device.setMasterDevice(null);
                            if (dataChangeObserver != null) {
                                dataChangeObserver.onDeviceChanged(masterDevice, deviceVideoInfo);
                            }
                        } else {
                            if (dataChangeObserver != null) {
                                dataChangeObserver.onDeviceAdded(deviceVideoInfo);
                            }
                        }
                    } else {
                        //如果新添加的信息为 电脑 则更新电脑信息
                        device.setMasterDevice(deviceVideoInfo);
                        if (dataChangeObserver != null) {
                            dataChangeObserver.onDeviceChanged(masterDevice, deviceVideoInfo);
                        }
                    }
                }
            } else if (masterDevice == null) {
                //如果新添加的信息为 平板 则更新平板信息
                if (deviceVideoInfo.getRtmUser().getDeviceType() == 2) {
                    device.setViceDevice(deviceVideoInfo);
                    if (dataChangeObserver != null) {
                        dataChangeObserver.onDeviceChanged(viceDevice, deviceVideoInfo);
                    }
                } else {
                    //如果新添加的信息为 电脑 则更新电脑信息
                    device.setMasterDevice(deviceVideoInfo);
                    if (Intrinsics.areEqual(viceDevice.getRtmUser().getRtmId(), rtmId)) {
                        device.setViceDevice(null);
                        if (dataChangeObserver != null) {
                            dataChangeObserver.onDeviceChanged(viceDevice, deviceVideoInfo);
                        }
                    } else {
                        if (dataChangeObserver != null) {
                            dataChangeObserver.onDeviceAdded(deviceVideoInfo);
                        }
                    }
                }
            } else if (deviceVideoInfo.getRtmUser().getDeviceType() == 2) {
                device.setViceDevice(deviceVideoInfo);
                if (Intrinsics.areEqual(masterDevice.getRtmUser().getRtmId(), rtmId)) {
                    device.setMasterDevice(null);
                    if (dataChangeObserver != null) {
                        dataChangeObserver.onDeviceRemoved(masterDevice);
                    }
                }
                if (dataChangeObserver != null) {
                    dataChangeObserver.onDeviceChanged(viceDevice, deviceVideoInfo);
                }
            } else {
                // Both slots are filled and a non-tablet arrives, so it replaces the master. A
                // vice with the same RTM id is cleared and reported removed before the change
                // callback.
                device.setMasterDevice(deviceVideoInfo);
                if (Intrinsics.areEqual(viceDevice.getRtmUser().getRtmId(), rtmId)) {
                    device.setViceDevice(null);
                    if (dataChangeObserver != null) {
                        dataChangeObserver.onDeviceRemoved(viceDevice);
                    }
                }
                if (dataChangeObserver != null) {
                    dataChangeObserver.onDeviceChanged(viceDevice, deviceVideoInfo);
                }
            }
        }
    }

    //根据rtcid 找到设备信息
    public final DeviceVideoInfo findDeviceByRtcId(int rtcId) {
        // Linear scan over users in insertion order, checking master then vice. The first device
        // with a matching rtc id is returned, and null is returned when nothing matches or the map
        // is empty.
        Collection<UserDevice> values = userDevices.values();
        Iterator it = values.iterator();
        do {
            if (!it.hasNext()) {
                return null;
            }
            UserDevice next = (UserDevice) it.next();
            DeviceVideoInfo masterDevice = next.getMasterDevice();
            if ((masterDevice != null && masterDevice.getRtmUser().getRtcId() == rtcId)) {
                return masterDevice;
            }
            DeviceVideoInfo viceDevice = next.getViceDevice();
            if ((viceDevice != null && viceDevice.getRtmUser().getRtcId() == rtcId)) {
                return viceDevice;
            }
        } while (true);
    }

    //取得userDevice信息
    public final UserDevice getUserDevice(int byUserId) {
        return userDevices.get(byUserId);
    }

    //取得共享的设备信息
    public final DeviceVideoInfo findSharedDevice() {
        // Returns the first device whose shared flag is set, checking the master slot before the
        // vice slot for each user, or null when none is set.
        Collection<UserDevice> values = userDevices.values();
        Iterator it = values.iterator();
        do {
            if (!it.hasNext()) {
                return null;
            }
            UserDevice next = (UserDevice) it.next();

            DeviceVideoInfo masterDevice = next.getMasterDevice();
            if (masterDevice != null) {
                if (masterDevice.isShared()) {
                    return masterDevice;
                }
            }
            DeviceVideoInfo viceDevice = next.getViceDevice();
            if (viceDevice != null) {
                if (viceDevice.isShared()) {
                    return viceDevice;
                }
            }
        } while (true);
    }

    //取得分享的 rtcid
    public final Integer getSharedRtcId() {
        // Returns a boxed value: null when nothing is shared, otherwise the shared device's rtc
        // id.
        DeviceVideoInfo sharedDevice = this.findSharedDevice();
        if (sharedDevice != null) {
            RtmUser rtmUser = sharedDevice.getRtmUser();
            if (rtmUser != null) {
                return rtmUser.getRtcId();
            }
        }
        return null;
    }

    //返回设备个数
    public final int getUserDeviceCount() {
        // Counts users, not devices: a user with both a computer and a tablet counts once.
        return userDevices.size();
    }

    //userDevices map 转 list
    public final List<UserDevice> getUserDeviceList() {
        // Builds a fresh list on each call, so later map changes do not change a list already
        // returned. The UserDevice objects in it are the same ones held in the map.
        List<UserDevice> userDeviceList = new ArrayList<>();
        Collection<UserDevice> collection = userDevices.values();
        Iterator<UserDevice> iterator = collection.iterator();
        while (iterator.hasNext()) {
            UserDevice next = iterator.next();
            userDeviceList.add(next);
        }
        return userDeviceList;
    }

    /**
     * True as soon as any user has both the master and the vice slot filled.
     */
    public final boolean hasDualDevices() {
        Collection<UserDevice> collection = userDevices.values();
        Iterator<UserDevice> iterator = collection.iterator();
        while (iterator.hasNext()) {
            UserDevice next = iterator.next();
            if (next.getMasterDevice() != null && next.getViceDevice() != null) {
                return true;
            }
        }
        return false;
    }

    //根据rtcId 删除设备信息
    public final boolean removeDeviceByRtcId(int rtcId) {
        // The first entry with a matching rtc id is removed by RTM id. The method then returns at
        // once, so this iterator is never advanced after removeDeviceByRtmId has changed the map
        // it walks.
        Iterator<Map.Entry<String, DeviceVideoInfo>> iterator = devicesByRtmId.entrySet().iterator();
        while (iterator.hasNext()) {
            DeviceVideoInfo deviceVideoInfo = iterator.next().getValue();
            if (deviceVideoInfo.getRtmUser().getRtcId() == rtcId) {
                return removeDeviceByRtmId(deviceVideoInfo.getRtmUser().getRtmId());
            }
        }
        return false;
    }

    //根据 rtmId 删除 设备信息
    public final boolean removeDeviceByRtmId(String rtmId) {
        DeviceVideoInfo deviceVideoInfo = devicesByRtmId.get(rtmId);
        if (deviceVideoInfo != null) {
            // The RTM entry is removed before the slot checks below. If a check returns false,
            // this entry is already gone.
            devicesByRtmId.remove(rtmId);
            UserDevice device = userDevices.get(deviceVideoInfo.getRtmUser().getByUserId());
            // Type 1 is looked up in the master slot. The slot must hold this same RTM id,
            // otherwise the method returns false without touching userDevices.
            if (deviceVideoInfo.getRtmUser().getDeviceType() == 1) {
                String rtmId1 = null;
                if (device != null) {
                    DeviceVideoInfo masterDevice = device.getMasterDevice();
                    if (masterDevice != null) {
                        RtmUser rtmUser = masterDevice.getRtmUser();
                        if (rtmUser != null) {
                            rtmId1 = rtmUser.getRtmId();
                        }
                    }
                }
                if (!Intrinsics.areEqual(rtmId1, rtmId)) {
                    return false;
                }
                // When the vice slot is empty, removing the master leaves nothing, so the whole
                // user entry is dropped and onUserDeviceRemoved fires. Otherwise only the master
                // slot is cleared.
                if ((device == null ? null : device.getViceDevice()) == null) {
                    userDevices.remove(deviceVideoInfo.getRtmUser().getByUserId());
                    if (device != null) {
                        if (dataChangeObserver != null) {
                            dataChangeObserver.onUserDeviceRemoved(device);
                        }
                    }
                } else {
                    device.setMasterDevice(null);
                }
            } else {
                // Any type other than 1 is looked up in the vice slot, whereas
                // addOrUpdateDeviceInfo stores only type 2 there.
                String rtmId1 = null;
                if (device != null) {
                    DeviceVideoInfo viceDevice = device.getViceDevice();
                    if (viceDevice != null) {
                        RtmUser rtmUser = viceDevice.getRtmUser();
                        if (rtmUser != null) {
                            rtmId1 = rtmUser.getRtmId();
                        }
                    }
                }
                if (!Intrinsics.areEqual(rtmId1, rtmId)) {
                    return false;
                }
                if ((device == null ? null : device.getMasterDevice()) == null) {
                    userDevices.remove(deviceVideoInfo.getRtmUser().getByUserId());
                    if (device != null) {
                        if (dataChangeObserver != null) {
                            dataChangeObserver.onUserDeviceRemoved(device);
                        }
                    }
                } else {
                    device.setViceDevice(null);
                }
            }
            // Fires after any onUserDeviceRemoved for the same call, and only on the paths that
            // return true.
            if (dataChangeObserver != null) {
                dataChangeObserver.onDeviceRemoved(deviceVideoInfo);
            }
            return true;
        }
        return false;
    }

    /**
     * Holds a single listener, and each callback site checks it for null. Setting a new one
     * replaces the old one.
     */
    public DeviceDataChangeObserver dataChangeObserver;

    public interface DeviceDataChangeObserver {
        void onDeviceAdded(DeviceVideoInfo deviceVideoInfo);

        /**
         * For shared-flag updates, oldDevice and newDevice are the same object.
         */
        void onDeviceChanged(DeviceVideoInfo oldDevice, DeviceVideoInfo newDevice);

        void onDeviceRemoved(DeviceVideoInfo deviceVideoInfo);

        void onUserDeviceAdded(UserDevice device);

        void onUserDeviceRemoved(UserDevice device);
    }

    public final void setDataChangeObserver(DeviceDataChangeObserver deviceDataChangeObserver) {
        dataChangeObserver = deviceDataChangeObserver;
    }

    //根据rtcId 更新分享状态
    public final void updateSharedState(int rtcId) {
        // Sets the shared flag on every device whose rtc id matches and clears it on all others. A
        // callback fires only when a flag actually flips. Example: A has rtc 5 and is shared, B
        // has rtc 7. updateSharedState(7) clears A and sets B, giving two callbacks. Calling it
        // with 7 again gives none.
        Collection<UserDevice> collection = userDevices.values();
        Iterator<UserDevice> iterator = collection.iterator();
        while (iterator.hasNext()) {
            UserDevice next = iterator.next();
            DeviceVideoInfo deviceVideoInfo = next.getMasterDevice();

            if (deviceVideoInfo != null) {
                if (deviceVideoInfo.getRtmUser().getRtcId() == rtcId) {
                    if (!deviceVideoInfo.isShared()) {
                        deviceVideoInfo.setShared(true);
                        if (dataChangeObserver != null) {
                            dataChangeObserver.onDeviceChanged(deviceVideoInfo, deviceVideoInfo);
                        }
                    }
                } else if (deviceVideoInfo.isShared()) {
                    deviceVideoInfo.setShared(false);
                    if (dataChangeObserver != null) {
                        dataChangeObserver.onDeviceChanged(deviceVideoInfo, deviceVideoInfo);
                    }
                }
            }

            DeviceVideoInfo deviceViceInfo = next.getViceDevice();
            if (deviceViceInfo == null) {
                // A user with no tablet has nothing more to update.
                continue;
            } else {
                if (deviceViceInfo.getRtmUser().getRtcId() == rtcId) {
                    if (!deviceViceInfo.isShared()) {
                        deviceViceInfo.setShared(true);
                        if (dataChangeObserver != null) {
                            dataChangeObserver.onDeviceChanged(deviceViceInfo, deviceViceInfo);
                        }
                    }
                } else if (deviceViceInfo.isShared()) {
                    deviceViceInfo.setShared(false);
                    if (dataChangeObserver != null) {
                        dataChangeObserver.onDeviceChanged(deviceViceInfo, deviceViceInfo);
                    }
                }
            }
        }
    }
}
