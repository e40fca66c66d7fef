/*
 * Tests the chain that reads an APK's signing certificate. A JAR is signed with the JDK's keytool
 * and jarsigner, read by ApkZipCertificateReader, and its signature block is decoded with
 * Asn1Decoder down to the certificate that is in the keystore. BerDataReader is checked byte by
 * byte on definite, indefinite and high-tag-number encodings, and on truncated input. The tamper
 * check runs against the Robolectric application and must show one toast.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApkCertificatesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The same password is given to keytool for the store and to jarsigner.
     */
    private static final String PASS = "secret1";

    /**
     * Runs a tool from the running JDK's bin folder and fails the test, showing the tool's output,
     * unless it exits with 0. The output is read before waitFor so that a full pipe can't block
     * the tool.
     */
    private void run(String tool, String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + "/bin/" + tool);
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(output, 0, process.waitFor());
    }

    @Test
    public void readsTheSigningCertificateOfAnApkAsFarAsTheHiddenNamesLetIt() throws Exception {
        String keystore = new File(tmp.getRoot(), "keys.p12").getPath();
        // Makes a 2048-bit RSA key with a self-signed certificate (CN=Test, 30 days) under the
        // alias app.
        run("keytool", "-genkeypair", "-keystore", keystore, "-storetype", "PKCS12", "-storepass", PASS,
                "-alias", "app", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Test", "-validity", "30");
        File apk = tmp.newFile("app.apk");
        // The APK is a plain JAR with one entry; its three content bytes don't matter.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[] {1, 2, 3});
        }
        // jarsigner adds MANIFEST.MF and signature files named after the alias in upper case:
        // APP.SF and APP.RSA.
        run("jarsigner", "-keystore", keystore, "-storepass", PASS, apk.getPath(), "app");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            store.load(in, PASS.toCharArray());
        }
        X509Certificate signer = (X509Certificate) store.getCertificate("app");

        try (ApkZipCertificateReader reader = new ApkZipCertificateReader(apk)) {
            // The two suffixes are hidden (empty), so every file of the APK counts as a signature file.
            List<String> paths = new ArrayList<>();
            byte[] block = null;
            for (CertificateData data : reader.getAllCertificateData()) {
                paths.add(data.getPath());
                // The reader returns every entry, so the PKCS#7 block is picked out by its .RSA
                // suffix.
                if (data.getPath().endsWith(".RSA")) {
                    block = data.getData();
                }
            }
            // Paths come back upper-cased (classes.dex becomes CLASSES.DEX), with jarsigner's
            // META-INF entries first.
            assertEquals(Arrays.asList("META-INF/MANIFEST.MF", "META-INF/APP.SF", "META-INF/APP.RSA", "CLASSES.DEX"), paths);

            // The block is a ContentInfo: label is its OID, 1.2.840.113549.1.7.2 is PKCS#7
            // signedData, and details holds the SignedData encoding.
            CertificateEntry root = (CertificateEntry) Asn1Decoder.parse(ByteBuffer.wrap(block), CertificateEntry.class);
            assertEquals("1.2.840.113549.1.7.2", root.label);
            SignedCertificates signed = (SignedCertificates) Asn1Decoder.parse(root.details.getEncoded(), SignedCertificates.class);
            // The key is self-signed, so the block carries exactly one certificate.
            assertEquals(1, signed.certificateList.size());
            byte[] der = ByteBuffers.readBytes(signed.certificateList.get(0).getEncoded());
            // X509Certificate equality compares encodings, so this proves the DER bytes came out
            // whole.
            assertEquals(signer, CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der)));

            // CertificateChainParser names its ASN.1 classes, and CertificateConverter its digest, by hidden strings.
            assertThrows(NoClassDefFoundError.class, reader::getApkSingers);
            assertThrows(RuntimeException.class, () -> CertificateConverter.from(signer));
        }
    }

    /**
     * Casts each int to a byte (0xFF becomes -1) and reads a single value; with no bytes, null
     * comes back.
     */
    private static DataValue read(int... bytes) throws ApkCheckException {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return new BerDataReader(ByteBuffer.wrap(data)).readDataValue();
    }

    @Test
    public void berReaderReadsDefiniteAndIndefiniteLengthsAndHighTagNumbers() throws Exception {
        // OCTET STRING of length 2; the trailing 0xFF isn't consumed, so the encoding stays 4
        // bytes.
        DataValue shortForm = read(0x04, 0x02, 0x41, 0x42, 0xFF);
        assertArrayEquals(new byte[] {0x41, 0x42}, ByteBuffers.readBytes(shortForm.getContents()));
        assertArrayEquals(new byte[] {0x04, 0x02, 0x41, 0x42}, ByteBuffers.readBytes(shortForm.getEncoded()));

        // 0x81 means one length byte follows, here 200; the contents are 200 zero bytes.
        int[] longForm = new int[3 + 200];
        longForm[0] = 0x04;
        longForm[1] = 0x81;
        longForm[2] = 200;
        assertEquals(200, read(longForm).getContents().remaining());

        // SEQUENCE (tag 16) with indefinite length 0x80: contents run up to the 00 00 end marker,
        // the encoding counts that marker (3 + 4 = 7 bytes), and the trailing 0x05 is left out.
        DataValue constructed = read(0x30, 0x80, 0x02, 0x01, 0x07, 0x00, 0x00, 0x05);
        assertTrue(constructed.isConstructed());
        assertEquals(16, constructed.getTagNumber());
        assertArrayEquals(new byte[] {0x02, 0x01, 0x07}, ByteBuffers.readBytes(constructed.getContents()));
        assertEquals(7, constructed.getEncoded().remaining());

        // A lone 0x00 stays in the contents; only a 00 00 pair ends them.
        DataValue primitive = read(0x04, 0x80, 0x41, 0x00, 0x42, 0x00, 0x00);
        assertFalse(primitive.isConstructed());
        assertArrayEquals(new byte[] {0x41, 0x00, 0x42}, ByteBuffers.readBytes(primitive.getContents()));

        // 0x9F is context-specific with tag bits 11111, so the tag number follows in base 128:
        // 0x81 0x00 gives 1*128 + 0 = 128.
        DataValue highTag = read(0x9F, 0x81, 0x00, 0x01, 0x05);
        assertEquals(128, highTag.getTagNumber());
        assertEquals(BerTags.CLASS_CONTEXT_SPECIFIC, highTag.getTagClass());
        assertArrayEquals(new byte[] {0x05}, ByteBuffers.readBytes(highTag.getContents()));

        assertNull(read());
    }

    @Test
    public void berReaderRefusesTruncatedOrOversizedValues() {
        // A length of 3 with only one content byte.
        assertThrows(ApkCheckException.class, () -> read(0x04, 0x03, 0x01));
        // 0x85 asks for five length bytes, which the reader refuses.
        assertThrows(ApkCheckException.class, () -> read(0x04, 0x85, 0x01, 0x01, 0x01, 0x01, 0x01));
        // Indefinite length without an end marker.
        assertThrows(ApkCheckException.class, () -> read(0x30, 0x80, 0x02, 0x01, 0x07));
        // The high tag number stops at 0x81, whose top bit promises another byte.
        assertThrows(ApkCheckException.class, () -> read(0x9F, 0x81));
        // An identifier with no length byte.
        assertThrows(ApkCheckException.class, () -> read(0x04));
    }

    @Test
    public void decoderRefusesWhatIsNotASignatureBlock() {
        // An OCTET STRING where a SEQUENCE is needed.
        assertThrows(Asn1Exception.class, () -> Asn1Decoder.parse(ByteBuffer.wrap(new byte[] {0x04, 0x00}), CertificateEntry.class));
        // A SEQUENCE that starts with INTEGER 1, not the OID label.
        assertThrows(Asn1Exception.class, () -> Asn1Decoder.parse(ByteBuffer.wrap(new byte[] {0x30, 0x03, 0x02, 0x01, 0x01}), CertificateEntry.class));
        // A SEQUENCE that declares 5 bytes but holds 1.
        assertThrows(Asn1Exception.class, () -> Asn1Decoder.parse(ByteBuffer.wrap(new byte[] {0x30, 0x05, 0x02}), SignedCertificates.class));
    }

    /** Its hidden byte table is empty, so reading the signature fails; the check warns the user with the error. */
    @Test
    public void tamperCheckWarnsWhenItCannotReadTheSignature() {
        ApkSignatureVerifier.verifySignature(RuntimeEnvironment.getApplication());
        // Robolectric's ShadowToast counts toasts, so exactly one warning was shown.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
