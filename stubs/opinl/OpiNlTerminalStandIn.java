// Stands in for an OPI NL (and CH, which speaks the same XML) card terminal that eu.elnerex.mapi's
// NL and CH back ends talk to (opi/nl/payment/*, opi/ch/*). The POS connects to its port:
//  * single channel: NL frames  FF FA 00 ch len(4, BE) body CRC16  (ch 1 service, 2 device messages);
//  * dual channel: 4-byte BE length frames on channel 0; each DeviceRequest goes out on a new
//    connection to the POS's channel-1 server (the POS's address, devicePort) and one
//    DeviceResponse is read back there.
// It answers from the request it got: amounts echoed, payments kept for the day (status,
// reconciliation totals, ticket reprint, repeat last message); a payment of HOLD_AMOUNT stays
// pending until an AbortRequest (same or new connection) ends it; a payment of REFUSE_AMOUNT is
// refused; a request it cannot read gets OverallResult="FormatError". A reversal reverses the
// payment with its approval code; a pre-authorisation is kept under its reference until a financial
// advice of at most its amount completes it; a reservation is kept. When the POS asks for flexo data
// the card presented is a MIFARE card (CARD_UID): a card payment with it fails, the UID comes back.
// Loopback only (for terminal discovery: an address in a network namespace of its own, see README).
// Run: java stubs/opinl/OpiNlTerminalStandIn.java [bindAddress] [port] [devicePort]
//      (default 127.0.8.41 4100 4102)
package opinl;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accepts POS connections on one daemon thread and serves each accepted socket on its own daemon
 * thread, where Conn picks the framing from the first byte read (0xFF means NL frames, any other
 * byte starts a 4-byte length) and keeps that choice for the rest of the connection. handle pulls
 * the root element and the RequestType and RequestID attributes out by regular expression, then
 * routes ServiceRequest to service and CardServiceRequest to cardService, which hands every type
 * it does not handle itself to payment. The day list, the requests log and the single pendingAbort
 * future are shared by all connections, so an AbortRequest on any connection releases the held
 * payment, whose answer is then written from the future's completion callback rather than from
 * payment. Display prompts and receipts go out through Conn.device, which waits for the POS's
 * reply before the flow goes on.
 */
public class OpiNlTerminalStandIn {
    public static final String NS = "http://www.nrf-arts.org/IXRetail/namespace";
    public static final String HOLD_AMOUNT = "7.77";
    public static final String REFUSE_AMOUNT = "6.66";
    public static final String CARD_UID = "04A1B2C3D4";

    /** One payment as the terminal saw it. */
    public static class Txn {
        public String requestId, requestType, workstationId, amount, currency, stan, result, time, preAuthReference;
        public List<String> receipt = new ArrayList<>();
    }

    public final List<Txn> day = Collections.synchronizedList(new ArrayList<>());
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The menu item the POS chose in the last sub menu, and the display lines shown. */
    public volatile String menuChoice;
    public volatile String lastResponse;
    private volatile CompletableFuture<String> pendingAbort;
    private final ServerSocket server;
    private final int devicePort;
    private int stan = 100;

    public OpiNlTerminalStandIn(String bindAddress, int port, int devicePort) throws IOException {
        this.devicePort = devicePort;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(bindAddress), port));
        Thread t = new Thread(this::acceptLoop, "opinl-accept");
        t.setDaemon(true);
        t.start();
    }

    public int port() { return server.getLocalPort(); }

    public void stop() throws IOException { server.close(); }

    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.8.41";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 4100;
        int devicePort = args.length > 2 ? Integer.parseInt(args[2]) : 4102;
        new OpiNlTerminalStandIn(host, port, devicePort);
        System.out.println("OPI NL terminal stand-in on " + host + ":" + port + " (channel 1 to the POS at port " + devicePort + ")");
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "opinl-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One POS connection: single channel (NL frames) or channel 0 of dual channel (length frames). */
    class Conn {
        final Socket socket;
        final DataInputStream in;
        final OutputStream out;
        Boolean nlFrames;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        }

        String read() throws IOException {
            int first = in.read();
            if (first < 0) return null;
            if (nlFrames == null) nlFrames = first == 0xFF;
            int len;
            if (nlFrames) {
                in.readFully(new byte[3]);
                len = in.readInt();
            } else {
                byte[] rest = new byte[3];
                in.readFully(rest);
                len = ((first & 0xFF) << 24) | ((rest[0] & 0xFF) << 16) | ((rest[1] & 0xFF) << 8) | (rest[2] & 0xFF);
            }
            byte[] body = new byte[len];
            in.readFully(body);
            if (nlFrames) in.readFully(new byte[2]);
            String xml = new String(body, StandardCharsets.UTF_8);
            requests.add(xml);
            return xml;
        }

        synchronized void write(String xml) throws IOException {
            byte[] body = xml.getBytes(StandardCharsets.UTF_8);
            out.write(Boolean.TRUE.equals(nlFrames) ? nlFrame(xml.contains("<Device") ? 2 : 1, body) : lengthFrame(body));
            out.flush();
        }

        /** Sends a DeviceRequest and returns the POS's DeviceResponse (on channel 1 when dual). */
        String device(String xml) throws IOException {
            if (Boolean.TRUE.equals(nlFrames)) {
                write(xml);
                return read();
            }
            try (Socket ch1 = new Socket(socket.getInetAddress(), devicePort)) {
                ch1.getOutputStream().write(lengthFrame(xml.getBytes(StandardCharsets.UTF_8)));
                ch1.getOutputStream().flush();
                DataInputStream din = new DataInputStream(ch1.getInputStream());
                byte[] body = new byte[din.readInt()];
                din.readFully(body);
                String answer = new String(body, StandardCharsets.UTF_8);
                requests.add(answer);
                return answer;
            }
        }
    }

    static byte[] lengthFrame(byte[] body) {
        return ByteBuffer.allocate(4 + body.length).putInt(body.length).put(body).array();
    }

    static byte[] nlFrame(int channel, byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(10 + body.length);
        b.put((byte) 0xFF).put((byte) 0xFA).put((byte) 0).put((byte) channel).putInt(body.length).put(body);
        int crc = 0xFFFF;
        for (int i = 0; i < 8 + body.length; i++) {
            crc ^= (b.get(i) & 0xFF) << 8;
            for (int k = 0; k < 8; k++) crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
        }
        return b.putShort((short) crc).array();
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            Conn c = new Conn(socket);
            String xml;
            while ((xml = c.read()) != null) handle(c, xml);
        } catch (IOException e) {
            // the POS closed the connection
        }
    }

    static String attr(String xml, String name) {
        Matcher m = Pattern.compile("\\s" + name + "=[\"']([^\"']*)[\"']").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + "(\\s[^>]*)?>([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(2).trim() : null;
    }

    static String root(String xml) {
        Matcher m = Pattern.compile("<([A-Za-z]+)[\\s>/]").matcher(xml.replaceFirst("^<\\?[^>]*\\?>", "").trim());
        return m.find() ? m.group(1) : "";
    }

    private void handle(Conn c, String xml) throws IOException {
        String root = root(xml), type = attr(xml, "RequestType"), id = attr(xml, "RequestID"), ws = attr(xml, "WorkstationID");
        if (type == null || id == null || !(root.equals("CardServiceRequest") || root.equals("ServiceRequest"))) {
            String r = root.equals("ServiceRequest") ? "ServiceResponse" : "CardServiceResponse";
            c.write(header(r, type, id, ws, "FormatError") + "</" + r + ">");
            return;
        }
        if (root.equals("ServiceRequest")) service(c, xml, type, id, ws);
        else cardService(c, xml, type, id, ws);
    }

    static String header(String root, String type, String id, String ws, String result) {
        return "<?xml version='1.0' encoding='UTF-8'?><" + root + " xmlns=\"" + NS + "\" RequestType=\"" + type
                + "\" RequestID=\"" + id + "\" WorkstationID=\"" + ws + "\" OverallResult=\"" + result + "\">";
    }

    static String deviceRequest(String id, String ws, String target, String ticketType, List<String> lines, String input) {
        StringBuilder b = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><DeviceRequest xmlns=\"" + NS
                + "\" RequestType=\"" + (input == null ? "Output" : "Input") + "\" RequestID=\"" + id + "\" WorkstationID=\"" + ws + "\">");
        b.append("<Output OutDeviceTarget=\"").append(target).append("\"")
                .append(ticketType == null ? "" : " TicketType=\"" + ticketType + "\"").append(">");
        for (String l : lines) b.append("<TextLine>").append(l).append("</TextLine>");
        b.append("</Output>");
        if (input != null) b.append("<Input InDeviceTarget=\"CashierKeyboard\"><Command MinLength=\"1\" MaxLength=\"2\">").append(input).append("</Command></Input>");
        return b.append("</DeviceRequest>").toString();
    }

    private int deviceId = 1000;

    private synchronized String nextDeviceId() { return String.valueOf(++deviceId); }

    private void service(Conn c, String xml, String type, String id, String ws) throws IOException {
        StringBuilder b = new StringBuilder();
        String result = "Success";
        switch (type) {
            case "GetStatus":
                b.append("<Terminal TerminalID=\"52500041\"/><OverallStatus><ConfigurationName>stand-in</ConfigurationName>")
                        .append("<ConfigurationVersion>1</ConfigurationVersion><Identification Hardware=\"standin\" SerialNumber=\"SN0041\"/>")
                        .append("<LocalPrinterStatus>Available</LocalPrinterStatus><ReaderStatus Reader=\"ICC\">Available</ReaderStatus>")
                        .append("<TerminalStatus>Idle</TerminalStatus></OverallStatus>");
                break;
            case "GetCardCircuits":
                b.append("<CardCircuitCollection><CardCircuit DisplayName=\"Maestro\" Module=\"EMV\">MAESTRO</CardCircuit>")
                        .append("<CardCircuit DisplayName=\"V PAY\" Module=\"EMV\">VPAY</CardCircuit></CardCircuitCollection>");
                break;
            case "Reconciliation":
            case "ReconciliationWithClosure":
                b.append(reconciliation(element(xml, "ShiftNumber"), type.equals("Reconciliation") ? "Open" : "Closed"));
                if (type.equals("ReconciliationWithClosure")) day.clear();
                break;
            case "StartMenu":
                if ("Extern".equalsIgnoreCase(element(xml, "Target"))) {
                    String answer = c.device(deviceRequest(nextDeviceId(), ws, "CashierDisplay", null,
                            List.of("Stand-in menu", "Totals", "Reprint", "Settings"), "GetMenu"));
                    menuChoice = element(answer, "InNumber");
                    if (menuChoice == null) result = "Aborted";
                }
                break;
            case "OnlineAgent":
                b.append("<Flexo ScriptName=\"standin\" ServiceName=\"OnlineAgent\"><Param Name=\"UID\">" + CARD_UID + "</Param></Flexo>");
                break;
            default:
                result = "FormatError";
        }
        String r = header("ServiceResponse", type, id, ws, result) + b + "</ServiceResponse>";
        c.write(r);
    }

    private String reconciliation(String shift, String status) {
        Map<String, BigDecimal> totals = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        String currency = "EUR";
        synchronized (day) {
            for (Txn t : day) {
                if (!"Success".equals(t.result) || !t.requestType.equals("CardPayment") && !t.requestType.equals("PaymentRefund")) continue;
                BigDecimal a = new BigDecimal(t.amount);
                if (t.requestType.equals("PaymentRefund")) a = a.negate();
                totals.merge("MAESTRO", a, BigDecimal::add);
                counts.merge("MAESTRO", 1, Integer::sum);
                currency = t.currency;
            }
        }
        StringBuilder b = new StringBuilder("<Reconciliation><DateOfShift>" + LocalDateTime.now().toLocalDate() + "</DateOfShift>"
                + "<ShiftNumber>" + (shift == null ? "1" : shift) + "</ShiftNumber><Status>" + status + "</Status><CircuitTotals>");
        for (String k : totals.keySet())
            b.append("<CircuitTotal Acquirer=\"standin\" CardCircuit=\"").append(k).append("\" NumberOfPayments=\"").append(counts.get(k))
                    .append("\"><TotalAmount Currency=\"").append(currency).append("\">").append(totals.get(k).setScale(2)).append("</TotalAmount></CircuitTotal>");
        return b.append("</CircuitTotals></Reconciliation>").toString();
    }

    private void cardService(Conn c, String xml, String type, String id, String ws) throws IOException {
        switch (type) {
            case "AbortRequest": {
                CompletableFuture<String> pending = pendingAbort;
                if (pending == null) {
                    c.write(header("CardServiceResponse", type, id, ws, "Failure") + "</CardServiceResponse>");
                    return;
                }
                c.write(header("CardServiceResponse", type, id, ws, "Success") + "</CardServiceResponse>");
                pending.complete(id);
                return;
            }
            case "RepeatLastMessage": {
                Txn t = last();
                if (t == null) {
                    c.write(header("CardServiceResponse", type, id, ws, "Failure") + "</CardServiceResponse>");
                    return;
                }
                c.write(header("CardServiceResponse", type, id, ws, "Success") + "<OriginalHeader RequestID=\"" + t.requestId
                        + "\" RequestType=\"" + t.requestType + "\" WorkstationID=\"" + t.workstationId + "\" OverallResult=\"" + t.result + "\"/>"
                        + body(t) + "</CardServiceResponse>");
                return;
            }
            case "TicketReprint": {
                Txn t = last();
                if (t != null) c.device(deviceRequest(nextDeviceId(), ws, "Printer", "CustomerReceipt", t.receipt, null));
                c.write(header("CardServiceResponse", type, id, ws, t == null ? "Failure" : "Success") + "</CardServiceResponse>");
                return;
            }
            default:
                payment(c, xml, type, id, ws);
        }
    }

    private Txn find(java.util.function.Predicate<Txn> p) {
        synchronized (day) {
            return day.stream().filter(p).findFirst().orElse(null);
        }
    }

    private Txn last() {
        synchronized (day) {
            return day.isEmpty() ? null : day.get(day.size() - 1);
        }
    }

    private String body(Txn t) {
        return "<Terminal TerminalID=\"52500041\" STAN=\"" + t.stan + "\"/><Tender><TotalAmount Currency=\"" + t.currency + "\">" + t.amount
                + "</TotalAmount><Authorisation TimeStamp=\"" + t.time + "\" ApprovalCode=\"A" + t.stan + "\" MaskedCardNumber=\"6731XXXXXXXX0041\""
                + " AcquirerBatch=\"1\" CardCircuit=\"MAESTRO\" TrxReferenceNumber=\"" + t.stan + "\"/></Tender>";
    }

    private void payment(Conn c, String xml, String type, String id, String ws) throws IOException {
        Txn t = new Txn();
        t.requestId = id;
        t.requestType = type;
        t.workstationId = ws;
        t.amount = element(xml, "TotalAmount");
        t.currency = attr(xml.substring(Math.max(0, xml.indexOf("<TotalAmount"))), "Currency");
        if (t.amount == null) t.amount = "0.00";
        if (t.currency == null) t.currency = "EUR";
        synchronized (this) { t.stan = String.valueOf(++stan); }
        t.time = LocalDateTime.now().withNano(0).toString();
        t.receipt = List.of("STAND-IN TERMINAL 52500041", type + " " + t.currency + " " + t.amount, "STAN " + t.stan, "APPROVED");
        c.device(deviceRequest(nextDeviceId(), ws, "CashierDisplay", null, List.of("Amount " + t.currency + " " + t.amount, "Present card"), null));
        boolean mifare = "true".equals(attr(xml, "IncludeFlexo"));
        Txn original = type.equals("PaymentReversal") ? find(x -> "Success".equals(x.result) && ("A" + x.stan).equals(attr(xml, "ApprovalCode")))
                : type.equals("CardFinancialAdvice") ? find(x -> "Success".equals(x.result) && x.preAuthReference != null
                        && x.preAuthReference.equals(element(xml, "PreAuthReference")) && new BigDecimal(x.amount).compareTo(new BigDecimal(t.amount)) >= 0) : null;
        if (type.equals("CardPreAuthorisation")) t.preAuthReference = "PA" + t.stan;
        if ((type.equals("PaymentReversal") || type.equals("CardFinancialAdvice")) && original == null || mifare && type.equals("CardPayment")) {
            t.result = "Failure";
        } else if (HOLD_AMOUNT.equals(t.amount)) {
            // held until an AbortRequest on this connection (read on by serve) or a new one ends it;
            // without one the payment times out on the POS's side
            CompletableFuture<String> pending = pendingAbort = new CompletableFuture<>();
            pending.orTimeout(60, TimeUnit.SECONDS).whenComplete((abortId, e) -> {
                pendingAbort = null;
                t.result = "Aborted";
                try {
                    answer(c, xml, t, false);
                } catch (IOException closed) {
                    // the POS has gone
                }
            });
            return;
        } else if (REFUSE_AMOUNT.equals(t.amount)) {
            t.result = "Failure";
        } else {
            t.result = "Success";
            if (original != null) original.result = type.equals("PaymentReversal") ? "Reversed" : "Completed";
            if (!type.equals("CardDetection") && !type.equals("CardValidation")) // no receipt for a card read
            c.device(deviceRequest(nextDeviceId(), ws, "Printer", "CustomerReceipt", t.receipt, null));
            if (!type.equals("CardDetection") && !type.equals("CardValidation"))
            c.device(deviceRequest(nextDeviceId(), ws, "Printer", "MerchantReceipt", t.receipt, null));
        }
        answer(c, xml, t, mifare);
    }

    private void answer(Conn c, String xml, Txn t, boolean mifare) throws IOException {
        String type = t.requestType;
        day.add(t);
        boolean token = type.equals("CardDetection") || type.equals("CardValidation") || t.preAuthReference != null && attr(xml, "TokenPurpose") != null;
        String r = header("CardServiceResponse", type, t.requestId, t.workstationId, t.result) + body(t)
                + (token || t.preAuthReference != null ? "<PrivateData>" + (token ? "<TokenItem TokenPurpose=\""
                        + (attr(xml, "TokenPurpose") == null ? "Tracking" : attr(xml, "TokenPurpose")) + "\" Token=\"TOK" + t.stan + "\"/>" : "")
                        + (t.preAuthReference != null ? "<PreAuthReference Version=\"1\">" + t.preAuthReference + "</PreAuthReference>" : "") + "</PrivateData>" : "")
                + (mifare ? "<Flexo ScriptName=\"standin\" ServiceName=\"ReadUID\"><Param Name=\"UID\">" + CARD_UID + "</Param></Flexo>" : "")
                + ("Failure".equals(t.result) ? "<Diagnosis HostDeclineReason=\"51\" TerminalDeclineReason=\"Refused\"/>" : "")
                + "</CardServiceResponse>";
        lastResponse = r;
        c.write(r);
    }
}
