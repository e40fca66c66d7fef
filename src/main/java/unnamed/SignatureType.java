package unnamed;

/** The kind of check that SignatureCheckAnnotation marks. */
public enum SignatureType {
}
