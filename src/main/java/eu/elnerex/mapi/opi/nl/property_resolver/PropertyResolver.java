/*
 * Runs a property expression and wraps its value in an Optional, returning empty when evaluation
 * throws NullPointerException or yields null.
 */
package eu.elnerex.mapi.opi.nl.property_resolver;

import java.util.Optional;

public class PropertyResolver
{

    public static <T> Optional<T> resolve(PropertyExpression<T> propertyExpression) {
        Optional<T> result;
        try {
            result = Optional.of(propertyExpression.execute());
        } catch (NullPointerException ex) {
            result = Optional.empty();
        }
        return result;
    }

}
