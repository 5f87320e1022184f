// Stand-in for the publisher's servers (not the real service): a small HTTP server on this
// machine, answering the app's requests from a folder. The app's URLs stay as written; the JVM's
// http.proxyHost and http.proxyPort point its requests here.
//   GET <any host>/api/PhotoFrames/getPhotoFrames?FrameName=NAME  frame list built from the files
//       of frames/NAME/ (an unknown name gives an empty list)
//   GET <any host>/PATH                                          the file PATH of the folder
// Start: java stubs/publisher/src/publisher/PublisherServer.java stubs/publisher/www 8089
package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;

public class PublisherServer {

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(folder, exchange);
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private static void answer(File folder, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/PhotoFrames/getPhotoFrames")) {
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            send(exchange, 200, "application/json", frameList(folder, host, parameter(exchange, "FrameName")));
            return;
        }
        File file = new File(folder, path);
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".xml") ? "text/xml" : path.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static byte[] frameList(File folder, String host, String name) {
        String[] files = name == null || name.contains("/") || name.contains("..") ? null : new File(folder, "frames/" + name).list();
        StringBuilder json = new StringBuilder("{\"ResponseResult\":[");
        if (files != null) {
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                String url = host + "/frames/" + name + "/" + files[i];
                json.append(i == 0 ? "" : ",")
                        .append("{\"original\":\"").append(url).append("\",\"thumbnail\":\"").append(url).append("\"}");
            }
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String parameter(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        start(new File(args.length > 0 ? args[0] : "stubs/publisher/www"), port);
        System.out.println("Publisher stand-in on 127.0.0.1:" + port);
    }
}
