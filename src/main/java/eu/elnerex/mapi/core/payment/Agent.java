package eu.elnerex.mapi.core.payment;

/**
 * The agent addressed by an OPI DE OnlineAgent request; description() is the Agent element value.
 */
public enum Agent {
    ONLINE_AGENT("OnlineAgent");

    private final String description;

    Agent(String description) {
        this.description = description;
    }

    public String description() {
        return description;
    }
}
