/*
 * Stand-in for the OAS account and payment server (a sign-in and billing service these machines
 * cannot reach): a plain, in-memory HTTP server on 127.0.0.1 for the SDK's HttpService. It registers
 * accounts (a taken name fails), logs in (a wrong password fails), makes guest and third-party
 * accounts, binds a guest (to a new name, which must be free, or to an existing account), lists the
 * pay items, and takes payment submissions, which it answers as not paid (1000006, pending) unless
 * its caller's own setPaid(orderId) marks the order paid (1000000).
 */
package com.lannorio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class OasServerStub {

    static class Account {
        String name;
        String password;
        String uid;
        String token;
        int type;
    }

    private final Map<String, Account> byName = new HashMap<String, Account>();
    private final Map<String, Account> byToken = new HashMap<String, Account>();
    private final Set<String> paidOrders = Collections.synchronizedSet(new HashSet<String>());
    private final List<Map<String, String>> payments = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private int nextId = 1;
    private HttpServer server;

    /** Listens on 127.0.0.1 at the port and path of the SDK's ServerUrl, e.g. http://127.0.0.1:18094/oas. */
    public void start(String pUrl) throws IOException {
        URI uri = URI.create(pUrl);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        String path = uri.getPath();
        server.createContext(path + "/account", e -> answer(e, account(read(e))));
        server.createContext(path + "/bind", e -> answer(e, bind(read(e))));
        server.createContext(path + "/paylist", e -> answer(e, payList()));
        server.createContext(path + "/pay", e -> answer(e, pay(read(e))));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The caller's own call: this order has been paid. */
    public void setPaid(String pOrderId) {
        paidOrders.add(pOrderId);
    }

    /** The payment submissions received, each with its parameters. */
    public List<Map<String, String>> getPayments() {
        return payments;
    }

    private synchronized Account newAccount(String pName, String pPassword, int pType) {
        Account account = new Account();
        account.name = pName;
        account.password = pPassword;
        account.type = pType;
        account.uid = String.valueOf(100000 + nextId++);
        account.token = "T" + account.uid + "-" + Long.toHexString(System.nanoTime());
        if (pName != null) {
            byName.put(pName, account);
        }
        byToken.put(account.token, account);
        return account;
    }

    private static String ok(Account pAccount) {
        return "{\"status\":\"ok\",\"uid\":\"" + pAccount.uid + "\",\"token\":\"" + pAccount.token + "\",\"type\":" + pAccount.type
                + ",\"charge_menu\":true}";
    }

    private static String fail(String pError, String pMessage) {
        return "{\"status\":\"fail\",\"error\":\"" + pError + "\",\"err_msg\":\"" + pMessage + "\"}";
    }

    private synchronized String account(Map<String, String> p) {
        String oasisType = p.get("oasisType");
        String name = p.get("info_2");
        if ("1".equals(oasisType)) {
            return ok(newAccount(null, null, 1));
        } else if ("2".equals(oasisType)) {
            return ok(newAccount(p.get("info_1") + ":" + name, null, 2));
        } else if ("1".equals(p.get("type"))) {
            if (byName.containsKey(name)) {
                return fail("name_exists", "The account name is taken.");
            }
            return ok(newAccount(name, p.get("info_3"), 2));
        }
        return login(name, p.get("info_3"));
    }

    private String login(String pName, String pPassword) {
        Account account = byName.get(pName);
        if (account == null || account.password == null) {
            return fail("name_not_found", "No such account.");
        }
        if (!account.password.equals(pPassword)) {
            return fail("password_wrong", "Wrong password.");
        }
        return ok(account);
    }

    /** The SDK sends the guest's token first, then the name and password, or the platform and its token. */
    private synchronized String bind(Map<String, String> p) {
        Account guest = byToken.get(p.get("info_1"));
        if (guest == null) {
            return fail("token_invalid", "The login has expired.");
        }
        String bindType = p.get("bindType");
        String name = "3".equals(bindType) ? p.get("info_4") + ":" + p.get("info_5") : p.get("info_2");
        if ("2".equals(bindType)) {
            return login(name, p.get("info_3"));
        }
        if (byName.containsKey(name)) {
            return fail("name_exists", "The account name is taken.");
        }
        guest.name = name;
        guest.password = p.get("info_3");
        guest.type = 2;
        byName.put(name, guest);
        return ok(guest);
    }

    private synchronized String payList() {
        StringBuilder list = new StringBuilder();
        int[][] items = {{1, 100, 499}, {2, 550, 1999}};
        for (int[] item : items) {
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"p").append(item[0]).append("\",\"price_type\":\"").append(item[0])
                    .append("\",\"game_coins\":").append(item[1]).append(",\"price\":\"R$ ").append(item[2] / 100).append(',')
                    .append(item[2] % 100).append("\",\"orderId\":\"O").append(nextId++).append("\"}");
        }
        return "{\"pay_way\":\"mironix\",\"list\":[" + list + "]}";
    }

    private String pay(Map<String, String> p) {
        payments.add(p);
        return "{\"code\":" + (paidOrders.contains(p.get("orderId")) ? 1000000 : 1000006) + "}";
    }

    private static Map<String, String> read(HttpExchange pExchange) throws IOException {
        InputStream in = pExchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            body.write(buffer, 0, n);
        }
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void answer(HttpExchange pExchange, String pBody) throws IOException {
        byte[] bytes = pBody.getBytes(StandardCharsets.UTF_8);
        pExchange.getResponseHeaders().add("Content-Type", "application/json");
        pExchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = pExchange.getResponseBody();
        out.write(bytes);
        pExchange.close();
    }
}
