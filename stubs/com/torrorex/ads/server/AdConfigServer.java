package com.torrorex.ads.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad servers that can't be had: a local HTTP server (com.sun.net.httpserver) on
 * this machine. The config request (AdConfigManager.fetchRemoteConfig) is answered with the
 * placements it holds, a JSON array as fetchRemoteConfig parses; an ad-event report
 * (AdDataRequest.postAdData) gets an empty answer. Every request body is kept, as sent. The app's
 * URL fields (AdConfigManager.ZH_CONFIG_URL / EN_CONFIG_URL, AdDataRequest.AD_URL_CN /
 * AD_URL_GLOBAL) are the setting that points it here: url(CONFIG_PATH), url(AD_DATA_PATH).
 */
public class AdConfigServer {
    public static final String CONFIG_PATH = "/api/photoclean/ads_and_type.php";
    public static final String AD_DATA_PATH = "/api/moments/adsdata_android.php";

    public volatile String placements;
    public final List<String> configRequests = new CopyOnWriteArrayList<>();
    public final List<String> adDataRequests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AdConfigServer(String placements) throws IOException {
        this.placements = placements;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(CONFIG_PATH, exchange -> answer(exchange, configRequests, this.placements));
        server.createContext(AD_DATA_PATH, exchange -> answer(exchange, adDataRequests, ""));
        server.start();
    }

    private static void answer(HttpExchange exchange, List<String> received, String reply) throws IOException {
        received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public String url(String path) {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }
}
