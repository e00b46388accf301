/*
 * Common base of terminal responses: the required OverallResult attribute and the optional
 * RequestType, exposed through the fluent getters overallResult() and requestType() and included
 * in toString.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.requests.ResultState;

import org.simpleframework.xml.Attribute;

import lombok.Getter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Getter
@Accessors(fluent = true)
@ToString
public abstract class Response {

    @Attribute(name = "OverallResult")
    protected ResultState overallResult;
    @Attribute(name = "RequestType", required = false)
    protected RequestType requestType;

}
