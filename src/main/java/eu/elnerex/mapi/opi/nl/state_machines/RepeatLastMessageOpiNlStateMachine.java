/*
 * Asks the terminal to repeat its last message and reports the outcome of that earlier
 * transaction. getServiceRequest sends a REPEAT_LAST_MESSAGE request carrying only the workstation
 * id. handleReturningResult checks the answer: for MANAGEMENT or DEVICE_UNAVAILABLE it shows a
 * retry notice, closes the socket and schedules a CountdownTask on the daemon timer after 10
 * seconds. Any other answer goes to returnResult, which hands the Result to the delegate, cancels
 * the timer and stops the machine. startStateMachine connects, begins listening and starts the
 * machine, and reports connection failures to the delegate.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.nl.domain.PaymentCard;
import eu.elnerex.mapi.opi.nl.domain.PaymentDetails;
import eu.elnerex.mapi.opi.nl.domain.Result;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.OverallResultType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

public class RepeatLastMessageOpiNlStateMachine extends AbstractOpiNlStateMachine<RepeatLastMessageOpiNlStateMachine, CardServiceResponse> {

    /**
     * Administration-flow builder; it is the only creator, since the constructor is private.
     */
    public static class Builder extends AbstractAdministrationFlowBuilder<RepeatLastMessageOpiNlStateMachine, Builder, CardServiceResponse> {

        @Override
        protected RepeatLastMessageOpiNlStateMachine createConstruction() {
            return new RepeatLastMessageOpiNlStateMachine();
        }
    }

    private final PaymentCardHelper paymentCardHelper = new PaymentCardHelper();

    /**
     * A daemon timer, so a pending retry does not keep the JVM alive. Once returnResult cancels
     * it, the timer cannot schedule again, so no retry may follow a delivered result.
     */
    private final Timer timer = new Timer(true);
    final CountDownLatch countDownLatch = new CountDownLatch(31);

    private RepeatLastMessageOpiNlStateMachine() { }

    /**
     * The terminal output shows a single line, the description of RETRY_REPEAT_LAST_MESSAGE.
     */
    private void notifyAboutRetry() {
        List<String> lines = new ArrayList<>();

        lines.add(MAPIError.RETRY_REPEAT_LAST_MESSAGE.description());

        context().delegate().showTerminalOutput(lines);
    }

    /**
     * The socket is closed first, and the scheduled task receives this machine so it can act on it
     * after the 10000 ms delay.
     */
    private void retryRepeatLastMessage() {
        socketManager.close();
        timer.schedule(new CountdownTask(this), 10000);
    }

    /**
     * The converter is chosen by whether the overall result equals SUCCESS. The delegate gets the
     * Result before the timer is cancelled and the state moves to STOPPING_STATE_MACHINE.
     */
    final void returnResult() {
        CardServiceResponse serviceResponse = context().serviceResponse();

        Result callbackResult = (OverallResultType.SUCCESS.equals(serviceResponse.overallResultType())) ? convertServiceResponseToSuccessResult(serviceResponse) : convertServiceResponseToFailureResult(serviceResponse);
        context().delegate().onResult(callbackResult);
        timer.cancel();

        nextState(OpiNlStateMachineStateType.STOPPING_STATE_MACHINE);
    }

    /**
     * Listening and start run only after connect succeeds. An IOException skips start, is logged,
     * and is passed to both onError overloads: once as the MAPIError and once wrapped in an Error.
     */
    final void startStateMachine() {
        try {
            socketManager.connect();
            socketManager.startListeningForMessages();
            start();
        } catch(IOException e) {
            MPALogging.log("Failed to connect to the terminal: " + e, e);
            context().delegate().onError(MAPIError.FAILED_TO_CONNECT_TO_TERMINAL);
            context().delegate().onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.FAILED_TO_CONNECT_TO_TERMINAL));
        }
    }

    @Override
    protected Result convertServiceResponseToFailureResult(CardServiceResponse serviceResponse) {
        // A failed repeat yields an administration Result with no payment details.
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("repeat last message")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(serviceResponse.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        return Result.builder().initialiseAsAdministrationResult()
            .withState(serviceResponse.overallResultType().value())
            .build();
    }

    @Override
    protected Result convertServiceResponseToSuccessResult(CardServiceResponse response) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("repeat last message")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(response.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        // Card fields are filled before the card is built at the next step and placed into
        // PaymentDetails, so the card converters must come first.
        PaymentCard.PaymentCardBuilder cardDetailsBuilder = PaymentCard.builder();

        paymentCardHelper.convertCardCircuit(response, cardDetailsBuilder);
        paymentCardHelper.convertMaskedCardNumber(response, cardDetailsBuilder);

        PaymentDetails.PaymentDetailsBuilder paymentDetailsBuilder = PaymentDetails.builder().paymentCard(cardDetailsBuilder.build());
        // Unlike the reservation flow, the original header request id is copied here rather than
        // the response's own requestId.
        paymentCardHelper.convertOriginalHeaderRequestId(response, paymentDetailsBuilder);
        paymentCardHelper.convertStan(response, paymentDetailsBuilder);
        paymentCardHelper.convertTerminalId(response, paymentDetailsBuilder);
        paymentCardHelper.convertCurrency(response, paymentDetailsBuilder);
        paymentCardHelper.convertAmount(response, paymentDetailsBuilder);
        paymentCardHelper.convertTimeStamp(response, paymentDetailsBuilder);
        paymentCardHelper.convertApprovalCode(response, paymentDetailsBuilder);
        paymentCardHelper.convertAcquirerBatch(response, paymentDetailsBuilder);

        // The inner payment Result takes its state from the original transaction's header. It is
        // null when the header has no overall result, though the header itself must be present.
        Result paymentResult = Result.builder().initialiseAsPaymentResult(paymentDetailsBuilder.build())
            .withState(response.originalHeader().overallResult() == null ? null : response.originalHeader().overallResult().value())
            .build();

        // The outer state is the repeat request's own overall result, which can differ from the
        // inner payment state.
        return Result.builder().initialiseAsAdministrationResult(paymentResult)
            .withState(response.overallResultType().value())
            .build();
    }

    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
        // No amount or POS data is sent, and the workstation id comes from context() rather than
        // the parameter.
        CardServiceRequest.CardServiceRequestBuilder builder = CardServiceRequest.builder()
            .requestType(RequestType.REPEAT_LAST_MESSAGE.value())
            .workstationId(context().workstationId());

        return builder.build();
    }

    @Override
    protected Class<CardServiceResponse> getServiceResponseClass() {
        return CardServiceResponse.class;
    }

    @Override
    protected void handleReturningResult() {
        CardServiceResponse serviceResponse = context().serviceResponse();

        // Both of these overall results trigger a retry. The return skips returnResult, so no
        // result reaches the delegate until a later response.
        if (OverallResultType.MANAGEMENT.equals(serviceResponse.overallResultType()) || OverallResultType.DEVICE_UNAVAILABLE.equals(serviceResponse.overallResultType())) {
            notifyAboutRetry();
            retryRepeatLastMessage();
            return;
        }

        returnResult();
    }

    @Override
    protected boolean requestCustomerIdentification(CardServiceResponse response) {
        return false;
    }

    @Override
    protected boolean requestCustomerSignature(CardServiceResponse response) {
        return false;
    }

    @Override
    protected boolean requestMerchantSignature(CardServiceResponse response) {
        return false;
    }
}
