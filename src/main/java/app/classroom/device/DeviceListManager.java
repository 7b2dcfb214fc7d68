/*
 * Pages a list of user devices four at a time for display, and can pin one projected device at the
 * front of each page. allDevices holds every device in arrival order, pendingDevices is that list
 * minus the projected device, and visibleDevices is the current page. findFirstIndex and
 * findLastIndex measure page positions as indices into pendingDevices and skip currentDevice.
 * moveNext and movePrevious each call updateProjected first, read the page bounds, rebuild
 * pendingDevices and then refill the page. After every move currentDevice is set to the projected
 * device, or to null when nothing is projected.
 */
package app.classroom.device;

import com.evlevia.app.onlineClass.rtm.UserDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeviceListManager {
    /**
     * Full device list in insertion order; resetVisible pages from it, and moveNext and
     * movePrevious compare positions in it.
     */
    public List<UserDevice> allDevices = new ArrayList();

    /**
     * Left out of the page-bound searches; set to projectedDevice after each page move, and by
     * updateProjected when it is null.
     */
    public UserDevice currentDevice;
    /**
     * Last device in allDevices whose isProjected() is true, as found by updateProjected; null
     * when there is none.
     */
    public UserDevice projectedDevice;
    // The page of devices currently shown
    public List<UserDevice> visibleDevices = new ArrayList();

    /**
     * Page size; the literal 4 in addDevice and in the page-move arithmetic holds the same value.
     */
    private static final int MAX_VISIBLE_COUNT = 4;

    // All devices except the projected one
    public List<UserDevice> pendingDevices = new ArrayList();

    /**
     * Tops up a short page from the entries that follow it in pendingDevices, but only when
     * pendingDevices has at least four entries. Example: with six pending entries and a page
     * holding indices 0 and 1, findLastIndex gives 1, so indices 2 and 3 are appended and the page
     * reaches four.
     */
    public final void extendWindow() {
        if (this.visibleDevices.size() < MAX_VISIBLE_COUNT && this.pendingDevices.size() >= MAX_VISIBLE_COUNT) {
            int findLastIndex = findLastIndex() + 1;
            int size = this.pendingDevices.size();
            if (findLastIndex < size) {
                while (true) {
                    int next = findLastIndex + 1;
                    if (this.visibleDevices.size() != MAX_VISIBLE_COUNT) {
                        this.visibleDevices.add(this.pendingDevices.get(findLastIndex));
                        if (next >= size) {
                            return;
                        }
                        findLastIndex = next;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns the smallest pendingDevices index among page entries other than currentDevice,
     * starting from the last index, so an empty page gives size minus one. A page entry missing
     * from pendingDevices, such as a projected device that is not currentDevice, has index -1 and
     * drives the result to -1.
     */
    public final int findFirstIndex() {
        int size = this.pendingDevices.size() - 1;
        for (UserDevice device : this.visibleDevices) {
            if (!Objects.equals(device, this.currentDevice) && this.pendingDevices.indexOf(device) < size) {
                size = this.pendingDevices.indexOf(device);
            }
        }
        return size;
    }

    /**
     * Returns the largest pendingDevices index among page entries other than currentDevice, or -1
     * when there is none.
     */
    public final int findLastIndex() {
        int index = -1;
        for (UserDevice device : this.visibleDevices) {
            if (!Objects.equals(device, this.currentDevice) && this.pendingDevices.indexOf(device) > index) {
                index = this.pendingDevices.indexOf(device);
            }
        }
        return index;
    }

    public final List<UserDevice> getVisibleDevices() {
        return this.visibleDevices;
    }

    /**
     * Rebuilds the first page from the head of allDevices, which may include the projected device,
     * then rebuilds pendingDevices.
     */
    public final void resetVisible() {
        this.visibleDevices.clear();
        int size = this.allDevices.size();
        if (size > 0) {
            List<UserDevice> list = this.visibleDevices;
            int count = MAX_VISIBLE_COUNT;
            if (size <= count) {
                count = size;
            }
            list.addAll(this.allDevices.subList(0, count));
        }
        filterPending();
    }

    /**
     * Creates a fresh list each time, so references taken earlier keep the old contents; with no
     * projected device every entry of allDevices is kept.
     */
    public final void filterPending() {
        Collection<UserDevice> arrayList = new ArrayList<>();
        for (UserDevice next : this.allDevices) {
            if (!Objects.equals(next, this.projectedDevice)) {
                arrayList.add(next);
            }
        }
        this.pendingDevices = new ArrayList<>(arrayList);
    }

    public final boolean isAtStart() {
        return findFirstIndex() == 0;
    }

    public final boolean isAtEnd() {
        // True when the page reaches the last pending entry; with an empty pending list and no
        // counted page entries, both sides are -1.
        return this.pendingDevices.size() - 1 == findLastIndex();
    }

    /**
     * The page takes the new device unless it already holds exactly four.
     */
    public final void addDevice(UserDevice userDevice) {
        this.pendingDevices.add(userDevice);
        this.allDevices.add(userDevice);
        if (this.visibleDevices.size() != 4) {
            this.visibleDevices.add(userDevice);
        }
    }

    public final void removeDevice(UserDevice userDevice) {
        // The successor is found while the removed device is still on the page. If it were removed
        // first and it was the last entry, the lookup would return the removed device itself,
        // which stays in pendingDevices until the end.
        if (this.visibleDevices.contains(userDevice)) {
            int findLastIndex = findLastIndex();
            if (findLastIndex < this.pendingDevices.size() - 1) {
                this.visibleDevices.add(this.pendingDevices.get(findLastIndex + 1));
            }
            this.visibleDevices.remove(userDevice);
        }
        this.pendingDevices.remove(userDevice);
        this.allDevices.remove(userDevice);
    }

    // Shows the next page; a projected device is kept in front of every page
    public final void moveNext() {
        updateProjected();
        if (!isAtEnd()) {
            int findLastIndex = findLastIndex();
            filterPending();
            int size = this.pendingDevices.size();
            if (this.projectedDevice != null) {
                // The else branch runs only when current and projected differ, both are on the
                // page, and current sits more than one place after projected in allDevices. This
                // first branch builds the projected device plus up to three entries starting right
                // after the last one; with last 2 and size 9 that is pending indices 3 to 5.
                if (Objects.equals(this.currentDevice, this.projectedDevice) || !this.visibleDevices.contains(this.currentDevice) || !this.visibleDevices.contains(this.projectedDevice) || this.allDevices.indexOf(this.currentDevice) <= this.allDevices.indexOf(this.projectedDevice) + 1) {
                    this.visibleDevices.clear();
                    List<UserDevice> list = this.visibleDevices;
                    UserDevice projected = this.projectedDevice;
                    list.add(projected);
                    this.visibleDevices.addAll(this.pendingDevices.subList(findLastIndex + 1, size > (findLastIndex + MAX_VISIBLE_COUNT) + -1 ? findLastIndex + 4 : size));
                } else {
                    // Here the page restarts at the previous last entry, so that entry is shown
                    // again: last 2 and size 9 gives indices 2 to 4 after the projected device.
                    this.visibleDevices.clear();
                    List<UserDevice> list2 = this.visibleDevices;
                    UserDevice projected = this.projectedDevice;
                    list2.add(projected);
                    this.visibleDevices.addAll(this.pendingDevices.subList(findLastIndex, size > (findLastIndex + MAX_VISIBLE_COUNT) + -1 ? (findLastIndex + 4) - 1 : size));
                }
            } else {
                // Without a projected device the page is up to four entries after the last one,
                // ending at min(last + 5, size); last 3 and size 7 gives indices 4 to 6.
                this.visibleDevices.clear();
                this.visibleDevices.addAll(this.pendingDevices.subList(findLastIndex + 1, size > findLastIndex + MAX_VISIBLE_COUNT ? findLastIndex + 1 + MAX_VISIBLE_COUNT : size));
            }
            // With nothing projected this resets currentDevice to null, so the next bound search
            // counts every page entry.
            this.currentDevice = this.projectedDevice;
        }
    }

    // Shows the previous page; a projected device is kept in front of every page
    public final void movePrevious() {
        updateProjected();
        // findFirstIndex is -1 when a page entry is missing from pendingDevices, which would hand
        // subList a negative end, so that case does nothing.
        if (!isAtStart() && findFirstIndex() >= 0) {
            int findFirstIndex = findFirstIndex();
            filterPending();
            if (this.projectedDevice != null) {
                // Mirrors moveNext: the second branch runs only when both devices are on the page
                // and current sits at least two places before projected in allDevices. This first
                // branch takes up to three entries ending just before the first one; first 5 gives
                // indices 2 to 4.
                if (Objects.equals(this.currentDevice, this.projectedDevice) || !this.visibleDevices.contains(this.currentDevice) || !this.visibleDevices.contains(this.projectedDevice) || this.allDevices.indexOf(this.currentDevice) + 1 >= this.allDevices.indexOf(this.projectedDevice)) {
                    this.visibleDevices.clear();
                    List<UserDevice> list = this.visibleDevices;
                    UserDevice projected = this.projectedDevice;
                    list.add(projected);
                    List<UserDevice> list2 = this.visibleDevices;
                    List<UserDevice> list3 = this.pendingDevices;
                    int start = findFirstIndex - 4 + 1;
                    list2.addAll(list3.subList(start >= 0 ? start : 0, findFirstIndex));
                } else {
                    // Here the page ends at the previous first entry, so that entry is shown
                    // again: first 5 gives indices 3 to 5.
                    this.visibleDevices.clear();
                    List<UserDevice> list4 = this.visibleDevices;
                    UserDevice projected = this.projectedDevice;
                    list4.add(projected);
                    List<UserDevice> list5 = this.visibleDevices;
                    List<UserDevice> list6 = this.pendingDevices;
                    int start = findFirstIndex - 4 + 1;
                    list5.addAll(list6.subList(start >= 0 ? start + 1 : 0, findFirstIndex + 1));
                }
                this.currentDevice = this.projectedDevice;
                // Near the start either range can hold fewer than three entries, so extendWindow
                // tops the page up from the entries that follow.
                extendWindow();
                return;
            }
            // Without a projected device the page is up to four entries before the first one.
            // First 2 gives indices 0 and 1, and extendWindow then adds 2 and 3 when at least four
            // are pending.
            this.visibleDevices.clear();
            List<UserDevice> list7 = this.visibleDevices;
            List<UserDevice> list8 = this.pendingDevices;
            int start = findFirstIndex - 4;
            list7.addAll(list8.subList(start >= 0 ? start : 0, findFirstIndex));
            this.currentDevice = this.projectedDevice;
            extendWindow();
        }
    }

    /**
     * Rebuilds pendingDevices only when nothing is projected or currentDevice was still null; the
     * page-move callers rebuild it themselves afterwards.
     */
    public final void updateProjected() {
        this.projectedDevice = null;
        Iterator<UserDevice> it = this.allDevices.iterator();
        while (it.hasNext()) {
            UserDevice next = it.next();
            if (next.isProjected()) {
                this.projectedDevice = next;
            }
        }
        UserDevice userDevice = this.projectedDevice;
        if (userDevice == null) {
            filterPending();
        } else if (this.currentDevice == null) {
            this.currentDevice = userDevice;
            filterPending();
        }
    }

    // The page size is fixed at four; the argument is not used
    public DeviceListManager(int maxVisibleCount) {
    }

    public DeviceListManager() {
        this(4);
    }

    /**
     * Bit 1 of mask selects the default of four; either way the value reaches the constructor that
     * ignores it.
     */
    public DeviceListManager(int maxVisibleCount, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 4 : maxVisibleCount);
    }
}
