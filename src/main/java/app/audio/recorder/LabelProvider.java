/*
 * Contract for objects that return a text label through getLabel.
 */
package app.audio.recorder;

public interface LabelProvider {
    String getLabel();
}
