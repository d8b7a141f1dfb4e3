/*
 * Drives a real AgentClient window through its private Swing fields, reached by reflection by
 * name. Each test starts the client by main, by its constructor or through connect, and works its
 * controls inside onEdt on the event dispatch thread. It then either reads the requests the peer
 * received, in order, with assertRequest, or polls with waitFor until the window reflects what the
 * peer sent. Modal dialogs are opened with invokeLater, since a modal dialog blocks the event task
 * that shows it; the test thread then finds and closes them. Quitting is checked in a child JVM.
 */
package net.zenvovio.gridworldsim.agentclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import net.zenvovio.gridworldsim.clientcommons.BrowserLauncher;
import net.zenvovio.gridworldsim.commons.ActionRequestOp;
import net.zenvovio.gridworldsim.serverapi.perceptions.MessagePerception;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The agent client's features, driven through its controls as a user drives them, with a
 * {@link TestPeer} as the server.
 */
public class AgentClientTest {

    /**
     * Temporary user home shared by every test in the class, set before any client is built, so
     * the saved default settings file is written there and not in the real home.
     */
    private static File home;

    /**
     * The client of the current test, set by start or taken from the open frames after main;
     * disposed after each test when non-null.
     */
    private AgentClient client;

    /**
     * Server side of the current test when one is used; connect replaces it with a new one, and it
     * is closed after each test.
     */
    private TestPeer peer;

    /**
     * Caps each test at 90 seconds, so a test stuck on an open modal dialog or waiting on the peer
     * fails instead of hanging the run.
     */
    @Rule
    public Timeout timeout = Timeout.seconds(90);

    @BeforeClass
    public static void pointUserHomeAtTemporaryFolder() throws Exception {
        home = Files.createTempDirectory("agentclient-home").toFile();
        // Runs once before any client exists, so every client built later in this class sees the
        // temporary folder as its home.
        System.setProperty("user.home", home.getPath());
    }

    @After
    public void closeClientAndPeer() throws Exception {
        if (client != null) {
            onEdt(() -> {
                // Disconnect is clicked only while its item is enabled, that is while a link is
                // up; an offline client is just disposed.
                if (this.<AbstractButton>get("disconnectMenuItem").isEnabled()) {
                    click("disconnectMenuItem");
                }
                client.dispose();
                return null;
            });
        }
        if (peer != null) {
            peer.close();
        }
        // Deletes the saved defaults so the next test starts with empty connect fields; delete
        // simply returns false when no file was saved.
        new File(home, ".gridworldsim-agentclient.ser").delete();
    }

    // ---- features ----

    @Test
    public void startOpensMainWindowWithMenuAndDisabledControls() throws Exception {
        // Starts the way a user does; main shows the window later on its own, so the test polls
        // the open frames until a visible client appears.
        AgentClient.main(new String[0]);
        waitFor(() -> visibleClient() != null);
        client = visibleClient();
        onEdt(() -> {
            assertEquals("GridWorldSim Agent Client", client.getTitle());
            assertNotNull(client.getIconImage());
            JMenuBar menuBar = get("menuBar");
            assertEquals("Connection", menuBar.getMenu(0).getText());
            List<String> items = new ArrayList<String>();
            for (int i = 0; i < menuBar.getMenu(0).getItemCount(); i++) {
                items.add(menuBar.getMenu(0).getItem(i).getText());
            }
            assertEquals(Arrays.asList("Connect", "Disconnect", "About", "Quit"), items);
            // Action buttons and Disconnect stay disabled until a login succeeds.
            assertFalse(this.<AbstractButton>get("moveButton").isEnabled());
            assertFalse(this.<AbstractButton>get("noOpButton").isEnabled());
            assertFalse(this.<AbstractButton>get("disconnectMenuItem").isEnabled());
            return null;
        });
    }

    @Test
    public void connectOpensLinkLogsInEnablesControlsAndHidesDialog() throws Exception {
        peer = new TestPeer();
        // The connect dialog is modal, so openConnectDialog opens it with invokeLater; the clicks
        // below run in a separate event task while it is showing.
        openConnectDialog(peer.port());
        onEdt(() -> {
            type("passwordField", "secret");
            click("connectButton");
            return null;
        });
        // The first request on a new link is the login, carrying the login field as name and the
        // password field as password.
        ActionRequestOp login = peer.next();
        assertEquals("login", login.getType());
        assertEquals("me", login.getParameter("name"));
        assertEquals("secret", login.getParameter("password"));
        onEdt(() -> {
            // A successful connect hides the dialog and swaps which of Connect and Disconnect is
            // enabled.
            assertFalse(this.<JDialog>get("connectDialog").isVisible());
            assertTrue(this.<AbstractButton>get("moveButton").isEnabled());
            assertTrue(this.<AbstractButton>get("disconnectMenuItem").isEnabled());
            assertFalse(this.<AbstractButton>get("connectMenuItem").isEnabled());
            return null;
        });
    }

    @Test
    public void connectToUnreachableServerWarnsAndKeepsDialog() throws Exception {
        // Binding port 0 takes a free port; closing it right away leaves a port with nothing
        // listening, so the connection is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        openConnectDialog(closed.getLocalPort());
        // invokeLater, not onEdt: the warning is a modal message that would block an onEdt task
        // until closed, so the test thread waits for it and closes it from outside.
        SwingUtilities.invokeLater(() -> click("connectButton"));
        closeMessage("Cannot connect to the server!");
        // An empty port is rejected as not a number; 70000 parses as a number but lies above the
        // highest TCP port, 65535, and the test expects it to be reported like an unreachable
        // server.
        String[][] portsAndMessages = {{"", "The port must be a number!"},
            {"70000", "Cannot connect to the server!"}};
        for (String[] portAndMessage : portsAndMessages) {
            onEdt(() -> {
                type("portTextField", portAndMessage[0]);
                return null;
            });
            SwingUtilities.invokeLater(() -> click("connectButton"));
            closeMessage(portAndMessage[1]);
        }
        onEdt(() -> {
            // After each failure the dialog stays open and nothing is enabled; Cancel then closes
            // it.
            assertTrue(this.<JDialog>get("connectDialog").isVisible());
            assertFalse(this.<AbstractButton>get("moveButton").isEnabled());
            click("cancelButton");
            return null;
        });
    }

    @Test
    public void saveAsDefaultFillsFieldsAtNextStartAndCancelRestoresThem() throws Exception {
        start();
        onEdt(() -> {
            type("hostTextField", "localhost");
            type("portTextField", "5555");
            type("loginTextField", "alice");
            type("passwordField", "pw");
            // Save as default writes the four fields to the settings file in the temporary home;
            // the client is then disposed so a second one can be started.
            click("saveDefaultButton");
            client.dispose();
            return null;
        });
        assertTrue(new File(home, ".gridworldsim-agentclient.ser").isFile());
        // A fresh client shows the saved values by the time it is visible.
        start();
        onEdt(() -> {
            assertEquals("localhost", text("hostTextField"));
            assertEquals("5555", text("portTextField"));
            assertEquals("alice", text("loginTextField"));
            assertEquals("pw", text("passwordField"));
            type("hostTextField", "elsewhere");
            // Cancel discards the edit: the host field goes back to the saved value, not the typed
            // one.
            click("cancelButton");
            assertEquals("localhost", text("hostTextField"));
            return null;
        });
    }

    @Test
    public void perceptionUpdatesGridTimeTreeDetailsMessagesAndLoadCombo() throws Exception {
        connect();
        // Time 7 with one public message from bob and no receiver.
        peer.send(TestPeer.world(7, new MessagePerception("hello", true, "bob", null)));
        // The client applies perceptions outside the test thread, so the time label is polled
        // until it shows the new time before anything else is read.
        waitFor(() -> this.<JLabel>get("timeLabel").getText().equals("Time: 7"));
        onEdt(() -> {
            JTable grid = get("gridTable");
            assertEquals(2, grid.getRowCount());
            assertEquals(3, grid.getColumnCount());
            // free capacity, then one character for each object's icon; the wall has no capacity
            assertEquals("50000", rendered(grid, 1, 0).getText());
            assertEquals("0", rendered(grid, 1, 1).getText());
            // The cell at row 0, column 2 is painted with a lightGray background.
            assertEquals(Color.lightGray, rendered(grid, 0, 2).getBackground());
            // A public message is shown as (public, sender) and its text, one message per line.
            assertEquals("(public, bob) hello\n", text("rcvdMsgTextArea"));
            // Select own agent moves the grid selection to the agent's cell, here row 1, column 0,
            // and fills the tree with that cell's contents.
            click("selectOwnAgentButton");
            assertEquals(1, grid.getSelectedRow());
            assertEquals(0, grid.getSelectedColumn());
            JTree tree = get("cellContentTree");
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            List<Object> names = new ArrayList<Object>();
            for (int i = 0; i < root.getChildCount(); i++) {
                names.add(((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject());
            }
            assertEquals(Arrays.asList("bob", "box", "locker", "me"), names);
            // The own agent's node is expanded, and coin is found by node's depth-first search,
            // below the top level.
            assertTrue(tree.isExpanded(new TreePath(node("me").getPath())));
            assertNotNull(node("coin"));
            select("box");
            assertTrue(text("objectDetailsTextArea").startsWith("Name:\tbox\nFree capacity:\t3"));
            JComboBox<?> load = get("loadComboBox");
            // The load combo offers box and locker but not the agents bob and me.
            assertEquals(2, load.getItemCount());
            assertEquals("box", load.getItemAt(0));
            assertEquals("locker", load.getItemAt(1));
            return null;
        });
    }

    @Test
    public void arrowKeysAndLetterRingMoveOwnAgent() throws Exception {
        connect();
        // Pairs of typed letter and expected direction: the eight keys around d on a QWERTY
        // keyboard give the eight compass directions, for example e gives n and v gives se.
        String[] letters = {"e", "n", "r", "ne", "f", "e", "v", "se", "c", "s", "x", "sw",
            "s", "w", "w", "nw"};
        onEdt(() -> {
            JTable grid = get("gridTable");
            int[] arrows = {KeyEvent.VK_UP, KeyEvent.VK_RIGHT, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT};
            for (int code : arrows) {
                // Arrow keys are sent as KEY_PRESSED with a key code, and letters as KEY_TYPED
                // with only a character, the two kinds of event AWT produces for such keys.
                grid.dispatchEvent(new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0, 0, code,
                    KeyEvent.CHAR_UNDEFINED));
            }
            for (int i = 0; i < letters.length; i += 2) {
                grid.dispatchEvent(new KeyEvent(grid, KeyEvent.KEY_TYPED, 0, 0,
                    KeyEvent.VK_UNDEFINED, letters[i].charAt(0)));
            }
            return null;
        });
        // Requests arrive in the order the keys were sent: up, right, down and left give n, e, s
        // and w.
        for (String direction : new String[] {"n", "e", "s", "w"}) {
            assertRequest("moveAgent", "direction", direction);
        }
        for (int i = 0; i < letters.length; i += 2) {
            // Each letter at an even index must yield the direction stored just after it.
            assertRequest("moveAgent", "direction", letters[i + 1]);
        }
    }

    @Test
    public void actionsOnSelectedObjectSendItsName() throws Exception {
        connectAndSeeWorld();
        onEdt(() -> {
            // Every action below except lock and unlock acts on box, the object selected in the
            // tree.
            select("box");
            this.<JComboBox<?>>get("directionComboBox").setSelectedItem("se");
            click("moveButton");
            click("takeButton");
            click("releaseButton");
            this.<JComboBox<?>>get("loadComboBox").setSelectedItem("locker");
            click("loadButton");
            // The unload destination is chosen by its display text and sent lower-case, as the
            // requests below show.
            this.<JComboBox<?>>get("unloadComboBox").setSelectedItem("Inventory");
            click("unloadButton");
            this.<JComboBox<?>>get("unloadComboBox").setSelectedItem("Grid");
            click("unloadButton");
            select("locker");
            type("lockPasswordField", "pw");
            click("lockButton");
            // The lock password field is cleared after each lock and each unlock.
            assertEquals("", text("lockPasswordField"));
            type("lockPasswordField", "pw2");
            click("unlockButton");
            assertEquals("", text("lockPasswordField"));
            return null;
        });
        assertRequest("moveObject", "object", "box", "direction", "se");
        assertRequest("takeObject", "object", "box");
        assertRequest("releaseObject", "object", "box");
        // Load sends the selected object as mover and the load combo's choice as receiver.
        assertRequest("load", "mover", "box", "receiver", "locker");
        assertRequest("unLoad", "mover", "box", "destination", "inventory");
        assertRequest("unLoad", "mover", "box", "destination", "grid");
        assertRequest("lock", "object", "locker", "password", "pw");
        assertRequest("unlock", "object", "locker", "password", "pw2");
    }

    @Test
    public void twoPartyActionsSendAgentFirstInEitherOrder() throws Exception {
        connectAndSeeWorld();
        onEdt(() -> {
            // For hand over, accept and recall, one object and one agent picked with the same
            // button, in either order, give one request naming the agent before the object. For
            // accept all and recall all each pick sends its own request, whose type ends in Object
            // or Agent by what was picked.
            pick("box", "handOverButton");
            pick("bob", "handOverButton");
            pick("bob", "acceptButton");
            pick("box", "acceptButton");
            pick("box", "recallButton");
            pick("bob", "recallButton");
            pick("box", "acceptAllButton");
            pick("bob", "acceptAllButton");
            pick("box", "recallAllButton");
            pick("bob", "recallAllButton");
            return null;
        });
        assertRequest("handOver", "agent", "bob", "object", "box");
        assertRequest("declareAccept", "agent", "bob", "object", "box");
        assertRequest("recallAccept", "agent", "bob", "object", "box");
        assertRequest("declareAllAcceptObject", "object", "box");
        assertRequest("declareAllAcceptAgent", "agent", "bob");
        assertRequest("recallAllAcceptObject", "object", "box");
        assertRequest("recallAllAcceptAgent", "agent", "bob");
    }

    @Test
    public void twoSelectionsOfOneKindSendNothingAndCancelDropsTheFirst() throws Exception {
        connectAndSeeWorld();
        String[][] pairs = {{"handOverButton", "cancelHandOverButton", "handOverLabel"},
            {"acceptButton", "cancelAcceptButton", "acceptLabel"},
            {"recallButton", "cancelRecallButton", "recallLabel"}};
        onEdt(() -> {
            for (String[] pair : pairs) {
                // A second pick of the same kind does not replace the first: after box and then
                // locker the label still shows box.
                pick("box", pair[0]);
                pick("locker", pair[0]);
                assertEquals("box selected", this.<JLabel>get(pair[2]).getText());
                // Cancel drops the held selection and resets the label.
                click(pair[1]);
                assertEquals("none selected", this.<JLabel>get(pair[2]).getText());
                // bob and then me are both agents, so bob is kept; locker then completes the pair
                // and one request names bob and locker.
                pick("bob", pair[0]);
                pick("me", pair[0]);
                pick("locker", pair[0]);
            }
            // noOp goes last so that, when it is the next request after the three pairs, the peer
            // has got nothing from the unpaired picks.
            click("noOpButton");
            return null;
        });
        assertRequest("handOver", "agent", "bob", "object", "locker");
        assertRequest("declareAccept", "agent", "bob", "object", "locker");
        assertRequest("recallAccept", "agent", "bob", "object", "locker");
        assertRequest("noOp");
    }

    @Test
    public void nothingIsSentWithoutSelectionOrText() throws Exception {
        connectAndSeeWorld();
        onEdt(() -> {
            // No object is selected yet and several fields are empty, so none of these buttons may
            // send anything, however many are clicked.
            type("lockPasswordField", "pw");
            type("parameterNameTextField", "a");
            for (String button : new String[] {"moveButton", "takeButton", "releaseButton",
                "loadButton", "unloadButton", "handOverButton", "acceptButton", "recallButton",
                "acceptAllButton", "recallAllButton", "lockButton", "unlockButton",
                "sendPrivateButton", "sendPublicButton", "addParameterButton",
                "sendParameterButton"}) {
                click(button);
            }
            select("box");
            // A blank password counts as none: lock with a single space sends nothing.
            type("lockPasswordField", " ");
            click("lockButton");
            // A private message to box, which is not an agent, sends nothing, either with an empty
            // text or with text; the typed text is kept.
            click("sendPrivateButton");
            type("sendMessageTextField", "hi");
            click("sendPrivateButton");
            assertEquals("hi", text("sendMessageTextField"));
            click("noOpButton");
            return null;
        });
        // Only noOp reaches the peer, which shows every earlier click sent nothing.
        assertRequest("noOp");
        onEdt(() -> {
            // A parameter name alone does not add a row to the table.
            assertEquals(0, this.<JTable>get("parameterTable").getRowCount());
            return null;
        });
    }

    @Test
    public void publicAndPrivateMessagesAreSentAndReceivedOnesShown() throws Exception {
        connectAndSeeWorld();
        onEdt(() -> {
            type("sendMessageTextField", "to all");
            click("sendPublicButton");
            // A sent message clears the text field.
            assertEquals("", text("sendMessageTextField"));
            select("bob");
            type("sendMessageTextField", "to bob");
            click("sendPrivateButton");
            return null;
        });
        assertRequest("sendMessage", "text", "to all");
        // A public message carries only text; a private one names the selected agent as receiver
        // before the text.
        assertRequest("sendMessage", "receiver", "bob", "text", "to bob");
        peer.send(TestPeer.world(2, new MessagePerception("psst", false, "bob", "me")));
        // A private message is shown with both sender and receiver.
        waitFor(() -> text("rcvdMsgTextArea").equals("(private, bob, me) psst\n"));
    }

    @Test
    public void internalStateGoesWithNextActionAndNoOpIsSent() throws Exception {
        connectAndSeeWorld();
        onEdt(() -> {
            type("internalStateField", "thinking");
            click("noOpButton");
            // The internal state goes with the next action and the field is cleared, so the second
            // noOp carries an empty state.
            assertEquals("", text("internalStateField"));
            click("noOpButton");
            return null;
        });
        assertEquals("thinking", assertRequest("noOp").getInternalState());
        assertEquals("", assertRequest("noOp").getInternalState());
    }

    @Test
    public void customActionSendsTypeWithParametersInOrder() throws Exception {
        connectAndSeeWorld();
        onEdt(() -> {
            type("parameterTypeTextField", "dance");
            for (String name : new String[] {"a", "b", "c"}) {
                type("parameterNameTextField", name);
                type("parameterValueTextField", name + "1");
                click("addParameterButton");
            }
            // Removing row 1 drops b; the other rows keep their order.
            this.<JTable>get("parameterTable").setRowSelectionInterval(1, 1);
            click("clearParameterButton");
            click("sendParameterButton");
            // Sending clears the type field and empties the table.
            assertEquals("", text("parameterTypeTextField"));
            assertEquals(0, this.<JTable>get("parameterTable").getRowCount());
            return null;
        });
        // The typed text becomes the action type, and parameters follow in the order they were
        // added.
        assertRequest("dance", "a", "a1", "c", "c1");
    }

    @Test
    public void disconnectIsQuietAndLinkLossWarns() throws Exception {
        connectAndSeeWorld();
        // invokeLater, so that if disconnect showed a modal message the test would not block; the
        // check below then finds none shown.
        SwingUtilities.invokeLater(() -> click("disconnectMenuItem"));
        onEdt(() -> {
            assertOffline();
            assertNull(message("The connection to the server has been lost!"));
            return null;
        });
        // The old peer is closed here because connectAndSeeWorld makes a new one and reuses the
        // running client.
        peer.close();
        connectAndSeeWorld();
        // Closing the server side while connected makes the client show the link-lost warning and
        // go offline.
        peer.close();
        closeMessage("The connection to the server has been lost!");
        onEdt(() -> {
            assertOffline();
            return null;
        });
    }

    @Test
    public void aboutShowsPageHandsLinksToBrowserLauncherAndOkCloses() throws Exception {
        start();
        onEdt(() -> {
            click("aboutMenuItem");
            JDialog about = get("aboutDialog");
            assertTrue(about.isVisible());
            JEditorPane page = get("aboutEditorPane");
            // The page is loaded from the about.html resource, and its links go to a
            // BrowserLauncher listener.
            assertTrue(page.getPage().toString().endsWith("resources/about.html"));
            assertTrue(Arrays.stream(page.getHyperlinkListeners())
                .anyMatch(l -> l instanceof BrowserLauncher));
            click("aboutButton");
            assertFalse(about.isVisible());
            return null;
        });
        // The page text may load after the dialog shows, so it is polled, read on the event
        // thread.
        waitFor(() -> onEdt(() -> this.<JEditorPane>get("aboutEditorPane").getText()
            .contains("agent client")));
    }

    @Test
    public void quitEndsTheProgram() throws Exception {
        // Runs QuitProbe in a child JVM with the same classpath and the temporary home, because
        // quitting ends the whole process, which would end this test run too.
        Process process = new ProcessBuilder(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
            QuitProbe.class.getName()).inheritIO().start();
        boolean ended = process.waitFor(60, TimeUnit.SECONDS);
        // Makes sure a JVM that did not end in time is not left running; it has no effect on one
        // that has already ended.
        process.destroyForcibly();
        assertTrue("Quit did not end the program", ended);
        // Exit status 0 means Quit ended the JVM normally.
        assertEquals(0, process.exitValue());
    }

    /** Starts the client by its main and picks Quit; the test sees whether the JVM ends. */
    public static class QuitProbe {
        /**
         * main returns after scheduling the click, so whether the JVM then ends depends on what
         * Quit does.
         */
        public static void main(String[] args) throws Exception {
            AgentClient.main(args);
            waitFor(() -> visibleClient() != null);
            SwingUtilities.invokeLater(() -> {
                try {
                    // quitMenuItem is private, so it is read by reflection, as get does in the
                    // tests.
                    Field quit = AgentClient.class.getDeclaredField("quitMenuItem");
                    quit.setAccessible(true);
                    ((AbstractButton) quit.get(visibleClient())).doClick();
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException(ex);
                }
            });
        }
    }

    // ---- helpers ----

    private void start() throws Exception {
        // Built and shown on the event thread, as Swing components must be; the new window becomes
        // the client.
        client = onEdt(() -> {
            AgentClient agentClient = new AgentClient();
            agentClient.setVisible(true);
            return agentClient;
        });
    }

    /** Starts the client, opens the modal connect dialog and fills in the server and login. */
    private void openConnectDialog(int port) throws Exception {
        start();
        // invokeLater because the modal dialog blocks the event task that opens it; the fields are
        // typed in a separate event task once the dialog is visible.
        SwingUtilities.invokeLater(() -> click("connectMenuItem"));
        waitFor(() -> this.<JDialog>get("connectDialog").isVisible());
        onEdt(() -> {
            typeServerAndLogin(port);
            return null;
        });
    }

    private void typeServerAndLogin(int port) {
        type("hostTextField", "localhost");
        type("portTextField", Integer.toString(port));
        type("loginTextField", "me");
    }

    private void connect() throws Exception {
        // A client already started is reused, so connecting again after a disconnect uses the same
        // window.
        if (client == null) {
            start();
        }
        peer = new TestPeer();
        onEdt(() -> {
            typeServerAndLogin(peer.port());
            click("connectButton");
            return null;
        });
        // Takes the login off the peer first, so the test's later assertRequest calls read the
        // requests that follow it.
        assertEquals("login", peer.next().getType());
    }

    private void connectAndSeeWorld() throws Exception {
        connect();
        // Time 1 with no messages. Waiting for the label means the grid is filled before own agent
        // is selected, which puts the agent's cell in the tree so select can find box, bob, locker
        // and me.
        peer.send(TestPeer.world(1));
        waitFor(() -> this.<JLabel>get("timeLabel").getText().equals("Time: 1"));
        onEdt(() -> {
            click("selectOwnAgentButton");
            return null;
        });
    }

    private void assertOffline() {
        // Offline means Connect is enabled, while Disconnect and the action buttons are not.
        assertTrue(this.<AbstractButton>get("connectMenuItem").isEnabled());
        assertFalse(this.<AbstractButton>get("disconnectMenuItem").isEnabled());
        assertFalse(this.<AbstractButton>get("moveButton").isEnabled());
        assertFalse(this.<AbstractButton>get("noOpButton").isEnabled());
    }

    /** Reads the next request and checks its type and parameters, in order. */
    private ActionRequestOp assertRequest(String type, String... namesAndValues)
            throws InterruptedException {
        // getParameters gives name and value entries in sending order; they are flattened into one
        // list so that a single assertion checks order and fails on extra or missing parameters.
        // For example, assertRequest("lock", "object", "locker", "password", "pw") expects exactly
        // [object, locker, password, pw].
        ActionRequestOp op = peer.next();
        assertEquals(type, op.getType());
        List<String> parameters = new ArrayList<String>();
        for (Map.Entry<String, String> parameter : op.getParameters()) {
            parameters.add(parameter.getKey());
            parameters.add(parameter.getValue());
        }
        assertEquals(Arrays.asList(namesAndValues), parameters);
        return op;
    }

    private static AgentClient visibleClient() {
        // getFrames can also return frames that were disposed, so only a visible AgentClient
        // counts; null until main's window appears.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof AgentClient && frame.isVisible()) {
                return (AgentClient) frame;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String field) {
        try {
            Field f = AgentClient.class.getDeclaredField(field);
            f.setAccessible(true);
            return (T) f.get(client);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private void click(String button) {
        // doClick runs the button's listeners on the calling thread, so callers use it inside
        // onEdt or invokeLater.
        this.<AbstractButton>get(button).doClick();
    }

    private void type(String field, String text) {
        // setText replaces the whole text; password fields are text components too, so the same
        // helper fills them.
        this.<JTextComponent>get(field).setText(text);
    }

    private String text(String field) {
        return this.<JTextComponent>get(field).getText();
    }

    private DefaultMutableTreeNode node(String name) {
        JTree tree = get("cellContentTree");
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        // Depth-first over the whole tree, so nested objects such as coin are found; the first
        // match wins, and null means no node has that name.
        for (Object each : java.util.Collections.list(root.depthFirstEnumeration())) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) each;
            if (name.equals(node.getUserObject())) {
                return node;
            }
        }
        return null;
    }

    private void select(String name) {
        this.<JTree>get("cellContentTree").setSelectionPath(new TreePath(node(name).getPath()));
    }

    private void pick(String name, String button) {
        select(name);
        click(button);
    }

    /**
     * prepareRenderer sets up the cell's renderer as the table would paint it, so its text and
     * background can be read; the grid's renderer must be a text component for the cast.
     */
    private static JTextComponent rendered(JTable grid, int row, int column) {
        return (JTextComponent) grid.prepareRenderer(grid.getCellRenderer(row, column), row,
            column);
    }

    /** The option pane showing that message, or null. */
    private static JOptionPane message(String text) {
        // Looks only at the first component of each visible dialog's content pane, where an option
        // pane dialog holds its pane, and matches the message exactly.
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isVisible()) {
                Component content = ((JDialog) window).getContentPane().getComponent(0);
                if (content instanceof JOptionPane
                        && text.equals(((JOptionPane) content).getMessage())) {
                    return (JOptionPane) content;
                }
            }
        }
        return null;
    }

    /** Waits for the modal message and closes it. */
    private static void closeMessage(String text) throws Exception {
        waitFor(() -> message(text) != null);
        onEdt(() -> {
            // Disposing the dialog ends its modal loop, so the invokeLater task that opened it can
            // finish.
            SwingUtilities.getWindowAncestor(message(text)).dispose();
            return null;
        });
    }

    /**
     * Runs the task on the event thread and waits for it; anything it throws is caught there and
     * thrown again here, so a failed assertion fails the test on the test thread. invokeAndWait
     * throws if called from the event thread itself, so this is called only from the test thread.
     */
    private static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Throwable ex) {
                failure.set(ex);
            }
        });
        if (failure.get() instanceof Error) {
            throw (Error) failure.get();
        } else if (failure.get() != null) {
            throw (Exception) failure.get();
        }
        return result.get();
    }

    private interface Check {
        boolean ok() throws Exception;
    }

    private static void waitFor(Check check) throws Exception {
        // Polls every 50 ms for up to 10 seconds and fails with "timed out" after that; the check
        // runs on the calling thread, so a check that must read Swing state wraps it in onEdt.
        long end = System.currentTimeMillis() + 10000;
        while (!check.ok()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
