package eu.elnerex.mapi.opi.nl.state_machines;

import java.util.Optional;

/**
 * Picks the state that follows the current one, or returns empty when it has no opinion.
 */
public interface StateResolver<E extends Enum<E>, C> {

    Optional<E> determineNextState(E currentState, C context);
}
