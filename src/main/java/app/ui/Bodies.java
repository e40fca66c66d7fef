package app.ui;

import java.io.ByteArrayInputStream;

/**
 * Answer bodies.
 */
public final class Bodies {
    /** A body of no bytes. */
    public static final Handle.Body EMPTY = new Handle.Body(0, new ByteArrayInputStream(new byte[0]));
}
