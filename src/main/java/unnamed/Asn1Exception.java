package unnamed;

/** A signature block that Asn1Decoder can't read. */
public class Asn1Exception extends Exception {
    private static final long serialVersionUID = 1;

    public Asn1Exception(String message, Throwable cause) {
        super(message, cause);
    }
}
