/*
 * Asks the terminal to repeat its last message and turns the answer into an administration Result;
 * a success answer also wraps the original transaction's payment details. A MANAGEMENT or
 * DEVICE_UNAVAILABLE answer makes handleReturningResult show a retry notice and close the socket.
 * It then schedules another attempt 10 s later on the daemon timer. Any other answer goes through
 * returnResult, which delivers the result, cancels the timer and stops the machine.
 * startStateMachine opens the socket and starts listening before starting the flow.
 */
package eu.elnerex.mapi.opi.ch;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.nl.domain.PaymentCard;
import eu.elnerex.mapi.opi.nl.domain.PaymentDetails;
import eu.elnerex.mapi.opi.nl.domain.Result;
import eu.elnerex.mapi.opi.nl.state_machines.AbstractOpiNlStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.OpiNlStateMachineContext;
import eu.elnerex.mapi.opi.nl.state_machines.OpiNlStateMachineStateType;
import eu.elnerex.mapi.opi.nl.state_machines.PaymentCardHelper;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.OverallResultType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

public class RepeatLastMessageOpiChStateMachine extends AbstractOpiNlStateMachine<RepeatLastMessageOpiChStateMachine, CardServiceResponse> {

    /**
     * Copies fields of the repeated response into the card and payment-detail builders.
     */
    private final PaymentCardHelper paymentCardHelper = new PaymentCardHelper();
    /**
     * Daemon timer, so a pending retry does not keep the JVM alive; it runs the delayed retries
     * until returnResult cancels it.
     */
    private final Timer timer = new Timer(true);

    final CountDownLatch countDownLatch = new CountDownLatch(31);

    /**
     * Private, so instances come only from Builder.createConstruction.
     */
    private RepeatLastMessageOpiChStateMachine() {
    }

    public static class Builder extends AbstractAdministrationFlowBuilder<RepeatLastMessageOpiChStateMachine, Builder, CardServiceResponse> {
        @Override
        protected RepeatLastMessageOpiChStateMachine createConstruction() {
            return new RepeatLastMessageOpiChStateMachine();
        }
    }

    /**
     * A repeated message requests no customer identification and no customer or merchant
     * signature.
     */
    @Override
    protected boolean requestCustomerIdentification(CardServiceResponse serviceResponse) {
        return false;
    }

    @Override
    protected boolean requestCustomerSignature(CardServiceResponse serviceResponse) {
        return false;
    }

    @Override
    protected boolean requestMerchantSignature(CardServiceResponse response) {
        return false;
    }

    /**
     * A non-success answer yields an administration result that holds only the overall state, with
     * no payment details.
     */
    @Override
    protected Result convertServiceResponseToFailureResult(CardServiceResponse serviceResponse) {
        ElkLogger.instance().log(LogRequest.builder().terminal_action_type("repeat last message").protocol(context().terminal().terminalType().toString()).terminal_action_result(serviceResponse.overallResultType().value()).terminal_action_status(LogStatus.COMPLETED).type(LogType.TERMINAL_ACTION).build());
        return Result.builder().
                initialiseAsAdministrationResult().
                withState(serviceResponse.overallResultType().value()).
                build();
    }

    @Override
    protected Result convertServiceResponseToSuccessResult(CardServiceResponse serviceResponse) {
        ElkLogger.instance().log(LogRequest.builder().terminal_action_type("repeat last message").protocol(context().terminal().terminalType().toString()).terminal_action_result(serviceResponse.overallResultType().value()).terminal_action_status(LogStatus.COMPLETED).type(LogType.TERMINAL_ACTION).build());
        // Currently assuming Payment for Repeat Last Message Commands
        PaymentCard.PaymentCardBuilder paymentCardBuilder = PaymentCard.builder();
        // Card circuit and masked number are taken from the repeated response into the card that
        // is built below.
        paymentCardHelper.convertCardCircuit(serviceResponse, paymentCardBuilder);
        paymentCardHelper.convertMaskedCardNumber(serviceResponse, paymentCardBuilder);

        PaymentDetails.PaymentDetailsBuilder paymentDetailsBuilder = PaymentDetails.
                builder().
                paymentCard(paymentCardBuilder.build());

        paymentCardHelper.convertOriginalHeaderRequestId(serviceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertStan(serviceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertTerminalId(serviceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertCurrency(serviceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertAmount(serviceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertTimeStamp(serviceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertApprovalCode(serviceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertAcquirerBatch(serviceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertTrxReferenceNumber(serviceResponse, paymentDetailsBuilder);

        // The inner result's state comes from the original header's overall result, or is null
        // when the header has none; the outer state below is that of the repeat request itself.
        Result paymentResult = Result.builder().
                initialiseAsPaymentResult(paymentDetailsBuilder.build()).
                withState(serviceResponse.originalHeader().overallResult() == null ? null : serviceResponse.originalHeader().overallResult().value()).
                build();

        return Result.builder().
                initialiseAsAdministrationResult(paymentResult).
                withState(serviceResponse.overallResultType().value()).
                build();
    }

    @Override
    protected Class<CardServiceResponse> getServiceResponseClass() {
        return CardServiceResponse.class;
    }

    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
        // Only the request type and workstation id are sent; no amount or payment data goes into
        // this request.
        return CardServiceRequest.builder().
                requestType(RequestType.REPEAT_LAST_MESSAGE.value()).
                workstationId(context().workstationId()).
                build();
    }

    @Override
    protected void handleReturningResult() {
        CardServiceResponse serviceResponse = context().serviceResponse();
        // These two results trigger a retry instead of a result, and each further such answer
        // starts another retry cycle.
        if (OverallResultType.MANAGEMENT.equals(serviceResponse.overallResultType()) || OverallResultType.DEVICE_UNAVAILABLE.equals(serviceResponse.overallResultType())) {
            notifyAboutRetry();
            retryRepeatLastMessage();
        } else {
            returnResult();
        }
    }

    /**
     * Puts the RETRY_REPEAT_LAST_MESSAGE description on the delegate's terminal output, so the
     * wait before the next attempt is visible.
     */
    private void notifyAboutRetry() {
        List<String> resultString = new ArrayList<>();
        resultString.add(MAPIError.RETRY_REPEAT_LAST_MESSAGE.description());
        context().delegate().showTerminalOutput(resultString);
    }

    private void retryRepeatLastMessage() {
        // The socket is closed before waiting, and RepeatLastMessageTask is scheduled with this
        // machine after 10000 ms.
        this.socketManager.close();
        timer.schedule(new RepeatLastMessageTask(this), 10000);
    }

    final void returnResult() {
        CardServiceResponse serviceResponse = context().serviceResponse();
        // Only SUCCESS uses the success conversion; every other overall result takes the failure
        // path.
        Result result = OverallResultType.SUCCESS.equals(serviceResponse.overallResultType()) ? convertServiceResponseToSuccessResult(serviceResponse) : convertServiceResponseToFailureResult(serviceResponse);
        context().delegate().onResult(result);
        // Cancelling after onResult discards any retry still scheduled and ends the timer thread;
        // the timer cannot schedule again afterwards.
        timer.cancel();
        nextState(OpiNlStateMachineStateType.STOPPING_STATE_MACHINE);
    }

    /**
     * Connects and starts listening before start(), so responses can arrive once the request is
     * sent. A connect failure reports FAILED_TO_CONNECT_TO_TERMINAL through both onError
     * overloads, and the flow never starts.
     */
    final void startStateMachine() {
        try {
            this.socketManager.connect();
            this.socketManager.startListeningForMessages();
            start();
        } catch (IOException e) {
            MPALogging.log("Failed to connect to the terminal: " + e, e);
            context().delegate().onError(MAPIError.FAILED_TO_CONNECT_TO_TERMINAL);
            context().delegate().onError(new Error(MAPIError.FAILED_TO_CONNECT_TO_TERMINAL));
        }
    }
}
