/*
 * Keeps the tab list in key-value storage under "key_tab_data". setTabList converts server items
 * to local ones, saves them with empty icon paths and queues a TabIconTask. That task calls
 * updateTabIcon for each icon, which copies the file under "tab/" and, on the last call, saves the
 * list again. getTabData reads the stored list back, falls back to three built-in tabs, and uses
 * hasMissingIcons to report whether every icon file is ready.
 */
package app.tab;

import com.jalroria.app.common.LocalTabItemInfo;
import com.jalroria.app.common.TabData;
import com.jalroria.app.common.TabItemInfo;
import com.jalroria.lib.storage.kv.StorageManager;

import app.scheduler.CancelReasonResolver;
import app.storage.FileHelper;
import app.storage.LogUtil;
import app.util.FileUtils;
import task.scheduler.SchedulerProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TabManager {

    public static final String TAG = "c";

    public static final TabManager instance;
    /**
     * Fallback tabs with ids 1, 8 and 3 and no icon URLs or paths; getTabData returns this one
     * shared list, so a caller that changes it changes every later fallback result.
     */
    public static final ArrayList<LocalTabItemInfo> defaultTabList;

    static {
        instance = new TabManager();
        defaultTabList = new ArrayList<>();
        defaultTabList.add(new LocalTabItemInfo(1, "课程", null, null,null,null));
        defaultTabList.add(new LocalTabItemInfo(8, "题库", null, null,null,null));
        defaultTabList.add(new LocalTabItemInfo(3, "我的", null, null,null,null));
    }

    public final TabData getTabData() {
        LogUtil.Companion companion = LogUtil.companion;
        String str = TAG;
        companion.i(str, "-----------getTabList");
        ArrayList<LocalTabItemInfo> localTabList = (ArrayList<LocalTabItemInfo>) StorageManager.Companion.getInstance().get("key_tab_data");
        // A null or empty stored list falls back to the defaults with flag false; otherwise the
        // flag is true only when every stored icon file is present.
        if (localTabList != null && !localTabList.isEmpty()) {
            return new TabData(hasMissingIcons(localTabList), localTabList);
        }
        return new TabData(false, defaultTabList);
    }

    public final void setTabList(ArrayList<TabItemInfo> tabDataList) {
        List needTabList;
        // Null or empty input is ignored, and the stored list stays as it was.
        if ((tabDataList != null && !tabDataList.isEmpty())) {
            ArrayList<LocalTabItemInfo> localTabList = new ArrayList();
            // Keeps at most five tabs: from a list of seven, only indices 0 to 4 are kept; subList
            // is a view backed by the input list.
            if (tabDataList.size() > 5) {
                needTabList = tabDataList.subList(0, 5);
            } else {
                needTabList = tabDataList;
            }
            LogUtil.Companion companion = LogUtil.companion;
            String str = TAG;
            companion.i(str, "-----------setTabList");
            int size = needTabList.size();
            if (size > 0) {
                int i = 0;
                while (true) {
                    int i2 = i + 1;
                    Object obj = needTabList.get(i);
                    TabItemInfo it = (TabItemInfo) obj;
                    // Icon paths start as empty strings, which hasMissingIcons treats as not ready
                    // until the icon task fills them in.
                    localTabList.add(new LocalTabItemInfo(it.getTabId(), it.getTabName(), it.getIconUrlSelected(), it.getIconUrlUnSelected(),"",""));
                    if (i2 >= size) {
                        break;
                    }
                    i = i2;
                }
            }
            // Saved before any icon is fetched, so a restart before the task finishes reads these
            // tabs with empty paths.
            StorageManager.Companion.getInstance().put("key_tab_data", localTabList);
            CancelReasonResolver scheduler = SchedulerProvider.INSTANCE.getScheduler(3);
            // If no scheduler exists for id 3, the icons are never fetched and the stored paths
            // stay empty.
            if (scheduler != null) {
                scheduler.resolveReason(new TabIconTask(localTabList));
            }
        }
    }

    public final void updateTabIcon(ArrayList<LocalTabItemInfo> localTabList, int tabId, File file, boolean isSelectedIcon, boolean isSave) {
        Object obj;
        // The first tab with a matching id is used; if none matches, the method returns before
        // saving, even when isSave is true.
        Iterator<LocalTabItemInfo> it = localTabList.iterator();
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                if (((LocalTabItemInfo) obj).getTabId() == tabId) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        LocalTabItemInfo localTabItemInfo = (LocalTabItemInfo) obj;
        if (localTabItemInfo == null) {
            return;
        }
        // A null file leaves the paths unchanged but still lets the save below run.
        if (file != null) {
            // The copy keeps the downloaded file's name: "/cache/x/abc.0" gives "abc.0"; a path
            // without '/' makes lastIndexOf return -1, so the whole path is used.
            String filePath = file.getAbsolutePath();
            // file name after the last '/'
            String substring = filePath.substring(filePath.lastIndexOf("/") + 1);
            String createFile = FileHelper.INSTANCE.createFile("tab/", substring, false);
            // If the target file can't be created, the method returns early and skips the save as
            // well.
            if (createFile == null) {
                return;
            }
            String newFilePath = FileUtils.INSTANCE.copyFile(filePath, createFile);
            if (isSelectedIcon) {
                localTabItemInfo.setIconPathSelected(newFilePath);
            } else {
                localTabItemInfo.setIconPathUnSelected(newFilePath);
            }
        }
        if (isSave) {
            LogUtil.Companion companion = LogUtil.companion;
            String str = TAG;
            companion.i(str, "-----------saveTabList");
            StorageManager.Companion.getInstance().put("key_tab_data", localTabList);
        }
    }

    // True only when every tab has both icon paths set and both files exist.
    public final boolean hasMissingIcons(ArrayList<LocalTabItemInfo> localTabList) {
        for (LocalTabItemInfo localTabItemInfo : localTabList) {
            String selectedIcon = localTabItemInfo.getIconPathSelected();
            if (selectedIcon == null || selectedIcon.length() == 0) {
                return false;
            }
            String unSelectedIcon = localTabItemInfo.getIconPathUnSelected();
            if (unSelectedIcon == null || unSelectedIcon.length() == 0) {
                return false;
            }
            if (!new File(localTabItemInfo.getIconPathSelected()).exists() || !new File(localTabItemInfo.getIconPathUnSelected()).exists()) {
                return false;
            }
        }
        // An empty list skips the loop and yields true.
        return true;
    }


    public final void setTeacher(boolean isTeacher) {
        // Stored under its own key; nothing in this class reads it back.
        StorageManager.Companion.getInstance().put("key_is_teacher", isTeacher);
    }
}
