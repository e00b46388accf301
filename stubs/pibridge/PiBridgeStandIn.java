// Stands in for the REST bridge that eu.elnerex.pi_api talks to (an HTTP service on port 8080 that
// commands a payment terminal; the client's base URL is http://<CCVHost.hostIp>:8080/). It answers
// each of the client's 12 endpoints from the request it got (amount, currency and request id are
// echoed) and keeps a small state: the last payment (for reprint, recover, delivery box) and the
// totals since the last period closing. A payment without amount or currency is answered with
// HTTP 500. Loopback only.
// Run: java stubs/pibridge/PiBridgeStandIn.java [bindAddress]   (default 127.0.8.81, port 8080)
package pibridge;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PiBridgeStandIn {
    public static final int PORT = 8080;

    /** One payment as the bridge saw it. */
    public static class Payment {
        public String requestId, amount, currency, paymentType, stan, timestamp, status;
    }

    private HttpServer server;
    private int stanCounter;
    private int shiftNumber = 1;
    private String display = "Welcome";
    /** The last payment; null before the first. */
    public Payment last;
    /** Currency to {sum, count} since the last period closing (refunds count negative). */
    public final Map<String, BigDecimal[]> totals = new LinkedHashMap<>();
    public boolean log;

    public static void main(String[] a) throws Exception {
        String bind = a.length > 0 ? a[0] : "127.0.8.81";
        PiBridgeStandIn s = start(bind);
        s.log = true;
        System.out.println("pi_api bridge stand-in on http://" + bind + ":" + PORT + "/");
    }

    public static PiBridgeStandIn start(String bindAddress) throws IOException {
        PiBridgeStandIn s = new PiBridgeStandIn();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(bindAddress), PORT), 50);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath();
        if (log) System.out.println(ex.getRequestMethod() + " " + path + " " + body);
        int code = 200;
        String answer;
        synchronized (this) {
            answer = answer(path, body);
        }
        if (answer == null) {
            code = path.equals("/terminal/payment") ? 500 : 404;
            answer = "{\"status\":\"FAILURE\",\"error\":\"" + (code == 500 ? "amount and currency are required" : "unknown path") + "\"}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String answer(String path, String body) {
        String id = field(body, "paymentRequestId");
        switch (path) {
            case "/terminal/payment":
                return payment(body);
            case "/terminal/payment/deliveryBox":
                if (last == null) return "{\"status\":\"FAILURE\"}";
                last.status = "true".equals(field(body, "proceed")) ? "SUCCESS" : "FAILURE";
                return paymentJson(last);
            case "/terminal/displayMessage":
                return "{\"text\":" + q(display) + ",\"textId\":\"1\",\"languageCode\":\"EN\",\"displayText\":" + q(display) + "}";
            case "/terminal/payment/cancel":
                display = "Cancelled";
                return "{\"status\":\"SUCCESS\",\"terminalId\":\"T0000001\"}";
            case "/terminal/receipt/reprint":
                return last == null ? "{\"status\":\"FAILURE\"}" : paymentJson(last);
            case "/terminal/recoverPayment":
                return last != null && last.requestId != null && last.requestId.equals(id) ? paymentJson(last)
                        : "{\"status\":\"FAILURE\",\"requestId\":" + q(id) + "}";
            case "/terminal/transaction/overview":
                return totalsJson();
            case "/terminal/periodClosing":
                String closing = totalsJson();
                totals.clear();
                shiftNumber++;
                return closing;
            case "/terminal/brands":
                return "{\"status\":\"SUCCESS\",\"brands\":[\"VISA\",\"MASTERCARD\",\"MAESTRO\"]}";
            case "/terminal/status":
                return "{\"status\":\"SUCCESS\",\"terminalId\":\"T0000001\",\"shiftNumber\":" + shiftNumber + "}";
            case "/terminal/readMifareUID":
                // The same card UID comes back on every call, whatever card is held to the reader,
                // where a real reader reports the UID of the card it reads.
                return "{\"status\":\"SUCCESS\",\"cardUID\":\"04A1B2C3D4E5F6\"}";
            case "/terminal/token":
                return "{\"state\":\"SUCCESS\",\"requestID\":\"T" + (stanCounter + 1) + "\",\"trackingToken\":{\"tokenPurpose\":"
                        + q(field(body, "tokenType")) + ",\"token\":\"TK" + (stanCounter + 1) + "\"}}";
            default:
                return null;
        }
    }

    private String payment(String body) {
        String amount = field(body, "amount"), currency = field(body, "currency");
        if (amount == null || currency == null) return null;
        Payment p = new Payment();
        p.requestId = field(body, "requestId");
        p.amount = amount;
        p.currency = currency;
        p.paymentType = field(body, "paymentType") == null ? "SALE" : field(body, "paymentType");
        p.stan = String.format("%06d", ++stanCounter);
        p.timestamp = LocalDateTime.now().withNano(0).toString();
        // Every payment that has an amount and a currency is marked successful here, with no card
        // presented; a real payment terminal can decline or abort a payment.
        p.status = "SUCCESS";
        last = p;
        BigDecimal signed = new BigDecimal(amount);
        if (p.paymentType.equals("REFUND") || p.paymentType.equals("VOID")) signed = signed.negate();
        BigDecimal[] t = totals.computeIfAbsent(currency, c -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
        t[0] = t[0].add(signed);
        t[1] = t[1].add(BigDecimal.ONE);
        display = "Approved";
        return paymentJson(p);
    }

    private static String paymentJson(Payment p) {
        String receipt = "{\"formattedTextLines\":[" + line(p.paymentType + " " + p.amount + " " + p.currency) + ","
                + line("STAN " + p.stan) + "," + line(p.status) + "]}";
        return "{\"status\":" + q(p.status) + ",\"requestId\":" + q(p.requestId) + ",\"amount\":" + q(p.amount)
                + ",\"currency\":" + q(p.currency) + ",\"stan\":" + q(p.stan) + ",\"timestamp\":" + q(p.timestamp)
                + ",\"cardBrand\":\"VISA\",\"customerReceipt\":" + receipt + ",\"merchantReceipt\":" + receipt + "}";
    }

    private String totalsJson() {
        StringBuilder s = new StringBuilder("{\"status\":\"SUCCESS\",\"shiftNumber\":" + shiftNumber + ",\"terminalTransactions\":[");
        String sep = "";
        for (Map.Entry<String, BigDecimal[]> e : totals.entrySet()) {
            s.append(sep).append("{\"amount\":").append(e.getValue()[0].toPlainString()).append(",\"currency\":")
                    .append(q(e.getKey())).append(",\"numberOfPayments\":").append(e.getValue()[1]).append('}');
            sep = ",";
        }
        return s.append("]}").toString();
    }

    private static String line(String text) {
        return "{\"text\":" + q(text) + ",\"height\":\"SINGLE\",\"width\":\"SINGLE\"}";
    }

    /** The value of the first field of that name in a JSON text (string, number or literal); null if absent. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-+0-9.eE]+|true|false)").matcher(json);
        if (!m.find()) return null;
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    private static String q(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
