/*
 * Keeps PaymentCallbacks by key in one static map shared by all instances. Registering an existing
 * key replaces its callback, and removing returns the callback or null if the key is absent.
 */
package j.d.b.i.payment;

import app.payment.PaymentCallback;

import java.util.HashMap;

public final class CallbackRegistry {
	public static final CallbackRegistry instance = new CallbackRegistry();
	public static final HashMap<String, PaymentCallback> callbacks = new HashMap<String, PaymentCallback>();

	public final void registerCallback(String key, PaymentCallback callback) {
		callbacks.put(key, callback);
	}

	public final PaymentCallback removeCallback(String key) {
		return callbacks.remove(key);
	}
}
