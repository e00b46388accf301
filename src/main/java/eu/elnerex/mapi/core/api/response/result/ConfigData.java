/*
 * Holds the terminal's available languages, numbered configuration entries and key/value
 * configuration data. An instance can be created empty or with all three values. Each value has a
 * fluent setter that returns this, so calls can be chained, plus an accessor of the same name.
 * Collections are kept as the references handed in, not copied.
 */
package eu.elnerex.mapi.core.api.response.result;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Configuration data of the terminal.
 *
 * @see TerminalConfiguration
 */

public class ConfigData {
    /**
     * Languages available on the terminal.
     */
    private List<Locale> availableLanguages;

    /**
     * Configuration entries keyed by number.
     */
    private Map<Integer, String> configurations;

    /**
     * Terminal configuration data as key/value pairs.
     */
    private Map<String, String> terminalConfigurationData;


    /**
     * Leaves all three collections null until they are set.
     */
    public ConfigData() {}

    public ConfigData(final List<Locale> availableLanguages, final Map<Integer, String> configurations, final Map<String, String> terminalConfigurationData) {
        this.availableLanguages = availableLanguages;
        this.configurations = configurations;
        this.terminalConfigurationData = terminalConfigurationData;
    }

    /**
     * Overloaded with the accessor of the same name: the one-argument form replaces the list and
     * returns this object, and the no-argument form reads it.
     */
    public ConfigData availableLanguages(final List<Locale> availableLanguages) {
        this.availableLanguages = availableLanguages;
        return this;
    }

    public List<Locale> availableLanguages() {
        return this.availableLanguages;
    }

    public ConfigData configurations(final Map<Integer, String> configurations) {
        this.configurations = configurations;
        return this;
    }

    public Map<Integer, String> configurations() {
        return this.configurations;
    }

    public ConfigData terminalConfigurationData(final Map<String, String> terminalConfigurationData) {
        this.terminalConfigurationData = terminalConfigurationData;
        return this;
    }

    public Map<String, String> terminalConfigurationData() {
        return this.terminalConfigurationData;
    }

    @Override
    public String toString() {
        return "ConfigData(availableLanguages=" + this.availableLanguages() + ", configurations=" + this.configurations() + ", terminalConfigurationData=" + this.terminalConfigurationData() + ")";
    }
}
