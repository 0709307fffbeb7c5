/*
 * Stub server for the nextbusee app (stand-in for the bus company's "PiseAppWebService", which cannot be had).
 * A small HTTP server on 127.0.0.1 (default port 60096) that speaks the app's protocol:
 *   request  = POST to any path ending in /service/serviceProxy/ (slash optional), body = Base64 of
 *              3DES(DESede/ECB/PKCS5Padding, key "tordevia.nextbusee.3des!") of the JSON {service, params};
 *   answer   = the same cipher over {"state":"N0001|N0002|E0001|E0002","result":<object or array>}.
 * Every answer is computed from the data set stubs/server/data.json (system property stubserver.data) and the
 * request's params and caller (known by the token fms_userLogin issued). What the app sends (passwords, messages,
 * deleted messages) is kept in memory for the life of the JVM. Areas: Session, Home, Messages, Lines, Video,
 * Charts, Reports, Scheduling, DriverWork; Data loads the data set, Ops simulates the day's trips and buses.
 * The system property stubserver.now ("yyyy-MM-dd HH:mm:ss") fixes the server's clock (for repeatable runs).
 * Also answers GET /download/<file> (the update package named in the data set) with a small zip file.
 * Start: java -cp <classes>:<gson> stubserver.StubServer [port]   or   StubServer.start(host, port) from a test.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    public static final int DEFAULT_PORT = 60096;
    private static final byte[] KEY = "tordevia.nextbusee.3des!".getBytes(StandardCharsets.US_ASCII);

    /** One server method: computes the answer of a call. */
    public interface Method {
        Answer handle(Call call) throws Exception;
    }

    /** The parsed request: method name, params, caller (null for unchecked methods) and the request's host. */
    public static class Call {
        public final String service;
        public final Map<String, String> params;
        public final Data.Account caller;
        public final String host;

        Call(String service, Map<String, String> params, Data.Account caller, String host) {
            this.service = service;
            this.params = params;
            this.caller = caller;
            this.host = host;
        }

        /** A param, trimmed; "" when missing. */
        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** A filter param: null when missing, empty or "-1" (= all). */
        public String filter(String key) {
            String v = p(key);
            return v.isEmpty() || "-1".equals(v) ? null : v;
        }
    }

    /** State code plus result (object or array; null for none). */
    public static class Answer {
        public final String state;
        public final JsonElement result;
        public final String msg;

        Answer(String state, JsonElement result, String msg) {
            this.state = state;
            this.result = result;
            this.msg = msg;
        }

        public static Answer ok(JsonElement result) {
            return new Answer("N0001", result, null);
        }

        public static Answer ok() {
            return new Answer("N0001", new JsonObject(), null);
        }

        public static Answer none(String msg) {
            return new Answer("N0002", null, msg);
        }

        /** N0001 with the array, or N0002 when it is empty. */
        public static Answer list(com.google.gson.JsonArray a, String emptyMsg) {
            return a.size() == 0 ? none(emptyMsg) : ok(a);
        }

        public static Answer error(String msg) {
            return new Answer("E0001", null, msg);
        }
    }

    private static HttpServer server;
    static Data data;
    static final Map<String, Method> METHODS = new HashMap<String, Method>();
    /** Methods answered without a token. */
    private static final String[] OPEN = {"fms_userLogin", "fms_getCurVersion"};
    /** Issued tokens -> userNo. */
    static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start("127.0.0.1", port);
        System.out.println("stub server on http://127.0.0.1:" + port + "/PiseAppWebService/service/serviceProxy/ (data "
                + data.source + ")");
    }

    /**
     * Starts the server once per JVM; later calls do nothing. The mark is a system property, so a copy of this
     * class in another class loader (e.g. a second Robolectric sandbox) also sees the server as running.
     */
    public static synchronized void start(String host, int port) throws IOException {
        String mark = "stubserver.running." + host + ":" + port;
        synchronized (System.class) {
            if (server != null || System.getProperty(mark) != null) {
                return;
            }
            System.setProperty(mark, "starting");
        }
        try {
            startServer(host, port);
            System.setProperty(mark, "1");
        } catch (IOException | RuntimeException e) {
            System.clearProperty(mark);
            throw e;
        }
    }

    private static void startServer(String host, int port) throws IOException {
        String path = System.getProperty("stubserver.data", "stubs/server/data.json");
        data = Data.load(new File(path));
        METHODS.clear();
        Session.register(METHODS);
        Home.register(METHODS);
        Messages.register(METHODS);
        Lines.register(METHODS);
        Video.register(METHODS);
        Charts.register(METHODS);
        Reports.register(METHODS);
        Scheduling.register(METHODS);
        DriverWork.register(METHODS);
        HttpServer s = HttpServer.create(new InetSocketAddress(host, port), 50);
        s.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    route(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        s.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
    }

    private static void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String verb = ex.getRequestMethod();
        if ("POST".equals(verb) && (path.endsWith("/service/serviceProxy/") || path.endsWith("/service/serviceProxy"))) {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String envelope = answer(body, ex.getRequestHeaders().getFirst("Host"));
            send(ex, 200, "text/plain; charset=utf-8", encrypt3DES(envelope).getBytes(StandardCharsets.US_ASCII));
        } else if ("GET".equals(verb) && path.equals("/download/" + data.version.file)) {
            send(ex, 200, "application/vnd.android.package-archive", downloadFile());
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Decrypts and dispatches one request; returns the envelope JSON. */
    static String answer(String body, String host) {
        Answer a;
        try {
            JsonObject req = new JsonParser().parse(decrypt3DES(body)).getAsJsonObject();
            String service = req.get("service").getAsString();
            Map<String, String> params = paramsOf(req);
            Method m = METHODS.get(service);
            if (m == null) {
                a = Answer.error("unknown method " + service);
            } else {
                Data.Account caller = null;
                boolean open = false;
                for (String o : OPEN) {
                    open |= o.equals(service);
                }
                String token = params.get("token");
                String userNo = token == null ? null : TOKENS.get(token);
                if (userNo != null) {
                    caller = data.account(userNo);
                }
                if (!open && caller == null) {
                    a = new Answer("E0002", null, "token missing or invalid");
                } else {
                    a = m.handle(new Call(service, params, caller, host == null ? "127.0.0.1" : host));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            a = Answer.error(String.valueOf(e));
        }
        JsonObject env = new JsonObject();
        env.addProperty("state", a.state);
        if (a.result != null) {
            env.add("result", a.result);
        } else {
            env.addProperty("result", "");
        }
        if (a.msg != null) {
            env.addProperty("msg", a.msg);
        }
        return env.toString();
    }

    private static Map<String, String> paramsOf(JsonObject req) {
        Map<String, String> out = new HashMap<String, String>();
        for (Map.Entry<String, JsonElement> e : req.getAsJsonObject("params").entrySet()) {
            out.put(e.getKey(), e.getValue().getAsString());
        }
        return out;
    }

    // ---- tokens ----

    static String issueToken(String userNo) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, userNo);
        return token;
    }

    // ---- crypto ----

    public static String encrypt3DES(String plain) {
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt3DES(String text) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
        return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- http helpers ----

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** The update package: a small zip holding a note with the version. */
    private static byte[] downloadFile() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("version.txt"));
        zip.write(("nextbusee " + data.version.current + " (stub server update package)\n").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }
}
