package net.zenvovio.gridworldsim.agentclient;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import net.zenvovio.gridworldsim.clientcommons.events.GridTableNewSelectionEvent;
import net.zenvovio.gridworldsim.clientcommons.events.GridTableNewSelectionListener;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionEvent;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionListener;
import net.zenvovio.gridworldsim.serverapi.perceptions.AgentPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridCellPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridObjectPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridWorldPerception;

/**
 * Combo box model for agent load actions.
 * 
 */
public class LoadComboBoxModel extends DefaultComboBoxModel implements
        GridTableNewSelectionListener, NewGridWorldPerceptionListener {

    /** Content of combo box. */
    private String[] cellStrings = null;

    /** Cell x coordinate. */
    private int xPos;

    /** Cell y coordinate. */
    private int yPos;

    /** Old grid table row index. */
    private int oldRowIndex;

    /** Old grid table column index. */
    private int oldColumnIndex;

    /** Latest perception update. */
    private GridWorldPerception gwPercept = null;

    /** Selected item. */
    private String selectedItem;

    /**
     * Constructor.
     */
    public LoadComboBoxModel() {
        // -1 marks "no cell chosen yet". perceptionUpdated skips rebuilding the list until
        // selectionUpdated has set real coordinates.
        xPos = -1;
        yPos = -1;
        oldRowIndex = -1;
        oldColumnIndex = -1;
        selectedItem = null;
    }

    /**
     * {@inheritDoc}
     */
    public void setSelectedItem(final Object item) {
        // The item is stored even if it is not in the current list. getSelectedItem filters it. A
        // non-String item throws ClassCastException.
        selectedItem = (String) item;
        fireContentsChanged(this, -1, -1);
    }

    /**
     * {@inheritDoc}
     */
    public Object getElementAt(final int index) {
        return cellStrings[index];
    }

    /**
     * {@inheritDoc}
     */
    public Object getSelectedItem() {
        // The stored item is reported only while the selected cell still holds an object of that
        // name. After it leaves, this returns null, but the stored item is kept.
        if (cellStrings != null && cellStrings.length > 0
                && selectedItem != null) {
            for (int i = 0; i < cellStrings.length; i++) {
                if (cellStrings[i].equals(selectedItem)) {
                    return selectedItem;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public int getSize() {
        if (cellStrings != null) {
            return cellStrings.length;
        } else {
            return 0;
        }
    }

    /**
     * Update combo box.
     */
    private void updateBox() {
        // get cell info
        final GridCellPerception cell = gwPercept.getGridCellPerceptions()[xPos][yPos];
        final List<String> cellStringList = new LinkedList<String>();
        final Iterator<GridObjectPerception> i = cell.getObjectSet().iterator();

        // create combo box entries
        while (i.hasNext()) {
            final GridObjectPerception currentObject = i.next();

            // filter out agents
            if (!(currentObject instanceof AgentPerception)) {
                // Agents are left out, so only non-agent objects in the cell are offered.
                cellStringList.add(currentObject.getName());
            }
        }

        // set content
        cellStrings = cellStringList
                .toArray(new String[cellStringList.size()]);

        // Sorting keeps the entry order stable between perceptions, whatever order the object set
        // iterates in.
        Arrays.sort(cellStrings);

        // update
        fireContentsChanged(this, -1, -1);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized void perceptionUpdated(
            final NewGridWorldPerceptionEvent evt) {
        // get new perception
        gwPercept = evt.getGwPercept();

        // only update if cell coordinates are set
        if (gwPercept != null && xPos != -1 && yPos != -1) {
            // update object list
            updateBox();
        }

    }

    /**
     * {@inheritDoc}
     */
    public void selectionUpdated(final GridTableNewSelectionEvent evt) {
        final int rowIndex = evt.getRowIndex();
        final int columnIndex = evt.getColumnIndex();

        // only update if selection has changed and valid coordinates and
        // perception have been supplied
        if ((rowIndex != oldRowIndex || columnIndex != oldColumnIndex)
                && gwPercept != null && rowIndex != -1 && columnIndex != -1) {
            // update stored row and column
            oldRowIndex = rowIndex;
            oldColumnIndex = columnIndex;

            // convert to cell coordinates
            xPos = columnIndex;
            // Table row 0 is the top, while cell y grows upward. With a grid height of 5
            // (`[0].length`), row 0 maps to y 4 and row 4 maps to y 0.
            yPos = gwPercept.getGridCellPerceptions()[0].length - rowIndex - 1;

            // reset selected item
            selectedItem = null;

            // update object list
            updateBox();
        }

    }

}
