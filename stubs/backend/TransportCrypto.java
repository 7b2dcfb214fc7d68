/*
 * Stand-in for the app's own backend: its side of the key exchange (app/auth/AesKeyManager) and of the
 * request encryption of com.jalroria.lib.biz.security.encrypt.EncryptAndDecryptInterceptor.
 *
 * Key exchange: secret/getAesKey hands out the server's transport AES key (16 characters);
 * secret/getRsaPublicKey hands out the server's RSA public key (Base64 X.509), AES-encrypted with that
 * key (AES/ECB/PKCS5Padding, Base64). The app decrypts it and keeps it as "a_local_key".
 * Requests: k = hex(RSA_public(aesKeyHex)), v = Base64(AES_aesKeyHexBytes(payload)), the payload carrying
 * an MD5 "sign"; answers to encrypted requests are {"pineapple": Base64(AES_aesKeyHexBytes(json))}.
 */
package backend;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TransportCrypto {
    private final String transportKey;
    private final RSA rsa;

    TransportCrypto() {
        this.transportKey = BackendState.randomToken(16);
        this.rsa = new RSA();
    }

    /** The AES key that secret/getAesKey hands out. */
    public String transportKey() {
        return transportKey;
    }

    /** The RSA public key (Base64 of X.509), as the app keeps it after the exchange. */
    public String publicKeyBase64() {
        return rsa.getPublicKeyBase64();
    }

    /** What secret/getRsaPublicKey hands out: the public key, AES-encrypted with the transport key. */
    String wrappedPublicKey() {
        return SecureUtil.aes(transportKey.getBytes(StandardCharsets.UTF_8)).encryptBase64(publicKeyBase64());
    }

    /** k (hex of the RSA-encrypted AES key text) -> the AES key bytes; throws when k is not for our key. */
    byte[] unwrapRequestKey(String k) {
        return rsa.decrypt(k, KeyType.PrivateKey);
    }

    static String decrypt(byte[] key, String v) {
        return SecureUtil.aes(key).decryptStr(v, StandardCharsets.UTF_8);
    }

    static String encrypt(byte[] key, String plain) {
        return SecureUtil.aes(key).encryptBase64(plain, StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- sign, as the interceptor computes it

    /** The salt the interceptor builds from the user id it believes is logged in (-1 when none). */
    static String salt(int uid) {
        if (uid <= 0) {
            return "by&music";
        }
        if (uid >= 10) {
            String code = Integer.toString(uid);
            return "by" + code.substring(0, 2) + "&" + code.substring(code.length() - 2) + "music";
        }
        return "by0" + uid + "&0" + uid + "music";
    }

    /** GET: sign over the query names in sorted order, values as the app had them (decoded). */
    static String getSign(String baseUrl, String salt, Map<String, String> params) {
        StringBuilder sb = new StringBuilder().append(enc(baseUrl)).append('#').append(salt);
        List<String> names = new ArrayList<>(params.keySet());
        Collections.sort(names);
        sb.append('#');
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i).trim();
            sb.append(enc(name + "=" + params.get(name)));
            if (i != names.size() - 1) {
                sb.append('#');
            }
        }
        return BackendState.md5Hex(sb.toString());
    }

    /**
     * POST: sign over the top-level non-object, non-array members of the JSON body, in the reverse of
     * the order a HashMap filled in body order yields them (that is how the app lists them).
     */
    static String postSign(String baseUrl, String salt, JsonObject body) {
        StringBuilder sb = new StringBuilder().append(enc(baseUrl)).append('#').append(salt);
        Map<String, JsonElement> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            map.put(e.getKey(), e.getValue());
        }
        List<String> keys = new ArrayList<>();
        for (String key : map.keySet()) {
            keys.add(key.trim());
        }
        Collections.reverse(keys);
        StringBuilder params = new StringBuilder();
        for (String key : keys) {
            JsonElement element = map.get(key);
            if (element == null || element.isJsonArray() || element.isJsonObject()) {
                continue;
            }
            params.append('#');
            String value = element instanceof JsonPrimitive ? element.getAsString() : element.toString();
            String v = value.length() > 1 && value.startsWith("\"") && value.endsWith("\"") ? value.substring(1, value.length() - 1) : value;
            params.append(enc(key + "=" + v));
        }
        if (params.length() > 0) {
            sb.append(params);
        } else {
            sb.append('#');
        }
        return BackendState.md5Hex(sb.toString());
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
