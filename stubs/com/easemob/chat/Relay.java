// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.chat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the chat service's client SDK (com.easemob): HTTP client of the chat relay kept by
 * the backend stand-in (JSON requests and replies, file upload and download).
 */
final class Relay {
    static final String BASE = "http://consult.example:9600/chat/";

    private Relay() {
    }

    static JSONObject post(String path, JSONObject body) throws IOException {
        return send("POST", BASE + path, body.toJSONString().getBytes("UTF-8"), "application/json");
    }

    static JSONObject get(String pathAndQuery) throws IOException {
        return send("GET", BASE + pathAndQuery, null, null);
    }

    static String upload(File file) throws IOException {
        byte[] bytes = readAll(new FileInputStream(file));
        JSONObject reply = send("POST", BASE + "file?name=" + URLEncoder.encode(file.getName(), "UTF-8"),
                bytes, "application/octet-stream");
        if (!reply.getBooleanValue("ok")) {
            throw new IOException(reply.getString("msg"));
        }
        return reply.getString("url");
    }

    static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Copies a http(s) url, a file: url or a plain path into target, reporting progress. */
    static void download(String remote, File target, EMCallBack callback) throws IOException {
        InputStream in;
        long total;
        HttpURLConnection connection = null;
        if (remote.startsWith("http://") || remote.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(remote).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != 200) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            total = connection.getContentLength();
            in = connection.getInputStream();
        } else {
            File source = new File(remote.startsWith("file:") ? uriPath(remote) : remote);
            total = source.length();
            in = new FileInputStream(source);
        }
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (callback != null && percent != lastPercent) {
                    lastPercent = percent;
                    callback.onProgress(percent, percent + "%");
                }
            }
        } finally {
            out.close();
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String uriPath(String fileUrl) {
        return java.net.URI.create(fileUrl).getPath();
    }

    private static JSONObject send(String method, String url, byte[] body, String type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", type);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            String text = new String(readAll(in), "UTF-8");
            JSONObject reply = JSON.parseObject(text);
            if (reply == null) {
                throw new IOException("empty reply from " + url);
            }
            return reply;
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
