// Stand-in for the file host that LongThread downloads from, which this machine cannot reach: a
// small HTTP server on 127.0.0.1 that answers GET /uc?id=ID with the bytes of the file named ID in
// its folder, and 404 for an id that the folder does not hold. LongThread reaches it when the
// system property welvirex.safedbaal.fileHost is set to url().
package filehost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileHost {

    private final HttpServer server;

    public FileHost(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/uc", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String id = query == null || !query.startsWith("id=") ? ""
                    : URLDecoder.decode(query.substring(3), StandardCharsets.UTF_8.name());
            File file = new File(folder, id);
            if (id.isEmpty() || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** The prefix that a file id is appended to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/uc?id=";
    }

    public void stop() {
        server.stop(0);
    }
}
