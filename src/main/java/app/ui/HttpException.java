/*
 * Carries an HTTP status code inside an IOException, so failed calls can go through IOException
 * handlers yet still expose the code. All constructors end in the three-argument one, which sets
 * the message, the cause and the final statusCode.
 */
package app.ui;

import java.io.IOException;

public final class HttpException extends IOException {
    /**
     * Status used when only a message is given, so getStatusCode returns -1 for new
     * HttpException("x").
     */
    public static final int UNKNOWN = -1;
    public static final long serialVersionUID = 1L;
    public final int statusCode;

    public HttpException(int responseCode) {
        // The message is the text decodeString yields followed by the code as decimal digits, so a
        // 404 gives a message ending in 404.
        this(decodeString("\u9945\u9bb6\u6a42\uff8f\u992d\u9bb0\u6a53\uff8e\u9978\u9ba7\u6a45\uff8b\u992d\u9ba4\u6a57\uff96\u9961\u9ba7\u6a52\uffdf\u997a\u9bab\u6a42\uff97\u992d\u9bb1\u6a42\uff9e\u9979\u9bb7\u6a45\uffdf\u996e\u9bad\u6a52\uff9a\u9937\u9be2").intern() + responseCode, responseCode);
    }

    public HttpException(String message) {
        this(message, UNKNOWN);
    }

    public HttpException(String message, int responseCode) {
        this(message, responseCode, null);
    }

    public HttpException(String message, int responseCode, Throwable cause) {
        super(message, cause);
        statusCode = responseCode;
    }

    private static int decodeInt(int value) {
        // Splits the int into four bytes, lowest first, XORs each with the key and reassembles
        // them; the & 255 masks leave only the key's low byte in effect.
        int[] parts = new int[]{value & 255, (value >> 8) & 255, (value >> 16) & 255, (value >> 24) & 255};
        for (int index = 0; index < parts.length; index++) {
            parts[index] = parts[index] ^ 0x9e927d6e;
        }
        return (parts[0] & 255) | ((parts[1] & 255) << 8) | ((parts[2] & 255) << 16) | ((parts[3] & 255) << 24);
    }

    private static String decodeString(String value) {
        StringBuilder builder = new StringBuilder();
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0:
                    builder.append((char) (chars[index] ^ 0x4990d));
                    break;
                case 1:
                    builder.append((char) (chars[index] ^ 0x59c29bc2));
                    break;
                case 2:
                    builder.append((char) (chars[index] ^ 0x463a6a36));
                    break;
                default:
                    builder.append((char) (~chars[index]));
            }
        }
        return builder.toString();
    }

    public int getStatusCode() {
        return statusCode;
    }
}
