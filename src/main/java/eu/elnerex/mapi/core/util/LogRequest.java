package eu.elnerex.mapi.core.util;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * One record for ElkLogger. Only the transaction_* or the terminal_action_* fields are filled,
 * depending on type; unset fields stay null.
 */
@Builder
@Getter
@Accessors(fluent = true)
@ToString
public class LogRequest {
    private final String protocol;
    private final LogType type;
    private final String transaction_type;
    private final LogStatus transaction_status;
    private final String transaction_result;
    private final String terminal_action_type;
    private final LogStatus terminal_action_status;
    private final String terminal_action_result;
}
