// Stand-in for WeChat's web API sns/oauth2/access_token (api.weixin.qq.com): a loopback HTTP server that trades a login code for a token and an openid.
package com.cynovia.minigame.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Knows one app (id and secret). The token and the openid are made from the code; a wrong app
 * id, secret or grant type, or no code, gets WeChat's errcode/errmsg answer.
 */
public class WeChatOAuthServer {
    private final HttpServer server;

    public WeChatOAuthServer(final String appId, final String secret) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sns/oauth2/access_token", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : raw == null ? new String[0] : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                String code = query.get("code");
                Map<String, Object> answer = new HashMap<>();
                if (!appId.equals(query.get("appid"))) {
                    answer.put("errcode", 40013);
                    answer.put("errmsg", "invalid appid");
                } else if (!secret.equals(query.get("secret"))) {
                    answer.put("errcode", 40125);
                    answer.put("errmsg", "invalid appsecret");
                } else if (code == null || code.isEmpty() || !"authorization_code".equals(query.get("grant_type"))) {
                    answer.put("errcode", 40029);
                    answer.put("errmsg", "invalid code");
                } else {
                    answer.put("access_token", "token-" + code);
                    answer.put("expires_in", 7200);
                    answer.put("openid", "openid-" + code);
                }
                byte[] body = new JSONObject(answer).toString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    /** The API base to put in AppConst.WX_API_BASE. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
