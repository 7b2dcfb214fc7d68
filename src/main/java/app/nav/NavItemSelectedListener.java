/*
 * Callback that NavigationHelper invokes with the tapped menu item before it switches fragments.
 */
package app.nav;

import android.view.MenuItem;

/**
 * description： 导航条ITEM点击回调
 */
public interface NavItemSelectedListener {
    void onItemSelected(MenuItem item);
}
