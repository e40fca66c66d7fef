package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import unnamed.StreamReader;

import java.io.InputStream;
import java.util.Locale;

/**
 * The module's helpers: texts in the user's language, and facts about the app and device.
 */
public final class Utils {
    private Utils() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Reads the stream to its end and closes it; a null stream gives no bytes.
     */
    public static byte[] readAllBytes(InputStream in) {
        return in == null ? new byte[0] : StreamReader.readAll(in);
    }

    private static String text(Locale locale, String zh, String en) {
        return "zh".equals(locale.getLanguage()) ? zh : en;
    }

    /** A format with one %s, the card's expiry time. */
    public static String getLocaleDisplay(Locale locale) {
        return text(locale, "验证成功，到期时间：%s", "Card accepted, valid until %s");
    }

    /** The confirm button's text when the server gives none. */
    public static String getLocaleKey(Locale locale) {
        return text(locale, "确定", "OK");
    }

    public static String getLoadingText(Locale locale) {
        return text(locale, "正在验证…", "Checking…");
    }

    /** Shown when no app can open what an action asks for. */
    public static String getLocaleVariant(Locale locale) {
        return text(locale, "没有可以打开它的应用", "No app can open this");
    }

    /** Put before the number of a dialog style the module doesn't know. */
    public static String getLocaleTag(Locale locale) {
        return text(locale, "未知的弹窗样式：", "Unknown dialog style: ");
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static CharSequence getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }
}
