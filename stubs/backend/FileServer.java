// Stand-in for the app's backend server (not part of the app): GET /files/... serves avatars and
// certificate images (small solid PNGs made here, one colour per name), small HTML pages (scales,
// test results, the share card) and the update APK (seeded size, sent in chunks with Content-Length).
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class FileServer {

    static void serve(HttpExchange ex, String name, Api api) throws IOException {
        if (name.endsWith(".png")) {
            BackendServer.send(ex, 200, "image/png", png(name.endsWith("-icon.png") ? 32 : 96, name.hashCode()));
        } else if (name.endsWith(".apk")) {
            sendApk(ex, api.db.getJSONObject("update"));
        } else if (name.endsWith(".html")) {
            String title = name;
            if (name.startsWith("card/")) {
                String id = name.substring(5, name.length() - 5);
                try {
                    JSONObject c = api.find("consults", "consultId", id, "consult");
                    title = c.getString("realName") + " - " + c.getString("company");
                } catch (Api.Bad e) {
                    BackendServer.send(ex, 404, "text/plain", ("no such file " + name).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            String html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
            BackendServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            BackendServer.send(ex, 404, "text/plain", ("no such file " + name).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void sendApk(HttpExchange ex, JSONObject update) throws IOException {
        int size = update.getIntValue("apkSize");
        long delay = update.getLongValue("chunkDelayMs");
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, size);
        OutputStream out = ex.getResponseBody();
        byte[] chunk = new byte[8192];
        try {
            for (int sent = 0; sent < size; sent += chunk.length) {
                for (int i = 0; i < chunk.length; i++) {
                    chunk[i] = (byte) (sent + i == 0 ? 'P' : sent + i == 1 ? 'K' : (sent + i) * 31);
                }
                out.write(chunk, 0, Math.min(chunk.length, size - sent));
                out.flush();
                if (delay > 0) {
                    Thread.sleep(delay);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // The client went away (a cancelled download).
        }
        out.close();
    }

    /** A solid square PNG (RGB, 8 bit) in a colour taken from seed. */
    static byte[] png(int size, int seed) throws IOException {
        byte r = (byte) (64 + (seed & 0x7f)), g = (byte) (64 + ((seed >> 8) & 0x7f)), b = (byte) (64 + ((seed >> 16) & 0x7f));
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0, p = 0; y < size; y++) {
            raw[p++] = 0;
            for (int x = 0; x < size; x++) {
                raw[p++] = r;
                raw[p++] = g;
                raw[p++] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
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
