// Stands in for the ZVT payment service on the restaurant's LAN (the outside program that
// paymentservice/PayMitPaymentService.java and PaymentServiceSettings.java call over HTTP): it takes
// POST /makepayment/<terminal ip>/<terminal port>/<amount> and answers a JSON object with
// "errorMessage" ("no error" when the amount parses) and the amount it was asked for. It does not
// contact the terminal. The app's URL fixes port 5000, so give each run its own loopback address.
// Run: java stubs/zvt/PaymentServiceStandIn.java [bindAddress] [port]   (defaults 127.0.0.105, 5000)
package zvt;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PaymentServiceStandIn {
    /** One request the service got: terminal, port, the amount as sent, and the answer. */
    public static class Payment {
        public String terminalIp, terminalPort, amount, answer;
    }

    final List<Payment> payments = new ArrayList<>();
    HttpServer server;
    boolean log;

    public static void main(String[] a) throws Exception {
        String bind = a.length > 0 ? a[0] : "127.0.0.105";
        PaymentServiceStandIn s = start(bind, a.length > 1 ? Integer.parseInt(a[1]) : 5000);
        s.log = true;
        System.out.println("ZVT payment service stand-in on http://" + bind + ":" + s.server.getAddress().getPort() + "/makepayment/...");
    }

    public static PaymentServiceStandIn start(String bindAddress, int port) throws IOException {
        PaymentServiceStandIn s = new PaymentServiceStandIn();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(bindAddress), port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() { server.stop(0); }

    public synchronized List<Payment> payments() { return new ArrayList<>(payments); }

    void handle(HttpExchange x) throws IOException {
        x.getRequestBody().readAllBytes();
        String[] p = x.getRequestURI().getPath().split("/");
        int status = 200;
        String json;
        if (p.length != 5 || !p[1].equals("makepayment") || !x.getRequestMethod().equals("POST")) {
            status = 404;
            json = "{\"errorMessage\":\"unknown request\"}";
        } else {
            Payment pay = new Payment();
            pay.terminalIp = p[2];
            pay.terminalPort = p[3];
            pay.amount = p[4];
            json = answer(p[2], p[3], p[4]);
            pay.answer = json;
            synchronized (this) {
                payments.add(pay);
            }
        }
        if (log) System.out.println("<- " + x.getRequestMethod() + " " + x.getRequestURI() + "\n-> " + json);
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(status, b.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(b);
        }
    }

    static String answer(String terminalIp, String terminalPort, String amount) {
        BigDecimal value;
        try {
            value = new BigDecimal(amount.replace(',', '.')).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return "{\"errorMessage\":\"invalid amount: " + amount.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        }
        return "{\"errorMessage\":\"no error\",\"amount\":\"" + value.toPlainString() + "\",\"terminalIp\":\"" + terminalIp
                + "\",\"terminalPort\":\"" + terminalPort + "\",\"result\":\"approved\"}";
    }
}
