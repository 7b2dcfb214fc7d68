/*
 * Builds the main screen around a bottom navigation bar whose tabs come from TabManager's tab
 * data, and keeps a coloured strip in the status bar area matched to the selected tab. onCreate
 * sizes that strip, registers a local logout receiver, builds the tabs and the navigation graph,
 * watches whether the user must set a password, checks for a forced update and routes any
 * "scheme_uri" extra. currentTabId is the shared state. buildTabItems sets it to the first tab,
 * the selection listener updates it, and onRestart reads it to tell the visible tab's page that it
 * is active again. onNewIntent reuses the same path: it picks a tab by page name, then routes the
 * URI.
 */
package com.jalroria.app.jigou.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import com.jalroria.app.common.LocalTabItemInfo;
import com.jalroria.app.common.TabData;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.account.bean.AppVersion;
import com.jalroria.app.jigou.account.bean.NeedSetPasswordResponse;
import com.jalroria.app.jigou.ui.classroom.ClassroomFragment;
import com.jalroria.app.jigou.ui.education.EducationTrainWebViewContainerFragment;
import com.jalroria.app.jigou.ui.partner.PartnerWebViewContainerFragment;
import com.jalroria.app.jigou.ui.profile.ProfileHostFragment;
import com.jalroria.app.jigou.ui.student.StudentWebViewContainerFragment;
import com.jalroria.app.jigou.ui.tiku.TikuWebViewContainerFragment;
import com.jalroria.app.jigou.ui.timetable.TimetableWebViewContainerFragment;
import com.jalroria.app.jigou.ui.workbench.WorkbenchFragment;
import com.jalroria.lib.biz.app.framework.BaseActivity;
import com.jalroria.lib.biz.network.ApiException;
import com.jalroria.lib.biz.network.DefaultCallback;
import com.jalroria.lib.storage.kv.StorageManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import app.tab.TabManager;
import app.network.error.ApiErrorObserver;
import app.account.api.AccountViewModel;
import app.account.api.VersionApi;
import app.nav.NavItem;
import app.nav.NavItemSelectedListener;
import app.nav.NavigationHelper;
import app.nav.UpgradeDialog;
import app.storage.LogUtil;
import app.router2.UriRouter;
import app.common.util.DisplayUtils;
import app.retrofit.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class HomeActivity extends BaseActivity {
    private AccountViewModel viewModel;

    private BottomNavigationView navView;

    private HomeReceiver homeReceiver;
    /**
     * The default is replaced during onCreate, because buildTabItems sets this to the first menu
     * item's id. The selection listener, the partner broadcast check and onRestart all read it.
     */
    private int currentTabId = R.id.navigation_classroom;

    /**
     * Keyed by the configuration's tab id (1 to 8), not by the menu item id. The value is the
     * fragment class name. Only buildTabItems writes to it.
     */
    private final HashMap<Integer, String> fragmentClassNames = new HashMap<>();

    /**
     * The classroom tab gets the color00A58A strip and every other tab gets white. Selecting
     * workbench also sends action_workbench_tab_show, so that tab can react each time it is shown.
     */
    public final void updateStatusBarForItem(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.navigation_classroom) {
            setStatusBarColor(R.color.color00A58A);
        } else {
            setStatusBarColor(R.color.white);
        }
        if (itemId == R.id.navigation_workbench) {
            notifyWorkbenchTabShow();
        }
    }

    public final int getCurrentTabId() {
        return currentTabId;
    }

    public final void setCurrentTabId(int tabId) {
        this.currentTabId = tabId;
    }

    /**
     * The version request is asynchronous, so the dialog is built later from the callback with the
     * activity as its context. onError is empty, so a failed check shows nothing.
     */
    public final void checkForceUpdate() {
        ServiceFactory.INSTANCE.getService(VersionApi.class).getVersion()
                .enqueue(new DefaultCallback<AppVersion>() {
                    @Override
                    public void onData(AppVersion appVersion) {
                        if (appVersion == null) return;
                        // Boolean.TRUE.equals treats a null force flag as false, which sends a
                        // version with no flag into the optional-update branch.
                        if (Boolean.TRUE.equals(appVersion.getForceUpdate())) {
                            new UpgradeDialog(HomeActivity.this, appVersion).show();
                        } else {
                            // A forced update is prompted on every check. An optional one is
                            // prompted only while UpgradeDialog.Companion reports no earlier
                            // showing.
                            if (UpgradeDialog.Companion.getShowCount() < 1) {
                                new UpgradeDialog(HomeActivity.this, appVersion).show();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }


    /**
     * Called with the launch intent from onCreate and with each later intent from onNewIntent, so
     * both paths can open a routed page. An intent without the extra does nothing.
     */
    public final void handleSchemeUri(Intent intent) {
        String schemeUri = intent.getStringExtra("scheme_uri");
        if (schemeUri == null) return;
        UriRouter.INSTANCE.openUri(HomeActivity.this, schemeUri);
    }

    /**
     * The empty menu must be inflated before buildTabItems adds items to navView's menu and reads
     * item 0. A null tint list keeps the icons' own colours, so file-based selector icons are
     * shown as drawn.
     */
    public final void initBottomNav() {
        navView.inflateMenu(R.menu.bottom_nav_menu_empty);
        navView.setItemIconTintList(null);
        navView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        NavController navController = Navigation.findNavController(HomeActivity.this, R.id.nav_host_fragment);
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Fails at startup with a NullPointerException if the layout has no fragment at
        // nav_host_fragment.
        Objects.requireNonNull(navHostFragment);
        List<NavItem> navItems = buildTabItems(navController, navHostFragment);
        NavigationHelper.setupWithNavController(
                navView,
                navHostFragment.getChildFragmentManager(),
                R.id.nav_host_fragment,
                navController,
                navItems, new NavItemSelectedListener() {
                    @Override
                    public void onItemSelected(MenuItem item) {
                        LogUtil.Companion.d("TAG", "onTabChange: ");
                        int itemId = item.getItemId();
                        updateStatusBarForItem(item);
                        // Captured before setCurrentTabId overwrites the id. For example,
                        // classroom to partner sends the partner resume broadcast, but partner to
                        // partner does not.
                        boolean wasPartner = getCurrentTabId() == R.id.navigation_partner;
                        setCurrentTabId(itemId);
                        if (!wasPartner && getCurrentTabId() == R.id.navigation_partner) {
                            Intent intent = new Intent("action_on_partner_page_resume");
                            LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(intent);
                        }
                    }
                });
        // By now buildTabItems has set currentTabId to the first menu item, so the initial strip
        // colour follows the first configured tab.
        if (currentTabId == R.id.navigation_classroom) {
            setStatusBarColor(R.color.color00A58A);
        } else {
            setStatusBarColor(R.color.white);
        }
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through ContextCompat. The
     * strip view is looked up again on each call.
     */
    public final void setStatusBarColor(int bgColorRes) {
        FrameLayout statusBar = findViewById(R.id.status_bar);
        statusBar.setBackgroundColor(ContextCompat.getColor(HomeActivity.this, bgColorRes));

    }


    /**
     * Sets the strip's height to the system status bar height reported by DisplayUtils, so the
     * strip fills that band.
     */
    public final void adjustStatusBarHeight() {
        FrameLayout statusBar = findViewById(R.id.status_bar);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        int statusBarHeight = DisplayUtils.INSTANCE.getStatusBarHeight(this);
        params.height = statusBarHeight;
        statusBar.setLayoutParams(params);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process get
     * it.
     */
    public final void notifyWorkbenchTabShow() {
        Intent intent = new Intent("action_workbench_tab_show");
        LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call. navView must be assigned before
        // initBottomNav, which uses it through buildTabItems.
        setContentView(R.layout.activity_main);
        adjustStatusBarHeight();
        navView = findViewById(R.id.nav_view);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_logout");
        homeReceiver = new HomeReceiver();
        // Paired with the unregister call in onDestroy, so the receiver lives only as long as this
        // activity.
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(homeReceiver, intentFilter);
        initBottomNav();
        // Scoped to this activity, and observed with the activity as lifecycle owner, so results
        // stop arriving once it is destroyed.
        viewModel = new ViewModelProvider(HomeActivity.this).get(AccountViewModel.class);
        viewModel.needSetPassword().observe(HomeActivity.this, new ApiErrorObserver<NeedSetPasswordResponse>() {
            @Override
            public void onOtherError(int code, String msg) {

            }

            @Override
            public void onData(NeedSetPasswordResponse data) {
                // A null response does nothing. A true flag opens the set-password page through
                // the same router used for scheme URIs.
                if (data == null) return;
                if (Boolean.TRUE.equals(data.getNeedSetPassword())) {
                    UriRouter.INSTANCE.openUri(HomeActivity.this, "example-app://user/setPassword");
                }
            }
        });
        // Runs on every onCreate, including when the activity is recreated, so the version check
        // repeats each time.
        checkForceUpdate();
        handleSchemeUri(getIntent());
    }

    @Override
    public boolean isContentInsetEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(homeReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the name is missing, unknown or has no tab in the menu, getTabIdByPageName returns
        // null and the selected tab stays as it is.
        String pageName = intent.getStringExtra("pageName");
        Integer tabId = getTabIdByPageName(pageName);
        if (tabId != null) {
            navView.setSelectedItemId(tabId);
        }
        handleSchemeUri(intent);
    }

    /**
     * Maps a page name to a menu id. Note that "questionbank" maps to the tiku id. The match
     * counts only if the menu holds that id. For example, "partner" returns null when the
     * configuration had no tab 4. A null or unknown name leaves tabId null, so the loop never
     * matches.
     */
    public final Integer getTabIdByPageName(String pageName) {
        Integer tabId = null;
        if (pageName != null) {
            switch (pageName) {
                case "classroom":
                    tabId = R.id.navigation_classroom;
                    break;
                case "education":
                    tabId = R.id.navigation_education;
                    break;
                case "me":
                    tabId = R.id.navigation_me;
                    break;
                case "partner":
                    tabId = R.id.navigation_partner;
                    break;
                case "student":
                    tabId = R.id.navigation_student;
                    break;
                case "timetable":
                    tabId = R.id.navigation_timetable;
                    break;
                case "questionbank":
                    tabId = R.id.navigation_tiku;
                    break;
                case "workbench":
                    tabId = R.id.navigation_workbench;
                    break;
            }
        }
        // Only return the tab if it is actually present in the bottom menu
        for (int i = 0; i < navView.getMenu().size(); i++) {
            int itemId = navView.getMenu().getItem(i).getItemId();
            if (tabId != null && itemId == tabId) {
                return tabId;
            }
        }
        return null;
    }


    /**
     * Handles only action_logout, which stores 0 under key_institution_id. A null action or any
     * other action is ignored.
     */
    public final class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "action_logout":
                    StorageManager.Companion.getInstance().put("key_institution_id", 0);
                    break;
            }
        }
    }


    /**
     * decodeFile returns null when the file is missing or cannot be decoded, and this method then
     * returns null instead of a drawable.
     */
    public final BitmapDrawable loadTabIcon(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

        if (bitmap != null) {
            return new BitmapDrawable(getResources(), bitmap);
        }

        return null;
    }

    /**
     * StateListDrawable uses the first state that matches, so the selected icon is listed before
     * the unselected one. Either icon may be null if its file fails to decode.
     */
    public final StateListDrawable createTabIconSelector(String imagePathSelected, String imagePathUnSelected) {
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, loadTabIcon(imagePathSelected));
        stateDrawable.addState(new int[]{-android.R.attr.state_selected}, loadTabIcon(imagePathUnSelected));
        return stateDrawable;
    }

    /**
     * When the activity comes back from being stopped, this tells the current tab's web container
     * that it is active again. It does so by calling notifyPageActive on the first child fragment
     * of the matching type. Classroom, me and tiku do nothing, and workbench resends its show
     * broadcast.
     */
    @Override
    public void onRestart() {
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Objects.requireNonNull(navHostFragment);
        switch (this.currentTabId) {
            case R.id.navigation_classroom:
                break;
            case R.id.navigation_education:
                List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    Log.d("TAG", "onRestart: fragment " + fragment);
                    if (fragment instanceof EducationTrainWebViewContainerFragment) {
                        ((EducationTrainWebViewContainerFragment) fragment).notifyPageActive();
                        break;
                    }
                }
                break;
            case R.id.navigation_me:
                break;
            case R.id.navigation_partner:
                List<Fragment> fragmentList = navHostFragment.getChildFragmentManager().getFragments();
                for (Fragment fragment : fragmentList) {
                    Log.d("TAG", "onRestart: fragment " + fragment);
                    if (fragment instanceof PartnerWebViewContainerFragment) {
                        ((PartnerWebViewContainerFragment) fragment).notifyPageActive();
                        break;
                    }
                }
                break;
            case R.id.navigation_student:
                List<Fragment> fragmentList2 = navHostFragment.getChildFragmentManager().getFragments();
                for (Fragment fragment : fragmentList2) {
                    Log.d("TAG", "onRestart: fragment " + fragment);
                    if (fragment instanceof StudentWebViewContainerFragment) {
                        ((StudentWebViewContainerFragment) fragment).notifyPageActive();
                        break;
                    }
                }
                break;
            case R.id.navigation_timetable:
                List<Fragment> fragmentList3 = navHostFragment.getChildFragmentManager().getFragments();
                for (Fragment fragment : fragmentList3) {
                    Log.d("TAG", "onRestart: fragment " + fragment);
                    if (fragment instanceof TimetableWebViewContainerFragment) {
                        ((TimetableWebViewContainerFragment) fragment).notifyPageActive();
                        break;
                    }
                }
                break;
            case R.id.navigation_tiku:
                break;
            case R.id.navigation_workbench:
                notifyWorkbenchTabShow();
                break;
        }

        super.onRestart();
    }



    /**
     * Walks tabList in order. Each known tab id from 1 to 8 adds a menu item with a fixed menu id
     * and an icon: from files when useLocalIcon is set, otherwise a bundled selector. It also
     * appends the fragment class at the same index in fragmentClassnameList. Unknown ids add
     * nothing to either list, so the two lists stay aligned.
     */
    public final List<NavItem> buildTabItems(NavController navController, Fragment navHostFragment) {
        Menu menu = navView.getMenu();
        TabData tabData = TabManager.instance.getTabData();
        boolean useLocalIcon = tabData.getUseLocalIcon();
        ArrayList<LocalTabItemInfo> tabList = tabData.getTabList();
        ArrayList<String> fragmentClassnameList = new ArrayList<>();
        ArrayList<Integer> menuIdList = new ArrayList<>();
        // Example: tab ids 3, 1, 9 give menu items me and classroom, with classes
        // ProfileHostFragment and ClassroomFragment. Id 9 is skipped, and me becomes the start
        // destination.
        for (LocalTabItemInfo itemInfo : tabList) {
            switch (itemInfo.getTabId()) {
                case 1:
                    fragmentClassnameList.add(ClassroomFragment.class.getName());
                    menu.add(Menu.NONE, R.id.navigation_classroom, Menu.NONE, itemInfo.getTabName());
                    if (useLocalIcon) {
                        menu.findItem(R.id.navigation_classroom).setIcon(createTabIconSelector(itemInfo.getIconPathSelected(), itemInfo.getIconPathUnSelected()));
                    } else {
                        menu.findItem(R.id.navigation_classroom).setIcon(R.drawable.selector_home_tab_classroom);
                    }
                    fragmentClassNames.put(itemInfo.getTabId(), ClassroomFragment.class.getName());
                    menuIdList.add(R.id.navigation_classroom);
                    break;
                case 2:
                    fragmentClassnameList.add(EducationTrainWebViewContainerFragment.class.getName());
                    menu.add(Menu.NONE, R.id.navigation_education, Menu.NONE, itemInfo.getTabName());
                    if (useLocalIcon) {
                        menu.findItem(R.id.navigation_education).setIcon(createTabIconSelector(itemInfo.getIconPathSelected(), itemInfo.getIconPathUnSelected()));
                    } else {
                        menu.findItem(R.id.navigation_education).setIcon(R.drawable.selector_home_tab_education);
                    }
                    fragmentClassNames.put(itemInfo.getTabId(), EducationTrainWebViewContainerFragment.class.getName());
                    menuIdList.add(R.id.navigation_education);
                    break;
                case 3:
                    fragmentClassnameList.add(ProfileHostFragment.class.getName());
                    menu.add(Menu.NONE, R.id.navigation_me, Menu.NONE, itemInfo.getTabName());
                    if (useLocalIcon) {
                        menu.findItem(R.id.navigation_me).setIcon(createTabIconSelector(itemInfo.getIconPathSelected(), itemInfo.getIconPathUnSelected()));
                    } else {
                        menu.findItem(R.id.navigation_me).setIcon(R.drawable.selector_home_tab_mine);
                    }
                    fragmentClassNames.put(itemInfo.getTabId(), ProfileHostFragment.class.getName());
                    menuIdList.add(R.id.navigation_me);
                    break;
                case 4:
                    fragmentClassnameList.add(PartnerWebViewContainerFragment.class.getName());
                    menu.add(Menu.NONE, R.id.navigation_partner, Menu.NONE, itemInfo.getTabName());
                    if (useLocalIcon) {
                        menu.findItem(R.id.navigation_partner).setIcon(createTabIconSelector(itemInfo.getIconPathSelected(), itemInfo.getIconPathUnSelected()));
                    } else {
                        menu.findItem(R.id.navigation_partner).setIcon(R.drawable.selector_home_tab_partner);
                    }
                    fragmentClassNames.put(itemInfo.getTabId(), PartnerWebViewContainerFragment.class.getName());
                    menuIdList.add(R.id.navigation_partner);
                    break;
                case 5:
                    fragmentClassnameList.add(StudentWebViewContainerFragment.class.getName());
                    menu.add(Menu.NONE, R.id.navigation_student, Menu.NONE, itemInfo.getTabName());
                    if (useLocalIcon) {
                        menu.findItem(R.id.navigation_student).setIcon(createTabIconSelector(itemInfo.getIconPathSelected(), itemInfo.getIconPathUnSelected()));
                    } else {
                        menu.findItem(R.id.navigation_student).setIcon(R.drawable.selector_home_tab_student);
                    }
                    fragmentClassNames.put(itemInfo.getTabId(), StudentWebViewContainerFragment.class.getName());
                    menuIdList.add(R.id.navigation_student);
                    break;
                case 6:
                    fragmentClassnameList.add(WorkbenchFragment.class.getName());
                    menu.add(Menu.NONE, R.id.navigation_workbench, Menu.NONE, itemInfo.getTabName());
                    if (useLocalIcon) {
                        menu.findItem(R.id.navigation_workbench).setIcon(createTabIconSelector(itemInfo.getIconPathSelected(), itemInfo.getIconPathUnSelected()));
                    } else {
                        menu.findItem(R.id.navigation_workbench).setIcon(R.drawable.selector_home_tab_workbench);
                    }
                    fragmentClassNames.put(itemInfo.getTabId(), WorkbenchFragment.class.getName());
                    menuIdList.add(R.id.navigation_workbench);
                    break;
                case 7:
                    fragmentClassnameList.add(TimetableWebViewContainerFragment.class.getName());
                    menu.add(Menu.NONE, R.id.navigation_timetable, Menu.NONE, itemInfo.getTabName());
                    if (useLocalIcon) {
                        menu.findItem(R.id.navigation_timetable).setIcon(createTabIconSelector(itemInfo.getIconPathSelected(), itemInfo.getIconPathUnSelected()));
                    } else {
                        menu.findItem(R.id.navigation_timetable).setIcon(R.drawable.selector_home_tab_timetable);
                    }
                    fragmentClassNames.put(itemInfo.getTabId(), TimetableWebViewContainerFragment.class.getName());
                    menuIdList.add(R.id.navigation_timetable);
                    break;
                case 8:
                    fragmentClassnameList.add(TikuWebViewContainerFragment.class.getName());
                    menu.add(Menu.NONE, R.id.navigation_tiku, Menu.NONE, itemInfo.getTabName());
                    if (useLocalIcon) {
                        menu.findItem(R.id.navigation_tiku).setIcon(createTabIconSelector(itemInfo.getIconPathSelected(), itemInfo.getIconPathUnSelected()));
                    } else {
                        menu.findItem(R.id.navigation_tiku).setIcon(R.drawable.selector_home_tab_tiku);
                    }
                    fragmentClassNames.put(itemInfo.getTabId(), TikuWebViewContainerFragment.class.getName());
                    menuIdList.add(R.id.navigation_tiku);
                    break;
                default:
                    break;
            }
        }
        // Requires at least one known tab id. With none, getItem(0) throws.
        MenuItem firstMenuItem = menu.getItem(0);
        // The destination ids in this graph must equal the menu ids, for the start destination and
        // the pruning below to line up.
        NavGraph navGraph = navController.getNavInflater().inflate(R.xml.mobile_navigation_all);
        navGraph.setStartDestination(firstMenuItem.getItemId());
        navController.setGraph(navGraph);
        // Drop destinations that have no tab in the menu
        Iterator<NavDestination> iterator = navGraph.iterator();
        while (iterator.hasNext()) {
            NavDestination node = iterator.next();
            int id = node.getId();
            if (!menuIdList.contains(id)) {
                iterator.remove();
            }
        }
        // Shows the first tab and records it as current. initBottomNav then uses it to colour the
        // strip.
        navController.navigate(firstMenuItem.getItemId());
        setCurrentTabId(firstMenuItem.getItemId());
        List<NavItem> result = new ArrayList<>();
        // Pairs menu item i with fragmentClassnameList entry i. This holds because each case
        // appends to the menu and to the list together.
        for (int i = 0, n = menu.size(); i < n; i++) {
            MenuItem menuItem = menu.getItem(i);
            result.add(new NavItem(menuItem.getItemId(), fragmentClassnameList.get(i)));
        }
        return result;
    }
}
