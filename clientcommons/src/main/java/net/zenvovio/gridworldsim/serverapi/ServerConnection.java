package net.zenvovio.gridworldsim.serverapi;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

import net.zenvovio.gridworldsim.commons.ConnectionException;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridWorldPerception;

import org.apache.log4j.Logger;

/**
 * The client's link to the simulation server: one TCP connection with Java
 * object streams, requests up and perceptions down. A reader thread puts
 * every perception into the queue of incoming items, and one last item when
 * the link ends.
 */
public class ServerConnection {

    private static final Logger logger = Logger.getLogger(ServerConnection.class);

    private final String host;

    private final int port;

    private final LinkedBlockingQueue<ClientQueueItem> inItems;

    private Socket socket;

    public ServerConnection(String host, int port) {
        this.host = host;
        this.port = port;
        // Unbounded, so the reader never blocks on it; items pile up if nobody takes them.
        inItems = new LinkedBlockingQueue<ClientQueueItem>();
    }

    public LinkedBlockingQueue<ClientQueueItem> getInItems() {
        return inItems;
    }

    /**
     * Opens the link and starts reading from it.
     *
     * @return The sender for the agent's requests.
     * @throws ConnectionException if the server can't be reached or the port is out of range.
     */
    public ActionRequestSender connect() throws ConnectionException {
        final ObjectInputStream in;
        ObjectOutputStream out;
        try {
            socket = new Socket(host, port);
            out = new ObjectOutputStream(socket.getOutputStream());
            // Flush the stream header before opening the input. ObjectInputStream's constructor
            // blocks until it reads the peer's header, so if both sides read first, neither would
            // proceed.
            out.flush();
            in = new ObjectInputStream(socket.getInputStream());
        } catch (IOException | IllegalArgumentException ex) {
            // Closes a socket opened before a stream failed; socket stays null if the Socket
            // constructor threw, e.g. for a port outside 0 to 65535.
            disconnect();
            throw new ConnectionException("Cannot connect to " + host + ":"
                + port, ex, true);
        }
        Thread reader = new Thread("ServerConnection reader") {
            @Override
            public void run() {
                read(in);
            }
        };
        // Daemon, so a reader blocked in readObject doesn't keep the JVM running.
        reader.setDaemon(true);
        reader.start();
        return new ActionRequestSender(out);
    }

    private void read(ObjectInputStream in) {
        ConnectionException end;
        try {
            // Ends only by an exception; each end queues exactly one type-1 item, always the last.
            while (true) {
                inItems.add(new ClientQueueItem(
                    (GridWorldPerception) in.readObject()));
            }
        } catch (IOException ex) {
            end = new ConnectionException("The connection has been closed", ex,
                true);
        } catch (ClassNotFoundException ex) {
            end = new ConnectionException("Unknown object from the server", ex,
                false);
        }
        logger.debug(end.getMessage());
        inItems.add(new ClientQueueItem(end));
    }

    /**
     * Closes the link.
     */
    public void disconnect() {
        // Closing makes a blocked readObject in the reader throw, which queues the final item.
        // Does nothing before connect.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ex) {
                logger.debug("Couldn't close the socket", ex);
            }
        }
    }
}
