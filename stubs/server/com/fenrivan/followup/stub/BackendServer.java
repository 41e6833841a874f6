// Stand-in for followup's back end (the servers at the app's fixed addresses): a small
// HTTP server on loopback with an in-memory store seeded from stubs/server/seed.json.
// Each area registers its endpoints in its own *Routes class; answers are built from the
// app's own entity classes with Gson. Requests that the app's AESInterceptor encrypted
// (header mhealthkey=4) are decrypted, and their answers encrypted, with the app's AES.
package com.fenrivan.followup.stub;

import com.fenrivan.followup.zzk.http.AES;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request: method, path variables, query/form parameters, body. */
    public static class Req {
        public String method;
        public String path;
        public Map<String, String> vars = new HashMap<>();
        public Map<String, String> params = new LinkedHashMap<>();
        public String body = "";

        public String var(String name) {
            return vars.get(name);
        }

        public String param(String name) {
            return params.get(name);
        }

        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        }
    }

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static class Route {
        String method;
        String[] parts;
        Handler handler;
    }

    private final List<Route> routes = new ArrayList<>();
    public final Store store;
    private HttpServer http;

    public BackendServer(Store store) {
        this.store = store;
        new AccountRoutes().register(this);
        Routes.registerAll(this);
    }

    /** Starts a server with the seed data; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(Store.load(seedFile()));
        server.listen(port);
        return server;
    }

    static File seedFile() {
        File f = new File("stubs/server/seed.json");
        if (!f.exists()) {
            f = new File(System.getProperty("followup.seed", "seed.json"));
        }
        return f;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint; path segments {name} are variables, a trailing ** takes the rest. */
    public void on(String method, String pattern, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.parts = pattern.replaceAll("^/|/$", "").split("/");
        r.handler = handler;
        routes.add(r);
    }

    public void get(String pattern, Handler handler) {
        on("GET", pattern, handler);
    }

    public void post(String pattern, Handler handler) {
        on("POST", pattern, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        boolean encrypted = "4".equals(ex.getRequestHeaders().getFirst("mhealthkey"));
        int status = 200;
        String answer;
        byte[] file = null;
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getRawPath();
            parseParams(ex.getRequestURI().getRawQuery(), req.params);
            byte[] raw = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            // multipart: one char a byte, so the files' bytes come back whole (ProfileRoutes.fileParts)
            String body = new String(raw, type.startsWith("multipart/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseParams(body, req.params);
            } else if (encrypted && !body.isEmpty()) {
                body = AES.decrypt(body);
            }
            req.body = body;
            Route route = match(req);
            if (route == null) {
                status = 404;
                answer = "{\"success\":false,\"msg\":\"no such endpoint\"}";
            } else {
                Object result = route.handler.handle(req);
                if (result instanceof byte[]) {
                    file = (byte[]) result;
                }
                answer = result instanceof String ? (String) result : file != null ? "" : GSON.toJson(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = "{\"success\":false,\"msg\":\"" + e + "\"}";
        }
        if (encrypted && status == 200 && file == null) {
            answer = AES.encrypt(answer);
        }
        byte[] bytes = file != null ? file : answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Route match(Req req) {
        String[] parts = req.path.replaceAll("^/|/$", "").split("/", -1);
        for (Route r : routes) {
            if (!r.method.equals(req.method) && !("POST".equals(req.method) && "ANY".equals(r.method))) {
                continue;
            }
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            int i = 0;
            for (; i < r.parts.length && ok; i++) {
                String p = r.parts[i];
                if (p.equals("**")) {
                    vars.put("**", String.join("/", java.util.Arrays.copyOfRange(parts, Math.min(i, parts.length), parts.length)));
                    i = parts.length;
                    break;
                }
                if (i >= parts.length) {
                    ok = p.startsWith("{") && p.endsWith("?}");
                    continue;
                }
                if (p.startsWith("{")) {
                    vars.put(p.replaceAll("[{}?]", ""), decode(parts[i]));
                } else {
                    ok = p.equals(parts[i]);
                }
            }
            if (ok && i >= parts.length) {
                req.vars = vars;
                return r;
            }
        }
        return null;
    }

    private static void parseParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                into.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            } else if (!kv.isEmpty()) {
                into.put(decode(kv), "");
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A result in the shape {success, msg, data}. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("msg", "成功");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("msg", msg);
        return m;
    }

    /** Runs the stand-in alone: java ... BackendServer [port] */
    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("back-end stand-in at " + s.url());
        Thread.currentThread().join();
    }
}
