package unnamed;

import java.lang.reflect.Array;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class CertificateConverter {

    /**
     * Convert certificates to CertificateInfo.
     * <p>
     * Create CertificateInfo object using a Certificate object.
     * </p>
     *
     * @param certificates a list of certificates.
     * @return a list of CertificateInfo objects.
     * @throws CertificateEncodingException if a certificate cannot be encoded.
     */
    public static List<CertificateInfo> from(final List<X509Certificate> certificates)
            throws ClassNotFoundException, CertificateEncodingException {
        final List<CertificateInfo> list = new ArrayList<>(certificates.size());
        for (final X509Certificate certificate : certificates) {
            final CertificateInfo info = from(certificate);
            list.add(info);
        }
        return list;
    }

    /**
     * Convert a certificate to CertificateInfo.
     * <p>
     * Create CertificateInfo object using a Certificate object.
     * </p>
     *
     * @param certificate a certificate object.
     * @return a CertificateInfo object.
     * @throws CertificateEncodingException if the certificate cannot be encoded.
     */
    public static CertificateInfo from(final X509Certificate certificate)
            throws ClassNotFoundException, CertificateEncodingException {
        final CertificateInfo info = new CertificateInfo();

        // encoded certificate data.
        final byte[] data = certificate.getEncoded();

        // digest hashes.
        final String encodedDigest = digestBytes(data);
        final String hexDigest = digestString(toHex(data));

        // update properties.
        info.setData(data); // certificate encoded data.
        info.setCertBase64Md5(hexDigest); // digest of the upper-case hex form of the data.
        info.setCertMd5(encodedDigest); // digest of the encoded data.

        // properties extracted from certificate object.
        info.setStartDate(certificate.getNotBefore());
        info.setEndDate(certificate.getNotAfter());
        info.setSignAlgorithm(certificate.getSigAlgName().toUpperCase());
        info.setSignAlgorithmOID(certificate.getSigAlgOID());

        return info;
    }

    /**
     * Digest a string.
     *
     * @param data data string to be digested.
     * @return the formatted digest.
     */
    private static String digestString(final String data)
            throws ClassNotFoundException {
        final MessageDigest md = getDigest(xorString("").intern());
        md.update(data.getBytes(StandardCharsets.UTF_8));

        return formatDigest(md.digest());
    }

    private static String toHex(final byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; ++i) {
            String s = Integer.toHexString(((char) bytes[i]) & 0xFF);
            if (s.length() < 2) {
                sb.append(0);
            }
            sb.append(s.toUpperCase());
        }

        return sb.toString();
    }

    private static MessageDigest getDigest(final String digestAlgo) {
        try {
            return MessageDigest.getInstance(digestAlgo);
        } catch (final NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    // Formats the digest as a positive BigInteger through a reflectively typed argument array.
    private static String formatDigest(final byte[] bytes)
            throws ClassNotFoundException {
        final String format = xorString("").intern();
        final Class<?> argumentClass = Class.forName(xorString("").intern());
        final Object[] args = (Object[]) Array.newInstance(argumentClass, 1);
        args[0] = new BigInteger(1, bytes);
        return String.format(format, args);
    }

    /**
     * Digest byte data.
     *
     * @param data data bytes to be digested.
     * @return the formatted digest.
     */
    private static String digestBytes(final byte[] data)
            throws ClassNotFoundException {
        final MessageDigest md = getDigest(xorString("").intern());
        md.update(data);

        return formatDigest(md.digest());
    }

    private static int xorInt(final int val) {
        final int key = 0xd25e1d30;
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
                    builder.append((char) (characters[i] ^ 0x390eb));
                    break;
                case 1:
                    builder.append((char) (characters[i] ^ 0x5839012c));
                    break;
                case 2:
                    builder.append((char) (characters[i] ^ 0xdae4efff));
                    break;
                default:
                    builder.append((char) ~characters[i]);
                    break;
            }
        }
        return builder.toString();
    }
}
