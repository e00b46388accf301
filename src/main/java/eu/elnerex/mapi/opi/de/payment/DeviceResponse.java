/*
 * Builds the DeviceResponse answering a DeviceRequest, in the same namespace. from() copies the
 * request id and workstation id and then chooses one of several shapes. A failure result carries
 * no body. A keyboard input answer carries an Input holding the entered value. A dispenser request
 * gets a success result. Any other request gets an Output echoing the request's target. The nested
 * classes carry only the attributes and elements that from() fills.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.opi.core.terminal.DeviceTarget;
import eu.elnerex.mapi.opi.nl.transfer_objects.OverallResultType;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "DeviceResponse")
@NamespaceList({
        @Namespace(reference = "http://www.nrf-arts.org/IXRetail/namespace"),
})
public class DeviceResponse {
    @Element(name = "Input", required = false)
    private Input input;
    @Element(name = "Output", required = false)
    private Output output;
    // With Simple's empty setting, a null overallResult is written as "Success". This covers the
    // input and output branches of from(), which never set the field.
    @Attribute(empty = "Success", name = "OverallResult")
    private String overallResult;
    @Attribute(name = "RequestID")
    private String requestId;
    // from() never sets this field, so it is written with the empty value "Output".
    @Attribute(empty = "Output", name = "RequestType")
    private RequestType requestType;
    @Attribute(name = "WorkStationID", required = false)
    protected String workStationID;

    // Passes a null function, which leads to the default branch, so the text lands in InString.
    public static DeviceResponse from(
            DeviceRequest request,
            String inString,
            boolean failed,
            String workStationID
    ) {
        return from(request, inString, failed, null, workStationID);
    }

    // The branches are checked in order: failed wins over any input text, and input text wins over
    // the dispenser and output cases.
    public static DeviceResponse from(
            DeviceRequest request,
            String inString,
            boolean failed,
            String function,
            String workStationID
    ) {
        DeviceResponse response = new DeviceResponse();
        response.requestId = request.requestId();
        response.workStationID = workStationID;
        // A failed response carries only the ids and the FAILURE result, with no Input or Output.
        if (failed) {
            response.overallResult = OverallResultType.FAILURE.value();
            return response;
        }
        // A non-null inString marks this as an answer to an input request, reported as confirmed
        // from the cashier keyboard.
        if (inString != null) {
            response.input = new Input();
            response.input.result = OverallResultType.SUCCESS.value();
            response.input.key = "Ok";
            response.input.deviceTarget = DeviceTarget.CASHIER_KEYBOARD;
            response.input.inputValue = new InputValue();
            // a missing function falls through to the default (string) value
            switch (function == null ? "" : function) {
                case "GetConfirmation": {
                    response.input.inputValue.inString = inString;
                    break;
                }
                // Numeric functions put the text into InNumber. For example, "12.50" for
                // GetDecimals is written as an InNumber element, not an InString.
                case "GetDecimals": {
                    response.input.inputValue.inNumber = inString;
                    break;
                }
                case "GetMenu": {
                    response.input.inputValue.inNumber = inString;
                    break;
                }
                case "GetChar": {
                    response.input.inputValue.inString = inString;
                    break;
                }
                default: {
                    response.input.inputValue.inString = inString;
                    break;
                }
            }
            return response;
        }
        // Dispenser requests get only a success result and no Output element.
        if (request.isDispenser()) {
            response.overallResult = OverallResultType.SUCCESS.value();
        } else {
            // The request is expected to carry an Output here, because request.output() is
            // dereferenced without a check.
            response.output = new Output(request.output().deviceTarget(), OverallResultType.SUCCESS.value());
        }
        return response;
    }

    public static class Output {

        @Attribute(name = "OutDeviceTarget")
        private DeviceTarget outDeviceTarget;
        @Attribute(name = "OutResult")
        private String result;

        public Output(DeviceTarget outDeviceTarget, String result) {
            this.outDeviceTarget = outDeviceTarget;
            this.result = result;
        }
    }

    // from() sets exactly one of these two fields, and the other is left null.
    public static class InputValue {
        @Element(name = "InNumber", required = false)
        private String inNumber;
        @Element(name = "InString", required = false)
        private String inString;
    }

    // All of its attributes and InputValue are required, so from() fills every one before the
    // response is written.
    public static class Input {
        @Attribute(name = "FunctionKey")
        private String key;
        @Attribute(name = "InDeviceTarget")
        private DeviceTarget deviceTarget;
        @Element(name = "InputValue")
        private InputValue inputValue;
        @Attribute(name = "InResult")
        private String result;
    }
}
