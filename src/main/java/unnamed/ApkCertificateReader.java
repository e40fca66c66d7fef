/*
 * Builds and caches the list of APK signers from raw certificate blobs. A subclass supplies each
 * blob and its entry path through getAllCertificateData. loadSigners parses each blob with
 * CertificateParser.getInstance(data).parse() and pairs the result with its path in an ApkSigner.
 * getApkSingers runs that load only while the cached list is null. close() clears the cache, so
 * the next getApkSingers call loads again through the subclass.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class ApkCertificateReader implements Closeable {
    private static final Locale DEFAULT_LOCALE = Locale.US;
    /**
     * Null until the first getApkSingers call, and null again after close(); null is what tells
     * getApkSingers to load.
     */
    private List<ApkSigner> signers;
    private List<Object> cache;
    private StyleRegistry source;
    private Locale locale = DEFAULT_LOCALE;


    /**
     * Keeps the order of the subclass's list, so index 0 of the result is whichever blob
     * getAllCertificateData returned first; ApkSignatureVerifier depends on that index.
     */
    private void loadSigners() throws IOException, ClassNotFoundException, CertificateException {
        this.signers = new ArrayList();
        //先获取所有的证书文件 ,证书文件可能不止一个
        List<CertificateData> allCertificateData = getAllCertificateData();
        //解析每一个证书
        for (CertificateData certificateData : allCertificateData) {
            // 解析这个 证书
            List<CertificateInfo> certificateInfos = CertificateParser.getInstance(certificateData.getData()).parse();
            // The path is stored exactly as the subclass gave it; ApkZipCertificateReader passes
            // the uppercased zip entry name.
            this.signers.add(new ApkSigner(certificateData.getPath(), certificateInfos));
        }
    }

    private static int unscrambleInt(int i) {
        int[] r = {i & 0xff, (i >> 8) & 0xff, (i >> 16) & 0xff, (i >> 24) & 0xff};
        for (int j = 0; j < r.length; j++) {
            r[j] = (r[j] ^ 0x37e8c62c);
        }
        return (r[0] & 0xff) | ((r[1] & 0xff) << 8) | ((r[2] & 0xff) << 16) | ((r[3] & 0xff) << 24);
    }

    private static String unscrambleString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] chars = s.toCharArray();

        for (int idx = 0; idx < chars.length; idx++) {
            switch(idx % 4) {
                case 0:
                    builder.append((char)(chars[idx] ^ 0x43244));
                    break;
                case 1:
                    builder.append((char)(chars[idx] ^ 0x58722dc1));
                    break;
                case 2:
                    builder.append((char)(chars[idx] ^ 0x85c51a41));
                    break;
                default:
                    builder.append((char) (~(int) chars[idx]));
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    public void close() throws IOException {
        // Clearing signers makes the next getApkSingers call reload; a subclass that releases its
        // own resources in close() must do so after calling this.
        this.signers = null;
        this.source = null;
        this.cache = null;


    }

    /**
     * Each returned item is parsed once per load, so an empty list yields an empty signer list
     * rather than an error.
     */
    protected abstract List<CertificateData> getAllCertificateData() throws IOException;

    /**
     * Parse failures from CertificateParser and read failures from the subclass reach the caller
     * unchanged.
     */
    public List<ApkSigner> getApkSingers() throws IOException, ClassNotFoundException, CertificateException {

        if (this.signers == null) {
            loadSigners();
        }
        return this.signers;
    }
}
