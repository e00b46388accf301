/*
 * Contract for a machine that can be started and reports its stop through a listener.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

public interface StateMachine<S extends StateMachine<S>> {

  S onStateMachineStoppedListener(OnStateMachineStoppedListener onStateMachineStoppedListener);

  void start();
}
