/*
 * Stand-in for Agora RTM 1.x (not served; a messaging service): progress of a file upload or
 * download that the listeners name; this stand-in moves no files.
 */
package io.agora.rtm;

public class RtmMediaOperationProgress {
    public long totalSize;
    public long currentSize;
}
