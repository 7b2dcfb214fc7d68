package app.common.push;

/**
 * Receives the registration id that the push SDK assigns to this device.
 */
public interface RegistrationCallback {
    void onRegIdReceived(String regId);
}
