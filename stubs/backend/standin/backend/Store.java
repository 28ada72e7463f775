// Part of the backend stand-in (stubs/backend), the in-memory replacement for the app's REST server.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * The stand-in's in-memory state: named tables of Gson rows (each with its own id sequence), the
 * uploaded files, and the JSON helpers the route classes share. One Store per Backend start, so a
 * fresh Backend starts from the seeds again.
 *
 * A route class gets a table with {@code s.table("name")} (made on first use, id key "id"), adds rows
 * with {@code t.add("k", v, ...)}, reads them with get/first/where/count, changes them with
 * update/delete, and turns a row into the JSON the app expects with {@link #view(JsonObject, String)}.
 */
public final class Store {
    public static final Gson GSON = new Gson();

    /** Base URL of the running stand-in, ending with '/'. */
    public final String base;
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final Map<String, Blob> blobs = new HashMap<>();
    private long fileSeq;

    public Store(String base) {
        this.base = base;
    }

    /** Absolute URL of a path served by the stand-in. */
    public String url(String path) {
        return base + path;
    }

    /** Absolute URL of a generated placeholder picture (any /img/... path is served as a small PNG). */
    public String img(String name) {
        return base + "img/" + name + ".png";
    }

    public synchronized Table table(String name) {
        return table(name, "id");
    }

    public synchronized Table table(String name, String idKey) {
        Table t = tables.get(name);
        if (t == null) {
            t = new Table(name, idKey);
            tables.put(name, t);
        }
        return t;
    }

    // ---------------------------------------------------------------- files

    public static final class Blob {
        public final String name, type;
        public final byte[] data;

        Blob(String name, String type, byte[] data) {
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }

    /** Keeps the bytes and returns the absolute URL that serves them back (GET, query ignored). */
    public synchronized String putFile(String fileName, String contentType, byte[] data) {
        String safe = fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (safe.isEmpty()) safe = "file";
        String path = "files/" + (++fileSeq) + "/" + safe;
        String low = safe.toLowerCase();
        if (contentType == null || !contentType.startsWith("image/")) {
            contentType = low.endsWith(".png") ? "image/png" : low.endsWith(".jpg") || low.endsWith(".jpeg")
                    ? "image/jpeg" : contentType == null ? "application/octet-stream" : contentType;
        }
        blobs.put(path, new Blob(safe, contentType, data));
        return url(path);
    }

    /** The file stored under a path such as "files/3/a.jpg", or null. */
    public synchronized Blob file(String path) {
        return blobs.get(path);
    }

    // ---------------------------------------------------------------- time

    /** Current time in epoch seconds (the real clock, also under Robolectric's fake System clock). */
    public static long now() {
        return Instant.now().getEpochSecond();
    }

    /** Display time "yyyy-MM-dd HH:mm" (China time) of epoch seconds. */
    public static String time(long epochSec) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(epochSec * 1000));
    }

    // ---------------------------------------------------------------- tables

    /** Rows in insertion order; ids come from the table's own sequence unless the row brings one. */
    public static final class Table {
        public final String name, idKey;
        private final List<JsonObject> rows = new ArrayList<>();
        private long seq;

        Table(String name, String idKey) {
            this.name = name;
            this.idKey = idKey;
        }

        /** Adds the row, giving it the next id (a JSON number under idKey) when it has none. */
        public synchronized JsonObject insert(JsonObject row) {
            long id = l(row, idKey);
            if (id <= 0) {
                id = ++seq;
                row.addProperty(idKey, id);
            } else {
                seq = Math.max(seq, id);
            }
            rows.add(row);
            return row;
        }

        /** insert(obj(kv...)). */
        public JsonObject add(Object... kv) {
            return insert(obj(kv));
        }

        public synchronized JsonObject get(long id) {
            for (JsonObject r : rows) if (l(r, idKey) == id) return r;
            return null;
        }

        /** Lenient: "12", " 12" and 12 find the same row; anything else finds none. */
        public JsonObject get(Object id) {
            return get(num(id == null ? null : id.toString(), -1));
        }

        public synchronized List<JsonObject> all() {
            return new ArrayList<>(rows);
        }

        public synchronized List<JsonObject> where(Predicate<JsonObject> p) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : rows) if (p.test(r)) out.add(r);
            return out;
        }

        /** Rows whose fields equal the values (pairs key, value; compared leniently, see {@link #eq}). */
        public List<JsonObject> where(Object... kv) {
            return where(r -> matches(r, kv));
        }

        public synchronized JsonObject first(Predicate<JsonObject> p) {
            for (JsonObject r : rows) if (p.test(r)) return r;
            return null;
        }

        public JsonObject first(Object... kv) {
            return first(r -> matches(r, kv));
        }

        public int count(Object... kv) {
            return where(kv).size();
        }

        public int size() {
            return rows.size();
        }

        /** Sets the fields (pairs) on row id; returns the row or null. */
        public synchronized JsonObject update(long id, Object... kv) {
            JsonObject r = get(id);
            if (r != null) put(r, kv);
            return r;
        }

        public synchronized boolean delete(long id) {
            return rows.remove(get(id));
        }

        public synchronized int deleteWhere(Predicate<JsonObject> p) {
            int n = rows.size();
            rows.removeIf(p);
            return n - rows.size();
        }

        private static boolean matches(JsonObject r, Object[] kv) {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                if (!eq(r.get((String) kv[i]), kv[i + 1])) return false;
            }
            return true;
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    /** A JsonObject from pairs key, value (null values are left out). */
    public static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    /** Sets pairs key, value on o (a null value removes the key); returns o. */
    public static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String k = (String) kv[i];
            if (kv[i + 1] == null) o.remove(k);
            else o.add(k, json(kv[i + 1]));
        }
        return o;
    }

    /** Any value as JSON: strings, numbers, booleans, JSON trees, collections (each element), beans. */
    public static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) a.add(json(o));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    /** A JSON array of the values. */
    public static JsonArray arr(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) a.add(json(v));
        return a;
    }

    /** Field as a string: "" when missing or null; numbers in plain decimal. */
    public static String s(JsonObject row, String k) {
        JsonElement e = row == null ? null : row.get(k);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) return e.getAsString();
        return e.toString();
    }

    /** Field as a number: 0 when missing or not a number. */
    public static long l(JsonObject row, String k) {
        JsonElement e = row == null ? null : row.get(k);
        if (e == null || !e.isJsonPrimitive()) return 0;
        return num(e.getAsString(), 0);
    }

    public static int i(JsonObject row, String k) {
        return (int) l(row, k);
    }

    /** Field as an array: a new empty one when missing. */
    public static JsonArray list(JsonObject row, String k) {
        JsonElement e = row == null ? null : row.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Lenient number: trims, accepts "12", "-3", "12.0"; anything else gives def. */
    public static long num(String v, long def) {
        if (v == null) return def;
        v = v.trim();
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(v);
                return Double.isNaN(d) ? def : (long) d;
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    /** Lenient equality of a stored field and a value: 3, 3L and "3" are equal; null matches missing. */
    public static boolean eq(JsonElement e, Object v) {
        if (e == null || e.isJsonNull()) return v == null;
        if (v == null) return false;
        if (v instanceof JsonElement) return e.equals(v);
        if (!e.isJsonPrimitive()) return false;
        String a = e.getAsString(), b = v.toString();
        if (a.equals(b)) return true;
        long x = num(a, Long.MIN_VALUE), y = num(b, Long.MIN_VALUE);
        return x != Long.MIN_VALUE && x == y;
    }

    /**
     * The JSON an app model expects, built from a row. spec lists the model's fields as
     * {@code out[=src][:type]} separated by spaces or commas; src defaults to out, type is
     * s (String: numbers become decimal strings, missing becomes ""), i (int/long number, missing 0),
     * a (array, missing []) or o (copied as is, left out when missing). Example for a League list cell:
     * {@code view(club, "club_id=id name=club_name club_name club_logo category=cate_id:i")}.
     */
    public static JsonObject view(JsonObject row, String spec) {
        JsonObject o = new JsonObject();
        for (String tok : spec.trim().split("[\\s,]+")) {
            if (tok.isEmpty()) continue;
            char type = 's';
            int c = tok.lastIndexOf(':');
            if (c > 0) {
                type = tok.charAt(c + 1);
                tok = tok.substring(0, c);
            }
            int eqPos = tok.indexOf('=');
            String out = eqPos > 0 ? tok.substring(0, eqPos) : tok;
            String src = eqPos > 0 ? tok.substring(eqPos + 1) : tok;
            switch (type) {
                case 'i':
                    o.addProperty(out, l(row, src));
                    break;
                case 'a':
                    o.add(out, list(row, src));
                    break;
                case 'o':
                    JsonElement e = row == null ? null : row.get(src);
                    if (e != null && !e.isJsonNull()) o.add(out, e);
                    break;
                default:
                    o.addProperty(out, s(row, src));
            }
        }
        return o;
    }

    /** view() of each row. */
    public static List<JsonObject> views(Collection<JsonObject> rows, String spec) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) out.add(view(r, spec));
        return out;
    }
}
