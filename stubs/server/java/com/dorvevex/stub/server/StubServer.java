// Stand-in for the app's backend server (stubs/, see README): not the vendor's code.
package com.dorvevex.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend (no such server can be had here): a small HTTP server on the
 * loopback address that serves every path the app calls, {@code <host>/index.php/Api/<Controller>/<action>}
 * whatever the host, plus the Weibo users/show and WeChat access_token calls of the sign-in
 * stand-ins and the pictures it keeps under /uploads/. Every answer is the envelope
 * {"status", "msg", "data"} computed from its own state ({@link Store}), which starts from seed.json.
 */
public final class StubServer {

    /** 一个接口的处理：返回 data（status 1），或 Reply；拒绝时抛 Refuse */
    interface Handler {
        Object handle(Req r);
    }

    /** 一次请求：参数（query、表单、multipart 字段）、上传的文件、本服务的地址 */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<Upload>> files = new HashMap<>();
        String base;

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int num(String key) {
            try {
                return (int) Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** 上传的文件或生成的图片 */
    static final class Upload {
        final String name, type;
        final byte[] bytes;

        Upload(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** 带 msg 的应答 */
    static final class Reply {
        final int status;
        final String msg;
        final Object data;

        Reply(int status, String msg, Object data) {
            this.status = status;
            this.msg = msg;
            this.data = data;
        }
    }

    /** 拒绝：status 0（或 -1 登录失效、2~7 洗车机状态），msg 给用户看 */
    static final class Refuse extends RuntimeException {
        final int status;
        final Object data;

        Refuse(int status, String msg, Object data) {
            super(msg);
            this.status = status;
            this.data = data;
        }
    }

    private static final Pattern DISPOSITION = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        store = new Store(StubServer.class.getResourceAsStream("/seed.json"));
        AccountApi.register(routes, store);
        OrderApi.register(routes, store);
        ServiceApi.register(routes, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            try {
                serve(ex);
            } finally {
                ex.close();
            }
        });
        http.start();
    }

    /** Starts a server with fresh seed state on the loopback address; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.port());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/uploads/")) {
            Upload u;
            synchronized (store) {
                u = store.picture(path.substring(9));
            }
            send(ex, u == null ? 404 : 200, u == null ? "text/plain" : u.type,
                    u == null ? "not found".getBytes(StandardCharsets.UTF_8) : u.bytes);
            return;
        }
        Req r = parse(ex);
        int i = path.indexOf("/Api/");
        String key = i >= 0 ? path.substring(i + 5).replaceAll("/+$", "")
                : path.endsWith("/2/users/show.json") ? "weibo"
                : path.endsWith("/sns/oauth2/access_token") ? "wechat" : path;
        Handler h = routes.get(key);
        JSONObject env = new JSONObject(true);
        if (h == null) {
            env.put("status", 0);
            env.put("msg", "接口不存在：" + path);
            env.put("data", new JSONObject());
        } else {
            try {
                Object res;
                synchronized (store) {
                    store.tick();
                    res = h.handle(r);
                }
                Reply reply = res instanceof Reply ? (Reply) res : new Reply(1, "操作成功", res);
                env.put("status", reply.status);
                env.put("msg", reply.msg);
                env.put("data", reply.data);
            } catch (Refuse e) {
                env.put("status", e.status);
                env.put("msg", e.getMessage());
                env.put("data", e.data == null ? new JSONObject() : e.data);
            } catch (RuntimeException e) {
                e.printStackTrace();
                env.put("status", 0);
                env.put("msg", "服务器错误：" + e);
                env.put("data", new JSONObject());
            }
        }
        byte[] body = JSON.toJSONString(env, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        send(ex, h == null ? 404 : 200, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** 参数来自 query、urlencoded 表单、multipart（字段和文件）或 JSON 正文 */
    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : InetAddress.getLoopbackAddress().getHostAddress() + ":" + port());
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) multipart(body, m.group(1), r);
        } else if (body.length > 0 && body[0] == '{') {
            JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            for (String k : json.keySet()) r.params.put(k, json.getString(k));
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void form(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (!k.isEmpty()) into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, blank, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (head + 4))];
            System.arraycopy(body, head + 4, content, 0, content.length);
            Map<String, String> disp = new HashMap<>();
            String partType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher m = DISPOSITION.matcher(line);
                    while (m.find()) disp.put(m.group(1).toLowerCase(), m.group(2));
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            String name = disp.get("name");
            if (name != null) {
                if (disp.containsKey("filename")) {
                    r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Upload(disp.get("filename"), partType, content));
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
