// Stand-in for the app's backend (in stubs/, not the real server): plain HTTP on this machine's loopback address for runs and tests.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTTP side: every API path takes the signed form field "param" (or a multipart upload) and
 * answers with the envelope the app's HttpObserver reads; uploads/, html/ and sns/ are served
 * beside it. Start with {@code java -cp gson.jar:classes server.StubServer [port]}.
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PART_NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
    private final HttpServer http;
    final Api api;

    private StubServer(HttpServer http) {
        this.http = http;
        this.api = new Api(this);
    }

    /** Starts on the loopback address at the port, or at a free one for 0. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer server = new StubServer(http);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to the phone (the gateway stand-in also prints it), or null. */
    public String smsCode(String phone) {
        return api.smsCode(phone);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> fields = form(ex.getRequestURI().getRawQuery());
            if (type.startsWith("application/x-www-form-urlencoded")) {
                fields.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            if (path.startsWith("uploads/")) {
                byte[] file = api.file(path.substring(8).replaceFirst("\\..*", ""));
                send(ex, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
            } else if (path.startsWith("html/")) {
                String page = new Pages(api).page(path.substring(5), fields, "POST".equals(ex.getRequestMethod()));
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", bytes(page == null ? "Not Found" : page));
            } else if (path.startsWith("sns/")) {
                JsonObject q = fields.get("param") == null ? new JsonObject() : decode(fields.get("param"));
                q.keySet().forEach(k -> fields.put(k, Api.s(q, k)));
                JsonObject reply = new Pages(api).wechat(path.substring(4), fields);
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8", bytes(GSON.toJson(reply)));
            } else {
                byte[] file = null;
                if (type.startsWith("multipart/form-data")) {
                    Map<String, byte[]> parts = multipart(body, type);
                    fields.put("param", parts.containsKey("param") ? new String(parts.get("param"), StandardCharsets.UTF_8) : null);
                    file = parts.getOrDefault("0", new byte[0]);
                }
                JsonObject reply = call(path, fields.get("param"), file);
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8", bytes(reply == null ? "{}" : GSON.toJson(reply)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", bytes(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private JsonObject call(String path, String param, byte[] file) {
        if (param == null) {
            return Api.env(-1, "缺少参数", null);
        }
        JsonObject q;
        try {
            q = decode(param);
        } catch (RuntimeException e) {
            return Api.env(-1, "参数格式错误", null);
        }
        if (!signed(q)) {
            return Api.env(-1, "签名错误", null);
        }
        try {
            return api.call(path, q, file);
        } catch (Api.Fail e) {
            return Api.env(-1, e.getMessage(), null);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** URL-encoded pairs; a repeated name (check boxes) gets its values joined by commas. */
    static Map<String, String> form(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.merge(k, v, (a, b) -> a + "," + b);
        }
        return map;
    }

    /** Undoes ShareHelper.signParams: the swapped characters back, Base64, then the JSON object. */
    static JsonObject decode(String param) {
        StringBuilder b = new StringBuilder();
        for (char c : param.toCharArray()) {
            int i = "_-01.".indexOf(c);
            if (i >= 0) {
                b.append("01+/=".charAt(i));
            } else if (!Character.isWhitespace(c)) {
                b.append(c);
            }
        }
        String json = new String(Base64.getDecoder().decode(b.toString()), StandardCharsets.UTF_8);
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /**
     * The app hashes "SIGN_SALT_" + vkey + "_" + arg + "_" + uid + "_" + tkey, where arg is one
     * value of the request that differs per call (phone, pageid, id, uid, title…), so any value
     * of the request (or "" / "null" for an absent one, or the "0" that calls without such a
     * value sign with) is tried as arg.
     */
    static boolean signed(JsonObject q) {
        String sign = Api.s(q, "sgin");
        Set<String> args = new HashSet<>(Set.of("", "null", "0"));
        for (Map.Entry<String, JsonElement> e : q.entrySet()) {
            args.add(Api.s(q, e.getKey()));
        }
        for (String arg : args) {
            if (md5("SIGN_SALT_" + Api.s(q, "vkey") + "_" + arg + "_" + Api.s(q, "uid") + "_" + Api.s(q, "tkey")).equals(sign)) {
                return true;
            }
        }
        return false;
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes(s))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** multipart/form-data parts by name (the image part is "0", the signed field "param"). */
    static Map<String, byte[]> multipart(byte[] body, String type) {
        String delim = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (int i = s.indexOf(delim); i >= 0 && !s.startsWith("--", i + delim.length()); ) {
            int next = s.indexOf("\r\n" + delim, i + delim.length());
            if (next < 0) {
                break;
            }
            String part = s.substring(i + delim.length() + 2, next);
            int split = part.indexOf("\r\n\r\n");
            Matcher m = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (m.find()) {
                parts.put(m.group(1), part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1));
            }
            i = next + 2;
        }
        return parts;
    }
}
