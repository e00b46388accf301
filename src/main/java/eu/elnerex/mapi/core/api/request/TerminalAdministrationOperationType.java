package eu.elnerex.mapi.core.api.request;

/**
 * Operations sent as an OPI DE Administration ServiceRequest; description() is the PrivateData type
 * attribute value.
 */
public enum TerminalAdministrationOperationType {
    CONFIG_DATA("GetConfigData");

    private final String description;

    TerminalAdministrationOperationType(String description) {
        this.description = description;
    }

    public String description() {
        return description;
    }
}
