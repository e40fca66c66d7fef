/*
 * Turns encapsulated ASN.1 content into a list of certificate objects. parse decodes the outer
 * structure, requires its label to match StringConstants.EMPTY, then decodes the nested details
 * into a certificate set and builds each certificate with a CertificateFactory. The target classes
 * for the ASN.1 decoder are loaded by name. Decoding failures surface as CertificateException, and
 * a class that cannot be loaded is rethrown as NoClassDefFoundError.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

class CertificateChainParser extends CertificateParser {

    /**
     * The bytes are kept by the superclass and read later by parse.
     */
    public CertificateChainParser(byte[] encapsulatedContent) {
        super(encapsulatedContent);
    }

    private static int unmask(int value) {
        // XORs each byte with the constant's lowest byte and keeps the original byte order.
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0xFF;
        bytes[2] = (value >> 16) & 0xFF;
        bytes[1] = (value >> 8) & 0xFF;
        bytes[0] = value & 0xFF;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0xb5d535c3;
        }
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
    }

    // Reverses the position-dependent XOR applied to string literals.
    private static String decode(String s) {
        // Complements every fourth character and XORs the others with constants chosen by index
        // mod 4.
        final StringBuilder sb = new StringBuilder();
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 0x10247));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 0x3123f59));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 0xfefadf39));
                    break;
                default:
                    sb.append((char) ~chars[i]);
            }
        }
        return sb.toString();
    }

    @Override
    public List<CertificateInfo> parse()
            throws ClassNotFoundException, CertificateException {

        CertificateEntry root;
        try {
            // Wrapping shares the stored array without copying, and the decoder reads from
            // position 0.
            ByteBuffer buffer = ByteBuffer.wrap(data);
            Class cls;
            try {
                cls = Class.forName(decode("").intern());
            } catch (ClassNotFoundException e) {
                // An unchecked error is thrown, so a missing decoder class does not reach callers
                // as the declared ClassNotFoundException.
                NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                throw noClassDefFoundError;
            }

            root = (CertificateEntry) Asn1Decoder.parse(buffer, cls);
        } catch (Asn1Exception e) {
            throw new CertificateException(e);
        }

        // Content whose outer label differs is rejected before its nested details are decoded.
        if (!(StringConstants.EMPTY.equals(root.label))) {
            throw new CertificateException(new StringBuffer().append(decode("").intern()).append(root.label).toString());
        }

        SignedCertificates signedCertificates;
        try {
            // The nested structure is decoded from the encoded form of the details field, not from
            // the original array.
            ByteBuffer buffer = root.details.getEncoded();
            Class cls;
            try {
                cls = Class.forName(decode("").intern());
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            signedCertificates = (SignedCertificates) Asn1Decoder.parse(buffer, cls);
        } catch (Asn1Exception e) {
            throw new CertificateException(e);
        }

        List<CertificateDetails> certList = signedCertificates.certificateList;
        CertificateFactory factory = CertificateFactory.getInstance(decode("").intern());

        // Certificates are added in the same index order as certificateList, so the converter
        // receives them in encoded order.
        List certs = new ArrayList<>(certList.size());
        for (int i = 0; i < certList.size(); i++) {
            // readBytes consumes what remains of each encoded buffer, so each certificate's
            // getEncoded result is read once here.
            byte[] certBytes = ByteBuffers.readBytes(certList.get(i).getEncoded());
            certs.add(factory.generateCertificate(new ByteArrayInputStream(certBytes)));
        }

        return CertificateConverter.from(certs);
    }
}
