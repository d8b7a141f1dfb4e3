/*
 * Holds the host, port, username and password as one immutable serializable value. The four can
 * then be written out together and read back for the client's next start.
 */
package net.zenvovio.gridworldsim.clientcommons;

import java.io.Serializable;

/**
 * The connection defaults a client stores for its next start.
 */
public class ConnectionData implements Serializable {

    /**
     * A fixed serial version keeps stored instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private final String host;

    /**
     * Kept as a string, so the value is stored as typed, with no parsing or range check here.
     */
    private final String port;

    private final String username;

    private final String password;

    public ConnectionData(String host, String port, String username,
            String password) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
