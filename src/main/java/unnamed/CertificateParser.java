/*
 * Defines a base for parsers that turn a byte array of certificate data into CertificateInfo
 * objects; callers get one from getInstance, which picks the concrete subclass, and then call
 * parse.
 */
package unnamed;

import java.security.cert.CertificateException;
import java.util.List;

public abstract class CertificateParser {

    /**
     * Holds the caller's array itself rather than a copy, so changes the caller makes before parse
     * runs are seen by the parser.
     */
    protected final byte[] data;

    public CertificateParser(final byte[] data) {
        this.data = data;
    }

    public static CertificateParser getInstance(final byte[] data) {
        // A DefaultCertificateParser is built when SecurityProviders.useBouncyCastle() returns
        // true, otherwise a CertificateChainParser, and both receive the same array.
        return SecurityProviders.useBouncyCastle() ? new DefaultCertificateParser(data) : new CertificateChainParser(data);
    }

    /**
     * Read certificates.
     * <p>
     * Read certificates from the data given to the constructor.
     * </p>
     *
     * @return a list of certificates.
     * @throws CertificateException if the certificate data is invalid.
     */
    public abstract List<CertificateInfo> parse()
            throws ClassNotFoundException, CertificateException;

    /**
     * The 0xFF masks leave only the key's low byte, 0x8c, acting on each byte of val, so a second
     * call undoes the first.
     */
    private static int xorInt(final int val) {
        final int key = 0x6ef76d8c;
        final int[] bytes = new int[4];

        bytes[3] = (val >> 24) & 0xFF;
        bytes[2] = (val >> 16) & 0xFF;
        bytes[1] = (val >> 8) & 0xFF;
        bytes[0] = val & 0xFF;

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = bytes[i] ^ key;
        }

        return (bytes[0] & 0xFF)
                | (bytes[1] & 0xFF) << 8
                | (bytes[2] & 0xFF) << 16
                | (bytes[3] & 0xFF) << 24;
    }

    private static String xorString(String val) {
        StringBuilder builder = new StringBuilder();
        char[] characters = val.toCharArray();
        for (int i = 0; i < characters.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (characters[i] ^ 0x3f5fc));
                    break;
                case 1:
                    builder.append((char) (characters[i] ^ 0x5857e3d7));
                    break;
                case 2:
                    builder.append((char) (characters[i] ^ 0x44cf6ac7));
                    break;
                default:
                    builder.append((char) ~characters[i]);
                    break;
            }
        }
        return builder.toString();
    }
}
