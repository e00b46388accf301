package eu.elnerex.mapi.opi.nl.property_resolver;

/**
 * A getter chain that PropertyResolver runs, turning a NullPointerException into an empty
 * Optional.
 */
public interface PropertyExpression<T>
{

    T execute();
}
