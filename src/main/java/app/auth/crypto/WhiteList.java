/*
 * Keeps a process-wide set of request paths, loaded from key-value storage when the class
 * initializes and then extended in memory with three payment paths. addUrl and removeUrl change
 * the set and then write all of it back under the same key. containsUrl only looks in the
 * in-memory set.
 */
package app.auth.crypto;

import com.jalroria.lib.storage.kv.StorageManager;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class WhiteList {
    /**
     * Declared before the static block, so INSTANCE exists when the block calls loadWhiteList.
     */
    public static final WhiteList INSTANCE = new WhiteList();
    public static Set<String> whiteList;

    static {
        Set<String> loadWhiteList = INSTANCE.loadWhiteList();
        whiteList = loadWhiteList;

        // These three paths reach storage only once a later addUrl or removeUrl saves the set.
        loadWhiteList.add("/payment/getPayParam");
        whiteList.add("/payment/queryPayResult");
        whiteList.add("/payment/appleInAppPayResult");
    }

    public final Set<String> loadWhiteList() {
        return StorageManager.Companion.getInstance().get("key_network_encrypt_white_list", new LinkedHashSet());
    }

    public final void saveWhiteList() {
        StorageManager.Companion.getInstance().put("key_network_encrypt_white_list", whiteList);
    }

    public final void addUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        whiteList.add(url);
        saveWhiteList();
    }

    public final void removeUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        whiteList.remove(url);
        saveWhiteList();
    }

    public final boolean containsUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return whiteList.contains(url);
    }
}
