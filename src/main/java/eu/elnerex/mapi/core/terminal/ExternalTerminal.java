/*
 * Holds the connection details and settings of an external terminal: address and ports, socket
 * mode and terminal type, language, shift, identifiers, a communication delegate, printer status,
 * display texts and two flags. Instances come from Builder.build, which passes every builder value
 * to the package-private constructor. build substitutes ATTENDED for the terminal type and LOCAL
 * for the access value only when their builder setters were never called. After construction,
 * fluent setters change fields in place and return the same instance; printerStatus is the only
 * field without a setter. equals and hashCode look only at ipAddress, port, compatibilityPort and
 * mode, while toString prints every field.
 */
package eu.elnerex.mapi.core.terminal;

import eu.elnerex.mapi.core.api.response.result.PrinterStatusType;
import eu.elnerex.mapi.core.virtual_socket.OpiCommunicationDelegate;

import net.jcip.annotations.Immutable;

import java.util.List;

@Immutable
public class ExternalTerminal {

    /**
     * ipAddress, port, compatibilityPort and mode are the only fields that equals and hashCode
     * read, so the other fields may differ between equal instances.
     */
    private String ipAddress;
    private int port;
    private int compatibilityPort;
    private Mode mode;
    private SocketMode socketMode;
    private TerminalType terminalType;
    private LanguageCode languageCode;
    /**
     * Boxed, so it may be null. By contrast, port and compatibilityPort are primitives and are 0
     * when the builder never sets them.
     */
    private Integer shiftNumber;
    private String workstationId;
    private String terminalId;
    private OpiCommunicationDelegate communicationDelegate;
    private TerminalAccessedBy terminalAccessedBy;
    private String merchantEmailAddress;
    /**
     * The only final field and the only one without a fluent setter, so it keeps whatever value
     * build passed in.
     */
    private final PrinterStatusType printerStatus;
    /**
     * Holds the same list reference given to the builder or setter, so later changes a caller
     * makes to that list show up here.
     */
    private List<TerminalDisplayText> terminalDisplayText;
    private boolean requestTransactionInformation;
    private boolean supportMifareCards;

    /**
     * Supplies LOCAL as the value build uses when terminalAccessedBy was never called on the
     * builder.
     */
    private static TerminalAccessedBy $default$terminalAccessedBy() {
        return TerminalAccessedBy.LOCAL;
    }

    /**
     * Supplies ATTENDED to build when terminalType was never called, so isAttendedTerminal returns
     * true by default.
     */
    private static TerminalType $default$terminalType() {
        return TerminalType.ATTENDED;
    }

    /**
     * Package-private, so code outside this package gets instances only through builder().
     * Arguments are stored as given, with no null or range checks.
     */
    ExternalTerminal(String ipAddress,
                     int port,
                     int compatibilityPort,
                     Mode mode,
                     SocketMode socketMode,
                     TerminalType terminalType,
                     LanguageCode languageCode,
                     Integer shiftNumber,
                     String workstationId,
                     String terminalId,
                     OpiCommunicationDelegate communicationDelegate,
                     TerminalAccessedBy terminalAccessedBy,
                     String merchantEmailAddress,
                     PrinterStatusType printerStatus,
                     List<TerminalDisplayText> terminalDisplayText,
                     boolean requestTransactionInformation,
                     boolean supportMifareCards) {
        this.ipAddress = ipAddress;
        this.port = port;
        this.compatibilityPort = compatibilityPort;
        this.mode = mode;
        this.socketMode = socketMode;
        this.terminalType = terminalType;
        this.languageCode = languageCode;
        this.shiftNumber = shiftNumber;
        this.workstationId = workstationId;
        this.terminalId = terminalId;
        this.communicationDelegate = communicationDelegate;
        this.terminalAccessedBy = terminalAccessedBy;
        this.merchantEmailAddress = merchantEmailAddress;
        this.printerStatus = printerStatus;
        this.terminalDisplayText = terminalDisplayText;
        this.requestTransactionInformation = requestTransactionInformation;
        this.supportMifareCards = supportMifareCards;
    }

    /**
     * Each call returns a fresh Builder with every field at its Java default (null, 0 or false)
     * and both set flags false.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Deprecated
    public static Builder newBuilder() {
        // Gives the same result as builder(), which it calls.
        return builder();
    }

    /**
     * Setters like this one change this instance and return it, so chained calls all act on one
     * object rather than on copies.
     */
    public ExternalTerminal communicationDelegate(OpiCommunicationDelegate communicationDelegate) {
        this.communicationDelegate = communicationDelegate;
        return this;
    }

    public OpiCommunicationDelegate communicationDelegate() {
        return communicationDelegate;
    }

    public int compatibilityPort() {
        return compatibilityPort;
    }

    public ExternalTerminal compatibilityPort(int compatibilityPort) {
        this.compatibilityPort = compatibilityPort;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Compares exact runtime classes, so an instance of a subclass is never equal to a plain
        // ExternalTerminal, even when the fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ExternalTerminal that = (ExternalTerminal) o;

        if (port != that.port) {
            return false;
        }

        if (compatibilityPort != that.compatibilityPort) {
            return false;
        }

        // Null-safe: two null addresses count as equal, but a null address and a non-null one do
        // not.
        if (ipAddress != null ? !ipAddress.equals(that.ipAddress) : that.ipAddress != null) {
            return false;
        }

        // Enum constants are singletons, so == is enough, and it also treats two null modes as
        // equal.
        return mode == that.mode;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal instances hash alike. Example: ipAddress
        // null, port 1, compatibilityPort 2 and mode null give 0, then 31*0+1=1, then 31*1+2=33,
        // then 31*33+0=1023.
        int result = ipAddress != null ? ipAddress.hashCode() : 0;
        result = 31 * result + port;
        result = 31 * result + compatibilityPort;
        result = 31 * result + (mode != null ? mode.hashCode() : 0);
        return result;
    }

    /**
     * Changing ipAddress, port, compatibilityPort or mode through these setters changes equals and
     * hashCode, so an instance already used as a key in a hash-based set or map may no longer be
     * found.
     */
    public ExternalTerminal ipAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        return this;
    }

    public String ipAddress() {
        return ipAddress;
    }

    /**
     * True for ATTENDED, ATTENDED_OPI_NL, ATTENDED_OPI_DE and ATTENDED_OPI_CH; unattended types
     * return false. Throws NullPointerException when terminalType is null, which happens if the builder
     * or setter was given null explicitly.
     */
    public boolean isAttendedTerminal() {
        return terminalType.equals(TerminalType.ATTENDED)
                || terminalType.equals(TerminalType.ATTENDED_OPI_NL)
                || terminalType.equals(TerminalType.ATTENDED_OPI_DE)
                || terminalType.equals(TerminalType.ATTENDED_OPI_CH);
    }

    public ExternalTerminal languageCode(LanguageCode languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    public LanguageCode languageCode() {
        return languageCode;
    }

    public ExternalTerminal merchantEmailAddress(String merchantEmailAddress) {
        this.merchantEmailAddress = merchantEmailAddress;
        return this;
    }

    public String merchantEmailAddress() {
        return merchantEmailAddress;
    }

    public Mode mode() {
        return mode;
    }

    public ExternalTerminal mode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public int port() {
        return port;
    }

    public ExternalTerminal port(int port) {
        this.port = port;
        return this;
    }

    public PrinterStatusType printerStatus() {
        return printerStatus;
    }

    public ExternalTerminal requestTransactionInformation(boolean requestTransactionInformation) {
        this.requestTransactionInformation = requestTransactionInformation;
        return this;
    }

    public boolean requestTransactionInformation() {
        return requestTransactionInformation;
    }

    public ExternalTerminal shiftNumber(Integer shiftNumber) {
        this.shiftNumber = shiftNumber;
        return this;
    }

    public Integer shiftNumber() {
        return shiftNumber;
    }

    public SocketMode socketMode() {
        return socketMode;
    }

    public ExternalTerminal socketMode(SocketMode socketMode) {
        this.socketMode = socketMode;
        return this;
    }

    public ExternalTerminal supportMifareCards(boolean supportMifareCards) {
        this.supportMifareCards = supportMifareCards;
        return this;
    }

    public boolean supportMifareCards() {
        return supportMifareCards;
    }

    public ExternalTerminal terminalAccessedBy(TerminalAccessedBy terminalAccessedBy) {
        this.terminalAccessedBy = terminalAccessedBy;
        return this;
    }

    public TerminalAccessedBy terminalAccessedBy() {
        return terminalAccessedBy;
    }

    public ExternalTerminal terminalDisplayText(List<TerminalDisplayText> terminalDisplayText) {
        this.terminalDisplayText = terminalDisplayText;
        return this;
    }

    public List<TerminalDisplayText> terminalDisplayText() {
        return terminalDisplayText;
    }

    public ExternalTerminal terminalId(String terminalId) {
        this.terminalId = terminalId;
        return this;
    }

    public String terminalId() {
        return terminalId;
    }

    public TerminalType terminalType() {
        return terminalType;
    }

    public ExternalTerminal terminalType(TerminalType terminalType) {
        this.terminalType = terminalType;
        return this;
    }

    @Override
    public String toString() {
        // Prints all seventeen fields through their getters, including the delegate and the
        // display-text list, whereas equals compares only four fields.
        return "ExternalTerminal(ipAddress=" + this.ipAddress()
                + ", port=" + this.port()
                + ", compatibilityPort=" + this.compatibilityPort()
                + ", mode=" + this.mode()
                + ", socketMode=" + this.socketMode()
                + ", terminalType=" + this.terminalType()
                + ", languageCode=" + this.languageCode()
                + ", shiftNumber=" + this.shiftNumber()
                + ", workstationId=" + this.workstationId()
                + ", terminalId=" + this.terminalId()
                + ", communicationDelegate=" + this.communicationDelegate()
                + ", terminalAccessedBy=" + this.terminalAccessedBy()
                + ", merchantEmailAddress=" + this.merchantEmailAddress()
                + ", printerStatus=" + this.printerStatus()
                + ", terminalDisplayText=" + this.terminalDisplayText()
                + ", requestTransactionInformation=" + this.requestTransactionInformation()
                + ", supportMifareCards=" + this.supportMifareCards()
                + ")";
    }

    public ExternalTerminal workstationId(String workstationId) {
        this.workstationId = workstationId;
        return this;
    }

    public String workstationId() {
        return workstationId;
    }

    /**
     * Collects values through plain setters and turns them into an ExternalTerminal in build. The
     * builder can be called again, and each build produces a new instance that shares the
     * builder's list and delegate references.
     */
    public static class Builder {

        private String ipAddress;
        private int port;
        private int compatibilityPort;
        private Mode mode;
        private SocketMode socketMode;
        /**
         * Records whether terminalType was called at all, so an explicit null is kept instead of
         * being replaced by ATTENDED.
         */
        private boolean terminalType$set;
        private TerminalType terminalType$value;
        private LanguageCode languageCode;
        private Integer shiftNumber;
        private String workstationId;
        private String terminalId;
        private OpiCommunicationDelegate communicationDelegate;
        /**
         * Works the same way as terminalType$set, and decides whether build falls back to LOCAL.
         */
        private boolean terminalAccessedBy$set;
        private TerminalAccessedBy terminalAccessedBy$value;
        private String merchantEmailAddress;
        private PrinterStatusType printerStatus;
        private List<TerminalDisplayText> terminalDisplayText;
        private boolean requestTransactionInformation;
        private boolean supportMifareCards;

        Builder() {
        }

        public ExternalTerminal build() {
            // Defaults go into locals rather than back into the builder fields, so build leaves
            // the builder unchanged.
            TerminalType terminalType$value = this.terminalType$value;
            if (!this.terminalType$set) {
                terminalType$value = ExternalTerminal.$default$terminalType();
            }
            TerminalAccessedBy terminalAccessedBy$value = this.terminalAccessedBy$value;
            if (!this.terminalAccessedBy$set) {
                terminalAccessedBy$value = ExternalTerminal.$default$terminalAccessedBy();
            }

            // The argument order must match the constructor's parameter list. Several neighbouring
            // parameters share a type (port and compatibilityPort, workstationId and terminalId,
            // the two booleans), so a swap would still compile.
            return new ExternalTerminal(ipAddress, port, compatibilityPort,
                    mode, socketMode, terminalType$value, languageCode, shiftNumber,
                    workstationId, terminalId, communicationDelegate, terminalAccessedBy$value,
                    merchantEmailAddress, printerStatus, terminalDisplayText,
                    requestTransactionInformation, supportMifareCards);
        }

        public Builder communicationDelegate(OpiCommunicationDelegate communicationDelegate) {
            this.communicationDelegate = communicationDelegate;
            return this;
        }

        public Builder compatibilityPort(int compatibilityPort) {
            this.compatibilityPort = compatibilityPort;
            return this;
        }

        public Builder ipAddress(String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        public Builder languageCode(LanguageCode languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        public Builder merchantEmailAddress(String merchantEmailAddress) {
            this.merchantEmailAddress = merchantEmailAddress;
            return this;
        }

        public Builder mode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder printerStatus(PrinterStatusType printerStatus) {
            this.printerStatus = printerStatus;
            return this;
        }

        public Builder requestTransactionInformation(boolean requestTransactionInformation) {
            this.requestTransactionInformation = requestTransactionInformation;
            return this;
        }

        public Builder shiftNumber(Integer shiftNumber) {
            this.shiftNumber = shiftNumber;
            return this;
        }

        public Builder socketMode(SocketMode socketMode) {
            this.socketMode = socketMode;
            return this;
        }

        public Builder supportMifareCards(boolean supportMifareCards) {
            this.supportMifareCards = supportMifareCards;
            return this;
        }

        /**
         * Sets the flag even when the argument is null, so build then passes null instead of
         * LOCAL.
         */
        public Builder terminalAccessedBy(TerminalAccessedBy terminalAccessedBy) {
            this.terminalAccessedBy$value = terminalAccessedBy;
            this.terminalAccessedBy$set = true;
            return this;
        }

        public Builder terminalDisplayText(List<TerminalDisplayText> terminalDisplayText) {
            this.terminalDisplayText = terminalDisplayText;
            return this;
        }

        public Builder terminalId(String terminalId) {
            this.terminalId = terminalId;
            return this;
        }

        /**
         * Marks the type as set even for null, which makes build skip the ATTENDED default.
         */
        public Builder terminalType(TerminalType terminalType) {
            this.terminalType$value = terminalType;
            this.terminalType$set = true;
            return this;
        }

        @Override
        public String toString() {
            // Shows the raw terminalType$value and terminalAccessedBy$value, which read null until
            // their setters are called, even though build would supply defaults for them.
            return "ExternalTerminal.Builder(ipAddress=" + this.ipAddress
                    + ", port=" + this.port
                    + ", compatibilityPort=" + this.compatibilityPort
                    + ", mode=" + this.mode
                    + ", socketMode=" + this.socketMode
                    + ", terminalType$value=" + this.terminalType$value
                    + ", languageCode=" + this.languageCode
                    + ", shiftNumber=" + this.shiftNumber
                    + ", workstationId=" + this.workstationId
                    + ", terminalId=" + this.terminalId
                    + ", communicationDelegate=" + this.communicationDelegate
                    + ", terminalAccessedBy$value=" + this.terminalAccessedBy$value
                    + ", merchantEmailAddress=" + this.merchantEmailAddress
                    + ", printerStatus=" + this.printerStatus
                    + ", terminalDisplayText=" + this.terminalDisplayText
                    + ", requestTransactionInformation=" + this.requestTransactionInformation
                    + ", supportMifareCards=" + this.supportMifareCards
                    + ")";
        }

        public Builder workstationId(String workstationId) {
            this.workstationId = workstationId;
            return this;
        }
    }

    /**
     * ATTENDED and the ATTENDED_OPI_* types count as attended in isAttendedTerminal. ATTENDED, though
     * deprecated, is still the builder default.
     */
    public enum TerminalType {
        @Deprecated
        ATTENDED,
        @Deprecated
        UNATTENDED,
        ATTENDED_OPI_NL,
        ATTENDED_OPI_DE,
        ATTENDED_OPI_CH,
        UNATTENDED_OPI_DE,
        UNATTENDED_OPI_NL,
        UNATTENDED_OPI_CH
    }

    /**
     * Unlike mode, the socket mode plays no part in equals or hashCode.
     */
    public enum SocketMode {
        SINGLE_SOCKET,
        DUAL_SOCKET
    }

    /**
     * Mode is one of the four fields that equals and hashCode compare.
     */
    @Deprecated
    public enum Mode {
        COMPATIBLE,
        INCOMPATIBLE
    }
}
