// Stand-in for the app's backend (API host and web host) on loopback: a small HTTP server whose
// state lives in memory, seeded from the JSON files (and files/) under stubs/server/data.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StandInServer {

    /** The envelope codes; the same values as the app's data.API. */
    public static final String SUCCESS = "1000";
    public static final String LOGIN_TIMEOUT = "1001";
    public static final String FAILED = "1002";

    /** API commands live under this path; web pages and files at the root. */
    public static final String API_PREFIX = "/visitor/";

    /** One endpoint: computes the data of a successful envelope, or throws Fail. */
    public interface Handler {
        Object handle(Req req) throws Fail;
    }

    /** One web page: computes its HTML. */
    public interface PageHandler {
        String page(Req req) throws Fail;
    }

    /** A refusal, answered as an envelope with this code and message. */
    public static class Fail extends Exception {
        public final String code;

        public Fail(String message) {
            this(FAILED, message);
        }

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer written as it is, not wrapped in an envelope. */
    public static class Raw {
        public final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    /** A visitor's session, named by its token; userId is null until login. */
    public static class Session {
        public final String token;
        public String userId;

        Session(String token) {
            this.token = token;
        }
    }

    /** A file part of a multipart request. */
    public static class Part {
        public String fileName;
        public byte[] data;
    }

    /** One request: its parameters (query, JSON or form body, multipart text), files and session. */
    public class Req {
        public final HttpExchange exchange;
        public final JsonObject params = new JsonObject();
        public final Map<String, Part> files = new HashMap<>();
        public Session session;

        Req(HttpExchange exchange) {
            this.exchange = exchange;
        }

        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int integer(String key, int def) {
            String s = str(key);
            return s == null || s.isEmpty() ? def : Integer.parseInt(s);
        }

        /** http://host:port/ as the client reached it. */
        public String baseUrl() {
            return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        }

        /** Starts a new session for the user; its token goes back in the Authorization header. */
        public Session login(String userId) {
            session = newSession();
            session.userId = userId;
            exchange.getResponseHeaders().set("Authorization", session.token);
            return session;
        }
    }

    private static class Endpoint {
        final boolean needsUser;
        final Handler handler;

        Endpoint(boolean needsUser, Handler handler) {
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    public final Gson gson = new Gson();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, PageHandler> pages = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, byte[]> stored = new HashMap<>();
    private final Map<String, JsonElement> data = new HashMap<>();
    private final List<String> outbox = new ArrayList<>();
    private final File dataDir;
    private final File outboxFile;
    private HttpServer http;

    public StandInServer(File dataDir, File outboxFile) {
        this.dataDir = dataDir;
        this.outboxFile = outboxFile;
        reset();
        CoreEndpoints.register(this);
        AccountEndpoints.register(this);
        SearchEndpoints.register(this);
        MainEndpoints.register(this);
        FilterEndpoints.register(this);
        DetailEndpoints.register(this);
        ScanEndpoints.register(this);
        MineEndpoints.register(this);
    }

    /** Adds a command at API_PREFIX + cmd; needsUser: only for a logged-in session. */
    public void api(String cmd, boolean needsUser, Handler handler) {
        endpoints.put(cmd, new Endpoint(needsUser, handler));
    }

    /** The handler of a command added before, for an endpoint that adds to it. */
    public Handler handler(String cmd) {
        return endpoints.get(cmd).handler;
    }

    /** The page added before at the path. */
    public PageHandler pageHandler(String path) {
        return pages.get(path);
    }

    /** Adds a web page at the root, e.g. "page/exhibit". */
    public void page(String path, PageHandler handler) {
        pages.put(path, handler);
    }

    /** Back to the seed: data reloaded, sessions, stored files and outbox emptied. */
    public synchronized void reset() {
        sessions.clear();
        stored.clear();
        data.clear();
        outbox.clear();
        File[] seeds = dataDir.listFiles();
        try {
            for (File f : seeds == null ? new File[0] : seeds) {
                if (f.getName().endsWith(".json")) {
                    String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    data.put(f.getName().replace(".json", ""), new JsonParser().parse(text));
                }
            }
            File[] files = new File(dataDir, "files").listFiles();
            for (File f : files == null ? new File[0] : files) {
                stored.put("files/" + f.getName(), Files.readAllBytes(f.toPath()));
            }
            outboxFile.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(outboxFile.toPath(), new byte[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The live state seeded from data/<name>.json. */
    public synchronized JsonElement data(String name) {
        return data.get(name);
    }

    /** Writes what a visitor's phone or eyes would see (an SMS code, a captcha text) to the outbox. */
    public synchronized void send(String kind, String to, String text) {
        String line = kind + "\t" + to + "\t" + text;
        outbox.add(line);
        try {
            Files.write(outboxFile.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The outbox lines so far: kind, recipient and text, tab-separated. */
    public synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    /** Keeps an uploaded file; answers its URL on this server. */
    public synchronized String store(Req req, String fileName, byte[] bytes) {
        String path = "files/" + UUID.randomUUID().toString().replace("-", "") + "/" + fileName;
        stored.put(path, bytes);
        return req.baseUrl() + path;
    }

    /** The bytes of a stored file by its URL, or null. */
    public synchronized byte[] file(String url) {
        int i = url.indexOf("files/");
        return i < 0 ? null : stored.get(url.substring(i));
    }

    public synchronized Session session(String token) {
        return sessions.get(token);
    }

    private synchronized Session newSession() {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""));
        sessions.put(s.token, s);
        return s;
    }

    /** Forgets a session, as a server whose login timed out. */
    public synchronized void expire(String token) {
        sessions.remove(token);
    }

    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String apiHost() {
        return webHost() + API_PREFIX.substring(1);
    }

    public String webHost() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req req = read(ex);
            if (path.startsWith(API_PREFIX)) {
                api(req, path.substring(API_PREFIX.length()));
            } else if (path.startsWith("/consts/")) {
                // the positioning backend: a map's rooms and constellation, as stored
                File consts = new File(dataDir, "consts/" + path.substring(8) + ".json");
                byte[] bytes = consts.isFile() ? Files.readAllBytes(consts.toPath())
                        : "{\"httpStatus\":404,\"developerMessage\":\"no such map\"}".getBytes(StandardCharsets.UTF_8);
                write(ex, consts.isFile() ? 200 : 404, "application/json", bytes);
            } else if (path.startsWith("/files/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = stored.get(path.substring(1));
                }
                write(ex, bytes == null ? 404 : 200, "application/octet-stream", bytes == null ? new byte[0] : bytes);
            } else {
                PageHandler page = pages.get(path.substring(1));
                if (page == null) {
                    write(ex, 404, "text/plain", new byte[0]);
                } else {
                    write(ex, 200, "text/html; charset=utf-8", page.page(req).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Fail f) {
            write(ex, 400, "text/plain; charset=utf-8", f.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            write(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(Req req, String cmd) throws IOException {
        Endpoint endpoint = endpoints.get(cmd);
        if (endpoint == null) {
            write(req.exchange, 404, "text/plain", new byte[0]);
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            String token = req.exchange.getRequestHeaders().getFirst("Authorization");
            if (token != null && !token.isEmpty()) {
                req.session = session(token);
                if (req.session == null) {
                    throw new Fail(LOGIN_TIMEOUT, "登录超时，请重新登录");
                }
            } else if (!endpoint.needsUser) {
                req.session = newSession();
            }
            // Every answer names the session's token, as the app reads it from the header.
            if (req.session != null) {
                req.exchange.getResponseHeaders().set("Authorization", req.session.token);
            }
            if (endpoint.needsUser && (req.session == null || req.session.userId == null)) {
                throw new Fail(LOGIN_TIMEOUT, "登录超时，请重新登录");
            }
            Object result;
            synchronized (this) {
                result = endpoint.handler.handle(req);
            }
            if (result instanceof Raw) {
                writeJson(req.exchange, gson.toJsonTree(((Raw) result).body));
                return;
            }
            envelope.addProperty("code", SUCCESS);
            envelope.addProperty("message", "成功");
            envelope.add("data", gson.toJsonTree(result));
        } catch (Fail f) {
            envelope.addProperty("code", f.code);
            envelope.addProperty("message", f.getMessage());
        }
        writeJson(req.exchange, envelope);
    }

    private Req read(HttpExchange ex) throws IOException {
        Req req = new Req(ex);
        putPairs(req.params, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return req;
        }
        if (type.startsWith("application/json")) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    req.params.add(e.getKey(), e.getValue());
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            putPairs(req.params, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            readParts(req, body, ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))
                    .getBytes(StandardCharsets.UTF_8));
        }
        return req;
    }

    /** Form pairs; values written as JSON arrays or objects are read back as such. */
    private static void putPairs(JsonObject params, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.add(key, value.startsWith("[") || value.startsWith("{")
                    ? new JsonParser().parse(value) : new JsonPrimitive(value));
        }
    }

    private static void readParts(Req req, byte[] b, byte[] boundary) {
        int pos = indexOf(b, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) {
                return;
            }
            int headerEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            int next = indexOf(b, boundary, headerEnd + 4);
            String headers = new String(b, start + 2, headerEnd - start - 2, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                Part part = new Part();
                part.fileName = fileName;
                part.data = content;
                req.files.put(name, part);
            } else {
                req.params.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] b, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= b.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (b[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void writeJson(HttpExchange ex, JsonElement json) throws IOException {
        write(ex, 200, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void write(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /**
     * Runs the stand-in alone: args [port [dataDir [outboxFile]]] (defaults 8080,
     * stubs/server/data, target/outbox.txt).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        File outbox = new File(args.length > 2 ? args[2] : "target/outbox.txt");
        StandInServer server = new StandInServer(dir, outbox).start(port);
        System.out.println("stand-in running: -Dapi.host=" + server.apiHost() + " -Dapi.web.host=" + server.webHost()
                + ", outbox " + outbox.getAbsolutePath());
    }
}
