/*
 * Immutable request for PaymentApi.preAuthorisation, carrying a minimum and total amount, an
 * environment, a reference number and a token purpose. All five fields are final and set once by
 * the constructor, and Lombok adds fluent getters such as minimumAmount(). The builder gathers
 * values in any order and passes them to the constructor in build().
 */
package eu.elnerex.mapi.core.api.request;

import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.payment.preAuthorisation.Environment;
import lombok.Getter;
import lombok.experimental.Accessors;

@Getter
@Accessors(fluent = true)
public class PreAuthorisationRequest {

	private final Money minimumAmount;

	private final Money totalAmount;

	private final Environment environment;
	/**
	 * A boxed Integer, so it is null when the builder never sets it.
	 */
	private final Integer referenceNumber;

	private final TokenPurpose tokenPurpose;

	/**
	 * Stores the five values without any check, so null or unrelated amounts are kept as given.
	 */
	public PreAuthorisationRequest(Money minimumAmount, Money totalAmount, Environment environment, Integer referenceNumber, TokenPurpose tokenPurpose) {
		super();
		this.minimumAmount = minimumAmount;
		this.totalAmount = totalAmount;
		this.environment = environment;
		this.referenceNumber = referenceNumber;
		this.tokenPurpose = tokenPurpose;
	}

	public static PreAuthorisationRequestBuilder builder() {
		return new PreAuthorisationRequestBuilder();
	}

	public static class PreAuthorisationRequestBuilder {
		private Money minimumAmount;
		private Money totalAmount;
		private Environment environment;
		private Integer referenceNumber;
		private TokenPurpose tokenPurpose;

		PreAuthorisationRequestBuilder() {
		}

		public PreAuthorisationRequestBuilder minimumAmount(Money minimumAmount) {
			this.minimumAmount = minimumAmount;
			return this;
		}

		public PreAuthorisationRequestBuilder totalAmount(Money totalAmount) {
			this.totalAmount = totalAmount;
			return this;
		}

		public PreAuthorisationRequestBuilder environment(Environment environment) {
			this.environment = environment;
			return this;
		}

		public PreAuthorisationRequestBuilder referenceNumber(Integer referenceNumber) {
			this.referenceNumber = referenceNumber;
			return this;
		}

		public PreAuthorisationRequestBuilder tokenPurpose(TokenPurpose tokenPurpose) {
			this.tokenPurpose = tokenPurpose;
			return this;
		}

		/**
		 * Unset builder fields pass as null. Two build() calls on one builder give two separate
		 * requests with the same field values.
		 */
		public PreAuthorisationRequest build() {
			return new PreAuthorisationRequest(minimumAmount, totalAmount, environment, referenceNumber, tokenPurpose);
		}

		public String toString() {
			return "PreAuthorisationRequest.PreAuthorisationRequestBuilder(minimumAmount=" + minimumAmount + ", totalAmount=" + totalAmount + ", environment=" + environment + ", referenceNumber=" + referenceNumber + ", tokenPurpose=" + tokenPurpose + ")";
		}
	}
}
