/*
 * Drives a menu shown through the terminal's external target and bridges the terminal's device
 * requests to the delegate's menu UI. getServiceRequest opens it with a START_MENU request to
 * EXTERN. Each cashier display request becomes a Menu that handleDisplayCashier shows with a
 * SubMenuInputCallback, and sendResponse answers the pending request from the closed menu
 * according to its input command. Display requests without text are acknowledged at once by
 * sendEmptyResponse, and the final service response stops the delegate's menu and moves on to the
 * signature step.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.Menu;
import eu.elnerex.mapi.core.MenuInputCallback;
import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.payment.TextlineFormatting;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.nl.domain.LogLevel;
import eu.elnerex.mapi.opi.nl.domain.Result;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.DeviceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.DeviceResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.OutDeviceTargetType;
import eu.elnerex.mapi.opi.nl.transfer_objects.OutResultType;
import eu.elnerex.mapi.opi.nl.transfer_objects.OverallResultType;
import eu.elnerex.mapi.opi.nl.transfer_objects.PosData;
import eu.elnerex.mapi.opi.nl.transfer_objects.ServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.ServiceResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.TargetType;
import eu.elnerex.mapi.opi.nl.transfer_objects.TextLine;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class SubMenuStateMachine
        extends AbstractOpiNlStateMachine<SubMenuStateMachine, ServiceResponse> {


    /**
     * Hold the last answers sent by sendResponse for GetAmount and GetDecimals; amount stays 0 and
     * decimal null until such a command is answered.
     */
    public int amount = 0;
    public Integer decimal;
    /**
     * Menu built from the latest cashier display output, shown to the delegate.
     */
    private Optional<Menu> out = Optional.empty();
    /**
     * selectedItem keeps the last GetMenu answer, and command keeps the last input command handled
     * by sendResponse.
     */
    private Integer selectedItem;
    private String command;


    private MenuInputCallback callback() {
        return new SubMenuInputCallback(this);
    }

    /**
     * This method is needed for convert DISPLAY_CASHIER message to Menu (MAPI Interface)
     */
    private void handleOutput() {

        // A newer menu replaces the stored one only when processing produced one, so an empty
        // result leaves the previous menu in out.
        Optional<Menu> out = processCashierDisplayOutputRequest();

        if (out.isPresent()) {
            this.out = out;
        }
    }

    /**
     * Returns null when no device request is pending, true for an output-only request to a
     * non-printer device, and false for a request with input or one aimed at the printer.
     */
    final Boolean isRequestOutputToNonPrinterDevice() {
        DeviceRequest deviceRequest = context().deviceRequest();
        if (deviceRequest == null) {
            return null;
        }
        return deviceRequest.input() == null
                && deviceRequest.output().outDeviceTarget() != OutDeviceTargetType.PRINTER;
    }

    private Optional<Menu> processCashierDisplayOutputRequest() {

        Menu menu = new Menu();
        Map<String, String> map = new HashMap<>();
        List<TextLine> textLines = context().deviceRequest().output().textLines();

        // With no text lines the request is acknowledged straight away through sendEmptyResponse,
        // nothing is shown, and the method returns empty.
        if (context().deviceRequest().output().textLines() != null
                && context().deviceRequest().output().textLines().size() > 0) {

            // The first text line becomes the title, or "Info" when its text is null, and the
            // remaining lines become items keyed from "1": lines A, B, C give title A and items
            // {"1": B, "2": C}.
            int i = 0;
            for (TextLine t : textLines) {
                if (i == 0) {
                    menu.title(t.text() == null ? "Info" : t.text());
                } else {
                    map.put(String.valueOf(i), t.text());
                }
                i++;
            }

            if (context().deviceRequest().input() != null) {
                menu.command(context().deviceRequest().input().command().command());
                // The command name is copied for any input, but maximum length and unpredictable
                // number are copied only when the input command carries an unpredictable number.
                if (context().deviceRequest().input().command().unpredicatableNumber() != null) {
                    menu.length(context().deviceRequest().input().command().maxLength());
                    menu.unpredictableNumber(context().deviceRequest().input().command().unpredicatableNumber());
                }
            }

            menu.item(map);
            List<eu.elnerex.mapi.core.payment.TextLine> textLines2 = new ArrayList<>();
            if (textLines != null) {
                // Every line, the title included, is also passed on as a formatted text line: text
                // is trimmed, null text becomes an empty string, and height and width are mapped
                // through TextlineFormatting.
                for (TextLine t : textLines) {
                    eu.elnerex.mapi.core.payment.TextLine textLine = new eu.elnerex.mapi.core.payment.TextLine(
                            t.text() != null ? t.text().trim() : "",
                            TextlineFormatting.findByValue(t.height()),
                            TextlineFormatting.findByValue(t.width()), t.menuItem());
                    textLines2.add(textLine);
                }
            }
            menu.textLines(textLines2);

            // A menu whose title is empty, such as one whose first line has empty text, is not
            // returned even when it has items.
            if (!menu.title().isEmpty()) {
                return Optional.of(menu);
            }

        } else {

            //Clean screen
            sendEmptyResponse();

        }
        return Optional.empty();
    }

    /**
     * Answers the pending output device request with SUCCESS without showing anything.
     */
    final void sendEmptyResponse() {
        // The response echoes the pending request's id and output target, so it has to be built
        // before that request is cleared below.
        DeviceResponse deviceResponse = DeviceResponse.builder()
                .requestType(RequestType.OUTPUT.value())
                .output(DeviceResponse.buildOutput(context().deviceRequest().output().outDeviceTarget(), OutResultType.SUCCESS))
                .requestId(context().deviceRequest().requestId())
                .workstationId(context().workstationId())
                .overallResult(OverallResultType.SUCCESS.value())
                .build();

        String apiMessage = xmlMapper.convertToString(deviceResponse);
        log(LogLevel.TRACE, apiMessage);
        // After writing, the response is stored in the context and the pending request is cleared,
        // so isRequestOutputToNonPrinterDevice returns null until a new device request arrives.
        communicationDelegate.write(apiMessage.getBytes(characterEncoding));
        ((OpiNlStateMachineContext) context()).deviceResponse(deviceResponse);
        ((OpiNlStateMachineContext) context()).deviceRequest(null);

    }

    private void sendPasswordResponse(Menu menu) {
        // With an unpredictable number the answer is the menu's hash over that number rather than
        // the typed characters; if the hash algorithm is unavailable, the delegate receives
        // SEND_PASSWORD_ERROR and no response is written.
        if (context().deviceRequest().input() != null &&
                context().deviceRequest().input().command().unpredicatableNumber() != null) {
            try {
                sendInputDeviceResponse(
                        menu.generateHash(context().deviceRequest().input().command().unpredicatableNumber())
                );
            } catch (NoSuchAlgorithmException e) {
                context().delegate().onError(
                        new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.SEND_PASSWORD_ERROR));
            }
        } else {
            sendInputDeviceResponse(menu.chars());
        }
    }

    /**
     * Use these method if you want to send a response after getting some outputs from a Menu closing
     */
    final void sendResponse(Menu menu) {
        // Nothing is sent when the pending request has no input part.
        if (context().deviceRequest().input() != null) {
            command = context().deviceRequest().input().command().command();
            Object content;
            // The command picks the menu value to send: GetMenu sends the selected item,
            // GetConfirmation the confirmation, GetAmount the amount as an int and GetDecimals the
            // decimals. GetChar answers through the password path, and an unknown command only
            // gets an empty output acknowledgement.
            switch (command) {
                case "GetMenu":
                    content = selectedItem = menu.selectedItem();
                    break;
                case "GetConfirmation":
                    content = menu.confirmation();
                    break;
                case "GetChar":
                    sendPasswordResponse(menu);
                    return;
                case "GetAmount":
                    content = amount = menu.amount().intValue();
                    break;
                case "GetDecimals":
                    content = decimal = menu.decimal();
                    break;
                default:
                    sendEmptyResponse();
                    return;
            }
            sendInputDeviceResponse(content);
        }
    }

    @Override
    protected Result convertServiceResponseToFailureResult(ServiceResponse serviceResponse) {

        // A failure is logged and reported like a success, as an administration result whose state
        // is the overall result.
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("display sub menu")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(serviceResponse.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());

        return Result.builder()
                .initialiseAsAdministrationResult()
                .withState(serviceResponse.overallResultType().value())
                .build();
    }

    @Override
    protected Result convertServiceResponseToSuccessResult(ServiceResponse serviceResponse) {

        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("display sub menu")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(serviceResponse.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());

        return Result.builder()
                .initialiseAsAdministrationResult()
                .withState(serviceResponse.overallResultType().value())
                .build();
    }

    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext ctx) {
        // A new PosData is sent instead of the context's, and the target is EXTERN, unlike the
        // LOCAL target of the start-menu flow.
        PosData posData = new PosData();
        return ServiceRequest.builder()
                .requestType(RequestType.START_MENU.value())
                .target(TargetType.EXTERN.value())
                .workstationId(ctx.workstationId())
                .posData(posData)
                .build();
    }

    @Override
    protected Class<ServiceResponse> getServiceResponseClass() {
        return ServiceResponse.class;
    }

    @Override
    protected void handleDisplayCashier() {

        // Because out keeps the previous menu when a request produced none, a display request
        // without text lines, which has already been acknowledged, can show the previous menu
        // again.
        handleOutput();

        if (out.isPresent()) {
            context().delegate().showTerminalOutputMenu(callback(), out.get());
        }

    }

    @Override
    protected void handleServiceResponse() {
        // The terminal's message text is parsed and stored in the context before the next state is
        // chosen.
        ServiceResponse serviceResponse = xmlMapper
                .convertToInstance(context().newTerminalMessageText(), getServiceResponseClass());
        ((OpiNlStateMachineContext) context()).serviceResponse(serviceResponse);
        // Always ASKING_SIGNATURE here, because requestCustomerIdentification returns false; the
        // delegate's menu is stopped only after the state is set.
        nextState(requestCustomerIdentification(serviceResponse)
                ? OpiNlStateMachineStateType.ASKING_CUSTOMER_IDENTIFICATION
                : OpiNlStateMachineStateType.ASKING_SIGNATURE);
        context().delegate().stopMenu();
    }

    @Override
    public void handleSuccessDeviceResponse() {
        // The base handling runs only for an output-only request to a non-printer device, or for
        // another request without text lines. It is skipped when no request is pending, or when a
        // request with text lines has input or a printer target.
        if (
                (isRequestOutputToNonPrinterDevice() == Boolean.TRUE)
                        || (isRequestOutputToNonPrinterDevice() == Boolean.FALSE && (context()
                        .deviceRequest()
                        .output()
                        .textLines() == null || context()
                        .deviceRequest()
                        .output()
                        .textLines()
                        .size() == 0))) {
            super.handleSuccessDeviceResponse();
        }
    }

    @Override
    protected boolean requestCustomerIdentification(ServiceResponse serviceResponse) {
        return false;
    }

    @Override
    protected boolean requestCustomerSignature(ServiceResponse serviceResponse) {
        return false;
    }

    @Override
    protected boolean requestMerchantSignature(ServiceResponse serviceResponse) {
        return false;
    }

    public static class Builder
            extends
            AbstractAdministrationFlowBuilder<SubMenuStateMachine, Builder, ServiceResponse> {
        @Override
        protected SubMenuStateMachine createConstruction() {
            return new SubMenuStateMachine();
        }
    }
}
