/*
 * Holds the per-transaction state that a state machine's steps read and write, such as the
 * terminal, the delegates, the request being built, the parsed service response of type R, the
 * receipt lines and the raw and text forms of the latest terminal message. Each field has a setter
 * that returns the context so calls can be chained, and a getter of the same name. Every getter
 * except posData() returns the stored value as it was set. posData() instead builds a new PosData
 * from the language code and terminal each time it is read.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.terminal.LanguageCode;
import eu.elnerex.mapi.opi.nl.domain.Delegate;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.BarcodeBitmap;
import eu.elnerex.mapi.opi.nl.transfer_objects.DeviceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.DeviceResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.LogoBitmap;
import eu.elnerex.mapi.opi.nl.transfer_objects.PosData;
import eu.elnerex.mapi.opi.nl.transfer_objects.TextLine;

import java.util.List;

/**
 * R is the type of the parsed service response kept in serviceResponse, for example
 * CardServiceResponse in the pre-authorisation flow.
 */
public class OpiNlStateMachineContext<R extends AbstractResponse> {

    private BarcodeBitmap barcodeBitmap;
    /**
     * The pre-authorisation flow turns these lines into a PaymentReceipt and prints it through the
     * token delegate; the merchant and journal lists are used the same way.
     */
    private List<TextLine> customerReceipt;
    private List<TextLine> dccOffer;
    private Delegate delegate;
    /**
     * The pre-authorisation flow checks hasCustomerDisplayOutput() on this request before it
     * writes to the customer display.
     */
    private DeviceRequest deviceRequest;
    private DeviceResponse deviceResponse;
    /**
     * Passed unchanged to the token delegate's storeEJournal.
     */
    private String eJournal;
    private List<TextLine> journalReceipt;
    private LanguageCode languageCode;
    private LogoBitmap logoBitmap;
    private List<TextLine> merchantReceipt;
    private byte[] newTerminalMessage;
    /**
     * handleServiceResponse parses this text with the XML mapper into the service response.
     */
    private String newTerminalMessageText;
    private Payment payment;
    private PosData posData;
    private boolean printCustomerReceipt;
    private String requestId;
    /**
     * Null until the terminal's reply has been parsed and stored, so code that runs before that
     * step cannot rely on it.
     */
    private R serviceResponse;
    private ExternalTerminal terminal;
    /**
     * Receives every display, print, e-journal and result call of the pre-authorisation flow; some
     * of those calls also check whether it is a TokenServiceDelegate.
     */
    private TokenDelegate tokenServiceDelegate;
    private String workstationId;

    public OpiNlStateMachineContext<R> barcodeBitmap(BarcodeBitmap barcodeBitmap) {
        this.barcodeBitmap = barcodeBitmap;
        return this;
    }

    public BarcodeBitmap barcodeBitmap() {
        return barcodeBitmap;
    }

    public OpiNlStateMachineContext<R> customerReceipt(List<TextLine> customerReceipt) {
        this.customerReceipt = customerReceipt;
        return this;
    }

    public List<TextLine> customerReceipt() {
        return customerReceipt;
    }

    public OpiNlStateMachineContext<R> dccOffer(List<TextLine> dccOffer) {
        this.dccOffer = dccOffer;
        return this;
    }

    public List<TextLine> dccOffer() {
        return dccOffer;
    }

    public Delegate delegate() {
        return delegate;
    }

    public OpiNlStateMachineContext<R> delegate(Delegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public OpiNlStateMachineContext<R> deviceRequest(DeviceRequest deviceRequest) {
        this.deviceRequest = deviceRequest;
        return this;
    }

    public DeviceRequest deviceRequest() {
        return deviceRequest;
    }

    public OpiNlStateMachineContext<R> deviceResponse(DeviceResponse deviceResponse) {
        this.deviceResponse = deviceResponse;
        return this;
    }

    public DeviceResponse deviceResponse() {
        return deviceResponse;
    }

    public OpiNlStateMachineContext<R> eJournal(String eJournal) {
        this.eJournal = eJournal;
        return this;
    }

    public String eJournal() {
        return eJournal;
    }

    public OpiNlStateMachineContext<R> journalReceipt(List<TextLine> journalReceipt) {
        this.journalReceipt = journalReceipt;
        return this;
    }

    public List<TextLine> journalReceipt() {
        return journalReceipt;
    }

    public LanguageCode languageCode() {
        return languageCode;
    }

    public OpiNlStateMachineContext<R> languageCode(LanguageCode languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    public OpiNlStateMachineContext<R> logoBitmap(LogoBitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
        return this;
    }

    public LogoBitmap logoBitmap() {
        return logoBitmap;
    }

    public OpiNlStateMachineContext<R> merchantReceipt(List<TextLine> merchantReceipt) {
        this.merchantReceipt = merchantReceipt;
        return this;
    }

    public List<TextLine> merchantReceipt() {
        return merchantReceipt;
    }

    public OpiNlStateMachineContext<R> newTerminalMessage(byte[] newTerminalMessage) {
        this.newTerminalMessage = newTerminalMessage;
        return this;
    }

    public byte[] newTerminalMessage() {
        return newTerminalMessage;
    }

    public OpiNlStateMachineContext<R> newTerminalMessageText(String newTerminalMessageText) {
        this.newTerminalMessageText = newTerminalMessageText;
        return this;
    }

    public String newTerminalMessageText() {
        return newTerminalMessageText;
    }

    public Payment payment() {
        return payment;
    }

    public OpiNlStateMachineContext payment(Payment payment) {
        this.payment = payment;
        return this;
    }

    /**
     * The value stored here is overwritten by the next call to posData(), so the getter never
     * returns it.
     */
    public OpiNlStateMachineContext<R> posData(PosData posData) {
        this.posData = posData;
        return this;
    }

    /**
     * Builds a fresh PosData on every call and stores it in the field, replacing whatever was
     * there before. Each property is copied only when its source is present, so a null language
     * code or a null terminal leaves the related fields unset.
     */
    public PosData posData() {
        PosData posData = new PosData();

        this.posData = posData;

        if(this.languageCode != null) {
            posData.languageCode(this.languageCode.value());
        }

        if(this.terminal != null) {
            posData.requestTransactionInformation(this.terminal.requestTransactionInformation());
        }


        // Skipped when either the terminal or its printer status is null; otherwise the status's
        // value() is sent.
        if(this.terminal !=  null && this.terminal.printerStatus() != null) {
            posData.printerStatus(this.terminal.printerStatus().value());
        }

        // This check runs last, so it overrides the value set above. A terminal that supports
        // Mifare cards always gets includeFlexo and requestTransactionInformation set to true,
        // even when the terminal itself reports false.
        if(this.terminal != null && this.terminal.supportMifareCards()) {
            posData.includeFlexo(true);
            posData.requestTransactionInformation(true);
        }

        return posData;
    }

    /**
     * Because the field is a primitive boolean, it is false until this setter is called.
     */
    public OpiNlStateMachineContext<R> printCustomerReceipt(boolean printCustomerReceipt) {
        this.printCustomerReceipt = printCustomerReceipt;
        return this;
    }

    public boolean printCustomerReceipt() {
        return printCustomerReceipt;
    }

    public OpiNlStateMachineContext<R> requestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public String requestId() {
        return requestId;
    }

    public OpiNlStateMachineContext<R> serviceResponse(R serviceResponse) {
        this.serviceResponse = serviceResponse;
        return this;
    }

    public R serviceResponse() {
        return serviceResponse;
    }

    public ExternalTerminal terminal() {
        return terminal;
    }

    public OpiNlStateMachineContext<R> terminal(ExternalTerminal terminal) {
        this.terminal = terminal;
        return this;
    }

    public TokenDelegate tokenServiceDelegate() {
        return tokenServiceDelegate;
    }

    public OpiNlStateMachineContext<R> tokenServiceDelegate(TokenDelegate tokenServiceDelegate) {
        this.tokenServiceDelegate = tokenServiceDelegate;
        return this;
    }

    public OpiNlStateMachineContext<R> workstationId(String workstationId) {
        this.workstationId = workstationId;
        return this;
    }

    public String workstationId() {
        return workstationId;
    }

}
