/*
 * Finds, for a given X.509 certificate, the certificate that issued it, using one of two
 * strategies behind one abstract method. ReflectiveCertResolver invokes a supplied Method on an
 * X509TrustManager and unwraps the TrustAnchor it returns. IssuerCertIndex indexes a fixed set of
 * certificates by subject once, then checks a certificate's signature against each candidate whose
 * subject equals its issuer. Both return null when no issuer is found. Both base equality and hash
 * codes on their configuration.
 */
package app.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PublicKey;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

/**
 * 证书校验解析
 */
public abstract class CertTrustResolver {
    /**
     * 寻找信任链
     *
     * @param cert 待校验的证书
     * @return 签发该证书的受信证书，找不到时返回 null
     */
    public abstract X509Certificate findTrustAnchor(X509Certificate cert);

    /**
     * Maps each char by its position modulo 4: positions 0 to 2 are XORed with a constant, of
     * which only the low 16 bits survive the char cast, and position 3 is bitwise complemented;
     * output length equals input length.
     */
    private static String decodeString(String from){
        StringBuilder to = new StringBuilder();
        char[] str = from.toCharArray();
        for (int i = 0;i < str.length;i++) {
            switch (i % 4){
                case 0:
                    to.append((char) (str[i]^0x5d686));
                    break;
                case 1:
                    to.append((char) (str[i]^0x5a33d487));
                    break;
                case 2:
                    to.append((char) (str[i]^0x3a2e3f9d));
                    break;
                default:
                    to.append((char) ~str[i]);
            }
        }
        return to.toString();
    }

    /**
     * Splits the int into four bytes, XORs each with the constant, masks to eight bits and
     * reassembles in the same byte order, so only the constant's lowest byte affects the result.
     */
    private static int decodeInt(int from){
        int[] temp = new int[]{from&0xFF,from>>8&0xFF,from>>16&0xFF,from>>24&0xFF};
        for (int i = 0,length = temp.length;i < length;i++)
            temp[i] ^= 0x4af22c8;
        return (temp[3]&0xFF)<<24|(temp[2]&0xFF)<<16|(temp[1]&0xFF)<<8|(temp[0]&0xFF);
    }

    /**
     * 使用反射获取校验链
     */
    public static final class ReflectiveCertResolver extends CertTrustResolver {
        /**
         * Receiver for verifyMethod; it is also compared and hashed, so it must not be null.
         */
        public final X509TrustManager trustManager;
        /**
         * Must take one X509Certificate and return a TrustAnchor or null; other argument types
         * make invoke throw IllegalArgumentException, and other return types fail the cast below.
         */
        public final Method verifyMethod;

        public ReflectiveCertResolver(X509TrustManager trustManager, Method verifyMethod) {
            this.verifyMethod = verifyMethod;
            this.trustManager = trustManager;
        }

        @Override
        public X509Certificate findTrustAnchor(X509Certificate cert) {
            try {
                // The certificate is the single argument; anything thrown inside the target method
                // arrives wrapped in InvocationTargetException.
                Object trustAnchor = verifyMethod.invoke(trustManager, cert);
                return trustAnchor != null ? ((TrustAnchor) trustAnchor).getTrustedCert() : null;
            } catch (IllegalAccessException e) {
                // An inaccessible method becomes an Error here rather than a null result;
                // setAccessible is never called, so the supplied Method must already be callable.
                throw new AssertionError();
            } catch (InvocationTargetException e) {
                // Any failure inside the target method is treated as no trust anchor found, and
                // its cause is dropped.
                return null;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof ReflectiveCertResolver)) {
                return false;
            }
            ReflectiveCertResolver other = (ReflectiveCertResolver) o;
            // A null trustManager or verifyMethod makes this line, and hashCode, throw
            // NullPointerException.
            return trustManager.equals(other.trustManager) && verifyMethod.equals(other.verifyMethod);
        }

        @Override
        public int hashCode() {
            int result = trustManager.hashCode();
            // Example: manager hash 2 and method hash 5 give 31 * 5 + 2 = 157.
            result = 31 * verifyMethod.hashCode() + result;
            return result;
        }

        /**
         * Same scheme as the outer decodeString, with its own constants.
         */
        private static String decodeString(String from){
            StringBuilder to = new StringBuilder();
            char[] str = from.toCharArray();
            for (int i = 0;i < str.length;i++) {
                switch (i % 4){
                    case 0:
                        to.append((char) (str[i]^0x536eb));
                        break;
                    case 1:
                        to.append((char) (str[i]^0x59fb08ed));
                        break;
                    case 2:
                        to.append((char) (str[i]^0x14b3e426));
                        break;
                    default:
                        to.append((char) ~str[i]);
                }
            }
            return to.toString();
        }

        /**
         * Same scheme as the outer decodeInt; only the constant's lowest byte matters.
         */
        private static int decodeInt(int from){
            int[] temp = new int[]{from&0xFF,from>>8&0xFF,from>>16&0xFF,from>>24&0xFF};
            for (int i = 0,length = temp.length;i < length;i++)
                temp[i] ^= 0xd4ae81a3;
            return (temp[3]&0xFF)<<24|(temp[2]&0xFF)<<16|(temp[1]&0xFF)<<8|(temp[0]&0xFF);
        }
    }

    /**
     * 按主题索引证书，查找签发者
     */
    public static final class IssuerCertIndex extends CertTrustResolver {
        /**
         * LinkedHashMap and LinkedHashSet keep constructor order, which is also the order in which
         * findTrustAnchor tries same-subject candidates; the map is public and mutable.
         */
        public final Map<X500Principal, Set<X509Certificate>> certsBySubject = new LinkedHashMap<>();

        public IssuerCertIndex(X509Certificate... certs) {
            // Index each certificate by its subject
            for (X509Certificate cert : certs) {
                X500Principal subject = cert.getSubjectX500Principal();
                Set<X509Certificate> subjectCerts = certsBySubject.get(subject);
                if (subjectCerts == null) {
                    // Starts sized for one certificate and grows when several share a subject.
                    subjectCerts = new LinkedHashSet<>(1);
                    certsBySubject.put(subject, subjectCerts);
                }
                // Set semantics store a certificate that equals one already indexed only once.
                subjectCerts.add(cert);
            }
        }

        @Override
        public X509Certificate findTrustAnchor(X509Certificate cert) {
            // Matching is exact X500Principal equality between this issuer and an indexed subject;
            // with no match, null returns before any signature check.
            X500Principal issuer = cert.getIssuerX500Principal();
            Set<X509Certificate> issuers = certsBySubject.get(issuer);
            if (issuers == null) {
                return null;
            }
            // Check to see if the certificate was signed by any of the candidate issuers
            for (X509Certificate trustAnchor : issuers) {
                PublicKey publicKey = trustAnchor.getPublicKey();
                try {
                    // verify throws on a wrong signature or an unusable key, so the first
                    // candidate, in insertion order, whose key verifies is returned.
                    cert.verify(publicKey);
                    return trustAnchor;
                } catch (Exception e) {
                    // Try the next certificate.
                }
            }
            return null;
        }

        @Override
        public boolean equals(Object o) {
            // Map and Set equality ignore order, so indexes built from the same certificates in
            // different orders compare equal.
            return o == this
                    || o instanceof IssuerCertIndex
                    && ((IssuerCertIndex) o).certsBySubject.equals(certsBySubject);
        }

        @Override
        public int hashCode() {
            return certsBySubject.hashCode();
        }

        /**
         * Same scheme as the outer decodeInt, with its own constant.
         */
        private static int decodeInt(int from){
            int[] temp = new int[]{from&0xFF,from>>8&0xFF,from>>16&0xFF,from>>24&0xFF};
            for (int i = 0,length = temp.length;i < length;i++)
                temp[i] ^= 0x3c9e87d8;
            return (temp[3]&0xFF)<<24|(temp[2]&0xFF)<<16|(temp[1]&0xFF)<<8|(temp[0]&0xFF);
        }

        /**
         * Same scheme as the outer decodeString, with its own constants.
         */
        private static String decodeString(String from){
            StringBuilder to = new StringBuilder();
            char[] str = from.toCharArray();
            for (int i = 0;i < str.length;i++) {
                switch (i % 4){
                    case 0:
                        to.append((char) (str[i]^0x4582e));
                        break;
                    case 1:
                        to.append((char) (str[i]^0x587feb30));
                        break;
                    case 2:
                        to.append((char) (str[i]^0xb8f6db79));
                        break;
                    default:
                        to.append((char) ~str[i]);
                }
            }
            return to.toString();
        }
    }
}
