package unnamed;

/** Which certificate parser the reader uses. */
public final class SecurityProviders {
    private SecurityProviders() {
    }

    /** The app ships no BouncyCastle PKIX library, so the platform's own X.509 parser reads the blocks. */
    public static boolean useBouncyCastle() {
        return false;
    }
}
