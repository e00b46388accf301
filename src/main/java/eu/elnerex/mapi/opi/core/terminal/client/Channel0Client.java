package eu.elnerex.mapi.opi.core.terminal.client;

public interface Channel0Client {
    /**
     * If the socket connection is broken, reestablish it
     */
    void connect();

    /**
     * Set the delegate
     *
     * @param delegate Is expected to receive socket related information and event such as {@link
     *                 Delegate#connected()} or {@link Delegate#connectionFailed()}
     */
    void delegate(Delegate delegate);

    /**
     * If a connection to a terminal is established it will be closed
     */
    void disconnect();

    /**
     * @return true - if connection to the pos is successfully established
     */
    boolean isConnected();

    /**
     * Sends a request
     */
    void send(final String message);

    /**
     * Hangs until a full message is read. If a message cannot be read because of an exception null is returned.
     * If the connection is not yet established, null is returned.
     */
    String waitForNextMessage();

    interface Delegate {
        /**
         * During the socket establishment the connection succeeded
         */
        void connected();

        /**
         * A previously established connection fails. This can happen when reading or writing to a socket
         */
        void connectionLost();

        /**
         * During the socket establishment the connection failed
         */
        void connectionFailed();

        /**
         * A message was received from the pos
         *
         * @param message full message
         */
        void received(String message);

        /**
         * During reading from the socket the wait for response timed out
         */
        void t2Timeout();
    }
}
