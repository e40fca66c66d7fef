/*
 * Declares a contract for objects that add their data to a MessageDigest through updateDigest, and
 * redeclares equals and hashCode alongside it. The interface also holds a shared Charset constant,
 * which is resolved once when the interface is initialized from a name that decodeString builds at
 * runtime.
 */
package app.ui;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Something that consumes digest data. */
public interface DigestConsumer {
    /**
     * Implementations add their bytes to the digest that is passed in and return nothing, so the
     * hash comes from a later digest() call made on that same object.
     */
    public void updateDigest(MessageDigest digest);

    @Override
    public boolean equals(Object other);

    @Override
    public int hashCode();

    /**
     * Charset.forName throws if the name is unsupported or invalid, and that throw would make
     * initialization of this interface fail.
     */
    public static final Charset charset = Charset.forName(DigestConsumer.decodeString("\ubf07\uabea\u86e0\uffd2\ubf6a").intern());

    private static int decodeInt(int i) {
        int a = (i >> 0) & 0xFF;
        int b = (i >> 8) & 0xFF;
        int c = (i >> 16) & 0xFF;
        int d = (i >> 24) & 0xFF;
        a ^= 0xD58397F1;
        b ^= 0xD58397F1;
        c ^= 0xD58397F1;
        d ^= 0xD58397F1;
        return (((a & 0xFF) << 0) | ((b & 0xFF) << 8) | ((c & 0xFF) << 16) | ((d & 0xFF) << 24));
    }

    /**
     * Inverts every fourth char and XORs each of the others with a constant chosen by its position
     * mod 4. The char cast keeps only the low 16 bits of each constant, and the output length
     * equals the input length.
     */
    private static String decodeString(String cipher) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, length = cipher.length(); i < length; i++) {
            char plain = cipher.charAt(i);
            switch (i % 4) {
                case 0:
                    plain = (char) (plain ^ 0x4bf52);
                    break;
                case 1:
                    plain = (char) (plain ^ 0x59d0abbe);
                    break;
                case 2:
                    plain = (char) (plain ^ 0x798886a6);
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
