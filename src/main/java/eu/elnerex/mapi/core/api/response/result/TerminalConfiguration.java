/*
 * Gathers a terminal's identity (hardware, serial number), its configuration name and version, its
 * state and action, the status of its chip, magnetic stripe and contactless readers, and its local
 * printer status. Instances come from builder(): the builder's setters each record one value and
 * return the builder, and build() passes all ten values to the package-private constructor in its
 * parameter order. After building, the object's own fluent setters can still overwrite any field
 * and return the same instance, so holders of a shared reference see such changes. No value is
 * checked, so anything not set stays null.
 */
package eu.elnerex.mapi.core.api.response.result;

/**
 * Configuration and status of the terminal: hardware, serial number,
 * configuration name and version, terminal state and action, reader statuses
 * and local printer status.
 */
public class TerminalConfiguration {

    /**
     * Hardware of the terminal.
     */

    public String hardware() {
        return this.hardware;
    }

    /**
     * Serial number of the terminal, as set by the builder or by serialNumber(String).
     */
    public String serialNumber() {
        return this.serialNumber;
    }

    /**
     * Name of the configuration.
     */

    public String configurationName() {
        return this.configurationName;
    }

    /**
     * Version of the configuration.
     */
    public String configurationVersion() {
        return this.configurationVersion;
    }

    /**
     * State of the terminal.
     */
    public TerminalState terminalState() {
        return this.terminalState;
    }

    /**
     * Action of the terminal.
     */
    public TerminalAction terminalAction() {
        return this.terminalAction;
    }

    /**
     * Status of the chip card reader.
     */

    public ReaderStatus iccReaderStatus() {
        return this.iccReaderStatus;
    }

    /**
     * Status of the magnetic stripe reader.
     */
    public ReaderStatus magstripeReaderStatus() {
        return this.magstripeReaderStatus;
    }

    /**
     * Status of the contactless reader.
     */
    public ReaderStatus ctlsReaderStatus() {
        return this.ctlsReaderStatus;
    }

    /**
     * Status of the local printer.
     */

    public PrinterStatusType localPrinterStatus() {
        return this.localPrinterStatus;
    }

    private String hardware;

    private String serialNumber;

    private String configurationName;

    private String configurationVersion;

    /**
     * TerminalState and TerminalAction have findByValue methods that return UNKNOWN for unmatched
     * text, but this class stores whatever constant, or null, it is given.
     */
    private TerminalState terminalState;

    private TerminalAction terminalAction;

    /**
     * The three reader fields share the ReaderStatus type, so the constructor and builder rely on
     * parameter order to keep the chip, magnetic stripe and contactless statuses apart.
     */
    private ReaderStatus iccReaderStatus;

    private ReaderStatus magstripeReaderStatus;

    private ReaderStatus ctlsReaderStatus;

    private PrinterStatusType localPrinterStatus;

    /**
     * Package-private, so code outside this package must use builder(). build() passes its values
     * in exactly this parameter order. Swapping two same-typed arguments, such as two of the three
     * ReaderStatus values, still compiles but stores each status in the wrong field.
     */
    TerminalConfiguration(String hardware, String serialNumber, String configurationName, String configurationVersion, TerminalState terminalState, TerminalAction terminalAction, ReaderStatus iccReaderStatus, ReaderStatus magstripeReaderStatus, ReaderStatus ctlsReaderStatus, PrinterStatusType localPrinterStatus) {
        this.hardware = hardware;
        this.serialNumber = serialNumber;
        this.configurationName = configurationName;
        this.configurationVersion = configurationVersion;
        this.terminalState = terminalState;
        this.terminalAction = terminalAction;
        this.iccReaderStatus = iccReaderStatus;
        this.magstripeReaderStatus = magstripeReaderStatus;
        this.ctlsReaderStatus = ctlsReaderStatus;
        this.localPrinterStatus = localPrinterStatus;
    }

    /**
     * Returns a new, empty builder on each call, so builders are not shared between
     * configurations.
     */
    public static TerminalConfigurationBuilder builder() {
        return new TerminalConfigurationBuilder();
    }

    /**
     * This setter and the other instance setters change the existing object in place and return it
     * rather than a copy, so they can be chained after build() to adjust a configuration.
     */
    public TerminalConfiguration configurationName(final String configurationName) {
        this.configurationName = configurationName;
        return this;
    }

    public TerminalConfiguration configurationVersion(final String configurationVersion) {
        this.configurationVersion = configurationVersion;
        return this;
    }

    public TerminalConfiguration ctlsReaderStatus(final ReaderStatus ctlsReaderStatus) {
        this.ctlsReaderStatus = ctlsReaderStatus;
        return this;
    }

    public TerminalConfiguration hardware(final String hardware) {
        this.hardware = hardware;
        return this;
    }

    public TerminalConfiguration iccReaderStatus(final ReaderStatus iccReaderStatus) {
        this.iccReaderStatus = iccReaderStatus;
        return this;
    }

    public TerminalConfiguration localPrinterStatus(final PrinterStatusType localPrinterStatus) {
        this.localPrinterStatus = localPrinterStatus;
        return this;
    }

    public TerminalConfiguration magstripeReaderStatus(final ReaderStatus magstripeReaderStatus) {
        this.magstripeReaderStatus = magstripeReaderStatus;
        return this;
    }

    public TerminalConfiguration serialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    public TerminalConfiguration terminalAction(final TerminalAction terminalAction) {
        this.terminalAction = terminalAction;
        return this;
    }

    public TerminalConfiguration terminalState(final TerminalState terminalState) {
        this.terminalState = terminalState;
        return this;
    }

    @Override
    public String toString() {
        // Built from the accessors, so null fields print as null. Enum fields print through their
        // toString, which for TerminalState is its value string, such as Idle, rather than the
        // constant name.
        return "TerminalConfiguration(hardware=" + this.hardware() + ", serialNumber=" + this.serialNumber() + ", configurationName=" + this.configurationName() + ", configurationVersion=" + this.configurationVersion() + ", terminalState=" + this.terminalState() + ", terminalAction=" + this.terminalAction() + ", iccReaderStatus=" + this.iccReaderStatus() + ", magstripeReaderStatus=" + this.magstripeReaderStatus() + ", ctlsReaderStatus=" + this.ctlsReaderStatus() + ", localPrinterStatus=" + this.localPrinterStatus() + ")";
    }

    /**
     * Mutable collector for the ten values. It keeps no reference to any configuration it has
     * built, so setter calls after build() affect only later builds.
     */
    public static class TerminalConfigurationBuilder {
        private String configurationName;
        private String configurationVersion;
        private ReaderStatus ctlsReaderStatus;
        private String hardware;
        private ReaderStatus iccReaderStatus;
        private PrinterStatusType localPrinterStatus;
        private ReaderStatus magstripeReaderStatus;
        private String serialNumber;
        private TerminalAction terminalAction;
        private TerminalState terminalState;

        /**
         * Package-private constructor, so code outside the package gets a builder only through
         * TerminalConfiguration.builder().
         */
        TerminalConfigurationBuilder() {
        }

        /**
         * Each call creates a new configuration from the builder's current values. Calling it
         * twice yields two independent objects, and fields never set are passed as null.
         */
        public TerminalConfiguration build() {
            return new TerminalConfiguration(this.hardware, this.serialNumber, this.configurationName, this.configurationVersion, this.terminalState, this.terminalAction, this.iccReaderStatus, this.magstripeReaderStatus, this.ctlsReaderStatus, this.localPrinterStatus);
        }

        /**
         * Each builder setter overwrites any earlier value for its field, so the last call wins:
         * hardware(a) followed by hardware(b) builds with b.
         */
        public TerminalConfigurationBuilder configurationName(final String configurationName) {
            this.configurationName = configurationName;
            return this;
        }

        public TerminalConfigurationBuilder configurationVersion(final String configurationVersion) {
            this.configurationVersion = configurationVersion;
            return this;
        }

        public TerminalConfigurationBuilder ctlsReaderStatus(final ReaderStatus ctlsReaderStatus) {
            this.ctlsReaderStatus = ctlsReaderStatus;
            return this;
        }

        public TerminalConfigurationBuilder hardware(final String hardware) {
            this.hardware = hardware;
            return this;
        }

        public TerminalConfigurationBuilder iccReaderStatus(final ReaderStatus iccReaderStatus) {
            this.iccReaderStatus = iccReaderStatus;
            return this;
        }

        public TerminalConfigurationBuilder localPrinterStatus(final PrinterStatusType localPrinterStatus) {
            this.localPrinterStatus = localPrinterStatus;
            return this;
        }

        public TerminalConfigurationBuilder magstripeReaderStatus(final ReaderStatus magstripeReaderStatus) {
            this.magstripeReaderStatus = magstripeReaderStatus;
            return this;
        }

        public TerminalConfigurationBuilder serialNumber(final String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public TerminalConfigurationBuilder terminalAction(final TerminalAction terminalAction) {
            this.terminalAction = terminalAction;
            return this;
        }

        public TerminalConfigurationBuilder terminalState(final TerminalState terminalState) {
            this.terminalState = terminalState;
            return this;
        }

        @Override
        public String toString() {
            // Shows the builder's pending values in the same order as the configuration's
            // toString, prefixed with the nested class name.
            return "TerminalConfiguration.TerminalConfigurationBuilder(hardware=" + this.hardware + ", serialNumber=" + this.serialNumber + ", configurationName=" + this.configurationName + ", configurationVersion=" + this.configurationVersion + ", terminalState=" + this.terminalState + ", terminalAction=" + this.terminalAction + ", iccReaderStatus=" + this.iccReaderStatus + ", magstripeReaderStatus=" + this.magstripeReaderStatus + ", ctlsReaderStatus=" + this.ctlsReaderStatus + ", localPrinterStatus=" + this.localPrinterStatus + ")";
        }
    }
}
