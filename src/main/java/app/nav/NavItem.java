/*
 * Immutable value that pairs a bottom-navigation menu item id with the fragment class name that
 * NavigationHelper matches and instantiates for it. Equality covers both fields.
 */
package app.nav;

import kotlin.jvm.internal.Intrinsics;

public final class NavItem {
    public final int itemId;
    /**
     * May start with '.', in which case NavigationHelper prefixes the app package name before
     * instantiating the class.
     */
    public final String className;

    public NavItem(int itemId, String className) {
        this.itemId = itemId;
        this.className = className;
    }

    public final int getItemId() {
        return this.itemId;
    }

    public final String getClassName() {
        return this.className;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NavItem)) {
            return false;
        } else {
            NavItem item = (NavItem) other;
            if (this.itemId != item.itemId) {
                return false;
            } else {
                return Intrinsics.areEqual(this.className, item.className);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines both fields as itemId*31 plus the name's hash, so id 2 with hash h gives 62+h.
        // className must be non-null here.
        return this.itemId * 31 + this.className.hashCode();
    }

    @Override
    public String toString() {
        return "NavigationItem(itemId=" + this.itemId + ", className=" + this.className + ')';
    }
}
