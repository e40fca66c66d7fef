/*
 * Carries a listener and one progress value to DownloadTask.updateProgress when run. Both are
 * fixed at construction, so each task reports one value; a new task is needed for each update.
 */
package app.ui;

public final class DownloadProgressTask implements Runnable {
    private final DownloadListener listener;
    private final int progress;

    @Override
    public final void run() {
        // Progress goes through DownloadTask's static method rather than to the listener directly,
        // so any handling done there applies to every update.
        DownloadTask.updateProgress(listener, progress);
    }

    public DownloadProgressTask(DownloadListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    // XORs each byte of the value with the low byte of a fixed key.
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;

        for (int i = 0; i < bytes.length; ++i) {
            // The 0xff masks on the return drop every bit of each result above the low byte.
            bytes[i] ^= 0xa0adb66a;
        }

        // Joins the bytes again in the order they were split. Because XOR undoes itself, two calls
        // return the original value.
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // XORs each character with a key picked by its position; every fourth one is inverted.
    private static String decodeString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] chars = s.toCharArray();

        // The cast to char keeps the low 16 bits of each XOR result, so only those bits of each
        // constant have an effect.
        for (int i = 0; i < chars.length; ++i) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x367e7));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x582ad6e6));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x50a747a7));
                    break;
                default:
                    // ~ flips all 16 bits of the char, the same as an XOR with 0xFFFF.
                    builder.append((char) ~chars[i]);
                    break;
            }
        }

        return builder.toString();
    }
}
