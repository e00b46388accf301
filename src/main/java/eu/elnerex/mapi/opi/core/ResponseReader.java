package eu.elnerex.mapi.opi.core;

final class ResponseReader implements Runnable {

    private OpiService service;

    ResponseReader(OpiService service) {
        this.service = service;
    }

    /**
     * Retries on null and delivers every message that arrives until the thread is interrupted, so a
     * message that follows another (an abort's answer and the payment's) is read too. Interruption
     * is checked only between waits.
     */
    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            final String m = service.terminalClient.waitForNextMessage();
            if (m != null) {
                service.notifyDelegates(m);
            }
        }
    }

}
