package net.zenvovio.gridworldsim.clientcommons;

import javax.swing.table.AbstractTableModel;

import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionEvent;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionListener;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridCellPerception;

/**
 * The TableModel for the GridWorldSimClient's
 * GridTable object.
 * Reacts to NewPerceptionEvents, which updates it's
 * content if necessary.
 *
 */
public class GridTableModel extends AbstractTableModel
    implements NewGridWorldPerceptionListener {
    /**
     * The currentGrid.
     *
     */
    private GridCellPerception[][] cells;

    /**
     * Old x dimension of the grid, this has to be stored to
     * be able to determine, whether the table changed.
     */
    private int oldXDim;

    /**
     * Old y dimension of the grid, this has to be stored to
     * be able to determine, whether the table changed.
     */
    private int oldYDim;


    /**
     * Constructs an empty GridTableModel.
     */
    public GridTableModel() {
        // An empty array makes both counts 0 before any perception.
        cells = new GridCellPerception[0][0];

        oldXDim = 0;
        oldYDim = 0;
    }


    public int getRowCount() {
        if(cells.length > 0) {
            // cells is indexed [x][y], so rows are the y dimension and columns the x dimension.
            return cells[0].length;
        }
        else {
            return 0;
    }
    }

    public int getColumnCount() {
        return cells.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Rows are mirrored: row 0 shows the highest y coordinate.
        // With a cell[0].length of 3 and wanting to access rowIndex 1
        // we get 3-1-1 = 1.

        int x = columnIndex;
        int y = 0;

        if(cells.length > 0) {
            int yc = cells[0].length - rowIndex - 1;

            if(yc >= 0) {
                y = yc;
            }
        }

        // When cells is empty, the first test fails, so cells[0] is never read.
        if(cells.length > columnIndex && cells[0].length > y) {
            return cells[x][y];
        }
        else {
            return null;
        }
    }

    /**
     * If a new grid world perception is received, overwrite
     * the grid display.
     *
     * @param evt The event carrying the new perception.
     */
    public void perceptionUpdated(NewGridWorldPerceptionEvent evt) {
        // The perception must be non-null and have at least one column, because cells[0] is read
        // below.
        this.cells = evt.getGwPercept().getGridCellPerceptions();

        // With unchanged dimensions only the data is refreshed. Otherwise the structure is
        // rebuilt, and GridTable.tableChanged then restores the selection.
        if(this.cells.length == oldXDim &&
                this.cells[0].length == oldYDim) {
            fireTableDataChanged();
        }
        else {
            fireTableStructureChanged();

            oldXDim = this.cells.length;
            oldYDim = this.cells[0].length;
        }
    }
}
