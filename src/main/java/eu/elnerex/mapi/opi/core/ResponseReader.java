package eu.elnerex.mapi.opi.core;

final class ResponseReader implements Runnable {

    private OpiService service;

    ResponseReader(OpiService service) {
        this.service = service;
    }

    /**
     * Retries on null until a message arrives or the thread is interrupted, then delivers that one
     * message and exits. Interruption is checked only between waits.
     */
    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            final String m = service.terminalClient.waitForNextMessage();
            if (m != null) {
                service.notifyDelegates(m);
                break;
            }
        }
    }

}
