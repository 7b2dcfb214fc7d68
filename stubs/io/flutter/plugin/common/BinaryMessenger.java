/*
 * Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger (not served). Without the Dart
 * side there is no byte codec: calls travel as MethodCall objects and answers as Result calls.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers the handler for calls on channel; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Delivers one call to the handler of channel (notImplemented when there is none). */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
