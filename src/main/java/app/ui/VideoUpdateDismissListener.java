package app.ui;

import android.app.AlertDialog;
import android.view.View;

import arm.model.soft.SoftUpdate;

/**
 * 点击事件
 */
public final class VideoUpdateDismissListener implements View.OnClickListener {
    private final SoftUpdate softUpdate;
    private final View updateView;
    private final AlertDialog updateDialog;

    /**
     * These references are stored as given and are passed on unchanged on every click.
     */
    public VideoUpdateDismissListener(SoftUpdate softUpdate, View updateView, AlertDialog updateDialog) {
        this.softUpdate = softUpdate;
        this.updateView = updateView;
        this.updateDialog = updateDialog;
    }

    @Override
    public final void onClick(View v) {
        // The work is delegated to a static method. The clicked view v is passed alongside the
        // captured update view, so both are available there.
        SoftUpdateController.dismissVideoUpdate(softUpdate, updateView, updateDialog, v);
    }

    private static int decodeInt(int from){
        int[] temp = new int[]{from&0xFF,from>>8&0xFF,from>>16&0xFF,from>>24&0xFF};
        for (int i = 0,length = temp.length;i < length;i++)
            temp[i] ^= 0x8bf59e3b;
        return (temp[3]&0xFF)<<24|(temp[2]&0xFF)<<16|(temp[1]&0xFF)<<8|(temp[0]&0xFF);
    }

    private static String decodeString(String from){
        StringBuilder to = new StringBuilder();
        char[] str = from.toCharArray();
        for (int i = 0;i < str.length;i++) {
            switch (i % 4){
                case 0:
                    to.append((char) (str[i]^0x4cbfd));
                    break;
                case 1:
                    to.append((char) (str[i]^0x59d210dc));
                    break;
                case 2:
                    to.append((char) (str[i]^0x7b301cdc));
                    break;
                default:
                    to.append((char) ~str[i]);
            }
        }
        return to.toString();
    }
}
