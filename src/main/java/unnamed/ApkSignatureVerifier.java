/*
 * Checks at run time that the running APK's first signing certificate matches one expected digest.
 * verifySignature obtains this app's PackageInfo by reflection and opens the APK at its sourceDir
 * with ApkZipCertificateReader. It then takes the first certificate of the first signer and
 * compares its uppercased MD5 with EXPECTED_CERT_MD5. Failures of type Exception are reported in a
 * toast. Other throwables are rethrown without being declared.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class ApkSignatureVerifier {
    /**
     * Zero-length array that decodeString reads as its table and that verifySignature indexes for
     * decodeString's arguments.
     */
    private static final byte[] EMPTY_BYTES = {};
    /**
     * Only bits 0, 1 and 3 of this value reach decodeString as lengthOffset, through the & 0xb
     * mask.
     */
    private static int decodeSalt = 214;
    /**
     * Computed once, during class initialisation, by unscrambleString and interned; it is the only
     * value the computed digest is compared with.
     */
    private static String EXPECTED_CERT_MD5 = unscrambleString("").intern();


    /**
     * Must run where a Toast can be shown, because both the mismatch path and the error path show
     * one.
     */
    public static void verifySignature(Context context) {
        // Exceptions other than Exception subclasses are rethrown unchanged
        try {
            // 获取 APK 的签名信息
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo;
                try {
                    // The reflected method takes two parameters, so the package name and flag 0 go
                    // in that order into the argument array.
                    Object[] args = new Object[2];
                    args[0] = context.getPackageName();
                    args[1] = 0;
                    packageInfo = (PackageInfo) Class.forName(
                            decodeString(EMPTY_BYTES[7], EMPTY_BYTES[16] + 1, EMPTY_BYTES[4]).intern()
                    )
                            .getMethod(
                                    decodeString(EMPTY_BYTES[4], EMPTY_BYTES[20], EMPTY_BYTES[20] + 3).intern(),
                                    new Class[]{Class.forName(
                                            decodeString(decodeSalt & 0xb, 44, -EMPTY_BYTES[22]).intern())
                                            , int.class})
                            .invoke(packageManager, args);
                } catch (Throwable throwable) {
                    // Reflection wraps the target's exception in its own, so the cause is thrown
                    // instead. An Exception then reaches the toast handler below, and anything
                    // else reaches the sneakyThrow handler.
                    throw throwable.getCause() != null ? throwable.getCause() : throwable;
                }

                // 获取 APK 的签名哈希值
                String apkPath = packageInfo.applicationInfo.sourceDir;
                File file = new File(apkPath);
                ApkCertificateReader apkCertificateReader = new ApkZipCertificateReader(file);
                List<ApkSigner> apkSingers = apkCertificateReader.getApkSingers();
                // An empty signer or certificate list throws IndexOutOfBoundsException here; the
                // Exception handler below turns it into a toast.
                CertificateInfo certificateInfo = (apkSingers.get(0).getCertificateMetas().get(0));
                String certMd5 = certificateInfo.getCertMd5().toUpperCase();
                boolean result = certMd5.equals(
                        EXPECTED_CERT_MD5);
                // A mismatch only shows a toast; the method still returns normally.
                if (!result) {
                    Toast.makeText(context,null,Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Exception subclasses stop here: the message is printed and shown, and nothing is
                // rethrown.
                System.out.println(e.getMessage());
                Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable error) {
            // Lets checked throwables leave a method without a throws clause, with the original
            // object unchanged.
            throw sneakyThrow(error);
        }

    }


    /**
     * Output length is lengthOffset + 14. The first byte is 97 + 3 * seed, and each later byte is
     * the previous byte plus table[tableOffset + 4 + pos] minus 2. For example, lengthOffset 0 and
     * seed 1 give 14 bytes, starting with 100. new String(out, 0) sets the high byte of every char
     * to zero.
     */
    private static String decodeString(int lengthOffset, int tableOffset, int seed) {
        int base;
        byte[] table = EMPTY_BYTES;
        int start = 97;
        int pos = -1;
        byte[] out = new byte[(lengthOffset + 14)];
        int last = out.length - 1;
        if (table == null) {
            start += last - 2;
            base = seed * 3;
        } else {
            base = seed * 3;
        }
        int value = start + base;
        int tableIndex = tableOffset + 4;
        while (true) {
            pos++;
            tableIndex++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            value = value + table[tableIndex] - 2;
        }
    }

    private static int unscrambleInt(int i) {
        int[] r = {i & 0xff, (i >> 8) & 0xff, (i >> 16) & 0xff, (i >> 24) & 0xff};
        for (int j = 0; j < r.length; j++) {
            r[j] = (r[j] ^ 0x7914775e);
        }
        return (r[0] & 0xff) | ((r[1] & 0xff) << 8) | ((r[2] & 0xff) << 16) | ((r[3] & 0xff) << 24);
    }

    /**
     * Each char is XORed with a constant chosen by its position mod 4, and the char cast keeps
     * only the low 16 bits. Every fourth char, at positions 3, 7 and so on, is
     * bitwise-complemented instead.
     */
    private static String unscrambleString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] chars = s.toCharArray();

        for (int idx = 0; idx < chars.length; idx++) {
            switch(idx % 4) {
                case 0:
                    builder.append((char)(chars[idx] ^ 0x3da6d));
                    break;
                case 1:
                    builder.append((char)(chars[idx] ^ 0x5854b489));
                    break;
                case 2:
                    builder.append((char)(chars[idx] ^ 0x1d82ab38));
                    break;
                default:
                    builder.append((char) (~(int) chars[idx]));
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Type erasure removes the cast to T, so the same object is thrown. The RuntimeException
     * return type lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
