/*
 * Plain JUnit tests of networking internals: a buffered sink over a stream and over a capturing
 * sink, the isRedirectable rule for responses, and issuer lookup for trust anchors, plus a check
 * that the distinguished-name parser fails when built. Fixed certificates are parsed once into
 * static fields. bytes flattens a Buffer's ring of segments into an array. Capture records what a
 * RealBufferedSink passes on, how often it flushes and whether it was closed.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

import org.junit.Test;

public class HttpInternalsTest {
    // EC certificates made with keytool: "CN=Test CA" signed "CN=leaf"; "fake" has the CA's name
    // but another key.
    static final X509Certificate CA = cert("MIIBTTCB9KADAgECAggn0kS3AxFDmzAKBggqhkjOPQQDAjASMRAwDgYDVQQDEwdUZXN0IENBMCAXDTI2MTIxNjA5Mzk0MloYDzIxMjYxMTIyMDkzOTQyWjASMRAwDgYDVQQDEwdUZXN0IENBMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEWNgD8RDAklR4ESX8yvdzICS+JVuMGeZCt7dHbINoLB41+tjv03IRaPoTVcIlUz39ZUSYwRyss4yNHsCkfFBhOaMyMDAwHQYDVR0OBBYEFLxNF3LwniwQVMgZPkcfovu7Lx1aMA8GA1UdEwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDSAAwRQIgfmNxuwqYF4Q3WT7dLFepJ8oMmSDMbV1QL15V6qqBHLYCIQDsWW6E3qpWinIc02g1PslM7moja04O2ibsn7Vc8oPRAw==");
    static final X509Certificate FAKE = cert("MIIBPTCB5KADAgECAgkAu5Gk8U43ZS8wCgYIKoZIzj0EAwIwEjEQMA4GA1UEAxMHVGVzdCBDQTAgFw0yNjEyMTYwOTM5NDRaGA8yMTI2MTEyMjA5Mzk0NFowEjEQMA4GA1UEAxMHVGVzdCBDQTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABJaF2DHxFwMWqV+zO/hrJoesGz+6XE8ZfBFonh/vmuJY8iYHYuugGr8b7o68nHHj+iv0mQmiNGFUU5a9wIbkBCOjITAfMB0GA1UdDgQWBBQrczY46UtMd7aQ4xq8gMoMf2xdGDAKBggqhkjOPQQDAgNIADBFAiA7oVKKLytKatrbZ7j/2tgN4k7Kgf1lunaRb/YqNWeA2AIhAPjCfHocQlwOHit0OmpoPISiWr0WQJ2BbBe2mssSJYnT");
    static final X509Certificate LEAF = cert("MIIBWzCCAQGgAwIBAgIIb9Nxs1O58KAwCgYIKoZIzj0EAwIwEjEQMA4GA1UEAxMHVGVzdCBDQTAgFw0yNjEyMTYwOTM5NDdaGA8yMTI2MTEyMjA5Mzk0N1owDzENMAsGA1UEAxMEbGVhZjBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABPT1iImuViWhcwLfbTSNVP84//Ps9a/DmMntC/+BjT9kPwket85ekCTBkBePvl/lR/0J+E5i9+rA0ju43mRU8IijQjBAMB0GA1UdDgQWBBTDwhnAga1Dfs9LrF5N5HmB1Hf+BjAfBgNVHSMEGDAWgBS8TRdy8J4sEFTIGT5HH6L7uy8dWjAKBggqhkjOPQQDAgNIADBFAiBV+msUpBCJyJzWgwq5D/bD3QfatOkaOQPj4gaT2QYAnQIhAIKleL2b+kyyhcI8q0Q1WNUx3p2ngqsq/XQhxNOOxdNa");

    /**
     * Parses a DER certificate from Base64 and turns any failure into an AssertionError, so the
     * static fields need no checked handling and a bad fixture fails when the class initialises.
     */
    static X509Certificate cert(String base64) {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static byte[] bytes(Buffer buffer) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Segments form a ring: the walk starts at head and follows next until it is back at head,
        // copying each segment's bytes from pos up to limit. A buffer with no head gives an empty
        // array.
        Segment s = buffer.head;
        if (s != null) {
            do {
                out.write(s.data, s.pos, s.limit - s.pos);
                s = s.next;
            } while (s != buffer.head);
        }
        return out.toByteArray();
    }

    /**
     * Records instead of writing anywhere: writes move bytes into got, flush only counts, and
     * close only sets a flag.
     */
    static class Capture implements Sink {
        final Buffer got = new Buffer();
        int flushes;
        boolean closed;

        @Override public void write(Buffer source, long byteCount) {
            got.write(source, byteCount);
        }

        @Override public void flush() {
            flushes++;
        }

        @Override public void close() {
            closed = true;
        }

        @Override public Timeout timeout() {
            return new Timeout();
        }
    }

    @Test
    public void bufferedSinkOverAStreamGathersBytesStringsAndNumbers() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RealBufferedSink sink = new RealBufferedSink(new OutputStreamSink(new Timeout(), out));
        sink.write(new byte[] {1, 2}).writeUtf8("h\u00e9").writeDecimalLong(-42).writeByte(7)
                .writeShort(0x0102).writeInt(0x03040506);
        assertArrayEquals(new byte[] {1, 2, 'h', (byte) 0xc3, (byte) 0xa9, '-', '4', '2', 7, 1, 2, 3, 4, 5, 6},
                bytes(sink.buffer()));
        // Nothing reaches the stream before a flush, because small writes stay in the buffer.
        assertEquals(0, out.size());
        // Flushing hands the bytes to OutputStreamSink, whose bounds check sits in Bytes. Bytes'
        // charset is a hidden string, empty as given, so Bytes can't load and nothing arrives.
        assertThrows(LinkageError.class, sink::flush);
        assertEquals(0, out.size());
    }

    @Test
    public void wholeSegmentsGoOnAtOnceTheRestOnFlushAndAClosedSinkRefusesWrites() {
        Capture capture = new Capture();
        RealBufferedSink sink = new RealBufferedSink(capture);
        // One full segment plus 8 bytes: the full segment is passed on at once, and the 8 bytes
        // wait in the buffer.
        sink.write(new byte[Segment.SIZE + 8]);
        assertEquals(Segment.SIZE, capture.got.size);
        assertEquals(8, sink.buffer().size);
        // The flush passes the 8 waiting bytes and the new one, for SIZE + 9 in all, and calls
        // flush on the capture once.
        sink.writeByte(9).flush();
        assertEquals(Segment.SIZE + 9, capture.got.size);
        assertEquals(1, capture.flushes);

        sink.writeUtf8("end");
        // Close first sends the 3 buffered bytes of "end", giving SIZE + 12, and then closes the
        // capture.
        sink.close();
        assertTrue(capture.closed);
        assertEquals(Segment.SIZE + 12, capture.got.size);
        assertThrows(IllegalStateException.class, () -> sink.writeByte(1));
        assertThrows(IllegalStateException.class, sink::flush);
        // A second close is accepted and throws nothing.
        sink.close();
    }

    /**
     * Builds a response with the given status and a null body, adding a Cache-Control header only
     * when one is given.
     */
    static Response answer(int code, String cacheControl) {
        Map<String, String> headers = new HashMap<>();
        if (cacheControl != null) headers.put("Cache-Control", cacheControl);
        return new Response(code, headers, null);
    }

    @Test
    public void cacheabilityFollowsTheStatusAndBothSidesCacheControl() {
        DownloadRequest request = new DownloadRequest.Builder().build();
        // With no directives, 200, 301 and 404 pass and 500 fails; no-store on the response
        // refuses even a 200.
        assertTrue(RedirectDecision.isRedirectable(answer(200, null), request));
        assertTrue(RedirectDecision.isRedirectable(answer(301, null), request));
        assertTrue(RedirectDecision.isRedirectable(answer(404, null), request));
        assertFalse(RedirectDecision.isRedirectable(answer(500, null), request));
        assertFalse(RedirectDecision.isRedirectable(answer(200, "no-store"), request));
        // 302 and 307 need an explicit freshness or caching directive.
        assertFalse(RedirectDecision.isRedirectable(answer(302, null), request));
        assertTrue(RedirectDecision.isRedirectable(answer(302, "max-age=60"), request));
        assertTrue(RedirectDecision.isRedirectable(answer(307, "public"), request));
        assertTrue(RedirectDecision.isRedirectable(answer(307, "private"), request));
        // no-store on the request refuses even responses that passed above.
        request.headers.put("Cache-Control", "no-store");
        assertFalse(RedirectDecision.isRedirectable(answer(200, null), request));
        assertFalse(RedirectDecision.isRedirectable(answer(302, "max-age=60"), request));
    }

    /**
     * Trust manager whose anchorFor looks for the issuer among CA alone and throws when CA did not
     * sign the certificate; the check methods do nothing, because only anchorFor is used here.
     */
    public static class IndexedTrustManager implements X509TrustManager {
        public TrustAnchor anchorFor(X509Certificate cert) {
            X509Certificate found = new CertTrustResolver.IssuerCertIndex(CA).findTrustAnchor(cert);
            if (found == null) throw new IllegalArgumentException();
            return new TrustAnchor(found, null);
        }

        @Override public void checkClientTrusted(X509Certificate[] chain, String authType) {}

        @Override public void checkServerTrusted(X509Certificate[] chain, String authType) {}

        @Override public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    @Test
    public void findsTheTrustAnchorThatSignedACertificate() throws Exception {
        // FAKE shares the CA's name but has another key, and the test expects it never to be
        // found, so a name match alone is not enough; LEAF does not anchor itself either, because
        // CA issued it.
        assertSame(CA, new CertTrustResolver.IssuerCertIndex(FAKE, CA).findTrustAnchor(LEAF));
        assertNull(new CertTrustResolver.IssuerCertIndex(FAKE).findTrustAnchor(LEAF));
        assertNull(new CertTrustResolver.IssuerCertIndex(LEAF).findTrustAnchor(LEAF));

        // Calls anchorFor through the given Method on the trust manager, and turns a thrown
        // exception into no anchor.
        CertTrustResolver reflective = new CertTrustResolver.ReflectiveCertResolver(new IndexedTrustManager(),
                IndexedTrustManager.class.getMethod("anchorFor", X509Certificate.class));
        assertSame(CA, reflective.findTrustAnchor(LEAF));
        // The trust manager throws for a certificate it can't place: no anchor.
        assertNull(reflective.findTrustAnchor(FAKE));
    }

    @Test
    public void theDistinguishedNameParserStopsAtItsHiddenFormat() {
        // The name format is a hidden string, empty as given, which X500Principal refuses.
        assertThrows(IllegalArgumentException.class,
                () -> new Rfc2253Parser(new X500Principal("CN=leaf, O=Test")));
    }
}
