package eu.elnerex.mapi.core.payment;

/**
 * How the terminal's device requests reach the POS in OPI DE: SINGLE sends
 * ElmeTunnelCallback="true" (device requests come back on the same connection), DUAL sends "false".
 */
public enum SocketMode {
    SINGLE,
    DUAL
}
