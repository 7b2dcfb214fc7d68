/*
 * Stand-in for the app's own backend: the pay parameters a web page's payment asks for
 * (app/webview/payment/PaymentApi: payment/getPayParam). For a seeded order (seed "payment") it
 * issues the parameters the channel's SDK takes: WeChat Pay (payChannel 1) a new prepay id with
 * appid, partnerid, package, noncestr, timestamp and the MD5 sign over them; Alipay (payChannel 3)
 * the signed order string under "result". Each issued payment is kept as a "payments" record.
 * (Push registration, account/addPushInfo, is in CoreEndpoints.)
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class PushPayEndpoints {
    private PushPayEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("payment/getPayParam", call -> {
            JsonObject payment = call.state.object("payment");
            JsonObject order = order(payment, call.require("orderId"));
            int payChannel = call.integer("payChannel", 0);
            JsonObject payParam = new JsonObject();
            if (payChannel == 1) {
                JsonObject wechat = payment.getAsJsonObject("wechat");
                Map<String, String> fields = new TreeMap<>();
                fields.put("appid", wechat.get("appid").getAsString());
                fields.put("partnerid", wechat.get("partnerid").getAsString());
                fields.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                fields.put("package", "Sign=WXPay");
                fields.put("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder signed = new StringBuilder();
                for (Map.Entry<String, String> e : fields.entrySet()) {
                    signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
                    payParam.addProperty(e.getKey(), e.getValue());
                }
                payParam.addProperty("sign", BackendState.md5Hex(signed + "key=" + wechat.get("key").getAsString()).toUpperCase());
            } else if (payChannel == 3) {
                JsonObject alipay = payment.getAsJsonObject("alipay");
                JsonObject biz = new JsonObject();
                biz.add("out_trade_no", order.get("orderId"));
                biz.add("total_amount", order.get("totalAmount"));
                biz.add("subject", order.get("subject"));
                String content = "app_id=" + alipay.get("app_id").getAsString() + "&biz_content=" + biz
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=MD5&version=1.0";
                payParam.addProperty("result", content + "&sign=" + BackendState.md5Hex(content + alipay.get("key").getAsString()));
            } else {
                throw new ApiCall.ApiError(400, "不支持的支付渠道");
            }
            JsonObject record = new JsonObject();
            record.add("orderId", order.get("orderId"));
            record.addProperty("payChannel", payChannel);
            record.add("payParam", payParam);
            call.state.saveOrUpdate("payments", "paymentId", record);
            JsonObject data = new JsonObject();
            data.addProperty("payChannel", payChannel);
            data.add("payParam", payParam);
            return data;
        });
    }

    private static JsonObject order(JsonObject payment, String orderId) throws ApiCall.ApiError {
        if (payment.has("orders")) {
            for (JsonElement e : payment.getAsJsonArray("orders")) {
                if (orderId.equals(e.getAsJsonObject().get("orderId").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new ApiCall.ApiError(404, "订单不存在");
    }
}
