// Stand-in for the remote SAM service that writes contracts to the card (the SDK's SamWebService): HTTP on 127.0.0.1, POST /sam/openTransaction and /sam/runTransaction (form parameters), answering with the card commands of one write.
package stubs.backend.transit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * {@link #start()} starts it once per JVM and sets the system property {@value #SAM_HOST_SETTING},
 * which the SDK reads as the SAM host. An order (the token the SDK sends as its list) names the
 * contract to write; openTransaction answers with the commands (open session, update the contract
 * and event records, close session), runTransaction records the card's answers. Answer format:
 * lines {@code <code>;<hex>;<session>}, and {@code -1;<result>;} when the exchange is over.
 */
public final class SamService {
    public static final String SAM_HOST_SETTING = "evmetec.samHost";
    private static SamService instance;

    /** A contract to write into a slot of the card. */
    public static final class Order {
        final int slot;
        final byte[] contract;
        final byte[] event;

        public Order(int slot, byte[] contract, byte[] event) {
            this.slot = slot;
            this.contract = contract;
            this.event = event;
        }
    }

    private final HttpServer server;
    private final String host;
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, Order> sessions = new ConcurrentHashMap<>();
    private final List<String> calls = new ArrayList<>();

    private SamService() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sam/", this::handle);
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized SamService start() {
        if (instance == null) {
            try {
                instance = new SamService();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(SAM_HOST_SETTING, instance.host);
        return instance;
    }

    public String getHost() {
        return host;
    }

    public void addOrder(String token, Order order) {
        orders.put(token, order);
    }

    /** "operation cardNumber" of every call, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String op = exchange.getRequestURI().getPath().substring("/sam/".length());
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        synchronized (this) {
            calls.add(op + " " + form.get("cardNumber"));
        }
        String answer;
        int status = 200;
        if ("openTransaction".equals(op)) {
            Order order = orders.get(form.getOrDefault("list", ""));
            if (order == null) {
                answer = "-1;0001;\n";
            } else {
                String session = "s" + Long.toHexString(System.nanoTime());
                sessions.put(session, order);
                answer = "0;948a8b3804" + "01000000" + ";" + session + "\n"
                        + "0;94dc" + String.format("%02x", order.slot) + "4c1d" + CalypsoRecords.hex(order.contract) + ";" + session + "\n"
                        + (order.event == null ? "" : "0;94dc01441d" + CalypsoRecords.hex(order.event) + ";" + session + "\n")
                        + "0;948e000004" + "00000000" + ";" + session + "\n";
            }
        } else if ("runTransaction".equals(op)) {
            Order order = sessions.remove(form.getOrDefault("session", ""));
            answer = order == null ? "-1;6985;\n" : "-1;9000;\n";
        } else {
            status = 404;
            answer = "";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
