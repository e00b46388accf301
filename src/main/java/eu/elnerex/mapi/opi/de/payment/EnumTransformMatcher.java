/*
 * Gives Simple XML custom string conversions for five enum types. Each conversion is an inner
 * class of the owning XmlSerializer, so the matcher must be built with that serializer.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.Result;
import eu.elnerex.mapi.core.payment.CardCircuit;
import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.opi.core.terminal.DeviceTarget;

import org.simpleframework.xml.transform.Matcher;
import org.simpleframework.xml.transform.Transform;

final class EnumTransformMatcher implements Matcher {

    private XmlSerializer serializer;

    EnumTransformMatcher(final XmlSerializer serializer) {
        this.serializer = serializer;
    }

    @Override
    public final Transform match(final Class type) {
        // Matching uses exact class equality, so only these five enum classes get a custom
        // transform.
        if (type.isEnum()) {
            if (type.equals(RequestType.class)) {
                return serializer.new RequestTypeTransform(type);
            }

            if (type.equals(ResultState.class)) {
                return serializer.new ResultStateTransform(type);
            }

            if (type.equals(Result.class)) {
                return serializer.new ResultTransform(type);
            }

            if (type.equals(CardCircuit.class)) {
                return serializer.new CardCircuitTransform(type);
            }

            if (type.equals(DeviceTarget.class)) {
                return serializer.new DeviceTargetTransform(type);
            }
        }

        // Returning null tells the Persister that this matcher has no transform for the type, so
        // it falls back to its default handling.
        return null;
    }
}
