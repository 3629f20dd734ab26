// Stand-in for the app's backend server (not part of the app): a small in-memory HTTP server on
// 127.0.0.1:9600, seeded from stubs/backend/seed.json, serving the API of net/ConsultApi, files
// (avatars, the update APK) and the chat relay (ChatRelay; see the README).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {
    public static final int PORT = 9600;
    public static final String URL = "http://consult.example:" + PORT;

    private static HttpServer server;
    static Api api;
    static ChatRelay relay;
    /** "" normal, "down" or "garbage" (see admin). */
    static volatile String mode = "";

    /** Starts the server once; a port already bound (same class in another class loader) counts as running. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
            api = new Api(readSeed());
            relay = new ChatRelay();
            s.createContext("/", new Handler());
            s.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "backend-http");
                    t.setDaemon(true);
                    return t;
                }
            }));
            s.start();
            server = s;
        } catch (BindException e) {
            // Already served on this machine.
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Restores the seed state of the running server, whichever class loader started it. */
    public static void reset() {
        admin("reset", "");
    }

    /**
     * POSTs json to /__admin/NAME of the running server and returns the reply: "reset", "update"
     * ({"latest":"x","min":"y"}: the versions the update check compares with) or "mode"
     * ({"mode":"down"}: API calls get the connection closed, "garbage": a non-JSON body, "": normal).
     */
    public static String admin(String name, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/__admin/" + name).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            OutputStream out = c.getOutputStream();
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.close();
            if (c.getResponseCode() != 200) {
                throw new IllegalStateException("admin " + name + " failed: HTTP " + c.getResponseCode());
            }
            return new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("backend not running", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend stand-in at " + URL + " (127.0.0.1:" + PORT + ")");
        Thread.currentThread().join();
    }

    static String readSeed() throws IOException {
        String path = System.getProperty("backend.seed", "stubs/backend/seed.json");
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    static class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath();
                Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
                byte[] body = readAll(ex.getRequestBody());
                if (path.startsWith("/chat/")) {
                    relay.handle(ex, path.substring(6), query, body);
                } else if (path.startsWith("/files/")) {
                    FileServer.serve(ex, path.substring(7), api);
                } else if (path.equals("/__admin/reset")) {
                    api = new Api(readSeed());
                    relay.reset();
                    mode = "";
                    sendJson(ex, 200, new JSONObject().fluentPut("ok", true));
                } else if (path.equals("/__admin/update")) {
                    String text = new String(body, StandardCharsets.UTF_8).trim();
                    JSONObject req = text.startsWith("{") ? JSON.parseObject(text) : JSON.parseObject(parseForm(text).get("json"));
                    sendJson(ex, 200, api.setUpdate(req));
                } else if (path.equals("/__admin/mode")) {
                    String m = JSON.parseObject(new String(body, StandardCharsets.UTF_8)).getString("mode");
                    mode = m == null ? "" : m;
                    sendJson(ex, 200, new JSONObject().fluentPut("ok", true).fluentPut("mode", mode));
                } else if (mode.equals("down")) {
                    // Closed without a reply, as a server that went away.
                } else if (mode.equals("garbage")) {
                    send(ex, 502, "text/html", "<html><body>Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8));
                } else {
                    String json = "POST".equals(ex.getRequestMethod())
                            ? parseForm(new String(body, StandardCharsets.UTF_8)).get("json") : query.get("json");
                    JSONObject reply = api.call(path, json);
                    sendJson(ex, reply == null ? 404 : 200, reply == null ? Api.fail("unknown endpoint " + path) : reply);
                }
            } catch (Exception e) {
                e.printStackTrace();
                sendJson(ex, 500, Api.fail("server error: " + e));
            } finally {
                ex.close();
            }
        }
    }

    static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void sendJson(HttpExchange ex, int code, JSONObject reply) throws IOException {
        send(ex, code, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
