package com.torralor.opipos.entity;

import eu.elnerex.mapi.core.RequestType;

/**
 * Each type names the OPI request that carries it.
 */
public enum PaymentType {
    SALE(RequestType.CARD_PAYMENT);

    private final RequestType requestType;

    PaymentType(RequestType requestType) {
        this.requestType = requestType;
    }

    public RequestType getRequestType() {
        return requestType;
    }
}
