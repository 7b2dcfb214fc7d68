/*
 * Immutable pair of a name string resource id and an icon drawable resource id, compared and
 * hashed by both ids.
 */
package app.share2;

public final class PanelItem {
    public final int nameResId;
    public final int iconResId;

    public PanelItem(int nameResId, int iconResId) {
        this.nameResId = nameResId;
        this.iconResId = iconResId;
    }

    public final int getIconResId() {
        return iconResId;
    }

    public final int getNameResId() {
        return nameResId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o instanceof PanelItem) {
                PanelItem other = (PanelItem) o;
                if ((this.nameResId == other.nameResId) && (this.iconResId == other.iconResId)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Worked example: nameResId 2 and iconResId 5 give 2*31+5 = 67. With real resource ids the
        // product can overflow and wrap, but equal items still hash alike.
        return this.nameResId * 31 + this.iconResId;
    }

    @Override
    public String toString() {
        return "PanelItem(nameResId=" + this.nameResId + ", iconResId=" + this.iconResId + ")";
    }
}
