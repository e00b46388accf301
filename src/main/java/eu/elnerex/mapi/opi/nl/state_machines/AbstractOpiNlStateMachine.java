package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.Workstation;
import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.payment.CashierInput;
import eu.elnerex.mapi.core.payment.CommandRequest;
import eu.elnerex.mapi.core.payment.DisplayTextRequest;
import eu.elnerex.mapi.core.payment.EReceiptRequest;
import eu.elnerex.mapi.core.payment.MainTextRequest;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.payment.PaymentReceipt;
import eu.elnerex.mapi.core.payment.TextlineFormatting;
import eu.elnerex.mapi.core.payment.receipt.Barcode;
import eu.elnerex.mapi.core.payment.receipt.Logo;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.terminal.LanguageCode;
import eu.elnerex.mapi.core.virtual_socket.OpiCommunicationDelegate;
import eu.elnerex.mapi.opi.core.util.AbstractBuilder;
import eu.elnerex.mapi.opi.core.util.OpiMessageAnalyzer;
import eu.elnerex.mapi.opi.core.util.UsefulMethods;
import eu.elnerex.mapi.opi.nl.domain.Delegate;
import eu.elnerex.mapi.opi.nl.domain.LogLevel;
import eu.elnerex.mapi.opi.nl.domain.Logger;
import eu.elnerex.mapi.opi.nl.domain.Result;
import eu.elnerex.mapi.opi.nl.domain.XmlMapper;
import eu.elnerex.mapi.opi.nl.payment.OpiConnectionManager;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.Command;
import eu.elnerex.mapi.opi.nl.transfer_objects.DeviceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.DeviceResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.EReceipt;
import eu.elnerex.mapi.opi.nl.transfer_objects.OutDeviceTargetType;
import eu.elnerex.mapi.opi.nl.transfer_objects.OutResultType;
import eu.elnerex.mapi.opi.nl.transfer_objects.Output;
import eu.elnerex.mapi.opi.nl.transfer_objects.OverallResultType;
import eu.elnerex.mapi.opi.nl.transfer_objects.PosData;
import eu.elnerex.mapi.opi.nl.transfer_objects.ServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.TextLine;
import eu.elnerex.mapi.opi.nl.xml.SimpleXmlMapper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Abstraction of OPI state-machines. This enables and encapsulates all states
 * needed to initialise and perform complex flows on a terminal.
 * <p>
 * Implementations that want to use this abstraction must implement the
 * getServiceRequest(...) method, this must be whatever service request they
 * want the state machine to send to the terminal and the
 * getServiceResponseClass() method, this must be the class of the service
 * response they expect from the terminal.
 * <p>
 * An XML mapper implementation MUST be provided to make this state machine work.
 * The client is responsible to inject a socketManager and the
 * opiCommunicationDelegate.
 * <p>
 * The builders distinguish between a payment flow, an administration flow and
 * a token flow.
 */
public abstract class AbstractOpiNlStateMachine<S extends AbstractOpiNlStateMachine<S, R>, R extends AbstractResponse>
   extends AbstractContextStateMachine<OpiNlStateMachineStateType, S, OpiNlStateMachineContext<R>> {
   private final OpiMessageAnalyzer opiMessageAnalyzer = new OpiMessageAnalyzer();
   private Logger logger;
   /**
    * Used both to encode every outgoing message and to decode each incoming one, so it must match
    * the terminal's encoding. The builder can replace the UTF-8 default.
    */
   protected Charset characterEncoding = Charset.forName("UTF-8");
   protected XmlMapper xmlMapper;
   protected OpiConnectionManager socketManager;
   protected OpiCommunicationDelegate communicationDelegate;
   /**
    * Defaults to Workstation.id(). DETERMINING_WORKSTATION_ID copies this field into the context,
    * so a builder override must happen before start.
    */
   private String workstationId = Workstation.id();

   @SuppressWarnings("unchecked")
   public AbstractOpiNlStateMachine() {
      // The context exists from construction on so the builders can write terminal, language,
      // payment and delegates into it before start.
      super(new OpiNlStateMachineContext<R>());
   }

   private void registerInternalOpiMessageListener() {
      // Needs the communication delegate injected through the builder before start; incoming
      // terminal messages arrive through this callback.
      communicationDelegate.newMessage(new TerminalMessageCallback(this));
   }


   /**
    * Answers the current input device request with an abort input while reporting the attached
    * output as success. Reads deviceRequest().output(), so the request must carry an output.
    */
   final void sendAbortInputDeviceResponse() {
      DeviceRequest deviceRequest = context().deviceRequest();
      DeviceResponse response = DeviceResponse.builder()
         .requestType(RequestType.INPUT.value())
         .input(DeviceResponse.buildAbortInput())
         .output(DeviceResponse.buildOutput(deviceRequest.output().outDeviceTarget(), OutResultType.SUCCESS))
         .requestId(context().deviceRequest().requestId())
         .workstationId(context().workstationId())
         .overallResult(OverallResultType.SUCCESS.value())
         .build();
      String opiMessage = xmlMapper.convertToString(response);
      log(LogLevel.TRACE, opiMessage);
      communicationDelegate.write(opiMessage.getBytes(characterEncoding));
   }

   public Charset characterEncoding() {
      return characterEncoding;
   }

   /**
    * Convert a failed service response into a result. The default
    * implementation returns null.
    */
   protected Result convertServiceResponseToFailureResult(R serviceResponse) {
      return null;
   }


   /**
    * Default returns null, which handleReturningResult passes straight to onResult; subclasses
    * override this to build a real result.
    */
   protected Result convertServiceResponseToSuccessResult(R serviceResponse) {
      return null;
   }

   /**
    * Convert textlines as returned from the terminal to companion textlines
    * ready for printing on a customer receipt, merchant receipt or journal
    * receipt. This method is also able to handle null values and will then
    * return an empty list of textlines.
    *
    * @param opiTextlines as returned from the terminal, may be null.
    * @return companion textlines ready for printing
    */
   protected List<eu.elnerex.mapi.core.payment.TextLine> convertTextlines(List<TextLine> opiTextlines) {
      // Stays empty when opiTextlines is null or empty.
      List<eu.elnerex.mapi.core.payment.TextLine> textLines = new ArrayList<>();

      if (opiTextlines != null) {

         for (TextLine textLine : opiTextlines) {
            // Height and width are each mapped through TextlineFormatting.findByValue; text and
            // menuItem pass through unchanged.
            textLines.add(new eu.elnerex.mapi.core.payment.TextLine(
               textLine.text(),
               TextlineFormatting.findByValue(textLine.height()),
               TextlineFormatting.findByValue(textLine.width()),
               textLine.menuItem()));
         }
      }

      return textLines;
   }

   /**
    * Create the main text from the provided output object to show it to the
    * user on the customer display. Override this method if you have some
    * special logic that must be applied before this OPI string is shown to
    * the user.
    *
    * @return null when the output has no main text.
    */
   protected MainTextRequest customerDisplayMainText() {
      Output output = context().deviceRequest().output();
      // Only text, textID and languageCode of the main text are carried over.
      if (output.mainText() != null) return new MainTextRequest(output.mainText().text(), output.mainText().textID(), output.mainText().languageCode());

      return null;
   }

   /**
    * Create the sub text from the provided output object to show it to the
    * user on the customer display. Override this method if you have some
    * special logic that must be applied before this OPI string is shown to
    * the user.
    *
    * @return null when the output has no sub text.
    */
   protected DisplayTextRequest customerDisplaySubText() {
      Output output = context().deviceRequest().output();
      if (output.subText() != null) return new DisplayTextRequest(output.subText().text());

      return null;
   }

   protected abstract AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context);


   protected abstract Class<R> getServiceResponseClass();


   protected void handleCustomerDisplay() {
      // Nothing is shown unless the device request flags customer display output; the payment or
      // administration delegate must be set.
      if (context().deviceRequest().hasCustomerDisplayOutput())
         context().delegate().showOnCustomerDisplay(this.customerDisplayMainText(), this.customerDisplaySubText());
   }

   /**
    * Queues sending a success device response to the terminal, followed by
    * waiting for the next terminal message.
    */
   protected void handleDeviceRequest() {
      // The success response is queued before the wait, so it goes out before the next terminal
      // message is expected.
      nextState(OpiNlStateMachineStateType.SENDING_DEVICE_RESPONSE);

      nextState(OpiNlStateMachineStateType.WAITING_FOR_TERMINAL_ANWSER);
   }

   protected void handleDisplayCashier() {
      final Optional<String> cashierMessage = processCashierDisplayOutputDeviceRequest();

      if (cashierMessage.isPresent()) {
         // The payment or administration delegate takes precedence over the token delegate; with
         // neither set, the cashier text is dropped.
         if (null != context().delegate()) {
            context().delegate().showTerminalOutput(Collections.singletonList(cashierMessage.get()));
         } else if (null != context().tokenServiceDelegate()) {
            context().tokenServiceDelegate().showTerminalOutput(Collections.singletonList(cashierMessage.get()));
         }
      }
   }

   /**
    * Uses this.workstationId(), the same value the context holds once DETERMINING_WORKSTATION_ID
    * has run.
    */
   public void handleFailureDeviceResponse() {
      DeviceRequest deviceRequest = context().deviceRequest();
      DeviceResponse response = DeviceResponse.builder()
         .requestType(RequestType.OUTPUT.value())
         .output(DeviceResponse.buildOutput(deviceRequest.output().outDeviceTarget(), OutResultType.FAILURE))
         .requestId(deviceRequest.requestId())
         .workstationId(this.workstationId())
         .overallResult(OverallResultType.FAILURE.value())
         .build();
      String opiMessage = xmlMapper.convertToString(response);
      log(LogLevel.TRACE, opiMessage);
      communicationDelegate.write(opiMessage.getBytes(characterEncoding));
   }

   protected void handlePrintCustomerReceipt() {
      PaymentReceipt.PaymentReceiptBuilder paymentReceiptBuilder = PaymentReceipt.builder();
      // A logo or barcode is attached only when its bitmap data is present; a name or number alone
      // is not enough.
      if (context().logoBitmap() != null && context().logoBitmap().bitmapData() != null)
         paymentReceiptBuilder.logo(new Logo(
            context().logoBitmap().name(),
            context().logoBitmap().bitmapData().bitmapData(),
            context().logoBitmap().bitmapData().bitmapHash()
         ));
      if (context().barcodeBitmap() != null && context().barcodeBitmap().bitmapData() != null)
         paymentReceiptBuilder.barcode(new Barcode(
            context().barcodeBitmap().barcodeType(),
            context().barcodeBitmap().barcodeNr(),
            context().barcodeBitmap().bitmapData().bitmapData(),
            context().barcodeBitmap().bitmapData().bitmapHash()
         ));
      PaymentReceipt paymentReceipt = paymentReceiptBuilder
         .formattedTextLines(this.convertTextlines(context().customerReceipt()))
         .printingRequired(context().printCustomerReceipt())
         .build();
      context().delegate().printCustomerReceiptAndSignature(paymentReceipt);
   }

   protected void handlePrintDccOffer() {
      PaymentReceipt paymentReceipt = PaymentReceipt.builder()
         .formattedTextLines(this.convertTextlines(context().dccOffer()))
         .build();
      context().delegate().printDccOffer(paymentReceipt);
   }

   protected void handlePrintJournalReceipt() {
      PaymentReceipt paymentReceipt = PaymentReceipt.builder()
         .formattedTextLines(this.convertTextlines(context().journalReceipt()))
         .build();
      context().delegate().printJournalReceipt(paymentReceipt);
   }

   protected void handlePrintMerchantReceipt() {
      PaymentReceipt paymentReceipt = PaymentReceipt.builder()
         .formattedTextLines(this.convertTextlines(context().merchantReceipt()))
         .build();
      context().delegate().printMerchantReceiptAndSignature(paymentReceipt);
   }

   protected void handleProcessDccOffer() {
      // The offer is stored as well as printed now; because it is stored, the receipt stage also
      // queues PRINTING_DCC_OFFER.
      context().dccOffer(context().deviceRequest().output().textLines());
      this.handlePrintDccOffer();
   }

   protected void handleProcessPrinterAndJournalOutputDeviceRequest() {
      // Example: receiptCopies 0 keeps the text lines but marks printing as not required; 1 or
      // more marks it required.
      boolean printCustomerReceipt = context().deviceRequest().output().receiptCopies() > 0;
      context().customerReceipt(context().deviceRequest().output().textLines());
      context().printCustomerReceipt(printCustomerReceipt);

      // Logo and barcode are only overwritten when present, so values from an earlier printer
      // request stay in the context.
      if (context().deviceRequest().output().logoBitmap() != null)
         context().logoBitmap(context().deviceRequest().output().logoBitmap());

      if (context().deviceRequest().output().barcodeBitmap() != null)
         context().barcodeBitmap(context().deviceRequest().output().barcodeBitmap());


      // only the sub menu flow prints the customer receipt right away
      if (this instanceof SubMenuStateMachine && UsefulMethods.notNull(context().customerReceipt()))
         this.handlePrintCustomerReceipt();
   }

   @SuppressWarnings("unchecked")
   protected void handleReturningResult() {
      R response = context().serviceResponse();
      Result result = null;
      // Any overall result other than SUCCESS, including null, goes to the failure converter.
      if (OverallResultType.SUCCESS.equals(response.overallResultType())) {
         result = convertServiceResponseToSuccessResult(response);
      } else {
         result = convertServiceResponseToFailureResult(response);
      }

      // Requires the payment or administration delegate; the result may be null when the
      // converters are not overridden.
      context().delegate().onResult(result);

      nextState(OpiNlStateMachineStateType.STOPPING_STATE_MACHINE);
   }

   @SuppressWarnings("unchecked")
   protected void handleServiceResponse() {
      // Parsed into the subclass's response class; the request ID was already matched on the raw
      // text.
      R response = xmlMapper.convertToInstance(context().newTerminalMessageText(), getServiceResponseClass());
      context().serviceResponse(response);

      // Receipts and e-journal are queued before the identification or signature step.
      nextState(OpiNlStateMachineStateType.PRINTING_RECEIPTS_AND_STORING_E_JOURNAL);

      if (requestCustomerIdentification(response)) {
         nextState(OpiNlStateMachineStateType.ASKING_CUSTOMER_IDENTIFICATION);
      } else {
         nextState(OpiNlStateMachineStateType.ASKING_SIGNATURE);
      }
   }

   /**
    * Main entry point of the event machine. Here every state is handled
    * that is needed to successfully process a payment on an opi terminal.
    */
   @Override
   @SuppressWarnings("unchecked")
   protected void handleState(OpiNlStateMachineStateType state) {
      log(LogLevel.DEBUG, "Handling state: " + state);
      switch (state) {
         case REGISTERING_ON_VIRTUAL_SOCKET:
            registerInternalOpiMessageListener();
            nextState(OpiNlStateMachineStateType.DETERMINING_WORKSTATION_ID);
            break;
         case DETERMINING_WORKSTATION_ID:
            context().workstationId(workstationId);
            nextState(OpiNlStateMachineStateType.SENDING_SERVICE_REQUEST);
            break;
         case SENDING_SERVICE_REQUEST:
            // get the appropriate service request to send
            AbstractServiceRequest serviceRequest = this.getServiceRequest(context());
            // Saved so ANALYSING_NEW_TERMINAL_MESSAGE can match the service response against it;
            // responses carrying any other ID are discarded.
            context().requestId(serviceRequest.requestId());
            // write it to the terminal
            String opiMessage = xmlMapper.convertToString(serviceRequest);
            log(LogLevel.TRACE, opiMessage);
            communicationDelegate.write(opiMessage.getBytes(characterEncoding));
            // wait for an appropriate response
            nextState(OpiNlStateMachineStateType.WAITING_FOR_TERMINAL_ANWSER);
            break;
         case ABORT_REQUEST:
            // context().requestId() is not changed here, so later responses are still matched
            // against the ID of the original service request.
            ServiceRequest abortRequestServiceRequest = ServiceRequest.builder()
               .requestType(RequestType.ABORT_REQUEST.value())
               .workstationId(workstationId)
               .posData(new PosData())
               .build();
            String abortRequestOpiMessage = xmlMapper.convertToString(abortRequestServiceRequest);
            log(LogLevel.TRACE, abortRequestOpiMessage);
            communicationDelegate.write(abortRequestOpiMessage.getBytes(characterEncoding));
            // wait for an appropriate response
            nextState(OpiNlStateMachineStateType.WAITING_FOR_TERMINAL_ANWSER);
            break;
         case ANALYSING_NEW_TERMINAL_MESSAGE:
            // parse the new terminal message
            String newTerminalMessage = new String(context().newTerminalMessage(), characterEncoding);
            context().newTerminalMessageText(newTerminalMessage);
            log(LogLevel.TRACE, newTerminalMessage);

            if (opiMessageAnalyzer.isDeviceRequest(newTerminalMessage)) {
               Optional<String> requestId = opiMessageAnalyzer.extractRequestId(newTerminalMessage);
               // A device request without a request ID queues nothing and is effectively ignored.
               if (requestId.isPresent()) {
                  // next actions depend upon the deviceRequest.
                  nextState(OpiNlStateMachineStateType.PROCESSING_DEVICE_REQUEST);
               }
            } else {
               // its not a deviceRequest but a service response
               Optional<String> requestId = opiMessageAnalyzer.extractRequestId(newTerminalMessage);
               if (requestId.isPresent() && requestId.get().equals(context().requestId())) {
                  nextState(OpiNlStateMachineStateType.PROCESSING_SERVICE_RESPONSE);
               } else {
                  // discard the message, a new message will be received.
                  log(LogLevel.DEBUG, "Discarding message: not for this state machine (unmatched request ID " + requestId.orElse(null) + " )");
               }
            }
            break;
         case PROCESSING_DEVICE_REQUEST:
            // the incoming opi message is a deviceRequest.
            DeviceRequest deviceRequest = xmlMapper.convertToInstance(context().newTerminalMessageText(), DeviceRequest.class);
            context().deviceRequest(deviceRequest);

            switch (deviceRequest.requestType()) {
               case OUTPUT:
                  // The output is processed before the success response that handleDeviceRequest
                  // queues behind it.
                  nextState(OpiNlStateMachineStateType.PROCESSING_OUTPUT_DEVICE_REQUEST);

                  // a delivery box output is not answered here
                  if (!OutDeviceTargetType.DELIVERY_BOX.equals(deviceRequest.output().outDeviceTarget())) {
                     this.handleDeviceRequest();
                  }
                  break;
               case INPUT:
                  // request input type from user
                  nextState(OpiNlStateMachineStateType.PROCESSING_INPUT_DEVICE_REQUEST);

                  // input requests can also have output request attached. For instance the PIN input has an output request attached with the entered amount to be shown to the user.
                  if (deviceRequest.output() != null)
                     nextState(OpiNlStateMachineStateType.PROCESSING_OUTPUT_DEVICE_REQUEST);
                  break;
               default:
                  // unsupported request type
                  this.handleDeviceRequest();
                  throw new RuntimeException("DeviceRequest with requestType " + deviceRequest.requestType() + " is currently not supported");
            }
            break;
         case PROCESSING_OUTPUT_DEVICE_REQUEST:
            // A target without a case queues nothing.
            switch (context().deviceRequest().output().outDeviceTarget()) {
               case CASHIER_DISPLAY:
                  nextState(OpiNlStateMachineStateType.PROCESSING_CASHIER_DISPLAY_OUTPUT);
                  break;
               case CUSTOMER_DISPLAY:
                  nextState(OpiNlStateMachineStateType.PROCESSING_CUSTOMER_DISPLAY_OUTPUT);
                  break;
               case PRINTER:
                  nextState(OpiNlStateMachineStateType.PROCESSING_PRINTER_OUTPUT);
                  break;
               case JOURNAL_PRINTER:
                  nextState(OpiNlStateMachineStateType.PROCESSING_JOURNAL_PRINTER_OUTPUT);
                  break;
               case E_JOURNAL:
                  nextState(OpiNlStateMachineStateType.PROCESSING_E_JOURNAL_OUTPUT);
                  break;
               case DELIVERY_BOX:
                  nextState(OpiNlStateMachineStateType.PROCESSING_DELIVERY_BOX_OUTPUT);
                  break;
            }
            break;
         case PROCESSING_CASHIER_DISPLAY_OUTPUT:
            this.handleDisplayCashier();
            break;
         case PROCESSING_DELIVERY_BOX_OUTPUT:
            this.processDeliveryBoxOutput();
            break;
         case PROCESSING_E_RECEIPT_OUTPUT:
            this.processEReceipt();
            break;
         case PROCESSING_CUSTOMER_DISPLAY_OUTPUT:
            this.handleCustomerDisplay();
            break;
         case PROCESSING_PRINTER_OUTPUT:
            // The e-receipt is queued ahead of the ticket-type state and regardless of it, so an
            // unsupported ticket type throws after the e-receipt was already queued.
            if (context().deviceRequest().output().eReceipt() != null) {
               nextState(OpiNlStateMachineStateType.PROCESSING_E_RECEIPT_OUTPUT);
            }
            switch (context().deviceRequest().output().ticketType()) {
               case CUSTOMER_RECEIPT:
                  nextState(OpiNlStateMachineStateType.PROCESSING_CUSTOMER_RECEIPT_PRINTER);
                  break;
               case MERCHANT_RECEIPT:
                  nextState(OpiNlStateMachineStateType.PROCESSING_MERCHANT_RECEIPT_PRINTER);
                  break;
               case DCC_OFFER:
                  nextState(OpiNlStateMachineStateType.PROCESSING_DCC_OFFER_PRINTER);
                  break;
               default:
                  throw new RuntimeException("DeviceRequest with ticketType " + context().deviceRequest().output().ticketType() + " is currently not supported");
            }
            break;
         case PROCESSING_CUSTOMER_RECEIPT_PRINTER:
            this.handleProcessPrinterAndJournalOutputDeviceRequest();
            break;
         case PROCESSING_MERCHANT_RECEIPT_PRINTER:
            // Merchant text is only stored here; it is printed in the receipt stage.
            context().merchantReceipt(context().deviceRequest().output().textLines());
            break;
         case PROCESSING_DCC_OFFER_PRINTER:
            this.handleProcessDccOffer();
            break;
         case PROCESSING_JOURNAL_PRINTER_OUTPUT:
            // Journal text is only stored here; it is printed in the receipt stage.
            context().journalReceipt(context().deviceRequest().output().textLines());
            break;
         case PROCESSING_E_JOURNAL_OUTPUT:
            // Taken from the raw message text rather than the parsed DeviceRequest, so the
            // e-journal XML is kept as received.
            String eJournal = opiMessageAnalyzer.retrieveEJournalXml(context().newTerminalMessageText());
            context().eJournal(eJournal);
            break;
         case PROCESSING_INPUT_DEVICE_REQUEST:
            // support for cashier request: Command(command=00, minLength=0, maxLength=0, timeOut=0, unpredicatableNumber=null, techMode=null),
            Command command = context().deviceRequest().input().command();
            // The cashier prompt is the trimmed display text of the request's output lines; the
            // command fields pass through unchanged.
            Optional<CashierInput> cashierCommand = context().deviceRequest().output() == null ? Optional.empty()
               : processCashierDisplayOutputDeviceRequest().map(text -> new CashierInput(
               text,
               new CommandRequest(
                  command.minLength(),
                  command.maxLength(),
                  command.timeOut(),
                  command.unpredicatableNumber(),
                  command.command()
               )));
            if (cashierCommand.isPresent()) {
               // ask the user to provide some input that will then be processed automatically if necessary by this state machine.
               context().delegate().askCashierInput(cashierCommand.get(), new OpiNlInputCallback(this));
            } else {
               return;
            }
            // Queued after the callback is handed over; the machine then waits for the terminal's
            // next message.
            nextState(OpiNlStateMachineStateType.WAITING_FOR_TERMINAL_ANWSER);
            break;
         case SENDING_DEVICE_RESPONSE:
            // reply that the device request was handled successfully
            this.handleSuccessDeviceResponse();
            break;
         case PROCESSING_SERVICE_RESPONSE:
            this.handleServiceResponse();
            break;
         case PRINTING_RECEIPTS_AND_STORING_E_JOURNAL:
            // Each kind is queued only when it was stored during the device requests, in the fixed
            // order customer, merchant, journal, e-journal, DCC offer.
            if (UsefulMethods.notNull(context().customerReceipt())) {
               nextState(OpiNlStateMachineStateType.PRINTING_CUSTOMER_RECEIPT);
            }
            if (UsefulMethods.notNull(context().merchantReceipt())) {
               nextState(OpiNlStateMachineStateType.PRINTING_MERCHANT_RECEIPT);
            }
            if (UsefulMethods.notNull(context().journalReceipt())) {
               nextState(OpiNlStateMachineStateType.PRINTING_JOURNAL_RECEIPT);
            }
            if (UsefulMethods.notNull(context().eJournal())) {
               nextState(OpiNlStateMachineStateType.STORING_E_JOURNAL);
            }
            if (UsefulMethods.notNull(context().dccOffer())) {
               nextState(OpiNlStateMachineStateType.PRINTING_DCC_OFFER);
            }
            break;
         case PRINTING_CUSTOMER_RECEIPT:
            this.handlePrintCustomerReceipt();
            break;
         case PRINTING_MERCHANT_RECEIPT:
            this.handlePrintMerchantReceipt();
            break;
         case PRINTING_JOURNAL_RECEIPT:
            this.handlePrintJournalReceipt();
            break;
         case STORING_E_JOURNAL:
            this.handleStoreEJournal();
            break;
         case PRINTING_DCC_OFFER:
            this.handlePrintDccOffer();
            break;
         case ASKING_CUSTOMER_IDENTIFICATION:
            // The callback continues the flow once the delegate reports back.
            context().delegate().askCustomerIdentification(new AskingSignatureCallback(this));
            break;
         case ASKING_SIGNATURE:
            // The merchant signature takes precedence, so this step never asks for both; with
            // neither required, the result is returned directly.
            if (requestMerchantSignature(context().serviceResponse())) {
               nextState(OpiNlStateMachineStateType.ASKING_MERCHANT_SIGNATURE);
            } else if (requestCustomerSignature(context().serviceResponse())) {
               nextState(OpiNlStateMachineStateType.ASKING_CUSTOMER_SIGNATURE);
            } else {
               nextState(OpiNlStateMachineStateType.RETURNING_RESULT);
            }
            break;
         case ASKING_MERCHANT_SIGNATURE:
            context().delegate().askMerchantSignature(new ReturningResultCallback(this));
            break;
         case ASKING_CUSTOMER_SIGNATURE:
            context().delegate().askCustomerSignature(new ReturningResultProceedCallback(this));
            break;
         case RETURNING_RESULT:
            handleReturningResult();
            break;
         case STOPPING_STATE_MACHINE:
            this.notifyStopped();
            break;
      }
   }

   protected void handleStoreEJournal() {
      context().delegate().storeEJournal(context().eJournal());
   }

   public void handleSuccessDeviceResponse() {
      DeviceRequest deviceRequest = context().deviceRequest();
      DeviceResponse response = DeviceResponse.builder()
         .requestType(RequestType.OUTPUT.value())
         .output(DeviceResponse.buildOutput(deviceRequest.output().outDeviceTarget(), OutResultType.SUCCESS))
         .requestId(deviceRequest.requestId())
         .workstationId(workstationId)
         .overallResult(OverallResultType.SUCCESS.value())
         .build();
      String opiMessage = xmlMapper.convertToString(response);
      log(LogLevel.TRACE, opiMessage);
      communicationDelegate.write(opiMessage.getBytes(characterEncoding));
   }

   public void log(LogLevel logLevel, String content) {
      // Logging does nothing when no logger was injected.
      if (UsefulMethods.notNull(logger)) {
         logger.log(logLevel, content);
      }
   }

   public Logger logger() {
      return logger;
   }

   /**
    * Example: lines " Amount ", a line with null text and "12.50" give "Amount\n12.50\n". A
    * whitespace-only line still adds "\n", so the result is then present, not empty.
    */
   protected Optional<String> processCashierDisplayOutputDeviceRequest() {
      StringBuilder builder = new StringBuilder();
      if (context().deviceRequest().output().textLines() != null) {
         for (TextLine text : context().deviceRequest().output().textLines()) {
            if (text.text() != null) {
               builder.append(text.text().trim()).append("\n");
            }
         }
      }

      if (builder.length() > 0) {
         return Optional.of(builder.toString());
      }

      return Optional.empty();
   }

   /**
    * Default implementation for the delivery box output request does nothing.
    */
   protected void processDeliveryBoxOutput() {
   }

   protected void processEReceipt() {
      EReceipt receipt = context().deviceRequest().output().eReceipt();
      // Only the URL and status of the e-receipt are passed to the delegate.
      context().delegate().eReceipt(new EReceiptRequest(receipt.url(), receipt.status()));
   }

   /**
    * Depending on the outcome of the serviceResponse, should a customer be
    * identified?
    */
   protected abstract boolean requestCustomerIdentification(R serviceResponse);

   /**
    * Depending on the result of the serviceResponse should a customer signature
    * be gathered?
    */
   protected abstract boolean requestCustomerSignature(R serviceResponse);

   /**
    * Depending on the result of the serviceResponse, should a merchant signature
    * be gathered?
    */
   protected abstract boolean requestMerchantSignature(R serviceResponse);

   /**
    * Send a success input device response with the given input to the terminal.
    *
    * @param input the input to send back.
    */
   protected <T> void sendInputDeviceResponse(T input) {
      // Requires both an input command and an output on the device request; the response echoes
      // the device request's ID, not the service request's.
      DeviceRequest deviceRequest = context().deviceRequest();
      DeviceResponse response = DeviceResponse.builder()
         .requestType(RequestType.INPUT.value())
         .input(DeviceResponse.buildInput(input, deviceRequest.input().command().command()))
         .output(DeviceResponse.buildOutput(deviceRequest.output().outDeviceTarget(), OutResultType.SUCCESS))
         .requestId(context().deviceRequest().requestId())
         .workstationId(context().workstationId())
         .overallResult(OverallResultType.SUCCESS.value())
         .build();
      String opiMessage = xmlMapper.convertToString(response);
      log(LogLevel.TRACE, opiMessage);
      communicationDelegate.write(opiMessage.getBytes(characterEncoding));
   }

   /**
    * Start the state machine by registering on the virtual socket.
    */
   @Override
   public void start() {
      // Starts the chain REGISTERING_ON_VIRTUAL_SOCKET, DETERMINING_WORKSTATION_ID,
      // SENDING_SERVICE_REQUEST, after which the machine waits for the terminal.
      nextState(OpiNlStateMachineStateType.REGISTERING_ON_VIRTUAL_SOCKET);
   }

   /**
    * Every actor that communicates on the vspos is supposed to implement his own
    * workstation id. We give a default implementation.
    */
   public String workstationId() {
      return workstationId;
   }

   public XmlMapper xmlMapper() {
      return xmlMapper;
   }

   private static abstract class OpiNlStateMachineBaseBuilder<S extends AbstractOpiNlStateMachine<S, R>, B extends OpiNlStateMachineBaseBuilder<S, B, R>, R extends AbstractResponse> extends AbstractBuilder<S> {

      /**
       * Overrule the default UTF-8 character encoding.
       */
      public B characterEncoding(Charset characterEncoding) {
         construction.characterEncoding = characterEncoding;
         // The unchecked cast to B returns the concrete builder type so calls can be chained.
         return (B) this;
      }

      public B languageCode(LanguageCode languageCode) {
         construction.context().languageCode(languageCode);
         return (B) this;
      }

      /**
       * logger and workstationId are private, and private fields are not members of the type
       * variable S, so these setters cast to AbstractOpiNlStateMachine first.
       */
      public B logger(Logger logger) {
         ((AbstractOpiNlStateMachine<?, ?>) construction).logger = logger;
         return (B) this;
      }

      /**
       * Inject the correct OpiCommunicationDelegate. This will take care of
       * communication with the VirtualSocket.
       */
      public B opiCommunicationDelegate(OpiCommunicationDelegate opiCommunicationDelegate) {
         construction.communicationDelegate = opiCommunicationDelegate;
         return (B) this;
      }

      public B socketManager(OpiConnectionManager socketManager) {
         construction.socketManager = socketManager;
         return (B) this;
      }

      /**
       * Give the state machine some context on which terminal it is running.
       */
      public B terminal(ExternalTerminal terminal) {
         construction.context().terminal(terminal);
         return (B) this;
      }

      /**
       * Every actor that communicates on the vspos is supposed to implement it's
       * own workstation id. We give a default implementation.
       */
      public B workstationId(String workstationId) {
         ((AbstractOpiNlStateMachine<?, ?>) construction).workstationId = workstationId;
         return (B) this;
      }

      public B xmlMapper() {
         // The state machine has no default mapper; one of the two xmlMapper methods must be
         // called before start.
         construction.xmlMapper = new SimpleXmlMapper();
         return (B) this;
      }

      public B xmlMapper(XmlMapper xmlMapper) {
         construction.xmlMapper = xmlMapper;
         return (B) this;
      }
   }


   public static abstract class AbstractTokenFlowBuilder<S extends AbstractOpiNlStateMachine<S, R>, B extends AbstractTokenFlowBuilder<S, B, R>, R extends AbstractResponse> extends OpiNlStateMachineBaseBuilder<S, B, R> {

      public B initialiseAsTokenFlow(TokenDelegate tokenDelegate) {
         // handleDisplayCashier falls back to this delegate when no payment or administration
         // delegate is set.
         construction.context().tokenServiceDelegate(tokenDelegate);
         return (B) this;
      }
   }


   public static abstract class AbstractPaymentFlowBuilder<S extends AbstractOpiNlStateMachine<S, R>, B extends AbstractPaymentFlowBuilder<S, B, R>, R extends AbstractResponse> extends OpiNlStateMachineBaseBuilder<S, B, R> {
      /**
       * Initialise this builder as a payment flow with the given payment and
       * the delegate that receives the communication events.
       */
      public B initialiseAsPaymentFlow(Payment payment, Delegate paymentDelegate) {
         construction.context().payment(payment);
         // This delegate receives results, receipts, signatures and display output for the whole
         // flow.
         construction.context().delegate(paymentDelegate);
         return (B) this;
      }
   }


   public static abstract class AbstractAdministrationFlowBuilder<S extends AbstractOpiNlStateMachine<S, R>, B extends AbstractAdministrationFlowBuilder<S, B, R>, R extends AbstractResponse> extends OpiNlStateMachineBaseBuilder<S, B, R> {
      /**
       * Initialise this builder as an administration flow with the delegate
       * that receives the communication events.
       */
      public B initialiseAsAdministrationFlow(Delegate simpleDelegate) {
         construction.context().delegate(simpleDelegate);
         return (B) this;
      }
   }
}
