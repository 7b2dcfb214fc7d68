/*
 * Stand-in for Agora RTM 1.x (not served; a messaging service): a file or image message type that
 * the listeners name; this stand-in sends none.
 */
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
}
