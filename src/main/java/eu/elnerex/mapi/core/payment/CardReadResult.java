/*
 * Holds the outcome of a card read: circuit, expiry date, three track strings and hash data, on
 * top of what Result carries. Values can be set three ways: the six-argument constructor, chained
 * fluent setters on an instance, or the nested builder. The builder's build() feeds that same
 * constructor. The fluent setters return this, so they change the instance they are called on. The
 * single-argument constructor sets only the inherited state and leaves every card field null,
 * while the builder path leaves state at whatever Result gives by default.
 */
package eu.elnerex.mapi.core.payment;

import eu.elnerex.mapi.core.Result;
import eu.elnerex.mapi.core.requests.ResultState;

public class CardReadResult extends Result {

    private String cardCircuit;
    private String expiryDate;

    private String track1;
    private String track2;
    private String track3;
    private String hashData;

    /**
     * Builder's constructor is package-private, so code outside this package can get a builder
     * only through here.
     */
    public static CardReadResultBuilder builder() {
        return new CardReadResultBuilder();
    }

    public CardReadResult() {
    }

    /**
     * Writes the state field inherited from Result; all six card fields stay null.
     */
    public CardReadResult(ResultState state) {
        this.state = state;
    }

    /**
     * Does not touch state, so results made here or through the builder carry Result's default
     * state.
     */
    public CardReadResult(String cardCircuit, String expiryDate, String track1, String track2, String track3, String hashData) {
        this.cardCircuit = cardCircuit;
        this.expiryDate = expiryDate;
        this.track1 = track1;
        this.track2 = track2;
        this.track3 = track3;
        this.hashData = hashData;
    }

    /**
     * Sets the field on this instance and returns it, so calls chain, e.g.
     * result.cardCircuit(c).expiryDate(d).
     */
    public CardReadResult cardCircuit(String cardCircuit) {
        this.cardCircuit = cardCircuit;
        return this;
    }

    public String cardCircuit() {
        return this.cardCircuit;
    }

    public CardReadResult expiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
        return this;
    }

    public String expiryDate() {
        return this.expiryDate;
    }

    public CardReadResult hashData(String hashData) {
        this.hashData = hashData;
        return this;
    }

    public String hashData() {
        return this.hashData;
    }

    /**
     * Reads through the accessors, so a subclass overriding one of them changes this output; null
     * fields print as null.
     */
    public String toString() {
        return "CardReadResult(cardCircuit=" + this.cardCircuit() + ", expiryDate=" + this.expiryDate() + ", track1=" + this.track1() + ", track2=" + this.track2() + ", track3=" + this.track3() + ", hashData=" + this.hashData() + ")";
    }

    public CardReadResult track1(String track1) {
        this.track1 = track1;
        return this;
    }

    public String track1() {
        return this.track1;
    }

    public CardReadResult track2(String track2) {
        this.track2 = track2;
        return this;
    }

    public String track2() {
        return this.track2;
    }

    public CardReadResult track3(String track3) {
        this.track3 = track3;
        return this;
    }

    public String track3() {
        return this.track3;
    }

    /**
     * Collects the same six fields as plain values; it has no way to set state.
     */
    public static class CardReadResultBuilder {
        private String cardCircuit;
        private String expiryDate;
        private String track1;
        private String track2;
        private String track3;
        private String hashData;

        CardReadResultBuilder() {
        }

        public CardReadResultBuilder cardCircuit(String cardCircuit) {
            this.cardCircuit = cardCircuit;
            return this;
        }

        public CardReadResultBuilder expiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
            return this;
        }

        public CardReadResultBuilder track1(String track1) {
            this.track1 = track1;
            return this;
        }

        public CardReadResultBuilder track2(String track2) {
            this.track2 = track2;
            return this;
        }

        public CardReadResultBuilder track3(String track3) {
            this.track3 = track3;
            return this;
        }

        public CardReadResultBuilder hashData(String hashData) {
            this.hashData = hashData;
            return this;
        }

        /**
         * Each call makes a new result from the current values, so one builder can produce several
         * results.
         */
        public CardReadResult build() {
            return new CardReadResult(this.cardCircuit, this.expiryDate, this.track1, this.track2, this.track3, this.hashData);
        }

        public String toString() {
            return "CardReadResult.CardReadResultBuilder(cardCircuit=" + this.cardCircuit + ", expiryDate=" + this.expiryDate + ", track1=" + this.track1 + ", track2=" + this.track2 + ", track3=" + this.track3 + ", hashData=" + this.hashData + ")";
        }
    }
}
