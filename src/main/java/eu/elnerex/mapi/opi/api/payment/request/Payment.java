/*
 * Deprecated subclass of the core Payment with its own self-typed builder, so builder() chains the
 * inherited setters and build() returns this package's Payment.
 */
package eu.elnerex.mapi.opi.api.payment.request;

@Deprecated
public class Payment extends eu.elnerex.mapi.core.payment.Payment {

    protected Payment(PaymentBuilder<?, ?> b) {
        super(b);
    }

    public static PaymentBuilder<?, ?> builder() {
        return new PaymentBuilderImpl();
    }

    @Deprecated
    public static PaymentBuilder newBuilder() {
        return builder();
    }

    /**
     * The generic parameters let setters inherited from the core builder return B, the concrete
     * builder, instead of the base builder type.
     */
    public static abstract class PaymentBuilder<C extends Payment, B extends PaymentBuilder<C, B>> extends eu.elnerex.mapi.core.payment.Payment.PaymentBuilder<C, B> {

        @Override
        public abstract C build();

        @Override
        protected abstract B self();

        @Override
        public String toString() {
            return "Payment.PaymentBuilder(super=" + super.toString() + ")";
        }
    }

    /**
     * Raw-typed concrete builder: self() returns this, so chained calls keep the builder, and
     * build() passes the builder to the Payment constructor.
     */
    private static final class PaymentBuilderImpl extends PaymentBuilder {

        @Override
        public final Payment build() {
            return new Payment(this);
        }

        @Override
        protected final PaymentBuilder self() {
            return this;
        }
    }
}
