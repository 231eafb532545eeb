/*
 * Stand-in for the two servers the app names, downloads.example and upload-host.example, port
 * 8085, which can't be had here. It is not the real service: it keeps what it is given in one
 * folder and answers from what it receives.
 *
 *   GET  /htr/api/download?id=CODE          the script registered for CODE, as an attachment;
 *                                           404 for an unknown code
 *   POST /htr/api/upload?c=&p=&s=&n=        a multipart body holding one zip, stored in
 *                                           FOLDER/uploads; 406 for a project code p and upload
 *                                           code c it was not given, 405 for a job n already
 *                                           uploaded, 417 when s is not the size received,
 *                                           else 200
 *
 * Start: java stubs/server/StandInServer.java FOLDER [CODE=SCRIPT ...] [PROJECT:UPLOADCODE ...]
 * where each SCRIPT is a file in FOLDER. It listens on 127.0.0.1:8085.
 */
package server;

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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StandInServer {
    private final File folder;
    private final Map<String, String> scripts = new HashMap<>();
    private final Set<String> pairs = new HashSet<>();
    private final Set<String> uploaded = new HashSet<>();
    private final HttpServer server;

    public StandInServer(File folder, String... registrations) throws IOException {
        this.folder = folder;
        for (String r : registrations) {
            if (r.contains("="))
                scripts.put(r.substring(0, r.indexOf('=')), r.substring(r.indexOf('=') + 1));
            else
                pairs.add(r);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8085), 0);
        server.createContext("/htr/api/download", this::download);
        server.createContext("/htr/api/upload", this::upload);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public File uploads() {
        return new File(folder, "uploads");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0)
                q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void download(HttpExchange exchange) throws IOException {
        String name = scripts.get(query(exchange).get("id"));
        if (name == null) {
            answer(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=" + name);
        answer(exchange, 200, Files.readAllBytes(new File(folder, name).toPath()));
    }

    private void upload(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!pairs.contains(q.get("p") + ":" + q.get("c"))) {
            answer(exchange, 406, new byte[0]);
            return;
        }
        if (uploaded.contains(q.get("n"))) {
            answer(exchange, 405, new byte[0]);
            return;
        }
        // The one file part: its headers end at the first blank line, its data at the next
        // boundary line.
        byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.US_ASCII);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), 0) + 4;
        int end = indexOf(body, boundary, start);
        String headers = new String(body, 0, start, StandardCharsets.US_ASCII);
        int at = headers.indexOf("filename=\"") + 10;
        String name = headers.substring(at, headers.indexOf('"', at));
        byte[] zip = Arrays.copyOfRange(body, start, end);
        if (!String.valueOf(zip.length).equals(q.get("s"))) {
            answer(exchange, 417, new byte[0]);
            return;
        }
        uploads().mkdirs();
        Files.write(new File(uploads(), name).toPath(), zip);
        uploaded.add(q.get("n"));
        answer(exchange, 200, ("stored " + name).getBytes(StandardCharsets.UTF_8));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j])
                j++;
            if (j == part.length)
                return i;
        }
        return -1;
    }

    public static void main(String[] args) throws IOException {
        new StandInServer(new File(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("Stand-in server on 127.0.0.1:8085, folder " + args[0]);
    }
}
