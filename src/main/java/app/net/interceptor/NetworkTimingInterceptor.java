/*
 * Times each request around chain.proceed and reports it when the time exceeds a threshold read
 * from storage. A report is a flat string map of the fields in the client header plus start time,
 * path, status, message and duration, which is logged and then passed to AliyunLogger. Every
 * response is returned unchanged, reported or not.
 */
package app.net.interceptor;

import com.jalroria.lib.storage.kv.StorageManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import app.retrofit.LoggingInterceptor;
import app.storage.LogUtil;
import app.util.AliyunLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description： 上报耗时超过阈值的网络请求
 */
public final class NetworkTimingInterceptor extends LoggingInterceptor {

    /**
     * Flattens only the top level of a JSON object, so nested values stay as JsonElement. Gson
     * throws if the text is malformed or is not an object.
     */
    public final Map<String, JsonElement> parseJsonMap(String json) {
        Map retMap = new HashMap();

        for (Object o : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            Map.Entry it = (Map.Entry) o;
            retMap.put(it.getKey(), it.getValue());
        }

        return (Map) retMap;
    }

    @Override
    public Response process(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The measured time covers the rest of the chain up to the response; the body is not read
        // here.
        long requestIndex = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long requestEndTime = System.currentTimeMillis() - requestIndex;

        // The threshold comes from key log_network_request_duration, with 500 passed as the
        // default value.
        Number durationSetting = (Number) StorageManager.Companion.getInstance().get("log_network_request_duration", 500);
        int requestNetworkTime = durationSetting.intValue();
        // 阈值小于2时使用默认的500ms
        if (requestEndTime > (requestNetworkTime < 2 ? 500 : requestNetworkTime)) {
            // For example, a stored 0 or 1 means 500 ms, while a stored 200 reports any call
            // slower than 200 ms; a duration equal to the threshold is not reported.
            Request resultRequest = response.request();
            Headers headers = resultRequest.headers();
            Map contentMap = new HashMap();
            String clientHeader = headers.get("client");
            if (clientHeader != null) {
                // A client header that is not a JSON object makes parseJsonMap throw, and the
                // exception leaves process before the response is returned.
                Iterator iterator = this.parseJsonMap(clientHeader).entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    String value = "";
                    if (entry != null) {
                        JsonElement element = (JsonElement) entry.getValue();
                        if (element != null) {
                            String text;
                            // toString() keeps JSON quoting, so a string field x is stored as "x"
                            // with its quote marks.
                            if ((text = element.toString()) != null) {
                                value = text;
                            }
                        }
                    }

                    contentMap.put(key, value);
                }
            }

            // These fixed keys are written after the header fields and overwrite any header field
            // with the same name.
            contentMap.put("startTime", String.valueOf(requestIndex));
            String url = resultRequest.url().url().toString();
            // Everything from the first '?' on is dropped, so query parameters never reach the
            // report.
            contentMap.put("apipath", StringsKt.substringBefore(url, "?", url));
            contentMap.put("resultCode", String.valueOf(response.code()));
            String message = response.message();
            contentMap.put("resultMsg", message);
            contentMap.put("duration", String.valueOf(requestEndTime));
            // LogUtil prints only when its debug flag is on; the upload below runs either way.
            LogUtil.companion.d("OKHttp Interceptor", Intrinsics.stringPlus("process: contentMap  ", contentMap));
            AliyunLogger.putLogCopy((Map<String, String>) contentMap);
        }

        return response;
    }
}
