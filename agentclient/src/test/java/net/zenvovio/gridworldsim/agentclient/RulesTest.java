/*
 * Checks the models, updaters, perception lookup and server link without a window. Most tests
 * build a perception with TestPeer's world, cell, object and agent factories, hand it to one model
 * or updater as a NewGridWorldPerceptionEvent, and read what that model then reports. The
 * UpdaterThread test feeds items through a queue and counts listener calls with a latch. The last
 * two open real sockets, one against a port with nothing listening and one against a TestPeer, and
 * read what ServerConnection puts on its incoming queue.
 */
package net.zenvovio.gridworldsim.agentclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextArea;

import net.zenvovio.gridworldsim.clientcommons.GridTableModel;
import net.zenvovio.gridworldsim.clientcommons.ObjectDetailsUpdater;
import net.zenvovio.gridworldsim.clientcommons.RcvdMsgUpdater;
import net.zenvovio.gridworldsim.clientcommons.UpdaterThread;
import net.zenvovio.gridworldsim.clientcommons.events.DisconnectedEvent;
import net.zenvovio.gridworldsim.clientcommons.events.DisconnectedListener;
import net.zenvovio.gridworldsim.clientcommons.events.GridTableNewSelectionEvent;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionEvent;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionListener;
import net.zenvovio.gridworldsim.commons.ConnectionException;
import net.zenvovio.gridworldsim.serverapi.ClientQueueItem;
import net.zenvovio.gridworldsim.serverapi.ServerConnection;
import net.zenvovio.gridworldsim.serverapi.perceptions.AgentPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridCellPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridWorldPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.MessagePerception;

import org.junit.Test;

/**
 * The rules the features rest on: models, updaters, the perception lookup and the server link.
 */
public class RulesTest {

    /**
     * One source object shared by every event built in these tests.
     */
    private static final Object SOURCE = new Object();

    private static NewGridWorldPerceptionEvent event(GridWorldPerception perception) {
        return new NewGridWorldPerceptionEvent(SOURCE, perception);
    }

    @Test
    public void loadComboDropsStoredChoiceWhenItsObjectLeavesTheCell() {
        LoadComboBoxModel model = new LoadComboBoxModel();
        model.perceptionUpdated(event(TestPeer.world(1)));
        // Row 1, column 0 is the cell of world 1 that holds box and locker.
        model.selectionUpdated(new GridTableNewSelectionEvent(SOURCE, 1, 0));
        model.setSelectedItem("locker");
        assertEquals("locker", model.getSelectedItem());
        GridCellPerception[][] cells = TestPeer.world(2).getGridCellPerceptions();
        // Cell [0][0] is rebuilt holding only box, so locker leaves; cells are indexed [x][y], so
        // [0][0] is the cell at row 1, column 0.
        cells[0][0] = TestPeer.cell(false, true, TestPeer.object("box"));
        model.perceptionUpdated(event(new GridWorldPerception(2, cells, null, 0, 0,
            new ArrayList<MessagePerception>())));
        assertEquals(1, model.getSize());
        // The stored choice is dropped rather than left naming an object no longer listed; only
        // box remains.
        assertNull(model.getSelectedItem());
    }

    @Test
    public void removeParametersRemovesEverySelectedRow() {
        ParameterTableModel model = new ParameterTableModel();
        for (String name : new String[] {"a", "b", "c", "d", "e"}) {
            model.addParameter(new Parameter(name, name));
        }
        // Rows 1, 3 and 4 (b, d and e) go at once; the indexes refer to the table before removal,
        // so a and c remain.
        model.removeParameters(new int[] {1, 3, 4});
        assertEquals(2, model.getRowCount());
        assertEquals("a", model.getValueAt(0, 0));
        assertEquals("c", model.getValueAt(1, 1));
    }

    @Test
    public void gridTableRowZeroShowsHighestY() {
        GridTableModel model = new GridTableModel();
        GridWorldPerception world = TestPeer.world(1);
        model.perceptionUpdated(event(world));
        GridCellPerception[][] cells = world.getGridCellPerceptions();
        // With two rows, row = 1 - y: cells[2][1] is row 0, column 2, and cells[1][0] is row 1,
        // column 1. Column 3 lies outside the three columns and gives null.
        assertSame(cells[2][1], model.getValueAt(0, 2));
        assertSame(cells[1][0], model.getValueAt(1, 1));
        assertNull(model.getValueAt(0, 3));
    }

    @Test
    public void objectDetailsOfAgentShowLowestPrioritySortedPropertiesAndInternalState() {
        JTextArea area = new JTextArea();
        ObjectDetailsUpdater updater = new ObjectDetailsUpdater(area);
        // Priority Integer.MAX_VALUE is shown as lowest.
        AgentPerception agent = TestPeer.agent("ann", false, Integer.MAX_VALUE, "busy");
        GridCellPerception[][] cells = {{TestPeer.cell(false, true, agent)}};
        updater.perceptionUpdated(event(new GridWorldPerception(0, cells, null, 0, 0,
            new ArrayList<MessagePerception>())));
        updater.updateTextArea("ann");
        assertEquals("Name:\tann\nFree capacity:\t4\nCapacity need:\t2\nHearing:\t1"
            + "\nSound intensity:\t2\nMove force:\t3\nPriority:\tlowest"
            + "\n\nProperties: Agile, Strong\n\nInternal state: busy", area.getText());
        // A name not found in the perception empties the area.
        updater.updateTextArea("nobody");
        assertEquals("", area.getText());
    }

    @Test
    public void receivedMessagesShowKindSenderAndReceiver() {
        JTextArea area = new JTextArea();
        new RcvdMsgUpdater(area).perceptionUpdated(event(TestPeer.world(1,
            new MessagePerception("one", true, null, null),
            new MessagePerception("two", false, "bob", "me"))));
        // A null sender is shown as unknown, and a null receiver is left out.
        assertEquals("(public, unknown) one\n(private, bob, me) two\n", area.getText());
    }

    @Test
    public void objectIsFoundByNameInsideAnInventory() {
        GridWorldPerception world = TestPeer.world(1);
        assertEquals("coin", world.getGridObjectPerceptionByName("coin").getName());
        assertNull(world.getGridObjectPerceptionByName("nothing"));
    }

    @Test
    public void listenersThatRemoveThemselvesLeaveTheOthersNotified() throws Exception {
        LinkedBlockingQueue<ClientQueueItem> items = new LinkedBlockingQueue<ClientQueueItem>();
        UpdaterThread updater = new UpdaterThread(items);
        // The first listener of each kind removes itself while being notified; the latch reaches
        // zero only if the two later listeners of each kind are still told, two perception calls
        // and two disconnect calls.
        updater.addPerceptListener(new NewGridWorldPerceptionListener() {
            public void perceptionUpdated(NewGridWorldPerceptionEvent evt) {
                updater.removePerceptListener(this);
            }
        });
        updater.addDisconnectedListener(new DisconnectedListener() {
            public void disconnect(DisconnectedEvent evt) {
                updater.removeDisconnectedListener(this);
            }
        });
        CountDownLatch told = new CountDownLatch(4);
        for (int i = 0; i < 2; i++) {
            updater.addPerceptListener(evt -> told.countDown());
            updater.addDisconnectedListener(evt -> told.countDown());
        }
        items.add(new ClientQueueItem(TestPeer.world(1)));
        // A ConnectionException item reaches the disconnect listeners, after the perception item
        // queued before it.
        items.add(new ClientQueueItem(new ConnectionException("gone", null, true)));
        updater.start();
        assertTrue(told.await(5, TimeUnit.SECONDS));
        updater.interrupt();
    }

    @Test
    public void connectToClosedPortThrowsExpectedException() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        try {
            new ServerConnection("localhost", closed.getLocalPort()).connect();
            fail("connected to a closed port");
        } catch (ConnectionException ex) {
            // A refused connection is reported as an expected ConnectionException.
            assertTrue(ex.isExpected());
        }
    }

    @Test
    public void linkEndedByServerGivesOneEndItem() throws Exception {
        TestPeer peer = new TestPeer();
        ServerConnection connection = new ServerConnection("localhost", peer.port());
        connection.connect();
        // The perception is sent before the close, so it is queued first; after it comes exactly
        // one end item, of type 1, carrying an expected ConnectionException.
        peer.send(TestPeer.world(3));
        peer.close();
        LinkedBlockingQueue<ClientQueueItem> items = connection.getInItems();
        assertEquals(3, items.poll(5, TimeUnit.SECONDS).getGwPercept().getTime());
        ClientQueueItem end = items.poll(5, TimeUnit.SECONDS);
        assertEquals(1, end.getType());
        assertTrue(end.getConnectionException().isExpected());
        // The final 500 ms poll shows that nothing follows the end item.
        assertNull(items.poll(500, TimeUnit.MILLISECONDS));
    }
}
