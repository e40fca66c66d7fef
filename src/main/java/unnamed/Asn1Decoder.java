/*
 * Decodes one BER-encoded SEQUENCE into whichever of two result types the caller's class argument
 * names. parse reads the outer value and splits its contents into child values. field checks a
 * child's position and tag, elements splits any value's contents into its children, and
 * objectIdentifier turns an OID's contents into dotted text. Failures from the reader come back
 * wrapped in Asn1Exception, so parse declares only that exception.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the two PKCS #7 structures of a v1 signature block (RFC 2315) with BerDataReader:
 * ContentInfo into CertificateEntry (content type OID as label, explicit [0] content as details)
 * and SignedData into SignedCertificates (the elements of its implicit [0] certificates).
 */
public final class Asn1Decoder {
    /**
     * Universal tag numbers from X.690: 6 is OBJECT IDENTIFIER and 16 is SEQUENCE; the constructed
     * bit is checked separately.
     */
    private static final int TAG_OBJECT_IDENTIFIER = 6;
    private static final int TAG_SEQUENCE = 16;

    private Asn1Decoder() {
    }

    public static Object parse(ByteBuffer encoded, Class<?> type) throws Asn1Exception {
        try {
            // Only one value is read, so any bytes after the outer SEQUENCE are ignored.
            List<DataValue> fields = sequenceFields(new BerDataReader(encoded).readDataValue());
            if (type == CertificateEntry.class) {
                CertificateEntry entry = new CertificateEntry();
                // Field 0 must be a universal OBJECT IDENTIFIER, and its dotted text becomes the
                // label.
                entry.label = objectIdentifier(field(fields, 0, BerTags.CLASS_UNIVERSAL, TAG_OBJECT_IDENTIFIER));
                // Field 1 must be the context-specific [0] wrapper, and its contents must split
                // into exactly one child.
                List<DataValue> content = elements(field(fields, 1, BerTags.CLASS_CONTEXT_SPECIFIC, 0));
                if (content.size() != 1) {
                    throw new Asn1Exception("ContentInfo content holds " + content.size() + " values", null);
                }
                // The child is kept as its whole encoding, with its tag and length included, not
                // only its contents.
                entry.details = new CertificateDetails(content.get(0).getEncoded());
                return entry;
            }
            if (type == SignedCertificates.class) {
                SignedCertificates signed = new SignedCertificates();
                signed.certificateList = new ArrayList<>();
                // Every [0] field is taken, wherever it sits in the SEQUENCE, and its elements are
                // added in order; with no [0] field the list is empty, not null.
                for (DataValue field : fields) {
                    if (field.getTagClass() == BerTags.CLASS_CONTEXT_SPECIFIC && field.getTagNumber() == 0) {
                        for (DataValue certificate : elements(field)) {
                            signed.certificateList.add(new CertificateDetails(certificate.getEncoded()));
                        }
                    }
                }
                return signed;
            }
            // Any other class is refused with an exception instead of a null result.
            throw new Asn1Exception("No ASN.1 mapping for " + type, null);
        } catch (ApkCheckException e) {
            // The reader's ApkCheckException is kept as the cause.
            throw new Asn1Exception("Malformed BER", e);
        }
    }

    private static List<DataValue> sequenceFields(DataValue value) throws Asn1Exception, ApkCheckException {
        // readDataValue returns null when nothing is left, as elements relies on, so an empty
        // buffer also fails here.
        if (value == null || value.getTagClass() != BerTags.CLASS_UNIVERSAL
                || value.getTagNumber() != TAG_SEQUENCE || !value.isConstructed()) {
            throw new Asn1Exception("Expected a SEQUENCE", null);
        }
        return elements(value);
    }

    private static List<DataValue> elements(DataValue value) throws ApkCheckException {
        List<DataValue> elements = new ArrayList<>();
        BerDataReader reader = new BerDataReader(value.getContents());
        // Reads child values back to back until the reader returns null; empty contents give an
        // empty list.
        for (DataValue element = reader.readDataValue(); element != null; element = reader.readDataValue()) {
            elements.add(element);
        }
        return elements;
    }

    private static DataValue field(List<DataValue> fields, int index, int tagClass, int tagNumber) throws Asn1Exception {
        // The bounds are checked first, so a short SEQUENCE raises Asn1Exception rather than
        // IndexOutOfBoundsException.
        if (index >= fields.size() || fields.get(index).getTagClass() != tagClass
                || fields.get(index).getTagNumber() != tagNumber) {
            throw new Asn1Exception("Unexpected field " + index, null);
        }
        return fields.get(index);
    }

    private static String objectIdentifier(DataValue value) throws Asn1Exception {
        ByteBuffer contents = value.getContents();
        StringBuilder oid = new StringBuilder();
        long arc = 0;
        boolean first = true;
        boolean open = false;
        // Each arc is base-128, most significant group first, and every byte except the arc's last
        // has its high bit set.
        while (contents.hasRemaining()) {
            int b = contents.get() & 0xFF;
            arc = (arc << 7) | (b & 0x7F);
            open = (b & 0x80) != 0;
            if (!open) {
                if (first) {
                    // The first value packs two arcs as 40*X+Y, with X capped at 2. For example,
                    // bytes 2A 86 48 give 42, which becomes "1.2", then (6<<7)|0x48 = 840, so the
                    // result is "1.2.840".
                    int top = (int) Math.min(arc / 40, 2);
                    oid.append(top).append('.').append(arc - 40L * top);
                    first = false;
                } else {
                    oid.append('.').append(arc);
                }
                arc = 0;
            }
        }
        // Fails on empty contents, which hold no arc, or when the last byte still has its
        // continuation bit set.
        if (first || open) {
            throw new Asn1Exception("Malformed OBJECT IDENTIFIER", null);
        }
        return oid.toString();
    }
}
