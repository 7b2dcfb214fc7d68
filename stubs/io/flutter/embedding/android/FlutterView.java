/*
 * Stand-in for Flutter's io.flutter.embedding.android.FlutterView (the Flutter embedding is not
 * served and its engine is native). Only the render mode that the FlutterBoost config takes.
 */
package io.flutter.embedding.android;

public class FlutterView {
    public enum RenderMode { surface, texture, image }
}
