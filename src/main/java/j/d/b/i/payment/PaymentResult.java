/*
 * Holds the resultStatus, memo and result entries of an Alipay result map and turns the status
 * into a numeric code and a message.
 */
package j.d.b.i.payment;

import android.text.TextUtils;

import app.common.util.JsonUtil;

import java.util.Map;

public final class PaymentResult {

	public String resultStatus;

	public String memo;

	public String result;

	public PaymentResult(Map<String, String> rawResult) {

		if (rawResult == null) {
			return;
		}

		// Other keys are ignored, and a null map leaves all three fields null.
		for (String key : rawResult.keySet()) {
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
				if (result != null) {
					JsonUtil.INSTANCE.check(result);
				}
			} else if (TextUtils.equals(key, "memo")) {
				memo = rawResult.get(key);
			}
		}
	}

	public final int getResultStatusCode() {
		// -1000 stands for a missing or non-numeric status; for example, "abc" fails to parse and
		// keeps -1000.
		int statusCode = -1000;
		try {
			statusCode = resultStatus != null ? Integer.parseInt(resultStatus) : -1000;
		} catch (Exception e) {

		}
		return statusCode;
	}

	public final String getStatusMessage() {
		String message = "";
		int statusCode = getResultStatusCode();
		// Codes not listed, such as -1000 or 9000, fall to the default message.
		switch (statusCode) {
			case 6004:
				message = "支付结果未知";
				break;
			case 4000:
				message = "订单支付失败";
				break;
			case 6001:
				message = "用户中途退出";
				break;
			case 6002:
				message = "网络链接出错";
				break;
			case 5000:
				message = "重复请求";
				break;
			default:
				message = "未知错误";
		}
		return message;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo
				+ "};result={" + result + "}";
	}

	public final String getResultStatus() {
		return resultStatus;
	}
}
