package app.ui;

import android.app.Activity;

import arm.misc.Config;
import arm.model.soft.SoftInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Global {

    /**
     * Threads are created as tasks arrive, up to 256, and then kept. The default factory makes
     * non-daemon threads.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(256);

    /**
     * Same hand-off as CloudApp.updateSoftInfo, but the info is not cached here.
     */
    public static void applySoftInfo(Activity activity, SoftInfo info) {
        SoftUpdateController instance = SoftUpdateController.getInstance();
        instance.bindActivity(activity);
        instance.softInfo.set(info);
        instance.processStatusFlags();
    }

    public static void Call(Activity activity) {
        // Every call starts a new request.
        ApiClient.getInstance().requestSoftInfo(new GlobalSoftInfoAction(activity), Config.appkey.get());
    }

    // Reverses the per-position XOR/NOT encoding of an obfuscated string
    private static String decodeString(String src) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = src.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // The char cast keeps only the low 16 bits of each mask. XOR and NOT undo themselves,
            // so a second pass restores the input.
            switch (i % 4) {
                case 0: sb.append((char)(charArray[i] ^ 0x46311));
                break;
                case 1: sb.append((char)(charArray[i] ^ 0x588140a9));
                break;
                case 2: sb.append((char)(charArray[i] ^ 0xba9c5144));
                break;
                default: sb.append((char)~charArray[i]);
                break;
            }
        }
        return sb.toString();
    }

    // Decodes an obfuscated int constant byte by byte
    private static int decodeInt(int src) {
        int[] ns = new int[]{
                src >>  0 & 0xFF,
                src >>  8 & 0xFF,
                src >> 16 & 0xFF,
                src >> 24 & 0xFF};

        // Only the low byte of the mask takes effect.
        for (int i = 0; i < ns.length; i++) {
            ns[i] ^= 0x52f09622;
        }

        int result = 0;
        result |= (ns[0] & 0xFF);
        result |= (ns[1] & 0xFF) << 8;
        result |= (ns[2] & 0xFF) << 16;
        result |= (ns[3] & 0xFF) << 24;
        return result;
    }

}
