package net.zenvovio.gridworldsim.serverapi;

import java.io.Serializable;

import net.zenvovio.gridworldsim.commons.ConnectionException;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridWorldPerception;

/**
 * An item the server link hands to the client: a new perception (type 0) or
 * the end of the link (type 1) with the exception that ended it.
 */
public class ClientQueueItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The values 0 and 1 must match the checks in UpdaterThread.run, which ignores any other.
     */
    private final int type;

    private final GridWorldPerception gwPercept;

    private final ConnectionException connectionException;

    /**
     * Exactly one payload field is set by each constructor; the other is null.
     */
    public ClientQueueItem(GridWorldPerception gwPercept) {
        this.type = 0;
        this.gwPercept = gwPercept;
        this.connectionException = null;
    }

    public ClientQueueItem(ConnectionException connectionException) {
        this.type = 1;
        this.gwPercept = null;
        this.connectionException = connectionException;
    }

    public int getType() {
        return type;
    }

    public GridWorldPerception getGwPercept() {
        return gwPercept;
    }

    public ConnectionException getConnectionException() {
        return connectionException;
    }
}
