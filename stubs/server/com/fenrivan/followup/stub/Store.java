// Stand-in back end: the in-memory store, seeded from stubs/server/seed.json.
// Each top-level key of the seed is a collection (a JSON array of objects) that the
// routes read and change; objects keep the field names of the app's entity classes.
package com.fenrivan.followup.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class Store {
    private final JsonObject data;
    private final AtomicLong ids = new AtomicLong(1000);
    /** Files by their path (/upload/...): the seed's (stubs/server/upload/...) and the uploaded ones. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public Store(JsonObject data) {
        this.data = data;
    }

    public static Store load(File seed) throws IOException {
        Store store = new Store(new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        Path dir = seed.getAbsoluteFile().getParentFile().toPath();
        if (Files.isDirectory(dir.resolve("upload"))) {
            try (Stream<Path> all = Files.walk(dir.resolve("upload"))) {
                for (Path f : (Iterable<Path>) all.filter(Files::isRegularFile)::iterator) {
                    store.files.put("/" + dir.relativize(f).toString().replace(File.separatorChar, '/'), Files.readAllBytes(f));
                }
            }
        }
        return store;
    }

    /** The collection of that name (created empty when absent). */
    public synchronized JsonArray all(String collection) {
        if (!data.has(collection)) {
            data.add(collection, new JsonArray());
        }
        return data.getAsJsonArray(collection);
    }

    public synchronized List<JsonObject> find(String collection, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all(collection)) {
            if (filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public synchronized JsonObject first(String collection, String field, String value) {
        for (JsonElement e : all(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public synchronized void add(String collection, JsonObject o) {
        all(collection).add(o);
    }

    public synchronized boolean remove(String collection, String field, String value) {
        JsonObject o = first(collection, field, value);
        return o != null && all(collection).remove(o);
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** A stored object as one of the app's entity classes. */
    public static <T> T as(JsonElement o, Type type) {
        return BackendServer.GSON.fromJson(o, type);
    }

    public static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
    }

    public static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}
