// Stand-in for the app's content servers, which can't be had here: the CDN that AmazonApi reads, the
// cross-promo host of CrossPromoManager and the API of APIService. One local HTTP server (the JDK's
// com.sun.net.httpserver) serves all three from one root: the files under data/ at the paths the app
// builds, and the API's calls with their real work: accounts by token, the finished levels that
// addFinishedLevels stores and getProgress returns, and recommendations from the catalogue. Purchases
// are never verified. The settings cdn.url, crosspromo.url and api.url point the app's hosts here.
package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

/**
 * Every request, whether an API call or a file, is first logged in requests, and then handle
 * routes it by path. A name in CALLS must come with its listed method or gets 405. Its body is
 * parsed as a JSON object and handed to call, whose JSON result is sent back. Any other GET or
 * HEAD goes to read, which serves from data with its fallbacks; any other method gets 405.
 * Accounts live only in this process's accounts map, keyed by token, and each call locks its
 * account so that two syncs for one token do not interleave. A RuntimeException anywhere in
 * handling, such as a body that fails to parse, ends in 400.
 */
public class ContentServer {

    /** The settings that point the app's three hosts at a server; shared() sets them. */
    public static final String[] SETTINGS = {"cdn.url", "crosspromo.url", "api.url"};
    /** The API's calls and the method each takes. */
    private static final Map<String, String> CALLS = Map.of("getProgress", "GET", "addFinishedLevels", "POST",
            "register", "POST", "forYou", "POST", "verifyProduct", "POST", "verifySubscription", "POST");
    /** Values of an account that a sync or a registration sets and getProgress gives back. */
    private static final String[] VALUES = {"hints", "tokens", "activeDays", "lastEventKeys", "gems", "transactionsCount"};
    private static final int FOR_YOU_SIZE = 20;

    private static ContentServer shared;

    private volatile Path data;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private HttpServer server;

    /** One request the server saw. token is the Authorization header without "Bearer ", or null. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String token;
        public final String body;

        Request(String method, String path, String token, String body) {
            this.method = method;
            this.path = path;
            this.token = token;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (body.isEmpty() ? "" : " " + body);
        }
    }

    private static final class Account {
        final Map<String, Long> finishedLevels = new LinkedHashMap<>();
        final Set<String> unlockedLevels = new LinkedHashSet<>();
        final Set<String> likedLevels = new LinkedHashSet<>();
        final Set<String> finishedEvents = new LinkedHashSet<>();
        final Set<Integer> unlockedTracks = new LinkedHashSet<>();
        final Set<Integer> finishedTasks = new LinkedHashSet<>();
        final Map<Integer, Integer> taskStats = new TreeMap<>();
        final JsonObject values = new JsonObject();
    }

    /** Serves stubs/contentserver/data, or the folder the setting contentserver.data names. */
    public ContentServer() {
        this(Paths.get(System.getProperty("contentserver.data", "stubs/contentserver/data")));
    }

    public ContentServer(Path data) {
        this.data = data;
    }

    /** Serves this folder from now on (a test's own copy of the data) and gives back the one it served. */
    public Path serve(Path data) {
        Path served = this.data;
        this.data = data;
        return served;
    }

    /** Starts on the given port of this machine's loopback address; 0 takes a free port. */
    public synchronized ContentServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "ContentServer");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The root of all three hosts, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    /**
     * One server for the whole JVM, started on first use, with the settings pointed at it. The app
     * reads the settings once, when its classes load, so they must be set before the app starts.
     */
    public static synchronized ContentServer shared() throws IOException {
        if (shared == null) {
            shared = new ContentServer().start(0);
            for (String setting : SETTINGS) {
                System.setProperty(setting, shared.url());
            }
        }
        return shared;
    }

    /** java contentserver.ContentServer [port]: serves until the process ends. */
    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Content server at " + server.url() + " serving " + server.data.toAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().substring(1);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            if (token != null && token.startsWith("Bearer ")) {
                token = token.substring("Bearer ".length());
            }
            requests.add(new Request(method, path, token, body));
            if (CALLS.containsKey(path)) {
                if (!CALLS.get(path).equals(method)) {
                    exchange.sendResponseHeaders(405, -1);
                    return;
                }
                JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                send(exchange, "application/json", new Gson().toJson(call(path, token, request)).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") || method.equals("HEAD")) {
                byte[] file = read(path);
                if (file == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    send(exchange, type(path), file);
                }
            } else {
                exchange.sendResponseHeaders(405, -1);
            }
        } catch (RuntimeException e) {
            // A body that is not the JSON object the call takes.
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(200, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /**
     * The file at path under data/, else: path.gz gzipped from path (the catalogue, events and stories
     * are kept as plain JSON), files_v6 from files_v5 (the catalogue here is already the full one), and
     * one picture for every density bucket (name.2.0.webp) and for the low-res name.small.webp.
     */
    private byte[] read(String path) throws IOException {
        if (path.isEmpty() || path.startsWith("/") || path.contains("..")) {
            return null;
        }
        if (path.endsWith(".gz") && !Files.isRegularFile(data.resolve(path))) {
            byte[] plain = read(path.substring(0, path.length() - ".gz".length()).replace("files_v6.", "files_v5."));
            if (plain == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                gzip.write(plain);
            }
            return bytes.toByteArray();
        }
        Path file = data.resolve(path);
        if (!Files.isRegularFile(file)) {
            file = data.resolve(path.replaceFirst("\\.small(?=\\.)", "").replaceFirst("\\.[1-4]\\.[05](?=\\.[a-z]+$)", ""));
        }
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    /** The pictures are PNG whatever their name says; Android's decoders go by the content. */
    private static String type(String path) {
        if (path.endsWith(".gz")) {
            return "application/gzip";
        } else if (path.endsWith(".json")) {
            return "application/json";
        } else if (path.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (path.endsWith(".webp") || path.endsWith(".jpg") || path.endsWith(".png")) {
            return "image/png";
        }
        return "application/octet-stream";
    }

    private JsonObject call(String path, String token, JsonObject request) throws IOException {
        JsonObject result = new JsonObject();
        if (path.startsWith("verify")) {
            // Billing is not rebuilt: no purchase is ever confirmed.
            result.addProperty("verified", false);
            return result;
        }
        // register opens a new account; the other calls open one for a token not seen before, or
        // for no token at all, and tell the app its token as userId.
        if (token == null || path.equals("register")) {
            token = UUID.randomUUID().toString();
        }
        Account account = accounts.computeIfAbsent(token, key -> new Account());
        synchronized (account) {
            for (String value : VALUES) {
                if (request.has(value) && !request.get(value).isJsonNull()) {
                    account.values.add(value, request.get(value));
                }
            }
            if (path.equals("addFinishedLevels")) {
                store(account, request);
            }
            result.addProperty("token", token);
            result.addProperty("userId", token);
            result.addProperty("syncTime", System.currentTimeMillis());
            if (path.equals("getProgress")) {
                progress(account, result);
            } else if (path.equals("forYou")) {
                result = forYou(account);
            }
        }
        return result;
    }

    private static void store(Account account, JsonObject request) {
        for (JsonElement level : array(request, "finishedLevels")) {
            JsonObject finished = level.getAsJsonObject();
            account.finishedLevels.put(finished.get("id").getAsString(),
                    finished.has("time") ? finished.get("time").getAsLong() : 0L);
        }
        for (JsonElement level : array(request, "deletedLevels")) {
            account.finishedLevels.remove(level.getAsString());
        }
        for (JsonElement level : array(request, "unlockedLevels")) {
            account.unlockedLevels.add(level.getAsString());
        }
        for (JsonElement level : array(request, "likedLevels")) {
            account.likedLevels.add(level.getAsString());
        }
        for (JsonElement level : array(request, "dislikedLevels")) {
            account.likedLevels.remove(level.getAsString());
        }
        for (JsonElement event : array(request, "finishedEvents")) {
            account.finishedEvents.add(event.getAsString());
        }
        for (JsonElement track : array(request, "unlockedTracks")) {
            account.unlockedTracks.add(track.getAsInt());
        }
        for (JsonElement task : array(request, "finishedTasks")) {
            account.finishedTasks.add(task.getAsInt());
        }
        if (request.has("tasksProgress") && request.get("tasksProgress").isJsonObject()) {
            for (Map.Entry<String, JsonElement> task : request.getAsJsonObject("tasksProgress").entrySet()) {
                account.taskStats.put(Integer.valueOf(task.getKey()), task.getValue().getAsInt());
            }
        }
    }

    /** Only what the account holds: an empty list would tell the app that a restore happened. */
    private static void progress(Account account, JsonObject result) {
        Gson gson = new Gson();
        if (!account.finishedLevels.isEmpty()) {
            JsonArray levels = new JsonArray();
            account.finishedLevels.forEach((id, time) -> {
                JsonObject level = new JsonObject();
                level.addProperty("id", id);
                level.addProperty("time", time);
                levels.add(level);
            });
            result.add("timeFinishedLevels", levels);
        }
        Map<String, Object> collections = Map.of("unlockedLevels", account.unlockedLevels,
                "likedLevels", account.likedLevels, "finishedEvents", account.finishedEvents,
                "unlockedTracks", account.unlockedTracks, "finishedTasks", account.finishedTasks,
                "taskStats", account.taskStats);
        collections.forEach((name, collection) -> {
            JsonElement json = gson.toJsonTree(collection);
            if (json.isJsonArray() ? json.getAsJsonArray().size() > 0 : json.getAsJsonObject().size() > 0) {
                result.add(name, json);
            }
        });
        account.values.entrySet().forEach(value -> result.add(value.getKey(), value.getValue()));
    }

    /** The catalogue's pictures the account has not finished, in catalogue order, then its collections. */
    private JsonObject forYou(Account account) throws IOException {
        JsonObject catalogue = JsonParser.parseString(new String(read("files_v5.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonElement> folder : catalogue.getAsJsonObject("all").entrySet()) {
            for (JsonElement entry : folder.getValue().getAsJsonArray()) {
                String id = entry.getAsString().split(";")[0];
                if (items.size() < FOR_YOU_SIZE && !account.finishedLevels.containsKey(id)) {
                    items.add(item(id, "picture"));
                }
            }
        }
        for (JsonElement collection : array(catalogue, "collections")) {
            items.add(item(collection.getAsJsonObject().get("id").getAsString(), "collection"));
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        return result;
    }

    private static JsonObject item(String id, String type) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("type", type);
        return item;
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }
}
