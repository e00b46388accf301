package eu.elnerex.mapi.core.api.request;

/**
 * Terminal operations sent as an OPI DE ServiceRequest. Each constant name is also a RequestType
 * constant name, which gives the request type.
 */
public enum TerminalOperationType {
    DIAGNOSIS,
    EMV_DIAGNOSIS,
    CONFIGURATION_DIAGNOSIS
}
