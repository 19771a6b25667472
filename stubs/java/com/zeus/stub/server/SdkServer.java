/*
 * Stand-in for the SDK's own server, which can't be had. A small HTTP server on loopback (the JDK's
 * com.sun.net.httpserver) that answers the requests the SDK sends to GameConfig's host, in the
 * {code, msg, data} envelope that RequestProxy reads. Each module's requests are answered by its own
 * routes class (CoreRoutes, AnalyticsRoutes, UserRoutes, PayRoutes,
 * RealNameRoutes); tests and the start command
 * start it on the port of the game config's host setting.
 */
package com.zeus.stub.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class SdkServer {

    /** One request as a route sees it. */
    public static final class Exchange {
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        /** The body, un-gzipped when the request says Content-Encoding: gzip or its query gzip=1. */
        public final String body;
        /** The address the request came from. */
        public final String caller;

        Exchange(String path, Map<String, String> query, Map<String, String> headers, String body, String caller) {
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.caller = caller;
        }

        /** A parameter from the query, else from a JSON or form body. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (body != null && body.trim().startsWith("{")) {
                return JSONObject.parseObject(body).getString(name);
            }
            return body == null ? null : parseQuery(body).get(name);
        }
    }

    /** Answers one path; returns the whole response body. */
    public interface Handler {
        String handle(Exchange exchange) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static HttpServer sServer;

    private SdkServer() {
    }

    public static void route(String path, Handler handler) {
        ROUTES.put(path.startsWith("/") ? path : "/" + path, handler);
    }

    /** {"code":1,"msg":"ok","data":data}. */
    public static String ok(Object data) {
        JSONObject json = new JSONObject();
        json.put("code", 1);
        json.put("msg", "ok");
        json.put("data", data);
        return json.toJSONString();
    }

    /** {"code":code,"msg":msg}. */
    public static String fail(int code, String msg) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        return json.toJSONString();
    }

    /** Starts the server on loopback at port, waiting while another run still holds the port. */
    public static synchronized void start(int port) throws IOException, InterruptedException {
        if (sServer != null) {
            return;
        }
        CoreRoutes.register();
        AnalyticsRoutes.register();
        UserRoutes.register();
        PayRoutes.register();
        RealNameRoutes.register();
        long deadline = System.currentTimeMillis() + 300_000;
        while (true) {
            try {
                sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        sServer.createContext("/", SdkServer::serve);
        sServer.setExecutor(Executors.newCachedThreadPool());
        sServer.start();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private static void serve(HttpExchange http) throws IOException {
        String response;
        int status = 200;
        try {
            InputStream in = http.getRequestBody();
            if ("gzip".equalsIgnoreCase(http.getRequestHeaders().getFirst("Content-Encoding"))
                    || "1".equals(parseQuery(http.getRequestURI().getRawQuery()).get("gzip"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            Map<String, String> headers = new HashMap<>();
            http.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            String path = http.getRequestURI().getPath();
            Handler handler = ROUTES.get(path);
            if (handler == null) {
                status = 404;
                response = fail(404, "no route " + path);
            } else {
                response = handler.handle(new Exchange(path, parseQuery(http.getRequestURI().getRawQuery()),
                        headers, buffer.toString(StandardCharsets.UTF_8), http.getRemoteAddress().getAddress().getHostAddress()));
            }
        } catch (Exception e) {
            status = 500;
            response = fail(500, String.valueOf(e));
        }
        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        http.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        http.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
