package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.core.util.UsefulMethods;

/**
 * Base state machine.
 * <p>
 * <b>E</b> Represents the set of the possible enumerated states that the state machine can have.<br>
 * <b>S</b> Represents the concrete state machine type, returned when a stopped listener is set.<br>
 */
public abstract class AbstractStateMachine<E extends Enum<E>, S extends AbstractStateMachine<E, S>> implements StateMachine<S>
{

    private OnStateMachineStoppedListener onStateMachineStoppedListener;

    private E currentState;

    public E currentState() {
        return currentState;
    }

    /**
     * Should include the ability to handle any enumerated current state.<br>
     * After execution it should notify the state machine using
     * {@link AbstractStateMachine#nextState(Enum)} to change to the next state.
     *
     * @param currentState the state that the machine should handle.
     */
    protected abstract void handleState(E currentState);

    /**
     * Sets the current state of the machine and immediately executes the {@link AbstractStateMachine#handleState(Enum)} method
     * for further handling of the current state.
     */
    protected void nextState(E newState) {
        // The state is assigned before handling, so handleState and the resolvers see the new
        // value through currentState().
        currentState = newState;
        // Transitions recurse, so every state in one run adds to the call stack until the run
        // ends.
        handleState(currentState);
    }

    protected void notifyStopped() {
        // Stopping without a listener set is ignored.
        if (UsefulMethods.notNull(onStateMachineStoppedListener)) {
            onStateMachineStoppedListener.onStateMachineStopped();
        }
    }

    @Override
    public S onStateMachineStoppedListener(OnStateMachineStoppedListener onStateMachineStoppedListener) {
        this.onStateMachineStoppedListener = onStateMachineStoppedListener;
        // This unchecked cast holds only when S is the concrete subclass itself, as the type bound
        // intends.
        return (S) this;
    }

    protected OnStateMachineStoppedListener onStateMachineStoppedListener() {
        return onStateMachineStoppedListener;
    }

}
