/*
 * Stand-in for the Mironix payment server (a billing service these machines cannot reach): a plain,
 * in-memory HTTP server on this machine that answers the SDK's five calls (project config, text keys,
 * buyer info, confirm SMS received, payment status) and keeps what it was told. A payment's status is
 * INPROGRESS until the caller's own setPaid(...) marks it paid.
 */
package com.mironix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MironixServerStub {

    private final String projectConfig;
    private final String textKeys;
    private final Map<String, JSONObject> buyerInfos = Collections.synchronizedMap(new HashMap<String, JSONObject>());
    private final Map<String, List<String>> billingTans = Collections.synchronizedMap(new HashMap<String, List<String>>());
    private final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());
    private HttpServer server;

    /**
     * @param pProjectConfig the project config JSON it serves
     * @param pTextKeys the text list JSON it serves
     */
    public MironixServerStub(String pProjectConfig, String pTextKeys) {
        projectConfig = pProjectConfig;
        textKeys = pTextKeys;
    }

    /** Listens on 127.0.0.1 at the port and path of the SDK's setting url, e.g. http://127.0.0.1:18093/mironix. */
    public void start(String pUrl) throws IOException {
        java.net.URI uri = java.net.URI.create(pUrl);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        String path = uri.getPath();
        server.createContext(path + "/projectconfig", e -> answer(e, newer(read(e), projectConfig)));
        server.createContext(path + "/textkeys", e -> answer(e, newer(read(e), textKeys)));
        server.createContext(path + "/buyerinfo", e -> {
            JSONObject req = read(e);
            buyerInfos.put(req.optString("inapppurchaseid"), req);
            answer(e, "{\"status\":\"OK\"}");
        });
        server.createContext(path + "/confirmsmsreceived", e -> {
            JSONObject req = read(e);
            String purchaseId = req.optString("inApppurchaseid");
            synchronized (billingTans) {
                if (!billingTans.containsKey(purchaseId)) {
                    billingTans.put(purchaseId, new ArrayList<String>());
                }
                billingTans.get(purchaseId).add(req.optString("billingtan"));
            }
            answer(e, "{\"status\":\"OK\"}");
        });
        server.createContext(path + "/status", e -> {
            String purchaseId = read(e).optString("inapppurchaseid");
            boolean isPaid = paid.contains(purchaseId);
            answer(e, "{\"status\":\"" + (isPaid ? "SUCCESS" : "INPROGRESS") + "\",\"inapppurchaseid\":\"" + purchaseId
                    + "\",\"optincompleted\":true,\"psmsbillingtan\":" + billingTans.containsKey(purchaseId)
                    + ",\"success\":true,\"handshakeStatus\":{},\"errorDetails\":{\"errorCode\":0}}");
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The caller's own call: the payment of this purchase id has been paid. */
    public void setPaid(String pPurchaseId) {
        paid.add(pPurchaseId);
    }

    public JSONObject getBuyerInfo(String pPurchaseId) {
        return buyerInfos.get(pPurchaseId);
    }

    public List<String> getBillingTans(String pPurchaseId) {
        return billingTans.get(pPurchaseId);
    }

    /** null ("no change", answered 304) when the client already has this data checksum. */
    private static String newer(JSONObject pRequest, String pData) {
        try {
            return new JSONObject(pData).optString("datachecksum").equals(pRequest.optString("datachecksum")) ? null : pData;
        } catch (Exception e) {
            return pData;
        }
    }

    private static JSONObject read(HttpExchange pExchange) throws IOException {
        InputStream in = pExchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            body.write(buffer, 0, n);
        }
        try {
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static void answer(HttpExchange pExchange, String pBody) throws IOException {
        if (pBody == null) {
            pExchange.sendResponseHeaders(304, -1);
        } else {
            byte[] bytes = pBody.getBytes(StandardCharsets.UTF_8);
            pExchange.getResponseHeaders().add("Content-Type", "application/json");
            pExchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = pExchange.getResponseBody();
            out.write(bytes);
        }
        pExchange.close();
    }
}
