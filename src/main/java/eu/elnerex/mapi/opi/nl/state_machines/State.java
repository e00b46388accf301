package eu.elnerex.mapi.opi.nl.state_machines;

import java.util.Optional;

/**
 * One state of a registerable state machine. An empty result leaves the choice of the next state
 * to the registered resolvers.
 */
public interface State<E extends Enum<E>, C> {

    Optional<E> execute(C context);
}
