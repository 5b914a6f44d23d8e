/*
 * Stand-in for the app server: serves the folder stubs/server/www (the settings document, the font
 * kits and the app icons) over HTTP on this machine. Run: java stubs/server/AppServer.java [port] [folder]
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AppServer {

    public static HttpServer start(int port, final File root) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File root = new File(args.length > 1 ? args[1] : "stubs/server/www");
        start(port, root);
        System.out.println("App server stand-in on http://localhost:" + port + "/ serving " + root);
    }
}
