/*
 * Gson deserializer that reads payChannel as an int, stores it on a new PaymentParaResponse, and
 * then picks the target type for payParam from that code. Code 1 uses WechatPayParamType, code 3
 * uses AlipayPayParamType, and any other code leaves payParam at the response's default empty
 * string. The nested payParam is read through the same context, so adapters registered with it
 * apply there too.
 */
package com.jalroria.lib.biz.webview.impl.payment;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentParaDeserializer implements JsonDeserializer<PaymentParaResponse> {
    @Override
    public PaymentParaResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");
        PaymentParaResponse response = new PaymentParaResponse();
        JsonObject jsonObj = json.getAsJsonObject();
        JsonElement payChannelElement = jsonObj.get("payChannel");
        // A missing payChannel key fails this check with an exception before getAsInt is reached.
        Intrinsics.checkNotNullExpressionValue(payChannelElement, "jsonObj[\"payChannel\"]");
        int itype = payChannelElement.getAsInt();
        response.setPayChannel(itype);
        switch (itype) {
            case 1:
                Object wechatParam = context.deserialize(jsonObj.get("payParam"), (new WechatPayParamType()).getType());
                // A null result, such as a JSON null payParam, throws here instead of being
                // stored.
                Intrinsics.checkNotNullExpressionValue(wechatParam, "context.deserialize(json…{\n                }.type)");
                response.setPayParam(wechatParam);
                break;
            case 3:
                Object alipayParam = context.deserialize(jsonObj.get("payParam"), (new AlipayPayParamType()).getType());
                Intrinsics.checkNotNullExpressionValue(alipayParam, "context.deserialize(json… }.type\n                )");
                response.setPayParam(alipayParam);
        }
        return response;
    }
}
