/*
 * Supplies the workbench's ViewPager2 pages, one per tab id in tabList. Ids 1, 2 and 3 show lists
 * taken from the shared class-section data, id 4 shows the homework page, and any other id gets an
 * empty Fragment. Each created page is remembered by tab id so later data can be pushed into it.
 * updateData replaces the shared data and refreshes every remembered page, while
 * setCurrentPosition passes a selection to the homework page. Pages not yet created read the
 * current data and selection when they are built, so earlier updates still reach them.
 */
package app.workbench.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.jalroria.app.jigou.bean.home.workbench.TabWorkbenchClassSectionData;

import app.workbench.tab.TabWorkbenchFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class WorkbenchPagerAdapter extends FragmentStateAdapter {

    /**
     * Tab ids in page order; a page position indexes this list and the id picks the kind of page.
     */
    public final List<Integer> tabList;
    public TabWorkbenchClassSectionData classSectionData;
    /**
     * Keyed by tab id and holding the latest fragment created for it; a recreated page replaces
     * the entry.
     */
    public final HashMap<Integer, Fragment> fragmentCache;
    /**
     * Selection handed to the homework page, starting at -1; it is unrelated to the page-position
     * argument of createFragment.
     */
    public int position;
    public boolean assistantMode;
    public int updateCount;
    /** The workbench's handler of the upload buttons, handed to the class-section tabs. */
    public Function3<? super View, ? super Integer, ? super Integer, Unit> uploadHandler;

    public final void updateData(TabWorkbenchClassSectionData data) {
        this.updateCount += 1;
        this.classSectionData = data;
        // Only ids in tabList are refreshed, and refreshFragment skips tabs whose pages have not
        // been created yet.
        Iterator<Integer> iterator = this.tabList.iterator();

        while (iterator.hasNext()) {
            Integer tabId = (Integer) iterator.next();
            this.refreshFragment(tabId.intValue());
        }

    }


    public final void setCurrentPosition(int position) {
        this.position = position;
        // A created homework page is reloaded right away; otherwise the stored value reaches it
        // through createFragment.
        Fragment fragment = (Fragment) this.fragmentCache.get(4);
        if (fragment != null) {
            TabWorkbenchFragment homeworkFragment = (TabWorkbenchFragment) fragment;
            homeworkFragment.reloadWithSelectType(this.position);
        }
    }

    @Override
    public Fragment createFragment(int position) {

        final Fragment fragment;
        // classSectionData must be non-null here for tab ids 1 to 3, since their lists are read
        // from it directly.
        switch (((Number) this.tabList.get(position)).intValue()) {
            case 1:
                // Only the roll-call page receives the upload handler, and only at creation, so a
                // handler set later through clearHandler reaches only pages created after that
                // call.
                fragment = TabWorkbenchFragment.Companion.newClassSectionInstance((Integer) this.tabList.get(position),
                    this.assistantMode, this.classSectionData.getClassSectionRollCallList());
                ((TabWorkbenchFragment) fragment).setUploadHandler(this.uploadHandler);
                this.fragmentCache
                    .put(1, fragment);
                return fragment;

            case 2:
                fragment = TabWorkbenchFragment.Companion.newClassSectionInstance((Integer) this.tabList.get(position),
                    this.assistantMode, this.classSectionData.getClassSectionList());
                this.fragmentCache
                    .put(2, fragment);
                return fragment;

            case 3:
                fragment = TabWorkbenchFragment.Companion.newCommentInstance((Integer) this.tabList.get(position),
                    this.assistantMode, this.classSectionData.getClassSectionCommentList());
                this.fragmentCache
                    .put(3, fragment);
                return fragment;
            case 4:
                fragment = TabWorkbenchFragment.Companion.newHomeworkInstance((Integer) this.tabList.get(position), this.position, this.assistantMode);
                this.fragmentCache
                    .put(4, fragment);
                return (Fragment) fragment;
            default:
                // Unknown tab ids get a blank page that is not cached, so updates never reach it.
                fragment = new Fragment();
                return fragment;
        }
    }

    /**
     * 获取当前的Tab数量
     */
    @Override
    public int getItemCount() {
        return this.tabList.size();
    }

    public final void refreshFragment(int tabType) {
        ArrayList data;
        Fragment fragment = (Fragment) this.fragmentCache.get(tabType);
        // Tab 4 falls to the default branch and is passed a new empty list.
        if (fragment != null && fragment instanceof TabWorkbenchFragment) {
            switch (tabType) {
                case 1:
                    data = this.classSectionData.getClassSectionRollCallList();
                    break;
                case 2:
                    data = this.classSectionData.getClassSectionList();
                    break;
                case 3:
                    data = this.classSectionData.getClassSectionCommentList();
                    break;
                default:
                    data = new ArrayList();
            }

            ((TabWorkbenchFragment) fragment).updateTabData(data);
        }
    }

    /**
     * Replaces the stored handler; pages already created keep the one they were given.
     */
    public final void clearHandler(
        Function3<? super View, ? super Integer, ? super Integer, Unit> handler) {
        this.uploadHandler = handler;
    }

    public WorkbenchPagerAdapter(Fragment fragment, TabWorkbenchClassSectionData data,
        boolean isAssistant, List<Integer> tabList) {
        super(fragment);
        this.classSectionData = data;
        this.assistantMode = isAssistant;
        this.tabList = tabList;
        this.fragmentCache = new HashMap();
        this.position = -1;
    }
}
