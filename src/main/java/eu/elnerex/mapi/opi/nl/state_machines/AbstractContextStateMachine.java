package eu.elnerex.mapi.opi.nl.state_machines;

/**
 * State machine that carries a context object, shared by all its states, for its whole life.
 * <p>
 * <b>C</b> Represents the type of the context.<br>
 */
public abstract class AbstractContextStateMachine<E extends Enum<E>, S extends AbstractContextStateMachine<E, S, C>, C> extends AbstractStateMachine<E, S>
{

    private final C context;

    protected AbstractContextStateMachine(C context) {
        this.context = context;
    }

    public C context() {
        return context;
    }
}
