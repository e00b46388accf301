/*
 * Routes each token call to the implementation for the terminal's type after checking the
 * terminal's workstation id. A failed check is reported through the delegate's onError with the
 * validation error code, and the terminal-specific service is then not called. Only the
 * UNATTENDED_OPI_NL type has an implementation.
 */
package eu.elnerex.mapi.api;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.Workstation;
import eu.elnerex.mapi.core.api.TokenApi;
import eu.elnerex.mapi.core.api.request.TokenPurpose;
import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.payment.ValidationException;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.opi.nl.token.OpiNlTokenService;

public class TokenService implements TokenApi {

    /**
     * Installs the default uncaught exception handler on every call before choosing the
     * implementation, so it is in place whichever operation is invoked.
     */
    private TokenApi instance(ExternalTerminal.TerminalType terminalType) {
        // Initialize the default uncaught exception handler
        ElkLogger.instance().initDefaultUncaughtExceptionHandler();

        switch (terminalType) {
            case UNATTENDED_OPI_NL:
                return OpiNlTokenService.instance();
            // Any other type throws UnsupportedOperationException with the UNSUPPORTED
            // description. It is not a ValidationException, so the public methods let it reach
            // their caller rather than the delegate.
            default:
                throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
        }
    }

    @Override
    public void abort(boolean unsubscribe, ExternalTerminal terminal, TokenDelegate delegate) {
        try {
            // Validation comes first so that a terminal with an invalid workstation id never
            // reaches the terminal service.
            Workstation.validateWorkstationId(terminal);
            instance(terminal.terminalType()).abort(unsubscribe, terminal, delegate);
        } catch (ValidationException e) {
            delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(e.errorCode()));
        }
    }

    @Override
    public void abortOnNewConnection(boolean unsubscribe, ExternalTerminal terminal, TokenDelegate delegate) {
        try {
            Workstation.validateWorkstationId(terminal);
            instance(terminal.terminalType()).abortOnNewConnection(unsubscribe, terminal, delegate);
        } catch (ValidationException e) {
            delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(e.errorCode()));
        }
    }

    @Override
    public void token(ExternalTerminal terminal, TokenPurpose tokenPurpose, TokenDelegate delegate) {
        try {
            Workstation.validateWorkstationId(terminal);
            instance(terminal.terminalType()).token(terminal, tokenPurpose, delegate);
        } catch (ValidationException e) {
            delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(e.errorCode()));
        }
    }

    @Override
    public void validateCard(ExternalTerminal terminal, TokenDelegate delegate) {
        try {
            Workstation.validateWorkstationId(terminal);
            instance(terminal.terminalType()).validateCard(terminal, delegate);
        } catch (ValidationException e) {
            delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(e.errorCode()));
        }
    }
}
