/*
 * Static factories that build requests serialized under a ServiceRequest root element. Each
 * factory creates a fresh instance and gives it a newly generated request id, the caller's
 * workstation id and a request type. It also encodes the socket mode in the tunnel-callback
 * attribute. Most factories attach a POSData stamped with the current time. Some add private data,
 * which is what tells apart the several factories that share the ADMINISTRATION type. Nothing is
 * cached or shared between calls, so every returned request is independent.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.api.PasswordLevel;
import eu.elnerex.mapi.core.api.request.TerminalAdministrationOperationType;
import eu.elnerex.mapi.core.api.request.TerminalCommandRequest;
import eu.elnerex.mapi.core.payment.Agent;
import eu.elnerex.mapi.core.payment.SocketMode;
import eu.elnerex.mapi.core.util.Id;

import org.apache.commons.lang3.StringUtils;
import org.simpleframework.xml.Root;

import static eu.elnerex.mapi.core.RequestType.ADMINISTRATION;
import static eu.elnerex.mapi.core.RequestType.CHECK_PASSWORD;
import static eu.elnerex.mapi.core.RequestType.FACTORY_RESET;
import static eu.elnerex.mapi.core.RequestType.INITIALISATION;
import static eu.elnerex.mapi.core.RequestType.ONLINE_AGENT;
import static eu.elnerex.mapi.core.RequestType.RECONCILIATION;
import static eu.elnerex.mapi.core.RequestType.RECONCILIATION_WITH_CLOSURE;
import static eu.elnerex.mapi.core.RequestType.SERVICE_MENU;
import static eu.elnerex.mapi.core.RequestType.STATUS;
import static eu.elnerex.mapi.core.RequestType.STATUS_QUERY;
import static eu.elnerex.mapi.core.payment.SocketMode.SINGLE;

@Root(name = "ServiceRequest")
public class ServiceRequest extends Request {

    // RequestType = ADMINISTRATION
    public static ServiceRequest callTMS(String workStationId, SocketMode socketMode, String tmsData) {
        // Differs from the other ADMINISTRATION factories only in its private data, which is built
        // from tmsData as given.
        ServiceRequest instance = new ServiceRequest();
        instance.requestId = Id.generate();
        instance.workStationID = workStationId;
        instance.requestType = ADMINISTRATION;
        // Becomes the string "true" only when socketMode is SINGLE; any other mode, including
        // null, yields "false". Every factory here uses the same encoding.
        instance.elmeTunnelCallback = Boolean.toString(SINGLE.equals(socketMode));
        // A no-args POSData carries only its creation timestamp and UsePreselectedCard=false; tip,
        // cash-back, reference and language stay unset.
        instance.posData = new POSData();
        instance.privateData = new DefaultPrivateData.Builder()
                .callTMS(tmsData)
                .build();

        return instance;
    }

    // RequestType = STATUS_QUERY
    public static ServiceRequest cardReaderStatus(String workStationId, SocketMode socketMode) {
        // Carries no private data; the STATUS_QUERY type alone selects the operation.
        ServiceRequest instance = new ServiceRequest();

        instance.requestType = STATUS_QUERY;
        instance.elmeTunnelCallback = Boolean.toString(SINGLE.equals(socketMode));
        instance.posData = new POSData();
        instance.workStationID = workStationId;
        instance.requestId = Id.generate();

        return instance;
    }

    // RequestType = CHECK_PASSWORD
    public static ServiceRequest checkPassword(String workStationId, SocketMode socketMode, PasswordLevel passwordLevel) {
        ServiceRequest instance = new ServiceRequest();

        instance.requestType = CHECK_PASSWORD;
        instance.elmeTunnelCallback = Boolean.toString(SINGLE.equals(socketMode));
        instance.posData = new POSData();
        instance.workStationID = workStationId;
        instance.requestId = Id.generate();
        // passwordLevel must not be null, since its value() is read here to fill the private data.
        instance.privateData = new DefaultPrivateData.Builder()
                .passwordLevel(passwordLevel.value())
                .build();

        return instance;
    }

    // RequestType = ADMINISTRATION, with factory settings in the private data
    @Deprecated
    public static ServiceRequest factoryReset(String workStationId, SocketMode socketMode) {
        // Unlike resetToFactorySettings, this variant sends ADMINISTRATION with a factory-settings
        // entry in the private data. It sets no POSData, so no POSdata element is written.
        ServiceRequest instance = new ServiceRequest();
        instance.requestId = Id.generate();
        instance.workStationID = workStationId;
        instance.requestType = ADMINISTRATION;
        instance.elmeTunnelCallback = Boolean.toString(SINGLE.equals(socketMode));
        instance.privateData = new DefaultPrivateData.Builder()
                .factorySettings("")
                .build();

        return instance;
    }

    // RequestType = INITIALISATION
    public static ServiceRequest initialisation(String workStationId, SocketMode socketMode) {
        // Same shape as status and reconciliation: type, callback, POSData, workstation and id,
        // with no private data.
        ServiceRequest instance = new ServiceRequest();

        instance.requestType = INITIALISATION;
        instance.elmeTunnelCallback = Boolean.toString(SINGLE.equals(socketMode));
        instance.posData = new POSData();
        instance.workStationID = workStationId;
        instance.requestId = Id.generate();

        return instance;
    }

    // RequestType = ADMINISTRATION, private data ListOfOAMServerApps
    public static ServiceRequest oamServerApplications(String workStationId, SocketMode socketMode) {
        ServiceRequest instance = new ServiceRequest();
        instance.requestId = Id.generate();
        instance.workStationID = workStationId;
        instance.requestType = ADMINISTRATION;
        instance.elmeTunnelCallback = Boolean.toString(SINGLE.equals(socketMode));
        instance.posData = new POSData();

        // Here the private data is a plain inner string, ListOfOAMServerApps, rather than
        // structured fields.
        PrivateDataInnerString.Builder privateDataInnerStringBuilder = new PrivateDataInnerString.Builder();
        privateDataInnerStringBuilder.innerContent("ListOfOAMServerApps");

        instance.privateData = privateDataInnerStringBuilder.build();

        return instance;
    }

    // RequestType = ONLINE_AGENT
    public static ServiceRequest onlineAgent(String workStationId, SocketMode socketMode, TerminalCommandRequest request, Agent agent) {
        // agent must not be null, because its description is copied into the Agent element.
        // request may be null, in which case no amount is set and the private data comes from an
        // untouched builder.
        ServiceRequest instance = new ServiceRequest();
        DefaultPrivateData.Builder privateDataBuilder = new DefaultPrivateData.Builder();
        instance.requestId = Id.generate();
        instance.workStationID = workStationId;
        instance.requestType = ONLINE_AGENT;
        instance.elmeTunnelCallback = Boolean.toString(SINGLE.equals(socketMode));
        instance.agent = agent.description();

        // Each optional part of the terminal command is copied only when present. The total amount
        // fills the TotalAmount element, while the reduced-tax amount, prepaid card and serial
        // number go into private data. isNotEmpty skips empty strings just like nulls.
        if (request != null) {
            if (request.totalAmount() != null) {
                instance.amount = request.totalAmount().value();
                instance.currency = request.totalAmount().currency();
            }
            if (request.reducedTaxAmount() != null) {
                // Only the numeric value of the reduced-tax amount is passed on; its currency is
                // not sent, the TotalAmount currency being the only one in the request.
                privateDataBuilder.reducedTaxAmount(request.reducedTaxAmount().value());
            }
            if (StringUtils.isNotEmpty(request.prepaidCard())) {
                privateDataBuilder.prepaidCard(request.prepaidCard());
            }
            if (StringUtils.isNotEmpty(request.serialNumber())) {
                privateDataBuilder.serialNumber(request.serialNumber());
            }
        }

        instance.privateData = privateDataBuilder.build();
        return instance;
    }

    // RequestType = RECONCILIATION or RECONCILIATION_WITH_CLOSURE (withClosure == true)
    public static ServiceRequest reconciliation(String workStationId, SocketMode socketMode, boolean withClosure) {
        ServiceRequest instance = new ServiceRequest();

        // No private data is added in either case.
        instance.requestType = withClosure ? RECONCILIATION_WITH_CLOSURE : RECONCILIATION;
        instance.elmeTunnelCallback = Boolean.toString(SINGLE.equals(socketMode));
        instance.posData = new POSData();
        instance.workStationID = workStationId;
        instance.requestId = Id.generate();

        return instance;
    }

    // RequestType = FACTORY_RESET
    public static ServiceRequest resetToFactorySettings(String workStationId, SocketMode socketMode) {
        // Uses the dedicated FACTORY_RESET type with POSData and no private data, unlike
        // factoryReset above.
        ServiceRequest instance = new ServiceRequest();
        instance.requestId = Id.generate();
        instance.workStationID = workStationId;
        instance.requestType = FACTORY_RESET;
        instance.elmeTunnelCallback = Boolean.toString(SINGLE.equals(socketMode));
        instance.posData = new POSData();

        return instance;
    }

    // RequestType = SERVICE_MENU
    public static ServiceRequest serviceMenu(String workStationId, SocketMode socketMode) {
        ServiceRequest instance = new ServiceRequest();
        // Sets neither POSData nor private data, so the serialized request holds only the header
        // attributes.
        instance.requestId = Id.generate();
        instance.workStationID = workStationId;
        instance.requestType = SERVICE_MENU;
        instance.elmeTunnelCallback = Boolean.toString(SINGLE.equals(socketMode));

        return instance;
    }

    // RequestType = ADMINISTRATION
    public static ServiceRequest startup(String workStationId, SocketMode socketMode) {
        ServiceRequest instance = new ServiceRequest();
        instance.requestId = Id.generate();
        instance.workStationID = workStationId;
        instance.requestType = ADMINISTRATION;
        instance.elmeTunnelCallback = Boolean.toString(SINGLE.equals(socketMode));
        instance.posData = new POSData();

        // ADMINISTRATION again; the inner string type=Startup in the private data is what marks
        // this as a startup request.
        PrivateDataInnerString.Builder privateDataInnerStringBuilder = new PrivateDataInnerString.Builder();
        privateDataInnerStringBuilder.innerContent("type=Startup");

        instance.privateData = privateDataInnerStringBuilder.build();

        return instance;
    }

    // RequestType = STATUS
    public static ServiceRequest status(String workStationId, SocketMode socketMode) {
        ServiceRequest instance = new ServiceRequest();

        // Assignment order is irrelevant here; serialization follows the annotated fields, not the
        // order in which they were set.
        instance.requestType = STATUS;
        instance.posData = new POSData();
        instance.elmeTunnelCallback = Boolean.toString(SINGLE.equals(socketMode));
        instance.workStationID = workStationId;
        instance.requestId = Id.generate();

        return instance;
    }

    // RequestType = ADMINISTRATION
    public static ServiceRequest terminalAdministrationOperation(String workStationId, SocketMode socketMode, TerminalAdministrationOperationType operationType) {
        ServiceRequest instance = new ServiceRequest();
        instance.requestId = Id.generate();
        instance.workStationID = workStationId;
        instance.requestType = ADMINISTRATION;
        instance.elmeTunnelCallback = Boolean.toString(SINGLE.equals(socketMode));
        instance.posData = new POSData();
        // operationType must not be null. Its description becomes the private data type, which
        // distinguishes this request from the other ADMINISTRATION factories.
        instance.privateData = new DefaultPrivateData.Builder()
                .type(operationType.description())
                .build();

        return instance;
    }

    // RequestType as given by the caller
    public static ServiceRequest terminalOperation(String workStationId, SocketMode socketMode, RequestType requestType) {
        // Any request type may be passed, and no POSData or private data is attached, so only the
        // header attributes are sent. A null requestType leaves the one required attribute unset.
        ServiceRequest instance = new ServiceRequest();
        instance.requestId = Id.generate();
        instance.workStationID = workStationId;
        instance.requestType = requestType;
        instance.elmeTunnelCallback = Boolean.toString(SINGLE.equals(socketMode));

        return instance;
    }

}
