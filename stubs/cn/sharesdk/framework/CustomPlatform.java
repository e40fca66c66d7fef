package cn.sharesdk.framework;

/**
 * Stand-in for the share SDK's base of an app's own platforms (the SDK can't be had here).
 */
public abstract class CustomPlatform extends Platform {
}
