/*
 * STAND-IN. This is not the grid world simulation server, a host program that these machines
 * lack: it is a plain stand-in for it, so that the agent client has a server to talk to. It
 * speaks the client's link (one TCP connection, Java object streams: ActionRequestOp requests
 * up, GridWorldPerception objects down) and listens on this machine only.
 *
 * It applies only moves of the own agent, the internal state and messages; every other action
 * is printed and nothing more.
 *
 * The world file is plain text, one entry a line; blank lines and lines starting with # are
 * skipped:
 *
 *   grid <width> <height> <capacity of a cell>
 *   wall <x> <y>
 *   trench <x> <y>
 *   fog <x> <y>                  (a fog cell is out of sight)
 *   object <name> <where> <free capacity> <capacity need> [<property> ...]
 *   agent <name> <where> <free capacity> <capacity need> [<property> ...]
 *
 * where <where> is either "<x> <y>" for a grid cell (0 0 is the south-west corner) or
 * "in <name>" for the inventory of an object or agent named on an earlier line.
 */
package net.zenvovio.gridworldsim.stubs;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenvovio.gridworldsim.commons.ActionRequestOp;
import net.zenvovio.gridworldsim.commons.HelperFunctions;
import net.zenvovio.gridworldsim.serverapi.perceptions.AgentPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridCellPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridObjectPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridWorldPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.MessagePerception;

public class SimulationServerStub {

    /** An object or agent of the world. */
    private static class Thing {
        String name;
        boolean agent;
        int freeCap;
        int capNeed;
        List<String> properties;
        List<Thing> inventory = new ArrayList<Thing>();
        String internalState;
    }

    /** A logged-in client. */
    private static class Client {
        String agent;
        ObjectOutputStream out;
        List<MessagePerception> messages = new ArrayList<MessagePerception>();
    }

    private static final String[] DIRECTIONS = {"n", "ne", "e", "se", "s", "sw", "w", "nw"};
    private static final int[] DX = {0, 1, 1, 1, 0, -1, -1, -1};
    private static final int[] DY = {1, 1, 0, -1, -1, -1, 0, 1};

    private int width;
    private int height;
    private int cellCap;
    private boolean[][] wall;
    private boolean[][] trench;
    private boolean[][] fog;
    private List<Thing>[][] cells;
    private final Map<String, Thing> things = new HashMap<String, Thing>();
    private final List<Client> clients = new ArrayList<Client>();
    private int time = 0;

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: SimulationServerStub <port> <world file>");
            System.exit(2);
        }
        SimulationServerStub stub = new SimulationServerStub();
        stub.readWorld(Files.readAllLines(Paths.get(args[1])));
        ServerSocket serverSocket = new ServerSocket(Integer.parseInt(args[0]), 50,
            InetAddress.getLoopbackAddress());
        System.out.println("Stand-in listening on " + serverSocket.getLocalSocketAddress());
        while (true) {
            final Socket socket = serverSocket.accept();
            new Thread(() -> stub.serve(socket)).start();
        }
    }

    @SuppressWarnings("unchecked")
    private void readWorld(List<String> lines) {
        for (String line : lines) {
            String[] t = line.trim().split("\\s+");
            if (t[0].isEmpty() || t[0].startsWith("#")) {
                continue;
            }
            if (t[0].equals("grid")) {
                width = Integer.parseInt(t[1]);
                height = Integer.parseInt(t[2]);
                cellCap = Integer.parseInt(t[3]);
                wall = new boolean[width][height];
                trench = new boolean[width][height];
                fog = new boolean[width][height];
                cells = new List[width][height];
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        cells[x][y] = new ArrayList<Thing>();
                    }
                }
            } else if (t[0].equals("object") || t[0].equals("agent")) {
                Thing thing = new Thing();
                thing.name = t[1];
                thing.agent = t[0].equals("agent");
                thing.freeCap = Integer.parseInt(t[4]);
                thing.capNeed = Integer.parseInt(t[5]);
                thing.properties = new ArrayList<String>(Arrays.asList(t).subList(6, t.length));
                if (t[2].equals("in")) {
                    things.get(t[3]).inventory.add(thing);
                } else {
                    cells[Integer.parseInt(t[2])][Integer.parseInt(t[3])].add(thing);
                }
                things.put(thing.name, thing);
            } else {
                boolean[][] obstacle = t[0].equals("wall") ? wall
                    : t[0].equals("trench") ? trench : fog;
                obstacle[Integer.parseInt(t[1])][Integer.parseInt(t[2])] = true;
            }
        }
    }

    /** Logs the client in, then applies its requests until the link ends. */
    private void serve(Socket socket) {
        Client client = new Client();
        try {
            client.out = new ObjectOutputStream(socket.getOutputStream());
            client.out.flush();
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            ActionRequestOp login = (ActionRequestOp) in.readObject();
            client.agent = login.getParameter("name");
            Thing agent = things.get(client.agent);
            if (!login.getType().equals("login") || agent == null || !agent.agent) {
                System.out.println("Refused login " + login.getParameters());
                socket.close();
                return;
            }
            synchronized (this) {
                System.out.println(client.agent + " logged in");
                clients.add(client);
                send(client);
            }
            while (true) {
                ActionRequestOp op = (ActionRequestOp) in.readObject();
                synchronized (this) {
                    apply(client, op);
                    time++;
                    for (Client each : clients) {
                        send(each);
                    }
                }
            }
        } catch (IOException | ClassNotFoundException ex) {
            synchronized (this) {
                clients.remove(client);
            }
            System.out.println((client.agent == null ? "A client" : client.agent)
                + " left: " + ex);
        }
    }

    private void apply(Client client, ActionRequestOp op) {
        System.out.println(client.agent + " " + op.getType() + " " + op.getParameters()
            + " internal state: " + op.getInternalState());
        Thing agent = things.get(client.agent);
        if (HelperFunctions.stringSane(op.getInternalState())) {
            agent.internalState = op.getInternalState();
        }
        if (op.getType().equals("moveAgent")) {
            int d = Arrays.asList(DIRECTIONS).indexOf(op.getParameter("direction"));
            int[] at = locate(agent);
            if (d >= 0 && at != null) {
                int x = at[0] + DX[d];
                int y = at[1] + DY[d];
                if (x >= 0 && x < width && y >= 0 && y < height && !wall[x][y]
                        && !trench[x][y]) {
                    cells[at[0]][at[1]].remove(agent);
                    cells[x][y].add(agent);
                }
            }
        } else if (op.getType().equals("sendMessage")) {
            String receiver = op.getParameter("receiver");
            for (Client each : clients) {
                if (receiver == null || receiver.equals(each.agent)) {
                    each.messages.add(new MessagePerception(op.getParameter("text"),
                        receiver == null, client.agent, receiver));
                }
            }
        }
    }

    /** @return The cell the thing lies in, directly or in an inventory, or null. */
    private int[] locate(Thing thing) {
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (contains(cells[x][y], thing)) {
                    return new int[] {x, y};
                }
            }
        }
        return null;
    }

    private static boolean contains(List<Thing> list, Thing thing) {
        for (Thing each : list) {
            if (each == thing || contains(each.inventory, thing)) {
                return true;
            }
        }
        return false;
    }

    /** Sends the client a perception of the whole world and its new messages. */
    private void send(Client client) {
        GridCellPerception[][] cellPerceptions = new GridCellPerception[width][height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int freeCap = cellCap;
                for (Thing thing : cells[x][y]) {
                    freeCap -= thing.capNeed;
                }
                cellPerceptions[x][y] = new GridCellPerception(perceive(cells[x][y], client),
                    wall[x][y], trench[x][y], false, fog[x][y], false, !fog[x][y], freeCap);
            }
        }
        Thing me = things.get(client.agent);
        int[] at = locate(me);
        try {
            client.out.writeObject(new GridWorldPerception(time, cellPerceptions,
                (AgentPerception) perceive(Arrays.asList(me), client).get(0), at[0], at[1],
                new ArrayList<MessagePerception>(client.messages)));
            client.out.flush();
            client.out.reset();
            client.messages.clear();
        } catch (IOException ex) {
            System.out.println("Couldn't send to " + client.agent + ": " + ex);
        }
    }

    private List<GridObjectPerception> perceive(List<Thing> list, Client client) {
        List<GridObjectPerception> result = new ArrayList<GridObjectPerception>();
        for (Thing thing : list) {
            List<GridObjectPerception> inventory = perceive(thing.inventory, client);
            if (thing.agent) {
                result.add(new AgentPerception(thing.name, thing.freeCap, thing.capNeed,
                    thing.properties, inventory, thing.name.equals(client.agent), null, null,
                    null, null, thing.internalState));
            } else {
                result.add(new GridObjectPerception(thing.name, thing.freeCap, thing.capNeed,
                    thing.properties, inventory));
            }
        }
        return result;
    }
}
