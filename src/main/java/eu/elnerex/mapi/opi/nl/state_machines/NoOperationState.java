/*
 * Provides a State that does nothing: execute ignores its input and returns an empty Optional, and
 * instance() creates a new object on each call.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import java.util.Optional;

public class NoOperationState<E extends Enum<E>, C> implements State<E, C> {

    private NoOperationState() {

    }

    public static <E extends Enum<E>, C> NoOperationState<E, C> instance() {
        return new NoOperationState<>();
    }

    @Override
    public Optional<E> execute(C c) {
        return Optional.empty();
    }
}
