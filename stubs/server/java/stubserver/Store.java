// Stand-in for the app's server: its in-memory store (tables of JSON rows seeded from stubs/server/seed.json),
// the stored images (seeded ones are solid-colour placeholder PNGs made here) and the shared list helpers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntBinaryOperator;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Store {

    static final int PAGE_SIZE = 10;

    private final Map<String, List<JsonObject>> mTables = new HashMap<>();
    private final Map<String, Integer> mSeq = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Map<String, String> imageTypes = new HashMap<>();
    /** Lists of plain values from the seed (hot words, oil card types). */
    final Map<String, List<String>> words = new HashMap<>();

    static Store load(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        Store store = new Store();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            JsonArray arr = e.getValue().getAsJsonArray();
            if (arr.size() > 0 && arr.get(0).isJsonPrimitive()) {
                List<String> list = new ArrayList<>();
                for (JsonElement w : arr) {
                    list.add(w.getAsString());
                }
                store.words.put(e.getKey(), list);
                continue;
            }
            for (JsonElement row : arr) {
                store.insert(e.getKey(), row.getAsJsonObject());
            }
        }
        for (JsonObject img : store.table("images")) {
            store.images.put(s(img, "id"), placeholderPng(s(img, "color")));
            store.imageTypes.put(s(img, "id"), "image/png");
        }
        for (JsonObject user : store.table("users")) {
            Routes.setPassword(user, s(user, "password"));
        }
        return store;
    }

    List<JsonObject> table(String name) {
        return mTables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row; gives it the next id of its table when it has none. */
    JsonObject insert(String name, JsonObject row) {
        String idKey = "users".equals(name) ? "uid" : "id";
        int max = mSeq.getOrDefault(name, 0);
        if (!row.has(idKey) || s(row, idKey).isEmpty()) {
            max++;
            if ("users".equals(name)) {
                row.addProperty(idKey, max);
            } else {
                row.addProperty(idKey, String.valueOf(max));
            }
        } else {
            try {
                max = Math.max(max, Integer.parseInt(s(row, idKey)));
            } catch (NumberFormatException ignored) {
                // ids that aren't numbers don't move the sequence
            }
        }
        mSeq.put(name, max);
        table(name).add(row);
        return row;
    }

    int nextId(String name) {
        int next = mSeq.getOrDefault(name, 0) + 1;
        mSeq.put(name, next);
        return next;
    }

    JsonObject byId(String name, String id) {
        return find(name, "id", id);
    }

    JsonObject find(String name, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : table(name)) {
            if (value.equals(s(row, key))) {
                return row;
            }
        }
        return null;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(name)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    String putImage(byte[] data, String type) {
        String id = String.valueOf(nextId("images"));
        images.put(id, data);
        imageTypes.put(id, type);
        return id;
    }

    // ---- shared helpers ----

    /** A field as text ("" when missing or null). */
    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int count(JsonObject o, String key) {
        return (int) num(o, key);
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    /** A copy of the row holding only the given keys (those it has). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                out.add(k, o.get(k).deepCopy());
            }
        }
        return out;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], StubServer.toJson(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(StubServer.toJson(item));
        }
        return a;
    }

    /** The given page (first page 0) of the list, PAGE_SIZE rows, each copied. */
    static JsonArray page(List<JsonObject> rows, int page) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, page) * PAGE_SIZE;
        for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++) {
            out.add(rows.get(i).deepCopy());
        }
        return out;
    }

    static JsonArray all(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(row.deepCopy());
        }
        return out;
    }

    static Comparator<JsonObject> byNum(String key) {
        return Comparator.comparingDouble(o -> num(o, key));
    }

    static boolean contains(JsonObject o, String keyword, String... keys) {
        for (String k : keys) {
            if (s(o, k).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** JSON array text such as ["12","34"] or [12,34] (or a single value) as a list of strings. */
    static List<String> ids(String text) {
        List<String> out = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return out;
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    if (!x.isJsonNull() && !x.getAsString().isEmpty()) {
                        out.add(x.getAsString());
                    }
                }
                return out;
            }
        } catch (RuntimeException ignored) {
            // not JSON: a comma list
        }
        for (String part : text.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** A 64x64 PNG of one colour ("#rrggbb"). */
    static byte[] placeholderPng(String color) {
        int rgb = 0xcccccc;
        try {
            rgb = Integer.parseInt(color.replace("#", ""), 16);
        } catch (NumberFormatException ignored) {
            // grey
        }
        final int solid = rgb;
        return png(64, 64, (x, y) -> solid);
    }

    /** A w x h RGB PNG (w and h under 65536) whose pixel at (x, y) is {@code rgbAt.applyAsInt(x, y)} (0xrrggbb). */
    static byte[] png(int w, int h, IntBinaryOperator rgbAt) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int rgb = rgbAt.applyAsInt(x, y);
                        z.write((rgb >> 16) & 0xff);
                        z.write((rgb >> 8) & 0xff);
                        z.write(rgb & 0xff);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
            chunk(png, "IHDR", ihdr);
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
