// Stand-in for the content servers the code names (api.example, cdn.example, files.example,
// res.example, assets.example), which can't be had here: one small HTTP server on this machine
// that serves the files of stubs/data, the request https://HOST/PATH answering with the file
// stubs/data/HOST/PATH (a folder answers with its index.json; the query is not read).
// start() starts it once per JVM and turns on the setting ContentHosts reads, which points those
// hosts at it. Tests and the start command call start() when they need the servers.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public final class ContentServer {
    /** The folder served; stubs/data of the project unless the property content.data names one. */
    public static final String DATA_PROPERTY = "content.data";

    private ContentServer() {
    }

    /** Starts the server (once per JVM) and points the content hosts at it; returns its address. */
    public static synchronized String start() throws IOException {
        String running = System.getProperty(ContentHosts.SETTING);
        if (running != null) {
            return running;
        }
        File data = new File(System.getProperty(DATA_PROPERTY, "stubs/data")).getAbsoluteFile();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> serve(data, exchange));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "content-server");
            thread.setDaemon(true);
            return thread;
        }));
        // The server's dispatcher thread takes its daemon status from the thread that starts it:
        // a daemon, so that a running server never keeps the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        String address = "127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(ContentHosts.SETTING, address);
        ContentHosts.installUrlRouting();
        return address;
    }

    private static void serve(File data, HttpExchange exchange) throws IOException {
        try {
            File file = new File(data, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (file.isDirectory()) {
                file = new File(file, "index.json");
            }
            if (!file.getPath().startsWith(data.getCanonicalPath() + File.separator) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head ? -1 : body.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** By extension; a file without one is a JSON answer (the node lists are named so). */
    private static String contentType(String name) {
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        switch (extension) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "webp":
                return "image/webp";
            case "svg":
                return "image/svg+xml";
            case "zip":
                return "application/zip";
            case "mp4":
                return "video/mp4";
            case "txt":
                return "text/plain; charset=utf-8";
            default:
                return "application/json; charset=utf-8";
        }
    }
}
