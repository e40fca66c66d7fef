package cn.jpush.android.data;

/**
 * Stand-in for the push SDK's pushed app download (the SDK can't be had here): the app it brings,
 * the installed version that makes it needless, and what to do once it is saved.
 */
public class ApkDownloadTask extends DownloadTask {
    private static final long serialVersionUID = 1L;

    public String checkPackage;
    public int checkVersion;
    public String packageName;
    public String label;
    public boolean hasLabel;
    public boolean showNotification;
    public boolean autoInstall;
}
