/*
 * Runs a reconciliation exchange with an OPI-NL terminal, optionally closing the period. The
 * builder stores an optional shift number and a closure flag on the machine, and getServiceRequest
 * reads both to build the ServiceRequest. Both convert methods log the terminal action under the
 * same label and turn the response's overall result value into an administration Result. Only the
 * success path adds a TransactionOverview, built from the response's reconciliation block and its
 * per-circuit totals. The builder setters must therefore run before the request is built.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.api.response.TerminalTransactions;
import eu.elnerex.mapi.core.api.response.TransactionOverview;
import eu.elnerex.mapi.core.api.response.TransactionOverviewStatus;
import eu.elnerex.mapi.core.payment.CardCircuit;
import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.nl.domain.Result;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CircuitTotal;
import eu.elnerex.mapi.opi.nl.transfer_objects.PosData;
import eu.elnerex.mapi.opi.nl.transfer_objects.Reconciliation;
import eu.elnerex.mapi.opi.nl.transfer_objects.ServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.ServiceResponse;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class ReconciliationStateMachine extends AbstractOpiNlStateMachine<ReconciliationStateMachine, ServiceResponse> {

    /**
     * Administration-flow builder whose setters write straight into the machine returned by
     * createConstruction.
     */
    public static class Builder extends AbstractAdministrationFlowBuilder<ReconciliationStateMachine, Builder, ServiceResponse> {


        @Override
        protected ReconciliationStateMachine createConstruction() {
            return new ReconciliationStateMachine();
        }

        /**
         * Leaving this unset (null) keeps the shift number already in the context's PosData.
         */
        public Builder shiftNumber(Integer shiftNumber) {
            construction.shiftNumber = shiftNumber;
            return this;
        }

        /**
         * True selects RECONCILIATION_WITH_CLOSURE and the "period closing" log label. False
         * selects plain RECONCILIATION and "transaction overview".
         */
        public Builder withClosure(boolean period_closing) {
            construction.withClosure = period_closing;
            return this;
        }
    }

    private Integer shiftNumber = null;
    private boolean withClosure = false;

    /**
     * A null reconciliation gives an empty TransactionOverview from the no-argument constructor,
     * never null. Otherwise shiftNumber goes through Integer.parseInt, so a non-numeric value
     * throws NumberFormatException. The status is upper-cased before valueOf, so lower-case text
     * from the terminal still matches, but a value with no matching constant throws
     * IllegalArgumentException.
     */
    private TransactionOverview returnTransactionOverview(Reconciliation reconciliation) {
        if (reconciliation != null) {
            return new TransactionOverview(
                            reconciliation.dateOfShift(),
                            Integer.parseInt(reconciliation.shiftNumber()),
                            TransactionOverviewStatus.valueOf(reconciliation.status().toUpperCase()),
                            reconciliation.clerkID(),
                            reconciliation.firstTransactionDate(),
                            reconciliation.lastTransactionDate(),
                            terminalTransactions(reconciliation.circuitTotals()));
        }
        return new TransactionOverview();
    }

    /**
     * Each CircuitTotal becomes one TerminalTransactions in list order. The payment count is
     * parsed from text, and the amount is paired with the currency looked up by its ISO code
     * through Currency.getInstance, which throws IllegalArgumentException for an unknown code. For
     * example, a total with count "3" and currency "EUR" yields 3 payments in euros.
     */
    private List<TerminalTransactions> terminalTransactions(List<CircuitTotal> circuitTotals) {
        List<TerminalTransactions> terminalTransactions = new ArrayList<>();

        // A missing circuit list yields an empty, non-null list, so the overview always gets a
        // list.
        if (circuitTotals == null) { return terminalTransactions; }

        for (CircuitTotal circuitTotal: circuitTotals) {
            terminalTransactions.add(new TerminalTransactions(
                CardCircuit.from(circuitTotal.cardCircuit()),
                Integer.parseInt(circuitTotal.numberOfPayments()),
                circuitTotal.acquirer(),
                new Money(
                    circuitTotal.totalAmount().amount(),
                    Currency.getInstance(circuitTotal.totalAmount().currency())
                )
            ));
        }
        return terminalTransactions;
    }

    @Override
    protected Result convertServiceResponseToFailureResult(ServiceResponse serviceResponse) {
        // Failure and success log identical fields, so the outcome is told apart only by
        // terminal_action_result.
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type((withClosure) ? "period closing" : "transaction overview")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(serviceResponse.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        // A failed reconciliation carries no overview, only the overall result value as state.
        return Result.builder().initialiseAsAdministrationResult()
            .withState(serviceResponse.overallResultType().value())
            .build();
    }

    @Override
    protected Result convertServiceResponseToSuccessResult(ServiceResponse serviceResponse) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type((withClosure) ? "period closing" : "transaction overview")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(serviceResponse.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        // The overview comes from the response's reconciliation block and may be empty if the
        // terminal sent none.
        return Result.builder()
            .initialiseAsAdministrationResult(returnTransactionOverview(serviceResponse.reconciliation()))
            .withState(serviceResponse.overallResultType().value())
            .build();
    }

    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
        // The shift number is set on the PosData object taken from the context before that object
        // is put into the request.
        PosData posData = context.posData();
        if (shiftNumber != null) {
            // The Integer is sent as text, so shift 7 becomes "7".
            posData.shiftNumber(String.valueOf(shiftNumber));
        }
        // withClosure alone decides between the two request types; the rest of the request is the
        // same for both.
        return ServiceRequest.builder()
                .requestType(((withClosure) ? RequestType.RECONCILIATION_WITH_CLOSURE : RequestType.RECONCILIATION).value())
                .workstationId(context.workstationId())
                .posData(posData)
                .build();
    }

    @Override
    protected Class<ServiceResponse> getServiceResponseClass() {
        return ServiceResponse.class;
    }

    /**
     * A reconciliation never asks for customer identification, a customer signature or a merchant
     * signature.
     */
    @Override
    protected boolean requestCustomerIdentification(ServiceResponse response) {
        return false;
    }

    @Override
    protected boolean requestCustomerSignature(ServiceResponse response) {
        return false;
    }

    @Override
    protected boolean requestMerchantSignature(ServiceResponse response) {
        return false;
    }
}
