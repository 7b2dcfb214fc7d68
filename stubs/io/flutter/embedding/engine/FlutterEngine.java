/*
 * Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine (not served; the real engine is
 * native). A plain host: it runs no Dart code, it only holds the DartExecutor whose messenger
 * carries the method-channel calls.
 */
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
