package app.ui;

import java.io.ByteArrayInputStream;

/**
 * Answer bodies.
 */
public final class Bodies {
    /** A body of no bytes. */
    public static final Response.Body EMPTY = new Response.Body(0, new ByteArrayInputStream(new byte[0]));
}
