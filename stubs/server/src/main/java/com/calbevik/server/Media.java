package com.calbevik.server;

import com.calbevik.server.Store.Order;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Everything outside /yg-api: a solid placeholder PNG for any image path (its colour follows the path), a
 *  small MP4-typed file for video paths, an HLS playlist for any *.m3u8 and its *.ts segments, a small APK-typed
 *  file for any *.apk, and the pages the apps open: policies, search results (cn.bing.com) linking to a video
 *  page per content item, the pay page of an order, and any *.html. */
final class Media {
    /** An ISO media file header (ftyp isom + an empty free box): enough for a player to fetch and identify. */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1', 0, 0, 0, 8, 'f', 'r', 'e', 'e'};
    /** An MPEG-TS segment: a PAT, a PMT of one program with a timed-metadata (ID3, type 0x15) stream, and three
     *  null packets; a player finds its program and track and plays it through. */
    private static final byte[] TS = new byte[5 * 188];

    static {
        section(0, 0, 0x00, 0xb0, 0x0d, 0x00, 0x01, 0xc1, 0x00, 0x00, 0x00, 0x01, 0xf0, 0x00);
        section(188, 0x1000, 0x02, 0xb0, 0x12, 0x00, 0x01, 0xc1, 0x00, 0x00, 0xff, 0xff, 0xf0, 0x00, 0x15, 0xe1, 0x00, 0xf0, 0x00);
        for (int i = 2 * 188; i < TS.length; i += 188) System.arraycopy(new byte[]{0x47, 0x1f, (byte) 0xff, 0x10}, 0, TS, i, 4);
    }

    private Media() {
    }

    static void serve(HttpExchange x, String host, String path, Map<String, String> query) throws IOException {
        String lower = path.toLowerCase();
        if (lower.matches(".*\\.(png|jpe?g|gif|webp|bmp)$")) {
            Http.send(x, 200, "image/png", png(0x404040 | path.hashCode() & 0xbfbfbf, 64, 64));
        } else if (lower.endsWith(".mp4")) {
            Http.send(x, 200, "video/mp4", VIDEO);
        } else if (lower.endsWith(".m3u8")) {
            Http.send(x, 200, "application/vnd.apple.mpegurl", playlist(path).getBytes(StandardCharsets.UTF_8));
        } else if (lower.endsWith(".ts")) {
            Http.send(x, 200, "video/mp2t", TS);
        } else if (lower.endsWith(".apk")) {
            Http.send(x, 200, "application/vnd.android.package-archive", apk(path));
        } else {
            String html;
            int status = 200;
            synchronized (BackEnd.class) { html = page(host, path, query); }
            if (html == null) {
                status = 404;
                html = html("404", "页面不存在：" + esc(host + path));
            }
            Http.send(x, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            BackEnd.log(x.getRequestMethod() + " " + host + path + " -> " + status);
        }
    }

    private static String page(String host, String path, Map<String, String> query) {
        Map<String, JsonElement> titles = BackEnd.store.config.getAsJsonObject("pages").asMap();
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.html$", "");
        if (path.startsWith("/prod-api/privacy/index/")) {
            String t = titles.containsKey(name) ? titles.get(name).getAsString() : "协议" + name;
            return html(t, "<p>本页为" + t + "（编号" + esc(name) + "）。我们仅在提供服务所需的范围内处理您的信息。</p>");
        }
        if (path.equals("/search")) {
            String q = query.getOrDefault("q", "");
            StringBuilder b = new StringBuilder();
            for (JsonElement e : BackEnd.store.list("content")) {
                String t = e.getAsJsonObject().get("title").getAsString();
                if (!q.isEmpty() && (q.contains(t) || t.contains(q)))
                    b.append("<p><a href=\"http://content.example/video/").append(e.getAsJsonObject().get("id")).append(".html\">").append(esc(t)).append("</a></p>");
            }
            return html("搜索：" + esc(q), b.length() == 0 ? "<p>没有找到相关结果</p>" : b.toString());
        }
        if (path.equals("/pay/h5")) {
            for (Order o : BackEnd.store.payOrders)
                if (o.orderNo.equals(query.get("orderNo")))
                    return html("订单支付", "<p>订单 " + o.orderNo + "：" + o.product.get("productName").getAsString()
                            + " ￥" + o.product.get("productPrice").getAsString() + "</p><p>" + (o.paid ? "已支付" : "等待支付") + "</p>");
            return html("订单支付", "<p>订单不存在</p>");
        }
        if (path.matches("/video/\\d+\\.html")) {
            for (JsonElement e : BackEnd.store.list("content")) {
                if (!e.getAsJsonObject().get("id").getAsString().equals(name)) continue;
                StringBuilder b = new StringBuilder();
                for (int i = 1; i <= 3; i++)
                    b.append("<p>第").append(i).append("集</p><video controls src=\"http://").append(host).append("/hls/").append(name).append('/').append(i).append(".m3u8\"></video>");
                return html(esc(e.getAsJsonObject().get("title").getAsString()), b.toString());
            }
            return null;
        }
        if (path.endsWith(".html")) return html(titles.containsKey(name) ? titles.get(name).getAsString() : esc(name), "<p>" + esc(host + path) + "</p>");
        return null;
    }

    /** A finished (VOD) HLS media playlist of two 2-second segments named after it, relative to its own path. */
    private static String playlist(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("(?i)\\.m3u8$", "");
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < 2; i++) b.append("#EXTINF:2.0,\n").append(name).append('-').append(i).append(".ts\n");
        return b.append("#EXT-X-ENDLIST\n").toString();
    }

    /** Packet {@code at} of {@link #TS}: one PSI section on the PID, its CRC-32/MPEG-2 appended, padded with 0xff. */
    private static void section(int at, int pid, int... table) {
        System.arraycopy(new byte[]{0x47, (byte) (0x40 | pid >> 8), (byte) pid, 0x10, 0}, 0, TS, at, 5);
        int crc = -1, i = at + 5;
        for (int v : table) {
            TS[i++] = (byte) v;
            crc ^= v << 24;
            for (int k = 0; k < 8; k++) crc = crc < 0 ? crc << 1 ^ 0x04c11db7 : crc << 1;
        }
        for (int k = 24; k >= 0; k -= 8) TS[i++] = (byte) (crc >> k);
        Arrays.fill(TS, i, at + 188, (byte) 0xff);
    }

    /** A zip (the APK container) holding one manifest entry that names the path. */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            z.write(("Manifest-Version: 1.0\nName: " + path + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static byte[] png(int rgb, int w, int h) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int i = 0; i < w; i++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
