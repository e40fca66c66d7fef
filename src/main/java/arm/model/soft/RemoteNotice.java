/*
 * Serializable bean that describes a notice dialog: its title, message, colours, style and
 * background image, and up to three buttons (confirm, cancel, extra), each with its own text and
 * colour. The confirm and extra buttons also carry an action code and a body string. The string
 * setters trim whitespace and keep null as null, while the numeric, colour and Boolean setters
 * store the value as given. Every field is public, so a direct write skips the trimming. Two
 * private static helpers transform an int or a string with bitwise operations.
 */
package arm.model.soft;

import java.io.Serializable;

/**
 *	远程通知实体类
 */
public class RemoteNotice implements Serializable {

    //弹框标题
    public String title;
    //标题颜色
    public Integer titleColor;
    //弹框样式
    public Integer dialogStyle;
    //弹框内容
    public String msg;
    //弹框内容颜色
    public Integer msgColor;
    //确定操作
    public Integer confirmAction;
    //确定操作的内容
    public String confirmBody;
    //弹框背景图片
    public String backgroundUrl;
    //确认操作的按钮文本
    public String confirmText;
    //取消按钮文本
    public String cancelText;
    //是否可取消
    public Boolean cancelable;
    public Boolean smartPop;
    public Integer extraAction;
    //额外操作的内容
    public String extraBody;
    //额外操作的按钮文本
    public String extraText;
    public Integer confirmTextColor;
    public Integer cancelTextColor;
    public Integer extraTextColor;


    public void setTitle(String title) {
        // A null title stays null rather than becoming an empty string, while a value made only of
        // spaces becomes "" after trim.
        this.title = title == null ? null : title.trim();
    }
    public void setMsg(String msg) {
        this.msg = msg == null ? null : msg.trim();
    }
    public void setConfirmAction(Integer confirmAction) {
        this.confirmAction = confirmAction;
    }
    /**
     * The argument gets the same trimming as the other text setters, and the result is what
     * getConfirmBody returns.
     */
    public void setConfirmBody(String url) {
        this.confirmBody = url == null ? null : url.trim();
    }
    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText == null ? null : confirmText.trim();
    }
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText == null ? null : cancelText.trim();
    }
    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl == null ? null : backgroundUrl.trim();
    }
    public void setExtraAction(Integer extraAction) {
        // Action codes are stored without any range check, and null is accepted.
        this.extraAction = extraAction;
    }
    public void setExtraBody(String extraBody) {
        this.extraBody = extraBody == null ? null : extraBody.trim();
    }
    public void setExtraText(String extraText) {
        this.extraText = extraText == null ? null : extraText.trim();
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getConfirmAction() {
        return confirmAction;
    }

    public String getConfirmBody() {
        return confirmBody;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public Integer getTitleColor() { return titleColor; }

    /**
     * Colour values are stored exactly as passed, with no range check, and null is allowed.
     */
    public void setTitleColor(Integer titleColor) { this.titleColor = titleColor; }

    public Integer getMsgColor() {
        return msgColor;
    }

    public void setMsgColor(Integer msgColor) {
        this.msgColor = msgColor;
    }

    public Integer getDialogStyle() {
        return dialogStyle;
    }

    public void setDialogStyle(Integer dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    public Integer getConfirmTextColor() {
        return confirmTextColor;
    }

    public void setConfirmTextColor(Integer confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
    }

    public Integer getCancelTextColor() {
        return cancelTextColor;
    }

    public void setCancelTextColor(Integer cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public Integer getExtraTextColor() {
        return extraTextColor;
    }

    public void setExtraTextColor(Integer extraTextColor) {
        this.extraTextColor = extraTextColor;
    }

    public Integer getExtraAction() {
        return extraAction;
    }

    public String getExtraBody() {
        return extraBody;
    }

    public String getExtraText() {
        return extraText;
    }

    /**
     * Both Boolean getters can return null, so unboxing the result in a boolean test throws a
     * NullPointerException unless it is checked first.
     */
    public Boolean getCancelable() {
        return cancelable;
    }

    public void setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
    }

    public Boolean getSmartPop() {
        return smartPop;
    }

    public void setSmartPop(Boolean smartPop) {
        this.smartPop = smartPop;
    }

    /**
     * Splits the value into its four bytes, XORs each one with the same constant, masks each back
     * to 8 bits and reassembles them in their original order. Because of the masks, only the
     * constant's lowest byte changes the result. Running the method twice on a value gives the
     * original back, since XOR undoes itself.
     */
    private static int decodeInt(int value) {
        int[] data = new int[4];
        data[3] = (value >> 24) & 0XFF;
        data[2] = (value >> 16) & 0XFF;
        data[1] = (value >> 8) & 0XFF;
        data[0] = value & 0XFF;
        for (int i = 0; i < data.length; i++) {
            // The XOR also sets bits above the low byte, and the & 0xFF masks on the next line
            // discard them.
            data[i] = data[i] ^ 0x992e72b2;
        }
        // Byte 3 returns to bits 24 to 31 and byte 0 to bits 0 to 7, so the byte order is the same
        // as on input.
        return ((data[3] & 0xFF) << 24) | ((data[2] & 0xFF) << 16) | ((data[1] & 0xFF) << 8) | (data[0] & 0XFF);
    }

    /**
     * Each character is XORed with one of three keys chosen by its position, and every fourth
     * character is bitwise-inverted. Casting to char keeps only the low 16 bits of each key. An
     * empty input returns an empty string, and a null input throws at toCharArray.
     */
    private static String decodeString(String str) {
        int key_1 = 0x46197;
        int key_2 = 0x588131e5;
        int key_3 = 0xba9a8788;
        StringBuilder decryptedText = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // Positions cycle through the keys: index 5 gives 5 % 4 = 1 and uses key_2, while
            // index 7 gives 3 and falls to the inversion branch.
            switch (i % 4) {
                case 0:
                    decryptedText.append((char) (charArray[i] ^ key_1));
                    break;
                case 1:
                    decryptedText.append((char) (charArray[i] ^ key_2));
                    break;
                case 2:
                    decryptedText.append((char) (charArray[i] ^ key_3));
                    break;
                default:
                    decryptedText.append((char) (~charArray[i]));
                    break;
            }
        }
        return decryptedText.toString();
    }
}
