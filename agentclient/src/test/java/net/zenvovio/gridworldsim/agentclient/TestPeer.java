/*
 * Plays the server's end of one client link on a loopback port for the tests. A daemon thread
 * accepts the connection, opens the object streams and queues each ActionRequestOp it reads. Tests
 * take the queued requests in arrival order with next, and send writes perceptions back once the
 * streams are up. The static builders make a small fixed world to feed in. close ends both
 * sockets, which stops the reader thread.
 */
package net.zenvovio.gridworldsim.agentclient;

import static org.junit.Assert.assertNotNull;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.zenvovio.gridworldsim.commons.ActionRequestOp;
import net.zenvovio.gridworldsim.serverapi.perceptions.AgentPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridCellPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridObjectPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridWorldPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.MessagePerception;

/**
 * A peer on loopback that speaks the server link for the tests: it records the requests it
 * reads and sends the perceptions a test gives it. Also builds the perceptions.
 */
class TestPeer {

    private final ServerSocket serverSocket;

    private final LinkedBlockingQueue<ActionRequestOp> requests =
        new LinkedBlockingQueue<ActionRequestOp>();

    private final CountDownLatch connected = new CountDownLatch(1);

    private Socket socket;

    private ObjectOutputStream out;

    TestPeer() throws IOException {
        // Port 0 lets the system pick a free port, which port() reads back. The backlog of 1 fits
        // the single client a test connects. Binding to loopback keeps the peer off other
        // interfaces.
        serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread reader = new Thread(this::read);
        // A daemon thread blocked in accept or readObject does not keep the test JVM alive after
        // the tests end.
        reader.setDaemon(true);
        reader.start();
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    private void read() {
        try {
            socket = serverSocket.accept();
            // The output stream is created and flushed before the input stream is opened.
            // ObjectInputStream's constructor blocks until it reads the other side's stream
            // header, so two ends that both opened input first would wait on each other.
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            // Counted down only after both streams exist; send waits on this latch before it
            // touches out.
            connected.countDown();
            while (true) {
                // readObject blocks for each next object, so requests queue in the order the
                // client wrote them.
                requests.add((ActionRequestOp) in.readObject());
            }
        } catch (IOException | ClassNotFoundException ex) {
            // the link ended
        }
    }

    /** The next request the client sent; fails when none comes. */
    ActionRequestOp next() throws InterruptedException {
        // poll returns null after five seconds without a request, and assertNotNull turns that
        // into a test failure.
        ActionRequestOp op = requests.poll(5, TimeUnit.SECONDS);
        assertNotNull("no request received", op);
        return op;
    }

    void send(GridWorldPerception perception) throws Exception {
        // Waits at most five seconds for the reader thread to finish opening the streams.
        connected.await(5, TimeUnit.SECONDS);
        out.writeObject(perception);
        out.flush();
        // reset clears the stream's table of written objects, so a later write of an equal object
        // goes out in full rather than as a back-reference, and the table does not grow across
        // perceptions.
        out.reset();
    }

    void close() throws IOException {
        // Closing the server socket ends an accept still pending. Closing the accepted socket
        // makes the reader's blocking read throw, so the thread leaves through its catch.
        serverSocket.close();
        if (socket != null) {
            socket.close();
        }
    }

    static GridObjectPerception object(String name, String... properties) {
        // Every built object has free capacity 3, capacity need 1, the given properties and an
        // empty inventory.
        return new GridObjectPerception(name, 3, 1, Arrays.asList(properties),
            new ArrayList<GridObjectPerception>());
    }

    static AgentPerception agent(String name, boolean self, Integer priority,
            String internalState, GridObjectPerception... inventory) {
        // Fixed values: free capacity 4, capacity need 2, properties Strong and Agile, hearing 1,
        // sound intensity 2, move force 3. Only priority and internal state vary, and both may be
        // null.
        return new AgentPerception(name, 4, 2, Arrays.asList("Strong", "Agile"),
            Arrays.asList(inventory), self, 1, 2, 3, priority, internalState);
    }

    static GridCellPerception cell(boolean wall, boolean visible, GridObjectPerception... objects) {
        // No trench, curtain, fog or interference, and free capacity 5.
        return new GridCellPerception(Arrays.asList(objects), wall, false, false, false, false,
            visible, 5);
    }

    /**
     * A 3x2 world: the own agent "me" (carrying "coin"), agent "bob", "box" and the Locker
     * "locker" at (0,0); a wall at (1,0); (2,1) out of sight.
     */
    static GridWorldPerception world(int time, MessagePerception... messages) {
        AgentPerception me = agent("me", true, null, null, object("coin"));
        // The outer array is x, because GridWorldPerception indexes [x][y]. So cells[0] holds
        // (0,0) and (0,1), cells[1][0] is the wall, and cells[2][1] is out of sight, giving an x
        // dimension of 3 and a y dimension of 2.
        GridCellPerception[][] cells = {
            {cell(false, true, me, agent("bob", false, null, null), object("box"),
                object("locker", "Locker")), cell(false, true)},
            {cell(true, true), cell(false, true)},
            {cell(false, true), cell(false, false)}};
        List<MessagePerception> list = Arrays.asList(messages);
        // The location 0,0 matches the cell that holds me.
        return new GridWorldPerception(time, cells, me, 0, 0, list);
    }
}
