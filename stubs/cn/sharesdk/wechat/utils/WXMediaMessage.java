package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the share SDK's WeChat message (neither WeChat nor the SDK can be had here): a
 * message carries one media object.
 */
public class WXMediaMessage {

    public interface MediaObject {
    }

    public MediaObject mediaObject;
}
