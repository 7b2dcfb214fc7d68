/*
 * Bridges the homework web page to native code. When the page reports a student selection, the raw
 * params string is rebroadcast inside the app under the action selectStudentResult, and the page's
 * callback is then answered with an empty success response.
 */
package app.homework.web;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.jalroria.lib.wvsupport.BaseJSInterface;
import com.jalroria.lib.wvsupport.IWebView;
import com.jalroria.lib.wvsupport.JSResponse;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class HomeworkJsInterface extends BaseJSInterface {

    public HomeworkJsInterface(IWebView webview) {
        super(webview);
    }

    @JavascriptInterface
    public final void selectStudentResult(String callbackId, String params) {
        Intent intent = new Intent("selectStudentResult");
        intent.putExtra("data", params);

        // The broadcast stays within the app process, and receivers must register for the exact
        // action string above to get the data extra.
        LocalBroadcastManager.getInstance(getWebview().getContext()).sendBroadcast(intent);

        getWebview().sendResponseToJS(JSResponse.Companion.success(callbackId, null));
    }


    @Override
    public String getModuleName() {
        return "homework";
    }

    @Override
    public void setModuleName(String moduleName) {
        // 模块名固定为 "homework"，忽略设置
    }
}
