package arm.model.soft;

/**
 * The card-verification dialog: a notice's fields, its own title and message colours, and the
 * web page its extra action 1 opens.
 */
public class SingleVerify extends RemoteNotice {
    public Integer titleTextColor;
    public Integer msgTextColor;
    public String weburl;

    public Integer getTitleTextColor() {
        return titleTextColor;
    }

    public Integer getMsgTextColor() {
        return msgTextColor;
    }

    public String getWeburl() {
        return weburl;
    }
}
