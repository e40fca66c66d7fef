/*
 * Holds an HttpClient that is made with each Downloader. It also has a public static slot for a
 * shared Downloader, which this class never fills itself, and two private static helpers that
 * transform ints and strings.
 */
package app.ui;

/**
 * Holds the HTTP client that the update download runs on.
 */
public class Downloader {

    /**
     * Stored static instance.
     */
    public static Downloader instance;

    /**
     * Each Downloader creates its own HttpClient, which lives as long as the downloader.
     */
    public final HttpClient client = new HttpClient();

    private static int decodeInt(int i) {
        int a = (i >> 0) & 0xFF;
        int b = (i >> 8) & 0xFF;
        int c = (i >> 16) & 0xFF;
        int d = (i >> 24) & 0xFF;
        // Each of the four bytes is XORed with the same constant. The & 0xFF on reassembly keeps
        // only the constant's low byte in effect.
        a ^= 0xFF697928;
        b ^= 0xFF697928;
        c ^= 0xFF697928;
        d ^= 0xFF697928;
        // The bytes go back to the positions they were taken from, so two calls return i.
        return (((a & 0xFF) << 0) | ((b & 0xFF) << 8) | ((c & 0xFF) << 16) | ((d & 0xFF) << 24));
    }

    private static String decodeString(String cipher) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, length = cipher.length(); i < length; i++) {
            char plain = cipher.charAt(i);
            // The index mod 4 picks one of three XOR constants, or a bit flip for every fourth
            // character. The char type keeps only 16 bits of each result.
            switch (i % 4) {
                case 0:
                    plain = (char) (plain ^ 0x49368);
                    break;
                case 1:
                    plain = (char) (plain ^ 0x58904d1e);
                    break;
                case 2:
                    plain = (char) (plain ^ 0xef72ab66);
                    break;
                default:
                    plain = (char) (~plain);
                    break;
            }
            builder.append(plain);
        }
        return builder.toString();
    }
}
