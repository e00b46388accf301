/*
 * Carries the total amount, reduced tax amount, device serial number and prepaid card identifier
 * of a terminal command. Values are collected through a generic builder whose setters each store
 * one field and return self(). build() then hands the builder to the protected constructor, which
 * copies the four fields into the request. Nothing is validated, so any field never set stays null
 * in the built request.
 */
package eu.elnerex.mapi.core.api.request;

import eu.elnerex.mapi.core.payment.Money;

/**
 * Request data for a terminal command, created through {@link #builder()}.
 */
public class TerminalCommandRequest {

    private Money totalAmount;
    private Money reducedTaxAmount;
    private String serialNumber;
    private String prepaidCard;

    /**
     * Identifier of the prepaid card.
     */

    public String prepaidCard() {
        return this.prepaidCard;
    }

    /**
     * Reduced tax amount.
     */

    public Money reducedTaxAmount() {
        return this.reducedTaxAmount;
    }

    /**
     * The serial number of the device connected to the cash register.
     */

    public String serialNumber() {
        return this.serialNumber;
    }

    /**
     * Total amount of the payment.
     */

    public Money totalAmount() {
        return this.totalAmount;
    }


    /**
     * Reads the builder's private fields directly, which nesting allows. Because the values are
     * copied here, later setter calls on the same builder do not change a request already built.
     */
    protected TerminalCommandRequest(final TerminalCommandRequestBuilder<?, ?> b) {
        this.totalAmount = b.totalAmount;
        this.reducedTaxAmount = b.reducedTaxAmount;
        this.serialNumber = b.serialNumber;
        this.prepaidCard = b.prepaidCard;
    }

    /**
     * Returns a fresh builder on each call, typed with wildcards because the concrete
     * implementation is private.
     */
    public static TerminalCommandRequestBuilder<?, ?> builder() {
        return new TerminalCommandRequestBuilderImpl();
    }

    /**
     * B is the builder's own type, so chained setters in a subclass keep returning that subclass
     * rather than this base type.
     */
    public static abstract class TerminalCommandRequestBuilder<C extends TerminalCommandRequest, B extends TerminalCommandRequestBuilder<C, B>> {
        private Money totalAmount;
        private Money reducedTaxAmount;
        private String serialNumber;
        private String prepaidCard;

        public B prepaidCard(final String prepaidCard) {
            this.prepaidCard = prepaidCard;
            return self();
        }

        public B reducedTaxAmount(final Money reducedTaxAmount) {
            this.reducedTaxAmount = reducedTaxAmount;
            return self();
        }

        public B serialNumber(final String serialNumber) {
            this.serialNumber = serialNumber;
            return self();
        }

        public B totalAmount(final Money totalAmount) {
            this.totalAmount = totalAmount;
            return self();
        }

        /**
         * Each subclass returns this, which gives every setter its correctly typed return value.
         */
        protected abstract B self();

        public abstract C build();

        @Override
        public String toString() {
            return "TerminalCommandRequest.TerminalCommandRequestBuilder(totalAmount=" + this.totalAmount + ", reducedTaxAmount=" + this.reducedTaxAmount + ", serialNumber=" + this.serialNumber + ", prepaidCard=" + this.prepaidCard + ")";
        }
    }

    private static final class TerminalCommandRequestBuilderImpl extends TerminalCommandRequestBuilder<TerminalCommandRequest, TerminalCommandRequestBuilderImpl> {
        private TerminalCommandRequestBuilderImpl() {
        }

        @Override
        protected TerminalCommandRequestBuilderImpl self() {
            return this;
        }

        @Override
        public TerminalCommandRequest build() {
            // Creates a new request on each call; calling build() twice gives two distinct objects
            // with the same field values.
            return new TerminalCommandRequest(this);
        }
    }

}
