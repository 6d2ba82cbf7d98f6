// Stand-in backend server: the object storage the upload screens put files to, WeChat's OAuth token call, and the
// pages, share pages, placeholder images and media that replies point at.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

/**
 * Everything of the stand-in server outside /api/:
 * <ul>
 * <li>{@code PUT /<key>}, the OSS SDK's upload to an endpoint with a host name (with an IP address, SDK 2.9.4 fails
 * before sending): stores the file when {@code x-oss-security-token} came from OSSTOKEN; only the status counts, as
 * the SDK looks ETag and x-oss-request-id up case-sensitively. {@code GET /files/<key>} serves it back;</li>
 * <li>{@code GET /sns/oauth2/access_token?code=…}: WeChat's code exchange, the openid following from the code;</li>
 * <li>{@code /pages/<name>} (seed "pages"), {@code /share?target=…&id=…} (a page with the app's deep link),
 * {@code /img/<name>.png} (a solid placeholder, colour by name), {@code /media/<name>?seconds=n} (silent WAV).</li>
 * </ul>
 */
final class Web implements HttpHandler {
    private static final int[] COLOURS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xA1887F, 0x90A4AE};
    private final Store store;

    Web(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StandInServer.form(exchange.getRequestURI().getRawQuery());
        byte[] file;
        synchronized (store) {
            if ("PUT".equals(exchange.getRequestMethod())) {
                upload(exchange, path);
            } else if (path.startsWith("/files/") && (file = store.files.get(path.substring(7))) != null) {
                StandInServer.send(exchange, 200, URLConnection.guessContentTypeFromName(path), file);
            } else if (path.equals("/sns/oauth2/access_token")) {
                String code = query.getOrDefault("code", "");
                JsonObject reply = code.isEmpty() ? Json.obj("errcode", 40029, "errmsg", "invalid code")
                        : Json.obj("access_token", "wx-at-" + code, "expires_in", 7200, "refresh_token", "wx-rt-" + code,
                        "openid", "wx-openid-" + code, "scope", "snsapi_userinfo", "unionid", "wx-union-" + code);
                StandInServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/pages/") && store.seed.getAsJsonObject("pages").has(path.substring(7))) {
                JsonObject page = store.seed.getAsJsonObject("pages").getAsJsonObject(path.substring(7));
                html(exchange, page.get("title").getAsString(), page.get("html").getAsString());
            } else if (path.equals("/share")) {
                String link = "loveart://open?target=" + query.get("target") + "&id=" + query.get("id");
                html(exchange, "爱艺术", "<p><a href=\"" + link + "\">在爱艺术App中打开</a></p>");
            } else if (path.startsWith("/img/")) {
                StandInServer.send(exchange, 200, "image/png", png(path));
            } else if (path.startsWith("/media/")) {
                StandInServer.send(exchange, 200, "audio/wav", wav(Math.min(600, Integer.parseInt(query.getOrDefault("seconds", "10")))));
            } else {
                StandInServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private void upload(HttpExchange exchange, String path) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        Long expires = store.ossTokens.get(exchange.getRequestHeaders().getFirst("x-oss-security-token"));
        if (expires == null || expires < System.currentTimeMillis()) {
            StandInServer.send(exchange, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>"
                    + "InvalidAccessKeyId</Code><Message>unknown or expired security token</Message><RequestId>" + requestId
                    + "</RequestId><HostId>" + exchange.getRequestHeaders().getFirst("Host") + "</HostId></Error>").getBytes(StandardCharsets.UTF_8),
                    "x-oss-request-id", requestId);
            return;
        }
        store.files.put(path.substring(1), body);
        StandInServer.send(exchange, 200, null, new byte[0], "ETag", "\"" + Json.md5(body).toUpperCase() + "\"", "x-oss-request-id", requestId);
    }

    private static void html(HttpExchange exchange, String title, String body) throws IOException {
        StandInServer.send(exchange, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[160 * 160];
        Arrays.fill(pixels, COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)]);
        image.setRGB(0, 0, 160, 160, pixels, 0, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Silence: 8 kHz, 8 bit, mono. */
    private static byte[] wav(int seconds) {
        int size = 8000 * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        Arrays.fill(wav.array(), 44, 44 + size, (byte) 128);
        return wav.array();
    }
}
