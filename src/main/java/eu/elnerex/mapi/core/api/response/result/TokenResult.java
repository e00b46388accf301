/*
 * Holds the outcome of a token request as a subclass of Result, built only through a nested
 * generic builder. Callers get a builder from builder(), chain setters that each store one value
 * and return the concrete builder, then call build(), which hands the builder to the protected
 * constructor that copies every value across. Each value can be read two ways, through a get/is
 * accessor and through a bare-name accessor, and both read the same field. The tracking token
 * lives in a field inherited from Result, not one declared here.
 */
package eu.elnerex.mapi.core.api.response.result;

import eu.elnerex.mapi.core.Result;
import eu.elnerex.mapi.core.payment.AuthorisationResponse;
import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.payment.preAuthorisation.PreAuthReferenceRequest;

import java.util.List;

public class TokenResult extends Result {
    String requestID;
    String cardLanguageCode;
    AuthorisationResponse authorisationResponse;
    PreAuthReferenceRequest preAuthReference;
    /**
     * Holds the list reference exactly as handed to the builder; neither the builder nor this
     * class copies it.
     */
    List<String> restrictionCodes;
    /**
     * Both flags are false unless their builder setter is called.
     */
    boolean suppressPrintVat;
    boolean suppressPrintAmount;
    Money totalAmount;

    /**
     * Runs super(builder) first, then overwrites or fills this class's fields from the builder's
     * private state.
     */
    protected TokenResult(TokenResultBuilder<?, ?> builder) {
        super(builder);
        requestID = builder.requestID;
        cardLanguageCode = builder.cardLanguageCode;
        authorisationResponse = builder.authorisationResponse;
        // Needed because this builder keeps its own private trackingToken, set by its override
        // below without calling super. This line is what moves that value into the inherited
        // field; without it the result would keep whatever Result's constructor left there.
        trackingToken = builder.trackingToken;
        preAuthReference = builder.preAuthReference;
        restrictionCodes = builder.restrictionCodes;
        suppressPrintVat = builder.suppressPrintVat;
        suppressPrintAmount = builder.suppressPrintAmount;
        totalAmount = builder.totalAmount;
    }

    /**
     * Returns the private implementation, which fixes C to TokenResult and B to itself, so build()
     * on the chain yields a TokenResult.
     */
    public static TokenResultBuilder<?, ?> builder() {
        return new TokenResultBuilderImpl();
    }

    public AuthorisationResponse authorisationResponse() {
        return authorisationResponse;
    }

    public String cardLanguageCode() {
        return cardLanguageCode;
    }

    public AuthorisationResponse getAuthorisationResponse() {
        return authorisationResponse;
    }

    public String getCardLanguageCode() {
        return cardLanguageCode;
    }

    public PreAuthReferenceRequest getPreAuthReference() {
        return preAuthReference;
    }

    public String getRequestID() {
        return requestID;
    }

    /**
     * Returns the same list instance given to the builder, so later changes to the caller's list
     * show up here.
     */
    public List<String> getRestrictionCodes() {
        return restrictionCodes;
    }

    public Money getTotalAmount() {
        return totalAmount;
    }

    /**
     * Reads the inherited field that the constructor filled from this builder's copy of the token.
     */
    @Override
    public TrackingToken getTrackingToken() {
        return trackingToken;
    }

    public boolean isSuppressPrintAmount() {
        return suppressPrintAmount;
    }

    public boolean isSuppressPrintVat() {
        return suppressPrintVat;
    }

    public PreAuthReferenceRequest preAuthReference() {
        return preAuthReference;
    }

    public String requestID() {
        return requestID;
    }

    public List<String> restrictionCodes() {
        return restrictionCodes;
    }

    public boolean suppressPrintAmount() {
        return suppressPrintAmount;
    }

    public boolean suppressPrintVat() {
        return suppressPrintVat;
    }

    /**
     * Builds the text through the bare-name accessors, so a subclass overriding any of them
     * changes this output; the parent's text comes first.
     */
    @Override
    public String toString() {
        return "TokenResult(super=" + super.toString() + ", requestID=" + requestID() + ", cardLanguageCode="
                + cardLanguageCode() + ", authorisationResponse=" + authorisationResponse() + ", trackingToken="
                + trackingToken() + ", preAuthReference=" + preAuthReference() + ", restrictionCodes="
                + restrictionCodes() + ", suppressPrintVat=" + suppressPrintVat() + ", suppressPrintAmount="
                + suppressPrintAmount() + ", totalAmount=" + totalAmount() + ")";
    }

    public Money totalAmount() {
        return totalAmount;
    }

    @Override
    public TrackingToken trackingToken() {
        return trackingToken;
    }

    /**
     * Closes the generic recursion: self() returning this is what lets the parent's setters return
     * this concrete type without casts.
     */
    private static final class TokenResultBuilderImpl
            extends TokenResultBuilder<TokenResult, TokenResultBuilderImpl> {
        private TokenResultBuilderImpl() {}

        @Override
        public final TokenResult build() {
            return new TokenResult(this);
        }

        @Override
        protected final TokenResultBuilderImpl self() {
            return this;
        }
    }

    /**
     * C is the type build() produces and B is the concrete builder type. Every setter returns
     * self() typed as B, so a chain started on a subclass builder keeps access to that subclass's
     * setters. Fields never set stay null, or false for the two flags.
     */
    public abstract static class TokenResultBuilder<C extends TokenResult, B extends TokenResultBuilder<C, B>>
            extends Result.ResultBuilder<C, B> {
        private AuthorisationResponse authorisationResponse;
        private String cardLanguageCode;
        private PreAuthReferenceRequest preAuthReference;
        private String requestID;
        private List<String> restrictionCodes;
        private boolean suppressPrintAmount;
        private boolean suppressPrintVat;
        private Money totalAmount;
        private TrackingToken trackingToken;

        public B authorisationResponse(AuthorisationResponse authorisationResponse) {
            this.authorisationResponse = authorisationResponse;
            return self();
        }

        /**
         * A concrete builder must create the result by passing itself to a TokenResult
         * constructor, since that is the only path that copies these private fields.
         */
        @Override
        public abstract C build();

        public B cardLanguageCode(String cardLanguageCode) {
            this.cardLanguageCode = cardLanguageCode;
            return self();
        }

        public B preAuthReference(PreAuthReferenceRequest preAuthReference) {
            this.preAuthReference = preAuthReference;
            return self();
        }

        public B requestID(String requestID) {
            this.requestID = requestID;
            return self();
        }

        public B restrictionCodes(List<String> restrictionCodes) {
            this.restrictionCodes = restrictionCodes;
            return self();
        }

        @Override
        protected abstract B self();

        public B suppressPrintAmount(boolean suppressPrintAmount) {
            this.suppressPrintAmount = suppressPrintAmount;
            return self();
        }

        public B suppressPrintVat(boolean suppressPrintVat) {
            this.suppressPrintVat = suppressPrintVat;
            return self();
        }

        @Override
        public String toString() {
            return "TokenResult.TokenResultBuilder(super=" + super.toString() + ", requestID=" + requestID
                    + ", cardLanguageCode=" + cardLanguageCode + ", authorisationResponse=" + authorisationResponse
                    + ", trackingToken=" + trackingToken + ", preAuthReference=" + preAuthReference
                    + ", restrictionCodes=" + restrictionCodes + ", suppressPrintVat=" + suppressPrintVat
                    + ", suppressPrintAmount=" + suppressPrintAmount + ", totalAmount=" + totalAmount + ")";
        }

        public B totalAmount(Money totalAmount) {
            this.totalAmount = totalAmount;
            return self();
        }

        /**
         * Stores the token in this builder's own field and does not pass it to the parent builder,
         * so the TokenResult constructor must copy it explicitly.
         */
        @Override
        public B trackingToken(TrackingToken trackingToken) {
            this.trackingToken = trackingToken;
            return self();
        }
    }
}
