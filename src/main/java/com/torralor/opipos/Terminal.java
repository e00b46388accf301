package com.torralor.opipos;

import com.torralor.opipos.connector.OPILogger;
import com.torralor.opipos.entity.OperationResult;
import com.torralor.opipos.entity.Payment;
import com.torralor.opipos.entity.response.CardResponse;
import com.torralor.opipos.entity.response.ServiceResponse;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.payment.SocketMode;
import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.opi.core.OpiService;
import eu.elnerex.mapi.opi.core.terminal.client.Channel0Client;
import eu.elnerex.mapi.opi.core.terminal.client.TerminalClientFactoryImpl;
import eu.elnerex.mapi.opi.de.payment.CardServiceRequest;
import eu.elnerex.mapi.opi.de.payment.CardServiceResponse;
import eu.elnerex.mapi.opi.de.payment.DefaultPrivateData;
import eu.elnerex.mapi.opi.de.payment.DeviceRequest;
import eu.elnerex.mapi.opi.de.payment.DeviceResponse;
import eu.elnerex.mapi.opi.de.payment.Response;
import eu.elnerex.mapi.opi.de.payment.ServiceRequest;
import eu.elnerex.mapi.opi.de.payment.XmlSerializer;
import eu.elnerex.mapi.opi.nl.util.OpiLengthCoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Currency;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OPI client of one card terminal, built on the OPI DE parts of eu.elnerex.mapi. Each request
 * opens its own channel-0 connection to ipAddress:inputPort (4-byte big-endian length, then the
 * XML) and waits for the terminal's ServiceResponse or CardServiceResponse. Meanwhile this class
 * listens on outputPort (channel 1, same framing) for the terminal's DeviceRequests and answers
 * each with a DeviceResponse; DeviceRequests that arrive on channel 0 are answered there. Every
 * call blocks, so run it off the main thread. A call gives up when readWriteTimeout ms pass
 * without a message, and then reports Failure.
 */
public class Terminal {

    /**
     * Queued when channel 0 breaks, so the wait ends at once instead of at the timeout. Compared by
     * identity: received messages are always new String objects.
     */
    private static final String CONNECTION_LOST = "";

    private final String applicationSender;
    private final int connectTimeout;
    private final int readWriteTimeout;
    private final String ipAddress;
    private final int inputPort;
    private final int outputPort;
    private final String workstationID;
    private final OPILogger logger;
    private final XmlSerializer serializer = XmlSerializer.instance();

    private Terminal(Builder builder) {
        applicationSender = builder.applicationSender;
        connectTimeout = builder.connectTimeout;
        readWriteTimeout = builder.readWriteTimeout;
        ipAddress = builder.ipAddress;
        inputPort = builder.inputPort;
        outputPort = builder.outputPort;
        workstationID = builder.workstationID;
        logger = builder.logger;
        logger.removeOutdateLogFiles();
    }

    /**
     * Sent as RequestType "Login".
     */
    public ServiceResponse login() {
        return service(ServiceRequest.status(workstationID, SocketMode.DUAL), null);
    }

    public ServiceResponse logout() {
        return service(ServiceRequest.terminalOperation(workstationID, SocketMode.DUAL, RequestType.LOGOFF), null);
    }

    public ServiceResponse status() {
        return service(ServiceRequest.terminalOperation(workstationID, SocketMode.DUAL, RequestType.GET_STATUS), null);
    }

    public ServiceResponse diagnostic() {
        return service(ServiceRequest.terminalOperation(workstationID, SocketMode.DUAL, RequestType.DIAGNOSIS), null);
    }

    public ServiceResponse initialisation() {
        return service(ServiceRequest.initialisation(workstationID, SocketMode.DUAL), null);
    }

    /**
     * The closure report the terminal prints on its Printer target comes back as the merchant
     * receipt. The project's ServiceRequest generates its own RequestID, so reconciliationId is
     * only logged.
     */
    public ServiceResponse reconciliationWithClosure(String reconciliationId, Function1<? super String, Unit> onMessage) {
        logger.log("ReconciliationWithClosure " + reconciliationId);
        return service(ServiceRequest.reconciliation(workstationID, SocketMode.DUAL, true), new Printout(onMessage));
    }

    /**
     * Aborts the request with this RequestID (a payment's transaction id). The abort carries that
     * same RequestID and runs on a connection of its own, without listening on the output port.
     */
    public ServiceResponse abortRequest(String requestId) {
        CardServiceRequest request = CardServiceRequest.newBuilder()
                .requestType(RequestType.ABORT_REQUEST)
                .requestId(requestId)
                .workStationID(workstationID)
                .elmeTunnelCallback("false")
                .build();
        CardServiceResponse response = parse(exchange(serializer.serialize(request), null), CardServiceResponse.class);
        return new ServiceResponse(toOperationResult(response), response == null ? null : response.terminalId(), null);
    }

    /**
     * The customer receipt is what the terminal printed on its PrinterReceipt target. onMessage gets
     * the text of every DeviceRequest output (display texts and receipts) as it arrives.
     */
    public CardResponse transaction(Payment payment, Function1<? super String, Unit> onMessage) {
        CardServiceRequest request = CardServiceRequest.newBuilder()
                .requestType(payment.getType().getRequestType())
                .requestId(String.valueOf(payment.getTransactionId()))
                .workStationID(workstationID)
                .amount(new Money(payment.getTotal(), Currency.getInstance(payment.getCurrency())))
                .privateData(new DefaultPrivateData.Builder()
                        .lastReceiptNumber(payment.getLastReceiptNumber() == null ? null : payment.getLastReceiptNumber().toString())
                        .build())
                .elmeTunnelCallback("false")
                .build();
        Printout printout = new Printout(onMessage);
        CardServiceResponse response = parse(exchange(serializer.serialize(request), printout), CardServiceResponse.class);
        return new CardResponse(toOperationResult(response), response, printout.customerReceipt());
    }

    private ServiceResponse service(ServiceRequest request, Printout printout) {
        return toServiceResponse(exchange(serializer.serialize(request), printout), printout);
    }

    private ServiceResponse toServiceResponse(String answer, Printout printout) {
        eu.elnerex.mapi.opi.de.payment.ServiceResponse response =
                parse(answer, eu.elnerex.mapi.opi.de.payment.ServiceResponse.class);
        String terminalId = null;
        try {
            if (response != null) {
                terminalId = response.terminalId();
            }
        } catch (NullPointerException e) {
            // terminalId() dereferences the Terminal element, which an answer may leave out.
        }
        return new ServiceResponse(toOperationResult(response), terminalId, printout == null ? null : printout.merchantReceipt());
    }

    /**
     * Returns null for a null or unreadable answer.
     */
    private <T> T parse(String answer, Class<T> type) {
        if (answer == null) {
            return null;
        }
        try {
            return serializer.deserialize(answer, type);
        } catch (RuntimeException e) {
            logger.logError(e, "Unreadable answer from the terminal");
            return null;
        }
    }

    private static OperationResult toOperationResult(Response response) {
        return response != null && response.overallResult() == ResultState.SUCCESS ? OperationResult.Success : OperationResult.Failure;
    }

    /**
     * Sends one request on a new channel-0 connection and returns the terminal's final answer, or
     * null if the terminal could not be reached, the connection broke or the wait timed out. With
     * a printout, DeviceRequests are taken on the output port for the duration of the call.
     */
    private String exchange(String request, Printout printout) {
        BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        OpiService channel0 = new OpiService(new TerminalClientFactoryImpl().hostAndPort(ipAddress, inputPort, () -> new Socket() {
            @Override
            public void connect(SocketAddress endpoint, int timeout) throws IOException {
                super.connect(endpoint, connectTimeout);
            }
        }));
        channel0.addDelegate(new QueueDelegate(messages));
        DeviceChannel channel1 = printout == null ? null : DeviceChannel.open(this, printout);
        try {
            channel0.connect();
            if (!channel0.isConnected()) {
                logger.log("Terminal " + ipAddress + ":" + inputPort + " is not reachable");
                return null;
            }
            logger.log(applicationSender + " sends: " + request);
            channel0.sendToTerminal(request);
            while (true) {
                String message = messages.poll(readWriteTimeout, TimeUnit.MILLISECONDS);
                if (message == null || message == CONNECTION_LOST) {
                    logger.log(message == null ? "No answer from the terminal within " + readWriteTimeout + " ms" : "Connection to the terminal lost");
                    return null;
                }
                logger.log(applicationSender + " receives: " + message);
                if (message.toLowerCase().contains("<devicerequest")) {
                    String reply = answer(message, printout);
                    logger.log(applicationSender + " sends: " + reply);
                    channel0.sendToTerminal(reply);
                } else {
                    return message;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            logger.logError(e, "Interrupted while waiting for the terminal");
            return null;
        } catch (RuntimeException e) {
            logger.logError(e, "Unable to answer a DeviceRequest from the terminal");
            return null;
        } finally {
            channel0.disconnect();
            if (channel1 != null) {
                channel1.close();
            }
        }
    }

    /**
     * Shows or prints an Output request through the printout and confirms it. Input requests are
     * refused, as there is no cashier input here; so is any other request without an Output,
     * except a Dispenser request, which is confirmed.
     */
    private String answer(String deviceRequest, Printout printout) {
        DeviceRequest request = serializer.deserialize(deviceRequest, DeviceRequest.class);
        boolean failed = request.isInput() || (request.output() == null && !request.isDispenser());
        if (!failed && request.output() != null && printout != null) {
            printout.add(request);
        }
        return serializer.serialize(DeviceResponse.from(request, null, failed, workstationID));
    }

    /**
     * Collects the printed receipts of one call and passes every output text to the caller.
     */
    private static final class Printout {

        private final Function1<? super String, Unit> onMessage;
        private final StringBuilder merchantReceipt = new StringBuilder();
        private final StringBuilder customerReceipt = new StringBuilder();

        Printout(Function1<? super String, Unit> onMessage) {
            this.onMessage = onMessage;
        }

        synchronized void add(DeviceRequest request) {
            String text = String.join("\n", request.output().textLines());
            if (request.isPrinterOut()) {
                merchantReceipt.append(text).append('\n');
            } else if (request.isPrinterReceiptOutput()) {
                customerReceipt.append(text).append('\n');
            }
            onMessage.invoke(text);
        }

        synchronized String merchantReceipt() {
            return merchantReceipt.length() == 0 ? null : merchantReceipt.toString();
        }

        synchronized String customerReceipt() {
            return customerReceipt.length() == 0 ? null : customerReceipt.toString();
        }
    }

    /**
     * Channel 1: a server socket on the output port. The terminal connects to it and sends
     * DeviceRequests, each answered on the same connection; a connection may carry several.
     */
    private static final class DeviceChannel implements Runnable {

        private final Terminal terminal;
        private final Printout printout;
        private final ServerSocket serverSocket;
        private final OpiLengthCoder coder = new OpiLengthCoder();

        private DeviceChannel(Terminal terminal, Printout printout, ServerSocket serverSocket) {
            this.terminal = terminal;
            this.printout = printout;
            this.serverSocket = serverSocket;
        }

        /**
         * Returns null, after logging, if the port cannot be bound; the call then goes on with
         * channel 0 alone.
         */
        static DeviceChannel open(Terminal terminal, Printout printout) {
            try {
                ServerSocket serverSocket = new ServerSocket();
                serverSocket.setReuseAddress(true);
                serverSocket.bind(new InetSocketAddress(terminal.outputPort));
                DeviceChannel channel = new DeviceChannel(terminal, printout, serverSocket);
                Thread thread = new Thread(channel, "OPI device channel " + terminal.outputPort);
                thread.setDaemon(true);
                thread.start();
                return channel;
            } catch (IOException e) {
                terminal.logger.logError(e, "Unable to listen on output port " + terminal.outputPort);
                return null;
            }
        }

        @Override
        public void run() {
            while (!serverSocket.isClosed()) {
                try (Socket socket = serverSocket.accept()) {
                    socket.setSoTimeout(terminal.readWriteTimeout);
                    InputStream in = socket.getInputStream();
                    OutputStream out = socket.getOutputStream();
                    byte[] body;
                    // A closed connection ends the loop through the catch below.
                    while ((body = coder.decodeMessage(in)).length > 0) {
                        String message = new String(body, StandardCharsets.UTF_8);
                        terminal.logger.log(terminal.applicationSender + " receives: " + message);
                        String reply = terminal.answer(message, printout);
                        terminal.logger.log(terminal.applicationSender + " sends: " + reply);
                        out.write(coder.encodeMessage(reply.getBytes(StandardCharsets.UTF_8)));
                        out.flush();
                    }
                } catch (IOException | RuntimeException e) {
                    if (!serverSocket.isClosed()) {
                        terminal.logger.logError(e, "Device channel error");
                    }
                }
            }
        }

        void close() {
            try {
                serverSocket.close();
            } catch (IOException e) {
                terminal.logger.logError(e, "Unable to close output port " + terminal.outputPort);
            }
        }
    }

    private static final class QueueDelegate implements Channel0Client.Delegate {

        private final BlockingQueue<String> messages;

        QueueDelegate(BlockingQueue<String> messages) {
            this.messages = messages;
        }

        @Override
        public void connected() {
        }

        @Override
        public void connectionLost() {
            messages.add(CONNECTION_LOST);
        }

        @Override
        public void connectionFailed() {
        }

        @Override
        public void received(String message) {
            messages.add(message);
        }

        @Override
        public void t2Timeout() {
        }
    }

    public static class Builder {

        private String applicationSender;
        private int connectTimeout;
        private int readWriteTimeout;
        private String ipAddress;
        private int inputPort;
        private int outputPort;
        private String workstationID;
        private OPILogger logger;

        /**
         * Names this side in the log lines.
         */
        public Builder applicationSender(String applicationSender) {
            this.applicationSender = applicationSender;
            return this;
        }

        /**
         * Milliseconds allowed for opening the channel-0 connection.
         */
        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * Milliseconds to wait for each message from the terminal.
         */
        public Builder readWriteTimeout(int readWriteTimeout) {
            this.readWriteTimeout = readWriteTimeout;
            return this;
        }

        public Builder ipAddress(String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        /**
         * The terminal's port that takes requests (channel 0).
         */
        public Builder inputPort(int inputPort) {
            this.inputPort = inputPort;
            return this;
        }

        /**
         * The local port the terminal sends its DeviceRequests to (channel 1).
         */
        public Builder outputPort(int outputPort) {
            this.outputPort = outputPort;
            return this;
        }

        public Builder workstationID(String workstationID) {
            this.workstationID = workstationID;
            return this;
        }

        /**
         * Required: build() fails with NullPointerException without it.
         */
        public Builder logger(OPILogger logger) {
            this.logger = logger;
            return this;
        }

        public Terminal build() {
            return new Terminal(this);
        }
    }
}
