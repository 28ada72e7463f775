// Part of the backend stand-in (stubs/backend), the in-memory replacement for the app's REST server.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's REST backend: a small HTTP server on the loopback interface, its state in
 * memory ({@link Store}), answering the relative routes of API.md part 1. Route classes register
 * handlers with {@link #on(String, Handler)} (exact, case-sensitive path without the leading '/')
 * and seed their own rows; a handler gets the parsed request as {@link Req} and answers with the
 * Result envelope helpers {@link #ok(Object)}, {@link #ok(Object, long)} and {@link #fail(String)}.
 */
public class Backend {

    /** One route. Runs under the backend's lock, so handlers never run at the same time. */
    public interface Handler {
        Resp handle(Req r) throws Exception;
    }

    /** Thrown by a handler (or by {@link Req#needUser()}) to answer with a failure envelope. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Fail(String msg) {
            super(msg);
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService pool;
    private volatile Store store;
    private String base;
    /** Prints each request to stderr when the system property stjia.log is "true". */
    private final boolean log = Boolean.getBoolean("stjia.log");

    public Backend() {
        prefix("img/", r -> raw(png(r.path.hashCode()), "image/png"));
        prefix("files/", r -> {
            Store.Blob b = r.store.file(r.path);
            return b == null ? notFound("没有这个文件") : raw(b.data, b.type);
        });
        // Uploads (UploadFileManager): the bytes are kept and served back under files/.
        on("User/upload_avatar", r -> {
            r.needUser();
            List<Part> ps = r.allFiles();
            if (ps.isEmpty()) return fail("没有收到图片");
            return ok(Store.obj("url", r.store.putFile(ps.get(0).filename, ps.get(0).type, ps.get(0).data)));
        });
        on("moments/upPhoto", r -> {
            r.needUser();
            StringBuilder urls = new StringBuilder();
            for (Part p : r.allFiles()) {
                urls.append(urls.length() == 0 ? "" : ",").append(r.store.putFile(p.filename, p.type, p.data));
            }
            return urls.length() == 0 ? fail("没有收到图片") : ok(Store.obj("imgUrl", urls.toString()));
        });
        StartRoutes.register(this);
        AccountRoutes.register(this);
        MineRoutes.register(this);
        SchoolRoutes.register(this);
        SquareRoutes.register(this);
        EventRoutes.register(this);
        MessageRoutes.register(this);
        ManagerRoutes.register(this);
    }

    private void seed(Store s) {
        Seed.base(s);
        StartRoutes.seed(s);
        AccountRoutes.seed(s);
        MineRoutes.seed(s);
        SchoolRoutes.seed(s);
        SquareRoutes.seed(s);
        EventRoutes.seed(s);
        MessageRoutes.seed(s);
        ManagerRoutes.seed(s);
    }

    /** Registers a route; a later registration of the same path replaces the earlier one. */
    public void on(String path, Handler h) {
        if (routes.put(path, h) != null) System.err.println("stand-in: route " + path + " replaced");
    }

    /** Registers a handler for every path starting with prefix (used for served files and pages). */
    public void prefix(String prefix, Handler h) {
        prefixes.put(prefix, h);
    }

    /** Starts on an ephemeral loopback port; returns the base URL "http://127.0.0.1:PORT/". */
    public String start() {
        return start(0);
    }

    /** Starts on the port (0 = any free one) with freshly seeded state; returns the base URL. */
    public synchronized String start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in: cannot listen on port " + port, e);
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        reset();
        pool = Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
        return base;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
    }

    /** Drops all state and seeds again. */
    public synchronized void reset() {
        Store s = new Store(base);
        seed(s);
        store = s;
    }

    public String baseUrl() {
        return base;
    }

    public Store store() {
        return store;
    }

    // ---------------------------------------------------------------- envelope

    /** An HTTP answer: the Result envelope (env) or raw bytes. */
    public static final class Resp {
        public int status = 200;
        public String type = "application/json; charset=utf-8";
        public byte[] body;
        public JsonObject env;

        public Resp msg(String msg) {
            env.addProperty("msg", msg);
            env.addProperty("show_msg", msg);
            return this;
        }

        public Resp num(long n) {
            env.addProperty("num", n);
            return this;
        }

        public Resp numNew(long n) {
            env.addProperty("num_new", n);
            return this;
        }

        public Resp isReply(int n) {
            env.addProperty("isReply", n);
            return this;
        }
    }

    private static Resp env(int code, String msg, Object data) {
        Resp r = new Resp();
        r.env = Store.obj("code", code, "msg", msg, "show_msg", code == 1 ? "" : msg,
                "num", 0, "num_new", 0, "isReply", 0);
        if (data != null) r.env.add("data", Store.json(data));
        return r;
    }

    /** Success without data (code 1). */
    public static Resp ok() {
        return env(1, "成功", null);
    }

    /** Success with data: a JsonElement, a Collection (becomes an array), a String/Number, or a bean. */
    public static Resp ok(Object data) {
        return env(1, "成功", data);
    }

    /** Success with data and Result.num (a total count). */
    public static Resp ok(Object data, long num) {
        return ok(data).num(num);
    }

    /** One page of the list (page/num of the request) with Result.num = the list's full size. */
    public static Resp okPage(List<?> all, Req r) {
        return ok(r.page(all), all.size());
    }

    /** Failure (code 0) with the text in msg and show_msg. */
    public static Resp fail(String msg) {
        return env(0, msg, null);
    }

    public static Resp notFound(String msg) {
        Resp r = fail(msg);
        r.status = 404;
        return r;
    }

    public static Resp raw(byte[] body, String type) {
        Resp r = new Resp();
        r.body = body;
        r.type = type;
        return r;
    }

    // ---------------------------------------------------------------- requests

    /** One uploaded part with a file name. */
    public static final class Part {
        public final String name, filename, type;
        public final byte[] data;

        Part(String name, String filename, String type, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    /** A parsed request: query, form and multipart text parameters merged; token resolved to a user. */
    public static final class Req {
        public final String method, path;
        public final Store store;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final Map<String, List<Part>> files = new LinkedHashMap<>();
        /** The users row of the token's fans_id, or null (anonymous). */
        public JsonObject user;

        Req(String method, String path, Store store) {
            this.method = method;
            this.path = path;
            this.store = store;
        }

        void add(String k, String v) {
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        public boolean has(String k) {
            return str(k) != null;
        }

        /** The first non-empty value of k, else the first value, else null. */
        public String str(String k) {
            List<String> vs = params.get(k);
            if (vs == null || vs.isEmpty()) return null;
            for (String v : vs) if (!v.isEmpty()) return v;
            return vs.get(0);
        }

        public String str(String k, String def) {
            String v = str(k);
            return v == null ? def : v;
        }

        /** Every value sent for k (e.g. repeated keys), maybe empty. */
        public List<String> all(String k) {
            List<String> vs = params.get(k);
            return vs == null ? Collections.<String>emptyList() : vs;
        }

        /** Lenient number ("12", " 12 ", "12.0"); def when missing or not a number. */
        public long num(String k, long def) {
            return Store.num(str(k), def);
        }

        public int integer(String k, int def) {
            return (int) num(k, def);
        }

        public List<Part> files(String name) {
            List<Part> ps = files.get(name);
            return ps == null ? Collections.<Part>emptyList() : ps;
        }

        /** Every uploaded file part, whatever its name. */
        public List<Part> allFiles() {
            List<Part> out = new ArrayList<>();
            for (List<Part> ps : files.values()) out.addAll(ps);
            return out;
        }

        /** The caller's fans_id, 0 when anonymous. */
        public long uid() {
            return user == null ? 0 : Store.l(user, "id");
        }

        /** The caller, or a failure envelope "请先登录" when anonymous. */
        public JsonObject needUser() {
            if (user == null) throw new Fail("请先登录");
            return user;
        }

        /** School context: the school_id parameter when > 0, else the caller's school, else -1. */
        public long schoolId() {
            long id = num("school_id", -1);
            if (id <= 0 && user != null && Store.l(user, "school_id") > 0) id = Store.l(user, "school_id");
            return id > 0 ? id : -1;
        }

        /** page parameter, from 1. */
        public long page() {
            return Math.max(1, num("page", 1));
        }

        /** num parameter (page size); all when missing or not positive. */
        public long size() {
            long n = num("num", Long.MAX_VALUE);
            return n <= 0 ? Long.MAX_VALUE : n;
        }

        /** The requested page of the list, 64-bit safe (num may be Integer.MAX_VALUE). */
        public <T> List<T> page(List<T> all) {
            long p = page() - 1, n = size();
            if (p > 0 && (p > Long.MAX_VALUE / n || p * n >= all.size())) return new ArrayList<>();
            long from = p * n;
            long to = from + Math.min(n, all.size() - from);
            return new ArrayList<>(all.subList((int) from, (int) to));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        String path = ex.getRequestURI().getPath();
        while (path.startsWith("/")) path = path.substring(1);
        Store s = store;
        Req r = new Req(ex.getRequestMethod(), path, s);
        try {
            parseQuery(r, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) parseMultipart(r, ct, body);
            else if (body.length > 0 && (ct == null || ct.toLowerCase().contains("x-www-form-urlencoded"))) {
                parseQuery(r, new String(body, StandardCharsets.UTF_8));
            }
            long token = r.num("token", 0);
            if (token > 0) r.user = s.table("users").get(token);
            if (log) System.err.println("stand-in: " + r.method + " " + path + " " + r.params);
            Handler h = routes.get(path);
            if (h == null) {
                String best = null;
                for (String p : prefixes.keySet()) {
                    if (path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
                }
                if (best != null) h = prefixes.get(best);
            }
            if (h == null) resp = notFound("没有这个接口: /" + path);
            else synchronized (this) {
                resp = h.handle(r);
            }
        } catch (Fail f) {
            resp = fail(f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            resp = fail("服务器错误: " + e);
            resp.status = 500;
        }
        byte[] out = resp.env != null ? Store.GSON.toJson(resp.env).getBytes(StandardCharsets.UTF_8) : resp.body;
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    /** a=1&b=x+y&c=%E4%B8%AD: lenient (stray '%' and unencoded spaces are kept as they are). */
    static void parseQuery(Req r, String q) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            String k = decode(e < 0 ? pair : pair.substring(0, e));
            String v = e < 0 ? "" : decode(pair.substring(e + 1));
            if (!k.isEmpty()) r.add(k.trim(), v);
        }
    }

    static String decode(String s) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '+') bo.write(' ');
            else if (b[i] == '%' && i + 2 < b.length && hex(b[i + 1]) >= 0 && hex(b[i + 2]) >= 0) {
                bo.write(hex(b[i + 1]) * 16 + hex(b[i + 2]));
                i += 2;
            } else bo.write(b[i]);
        }
        return new String(bo.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte c) {
        return Character.digit((char) c, 16);
    }

    /** multipart/form-data: parts with a filename become files, the others text parameters. */
    static void parseMultipart(Req r, String ct, byte[] body) {
        String boundary = null;
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = unquote(p.substring(9));
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            byte[] crlf2 = {'\r', '\n', '\r', '\n'};
            int headEnd = indexOf(body, crlf2, start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4, dataEnd = next;
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') dataEnd -= 2;
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = null, filename = null, type = null;
            for (String line : head.split("\r\n")) {
                String low = line.toLowerCase();
                if (low.startsWith("content-disposition:")) {
                    name = dispositionParam(line, "name");
                    filename = dispositionParam(line, "filename");
                } else if (low.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    r.files.computeIfAbsent(name, x -> new ArrayList<>()).add(new Part(name, filename, type, data));
                } else {
                    r.add(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String dispositionParam(String line, String key) {
        int i = 0;
        String low = line.toLowerCase();
        while ((i = low.indexOf(key + "=", i)) >= 0) {
            char before = i == 0 ? ';' : low.charAt(i - 1);
            if (before == ';' || before == ' ' || before == '\t') {
                String rest = line.substring(i + key.length() + 1);
                if (rest.startsWith("\"")) {
                    int end = rest.indexOf('"', 1);
                    return end < 0 ? rest.substring(1) : rest.substring(1, end);
                }
                int end = rest.indexOf(';');
                return (end < 0 ? rest : rest.substring(0, end)).trim();
            }
            i += key.length();
        }
        return null;
    }

    private static String unquote(String s) {
        s = s.trim();
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- placeholder picture

    /** A 16x16 PNG of one soft colour picked from seed. */
    static byte[] png(int seed) {
        int w = 16;
        int rgb = 0x808080 | (seed & 0x7f7f7f);
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0, p = 0; y < w; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int zn = d.deflate(z);
        d.end();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bo.write(0x89);
        bo.write('P');
        bo.write('N');
        bo.write('G');
        bo.write(new byte[]{13, 10, 26, 10}, 0, 4);
        chunk(bo, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0}, 13);
        chunk(bo, "IDAT", z, zn);
        chunk(bo, "IEND", new byte[0], 0);
        return bo.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream bo, String type, byte[] data, int n) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(bo, n);
        bo.write(t, 0, 4);
        bo.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data, 0, n);
        writeInt(bo, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream bo, int v) {
        bo.write(v >>> 24);
        bo.write(v >>> 16);
        bo.write(v >>> 8);
        bo.write(v);
    }

    // ---------------------------------------------------------------- command line

    /** Runs the stand-in: port from args[0], else system property stjia.port, else 8080. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : Integer.getInteger("stjia.port", 8080);
        Backend b = new Backend();
        System.out.println(b.start(port));
        Thread.currentThread().join();
    }
}
