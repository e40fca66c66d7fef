package unnamed;

import java.util.List;

/** The certificates of a PKCS #7 SignedData block (RFC 2315 9.1). */
public class SignedCertificates {
    public List<CertificateDetails> certificateList;
}
