/*
 * Runs terminal discovery across the NL and DE OPI discovery services in parallel. Each request
 * wraps the caller's delegate in a TerminalDiscoveryDelegateAdapter bound to this service, stores
 * it, and submits one task per country to a two-thread pool. Results from both tasks arrive
 * through the same adapter, so its callbacks may come from either pool thread. Abort calls both
 * services directly on the caller's thread, and the pool is shut down only in finalize.
 */
package eu.elnerex.mapi.api;

import eu.elnerex.mapi.core.api.TerminalDiscoveryApi;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.opi.de.payment.OpiDeTerminalDiscoveryService;
import eu.elnerex.mapi.opi.nl.payment.OpiNlTerminalDiscoveryService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType.ATTENDED_OPI_DE;
import static eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType.ATTENDED_OPI_NL;
import static eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType.UNATTENDED_OPI_DE;
import static eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType.UNATTENDED_OPI_NL;
import static java.util.stream.Collectors.toList;

public class TerminalDiscoveryService implements TerminalDiscoveryApi {
	private TerminalDiscoveryDelegate terminalDiscoveryDelegate;
	/**
	 * Two threads let the NL and DE tasks of one request run at the same time; tasks from a
	 * further request queue until a thread frees up.
	 */
	ExecutorService executorService = Executors.newFixedThreadPool(2);

	private OpiDeTerminalDiscoveryService opiDeTerminalDiscoveryServiceInstance() {
		ElkLogger.instance()
		.initDefaultUncaughtExceptionHandler();
		return OpiDeTerminalDiscoveryService.instance();
	}

	private OpiNlTerminalDiscoveryService opiNlTerminalDiscoveryServiceInstance() {
		ElkLogger.instance()
		.initDefaultUncaughtExceptionHandler();
		return OpiNlTerminalDiscoveryService.instance();
	}

	private void startAutomaticTerminalDiscovery(final TerminalDiscoveryDelegate delegate, final boolean continuous) {
		final TerminalDiscoveryDelegate adapter = terminalDiscoveryDelegate(delegate);
		// Each new discovery request replaces the stored adapter, so only the latest one is kept.
		this.terminalDiscoveryDelegate = adapter;
		executorService.execute(() -> opiNlTerminalDiscoveryServiceInstance().automaticTerminalDiscovery(adapter, continuous));
		executorService.execute(() -> opiDeTerminalDiscoveryServiceInstance().automaticTerminalDiscovery(adapter, continuous));
	}

	private TerminalDiscoveryDelegate terminalDiscoveryDelegate(final TerminalDiscoveryDelegate delegate) {
		return new TerminalDiscoveryDelegateAdapter(this, delegate);
	}

	@Override
	public void abortTerminalDiscovery() {
		opiNlTerminalDiscoveryServiceInstance().abortTerminalDiscovery();
		opiDeTerminalDiscoveryServiceInstance().abortTerminalDiscovery();
	}

	@Override
	public void areTerminalsAvailable(final List<ExternalTerminal> terminals, final TerminalDiscoveryDelegate delegate) {
		final TerminalDiscoveryDelegate adapter = terminalDiscoveryDelegate(delegate);
		this.terminalDiscoveryDelegate = adapter;
		// The terminal list is filtered inside the task, so it is read on a pool thread after this
		// method returns. For a list of ATTENDED_OPI_NL, UNATTENDED_OPI_DE and ATTENDED_OPI_CH,
		// the NL service gets one terminal, the DE service gets one, and the CH terminal goes to
		// neither.
		executorService.execute(() -> opiNlTerminalDiscoveryServiceInstance().areTerminalsAvailable(terminals.stream().filter(terminal -> ATTENDED_OPI_NL.equals(terminal.terminalType()) || UNATTENDED_OPI_NL.equals(terminal.terminalType())).collect(toList()), adapter));
		executorService.execute(() -> opiDeTerminalDiscoveryServiceInstance().areTerminalsAvailable(terminals.stream().filter(terminal -> ATTENDED_OPI_DE.equals(terminal.terminalType()) || UNATTENDED_OPI_DE.equals(terminal.terminalType())).collect(toList()), adapter));
	}

	@Override
	public void automaticTerminalDiscovery(final TerminalDiscoveryDelegate delegate) {
		// Defaults to a single, non-continuous run.
		startAutomaticTerminalDiscovery(delegate, false);
	}

	@Override
	public void automaticTerminalDiscovery(final TerminalDiscoveryDelegate delegate, final boolean runContinuous) {
		startAutomaticTerminalDiscovery(delegate, runContinuous);
	}

	@Override
	protected void finalize() throws Throwable {
		executorService.shutdown();
		super.finalize();
	}
}
