/*
 * Callback receiving the former position of an item just removed from a list.
 */
package app.homework.voice;

public interface OnItemDeleteListener {
    void onItemDeleted(int index);
}
