package com.torrorex.photo.cleanmaster.update.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torrorex.photo.cleanmaster.update.util.Constants;
import com.torrorex.photo.cleanmaster.update.util.DesUtils;
import com.torrorex.photo.cleanmaster.update.util.VersionUtil;
import com.torrorex.photo.httplibrary.deviceinfo.Md5Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's update server, which can't be had: a local HTTP server
 * (com.sun.net.httpserver) on this machine. It reads the check that UpdateApi posts (form fields
 * k = key, d = the device's facts as DESede-encrypted JSON under the key that k gives), takes the
 * client's version from the fact "c" (DeviceConfig.getParamC) and, when the version it holds is
 * newer, answers {"status":"1","type":"update","msg":{version, url, size, intro}} as
 * UpdateParser.parseInfo reads it; else {"status":"1","msg":{}}: no update. A request it can't
 * read gets 400. UpdateApi.CHECK_URL is the setting that points the app here: url().
 */
public class UpdateServer {
    public static final String CHECK_PATH = "/checkfilesPhotoCleaner.php";

    public volatile String version, url, size, intro;
    /**
     * The facts of each check read, by their keys.
     */
    public final List<Map<String, String>> checks = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public UpdateServer(String version, String url, String size, String intro) throws IOException {
        this.version = version;
        this.url = url;
        this.size = size;
        this.intro = intro;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(CHECK_PATH, this::answer);
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            Map<String, String> facts = readFacts(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            checks.add(facts);
            JSONObject msg = new JSONObject();
            if (VersionUtil.parseVersion(version) > VersionUtil.parseVersion(facts.get("c"))) {
                msg.put("version", version).put("url", url).put("size", size).put("intro", intro);
            }
            reply = new JSONObject().put("status", "1").put("type", msg.length() > 0 ? "update" : "")
                    .put("msg", msg).toString();
        } catch (Exception e) {
            status = 400;
            reply = "";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * The form's d decrypted with the key of k: [{facts}, {"validate": "examplecleaner"}].
     */
    private static Map<String, String> readFacts(String form) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        String k = fields.get("k");
        int offset = Integer.parseInt(k.substring(0, 1), 16);
        String part = k.substring(2).substring(offset, offset + Integer.parseInt(k.substring(1, 2), 16));
        String key = Md5Util.md5(Constants.APP_NAME + part).substring(0, 24);
        JSONArray payload = new JSONArray(DesUtils.decrypt(fields.get("d"), key));
        if (!"examplecleaner".equals(payload.getJSONObject(1).getString("validate"))) {
            throw new IllegalArgumentException("not the app's check");
        }
        JSONObject object = payload.getJSONObject(0);
        Map<String, String> facts = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String name = keys.next();
            facts.put(name, object.getString(name));
        }
        return facts;
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + CHECK_PATH;
    }

    public void stop() {
        server.stop(0);
    }
}
