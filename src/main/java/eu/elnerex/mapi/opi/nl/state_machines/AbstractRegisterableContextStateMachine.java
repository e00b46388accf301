/*
 * State machine whose per-state behaviour and fallback transition rules are registered by
 * subclasses. start fills the state map and resolver list from the abstract register hooks, then
 * enters the initial state. Each handled state executes its registered State with the shared
 * context, then either moves to the state it returned or asks the resolvers in order. Transitions
 * go through nextState, which calls handleState directly, so a run proceeds as nested calls on the
 * thread that called start.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public abstract class AbstractRegisterableContextStateMachine<E extends Enum<E>, S extends AbstractRegisterableContextStateMachine<E, S, C>, C> extends AbstractContextStateMachine<E, S, C>
{

    private Map<E, State<E, C>> states;
    private List<StateResolver<E, C>> stateResolvers;

    protected AbstractRegisterableContextStateMachine(C context) {
        super(context);
        states = new HashMap<>();
        stateResolvers = new ArrayList<>();
    }

    protected abstract E getInitialState();

    protected abstract E getLastState();

    @Override
    protected void handleState(E currentState)  {
        // Every state that is reached must be registered, because the map lookup result is used
        // without a null check.
        final Optional<E> stateOptional = states.get(currentState).execute(context());
        // The last state ends the run after its State executes, ignoring any next state it
        // returned.
        if (currentState == getLastState()) {
            notifyStopped();
        } else {
            if (stateOptional.isPresent()) {
                nextState(stateOptional.get());
            } else {
                resolveNextState(currentState);
            }
        }
    }

    protected void registerState(E stateType, State<E, C> state) {
        states.put(stateType, state);
    }

    protected void registerStateResolver(StateResolver<E, C> stateResolver) {
        stateResolvers.add(stateResolver);
    }

    protected abstract void registerStateResolvers(List<StateResolver<E, C>> resolvers);

    protected abstract void registerStates(Map<E, State<E, C>> stateMap);

    /**
     * If no resolver yields a state, no transition occurs and no stop notification is sent.
     */
    private void resolveNextState(E currentState) {
        Optional<E> nextState;
        final Iterator<StateResolver<E, C>> iterator = stateResolvers.iterator();
        StateResolver<E, C> next;
        while (iterator.hasNext()) {
            next = iterator.next();
            nextState = next.determineNextState(currentState(), context());
            if (nextState.isPresent()) {
                nextState(nextState.get());
                return;
            }
        }
    }

    @Override
    public void start() {
        final Map<E, State<E, C>> statesToRegister = new HashMap<>();
        registerStates(statesToRegister);
        states.putAll(statesToRegister);
        final List<StateResolver<E, C>> stateResolversToRegister = new ArrayList<>();
        registerStateResolvers(stateResolversToRegister);
        stateResolvers.addAll(stateResolversToRegister);
        nextState(getInitialState());
    }
}
