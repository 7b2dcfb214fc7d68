/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXMediaMessage (not served): the message WeChat
 * hands to the app; messageExt is the extra info a mini program sends along.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public String title;
    public String description;
    public String messageExt;
}
