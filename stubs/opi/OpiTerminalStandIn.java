// Stands in for an OPI card terminal (the outside device the app's card payments go to: the OPI DE
// path of eu.elnerex.mapi, used by views/CCVSettings.java, and com.torralor.opipos.Terminal, used
// by opi_service/PayMitOpi.java and OpiServiceAyarlari.java). It speaks OPI XML over TCP framed by
// a 4-byte big-endian length. Every port it listens on takes CardServiceRequests and
// ServiceRequests, one connection per operation. A request with ElmeTunnelCallback="true" (OPI DE
// single socket) gets the terminal's DeviceRequests (receipts) on the same connection; any other
// request gets them on channel 1: a new connection to the POS's address at the output port, falling
// back to the same connection when nothing listens there. Each DeviceRequest waits for its
// DeviceResponse; the final CardServiceResponse or ServiceResponse comes last.
// Sales and refunds are approved for the amount requested unless that amount is declined; the day's
// transactions feed status, reconciliation (totals per card circuit, with a merchant receipt),
// ticket reprint and repeat last message. The DE administration requests (Administration,
// CheckPassword, Initialisation, ServiceMenu, FactoryReset, diagnoses, OnlineAgent) get a success
// (initialisation, diagnosis, online agent and reconciliation with a customer copy on PrinterReceipt
// while customerCopies is on);
// a CardRead gets the presented card's data. An amount of 0 or a malformed request gets a failure.
// Run: java stubs/opi/OpiTerminalStandIn.java [bindAddress] [ports] [outputPort] [declinedAmounts]
//      (defaults 127.0.0.108, 20002, 20007, none; ports and amounts comma-separated)
package opi;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Answers OPI XML requests over TCP much as a card terminal does, but no card is read, no PIN is
 * asked and no host is contacted. A sale or refund is approved for the amount requested unless
 * that amount is in the declined set, and the card data come from the circuit the host sets with
 * card(). Each accepted connection runs serve on its own daemon thread, which parses each request,
 * dispatches it through answer to one handler and writes the handler's response. Handlers share
 * the day's transactions, the closures, the pending payment and the counters, all guarded by this
 * object's lock. Receipts are sent as Output DeviceRequests, each waiting for the POS's
 * DeviceResponse, before the final response.
 */
public class OpiTerminalStandIn {
    static final String NS = "http://www.nrf-arts.org/IXRetail/namespace";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** How a message is put on the wire. Another dialect adds its own (e.g. a frame with a CRC). */
    public interface Frame {
        /** The next message, or null when the peer closed the connection. */
        String read(InputStream in) throws IOException;

        void write(OutputStream out, String message) throws IOException;
    }

    /** OPI DE and the torralor client: a 4-byte big-endian length, then the body. */
    public static final Frame LENGTH = new Frame() {
        public String read(InputStream in) throws IOException {
            DataInputStream data = new DataInputStream(in);
            int length;
            try {
                length = data.readInt();
            } catch (EOFException e) {
                return null;
            }
            if (length < 0) throw new IOException("negative length " + length);
            byte[] body = new byte[length];
            data.readFully(body);
            return new String(body, StandardCharsets.UTF_8);
        }

        public void write(OutputStream out, String message) throws IOException {
            byte[] body = message.getBytes(StandardCharsets.UTF_8);
            // One write, so the length arrives whole: the DE client reads it with a single read().
            out.write(ByteBuffer.allocate(4 + body.length).putInt(body.length).put(body).array());
            out.flush();
        }
    };

    /** One sale, refund or reversal the terminal answered. */
    public static class Transaction {
        public String requestType, requestId, workstation, result, circuit, pan, approvalCode, time, currency;
        public BigDecimal amount;
        public int stan, receiptNumber;
        public boolean reversed;
        public List<String> merchantReceipt = new ArrayList<>(), customerReceipt = new ArrayList<>();

        public boolean approved() { return "Success".equals(result); }
    }

    /** One end of day: the totals and the receipt the closure printed. */
    public static class Closure {
        public int number;
        public String time, reconciliation;
        public List<String> receipt = new ArrayList<>();
        public Map<String, BigDecimal> totals = new TreeMap<>();
    }

    /** A payment waiting for its card (see holdPayments). */
    static class Pending {
        final CountDownLatch done = new CountDownLatch(1);
        volatile boolean aborted;
    }

    /** One request being answered on one connection. */
    class Exchange {
        final Socket socket;
        final InputStream in;
        final OutputStream out;
        final Frame frame;
        final Element request;
        final String requestId, requestType, workstation;
        final boolean tunnel;

        Exchange(Socket socket, InputStream in, OutputStream out, Frame frame, Element request) {
            this.socket = socket;
            this.in = in;
            this.out = out;
            this.frame = frame;
            this.request = request;
            requestId = request.getAttribute("RequestID");
            requestType = request.getAttribute("RequestType");
            String ws = request.getAttribute("WorkStationID");
            workstation = ws.isEmpty() ? request.getAttribute("WorkstationID") : ws;
            tunnel = "true".equalsIgnoreCase(request.getAttribute("ElmeTunnelCallback"));
        }

        /** Sends one Output DeviceRequest and returns the POS's DeviceResponse (null if none). */
        String output(String target, List<String> lines) throws IOException {
            StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DeviceRequest xmlns=\"")
                    .append(NS).append("\" RequestType=\"Output\" RequestID=\"").append(nextDeviceRequestId())
                    .append("\" WorkStationID=\"").append(esc(workstation)).append("\"><Output OutDeviceTarget=\"")
                    .append(target).append("\">");
            for (String line : lines) x.append("<TextLine>").append(esc(line)).append("</TextLine>");
            x.append("</Output></DeviceRequest>");
            if (!tunnel && outputPort > 0) {
                try (Socket channel1 = new Socket()) {
                    channel1.connect(new InetSocketAddress(socket.getInetAddress(), outputPort), 2000);
                    channel1.setSoTimeout(30000);
                    log("-> channel 1 :" + outputPort, x);
                    frame.write(channel1.getOutputStream(), x.toString());
                    String reply = frame.read(channel1.getInputStream());
                    log("<- channel 1", reply);
                    return reply;
                } catch (IOException e) {
                    log("channel 1 unreachable, sending on channel 0", e);
                }
            }
            send(x.toString());
            String reply = frame.read(in);
            log("<-", reply);
            return reply;
        }

        void send(String message) throws IOException {
            log("->", message);
            synchronized (out) {
                frame.write(out, message);
            }
        }
    }

    final List<ServerSocket> servers = new ArrayList<>();
    /** Open connections: a terminal that goes away drops them too. */
    final List<Socket> connections = new java.util.concurrent.CopyOnWriteArrayList<>();
    final int outputPort;
    /**
     * Every response reports this same TerminalID, and every receipt prints it; a real terminal
     * reports the ID configured on the device.
     */
    final String terminalId = "52500108";
    final List<Transaction> transactions = new ArrayList<>();
    final List<Closure> closures = new ArrayList<>();
    final List<String> requests = new ArrayList<>();
    final Set<BigDecimal> declined = new HashSet<>();
    String card = "girocard";
    Transaction lastTransaction;
    Pending pending;
    boolean hold;
    volatile boolean customerCopies;
    /** Prints every message to standard output. */
    public volatile boolean log;
    int nextStan = 1, nextReceipt = 1, nextDeviceRequestId = 1, nextClosure = 1;

    public static void main(String[] a) throws Exception {
        String bind = a.length > 0 ? a[0] : "127.0.0.108";
        String ports = a.length > 1 ? a[1] : "20002";
        int output = a.length > 2 ? Integer.parseInt(a[2]) : 20007;
        List<Integer> list = new ArrayList<>();
        for (String p : ports.split(",")) list.add(Integer.parseInt(p.trim()));
        OpiTerminalStandIn t = start(bind, output, list.stream().mapToInt(Integer::intValue).toArray());
        if (a.length > 3) t.decline(a[3].split(","));
        t.log = true;
        System.out.println("OPI terminal stand-in on " + bind + ":" + ports + ", output port " + output
                + (t.declined.isEmpty() ? "" : ", declines " + t.declined));
        Thread.currentThread().join();
    }

    OpiTerminalStandIn(int outputPort) {
        this.outputPort = outputPort;
    }

    /**
     * Listens on bindAddress at each port (0 = any free port) with the length frame. outputPort is
     * where DeviceRequests of requests without ElmeTunnelCallback="true" go (0 = same connection).
     */
    public static OpiTerminalStandIn start(String bindAddress, int outputPort, int... ports) throws IOException {
        OpiTerminalStandIn t = new OpiTerminalStandIn(outputPort);
        for (int port : ports) t.listen(bindAddress, port, LENGTH);
        return t;
    }

    /** Adds a listening port with the given frame. */
    public void listen(String bindAddress, int port, Frame frame) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(bindAddress), port), 50);
        servers.add(server);
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    connections.add(s);
                    Thread c = new Thread(() -> serve(s, frame), "opi-conn");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "opi-accept-" + server.getLocalPort());
        accept.setDaemon(true);
        accept.start();
    }

    /** The first listening port. */
    public int port() { return servers.get(0).getLocalPort(); }

    public void stop() {
        for (java.io.Closeable s : servers) close(s);
        for (java.io.Closeable s : connections) close(s);
    }

    private static void close(java.io.Closeable s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    // ---- state and settings for tests ----

    /** The day's transactions since the last end of day, oldest first. */
    public synchronized List<Transaction> transactions() { return new ArrayList<>(transactions); }

    public synchronized List<Closure> closures() { return new ArrayList<>(closures); }

    /** Root and RequestType of every request received, e.g. "ServiceRequest Logoff". */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    /** Sales and refunds of these amounts (e.g. "13.13") are declined from now on; none: no more. */
    public synchronized void decline(String... amounts) {
        declined.clear();
        for (String a : amounts) declined.add(new BigDecimal(a).stripTrailingZeros());
    }

    /** Where DeviceRequests go for requests without ElmeTunnelCallback="true" (0 = same connection). */
    public int outputPort() { return outputPort; }

    /** The card circuit of the card presented for the next payments (default girocard). */
    public synchronized void card(String circuit) { card = circuit; }

    /** While on, a payment waits for release() or an AbortRequest before it is answered. */
    public synchronized void holdPayments(boolean on) { hold = on; }

    /** While on, initialisation, diagnosis, online agent and reconciliation also print a customer copy. */
    public void customerCopies(boolean on) { customerCopies = on; }

    /** The card of the waiting payment is presented: it goes on as usual. */
    public void release() {
        Pending p;
        synchronized (this) {
            p = pending;
        }
        if (p != null) p.done.countDown();
    }

    /** True while a payment waits (see holdPayments). */
    public synchronized boolean paymentPending() { return pending != null; }

    // ---- connections ----

    void serve(Socket socket, Frame frame) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String message;
            while ((message = frame.read(in)) != null) {
                log("<-", message);
                Element request = parse(message);
                if (request == null || request.getAttribute("RequestID").isEmpty()
                        || request.getAttribute("RequestType").isEmpty()) {
                    malformed(out, frame, message);
                    continue;
                }
                synchronized (this) {
                    requests.add(local(request) + " " + request.getAttribute("RequestType"));
                }
                Exchange x = new Exchange(s, in, out, frame, request);
                String answer = answer(x);
                if (answer != null) x.send(answer);
            }
        } catch (IOException e) {
            log("connection ended", e);
        }
    }

    /** A failure naming whatever RequestID and RequestType could be read. */
    void malformed(OutputStream out, Frame frame, String message) throws IOException {
        String root = message.contains("<CardServiceRequest") ? "CardServiceResponse" : "ServiceResponse";
        String x = response(root, attr(message, "RequestType"), attr(message, "RequestID"),
                attr(message, "WorkStationID"), "Failure", " ElmeErrorText=\"Malformed request\"",
                root.equals("CardServiceResponse") ? "<Tender><TotalAmount Currency=\"EUR\">0.00</TotalAmount></Tender>" : "");
        log("->", x);
        frame.write(out, x);
    }

    String answer(Exchange x) throws IOException {
        String root = local(x.request);
        if (root.equals("CardServiceRequest")) {
            switch (x.requestType) {
                case "CardPayment":
                case "PaymentRefund":
                case "PaymentReversal":
                    return payment(x);
                case "AbortRequest":
                    return abort(x);
                case "TicketReprint":
                    return ticketReprint(x);
                case "RepeatLastMessage":
                    return repeatLastMessage(x);
                case "CardRead":
                    return cardRead(x);
                default:
                    return cardFailure(x, BigDecimal.ZERO, "Not supported");
            }
        }
        if (root.equals("ServiceRequest")) {
            if (customerCopies && Arrays.asList("Initialisation", "Diagnosis", "OnlineAgent", "Reconciliation").contains(x.requestType))
                x.output("PrinterReceipt", Arrays.asList(x.requestType, "Terminal-ID " + terminalId));
            switch (x.requestType) {
                case "Login":
                case "GetStatus":
                case "StatusQuery":
                    // The status body lists the current totals of approved sales and refunds,
                    // produced the same way as for a reconciliation, but no end of day is done.
                    return service(x, "Success", reconciliation(totals()));
                case "Logoff":
                case "Diagnosis":
                case "EmvDiagnosis":
                case "ConfigurationDiagnosis":
                case "Initialisation":
                case "Administration":
                case "CheckPassword":
                case "ServiceMenu":
                case "FactoryReset":
                case "OnlineAgent":
                    // These requests are answered Success and nothing else happens: no
                    // initialisation, diagnosis, password check, menu or factory reset is actually
                    // performed.
                    return service(x, "Success", "");
                case "Reconciliation":
                case "ReconciliationWithClosure":
                    return reconciliation(x, x.requestType.equals("ReconciliationWithClosure"));
                case "TicketReprintReconciliationWithClosure":
                    return reprintClosure(x);
                default:
                    return response("ServiceResponse", x.requestType, x.requestId, x.workstation, "Failure",
                            " ElmeErrorText=\"Not supported\"", "");
            }
        }
        return response("ServiceResponse", x.requestType, x.requestId, x.workstation, "Failure",
                " ElmeErrorText=\"Malformed request\"", "");
    }

    // ---- payments ----

    String payment(Exchange x) throws IOException {
        Transaction t = new Transaction();
        t.requestType = x.requestType;
        t.requestId = x.requestId;
        t.workstation = x.workstation;
        Element total = child(x.request, "TotalAmount");
        Transaction original = null;
        if (x.requestType.equals("PaymentReversal")) {
            Element orig = child(x.request, "OriginalTransaction");
            synchronized (this) {
                for (Transaction o : transactions)
                    if (orig != null && String.valueOf(o.stan).equals(orig.getAttribute("STAN").replaceFirst("^0+", ""))
                            && o.approved() && !o.reversed && !o.requestType.equals("PaymentReversal"))
                        original = o;
            }
            if (original == null) return cardFailure(x, BigDecimal.ZERO, "No such transaction");
            t.amount = original.amount;
            t.currency = original.currency;
        } else {
            try {
                t.amount = new BigDecimal(total.getTextContent().trim().replace(',', '.'));
            } catch (RuntimeException e) {
                return cardFailure(x, BigDecimal.ZERO, "Malformed request");
            }
            t.currency = total.getAttribute("Currency").isEmpty() ? "EUR" : total.getAttribute("Currency");
        }
        if (t.amount.signum() <= 0) return cardFailure(x, t.amount, "Invalid amount");

        Pending p = null;
        synchronized (this) {
            // The card being presented is imitated by release(), and an AbortRequest ends the
            // wait; await checks every 50 ms and has no timeout of its own. Reversals never wait.
            if (hold && !x.requestType.equals("PaymentReversal")) p = pending = new Pending();
        }
        if (p != null && !await(p, x)) {
            t.result = "Aborted";
            return record(x, t);
        }
        synchronized (this) {
            t.circuit = original != null ? original.circuit : card;
            // A reversal keeps the circuit and PAN of the sale it reverses; any other payment
            // takes the circuit set by card() and a PAN made from that name alone.
            t.pan = original != null ? original.pan : pan(t.circuit);
            t.stan = nextStan++;
            t.receiptNumber = nextReceipt++;
            t.time = LocalDateTime.now().format(TIME);
            // Approval depends only on the amount: trailing zeros are stripped before the lookup,
            // so 13.1 and 13.10 are both declined when "13.10" was declined. There is no card
            // limit or online check.
            t.result = declined.contains(t.amount.stripTrailingZeros()) ? "Failure" : "Success";
            // The approval code is computed from the STAN here, not issued by a host. For STAN 1
            // it is (1 * 7919 + 104729) % 1000000 = 112648, giving "112648".
            t.approvalCode = t.approved() ? String.format("%06d", (t.stan * 7919 + 104729) % 1000000) : null;
        }
        t.merchantReceipt = receipt(t, "Händlerbeleg");
        t.customerReceipt = receipt(t, "Kundenbeleg");
        x.output("Printer", t.merchantReceipt);
        x.output("PrinterReceipt", t.customerReceipt);
        if (t.approved() && original != null) {
            synchronized (this) {
                original.reversed = true;
            }
        }
        return record(x, t);
    }

    /**
     * Waits for release() or an abort; an AbortRequest may also come on this same connection, where
     * it is answered before the payment's Aborted answer.
     */
    boolean await(Pending p, Exchange x) throws IOException {
        try {
            while (!p.done.await(50, TimeUnit.MILLISECONDS)) {
                if (x.in.available() > 0) {
                    String message = x.frame.read(x.in);
                    log("<- (waiting for card)", message);
                    Element e = message == null ? null : parse(message);
                    if (e != null && "AbortRequest".equals(e.getAttribute("RequestType"))) {
                        synchronized (this) {
                            requests.add(local(e) + " AbortRequest");
                        }
                        x.send(abort(new Exchange(x.socket, x.in, x.out, x.frame, e)));
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            p.aborted = true;
        } finally {
            synchronized (this) {
                if (pending == p) pending = null;
            }
        }
        return !p.aborted;
    }

    /** Keeps the transaction of the day and answers it. */
    String record(Exchange x, Transaction t) {
        synchronized (this) {
            transactions.add(t);
            lastTransaction = t;
        }
        return cardResponse(x.requestType, x.requestId, x.workstation, t, "");
    }

    String abort(Exchange x) {
        Pending p;
        synchronized (this) {
            p = pending;
        }
        if (p == null) return cardFailure(x, BigDecimal.ZERO, "Nothing to abort");
        p.aborted = true;
        p.done.countDown();
        return response("CardServiceResponse", x.requestType, x.requestId, x.workstation, "Success", "",
                "<Tender><TotalAmount Currency=\"EUR\">0.00</TotalAmount></Tender>");
    }

    /** The last transaction's receipts again, then its data. */
    String ticketReprint(Exchange x) throws IOException {
        Transaction t;
        synchronized (this) {
            t = lastTransaction;
        }
        if (t == null || t.merchantReceipt.isEmpty()) return cardFailure(x, BigDecimal.ZERO, "No receipt");
        x.output("Printer", t.merchantReceipt);
        x.output("PrinterReceipt", t.customerReceipt);
        return cardResponse(x.requestType, x.requestId, x.workstation, t, "");
    }

    /** The last transaction's answer again, with its original header. */
    String repeatLastMessage(Exchange x) {
        Transaction t;
        synchronized (this) {
            t = lastTransaction;
        }
        if (t == null) return cardFailure(x, BigDecimal.ZERO, "No transaction");
        return cardResponse(x.requestType, x.requestId, x.workstation, t,
                "<OriginalHeader OverallResult=\"" + t.result + "\" RequestID=\"" + esc(t.requestId)
                        + "\" RequestType=\"" + t.requestType + "\" WorkstationID=\"" + esc(t.workstation) + "\"/>");
    }

    /** The presented card's data, without a payment (OPI DE CardRead). */
    String cardRead(Exchange x) {
        String circuit;
        synchronized (this) {
            circuit = card;
        }
        // The ExpiryDate is fixed, and Track2 is built from the masked PAN with each X turned into
        // 0, so it is not the data of a real card.
        return response("CardServiceResponse", x.requestType, x.requestId, x.workstation, "Success", "",
                "<Terminal TerminalID=\"" + terminalId + "\"/><Tender><TotalAmount Currency=\"EUR\">0.00</TotalAmount></Tender>"
                        + "<CardValue><CardCircuit>" + esc(circuit) + "</CardCircuit><ExpiryDate>1228</ExpiryDate>"
                        + "<Track2>" + pan(circuit).replace('X', '0') + "=2812</Track2></CardValue>");
    }

    String cardFailure(Exchange x, BigDecimal amount, String text) {
        return response("CardServiceResponse", x.requestType, x.requestId, x.workstation, "Failure",
                " ElmeErrorText=\"" + esc(text) + "\"",
                "<Tender><TotalAmount Currency=\"EUR\">" + amount.setScale(2, RoundingMode.HALF_UP).toPlainString()
                        + "</TotalAmount></Tender>");
    }

    String cardResponse(String requestType, String requestId, String workstation, Transaction t, String extra) {
        StringBuilder body = new StringBuilder("<Terminal TerminalID=\"").append(terminalId).append('"');
        if (t.stan > 0) body.append(" STAN=\"").append(String.format("%06d", t.stan)).append('"');
        body.append("/><Tender><TotalAmount Currency=\"").append(esc(t.currency)).append("\">")
                .append(t.amount.setScale(2, RoundingMode.HALF_UP).toPlainString()).append("</TotalAmount>");
        if (t.time != null) {
            body.append("<Authorisation CardPAN=\"").append(t.pan).append('"');
            if (t.approvalCode != null) body.append(" ApprovalCode=\"").append(t.approvalCode).append('"');
            body.append(" ReceiptNumber=\"").append(String.format("%04d", t.receiptNumber)).append("\" TimeStamp=\"")
                    .append(t.time).append("\" AcquirerID=\"1\" ReturnCode=\"").append(t.approved() ? "0" : "5").append("\"/>");
        }
        body.append("</Tender>");
        if (t.circuit != null)
            body.append("<CardValue><CardCircuit>").append(esc(t.circuit)).append("</CardCircuit><ExpiryDate>1228</ExpiryDate></CardValue>");
        body.append(extra);
        return response("CardServiceResponse", requestType, requestId, workstation, t.result,
                t.approved() || t.result.equals("Aborted") ? "" : " ElmeErrorText=\"Declined\"", body.toString());
    }

    List<String> receipt(Transaction t, String copy) {
        List<String> r = new ArrayList<>();
        r.add(copy);
        r.add(t.requestType.equals("CardPayment") ? "Kartenzahlung" : t.requestType.equals("PaymentRefund") ? "Gutschrift" : "Storno");
        r.add("Terminal-ID " + terminalId);
        r.add("Beleg-Nr. " + String.format("%04d", t.receiptNumber) + "  Trace-Nr. " + String.format("%06d", t.stan));
        r.add(t.time.replace('T', ' '));
        r.add(t.circuit + " " + t.pan);
        r.add("Betrag " + t.amount.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + t.currency);
        r.add(t.approved() ? "Genehmigungs-Nr. " + t.approvalCode : "Abgelehnt");
        r.add(t.approved() ? "Zahlung erfolgt" : "Zahlung nicht erfolgt");
        return r;
    }

    /**
     * Gives the same masked number for every card of a circuit: the first four digits are picked
     * by matching visa, master or amex in the lowercased name, with a default for any other name,
     * and a fixed tail is added.
     */
    static String pan(String circuit) {
        String c = circuit.toLowerCase(Locale.ROOT);
        String bin = c.contains("visa") ? "4111" : c.contains("master") ? "5413" : c.contains("amex") ? "3714" : "6725";
        return bin + "XXXXXXXX0001";
    }

    // ---- administration ----

    String service(Exchange x, String result, String body) {
        Pending p;
        synchronized (this) {
            p = pending;
        }
        return response("ServiceResponse", x.requestType, x.requestId, x.workstation, result,
                " TerminalState=\"" + (p != null ? "Busy" : "Idle") + "\"",
                "<Terminal TerminalID=\"" + terminalId + "\"/>" + body);
    }

    /** Totals of the approved, not reversed, sales and refunds: key "circuit/requestType". */
    synchronized Map<String, BigDecimal[]> totals() {
        Map<String, BigDecimal[]> sums = new TreeMap<>();
        for (Transaction t : transactions) {
            if (!t.approved() || t.reversed || t.requestType.equals("PaymentReversal")) continue;
            BigDecimal[] s = sums.computeIfAbsent(t.circuit + "/" + t.requestType + "/" + t.currency,
                    k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            s[0] = s[0].add(BigDecimal.ONE);
            s[1] = s[1].add(t.amount);
        }
        return sums;
    }

    static String reconciliation(Map<String, BigDecimal[]> sums) {
        StringBuilder x = new StringBuilder("<Reconciliation>");
        sums.forEach((k, s) -> {
            String[] p = k.split("/");
            x.append("<TotalAmount CardCircuit=\"").append(esc(p[0])).append("\" Currency=\"").append(p[2])
                    .append("\" PaymentType=\"").append(p[1]).append("\" NumberPayments=\"").append(s[0].intValue())
                    .append("\">").append(s[1].setScale(2, RoundingMode.HALF_UP).toPlainString()).append("</TotalAmount>");
        });
        return x.append("</Reconciliation>").toString();
    }

    /** The totals report on the Printer target, then the totals; a closure also ends the day. */
    String reconciliation(Exchange x, boolean closure) throws IOException {
        Closure c = new Closure();
        Map<String, BigDecimal[]> sums;
        synchronized (this) {
            sums = totals();
            c.number = closure ? nextClosure++ : 0;
            c.time = LocalDateTime.now().format(TIME);
            if (closure) {
                // Clearing the list also drops the data behind TicketReprint totals, but
                // lastTransaction is kept, so TicketReprint and RepeatLastMessage still answer
                // with the last payment after a closure.
                transactions.clear();
                closures.add(c);
            }
        }
        c.receipt.add(closure ? "Kassen-" : "Zwischen-");
        c.receipt.add(closure ? "  schnitt" : "  bericht");
        c.receipt.add("Terminal-ID " + terminalId);
        c.receipt.add(c.time.replace('T', ' '));
        if (closure) c.receipt.add("Abschluss-Nr. " + String.format("%04d", c.number));
        BigDecimal net = BigDecimal.ZERO;
        int count = 0;
        for (Map.Entry<String, BigDecimal[]> e : sums.entrySet()) {
            String[] p = e.getKey().split("/");
            boolean refund = p[1].equals("PaymentRefund");
            BigDecimal amount = e.getValue()[1].setScale(2, RoundingMode.HALF_UP);
            c.receipt.add(p[0] + (refund ? " Gutschrift" : "") + "  " + e.getValue()[0].intValue() + "  "
                    + (refund ? "-" : "") + amount.toPlainString() + " " + p[2]);
            c.totals.merge(p[0], refund ? amount.negate() : amount, BigDecimal::add);
            net = refund ? net.subtract(amount) : net.add(amount);
            count += e.getValue()[0].intValue();
        }
        c.receipt.add("Gesamt  " + count + "  " + net.setScale(2, RoundingMode.HALF_UP).toPlainString());
        c.reconciliation = reconciliation(sums);
        x.output("Printer", c.receipt);
        return service(x, "Success", c.reconciliation);
    }

    String reprintClosure(Exchange x) throws IOException {
        Closure c;
        synchronized (this) {
            c = closures.isEmpty() ? null : closures.get(closures.size() - 1);
        }
        if (c == null) return response("ServiceResponse", x.requestType, x.requestId, x.workstation, "Failure",
                " ElmeErrorText=\"No closure\"", "");
        x.output("Printer", c.receipt);
        return service(x, "Success", c.reconciliation);
    }

    // ---- XML ----

    static String response(String root, String requestType, String requestId, String workstation, String result,
                           String attributes, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root + " xmlns=\"" + NS + "\" RequestType=\""
                + esc(requestType) + "\" RequestID=\"" + esc(requestId) + "\" WorkStationID=\"" + esc(workstation)
                + "\" OverallResult=\"" + result + "\"" + attributes + ">" + body + "</" + root + ">";
    }

    static Element parse(String xml) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setExpandEntityReferences(false);
            return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8)))
                    .getDocumentElement();
        } catch (Exception e) {
            return null;
        }
    }

    static String local(Element e) {
        String n = e.getTagName();
        return n.substring(n.indexOf(':') + 1);
    }

    static Element child(Element parent, String name) {
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
            if (nodes.item(i) instanceof Element && local((Element) nodes.item(i)).equals(name))
                return (Element) nodes.item(i);
        return null;
    }

    static String attr(String xml, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(name + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    synchronized int nextDeviceRequestId() { return nextDeviceRequestId++; }

    void log(String what, Object message) {
        if (log) System.out.println(LocalDateTime.now().format(TIME) + " " + what + " " + message);
    }
}
