package net.zenvovio.gridworldsim.commons;

/**
 * Thrown when the link to the simulation server fails. Expected failures are
 * the ordinary ones (server not reachable, link closed); others point to a
 * fault.
 */
public class ConnectionException extends Exception {

    /**
     * Set by whoever throws; ServerConnection passes false for an unknown class from the server.
     */
    private final boolean expected;

    public ConnectionException(String message, Throwable cause,
            boolean expected) {
        super(message, cause);
        this.expected = expected;
    }

    public boolean isExpected() {
        return expected;
    }
}
