/*
 * Runs one named payment-library job (a "word") against an OPI terminal reached over TCP and
 * prints every delegate callback it gets. example() reads the word and terminal settings from
 * system properties, and run() sends the job through whenFree(), which retries it while the
 * library is still busy with an earlier flow. once() maps each word to a facade call and hands
 * Host.await the job's Calls. Calls records each callback, keeps the last final result and answers
 * terminal menus. The OPI DE and NL test classes reuse terminal(), run(), whenFree(), payment()
 * and Calls, and check the recorded lines.
 */
package eu.elnerex.example;

import com.pelrara.waiter.Host;
import eu.elnerex.mapi.api.OpiDEService;
import eu.elnerex.mapi.api.OpiNLService;
import eu.elnerex.mapi.api.PaymentService;
import eu.elnerex.mapi.api.TerminalDiscoveryService;
import eu.elnerex.mapi.api.TerminalService;
import eu.elnerex.mapi.api.TokenService;
import eu.elnerex.mapi.core.terminal.LanguageCode;
import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.Menu;
import eu.elnerex.mapi.core.MenuInputCallback;
import eu.elnerex.mapi.core.api.request.FinancialAdviceRequest;
import eu.elnerex.mapi.core.api.request.PreAuthorisationRequest;
import eu.elnerex.mapi.core.api.request.TokenPurpose;
import eu.elnerex.mapi.core.payment.preAuthorisation.Environment;
import eu.elnerex.mapi.core.payment.preAuthorisation.PreAuthReferenceRequest;
import eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.api.response.result.TokenResult;
import eu.elnerex.mapi.core.api.PasswordLevel;
import eu.elnerex.mapi.core.api.request.CardReadRequest;
import eu.elnerex.mapi.core.api.request.TerminalAdministrationOperationType;
import eu.elnerex.mapi.core.api.request.TerminalCommandRequest;
import eu.elnerex.mapi.core.api.request.TerminalOperationType;
import eu.elnerex.mapi.core.payment.Agent;
import eu.elnerex.mapi.core.payment.CardReadDelegate;
import eu.elnerex.mapi.core.payment.CardReadResult;
import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.payment.PaymentAdministrationResult;
import eu.elnerex.mapi.core.payment.PaymentReceipt;
import eu.elnerex.mapi.core.payment.PaymentResult;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType;
import eu.elnerex.mapi.core.terminal.ExternalTerminal.SocketMode;
import eu.elnerex.mapi.core.machine.InputCommandCallback;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The payment library's own OPI jobs through the facades of eu.elnerex.mapi.api, one job per word,
 * printing the delegate callbacks. Against the OPI NL/CH terminal stand-in stubs/opinl (for OPI DE:
 * java stubs/opi/OpiTerminalStandIn.java 127.0.0.108 20002 20007 & with -Dopi.type=ATTENDED_OPI_DE
 * -Dopi.terminal=127.0.0.108:20002:20007):
 *
 *   java stubs/opinl/OpiNlTerminalStandIn.java 127.0.8.41 4100 4102 &
 *   mvn -q test -Dtest=MapiExample -Dexample=WORD [-Dopi.terminal=127.0.8.41:4100:4102]
 *       [-Dopi.type=ATTENDED_OPI_NL|UNATTENDED_OPI_NL|ATTENDED_OPI_CH] [-Dopi.socket=SINGLE_SOCKET|DUAL_SOCKET]
 *       [-Darg=12.50 (the amount; for recover the request id; for void and advice amount/reference)]
 *       -Dmaven.test.redirectTestOutputToFile=false
 *
 * WORD: sale, refund, void (-Darg=12.50/A101: the sale's approval code), reservation, preauth,
 * advice (-Darg=12.50/PA101: the pre-authorisation's reference), flexo, abort (a sale of 7.77 the
 * stand-in holds, then the abort), abort-new (the same, the abort on a new connection), status,
 * overview, closing, reprint, repeat, recover, circuits, mifare, token, validate, token-abort,
 * token-abort-shown (a held unattended sale aborted, not silently, on a new connection),
 * start-menu, sub-menu; OPI DE only: closing-reprint, tms, password, init, startup, service-menu, oam,
 * factory-reset, diagnosis, emv-diagnosis, config-data, agent (an online agent command of 3.00), card-read,
 * pay-after-read (a sale of -Darg after card-read); discovery (TerminalDiscoveryService probes the whole
 * /24 of the device's first non-loopback address for the NL and DE stand-ins: it runs only in a network
 * namespace of its own without a default route, see README); a DeviceExample word runs that example instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PrintSpooler.class)
public class MapiExample {
    /**
     * example() checks a word against this list and passes any other word to DeviceExample. Each
     * entry has its own case in once(), whose default branch prints this list, so a word added
     * here also needs a case there.
     */
    public static final List<String> WORDS = Arrays.asList("sale", "refund", "void", "reservation", "preauth", "advice", "flexo",
            "abort", "abort-new", "status", "overview", "closing", "reprint", "repeat", "recover", "circuits", "mifare", "token",
            "validate", "token-abort", "token-abort-shown", "start-menu", "sub-menu", "closing-reprint", "tms", "password", "init",
            "startup", "service-menu", "oam", "factory-reset", "diagnosis", "emv-diagnosis", "config-data", "agent", "card-read", "pay-after-read",
            "discovery");

    @Test
    public void example() throws Exception {
        // With no -Dexample the job is "status", which needs no amount.
        String word = System.getProperty("example", "status");
        // A word missing from WORDS is never rejected here: DeviceExample.run decides what to do
        // with it, and no terminal is built.
        if (!WORDS.contains(word)) {
            DeviceExample.run(word);
            return;
        }
        // The property has the form host:port:compatibilityPort. With fewer than three parts, t[1]
        // or t[2] throws ArrayIndexOutOfBoundsException, and an unknown type or socket name makes
        // valueOf throw IllegalArgumentException.
        String[] t = System.getProperty("opi.terminal", "127.0.8.41:4100:4102").split(":");
        ExternalTerminal terminal = terminal(TerminalType.valueOf(System.getProperty("opi.type", "ATTENDED_OPI_NL")),
                SocketMode.valueOf(System.getProperty("opi.socket", "SINGLE_SOCKET")), t[0], Integer.parseInt(t[1]), Integer.parseInt(t[2]));
        run(word, terminal, System.getProperty("arg", "12.50"));
    }

    /**
     * Every terminal built here, including those in the tests, gets the same English language
     * code, workstation id "WS1" and shift 1, so only type, socket mode, host and the two ports
     * vary.
     */
    public static ExternalTerminal terminal(TerminalType type, SocketMode socketMode, String host, int port, int compatibilityPort) {
        return ExternalTerminal.builder().ipAddress(host).port(port).compatibilityPort(compatibilityPort)
                .socketMode(socketMode).terminalType(type).languageCode(LanguageCode.EN).workstationId("WS1").shiftNumber(1).build();
    }

    /** Runs one job (arg: the amount of a payment, the request id to recover) and prints its callbacks until the job's final callback; returns them. */
    public static Calls run(String word, ExternalTerminal terminal, String arg) throws Exception {
        // The lambda calls once() again on each retry, so every attempt records into a fresh Calls
        // and a refused attempt's lines are dropped.
        return whenFree(() -> once(word, terminal, arg));
    }

    /**
     * Runs a job again while the library refuses it with FLOW_ALREADY_HAPPENING: a flow reports its
     * end before it lets go of the terminal, so a job started at once may find it still busy.
     */
    public static Calls whenFree(Callable<Calls> job) throws Exception {
        // The retries stop 10 s after the first attempt. If the library still answers
        // FLOW_ALREADY_HAPPENING after that, the refused Calls is returned as it is.
        long end = System.currentTimeMillis() + 10000;
        Calls calls;
        // The job always runs at least once, and the check follows it. The loop ends as soon as
        // result is anything other than FLOW_ALREADY_HAPPENING, including null when no final
        // callback came within the job's own wait. Between refusals it sleeps 100 ms.
        while ((calls = job.call()).result == MAPIError.FLOW_ALREADY_HAPPENING && System.currentTimeMillis() < end)
            Thread.sleep(100);
        return calls;
    }

    private static Calls once(String word, ExternalTerminal terminal, String arg) throws Exception {
        Calls calls = new Calls();
        // String.valueOf turns a null arg into "null", so split never fails on a null argument.
        // For example, "12.50/A101" gives args {"12.50", "A101"}, and "12.50" gives a single
        // element.
        String[] args = String.valueOf(arg).split("/");
        // Only these six words parse args[0] as an amount. For any other word the text stays
        // unparsed, which is why the tests can pass null for status or tms.
        BigDecimal amount = Arrays.asList("sale", "refund", "void", "reservation", "preauth", "advice").contains(word) ? new BigDecimal(args[0]) : null;
        OpiDEService de = new OpiDEService();
        switch (word) {
            case "sale": new PaymentService().payment(terminal, payment(Payment.Type.SALE, amount), calls); break;
            case "refund": new PaymentService().payment(terminal, payment(Payment.Type.REFUND, amount), calls); break;
            // For "12.50/A101" this sends a VOID of 12.50 EUR with approval code A101. Without a
            // "/" part, args[1] throws ArrayIndexOutOfBoundsException.
            case "void": new PaymentService().payment(terminal, Payment.builder().type(Payment.Type.VOID).amount(Money.EUR(amount)).approvalCode(args[1]).build(), calls); break;
            case "reservation": new PaymentService().reservation(terminal, payment(Payment.Type.SALE, amount), calls); break;
            case "preauth": new PaymentService().preAuthorisation(terminal, PreAuthorisationRequest.builder().totalAmount(Money.EUR(amount))
                    .environment(Environment.EVCHARGING).tokenPurpose(TokenPurpose.TRACKING).build(), calls); break;
            // The pre-authorisation reference comes from the text after the "/", as in
            // "42.00/PA101", and the other field of the reference is fixed to "1".
            case "advice": new PaymentService().financialAdvice(terminal, FinancialAdviceRequest.builder().totalAmount(Money.EUR(amount))
                    .environment(Environment.EVCHARGING).preAuthReferenceRequest(new PreAuthReferenceRequest("1", args[1])).build(), calls); break;
            case "flexo": new PaymentService().flexo(terminal, calls); break;
            // These three words first start a sale of 7.77 on their own Calls, and then cancel it
            // through one of three abort paths while it is still running.
            case "abort": case "abort-new": case "token-abort-shown": {
                Calls sale = new Calls();
                new PaymentService().payment(terminal, payment(Payment.Type.SALE, new BigDecimal("7.77")), sale);
                // Waiting for a showTerminalOutput line means the sale has reached the terminal's
                // display, so the abort has a running flow to cancel. The wait is bounded at 10000
                // ms.
                Host.await(() -> sale.finished() || sale.lines.stream().anyMatch(l -> l.startsWith("showTerminalOutput")), 10000);
                // If the sale already ended, there is nothing left to abort, and its own callbacks
                // are returned instead of an abort's.
                if (sale.finished()) return sale;
                // "abort" sends the cancel over the payment flow, "abort-new" sends it over a new
                // connection, and "token-abort-shown" uses the token abort with false. The NL test
                // checks that this last one sends an AbortRequest without DoNotDisplay.
                if (word.equals("abort")) new PaymentService().abort(terminal, calls);
                else if (word.equals("abort-new")) new PaymentService().abortOnNewConnection(terminal, calls);
                else new TokenService().abortOnNewConnection(false, terminal, calls);
                // Both the abort and the aborted sale must give a final callback before this
                // returns. Only the abort's Calls goes back to the caller, while the sale's lines
                // are just printed.
                Host.await(() -> calls.finished() && sale.finished(), 20000);
                return calls;
            }
            case "status": new TerminalService().status(terminal, calls); break;
            case "overview": new TerminalService().transactionOverview(terminal, calls); break;
            case "closing": new TerminalService().periodClosing(terminal, calls); break;
            case "reprint": new TerminalService().retrieveLastTicket(terminal, calls); break;
            case "repeat": new TerminalService().repeatLastMessage(terminal, calls); break;
            // Recovery gets the whole arg, with no split, as the request id to look up.
            case "recover": new TerminalService().recoverPayment(terminal, arg, calls); break;
            case "circuits": new TerminalService().cardCircuits(terminal, calls); break;
            case "mifare": new TerminalService().readMifareUID(terminal, calls); break;
            case "token": new TokenService().token(terminal, TokenPurpose.TRACKING, calls); break;
            case "validate": new TokenService().validateCard(terminal, calls); break;
            // Here the flag is true. The NL token test expects the resulting AbortRequest to
            // contain DoNotDisplay, unlike the "token-abort-shown" case.
            case "token-abort": new TokenService().abortOnNewConnection(true, terminal, calls); break;
            case "start-menu": new OpiNLService().displayStartMenu(terminal, calls); break;
            case "sub-menu": new OpiNLService().displaySubMenu(terminal, calls); break;
            case "closing-reprint": new TerminalService().ticketReprintPeriodClosing(terminal, calls); break;
            case "tms": de.callTMS(terminal, calls, "52500108"); break;
            case "password": de.checkPassword(terminal, calls, PasswordLevel.MANAGER); break;
            case "init": de.initialisation(terminal, calls); break;
            case "startup": de.startup(terminal, calls); break;
            case "service-menu": de.startServiceMenu(terminal, calls); break;
            case "oam": de.oamServerApplications(terminal, calls); break;
            case "factory-reset": de.resetToFactorySettings(terminal, calls); break;
            case "diagnosis": de.terminalOperation(terminal, calls, TerminalOperationType.DIAGNOSIS); break;
            case "emv-diagnosis": de.terminalOperation(terminal, calls, TerminalOperationType.EMV_DIAGNOSIS); break;
            case "config-data": de.terminalAdministrationOperation(terminal, calls, TerminalAdministrationOperationType.CONFIG_DATA); break;
            case "agent": de.terminalCommand(terminal, calls, TerminalCommandRequest.builder().totalAmount(Money.EUR(new BigDecimal("3.00"))).build(),
                    Agent.ONLINE_AGENT); break;
            case "card-read": de.cardRead(terminal, calls, new CardReadRequest()); break;
            // Unlike the words in the amount list, this one parses arg directly, so arg must be a
            // plain amount such as "4.40". A null arg ends in an exception from BigDecimal.
            case "pay-after-read": de.paymentAfterCardRead(terminal, payment(Payment.Type.SALE, new BigDecimal(arg)), calls); break;
            case "discovery": {
                // The check runs before any probing starts. A host whose routing table has a
                // default route gets an exception instead of a /24 scan.
                if (!isolated()) throw new IllegalStateException("discovery probes a whole /24: run it only in a network namespace of its own (README)");
                new TerminalDiscoveryService().automaticTerminalDiscovery(calls);
                // Discovery ends only with onComplete, so it gets a longer limit of 60000 ms than
                // the 20000 ms given to single-terminal jobs.
                Host.await(calls::finished, 60000);
                return calls;
            }
            default: throw new IllegalArgumentException("unknown word " + word + "; words: " + WORDS);
        }
        // Every case that breaks out of the switch shares this 20000 ms wait for the first final
        // callback. The abort and discovery cases return earlier with their own waits.
        Host.await(calls::finished, 20000);
        return calls;
    }

    /** True in a network namespace with no default route, e.g. one of its own made with unshare -n. */
    public static boolean isolated() throws java.io.IOException {
        // skip(1) drops the header row of /proc/net/route. Each remaining row is split on
        // whitespace, and its second column is compared with "00000000". An empty table after the
        // header also counts as isolated.
        return Files.readAllLines(Paths.get("/proc/net/route")).stream().skip(1).noneMatch(l -> l.split("\\s+")[1].equals("00000000"));
    }

    public static Payment payment(Payment.Type type, BigDecimal amount) {
        // The request id is 100000 plus a number from 0 to 799999, so it is always six digits. A
        // draw of 0 gives "100000", and 799999 gives "899999".
        return Payment.builder().type(type).amount(Money.EUR(amount)).requestId(String.valueOf(100000 + new java.util.Random().nextInt(800000))).build();
    }

    /** Prints and keeps every callback a job gives; chooses item 2 of a terminal menu. */
    public static class Calls implements PaymentDelegate, TerminalDelegate, TokenDelegate, CardReadDelegate,
            TerminalDiscoveryDelegate {
        /**
         * A synchronized list, because callbacks append to it while waiting code such as the await
         * conditions reads it.
         */
        public final List<String> lines = Collections.synchronizedList(new ArrayList<>());
        /**
         * Holds the value of the latest final callback: a result object, a MAPIError or the
         * discovered terminal list. It is volatile so a thread that sees finished() also sees it.
         */
        public volatile Object result;
        /**
         * Counts final callbacks only. finished() becomes true at the first one and stays true, so
         * a second final callback only overwrites result.
         */
        private final AtomicInteger finals = new AtomicInteger();

        public boolean finished() { return finals.get() > 0; }

        private void log(String callback, Object value) {
            String line = callback + " " + describe(value);
            lines.add(line);
            System.out.println(line);
        }

        /**
         * result is set before the counter goes up, so any code that sees finished() as true
         * already reads this callback's value.
         */
        private void end(String callback, Object value) {
            result = value;
            log(callback, value);
            finals.incrementAndGet();
        }

        @Override public void onPaymentSuccess(PaymentResult r) { end("onPaymentSuccess", r); }
        @Override public void onPaymentError(PaymentResult r) { end("onPaymentError", r); }
        @Override public void onPaymentAdministrationSuccess(PaymentAdministrationResult r) { end("onPaymentAdministrationSuccess", r); }
        @Override public void onPaymentAdministrationError(PaymentAdministrationResult r) { end("onPaymentAdministrationError", r); }
        @Override public void onTokenSuccess(TokenResult r) { end("onTokenSuccess", r); }
        @Override public void onSuccess(CardReadResult r) { end("onCardRead", r); }
        /**
         * This final error stores only e.mapiError(), so tests can compare result directly with
         * MAPIError constants such as TERMINAL_CONNECTION_LOST.
         */
        @Override public void onError(Error e) { end("onError", e.mapiError()); }
        /**
         * Each discovered terminal is logged as it arrives, and only onComplete with the full list
         * ends the job.
         */
        @Override public void onNextTerminal(ExternalTerminal t) { log("onNextTerminal", t); }
        @Override public void onComplete(List<ExternalTerminal> terminals) { end("onComplete", terminals); }
        /**
         * This overload only logs and does not count as final, so a job that reports an error this
         * way keeps waiting for another final callback or for the await limit.
         */
        @Override public void onError(MAPIError e) { log("onError(MAPIError)", e); }
        @Override public void cardUID(String uid) { log("cardUID", uid); }
        @Override public void showTerminalOutput(List<String> l) { log("showTerminalOutput", l); }
        @Override public void printCustomerReceiptAndSignature(PaymentReceipt r) { log("printCustomerReceipt", r); }
        @Override public void printMerchantReceiptAndSignature(PaymentReceipt r) { log("printMerchantReceipt", r); }
        @Override public void printJournalReceipt(PaymentReceipt r) { log("printJournalReceipt", r); }
        @Override public void storeEJournal(String e) { log("storeEJournal", e); }
        @Override public void stopMenu() { log("stopMenu", null); }
        @Override public void showTerminalOutputMenu(MenuInputCallback callback, Menu menu) {
            log("showTerminalOutputMenu", menu);
            // Every menu is answered with item 2 and both flags false. The NL menu test expects
            // the terminal to record the choice "2".
            callback.execute(menu.selectedItem(2), false, false);
        }
        @Override public void inputCommand(List<String> options, String text, int maxLength, InputCommandCallback callback) {
            log("inputCommand", text);
        }
    }

    /** The non-null fields of a result object (the library's results have no toString of their own). */
    public static String describe(Object o) {
        // A list is described element by element, so a discovery result prints as a list of field
        // descriptions.
        if (o instanceof List) return ((List<?>) o).stream().map(MapiExample::describe).collect(Collectors.toList()).toString();
        // Null, strings, enums and numbers are printed as their plain value, without the field
        // walk below.
        if (o == null || o instanceof String || o instanceof Enum || o instanceof Number) return String.valueOf(o);
        StringBuilder b = new StringBuilder(o.getClass().getSimpleName()).append("{");
        // The walk climbs the class hierarchy up to Object, so fields inherited from a result's
        // superclasses are printed too, subclass fields first.
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields()) {
                // Static fields are skipped, so only the state of this result is shown.
                if (Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(o);
                    // Null fields and false booleans are left out. A result with one non-null
                    // field state set to Aborted prints as "ClassName{state=Aborted }", which is
                    // the form the tests search for with contains("state=Aborted").
                    if (v != null && !(v instanceof Boolean && !(Boolean) v)) b.append(f.getName()).append("=").append(v instanceof Money ? ((Money) v).toString() : v).append(" ");
                } catch (Exception e) {
                    // not readable
                }
            }
        // A field that setAccessible or get cannot read, for instance across a module boundary, is
        // skipped, and the rest are still printed.
        return b.append("}").toString();
    }
}
