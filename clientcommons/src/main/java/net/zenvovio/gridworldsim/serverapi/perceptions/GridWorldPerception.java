/*
 * Bundles one agent's full view at one time step: the cell grid, its own agent with its location,
 * and the new messages. Besides the getters, it offers a name lookup that scans each cell and
 * searches depth-first into each object's inventory, returning the first match. Fields are set
 * once, and the array and collection are held as passed.
 */
package net.zenvovio.gridworldsim.serverapi.perceptions;

import java.io.Serializable;
import java.util.Collection;

/**
 * Everything one agent perceives at one point of time: the grid cells,
 * indexed [x][y], its own agent and location, and the messages that are new
 * in this perception.
 */
public class GridWorldPerception implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int time;

    /**
     * The first index is x and the second is y. All columns are taken to share one length, since
     * getyDimension reads only column 0.
     */
    private final GridCellPerception[][] gridCellPerceptions;

    private final AgentPerception myAgent;

    private final int myAgentXLocation;

    private final int myAgentYLocation;

    private final Collection<MessagePerception> messages;

    public GridWorldPerception(int time,
            GridCellPerception[][] gridCellPerceptions, AgentPerception myAgent,
            int myAgentXLocation, int myAgentYLocation,
            Collection<MessagePerception> messages) {
        this.time = time;
        this.gridCellPerceptions = gridCellPerceptions;
        this.myAgent = myAgent;
        this.myAgentXLocation = myAgentXLocation;
        this.myAgentYLocation = myAgentYLocation;
        this.messages = messages;
    }

    public int getTime() {
        return time;
    }

    public int getxDimension() {
        // The number of columns; for new GridCellPerception[3][2] this is 3.
        return gridCellPerceptions.length;
    }

    public int getyDimension() {
        // The length of column 0. A grid with no columns throws ArrayIndexOutOfBoundsException
        // here.
        return gridCellPerceptions[0].length;
    }

    public GridCellPerception[][] getGridCellPerceptions() {
        // Returns the array itself, so writes to it change this perception.
        return gridCellPerceptions;
    }

    /**
     * Searches every cell and, recursively, every inventory.
     *
     * @return The object of that name, or <code>null</code>.
     */
    public GridObjectPerception getGridObjectPerceptionByName(String name) {
        // Scans x in the outer loop and y in the inner one, so (0,1) is searched before (1,0).
        // With duplicate names, the one at the lower x wins.
        for (GridCellPerception[] column : gridCellPerceptions) {
            for (GridCellPerception cell : column) {
                GridObjectPerception found = findByName(cell.getObjectSet(),
                    name);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no cell or inventory holds the name, which includes a grid with no cells.
        return null;
    }

    private static GridObjectPerception findByName(
            Collection<GridObjectPerception> objects, String name) {
        // Depth-first: an object's inventory is searched before its later siblings. In a cell
        // holding me (carrying coin) and then bob, coin is found before bob is checked.
        for (GridObjectPerception object : objects) {
            // An exact, case-sensitive match; a null name passed in finds nothing.
            if (object.getName().equals(name)) {
                return object;
            }
            GridObjectPerception found = findByName(object.getInventory(), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public AgentPerception getMyAgent() {
        return myAgent;
    }

    public int getMyAgentXLocation() {
        // The x index of the agent's own cell in gridCellPerceptions.
        return myAgentXLocation;
    }

    public int getMyAgentYLocation() {
        return myAgentYLocation;
    }

    public Collection<MessagePerception> getMessages() {
        return messages;
    }
}
