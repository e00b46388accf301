/*
 * Resolves the next state of an enum-driven state machine from a table of guarded transitions.
 * Subclasses fill a list in registerConnections, which the constructor runs once and indexes by
 * origin state. determineNextState then walks the transitions leaving the current state in
 * registration order and returns the target of the first one whose condition accepts the supplied
 * context.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public abstract class AbstractConnectionStateResolver<E extends Enum<E>, C> implements StateResolver<E, C>
{

    /**
     * A transition from one state to another, taken only when its condition evaluates true for the
     * context; its fields are set once through create and have no setters.
     */
    public static class Connection<E extends Enum<E>, C>
    {
        private E fromState;
        private E toState;
        private ConnectionCondition<C> condition;

        public static <E extends Enum<E>, C> Connection<E, C> create(E fromState, E toState, ConnectionCondition<C> condition) {
            return new Connection<>(fromState, toState, condition);
        }

        public ConnectionCondition<C> condition() {
            return condition;
        }

        public E fromState() {
            return fromState;
        }

        public E toState() {
            return toState;
        }

        private Connection(E fromState, E toState, ConnectionCondition<C> condition) {
            this.fromState = fromState;
            this.toState = toState;
            this.condition = condition;
        }
    }

    /**
     * Used to define conditions for connections from current state to next state.
     */
    public interface ConnectionCondition<C>
    {
        boolean evaluate(C context);
    }

    private final Map<E, List<Connection<E, C>>> connections = new HashMap<>();

    /**
     * registerConnections runs inside this constructor, before any subclass field initialisers, so
     * implementations may only use state that already exists at that point.
     */
    protected AbstractConnectionStateResolver() {
        final List<Connection<E, C>> connectionList = new ArrayList<>();
        registerConnections(connectionList);
        for (final Connection<E, C> connection : connectionList) {
            registerConnection(connection);
        }
    }

    /**
     * First match wins: with A->B (condition false) and A->C (condition true) registered in that
     * order, asking from A returns C. A state with no outgoing connections, or with no condition
     * that holds, gives empty.
     */
    @Override
    public Optional<E> determineNextState(E currentState, C context) {
        Optional<E> nextState = Optional.empty();
        if (connections.containsKey(currentState)) {
            for (final Connection<E, C> connection : connections.get(currentState)) {
                if (connection.condition.evaluate(context)) {
                    nextState = Optional.of(connection.toState);
                    return nextState;
                }
            }
        }
        return nextState;
    }

    /**
     * Registers a single connection.
     */
    protected void registerConnection(Connection<E, C> connection) {
        // Groups connections per origin state, appending so that registration order is kept and
        // duplicates are allowed.
        if (!connections.containsKey(connection.fromState)) {
            connections.put(connection.fromState, new ArrayList<>());
        }
        connections.get(connection.fromState).add(connection);
    }

    /**
     * Registers as many connections as you like for the origin state.
     */
    protected abstract void registerConnections(List<Connection<E, C>> connectionList);

}
