/*
 * Holds one playlist entry: a title, a URL to play and a lock flag. BYListMediaPlayer reads the
 * URL and title when setting up playback, and skips locked entries when advancing automatically.
 */
package com.jalroria.lib.biz.mediaplayer;

public class BYMediaFile{

    public String title;
    public String staticUrl;
    public boolean isLock;

    /**
     * Leaves the URL null and the entry unlocked.
     */
    public BYMediaFile(String title) {
        this(title,null,false);
    }

    public BYMediaFile(String title, String staticUrl,boolean isLock) {
        this.title = title;
        this.staticUrl = staticUrl;
        this.isLock=isLock;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
