package arm.model.soft;

/**
 * The update dialog: a notice's fields plus the version it offers and where to fetch it.
 */
public class SoftUpdate extends RemoteNotice {
    public Integer updateVer;
    public String updateUrl;

    public Integer getUpdateVer() {
        return updateVer;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
