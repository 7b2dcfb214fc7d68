/*
 * Gson type token for Object, used to read an Alipay payParam value.
 */
package com.jalroria.lib.biz.webview.impl.payment;

import com.google.gson.reflect.TypeToken;

public final class AlipayPayParamType extends TypeToken<Object> {
}
