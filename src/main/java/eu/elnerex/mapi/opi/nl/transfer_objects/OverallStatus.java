/*
 * Holds the overall terminal status bound to XML through both JAXB and Simple annotations:
 * configuration name and version, identification, printer and reader states, and the terminal
 * state and sub-status. Values are set only through the nested Builder, which writes straight into
 * one OverallStatus instance, and are read back through the accessors. The terminal state and
 * sub-status are stored as raw strings and are converted to TerminalState and TerminalAction only
 * when read.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.core.api.response.result.TerminalAction;
import eu.elnerex.mapi.core.api.response.result.TerminalState;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlList;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

import java.util.Arrays;
import java.util.List;

public class OverallStatus {

    @XmlElement(name = "ConfigurationName")
    @Element(required = false, name = "ConfigurationName")
    private String configurationName;
    @XmlElement(name = "ConfigurationVersion")
    @Element(required = false, name = "ConfigurationVersion")
    private String configurationVersion;
    @XmlElement(name = "Identification")
    @Element(required = false, name = "Identification")
    private Identification identification;
    @XmlElement(name = "LocalPrinterStatus")
    @Element(required = false, name = "LocalPrinterStatus")
    private String localPrinterStatus;
    /**
     * Bound as repeated inline ReaderStatus entries, not inside a wrapping element. It stays null
     * unless XML supplies entries or the builder sets it.
     */
    @XmlElement(name = "ReaderStatus")
    @XmlList
    @ElementList(required = false, inline = true, name = "ReaderStatus")
    private List<ReaderStatus> readerStatusList;
    /**
     * The XML element TerminalSubStatus lands in this field, and the terminalAction accessor
     * converts it.
     */
    @XmlElement(name = "TerminalSubStatus")
    @Element(required = false, name = "TerminalSubStatus")
    private String terminalAction;
    /**
     * The XML element TerminalStatus lands in this field, and the terminalState accessor converts
     * it.
     */
    @XmlElement(name = "TerminalStatus")
    @Element(required = false, name = "TerminalStatus")
    private String terminalState;

    /**
     * 
     * @return configuration name
     */
    public String configurationName() {
        return configurationName;
    }

    /**
     * 
     * @return Configuration version
     */
    public String configurationVersion() {
        return configurationVersion;
    }

    /**
     * 
     * @return Terminal identification
     */
    public Identification identification() {
        return identification;
    }

    /**
     * 
     * @return Printer state
     */
    public String localPrinterStatus() {
        return localPrinterStatus;
    }

    /**
     * 
     * @return Reader state.
     */
    public List<ReaderStatus> readerStatusList() {
        // Returns the stored list itself, not a copy. A list set through the builder is
        // fixed-size, so adding to or removing from it fails.
        return readerStatusList;
    }

    /**
     * 
     * @return The terminal action (sub status)
     */
    public TerminalAction terminalAction() {
        // Converts on every call. What an unknown or absent string yields is decided by
        // TerminalAction.findByValue.
        return TerminalAction.findByValue( terminalAction );
    }

    /**
     * 
     * @return The terminal state
     */
    public TerminalState terminalState() {
        return TerminalState.findByValue( terminalState );
    }

    /**
     * Class builder
     */
    public static class Builder {

        /**
         * The builder owns one instance from the start and each setter mutates it directly.
         * Setters can therefore be called in any order and repeated, with the last value winning.
         */
        private OverallStatus underConstruction = new OverallStatus();

        /**
         * Implement the build
         * @return OverallStatus object
         */
        public OverallStatus build() {
            // Handing over the instance and clearing the reference makes the builder single-use. A
            // second build returns null, and any setter called afterwards throws
            // NullPointerException.
            OverallStatus tmp = underConstruction;
            underConstruction = null;
            return tmp;
        }

        /**
         * Set the configuration version
         * @param configurationVersion
         *                         The configuration version
         * @return OverallStatus builder.
         */
        public Builder configurationVersion( String configurationVersion ) {
            this.underConstruction.configurationVersion = configurationVersion;
            return this;
        }

        /**
         *
         * @param identification created
         * @return builder
         */
        public Builder identification( Identification identification ) {

            this.underConstruction.identification = identification;
            return this;
        }

        /**
         * Set the configuration name
         * @param configurationName
         *                         The configuration name
         * @return OverallStatus builder.
         */
        public Builder configurationName( String configurationName ) {
            this.underConstruction.configurationName = configurationName;
            return this;
        }

        /**
         * Set the terminal action
         * @param terminalAction
         * @return OverallStatus builder.
         */
        public Builder terminalAction( String terminalAction ) {
            this.underConstruction.terminalAction = terminalAction;
            return this;
        }

        public Builder terminalState(String terminalState ) {
            this.underConstruction.terminalState = terminalState;
            return this;
        }

        public Builder localPrinterStatus(String localPrinterStatus ) {
            this.underConstruction.localPrinterStatus = localPrinterStatus;
            return this;
        }

        public Builder readerStatusList( ReaderStatus... readerStatuses ) {
            // Arrays.asList wraps the varargs array without copying it, which gives a fixed-size
            // list. Calling with no arguments stores an empty list rather than null.
            this.underConstruction.readerStatusList = Arrays.asList( readerStatuses );
            return this;
        }
    }
}
