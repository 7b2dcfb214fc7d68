/*
 * Gson type token for Object, used to read a WeChat payParam value.
 */
package com.jalroria.lib.biz.webview.impl.payment;

import com.google.gson.reflect.TypeToken;

public final class WechatPayParamType extends TypeToken<Object> {
}
