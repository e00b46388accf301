/*
 * Defines the shared XML shape of outgoing terminal requests for the Simple XML serializer. It
 * carries attributes for request type, workstation, request id and tunnel callback, a TotalAmount
 * element holding amount and currency, and optional POSdata, PrivateData and Agent children.
 * Subclasses fill the protected fields either directly or through the generic Builder. The
 * Builder's setters write into one wrapped instance and return the builder typed as B, so subclass
 * builders can keep chaining. POSData is the nested point-of-sale block, stamped with its creation
 * time.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.payment.Money;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Builder.Default;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Root
@NamespaceList({
        @Namespace(reference = "http://www.nrf-arts.org/IXRetail/namespace")
})
public class Request {

    // The only attribute not marked optional; every other field may stay null and is then left out
    // of the XML.
    @Attribute(name = "RequestType")
    protected RequestType requestType;
    @Attribute(name = "WorkStationID", required = false)
    protected String workStationID;
    @Attribute(name = "RequestID", required = false)
    protected String requestId;
    @Attribute(name = "ElmeTunnelCallback", required = false)
    protected String elmeTunnelCallback;
    // Amount and currency share the TotalAmount path, so they serialize into a single TotalAmount
    // element, with the amount as its text and the currency as its attribute.
    @Text(required = false)
    @Path("TotalAmount")
    protected BigDecimal amount;
    @Attribute(name = "Currency", required = false)
    @Path("TotalAmount")
    protected Currency currency;
    @Element(name = "POSdata", required = false)
    protected POSData posData;
    @Element(name = "PrivateData", required = false)
    protected PrivateData privateData;
    @Element(name = "Agent", required = false)
    protected String agent;

    // B is the concrete builder type each setter returns and C the request being filled; the casts
    // to B work out only when a subclass builder passes its own type as B.
    public static class Builder<B, C extends Request> {

        protected C instance;

        public Builder(C instance) {
            this.instance = instance;
        }

        public B workStationID(String workStationID) {
            this.instance.workStationID = workStationID;
            return (B) this;
        }

        public B posData(POSData posData) {
            this.instance.posData = posData;
            return (B) this;
        }

        public B privateData(PrivateData privateData) {
            this.instance.privateData = privateData;
            return (B) this;
        }

        public B elmeTunnelCallback(String url) {
            this.instance.elmeTunnelCallback = url;
            return (B) this;
        }

        public B agent(String agent) {
            this.instance.agent = agent;
            return (B) this;
        }

        /**
         * A null Money leaves amount and currency untouched rather than clearing them; otherwise
         * value and currency are copied together so the TotalAmount element stays consistent.
         */
        public B amount(Money money) {
            if (money != null) {
                this.instance.amount = money.value();
                this.instance.currency = money.currency();
            }
            return (B) this;
        }

    }

    @Getter
    @Setter
    @lombok.Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class POSData {

        @Default
        @Element(name = "POSTimeStamp")
        private String timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        /**
         * A primitive, so it is always written and defaults to false.
         */
        @Element(name = "UsePreselectedCard")
        private boolean usePreSelectedCard;
        @Element(name = "TipAmount", required = false)
        private BigDecimal tipAmount;
        @Element(name = "CashBackAmount", required = false)
        private BigDecimal cashBackAmount;
        @Element(name = "MerchantReference", required = false)
        private String merchantReference;
        @Attribute(name = "LanguageCode", required = false)
        private String languageCode;

        /**
         * Reports only the timestamp and the preselected-card flag; amounts, merchant reference
         * and language code are left out.
         */
        @Override
        public String toString() {
            return "POSData{timestamp=" + timestamp + ", usePreselectedCard=" + usePreSelectedCard + "}";
        }

    }
}
