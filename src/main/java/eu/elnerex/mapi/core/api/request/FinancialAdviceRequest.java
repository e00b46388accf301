/*
 * Carries the data for PaymentApi.financialAdvice: a total amount, an environment and a reference
 * to an earlier pre-authorisation, plus optional receipt texts and a cancellation reason code. The
 * first three are final and fixed at construction, while receipt texts and reason code can change
 * later through fluent setters. Lombok generates fluent getters named after the fields, such as
 * totalAmount(). The builder collects all five values and hands them to the full constructor in
 * build().
 */
package eu.elnerex.mapi.core.api.request;

import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.payment.eReceipt.EReceiptAdditionalTextRequest;
import eu.elnerex.mapi.core.payment.preAuthorisation.Environment;
import eu.elnerex.mapi.core.payment.preAuthorisation.PreAuthReferenceRequest;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.util.List;

@Getter
@Accessors(fluent = true)
public class FinancialAdviceRequest {

	private final Money totalAmount;
	private final Environment environment;
	private final PreAuthReferenceRequest preAuthReferenceRequest;
	/**
	 * Not final: set by the full constructor or by the fluent setter below, and null when the
	 * three-argument constructor is used.
	 */
	private List<EReceiptAdditionalTextRequest> eReceiptAdditionalTextRequestList;
	/**
	 * With fluent accessors, Lombok names this setter financialAdviceCancellationReasonCode(value)
	 * and has it return this.
	 */
	@Setter
	private FinancialAdviceCancellationReasonCode financialAdviceCancellationReasonCode;

	/**
	 * Leaves the receipt texts and the cancellation reason code null.
	 */
	public FinancialAdviceRequest(Money totalAmount, Environment environment,
			PreAuthReferenceRequest preAuthReferenceRequest) {
		super();
		this.totalAmount = totalAmount;
		this.environment = environment;
		this.preAuthReferenceRequest = preAuthReferenceRequest;
	}

	public FinancialAdviceRequest(Money totalAmount, Environment environment,
			PreAuthReferenceRequest preAuthReferenceRequest, List<EReceiptAdditionalTextRequest> eReceiptAdditionalTextRequestList,
			FinancialAdviceCancellationReasonCode financialAdviceCancellationReasonCode) {
		super();
		this.totalAmount = totalAmount;
		this.environment = environment;
		this.preAuthReferenceRequest = preAuthReferenceRequest;
		this.eReceiptAdditionalTextRequestList = eReceiptAdditionalTextRequestList;
		this.financialAdviceCancellationReasonCode = financialAdviceCancellationReasonCode;
	}

	public static FinancialAdviceRequestBuilder builder() {
		return new FinancialAdviceRequestBuilder();
	}

	/**
	 * Replaces the stored list reference rather than adding to it, and returns this so calls can
	 * be chained.
	 */
	public FinancialAdviceRequest eReceiptAdditionalTextRequestList(List<EReceiptAdditionalTextRequest> additionalTexts) {
		this.eReceiptAdditionalTextRequestList = additionalTexts;
		return this;
	}

	/**
	 * Only builder() can create this builder from outside the package, because its constructor is
	 * package-private.
	 */
	public static class FinancialAdviceRequestBuilder {
		private Money totalAmount;
		private Environment environment;
		private PreAuthReferenceRequest preAuthReferenceRequest;
		private List<EReceiptAdditionalTextRequest> eReceiptAdditionalTextRequestList;
		private FinancialAdviceCancellationReasonCode financialAdviceCancellationReasonCode;

		FinancialAdviceRequestBuilder() {
		}

		public FinancialAdviceRequestBuilder totalAmount(Money totalAmount) {
			this.totalAmount = totalAmount;
			return this;
		}

		public FinancialAdviceRequestBuilder environment(Environment environment) {
			this.environment = environment;
			return this;
		}

		public FinancialAdviceRequestBuilder preAuthReferenceRequest(PreAuthReferenceRequest preAuthReferenceRequest) {
			this.preAuthReferenceRequest = preAuthReferenceRequest;
			return this;
		}

		public FinancialAdviceRequestBuilder eReceiptAdditionalTextRequestList(List<EReceiptAdditionalTextRequest> eReceiptAdditionalTextRequestList) {
			this.eReceiptAdditionalTextRequestList = eReceiptAdditionalTextRequestList;
			return this;
		}

		public FinancialAdviceRequestBuilder financialAdviceCancellationReasonCode(FinancialAdviceCancellationReasonCode financialAdviceCancellationReasonCode) {
			this.financialAdviceCancellationReasonCode = financialAdviceCancellationReasonCode;
			return this;
		}

		/**
		 * Any value not set on the builder reaches the constructor as null, and build() checks
		 * nothing, so a builder with no calls yields a request whose fields are all null.
		 */
		public FinancialAdviceRequest build() {
			return new FinancialAdviceRequest(totalAmount, environment, preAuthReferenceRequest, eReceiptAdditionalTextRequestList, financialAdviceCancellationReasonCode);
		}

		public String toString() {
			return "FinancialAdviceRequest.FinancialAdviceRequestBuilder(totalAmount=" + totalAmount + ", environment=" + environment + ", preAuthReferenceRequest=" + preAuthReferenceRequest + ", eReceiptAdditionalTextRequestList=" + eReceiptAdditionalTextRequestList + ", financialAdviceCancellationReasonCode=" + financialAdviceCancellationReasonCode + ")";
		}
	}
}
