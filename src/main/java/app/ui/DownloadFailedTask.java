/*
 * A Runnable that calls the listener's onDownloadFailed when run, so the failure notice can be
 * handed as a task to whatever runs it. It also carries two private static helpers for ints and
 * strings.
 */
package app.ui;

public final class DownloadFailedTask implements Runnable {
    private final DownloadListener listener;

    public DownloadFailedTask(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onDownloadFailed();
    }
    /**
     * Splits i into four bytes, low byte first, and XORs each with the constant. The 0xFF masks
     * keep only the constant's low byte in effect. The bytes are then joined again in the same
     * order, so two calls give back i.
     */
    private static int decodeInt(int i) {
        int[] bytes = {
            i & 0xFF,
            (i >> 8) & 0xFF,
            (i >> 16) & 0xFF,
            (i >> 24) & 0xFF
        };
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] ^= 0x6C0B9B95;
        }
        return (bytes[0] & 0xFF) |
               ((bytes[1] & 0xFF) << 8) |
               ((bytes[2] & 0xFF) << 16) |
               ((bytes[3] & 0xFF) << 24);
    }

    private static String decodeString(String s) {
        StringBuilder sb = new StringBuilder();
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The index mod 4 picks one of three XOR constants, or a bit flip for every fourth
            // character. The cast to char keeps the low 16 bits.
            switch (i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 0x31F4A));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 0x580F2B67));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 0xE90385A4));
                    break;
                default:
                    sb.append((char) ~chars[i]);
                    break;
            }
        }
        return sb.toString();
    }
}
