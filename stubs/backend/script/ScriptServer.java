// Stands in for the game's Apps Script backend: a plain replacement for runs and tests.
// Serves a data folder: /macros/s/<key>/exec?req=config|musics answers config.json or
// musics.json (names of the folder's files made absolute URLs), /<name> answers that file.
package script;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Any script key gets the same answer here, and the JSON is served straight from a local folder,
 * unlike an Apps Script web app, which answers only under a deployed script's key and hands its
 * text output back through a redirect.
 */
public final class ScriptServer {
    private static final Pattern EXEC = Pattern.compile("/macros/s/[^/]+/exec");
    private static final Pattern REQ = Pattern.compile("(?:^|&)req=(config|musics)(?:&|$)");
    private static final Pattern QUOTED = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final HttpServer server;
    private final File dataDir;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public ScriptServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/macros/s/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        System.out.println(ex.getRequestMethod() + " " + path + (query.isEmpty() ? "" : "?" + query));
        ex.getRequestBody().readAllBytes();
        if (EXEC.matcher(path).matches()) {
            Matcher req = REQ.matcher(query);
            File file = new File(dataDir, req.find() ? req.group(1) + ".json" : "");
            if (!file.isFile()) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String base = url().replace("macros/s/", "");
            Matcher quoted = QUOTED.matcher(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            String json = quoted.replaceAll(m -> Matcher.quoteReplacement(isDataFile(m.group(1))
                    ? "\"" + base + m.group(1) + "\"" : m.group()));
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.substring(1);
        if (!isDataFile(name)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(dataDir, name);
        String type = Files.probeContentType(file.toPath());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private boolean isDataFile(String name) {
        return !name.contains("/") && !name.contains("\\") && !name.contains("..") && new File(dataDir, name).isFile();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ScriptServer server = new ScriptServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println(server.url());
    }
}
