/*
 * Stand-in for Flutter's io.flutter.plugin.common.MethodChannel (not served; obfuscated in the
 * project as l.b.d.a.j_2, its handler as j_2.c). A named channel on a messenger; the handler set
 * here answers the calls the messenger delivers on that name.
 */
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    /** A call to the Dart side. No Dart runs in this host, so nothing receives it. */
    public void invokeMethod(String method, Object arguments) {
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
