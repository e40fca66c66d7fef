package app.ui;

import javax.net.ssl.SSLSession;

/**
 * The connection a call was given.
 */
public interface Allocation {
    /** Keeps the connection from carrying another call. */
    void markNotReusable();

    Connection connection();

    /** A connection to a server. */
    final class Connection {
        /** The TLS session, null for plain HTTP. */
        public SSLSession handshake;
    }
}
