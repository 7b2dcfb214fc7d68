/*
 * Turns OkHttp request and response bodies into strings, returning an empty string for null
 * bodies, failures or content judged binary. bodyToString buffers the whole response, screens it
 * with isPlainText and decodes a clone, so the response can still be read afterwards.
 * requestBodyToString writes the request into a fresh buffer and decodes it without the binary
 * check.
 */
package app.auth.crypto;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class BodyUtils {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    // Inspects up to the first 16 code points of the body for control characters.
    public static boolean isPlainText(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are copied, enough for 16 code points of up to four bytes each, and
            // copying leaves the caller's buffer unread.
            buffer.copyTo(prefix, 0L, buffer.size() < 64 ? buffer.size() : 64L);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    return true;
                }
                // Tab and newline count as ISO controls, so text with a line break or tab in its
                // first 16 code points returns false, while {"a":1} returns true.
                if (Character.isISOControl(prefix.readUtf8CodePoint())) {
                    return false;
                }
            }
            return true;
        }
        catch (EOFException e) {
            return false;
        }
    }

    public static String requestBodyToString(RequestBody body) {
        Buffer buffer = new Buffer();
        if (body == null) {
            return "";
        }
        try {
            body.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            // The charset comes from the Content-Type parameter, else UTF-8.
            return buffer.readString(contentType != null ? contentType.charset(charset) : charset);
        }
        catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String responseBodyToString(ResponseBody body) {
        return bodyToString(body, UTF8_CHARSET);
    }

    public static String bodyToString(ResponseBody body, Charset charset) {
        if (body == null) {
            return "";
        }
        if (charset == null) {
            charset = UTF8_CHARSET;
        }
        try {
            BufferedSource source = body.source();
            // Pulls the entire body into the source's buffer without consuming it.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset contentCharset = UTF8_CHARSET;
            MediaType contentType = body.contentType();
            // Without a Content-Type, UTF-8 is used whatever charset was passed.
            if (contentType != null) {
                contentCharset = contentType.charset(charset);
            }
            if (!isPlainText(buffer)) {
                return "";
            }
            // contentLength() is -1 when the length is unknown, so only a declared empty body is
            // skipped.
            if (body.contentLength() != 0) {
                return buffer.clone().readString(contentCharset != null ? contentCharset : charset);
            }
            return "";
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
