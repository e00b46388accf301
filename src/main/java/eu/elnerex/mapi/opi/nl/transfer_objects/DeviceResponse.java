/*
 * Models a device response message with a required Output element and an optional Input element,
 * plus static factories that assemble those parts. buildInput starts from buildBaseInput, which
 * presets a cashier keyboard target and a success result, then sets one typed value chosen by the
 * command name. buildAbortInput and buildOutput build their parts directly.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.opi.core.terminal.DeviceTarget;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;
import lombok.experimental.SuperBuilder;

@XmlRootElement
@Root(name = "DeviceResponse")
@Getter
@Accessors(fluent = true)
@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
public class DeviceResponse extends AbstractResponse {

    @XmlElement(name = "Output")
    @Element(name = "Output")
    private Output output;

    @XmlElement(name = "Input")
    @Element(name = "Input", required = false)
    private Input input;

    /**
     * Returns the builder without calling build, so buildInput can add exactly one typed value
     * before finishing it.
     */
    private static Input.InputBuilder buildBaseInput() {
        return Input.builder()
                .inDeviceTarget("CashierKeyboard")
                .inResult(ResultState.SUCCESS.toString());
    }

    public static Input buildAbortInput() {
        return Input.builder()
                .inDeviceTarget(DeviceTarget.CASHIER_KEYBOARD.toString())
                .inResult(ResultState.ABORTED.toString())
                .build();
    }

    /**
     * The cast must match the command: GetConfirmation needs a Boolean, GetChar a String, and
     * GetAmount, GetDecimals and GetMenu an Integer; any other type throws ClassCastException. A
     * null commandValue throws NullPointerException from the string switch. An unknown command
     * only prints a message and still returns an Input with target and result but no value. For
     * example, buildInput(3, "GetMenu") yields InNumber 3 with a SUCCESS result.
     */
    public static <T> Input buildInput(T inputValue, String commandValue) {
        Input.InputBuilder inputBuilder = buildBaseInput();
        switch (commandValue) {
            case "GetConfirmation":
                inputBuilder.inBoolean((Boolean) inputValue);
                break;
            case "GetChar":
                inputBuilder.inString((String) inputValue);
                break;
            case "GetAmount":
            case "GetDecimals":
            case "GetMenu":
                inputBuilder.inNumber((Integer) inputValue);
                break;
            default:
                System.out.println("Input value not supported");
        }
        return inputBuilder.build();
    }

    public static Output buildOutput(OutDeviceTargetType outDeviceTargetType, OutResultType outResultType) {
        return Output
                .builder()
                .outDeviceTarget(outDeviceTargetType)
                .outResult(outResultType)
                .build();
    }

}
