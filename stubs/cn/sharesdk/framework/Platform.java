package cn.sharesdk.framework;

/**
 * Stand-in for the share SDK's platform type (the SDK can't be had here): one place a share can
 * go to, with the parameters of a share to it. The project's code only names the two types.
 */
public abstract class Platform {

    public static class ShareParams {
    }
}
