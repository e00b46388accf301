/*
 * Base for OPI flows that drive an external terminal through states of type S, where each subclass
 * decides its transitions in moveTo. The constructor resolves the workstation id from the terminal
 * once and keeps the OPI service used to connect. fromXml and toXml share one serializer to
 * convert between terminal XML and objects. The is... checks classify a raw terminal message so a
 * subclass can choose which type to deserialize it into.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.Workstation;
import eu.elnerex.mapi.core.serializers.Serializer;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.core.OpiService;

public abstract class OpiStateMachine<S> {

	protected final OpiService opiService;
	protected final String workstationId;
	protected ExternalTerminal terminal;
	private final Serializer serializer;

	public OpiStateMachine(final Serializer serializer,
	                       final OpiService opiService,
	                       final ExternalTerminal terminal) {
		this.serializer = serializer;
		this.opiService = opiService;
		this.workstationId = Workstation.id(terminal.workstationId());
		this.terminal = terminal;
	}

	protected void connectToTerminal() {
		opiService.connect();
	}

	/**
	 * Any deserialization failure is swallowed and yields null instead of an exception, so callers
	 * must null-check the result.
	 */
	@SuppressWarnings("SameParameterValue")
	protected <T> T fromXml(final String fromTerminal,
	                        final Class<T> typeclass) {
		try {
			return serializer.deserialize(fromTerminal, typeclass);
		} catch (Exception ignored) {
			return null;
		}
	}

	/**
	 * Lowercases the message and looks for the opening tag anywhere in it, so
	 * "<CardServiceResponse ...>" matches regardless of case; a null message never matches.
	 */
	protected boolean isCardServiceResponse(final String fromTerminal) {
		return fromTerminal != null && fromTerminal.toLowerCase().contains("<cardserviceresponse");
	}

	protected boolean isDeviceRequest(final String fromTerminal) {
		return fromTerminal != null && fromTerminal.toLowerCase().contains("<devicerequest");
	}

	protected boolean isServiceResponse(final String fromTerminal) {
		return fromTerminal != null && fromTerminal.toLowerCase().contains("<serviceresponse");
	}

	protected abstract void moveTo(final S state);

	protected String toXml(final Object object) {
		return serializer.serialize(object);
	}

}
