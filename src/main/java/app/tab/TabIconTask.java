/*
 * Downloads both icons of every tab with Glide, blocking on each one, and passes each file to
 * TabManager.updateTabIcon, which copies it and sets the path on the shared list item in place.
 * Only the last tab's unselected-icon call asks for a save, so the list is written to storage
 * once, at the end.
 */
package app.tab;

import com.jalroria.app.common.LocalTabItemInfo;

import com.bumptech.glide.Glide;

import app.config2.EnvConfig;
import app.scheduler.Task;
import app.common.util.AppContextHolder.AppContext;

import java.io.File;
import java.util.ArrayList;

public final class TabIconTask extends Task {

    public final ArrayList<LocalTabItemInfo> tabList;

    public TabIconTask(ArrayList<LocalTabItemInfo> tabList) {
        this.tabList = tabList;
    }

    @Override
    public void execute() {
        try {
            int size = tabList.size();
            if (size > 0) {
                int i = 0;
                while (true) {
                    int i2 = i + 1;
                    Object obj = tabList.get(i);
                    LocalTabItemInfo it = (LocalTabItemInfo) obj;
                    String iconUrl = EnvConfig.INSTANCE.toStaticUrl(it.getIconUrlSelected());
                    // Integer.MIN_VALUE for width and height is Glide's original-size value; get()
                    // blocks this thread until the file is on disk or the load fails.
                    File file = Glide.with(AppContext.getContext()).download(iconUrl)
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    TabManager.instance.updateTabIcon(tabList, it.getTabId(), file, true, false);
                    String iconUrlUnSelected = EnvConfig.INSTANCE.toStaticUrl(it.getIconUrlUnSelected());
                    File file2 = Glide.with(AppContext.getContext()).download(iconUrlUnSelected)
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    // isSave is true only for the last tab: with three tabs only i == 2 saves, and
                    // an empty list skips the loop and saves nothing.
                    TabManager.instance.updateTabIcon(tabList, it.getTabId(), file2, false, i == tabList.size() - 1);
                    if (i2 >= size) {
                        return;
                    }
                    i = i2;
                }
            }
        } catch (Throwable throwable) {
            // Any failure stops the remaining tabs and leaves earlier paths set in memory but
            // unsaved; it is rethrown unchecked.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from Future.get() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
