/*
 * Supplies certificate blobs to ApkCertificateReader from an APK opened as a zip archive. The
 * constructor opens the ZipFile at once. getAllCertificateData scans every non-directory entry and
 * keeps those whose uppercased name ends with either of two suffixes built by unscrambleString.
 * close() clears the inherited signer cache before closing the archive.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkZipCertificateReader extends ApkCertificateReader implements Closeable {
    private File file;
    private final ZipFile zipFile;

    /**
     * Opening happens here, so a missing or unreadable file fails at construction with IOException
     * rather than at the first read.
     */
    public ApkZipCertificateReader(File file) throws IOException {
        this.file = file;
        this.zipFile = new ZipFile(file);
    }

    /**
     * Each char is XORed with a constant chosen by its position mod 4, and the char cast keeps
     * only the low 16 bits. Every fourth char is bitwise-complemented instead.
     */
    private static String unscrambleString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] chars = s.toCharArray();

        for (int idx = 0; idx < chars.length; idx++) {
            switch(idx % 4) {
                case 0:
                    builder.append((char)(chars[idx] ^ 0x4e39f));
                    break;
                case 1:
                    builder.append((char)(chars[idx] ^ 0x59de5a07));
                    break;
                case 2:
                    builder.append((char)(chars[idx] ^ 0xacb87d03));
                    break;
                default:
                    builder.append((char) (~(int) chars[idx]));
                    break;
            }
        }
        return builder.toString();
    }

    private static int unscrambleInt(int i) {
        int[] r = {i & 0xff, (i >> 8) & 0xff, (i >> 16) & 0xff, (i >> 24) & 0xff};
        for (int j = 0; j < r.length; j++) {
            r[j] = (r[j] ^ 0xe4fba760);
        }
        return (r[0] & 0xff) | ((r[1] & 0xff) << 8) | ((r[2] & 0xff) << 16) | ((r[3] & 0xff) << 24);
    }

    @Override
    public void close() throws IOException {
        // The inherited cache is cleared first. After this, zipFile.entries() throws
        // IllegalStateException, so the reader cannot load again.
        super.close();
        this.zipFile.close();
    }

    @Override
    protected List<CertificateData> getAllCertificateData() throws IOException {
        Enumeration<? extends ZipEntry> entries = this.zipFile.entries();
        List<CertificateData> certificateDatas = new ArrayList();
        while (entries.hasMoreElements()) {
            ZipEntry nextElement = (ZipEntry) entries.nextElement();
            if (!nextElement.isDirectory()) {
                // Uppercasing makes the suffix test ignore case. It also becomes the stored path,
                // so the original casing of the entry name is not kept.
                String upperName = nextElement.getName().toUpperCase();
                if (upperName.endsWith(
                        unscrambleString("").intern()
                ) || upperName.endsWith(
                        unscrambleString("").intern())) {
                    // The whole entry content is taken from StreamReader.readAll and paired with
                    // the uppercased name.
                    certificateDatas.add(new CertificateData(upperName, StreamReader.readAll(this.zipFile.getInputStream(nextElement))));
                }
            }
        }
        // Entries appear in the order the ZipFile enumerates them; no match gives an empty list.
        return certificateDatas;

    }
}
