/*
 * Declares show(), which Dialog subclasses already inherit.
 */
package app.dialog2;

public interface DialogShowable {
    public void show();
}
