/*
 * Connects a BottomNavigationView to fragments kept in one container. Selecting an item shows the
 * fragment registered for it in the NavItem list, creating and adding it on first use, and hides
 * every other fragment in the FragmentManager. Fragments are matched to items by class name, and
 * no back-stack entries are made. A NavController destination listener keeps the matching menu
 * item checked by walking up the destination's parents.
 */
package app.nav;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;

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
     * Scans all NavItems without stopping, so when ids repeat the last match wins. It then returns
     * the first attached fragment whose class name equals that item's className. If no item has
     * the id, the comparison is against null, which no class name equals, so the result is null.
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

        List fragments = fragmentManager.getFragments();
        Iterator fragmentIterator = fragments.iterator();

        while (fragmentIterator.hasNext()) {
            Fragment currentNav = (Fragment) fragmentIterator.next();
            if (Intrinsics.areEqual(currentNav.getClass().getName(), targetItem == null ? null : targetItem.getClassName())) {
                return currentNav;
            }
        }

        return null;
    }

    /**
     * Both listeners capture the arguments. navItems is read again on each selection, so later
     * changes to that list take effect, and containerId is where fragments are added on first use.
     */
    public static final void setupWithNavController(BottomNavigationView bottomNavigationView,
                                                    FragmentManager fragmentManager, int containerId, NavController navController, List<NavItem> navItems, NavItemSelectedListener
                                                            navItemSelectedListener) {
        // The lambda's boolean tells the view whether to show the tapped item as selected: false
        // while state is saved, true otherwise.
        bottomNavigationView.setOnNavigationItemSelectedListener((it) -> {
            return handleNavItemSelected(navItemSelectedListener, fragmentManager, navItems,
                    bottomNavigationView, containerId, it);
        });

        // Holding the view weakly keeps the destination callback from keeping it reachable. Once
        // the view is gone, the callback passes itself to removeOnDestinationChangedListener.
        WeakReference viewRef = new WeakReference(bottomNavigationView);

        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
                BottomNavigationView view = (BottomNavigationView) viewRef.get();
                if (view == null) {
                    navController.removeOnDestinationChangedListener((NavController.OnDestinationChangedListener) this);
                } else {
                    Menu menu = view.getMenu();
                    int index = 0;

                    // Checks every menu item whose id equals the destination or any ancestor
                    // reached through getParent().
                    for (int size = menu.size(); index < size; ++index) {
                        MenuItem item = menu.getItem(index);
                        if (NavigationHelper.isDestinationInHierarchy(destination, item.getItemId())) {
                            // Items are only ever checked here, never unchecked.
                            item.setChecked(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Walks up through getParent() until getId() equals destinationId or getParent() is null. The result is true only
     * when the node it stops on matches.
     */
    public static final boolean isDestinationInHierarchy(NavDestination destination, int destinationId) {
        NavDestination current = destination;
        // 沿父节点向上查找
        while (current.getId() != destinationId && current.getParent() != null) {
            current = current.getParent();
        }

        // For example, take destination 7 under graph 3 under root 1. Id 3 stops the walk at 3 and
        // yields true; id 9 climbs to root 1, whose id differs, and yields false.
        return current.getId() == destinationId;
    }

    /**
     * The listener always runs first. The method returns true once a transaction has been
     * committed.
     */
    public static final boolean handleNavItemSelected(NavItemSelectedListener navItemSelectedListener, FragmentManager
            fragmentManager, List navItems, BottomNavigationView bottomNavigationView, int containerId,
                                                      MenuItem item) {
        // A null listener is simply skipped.
        if (navItemSelectedListener != null) {
            navItemSelectedListener.onItemSelected(item);
        }

        // When the state is saved, the selection is refused and no transaction is started.
        if (fragmentManager.isStateSaved()) {
            return false;
        } else {
            // An attached fragment that matches is reused, so a revisited tab keeps its existing
            // instance instead of being recreated.
            Fragment selectedFragment = findFragmentByItemId(item.getItemId(), fragmentManager, navItems);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Tab switches never record a back-stack entry, so Back does not step through earlier
            // tabs.
            fragmentTransaction.disallowAddToBackStack();
            if (selectedFragment != null) {
                fragmentTransaction.show(selectedFragment);
            } else {
                // Uses the same last-match-wins lookup as findFragmentByItemId. If the id has no
                // NavItem, nothing is added.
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
                        // For example, package com.example and ".home.HomeFragment" become
                        // "com.example.home.HomeFragment", which serves as both the class name and
                        // the tag.
                        tag = Intrinsics.stringPlus(bottomNavigationView.getContext().getPackageName(), tag);
                    }

                    // The class is loaded through the view context's class loader and added to the
                    // container under its class name as tag.
                    selectedFragment = fragmentManager.getFragmentFactory().instantiate(bottomNavigationView.getContext().getClassLoader(), tag);
                    fragmentTransaction.add(containerId, selectedFragment, tag);
                }
            }

            // getFragments() does not yet include a fragment added in this uncommitted
            // transaction, so a newly created fragment is not hidden by this loop.
            Iterable fragments = fragmentManager.getFragments();
            List otherFragments = new ArrayList();
            Iterator fragmentIterator = fragments.iterator();

            while (fragmentIterator.hasNext()) {
                Object next = fragmentIterator.next();
                Fragment fragment = (Fragment) next;
                // If no fragment was found or created, selectedFragment is null and every fragment
                // is hidden.
                if (!Intrinsics.areEqual(selectedFragment, fragment)) {
                    otherFragments.add(next);
                }
            }

            Iterator hideIterator = otherFragments.iterator();

            while (hideIterator.hasNext()) {
                fragmentTransaction.hide((Fragment) hideIterator.next());
            }

            // The isStateSaved check above keeps this commit from running after state is saved,
            // where FragmentManager would reject it.
            fragmentTransaction.commit();
            return true;
        }
    }

}
