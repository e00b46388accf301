package com.torralor.opipos.entity.response;

import com.torralor.opipos.entity.OperationResult;

/**
 * Result of an administrative request. The terminal is never null, but its id is null when the
 * answer named no terminal. The merchant receipt holds what the terminal printed on its Printer
 * target during the request, or null if it printed nothing.
 */
public class ServiceResponse {

    private final OperationResult operationResult;
    private final Terminal terminal;
    private final String merchantReceipt;

    public ServiceResponse(OperationResult operationResult, String terminalId, String merchantReceipt) {
        this.operationResult = operationResult;
        this.terminal = new Terminal(terminalId);
        this.merchantReceipt = merchantReceipt;
    }

    public OperationResult getOperationResult() {
        return operationResult;
    }

    public Terminal getTerminal() {
        return terminal;
    }

    public String getMerchantReceipt() {
        return merchantReceipt;
    }

    public static class Terminal {

        private final String id;

        public Terminal(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
