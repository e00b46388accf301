package eu.elnerex.example;

import com.pelrara.waiter.Host;
import eu.elnerex.mapi.api.OpiNLService;
import eu.elnerex.mapi.api.PaymentService;
import eu.elnerex.mapi.api.TerminalDiscoveryService;
import eu.elnerex.mapi.api.TerminalService;
import eu.elnerex.mapi.api.TokenService;
import eu.elnerex.mapi.core.terminal.LanguageCode;
import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.Menu;
import eu.elnerex.mapi.core.MenuInputCallback;
import eu.elnerex.mapi.core.api.request.TokenPurpose;
import eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.api.response.result.TokenResult;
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
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The payment library's own OPI jobs through the facades of eu.elnerex.mapi.api, one job per word,
 * printing the delegate callbacks. Against the OPI NL/CH terminal stand-in stubs/opinl:
 *
 *   java stubs/opinl/OpiNlTerminalStandIn.java 127.0.8.41 4100 4102 &
 *   mvn -q test -Dtest=MapiExample -Dexample=WORD [-Dopi.terminal=127.0.8.41:4100:4102]
 *       [-Dopi.type=ATTENDED_OPI_NL|UNATTENDED_OPI_NL|ATTENDED_OPI_CH] [-Dopi.socket=SINGLE_SOCKET|DUAL_SOCKET]
 *       [-Darg=12.50 (the amount; for recover the request id)] -Dmaven.test.redirectTestOutputToFile=false
 *
 * WORD: sale, refund, abort (a sale of 7.77 the stand-in holds, then the abort), status,
 * overview, closing, reprint, repeat, recover, circuits, token, validate, token-abort,
 * start-menu, sub-menu, discovery (TerminalDiscoveryService probes the whole /24 of the device's first
 * non-loopback address for the NL and DE stand-ins: it runs only in a network namespace of its own
 * without a default route, see README); a DeviceExample word runs that example instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PrintSpooler.class)
public class MapiExample {
    public static final List<String> WORDS = Arrays.asList("sale", "refund", "abort", "status", "overview", "closing",
            "reprint", "repeat", "recover", "circuits", "token", "validate", "token-abort", "start-menu", "sub-menu", "discovery");

    @Test
    public void example() throws Exception {
        String word = System.getProperty("example", "status");
        if (!WORDS.contains(word)) {
            DeviceExample.run(word);
            return;
        }
        String[] t = System.getProperty("opi.terminal", "127.0.8.41:4100:4102").split(":");
        ExternalTerminal terminal = terminal(TerminalType.valueOf(System.getProperty("opi.type", "ATTENDED_OPI_NL")),
                SocketMode.valueOf(System.getProperty("opi.socket", "SINGLE_SOCKET")), t[0], Integer.parseInt(t[1]), Integer.parseInt(t[2]));
        run(word, terminal, System.getProperty("arg", "12.50"));
    }

    public static ExternalTerminal terminal(TerminalType type, SocketMode socketMode, String host, int port, int compatibilityPort) {
        return ExternalTerminal.builder().ipAddress(host).port(port).compatibilityPort(compatibilityPort)
                .socketMode(socketMode).terminalType(type).languageCode(LanguageCode.EN).workstationId("WS1").shiftNumber(1).build();
    }

    /** Runs one job (arg: the amount of a payment, the request id to recover) and prints its callbacks until the job's final callback; returns them. */
    public static Calls run(String word, ExternalTerminal terminal, String arg) throws Exception {
        Calls calls = new Calls();
        BigDecimal amount = word.equals("sale") || word.equals("refund") ? new BigDecimal(arg) : null;
        switch (word) {
            case "sale": new PaymentService().payment(terminal, payment(Payment.Type.SALE, amount), calls); break;
            case "refund": new PaymentService().payment(terminal, payment(Payment.Type.REFUND, amount), calls); break;
            case "abort": {
                Calls sale = new Calls();
                new PaymentService().payment(terminal, payment(Payment.Type.SALE, new BigDecimal("7.77")), sale);
                Host.await(() -> sale.lines.stream().anyMatch(l -> l.startsWith("showTerminalOutput")), 10000);
                new PaymentService().abort(terminal, calls);
                Host.await(() -> calls.finished() && sale.finished(), 20000);
                return calls;
            }
            case "status": new TerminalService().status(terminal, calls); break;
            case "overview": new TerminalService().transactionOverview(terminal, calls); break;
            case "closing": new TerminalService().periodClosing(terminal, calls); break;
            case "reprint": new TerminalService().retrieveLastTicket(terminal, calls); break;
            case "repeat": new TerminalService().repeatLastMessage(terminal, calls); break;
            case "recover": new TerminalService().recoverPayment(terminal, arg, calls); break;
            case "circuits": new TerminalService().cardCircuits(terminal, calls); break;
            case "token": new TokenService().token(terminal, TokenPurpose.TRACKING, calls); break;
            case "validate": new TokenService().validateCard(terminal, calls); break;
            case "token-abort": new TokenService().abortOnNewConnection(true, terminal, calls); break;
            case "start-menu": new OpiNLService().displayStartMenu(terminal, calls); break;
            case "sub-menu": new OpiNLService().displaySubMenu(terminal, calls); break;
            case "discovery": {
                if (!isolated()) throw new IllegalStateException("discovery probes a whole /24: run it only in a network namespace of its own (README)");
                new TerminalDiscoveryService().automaticTerminalDiscovery(calls);
                Host.await(calls::finished, 60000);
                return calls;
            }
            default: throw new IllegalArgumentException("unknown word " + word + "; words: " + WORDS);
        }
        Host.await(calls::finished, 20000);
        return calls;
    }

    /** True in a network namespace with no default route, e.g. one of its own made with unshare -n. */
    public static boolean isolated() throws java.io.IOException {
        return Files.readAllLines(Paths.get("/proc/net/route")).stream().skip(1).noneMatch(l -> l.split("\\s+")[1].equals("00000000"));
    }

    public static Payment payment(Payment.Type type, BigDecimal amount) {
        return Payment.builder().type(type).amount(Money.EUR(amount)).requestId(String.valueOf(100000 + new java.util.Random().nextInt(800000))).build();
    }

    /** Prints and keeps every callback a job gives; chooses item 2 of a terminal menu. */
    public static class Calls implements PaymentDelegate, TerminalDelegate, TokenDelegate, TerminalDiscoveryDelegate {
        public final List<String> lines = Collections.synchronizedList(new ArrayList<>());
        public volatile Object result;
        private final AtomicInteger finals = new AtomicInteger();

        public boolean finished() { return finals.get() > 0; }

        private void log(String callback, Object value) {
            String line = callback + " " + describe(value);
            lines.add(line);
            System.out.println(line);
        }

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
        @Override public void onError(Error e) { end("onError", e.mapiError()); }
        @Override public void onNextTerminal(ExternalTerminal t) { log("onNextTerminal", t); }
        @Override public void onComplete(List<ExternalTerminal> terminals) { end("onComplete", terminals); }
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
            callback.execute(menu.selectedItem(2), false, false);
        }
        @Override public void inputCommand(List<String> options, String text, int maxLength, InputCommandCallback callback) {
            log("inputCommand", text);
        }
    }

    /** The non-null fields of a result object (the library's results have no toString of their own). */
    public static String describe(Object o) {
        if (o instanceof List) return ((List<?>) o).stream().map(MapiExample::describe).collect(Collectors.toList()).toString();
        if (o == null || o instanceof String || o instanceof Enum || o instanceof Number) return String.valueOf(o);
        StringBuilder b = new StringBuilder(o.getClass().getSimpleName()).append("{");
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(o);
                    if (v != null && !(v instanceof Boolean && !(Boolean) v)) b.append(f.getName()).append("=").append(v instanceof Money ? ((Money) v).toString() : v).append(" ");
                } catch (Exception e) {
                    // not readable
                }
            }
        return b.append("}").toString();
    }
}
