/*
 * Stand-in for the game's passport server (the game's own server, not part of this project): a plain
 * HTTP server on 127.0.0.1 that answers /passport/daily with the daily message it was given.
 */
package com.dorvito.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PassportServerStub {
    private HttpServer server;
    private volatile String daily = "";
    private volatile String lastQuery;

    /** Listens on 127.0.0.1 at the port of game.prop's passporturl (host:port). */
    public void start(String pHostAndPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(pHostAndPort.substring(pHostAndPort.indexOf(':') + 1))), 0);
        server.createContext("/passport/daily", e -> {
            lastQuery = e.getRequestURI().getQuery();
            byte[] body = daily.getBytes(StandardCharsets.UTF_8);
            e.sendResponseHeaders(200, body.length);
            OutputStream out = e.getResponseBody();
            out.write(body);
            e.close();
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The daily message: "0", title and text, or "1", title, text and URL, one a line. */
    public void setDaily(String pDaily) {
        daily = pDaily;
    }

    public String getLastQuery() {
        return lastQuery;
    }
}
