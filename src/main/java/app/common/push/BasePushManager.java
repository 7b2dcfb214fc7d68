package app.common.push;

/**
 * Keeps the registration callback and the message listener that a push manager hands its SDK
 * events to.
 */
public abstract class BasePushManager {
    private RegistrationCallback registrationCallback;
    private PushListener pushListener;

    public final RegistrationCallback getRegistrationCallback() {
        return registrationCallback;
    }

    public final void setRegistrationCallback(RegistrationCallback registrationCallback) {
        this.registrationCallback = registrationCallback;
    }

    public final PushListener getPushListener() {
        return pushListener;
    }

    public final void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }
}
