// Stand-in for the transit SDK's backend (Retrofit routes of co.evmetec.sdk.network.v1: RavkavApi and ExternalUserApi), answered from in-memory state; a topup token it issues becomes an order of the SAM stand-in.
package stubs.backend.transit;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * {@link #start()} starts it once per JVM on 127.0.0.1 and sets the system property
 * {@value #API_URL_SETTING}, which the SDK reads as its API base URL. Replies use the SDK's
 * envelope {@code {"status":{"errorCode":0,"errorMsg":"OK"},"data":...}}.
 */
public final class TransitApi {
    public static final String API_URL_SETTING = "evmetec.apiUrl";
    private static final Gson GSON = new Gson();
    private static TransitApi instance;

    private final HttpServer server;
    private final String baseUrl;
    /** The catalogue (network.v1.Contract JSON objects). */
    public final JsonArray contracts = new JsonArray();
    /** Charging stations (network.v1.models.Station JSON objects). */
    public final JsonArray stations = new JsonArray();
    /** Pre-ordered contracts by card serial. */
    public final Map<String, JsonArray> preOrders = new ConcurrentHashMap<>();
    public final JsonArray passengers = new JsonArray();
    public final JsonArray agencies = new JsonArray();
    /** Charging states the SDK reported (request bodies). */
    public final List<JsonObject> chargingStates = new ArrayList<>();
    /** Issued topup tokens with their buy request. */
    public final Map<String, JsonObject> topups = new ConcurrentHashMap<>();
    private int nextToken = 1;

    private TransitApi() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/v0.15/1/isr/";
    }

    public static synchronized TransitApi start() {
        if (instance == null) {
            try {
                instance = new TransitApi();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(API_URL_SETTING, instance.baseUrl);
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject status = new JsonObject();
        status.addProperty("errorCode", 0);
        status.addProperty("errorMsg", "OK");
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        if (data != null) reply.add("data", data);
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = ok(null);
        reply.getAsJsonObject("status").addProperty("errorCode", code);
        reply.getAsJsonObject("status").addProperty("errorMsg", message);
        return reply;
    }

    private synchronized JsonObject route(String method, String path, JsonObject body) {
        if (path.equals("ravkavContracts")) {
            JsonObject list = new JsonObject();
            list.add("contracts", contracts);
            return ok(list);
        }
        if (path.equals("charging_stations/locations")) return ok(stations);
        if (path.equals("charging_stations/pre_order_contracts")) {
            String serial = body.has("card_serial") ? body.get("card_serial").getAsString() : "";
            preOrders.computeIfAbsent(serial, k -> new JsonArray()).add(body);
            return ok(null);
        }
        if (path.equals("charging_stations/pre_order_contracts_status") || path.equals("confirmSdkAppToken")) return ok(null);
        if (path.startsWith("charging_stations/pre_order_contracts/")) {
            JsonObject data = new JsonObject();
            data.add("preorders", preOrders.getOrDefault(path.substring(path.lastIndexOf('/') + 1), new JsonArray()));
            return ok(data);
        }
        if (path.equals("ravkavReformAreas")) return ok(new JsonObject());
        if (path.equals("users/me/ravkav_passenger")) {
            if (method.equals("POST")) {
                passengers.add(body);
                return ok(null);
            }
            JsonObject data = new JsonObject();
            data.add("passengers_ravkavs", passengers);
            return ok(data);
        }
        if (path.startsWith("users/me/ravkav_passenger/")) {
            if (method.equals("DELETE")) return ok(null);
            String cardId = path.substring(path.lastIndexOf('/') + 1);
            for (JsonElement p : passengers) {
                JsonObject o = p.getAsJsonObject();
                if (o.has("card_serial") && cardId.equals(o.get("card_serial").getAsString())) return ok(null);
            }
            return error(2, "unknown card " + cardId);
        }
        if (path.equals("ravkavChargingState")) {
            chargingStates.add(body);
            return ok(null);
        }
        if (path.equals("topupToken")) {
            String token = "topup-" + (nextToken++);
            topups.put(token, body);
            JsonObject data = new JsonObject();
            data.addProperty("topupToken", token);
            return ok(data);
        }
        if (path.equals("usersExternal")) {
            JsonObject data = new JsonObject();
            data.addProperty("username", body.has("customer_id") ? body.get("customer_id").getAsString() : "user");
            return ok(data);
        }
        if (path.equals("agencies")) {
            JsonObject data = new JsonObject();
            data.add("agencies", agencies);
            return ok(data);
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String prefix = "/v0.15/1/isr/";
        path = path.startsWith(prefix) ? path.substring(prefix.length()) : path.substring(1);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = new JsonObject();
        if (!text.isEmpty()) {
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
        }
        JsonObject reply = route(exchange.getRequestMethod(), path, body);
        int status = reply == null ? 404 : 200;
        byte[] out = GSON.toJson(reply == null ? error(404, "no route " + path) : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
