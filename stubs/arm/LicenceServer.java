package arm;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the module's licence server, which can't be had: a small HTTP server on this
 * machine's loopback address. It serves the soft info from its data file (stubs/arm/softinfo.json,
 * "${server}" replaced by its own address) at /softinfo and the update file's bytes
 * (stubs/arm/update.bin) at /update, and refuses every other request (card verification, card
 * query, trial, token check) with status 403 and a message. It knows no card and passes no check.
 */
public final class LicenceServer {
    /** The path and query of each request, in the order they came. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static final File DATA = new File("stubs/arm");
    private static final byte[] REFUSAL =
            "{\"code\":403,\"msg\":\"Refused by the licence server\"}".getBytes(StandardCharsets.UTF_8);

    private LicenceServer() {
    }

    /** Starts a server on a free port with the soft info of its own data file; returns the port. */
    public static int start() throws IOException {
        return start(new File(DATA, "softinfo.json"), 0);
    }

    /** Starts a server on port (0: a free one) serving the soft info of softInfo; returns the port. */
    public static int start(File softInfo, int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        String address = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            String path = exchange.getRequestURI().getPath();
            int code = 200;
            byte[] body;
            if (path.equals("/softinfo")) {
                body = new String(Files.readAllBytes(softInfo.toPath()), StandardCharsets.UTF_8)
                        .replace("${server}", address).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/update")) {
                body = Files.readAllBytes(new File(DATA, "update.bin").toPath());
            } else {
                code = 403;
                body = REFUSAL;
            }
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** Runs the server on the port given, e.g. 8765, the address the app's setting names. */
    public static void main(String[] args) throws IOException {
        int port = start(new File(DATA, "softinfo.json"), Integer.parseInt(args[0]));
        System.out.println("Licence server stand-in on port " + port);
    }
}
