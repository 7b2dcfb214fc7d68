/*
 * Stores and reads string values encrypted with CryptoUtil's default key, in two places: named
 * preference stores reached through a Context, and a system-level config source read by name as a
 * JSON object keyed by preKey. Every method first rejects a blank name or key, and the Context
 * methods also reject a null Context. Any thrown error makes the readers return null and the
 * writers return silently. The two system-config methods lock on the class, so one read cannot run
 * in the middle of the writer's read-then-modify sequence.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import sdk.security.storage.ExternalStorage;
import sdk.security.storage.PreferenceStore;
import sdk.security.storage.SystemConfigReader;
import sdk.security.util.StringChecks;
import sdk.security.util.crypto.CryptoUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * @Description : 系统级别的配置存储
 */
public class a {

    /**
     * Encrypts preValue and writes it under preKey into the preference store named preName; any
     * failure is swallowed, so the caller gets no sign of success or failure.
     */
    public static void a(Context context, String preName, String preKey, String preValue) {

        if (StringChecks.isBlank(preName) || StringChecks.isBlank(preKey)) {
            return;
        }

        if (context == null) {
            return;
        }

        try {

            // Only ciphertext reaches the store, so the reader below must decrypt with the same
            // default key.
            String encryptedPreValue = CryptoUtil.encrypt(CryptoUtil.defaultKey(), preValue);

            Map<String, String> map = new HashMap<String, String>();
            map.put(preKey, encryptedPreValue);
            PreferenceStore.putAll(context, preName, map);
        } catch (Throwable e) {

        }

    }

    /**
     * Returns the decrypted value stored under preKey, or null for blank arguments, a null
     * Context, a missing or blank stored value, or any decryption error.
     */
    public static String a(Context context, String preName, String preKey) {

        if (StringChecks.isBlank(preName) || StringChecks.isBlank(preKey)) {
            return null;
        }

        if (context == null) {
            return null;
        }

        try {
            // The default of "" makes a missing key fall into the blank check below and return
            // null instead of being decrypted.
            String encryptedPreValue = PreferenceStore.getString(context, preName, preKey, "");

            if (StringChecks.isBlank(encryptedPreValue)) {
                return null;
            }

            return CryptoUtil.decrypt(CryptoUtil.defaultKey(), encryptedPreValue);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Reads the config text named preName, parses it as a JSON object and decrypts the value under
     * preKey, returning null at any step that fails.
     */
    public static String a(String preName, String preKey) {

        if (StringChecks.isBlank(preName) || StringChecks.isBlank(preKey)) {
            return null;
        }

        synchronized (a.class) {
            try {
                String valueStr = SystemConfigReader.read(preName);

                if (StringChecks.isBlank(valueStr)) {
                    return null;
                }

                // Text that is not valid JSON throws here and is turned into null by the catch.
                JSONObject valueObj = new JSONObject(valueStr);

                // org.json's getString throws when the key is absent, so a missing key also ends
                // as null.
                String valueStr2Decrypt = valueObj.getString(preKey);

                if (StringChecks.isBlank(valueStr2Decrypt)) {
                    return null;
                }

                return CryptoUtil.decrypt(CryptoUtil.defaultKey(), valueStr2Decrypt);
            } catch (Throwable t) {
                return null;
            }
        }

    }

    /**
     * @param preName
     * @param preKey
     * @param preValue
     */
    public static void a(String preName, String preKey, String preValue) {

        if (StringChecks.isBlank(preName) || StringChecks.isBlank(preKey)) {
            return;
        }

        synchronized (a.class) {
            try {
                String valueStr = SystemConfigReader.read(preName);

                JSONObject valueObj;

                // Blank stored text and unparsable stored text both lead to an empty object, so
                // any other keys held in a malformed config are dropped.
                if (StringChecks.isNotBlank(valueStr)) {
                    try {
                        valueObj = new JSONObject(valueStr);
                    } catch (Exception e) {
                        // 已存的值不是合法json时使用空对象
                        valueObj = new JSONObject();
                    }
                } else {
                    valueObj = new JSONObject();
                }

                // Uses the same default key the reader decrypts with; put replaces any earlier
                // value for preKey.
                String value2Encrypt = CryptoUtil.encrypt(CryptoUtil.defaultKey(), preValue);
                valueObj.put(preKey, value2Encrypt);

                valueObj.toString();

                try {
                    System.clearProperty(preName);
                } catch (Throwable t) {

                }

                if (ExternalStorage.isAvailable()) {
                    // 删除外部存储中的旧配置文件
                    String fixedPath = ".SystemConfig" + File.separator + preName;
                    try {
                        if (ExternalStorage.isAvailable()) {
                            File valueFile = new File(Environment.getExternalStorageDirectory(), fixedPath);
                            if (valueFile.exists() && valueFile.isFile()) {
                                valueFile.delete();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            } catch (Throwable t) {
            }
        }

    }
}
