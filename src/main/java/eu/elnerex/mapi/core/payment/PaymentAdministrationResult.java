/*
 * Wraps an optional payload of type S together with the state, error and terminal fields inherited
 * from Result, for administrative operations on a payment terminal. Static factories are the
 * intended way to build one. The failure variants fill the state and error fields from a Result
 * payload, a PaymentResultConvertible or a bare ResultState, and the success variants copy
 * terminal data from the same kinds of source. The factories write inherited fields directly, so
 * each one decides which fields get values; the rest keep their defaults.
 */
package eu.elnerex.mapi.core.payment;

import eu.elnerex.mapi.core.Result;
import eu.elnerex.mapi.core.requests.ResultState;

public class PaymentAdministrationResult<S> extends Result {

    /**
     * The payload stays null unless it is set by the one-argument constructor, by result(S), or by
     * a factory that takes an S.
     */
    private S result;

    public PaymentAdministrationResult() {
        super();
    }

    public PaymentAdministrationResult(S result) {
        this.result = result;
    }

    /**
     * The state is forced to FAILURE, and the error code and text are copied from the payload. The
     * payload itself is also kept, so callers can still inspect the detailed result.
     */
    public static <S extends Result> PaymentAdministrationResult<S> failure(S result) {
        PaymentAdministrationResult<S> r = new PaymentAdministrationResult<>();
        r.state = ResultState.FAILURE;
        r.errorCode = result.errorCode();
        r.errorText = result.errorText();
        r.result = result;
        return r;
    }

    /**
     * Despite the name, the state comes from overallResult(), so it is whatever the source
     * reports; with the interface default that is UNKNOWN. No payload is attached.
     */
    public static <S> PaymentAdministrationResult<S> failure(PaymentResultConvertible r) {
        PaymentAdministrationResult<S> result = new PaymentAdministrationResult<>();

        result.state = r.overallResult();
        result.errorCode = r.errorCode();
        result.errorText = r.errorText();
        return result;
    }

    public static <S> PaymentAdministrationResult<S> failure(ResultState state) {
        PaymentAdministrationResult<S> result = new PaymentAdministrationResult<>();

        // With no other detail available, the state's string form serves as the error code.
        result.errorCode = state.toString();
        result.state = state;
        return result;
    }

    /**
     * Copies the payload's terminal id, configuration, transaction overview and card circuits, but
     * not its error fields.
     */
    public static <S extends Result> PaymentAdministrationResult<S> success(S result) {

        PaymentAdministrationResult<S> r = new PaymentAdministrationResult<>();
        r.state = ResultState.SUCCESS;
        r.result = result;
        r.terminalId = result.terminalId();
        r.terminalConfiguration = result.terminalConfiguration();
        r.transactionOverview = result.transactionOverview();
        r.cardCircuits = result.cardCircuits();
        return r;
    }

    /**
     * Copies a wider set of administration data than success(S): server applications, request
     * types, reconciliation, password level and password check. No payload is attached, and the
     * state is taken from the source rather than set to SUCCESS.
     */
    public static <S> PaymentAdministrationResult<S> success(PaymentResultConvertible resultConvertible) {
        PaymentAdministrationResult<S> r = new PaymentAdministrationResult<>();
        r.state = resultConvertible.overallResult();
        r.terminalId = resultConvertible.terminalId();
        r.terminalConfiguration = resultConvertible.terminalConfiguration();
        r.oamServerApplications = resultConvertible.oamServerApplications();
        r.cardCircuits = resultConvertible.cardCircuits();
        r.requestTypes = resultConvertible.requestTypes();
        r.reconciliationResponse = resultConvertible.reconciliation();
        r.passwordLevel = resultConvertible.passwordLevel();
        r.passwordCheck = resultConvertible.passwordCheck();
        return r;
    }

    public static <S> PaymentAdministrationResult<S> success(ResultState state) {
        PaymentAdministrationResult<S> result = new PaymentAdministrationResult<>();

        result.state = state;
        return result;
    }

    public static <S> PaymentAdministrationResult<S> success(ResultState state, String terminalId) {
        PaymentAdministrationResult<S> result = new PaymentAdministrationResult<>();

        result.state = state;
        result.terminalId = terminalId;
        return result;
    }

    public S result() {
        return this.result;
    }

    public void result(S result) {
        this.result = result;
    }

    /**
     * Prints the payload, followed by the inherited fields as rendered by Result.toString().
     */
    @Override
    public String toString() {
        return "PaymentAdministrationResult{" +
                "resultState=" + result +
                "} " + super.toString();
    }
}
