/*
 * Converts objects to and from XML with the Simple framework. One Persister is assembled in the
 * constructor from two parts: a registry strategy that routes PrivateDataResponse and
 * DefaultPrivateData to dedicated converters, and an EnumTransformMatcher that routes five enum
 * types to the inner Transform classes below. Both serialize and deserialize log any failure and
 * rethrow it as a RuntimeException, and serialize post-processes the text.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.Result;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.payment.CardCircuit;
import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.core.serializers.Serializer;
import eu.elnerex.mapi.opi.core.terminal.DeviceTarget;
import eu.elnerex.mapi.opi.de.payment.convert.DefaultPrivateDataConverter;
import eu.elnerex.mapi.opi.de.payment.convert.PrivateDataResponseConverter;

import org.simpleframework.xml.convert.Registry;
import org.simpleframework.xml.convert.RegistryStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.transform.Matcher;
import org.simpleframework.xml.transform.Transform;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class XmlSerializer implements Serializer {

    private static XmlSerializer instance;

    /**
     * The first call creates the instance, and later calls return that same object; the public
     * constructor can still make independent serializers.
     */
    public static XmlSerializer instance() {
        if (instance == null) {
            instance = new XmlSerializer();
        }
        return instance;
    }

    private final Persister persister;
    private Matcher matcher;

    public XmlSerializer() {
        final Registry registry = new Registry();
        final RegistryStrategy strategy = new RegistryStrategy(registry);

        // Registry.bind declares a checked exception, so a binding failure is rethrown unchecked
        // and aborts construction.
        try {
            registry.bind(PrivateDataResponse.class, PrivateDataResponseConverter.class);
            registry.bind(DefaultPrivateData.class, DefaultPrivateDataConverter.class);
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }

        // The matcher keeps this serializer because the inner transform classes it creates need an
        // enclosing XmlSerializer instance.
        matcher = new EnumTransformMatcher(this);
        // The Format string is the prolog written at the top of every serialized document.
        persister = new Persister(strategy, matcher, new Format("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"));
    }

    @Override
    public <T> T deserialize(final String input, final Class<T> type) {
        try {
            // The final false argument makes the read non-strict, so elements and attributes in
            // the input with no mapping in the target class are ignored rather than causing a
            // failure.
            return persister.read(type, input, false);
        }
        catch (final Exception e) {
            // The full input text goes to the log before the exception is rethrown unchecked.
            MPALogging.log("Unable to deserialize input: " + input + " to type " + type.getSimpleName());
            throw new RuntimeException(e);
        }
    }

    public Matcher matcher() {
        return matcher;
    }

    @Override
    public String serialize(final Object object) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            persister.write(object, out);
        } catch (final Exception e) {
            MPALogging.log("Unable to serialize input: " + object);
            throw new RuntimeException(e);
        }
        // The pattern only matches a tag name of letters and digits followed by optional
        // whitespace and "/>". For example, "<A><B/><C x=\"1\"/></A>" becomes "<A><C
        // x=\"1\"/></A>". Elements with attributes stay, and a parent left empty by the removal
        // stays as an empty pair.
        try {
            // Strips empty self-closing elements from the output
            return new String(out.toByteArray(), "UTF-8").replaceAll("<[A-Za-z0-9]+?\\s*?\\/>", "");
        }
        catch (final UnsupportedEncodingException e) {
            // The Java platform guarantees UTF-8 support, so this branch is not expected to run.
            MPALogging.log("Unable to encode input " + object  + " using UTF-8");
            throw new RuntimeException(e);
        }
    }

    /**
     * Maps RequestType to and from XML text by each constant's toString value rather than its
     * name.
     */
    final class RequestTypeTransform implements Transform {

        private final Class enumType;

        public RequestTypeTransform(final Class enumType) {
            this.enumType = enumType;
        }

        @Override
        public final Object read(final String value) {
            // Scans the constants in declaration order and returns the first whose toString equals
            // the text; unknown or null text yields null instead of an error.
            for (Object type : (enumType.getEnumConstants())) {
                if (type.toString().equals(value)) {
                    return (RequestType) type;
                }
            }
            return null;
        }

        @Override
        public final String write(final Object object) {
            // Writing also uses toString, so read(write(x)) returns x as long as no two constants
            // share a toString value.
            return ((RequestType) object).toString();
        }
    }

    /**
     * Applies the same toString-based mapping as RequestTypeTransform, here for ResultState.
     */
    final class ResultStateTransform implements Transform {

        private final Class enumType;

        public ResultStateTransform(final Class enumType) {
            this.enumType = enumType;
        }

        @Override
        public final Object read(final String value) {
            for (Object type : (enumType.getEnumConstants())) {
                if (type.toString().equals(value)) {
                    return (ResultState) type;
                }
            }
            return null;
        }

        @Override
        public final String write(final Object object) {
            return ((ResultState) object).toString();
        }
    }

    /**
     * Applies the same toString-based mapping for Result; text that matches no constant reads as
     * null.
     */
    final class ResultTransform implements Transform {

        private final Class enumType;

        public ResultTransform(final Class enumType) {
            this.enumType = enumType;
        }

        @Override
        public final Object read(final String value) {
            for (Object type : (enumType.getEnumConstants())) {
                if (type.toString().equals(value)) {
                    return (Result) type;
                }
            }
            return null;
        }

        @Override
        public final String write(final Object object) {
            return ((Result) object).toString();
        }
    }

    final class CardCircuitTransform implements Transform {

        private final Class enumType;

        public CardCircuitTransform(final Class enumType) {
            this.enumType = enumType;
        }

        @Override
        public final Object read(final String value) {
            for (Object type : (enumType.getEnumConstants())) {
                if (type.toString().equals(value)) {
                    return (CardCircuit) type;
                }
            }
            return null;
        }

        @Override
        public final String write(final Object object) {
            return ((CardCircuit) object).toString();
        }
    }

    /**
     * Applies the same mapping for DeviceTarget, the last of the five enums that
     * EnumTransformMatcher routes here.
     */
    final class DeviceTargetTransform implements Transform {

        private final Class enumType;

        public DeviceTargetTransform(final Class enumType) {
            this.enumType = enumType;
        }

        @Override
        public final Object read(final String value) {
            for (Object type : (enumType.getEnumConstants())) {
                if (type.toString().equals(value)) {
                    return (DeviceTarget) type;
                }
            }
            return null;
        }

        @Override
        public final String write(final Object object) {
            return ((DeviceTarget) object).toString();
        }
    }
}
