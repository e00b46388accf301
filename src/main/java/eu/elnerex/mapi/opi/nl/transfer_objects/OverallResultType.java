/*
 * Lists the overall result codes, each tied to the exact string used in the message. It also
 * provides a lookup from that string back to the constant.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import java.util.Optional;

public enum OverallResultType {

    SUCCESS( "Success" ),
    FAILURE( "Failure" ),
    PRINT_LAST_TICKET( "PrintLastTicket" ),
    DEVICE_UNAVAILABLE( "DeviceUnavailable" ),
    MANAGEMENT( "Management" ),
    ABORTED( "Aborted" ),
    TIMED_OUT( "TimedOut" ),
    FORMAT_ERROR( "FormatError" ),
    PARSING_ERROR( "ParsingError" ),
    VALIDATION_ERROR( "ValidationError" ),
    MISSING_MANDATORY_DATA( "MissingMandatoryData" );

    /**
     * Holds the string for the constant, set once by the constructor and returned by value().
     */
    private String value;

    private OverallResultType( String value ) {
        this.value = value;
    }

    /**
     * 
     * @param value the value as key
     * @return the defined value
     */
    public static Optional<OverallResultType> findByValue( String value )
    {
        // Scans in declaration order with a case-sensitive exact match, so "success" finds
        // nothing. A null or unknown value also finds nothing and yields an empty Optional.
        for ( OverallResultType temp : OverallResultType.values() )
        {
            if ( temp.value().equals( value ) )
            {
                return Optional.of( temp );
            }
        }
        return Optional.empty();
    }

    /**
     *
     * @return the string value
     */
    public final String value()
    {
        return value;
    }
}
