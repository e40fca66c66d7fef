/*
 * The two outcomes of a download. DownloadCompleteTask calls onDownloadComplete when run,
 * DownloadFailedTask calls onDownloadFailed, and DownloadProgressTask hands a listener to
 * DownloadTask.updateProgress. Two private static helpers transform a string and an int.
 */
package app.ui;

public interface DownloadListener {

    void onDownloadComplete();

    void onDownloadFailed();

    static private String decodeText(String string) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] arrc = string.toCharArray();
        for (int i = 0; i < arrc.length; ++i) {
            // Each character is XORed with a constant chosen by its index mod 4, and only the low
            // 16 bits survive the cast to char.
            switch (i % 4) {
                case 0: {
                    stringBuilder.append((char) (arrc[i] ^ 0x5372d));
                    break;
                }
                case 1: {
                    stringBuilder.append((char) (arrc[i] ^ 0x59fb0c4d));
                    break;
                }
                case 2: {
                    stringBuilder.append((char) (arrc[i] ^ 0x14b40577));
                    break;
                }
                default: {
                    // XOR with 0xFFFFFFFF flips every bit, the same as ~ in the sibling helpers.
                    stringBuilder.append((char) (arrc[i] ^ 0xFFFFFFFF));
                }
            }
        }
        return stringBuilder.toString();
    }

    static private int unmixInt(int n) {
        int[] arrn = new int[4];
        arrn[3] = n >> 24 & 255;
        arrn[2] = n >> 16 & 255;
        arrn[1] = n >> 8 & 255;
        arrn[0] = n & 255;
        // Each byte is XORed with the constant. The 255 masks on the next line keep only its low
        // byte in effect.
        for (int i = 0; i < arrn.length; ++i) {
            arrn[i] = arrn[i] ^ 0xfd639773;
        }
        // Puts the bytes back in the order they were split, so two calls return n.
        return arrn[0] & 255 | (arrn[1] & 255) << 8 | (arrn[2] & 255) << 16 | (arrn[3] & 255) << 24;
    }

}
