package unnamed;

import java.util.List;

/** One signature file of an APK and the certificates it holds. */
public class ApkSigner {
    private final String path;
    private final List<CertificateInfo> certificateMetas;

    public ApkSigner(String path, List<CertificateInfo> certificateMetas) {
        this.path = path;
        this.certificateMetas = certificateMetas;
    }

    public List<CertificateInfo> getCertificateMetas() {
        return certificateMetas;
    }
}
