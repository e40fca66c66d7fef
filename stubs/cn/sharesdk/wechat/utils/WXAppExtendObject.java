package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the share SDK's WeChat app message (neither WeChat nor the SDK can be had here):
 * the extra information an app put into a message.
 */
public class WXAppExtendObject implements WXMediaMessage.MediaObject {

    public String extInfo;
}
