package com.ralrolin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's REST backend, which can't be had here: a small working server on
 * 127.0.0.1 that serves the paths of rest.ApiManager with the Result JSON the app reads
 * ({"Code":1,"Message":"","Result":{...}}). Its state lives in memory, seeded from seed.json
 * beside this file (community residents, doors, goods, versions, adverts, messages, help texts);
 * every answer is computed from what the app sent and what it holds. A phone that logs in and
 * isn't there becomes a new member with nothing. The SMS gateway is outside too: the last
 * message per phone is kept instead of being sent (lastSms).
 */
public class ServerReplacement {

    /** A call that the server refuses; its message goes back as the Result's Message. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** One call of the app: its JSON body and the member it was made as (null when signed out). */
    public static class Call {
        public final JsonObject body;
        public final JsonObject member;
        /** The Message of a successful answer (some calls tell their outcome there). */
        public String message = "";

        Call(JsonObject body, JsonObject member) {
            this.body = body;
            this.member = member;
        }

        public String get(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        public int getInt(String key, int defValue) {
            String value = get(key);
            return value.isEmpty() ? defValue : Integer.parseInt(value);
        }

        /** The member, for calls that need a signed-in user. */
        public JsonObject member() {
            if (member == null) {
                throw new Fail("登录失效，请重新登录！");
            }
            return member;
        }
    }

    public interface Handler {
        /** Returns the payload (null for none) or throws Fail. */
        Object handle(Call call) throws Exception;
    }

    private final Gson gson = new Gson();
    final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    public final JsonObject data;
    private HttpServer server;

    public ServerReplacement() {
        InputStream seed = ServerReplacement.class.getResourceAsStream("seed.json");
        data = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        StartAndLogin.register(this);
        Home.register(this);
        Gates.register(this);
        Locks.register(this);
        Wallet.register(this);
        Shop.register(this);
        Orders.register(this);
    }

    public void on(String path, Handler handler) {
        if (handlers.put(path, handler) != null) {
            throw new IllegalStateException("two handlers for " + path);
        }
    }

    /** Starts listening on a free port of 127.0.0.1 and returns the base URL the app is to use. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::serve);
        server.createContext("/files/", this::serveFile);
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** Absolute URL of a file this server hands out (images, downloads). */
    public String fileUrl(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS the app had sent to this phone, or null. */
    public synchronized String lastSms(String phone) {
        return sms.get(phone);
    }

    synchronized void sendSms(String phone, String text) {
        sms.put(phone, text);
    }

    /** Refuses a code that isn't the last one sent to this phone (or when none was sent). */
    synchronized void checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(sms.get(phone))) {
            throw new Fail("验证码错误");
        }
    }

    /** The member with this phone, or null. */
    public synchronized JsonObject member(String phone) {
        for (JsonElement member : data.getAsJsonArray("members")) {
            if (phone.equals(member.getAsJsonObject().get("Mobile").getAsString())) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized JsonObject memberByToken(String token) {
        for (JsonElement member : data.getAsJsonArray("members")) {
            JsonElement memberToken = member.getAsJsonObject().get("Token");
            if (memberToken != null && memberToken.getAsString().equals(token)) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized JsonObject addMember(String phone) {
        JsonObject member = new JsonObject();
        member.addProperty("MemberId", UUID.randomUUID().toString());
        member.addProperty("Mobile", phone);
        member.addProperty("NickName", "");
        member.addProperty("Available", "0.00");
        member.addProperty("Frozen", "0.00");
        member.addProperty("IsManage", "0");
        member.add("Houses", new JsonArray());
        data.getAsJsonArray("members").add(member);
        return member;
    }

    /** The member's available balance. */
    static double available(JsonObject member) {
        return Double.parseDouble(member.get("Available").getAsString());
    }

    static void setAvailable(JsonObject member, double available) {
        member.addProperty("Available", String.format(java.util.Locale.US, "%.2f", available));
    }

    /**
     * Adds a row to the member's bills, the list getBusinessList reads: Type is what it was for,
     * Status "0" income / "1" expense / "2" frozen / "3" unfrozen, BusStyle how it was paid
     * ("Account", "WeChat", "Alipay").
     */
    synchronized JsonObject addBill(JsonObject member, String type, String status, String busStyle,
                                    double payMoney, String orderId, String houseInfo) {
        if (!member.has("Bills")) {
            member.add("Bills", new JsonArray());
        }
        JsonObject bill = new JsonObject();
        bill.addProperty("Type", type);
        bill.addProperty("Status", status);
        bill.addProperty("BusStyle", busStyle);
        bill.addProperty("PayMoney", payMoney);
        bill.addProperty("OrderId", orderId);
        bill.addProperty("HouseInfo", houseInfo);
        bill.addProperty("SerialNumber", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        bill.addProperty("CreateDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        member.getAsJsonArray("Bills").add(bill);
        return bill;
    }

    /** The rows of list that fall on the given page (PageIndex from 1). */
    static JsonArray page(JsonArray list, Call call) {
        int size = call.getInt("PageSize", 10);
        int index = call.getInt("PageIndex", 1);
        JsonArray rows = new JsonArray();
        for (int i = (index - 1) * size; i < list.size() && i < index * size; i++) {
            rows.add(list.get(i));
        }
        return rows;
    }

    /** {"InfoList": rows, "TotalRecords": total}: the list payload most screens read. */
    static JsonObject infoList(JsonArray rows, int total) {
        JsonObject result = new JsonObject();
        result.add("InfoList", rows);
        result.addProperty("TotalRecords", String.valueOf(total));
        return result;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Handler handler = handlers.get(path);
        if (handler == null) {
            reply(exchange, 404, "no such call: " + path);
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            JsonObject body = readBody(exchange);
            String token = body.has("Token") ? body.get("Token").getAsString()
                    : exchange.getRequestHeaders().getFirst("Authorization");
            Object result;
            Call call;
            synchronized (this) {
                call = new Call(body, token == null ? null : memberByToken(token));
                result = handler.handle(call);
            }
            reply.addProperty("Code", 1);
            reply.addProperty("Message", call.message);
            reply.add("Result", gson.toJsonTree(result));
        } catch (Fail fail) {
            reply.addProperty("Code", 0);
            reply.addProperty("Message", fail.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, String.valueOf(e));
            return;
        }
        reply(exchange, 200, gson.toJson(reply));
    }

    private JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] bytes = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (bytes.length == 0 || type == null || !type.startsWith("application/json")) {
            JsonObject body = new JsonObject();
            body.addProperty("$raw", new String(bytes, StandardCharsets.ISO_8859_1));
            body.addProperty("$type", type == null ? "" : type);
            return body;
        }
        return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        InputStream in = ServerReplacement.class.getResourceAsStream("files/" + name);
        byte[] stored;
        synchronized (this) {
            stored = uploads.get(name);
            if (stored == null && in == null) {
                stored = versionFile(name);
            }
        }
        if (in == null && stored == null) {
            reply(exchange, 404, "no such file");
            return;
        }
        byte[] bytes = stored != null ? stored : readAll(in);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small placeholder (no real APK) for the file that one of the versions names, or null. */
    private byte[] versionFile(String name) {
        for (JsonElement version : data.getAsJsonArray("versions")) {
            JsonObject row = version.getAsJsonObject();
            if (("files/" + name).equals(row.get("RelativePath").getAsString().replace('\\', '/'))) {
                return ("SafeBird " + row.get("VersionNo").getAsString() + " (placeholder)").getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** Files the app uploaded, served back under /files/. */
    final Map<String, byte[]> uploads = new HashMap<>();

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
