package cn.jpush.android.data;

/** Stand-in for the push SDK's pushed app download; its caller stops at its hidden string table. */
public class ApkDownloadTask extends DownloadTask {
    public String checkPackage;
    public int checkVersion;
    public String packageName;
    public String label;
    public boolean hasLabel;
    public boolean showNotification;
    public boolean autoInstall;
}
