/*
 * Pairs a certificate entry's path with its raw bytes. ApkZipCertificateReader creates one per
 * matching zip entry, using the uppercased name as the path. ApkCertificateReader.loadSigners then
 * parses getData() and passes getPath() into ApkSigner.
 */
package unnamed;

public class CertificateData {
    private String path;
    private byte[] data;

    public CertificateData(String s, byte[] data) {
        this.path = s;
        // The array is kept as given, and getData returns that same reference.
        this.data = data;
    }

    private static int unscrambleInt(int i) {
        int[] r = {i & 0xff, (i >> 8) & 0xff, (i >> 16) & 0xff, (i >> 24) & 0xff};
        for (int j = 0; j < r.length; j++) {
            r[j] = (r[j] ^ 0x702f5240);
        }
        return (r[0] & 0xff) | ((r[1] & 0xff) << 8) | ((r[2] & 0xff) << 16) | ((r[3] & 0xff) << 24);
    }

    private static String unscrambleString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] chars = s.toCharArray();

        for (int idx = 0; idx < chars.length; idx++) {
            switch(idx % 4) {
                case 0:
                    builder.append((char)(chars[idx] ^ 0x25d37));
                    break;
                case 1:
                    builder.append((char)(chars[idx] ^ 0x56a0d3cb));
                    break;
                case 2:
                    builder.append((char)(chars[idx] ^ 0x45a4368b));
                    break;
                default:
                    builder.append((char) (~(int) chars[idx]));
                    break;
            }
        }
        return builder.toString();
    }

    public byte[] getData() {
        return data;
    }

    public String getPath() {
        return path;
    }
}
