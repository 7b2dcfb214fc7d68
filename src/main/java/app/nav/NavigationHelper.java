package app.nav;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.lifecycle.viewmodel.q_2;
import f.v.j_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * description： 导航帮助工具类
 */
public final class NavigationHelper {

    /**
     * If several items share the id, the last one wins. With no match the name is null, nothing
     * equals it, and null is returned.
     */
    public static final Fragment findFragmentByItemId(int currentItemId, FragmentManager fragmentManager,
                                                      List<NavItem> navItems) {
        NavItem targetItem = null;
        Iterator itemIterator = navItems.iterator();

        while (itemIterator.hasNext()) {
            NavItem navItem = (NavItem) itemIterator.next();
            if (navItem.getItemId() == currentItemId) {
                targetItem = navItem;
            }
        }

        List fragments = fragmentManager.u0();
        Iterator fragmentIterator = fragments.iterator();

        while (fragmentIterator.hasNext()) {
            Fragment currentNav = (Fragment) fragmentIterator.next();
            // Compares the fragment's full runtime class name exactly with the stored className.
            if (Intrinsics.areEqual(currentNav.getClass().getName(), targetItem == null ? null : targetItem.getClassName())) {
                return currentNav;
            }
        }

        return null;
    }

    public static final void setupWithNavController(BottomNavigationView bottomNavigationView,
                                                    FragmentManager fragmentManager, int containerId, NavController navController, List<NavItem> navItems, NavItemSelectedListener
                                                            navItemSelectedListener) {
        bottomNavigationView.setOnNavigationItemSelectedListener((it) -> {
            return handleNavItemSelected(navItemSelectedListener, fragmentManager, navItems,
                    bottomNavigationView, containerId, it);
        });

        // Holding the view weakly keeps the destination callback from keeping it reachable. Once
        // the view is gone, the callback passes itself to navController.v.
        WeakReference viewRef = new WeakReference(bottomNavigationView);

        navController.a(new NavController.b() {
            @Override
            public void a(NavController controller, j_2 destination, Bundle arguments) {
                BottomNavigationView view = (BottomNavigationView) viewRef.get();
                if (view == null) {
                    navController.v((NavController.b) this);
                } else {
                    Menu menu = view.getMenu();
                    int index = 0;

                    // Checks every menu item whose id equals the destination or any ancestor
                    // reached through n().
                    for (int size = menu.size(); index < size; ++index) {
                        MenuItem item = menu.getItem(index);
                        if (NavigationHelper.isDestinationInHierarchy(destination, item.getItemId())) {
                            item.setChecked(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Walks up through n() until l() equals destinationId or n() is null. The result is true only
     * when the node it stops on matches.
     */
    public static final boolean isDestinationInHierarchy(j_2 destination, int destinationId) {
        j_2 current = destination;
        // 沿父节点向上查找
        while (current.l() != destinationId && current.n() != null) {
            current = current.n();
        }

        return current.l() == destinationId;
    }

    /**
     * The listener always runs first. The method returns true once a transaction has been
     * committed through j().
     */
    public static final boolean handleNavItemSelected(NavItemSelectedListener navItemSelectedListener, FragmentManager
            fragmentManager, List navItems, BottomNavigationView bottomNavigationView, int containerId,
                                                      MenuItem item) {
        if (navItemSelectedListener != null) {
            navItemSelectedListener.onItemSelected(item);
        }

        // When M0() is true, the selection is refused and no transaction is started.
        if (fragmentManager.M0()) {
            return false;
        } else {
            Fragment selectedFragment = findFragmentByItemId(item.getItemId(), fragmentManager, navItems);
            q_2 fragmentTransaction = fragmentManager.m();
            fragmentTransaction.o();
            if (selectedFragment != null) {
                fragmentTransaction.z(selectedFragment);
            } else {
                NavItem targetItem = null;
                Iterator itemIterator = navItems.iterator();

                while (itemIterator.hasNext()) {
                    NavItem navItem = (NavItem) itemIterator.next();
                    if (navItem.getItemId() == item.getItemId()) {
                        targetItem = navItem;
                    }
                }

                if (targetItem != null) {
                    String tag = targetItem.getClassName();
                    // 以"."开头的类名补全包名
                    if (tag.charAt(0) == '.') {
                        tag = Intrinsics.stringPlus(bottomNavigationView.getContext().getPackageName(), tag);
                    }

                    // The expanded name serves both as the class to instantiate and as the
                    // fragment tag.
                    selectedFragment = fragmentManager.s0().a(bottomNavigationView.getContext().getClassLoader(), tag);
                    fragmentTransaction.c(containerId, selectedFragment, tag);
                }
            }

            Iterable fragments = fragmentManager.u0();
            List otherFragments = new ArrayList();
            Iterator fragmentIterator = fragments.iterator();

            while (fragmentIterator.hasNext()) {
                Object next = fragmentIterator.next();
                Fragment fragment = (Fragment) next;
                // If no fragment was found or created, selectedFragment is null and every fragment
                // is passed to q.
                if (!Intrinsics.areEqual(selectedFragment, fragment)) {
                    otherFragments.add(next);
                }
            }

            Iterator hideIterator = otherFragments.iterator();

            while (hideIterator.hasNext()) {
                fragmentTransaction.q((Fragment) hideIterator.next());
            }

            fragmentTransaction.j();
            return true;
        }
    }

}
