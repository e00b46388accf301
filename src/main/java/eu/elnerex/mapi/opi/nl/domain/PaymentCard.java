/*
 * Holds a payment card's data as four strings, read back through accessors named after each field.
 * Outside this package a card can only be made through the nested PaymentCardBuilder. The builder
 * gathers values with chainable setters, and build() passes them to the package-private
 * constructor. Any field that is never set stays null.
 */
package eu.elnerex.mapi.opi.nl.domain;

public class PaymentCard {

    private String cardCircuit;
    private String pan;
    private String expiryDate;
    private String cardUID;

    /**
     * Argument order is circuit, pan, expiry date, UID, and build() must match it; all four are
     * Strings, so a swap would still compile and store values in the wrong fields.
     */
    PaymentCard(String cardCircuit, String pan, String expiryDate, String cardUID) {
        this.cardCircuit = cardCircuit;
        this.pan = pan;
        this.expiryDate = expiryDate;
        this.cardUID = cardUID;
    }

    public static PaymentCardBuilder builder() {
        return new PaymentCardBuilder();
    }

    public String cardCircuit() {
        return this.cardCircuit;
    }

    public String cardUID() {
        return this.cardUID;
    }

    public String expiryDate() {
        return this.expiryDate;
    }

    public String pan() {
        return this.pan;
    }

    public static class PaymentCardBuilder {
        private String cardCircuit;
        private String cardUID;
        private String expiryDate;
        private String pan;

        PaymentCardBuilder() {
        }

        /**
         * Returns a new card on every call and keeps the builder's values, so repeated calls give
         * separate cards with equal contents.
         */
        public PaymentCard build() {
            return new PaymentCard(this.cardCircuit, this.pan, this.expiryDate, this.cardUID);
        }

        public PaymentCardBuilder cardCircuit(String cardCircuit) {
            this.cardCircuit = cardCircuit;
            return this;
        }

        public PaymentCardBuilder cardUID(String cardUID) {
            this.cardUID = cardUID;
            return this;
        }

        public PaymentCardBuilder expiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
            return this;
        }

        public PaymentCardBuilder pan(String pan) {
            this.pan = pan;
            return this;
        }

        @Override
        public String toString() {
            // Shows the builder's current values, with unset fields printed as null.
            return "PaymentCard.PaymentCardBuilder(cardCircuit=" + this.cardCircuit + ", pan=" + this.pan + ", expiryDate=" + this.expiryDate + ", cardUID=" + this.cardUID + ")";
        }
    }
}
