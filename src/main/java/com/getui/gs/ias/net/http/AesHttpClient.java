/*
 * Sends requests whose bodies are gzip-compressed and then AES-encrypted with a key derived from
 * CoreConfig.sid and CoreConfig.secret, and decodes replies the same way in reverse. request hands
 * https servers to NetUtil. Otherwise it calls exchangeKey when CoreConfig.expireTime has passed,
 * then calls post. post retries itself once after a 401 by exchanging the key, and after an
 * IOException by switching server through ServerManager. exchangeKey fetches a new sid, secret,
 * etype and expiry, and stores them in CoreConfig and KeyStore; later requests then read them from
 * there.
 */
package com.getui.gs.ias.net.http;

import com.getui.gs.ias.net.request.KeyRequest;
import com.getui.gs.ias.net.response.KeyResponse;
import com.getui.gs.ias.data.local.store.KeyStore;
import com.getui.gs.ias.core.CoreConfig;
import com.getui.gs.ias.util.LogUtil;
import com.getui.gs.ias.util.NetUtil;
import com.getui.gtc.server.ServerManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Key;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class AesHttpClient {

  /**
   * Set only while a 401-triggered exchange and retry is running. If the retried post also gets
   * 401, it returns null instead of recursing again.
   */
  public static boolean keyExchanged;

  /**
   * The sid and etype headers are read from CoreConfig on each call, so they carry the values of
   * the latest key exchange.
   */
  public static HttpURLConnection openConnection(String url, String method) throws IOException {
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    conn.setConnectTimeout(10000);
    conn.setReadTimeout(10000);

    conn.setDoInput(true);
    conn.setDoOutput(true);
    conn.setRequestMethod(method);
    conn.setUseCaches(false);
    conn.setInstanceFollowRedirects(true);
    conn.setRequestProperty("Content-Type", "application/octet-stream");

    conn.setRequestProperty("sid", CoreConfig.sid);
    conn.setRequestProperty("etype", CoreConfig.etype);
    return conn;
  }

  /**
   * Copies the stream in 1024-byte chunks until read returns -1 and closes it in every case.
   * Returns null if any read fails.
   */
  public static byte[] readAll(InputStream is) {
    ByteArrayOutputStream bo = null;
    try {
      bo = new ByteArrayOutputStream();
      byte[] buff = new byte[1024];
      int len;
      while ((len = is.read(buff)) != -1) {
        bo.write(buff, 0, len);
      }
      return bo.toByteArray();
    } catch (Throwable e) {
      LogUtil.logThrowable(e);
    } finally {
      try {
        if (is != null)
          is.close();
        if (bo != null)
          bo.close();
      } catch (Throwable e) {
        LogUtil.logThrowable(e);
      }
    }
    return null;
  }

  /**
   * Shares the class lock with exchangeKey, so a key refresh and the request that triggered it
   * finish before another request starts. The body uses the platform default charset.
   */
  public static synchronized byte[] request(String urlformat, String key, String contentValues) {
    if (ServerManager.getServer(key).toLowerCase().startsWith("https")) {
      return NetUtil.request(urlformat, key, contentValues.getBytes(), null);
    }

    // expireTime is compared with epoch milliseconds, so it holds an absolute time, not a
    // duration.
    if (System.currentTimeMillis() > CoreConfig.expireTime) {
      LogUtil.logMessage("aes key is expired...");
      exchangeKey();
    }
    return post(urlformat, key, contentValues.getBytes());
  }

  /**
   * Every member is static, so the returned instance carries no state of its own.
   */
  public static AesHttpClient create() {
    return new AesHttpClient();
  }

  public static byte[] post(String urlformat, String key, byte[] data) {
    // The server is resolved once so that the URL, confirmServer and switchServer all refer to the
    // same one; urlformat takes it at %s.
    final String server = ServerManager.getServer(key);
    String url = String.format(urlformat, server);
    HttpURLConnection conn = null;
    InputStream is = null;
    try {
      conn = openConnection(url, "POST");
      if (data != null) {
        LogUtil.logMessage("【http request】 " + url + "\nsid:" + CoreConfig.sid + ", etype:" + CoreConfig.etype + "\n" + new String(data));

        // AES key derived from sid and secret
        byte[] secret = MessageDigest.getInstance("SHA-1").digest(
            MessageDigest.getInstance("MD5").digest((CoreConfig.sid + CoreConfig.secret).getBytes("UTF-8")));
        // MD5 gives 16 bytes and SHA-1 turns them into 20; keeping the first 16 yields a 128-bit
        // AES key.
        secret = Arrays.copyOf(secret, 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        Key skeySpec = new SecretKeySpec(secret, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

        // Wrapping order means data is compressed first, then encrypted.
        GZIPOutputStream gos = new GZIPOutputStream(new CipherOutputStream(conn.getOutputStream(), cipher));
        try {
          gos.write(data, 0, data.length);
          gos.flush();
        } finally {
          // Closing also closes the cipher stream, which writes the final padded block before the
          // response is read.
          gos.close();
        }
      }
      int responseCode = conn.getResponseCode();
      if (responseCode == HttpURLConnection.HTTP_OK) {
        byte[] secret = MessageDigest.getInstance("SHA-1").digest(
            MessageDigest.getInstance("MD5").digest((CoreConfig.sid + CoreConfig.secret).getBytes("UTF-8")));
        secret = Arrays.copyOf(secret, 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        Key skeySpec = new SecretKeySpec(secret, "AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        is = new GZIPInputStream(new CipherInputStream(conn.getInputStream(), cipher));
        byte[] response = readAll(is);
        LogUtil.logMessage("【http response】 " + (response != null ? new String(response) : "null"));
        // The server is confirmed only after a 200 reply has been read.
        ServerManager.confirmServer(key, server);
        return response;
      } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
        LogUtil.logMessage("check auth failed, start fetch exchange key...");
        if (keyExchanged) {
          LogUtil.logMessage("already exchanged key...");
          return null;
        }
        keyExchanged = true;
        try {
          exchangeKey();
          // The retry rebuilds the key from the freshly exchanged sid and secret.
          return post(urlformat, key, data);
        } finally {
          keyExchanged = false;
        }
      } else {
        // Any other status is thrown as an IOException, so the catch below handles it like a
        // network error and may switch servers.
        throw new IOException("http response code is " + responseCode);
      }
    } catch (Throwable e) {
      LogUtil.logThrowable(e);
      // retry on another server after network errors
      if (e instanceof IOException) {
        // Recursion continues only while switchServer reports that another server can be tried.
        if (ServerManager.switchServer(key, server)) {
          LogUtil.logMessage("gtc url change :: canTryAgain");
          return post(urlformat, key, data);
        }
      }
    } finally {
      try {
        if (is != null)
          is.close();
      } catch (Throwable e) {
        LogUtil.logThrowable(e);
      }
      if (conn != null)
        conn.disconnect();
    }
    // Every failure path ends here with null.
    return null;
  }

  public synchronized static void exchangeKey() {
    try {
      LogUtil.logMessage("exchange aes key...");
      // exchange key
      KeyRequest request = new KeyRequest();
      request.setAppId(CoreConfig.appId);
      // The key is fetched through NetUtil from the "gs.as.https" server without the AES layer. A
      // null response leaves the current key in place.
      byte[] response = NetUtil.request("%s/encryption/key/fetch", "gs.as.https", request.toString().getBytes(), null);
      if (response != null) {
        LogUtil.logMessage("【http response】 " + response.length + " bytes");
        KeyResponse keyResponse = KeyResponse.parse(response);
        if (keyResponse != null) {
          LogUtil.logMessage("response aes key received");
          CoreConfig.etype = keyResponse.getEType();
          CoreConfig.expireTime = keyResponse.getExpireTime();
          CoreConfig.secret = keyResponse.getKey();
          CoreConfig.sid = keyResponse.getSid();

          // The new values are persisted after CoreConfig is updated.
          KeyStore.getInstance().setExpireTime(CoreConfig.expireTime);
          KeyStore.getInstance().setSecret(CoreConfig.secret);
          KeyStore.getInstance().setSid(CoreConfig.sid);
          KeyStore.getInstance().setEType(CoreConfig.etype);

        }else {
          // An unparsable reply moves "gs.as.https" to another server for the next attempt.
          ServerManager.switchServer("gs.as.https",ServerManager.getServer("gs.as.https"));
        }
      }
    } catch (Throwable e) {
      // Errors are only logged, so callers carry on with the old key.
      LogUtil.logThrowable(e);
    }
  }
}
