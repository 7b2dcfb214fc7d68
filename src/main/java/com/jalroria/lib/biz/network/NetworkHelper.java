/*
 * Static helpers for inspecting OkHttp requests and responses. They give null-tolerant checks for
 * bodies and request headers, and a byte heuristic for whether buffered data looks like text. Two
 * readers turn request or response bodies into strings without throwing, and they return an empty
 * string on null, binary or failing input.
 */
package com.jalroria.lib.biz.network;

import android.text.TextUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class NetworkHelper {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static boolean hasRequestBody(Request request) {
        return request != null && request.body() != null;
    }

    public static boolean hasRequestHeader(Response response, String key) {
        // A header that is present but has an empty value counts as absent, because
        // TextUtils.isEmpty treats null and "" alike.
        return response != null && response.request() != null && !TextUtils.isEmpty(response.request().header(key));
    }

    public static boolean hasResponseBody(Response response) {
        return response != null && response.body() != null;
    }

    // Checks up to the first 16 characters of the buffer for control characters.
    public static boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are copied into a separate buffer, so the caller's buffer keeps its
            // content, and only the first 16 are tested.
            long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
            buffer.copyTo(prefix, 0L, byteCount);
            int i = 0;

            while(i < 16) {
                // An exhausted prefix means fewer than 16 bytes exist and none was a control byte,
                // so the data counts as text. An empty buffer returns true at once.
                if (!prefix.exhausted()) {
                    int codePoint = prefix.readByte();
                    if (Character.isISOControl(codePoint)) {
                        return false;
                    }

                    ++i;
                    continue;
                }

                return true;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public static String readRequestBody(RequestBody requestBody) {

        Buffer buffer = new Buffer();
        if (requestBody == null) {
            return "";
        }

        try {
            requestBody.writeTo(buffer);
            Charset defaultCharset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            //todo 注意不带charset时的情况
            Charset charset = contentType != null ? contentType.charset(defaultCharset) : defaultCharset;

            return buffer.readString(charset);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

    }

    public static String readResponseBody(ResponseBody responseBody) {

        return readResponseBody(responseBody, UTF8);
    }

    public static String readResponseBody(ResponseBody responseBody, Charset charset) {
        if (responseBody == null) {
            return "";
        }

        Charset responseCharset = charset == null ? UTF8 : charset;
        try {
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes buffers the whole body. Reading from a clone below
            // leaves that buffer intact, so the body can still be read later.
            source.request(9223372036854775807L);
            Buffer buffer = source.getBuffer();
            Charset defaultCharset = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            // The charset from Content-Type wins. A type without a charset falls back to the given
            // charset, while no content type at all falls back to UTF-8.
            Charset contentCharset = contentType != null ? contentType.charset(responseCharset) : defaultCharset;
            if (!isPlaintext(buffer)) {
                return "";
            }

            // A contentLength of -1, meaning unknown, still reads the body; only a declared length
            // of zero returns empty.
            if (responseBody.contentLength() != 0L) {
                return buffer.clone().readString(contentCharset != null ? contentCharset : responseCharset);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
