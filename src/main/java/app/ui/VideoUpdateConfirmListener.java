package app.ui;

import android.view.View;

import arm.model.soft.SoftUpdate;

/**
 * Forwards a click on an update's view to the controller, along with the update captured at
 * construction.
 */
public final class VideoUpdateConfirmListener implements View.OnClickListener {

    private final SoftUpdateController controller;
    private final SoftUpdate update;

    public VideoUpdateConfirmListener(SoftUpdateController controller, SoftUpdate update) {
        this.controller = controller;
        this.update = update;
    }

    /**
     * The key is picked by index mod 4, and the char cast drops all bits above 16.
     */
    private static String decodeString(String string) {
        StringBuilder sb = new StringBuilder();
        char[] arrayOfChar = string.toCharArray();
        for (int i = 0; i < arrayOfChar.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (arrayOfChar[i] ^ 226064));
                    break;
                case 1:
                    sb.append((char) (arrayOfChar[i] ^ 1479290168));
                    break;
                case 2:
                    sb.append((char) (arrayOfChar[i] ^ 1361388495));
                    break;
                default:
                    sb.append((char) (arrayOfChar[i] ^ 4294967295L));
            }
        }
        return sb.toString();
    }

    /**
     * Only the key's low byte matters, so two applications with the same key give back the input.
     */
    private static int decodeInt(int int_) {
        int[] arrayOfInt1 = new int[4];
        arrayOfInt1[3] = (255 & int_ >> 24);
        arrayOfInt1[2] = (255 & int_ >> 16);
        arrayOfInt1[1] = (255 & int_ >> 8);
        arrayOfInt1[0] = (int_ & 255);
        for (int i = 0; i < arrayOfInt1.length; i++) {
            arrayOfInt1[i] = (arrayOfInt1[i] ^ 117356944);
        }
        return (arrayOfInt1[0] & 255) | (255 & arrayOfInt1[1]) << 8 | (255 & arrayOfInt1[2]) << 16 | (255 & arrayOfInt1[3]) << 24;
    }

    @Override
    public final void onClick(View it) {
        // The clicked view is passed through so the controller knows which view fired.
        this.controller.updateConfirm2(update, it);
    }
}
