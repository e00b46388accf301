/*
 * Maps an incoming DeviceRequest XML message in the IXRetail namespace, with optional Input and
 * Output parts. requestType is kept as the raw attribute string and compared against RequestType
 * names, while output checks compare the Output's device target enum. The is* predicates let
 * callers choose how to answer without reading the XML structure themselves.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.opi.core.terminal.DeviceTarget;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

import java.util.ArrayList;
import java.util.List;

@Root(name = "DeviceRequest")
@NamespaceList({
        // The namespace has no prefix, so it is declared as the default namespace of the element.
        @Namespace(reference = "http://www.nrf-arts.org/IXRetail/namespace")
})
public class DeviceRequest {
    @Element(name = "Input", required = false)
    private Input input;
    @Element(name = "Output", required = false)
    private Output output;
    @Attribute(name = "POPID", required = false)
    protected String popId;
    private boolean printerOut;

    private boolean printerReceiptOutput;
    // Kept as a string: isDispenser and isInput match it case-sensitively against the enum's
    // toString text.
    @Attribute(name = "RequestType")
    private String requestType;
    @Attribute(name = "RequestID")
    private String requestId;

    public Input input() {
        return input;
    }

    public boolean isDispenser() {
        return RequestType.DISPENSER.toString().equals(requestType);
    }

    // Each output predicate returns false when there is no Output or when its target is null or
    // different, so none of them throws on a request without Output.
    public boolean isDisplayOut() {
        return output != null && DeviceTarget.CASHIER_DISPLAY.equals(output.deviceTarget);
    }

    public boolean isInput() {
        return RequestType.INPUT.toString().equals(requestType);
    }

    public boolean isPrinterOut() {
        return output != null && DeviceTarget.PRINTER.equals(output.deviceTarget);
    }

    public boolean isPrinterReceiptOutput() {
        return output != null && DeviceTarget.PRINTER_RECEIPT.equals(output.deviceTarget);
    }

    public Output output() {
        return output;
    }

    public String requestId() {
        return requestId;
    }

    // Prints only output and popId, leaving out the request type, the request id and any Input.
    @Override
    public String toString() {
        return "DeviceRequest{" +
                "output=" + output +
                ", popId='" + popId + '\'' +
                '}';
    }

    @Root(name = "Input")
    public static class Input {
        /**
         * The command is the text content of the Command child, and length comes from a Length
         * attribute on that same Command element. When the attribute is absent, length stays 0.
         */
        @Path("Command")
        @Text
        private String command;
        @Attribute(name = "InDeviceTarget", required = false)
        private DeviceTarget deviceTarget;
        @Attribute(name = "Length", required = false)
        @Path("Command")
        private int length;

        public String command() {
            return command;
        }

        public DeviceTarget deviceTarget() {
            return deviceTarget;
        }

        public int length() {
            return length;
        }

        @Override
        public String toString() {
            return "Input{" +
                    "command=" + command +
                    ", deviceTarget='" + deviceTarget + '\'' +
                    '}';
        }
    }

    @Root(name = "Output")
    public static class Output {
        /**
         * OutDeviceTarget is required, so reading an Output element without it fails
         * deserialization.
         */
        @Attribute(name = "OutDeviceTarget")
        private DeviceTarget deviceTarget;

        /**
         * Inline TextLine entries. The list starts empty and is what
         * OpiOutputStateMachine.displayOutput forwards for display.
         */
        @ElementList(
                entry = "TextLine",
                inline = true,
                required = false)
        private List<String> textLines = new ArrayList<>();

        public DeviceTarget deviceTarget() {
            return deviceTarget;
        }

        public List<String> textLines() {
            return textLines;
        }

        @Override
        public String toString() {
            return "Output{" +
                    "textLines=" + textLines +
                    ", deviceTarget='" + deviceTarget + '\'' +
                    '}';
        }
    }
}
