/*
 * Holds the card details attached to a payment result: card circuit, PAN, PAN hash and expiry
 * date, all as strings. Instances are created only through the Builder. Its setters can be called
 * in any order and leave unset fields null, and the card offers no setters once built.
 */
package eu.elnerex.mapi.core.payment;

public class PaymentCard {

    private String card;
    private String pan;
    private String panHash;
    private String expiryDate;

    public static Builder builder() {
        return new Builder();
    }

    private PaymentCard() {
    }

    private PaymentCard(String card, String pan, String panHash, String expiryDate) {
        this.card = card;
        this.pan = pan;
        this.panHash = panHash;
        this.expiryDate = expiryDate;
    }

    /**
     * Returns the same value as getCard(), so either accessor name can be used.
     */
    public String cardCircuit() {
        return card;
    }

    public String expiryDate() {
        return expiryDate;
    }

    public String getCard() {
        return card;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getPan() {
        return pan;
    }

    public String getPanHash() {
        return panHash;
    }

    public String pan() {
        return pan;
    }

    public String panHash() {
        return panHash;
    }

    @Override
    public String toString() {
        return "PaymentCard{" +
               "cardCircuit=" + card +
               ", pan='" + pan + '\'' +
               ", panHash='" + panHash + '\'' +
               ", expiryDate='" + expiryDate + '\'' +
               '}';
    }

    public static class Builder {
        private String card;
        private String expiryDate;
        private String pan;
        private String panHash;

        /**
         * Package-private, so code outside this package obtains a builder through
         * PaymentCard.builder().
         */
        Builder() {
        }

        /**
         * Each call creates a new card from the builder's current values, so one builder can
         * produce several cards.
         */
        public PaymentCard build() {
            return new PaymentCard(card, pan, panHash, expiryDate);
        }

        public PaymentCard.Builder card(String card) {
            this.card = card;
            return this;
        }

        public PaymentCard.Builder expiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
            return this;
        }

        public PaymentCard.Builder pan(String pan) {
            this.pan = pan;
            return this;
        }

        public PaymentCard.Builder panHash(String panHash) {
            this.panHash = panHash;
            return this;
        }

        public String toString() {
            return "PaymentCard.Builder(card=" + this.card + ", pan=" + this.pan + ", panHash=" + this.panHash + ", expiryDate=" + this.expiryDate + ")";
        }
    }
}
