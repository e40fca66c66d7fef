package unnamed;

import java.nio.ByteBuffer;

/** One ASN.1 element kept whole, as its DER encoding. */
public class CertificateDetails {
    private final ByteBuffer encoded;

    public CertificateDetails(ByteBuffer encoded) {
        this.encoded = encoded;
    }

    public ByteBuffer getEncoded() {
        return encoded.slice();
    }
}
