package net.zenvovio.gridworldsim.clientcommons;

import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

import net.zenvovio.gridworldsim.clientcommons.events.GridTableNewSelectionEvent;
import net.zenvovio.gridworldsim.clientcommons.events.GridTableNewSelectionListener;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionEvent;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionListener;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridWorldPerception;

/**
 * The visual representation of the grid world at the client.
 *
 */
public class GridTable extends JTable
    implements ComponentListener, NewGridWorldPerceptionListener {
    /**
     * A list of GridTableNewSelectionListener objects, which
     * will be notified, if a new grid table cell is selected.
     */
    private final List<GridTableNewSelectionListener> listeners;

    /**
     * The current x dimension of the grid working on at the
     * moment.
     */
    private int currentXDim;

    /**
     * The current y dimension of the grid working on at the
     * moment.
     */
    private int currentYDim;

    /**
     * Current x dimension of the viewport the table is in.
     * Has to be increased/decreased by the size of the
     * borders added to the scrollPane's viewport.
     */
    private int viewPortXDim;

    /**
     * Current y dimension of the viewport the table is in.
     * Has to be increased/decreased by the size of the
     * borders added to the scrollPane's viewport.
     */
    private int viewPortYDim;

    /**
     * The ScrollPane object this grid table is contained
     * in. This is necessary so it's viewport <code>Insets</code>
     * can be calculated.
     */
    private JScrollPane scrollPane;


    /**
     * Constructs a new GridTable with CellSelection enabled.
     */
    public GridTable() {
        // With a single cell selectable, exactly one grid cell drives the object tree.
        this.setCellSelectionEnabled(true);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        listeners = new CopyOnWriteArrayList<GridTableNewSelectionListener>();

        currentXDim = 0;
        currentYDim = 0;
    }

    /**
    * Stores the scroll pane this table is assigned to and
    * the current size of its viewport, which is used to
    * determine the cells' size.
    *
    * @param scrollPane The ScrollPane, this table is assigned to.
    */
    public void configure(JScrollPane scrollPane) {
        this.scrollPane = scrollPane;

        // The viewport may still have size 0 here. componentResized keeps these values current,
        // and configure must run before updateSize, which uses scrollPane.
        viewPortXDim = scrollPane.getViewport().getWidth();
        viewPortYDim = scrollPane.getViewport().getHeight();
    }

    /**
    * Sets the row height to the width of the first column,
    * so the cells are square.
    */
    @Override
    public void doLayout() {
        super.doLayout();

        if(getColumnModel().getColumnCount() != 0)
            super.setRowHeight(getColumnModel().getColumn(0).getWidth());
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // A fresh renderer is needed for each cell, because the renderer appends to its document
        // and keeps its background icon, which would otherwise carry over from one cell to the
        // next.
        return new GridTableCellRenderer();
    }

    /**
    * Keeps the selected cell selected after the table
    * data changed.
    */
    @Override
    public void tableChanged(TableModelEvent e) {
        // The selection is read before super.tableChanged, which may clear it. The values are -1
        // when nothing is selected, and that -1 is then passed on in the event.
        int rowIndex = this.getSelectedRow();
        int columnIndex = this.getSelectedColumn();

        super.tableChanged(e);

        this.changeSelection(rowIndex, columnIndex, false, false);
    }

    /**
     * Overridden to fire the created new GridTableNewSelectionEvents
     * to the listeners. If a grid cell is selected, all registered
     * GridTableNewSelectionListener objects are called for it.
     *
     * @see GridTableNewSelectionEvent
     */
    @Override
    public void changeSelection(int rowIndex, int columnIndex,
            boolean toggle, boolean extend) {
        super.changeSelection(rowIndex, columnIndex, toggle, extend);

        // The event fires after the selection model has been updated, and on every call, even for
        // the same cell, so listeners must filter repeats themselves.
        fireNewSelectionEvent(rowIndex, columnIndex);
    }

    /**
     * Adds the specified GridTableNewSelectionListener object to
     * the list of listeners to fire events to, if one of the
     * grid tables grid cell is clicked.
     */
    public synchronized void addEventListener(GridTableNewSelectionListener listener) {
        listeners.add(listener);
    }

    /**
    * Removes the specified GridTableNewSelectionListener object
    * from the list of listeners this grid table fires
    * GridTableNewSelectionEvents to.
    */
    public synchronized void removeEventListener(GridTableNewSelectionListener listener) {
        listeners.remove(listener);
    }

    
    /**
     * Creates a new GridTableNewSelectionEvent for the passed
     * in indexes of the new selection and fires it to all
     * registered GridTableNewSelectionListeners.
     */
    private void fireNewSelectionEvent(int rowIndex, int columnIndex) {
        // listeners can still be null when this runs from within the JTable constructor, before
        // this class's fields are assigned.
        if(this.listeners != null) {
            GridTableNewSelectionEvent evt =
             new GridTableNewSelectionEvent(this, rowIndex, columnIndex);

            Iterator<GridTableNewSelectionListener> i = listeners.iterator();

            while(i.hasNext()) {
                i.next().selectionUpdated(evt);
            }
        }
    }

    /**
    * Refreshes the tables colum sizes after a change in
    * viewport size, to make them fit in the current viewport
    * as good as possible.
    */
    private void updateSize() {
        // Example: a 530x410 viewport and a 10x8 grid give cell size min(53, 51) = 51, cells
        // 510x408, unused 20x2, so left and right borders 10/10 and top and bottom borders 1/1.
        int cellSize = calculateColumnSize();
        int cellsWidth = currentXDim * cellSize;
        int cellsHeight = currentYDim * cellSize;

        int unusedVPx = viewPortXDim - cellsWidth;
        int unusedVPy = viewPortYDim - cellsHeight;

        int topBorder = 0;
        int bottomBorder = 0;

        if(unusedVPy >= 0) {
            // An odd remainder goes to the top: unused 3 gives top 2 and bottom 1.
            topBorder = (int) Math.ceil(unusedVPy / 2.0);
            bottomBorder = (int) Math.floor(unusedVPy / 2.0);
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        }
        else {
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        }

        int leftBorder = 0;
        int rightBorder = 0;

        if(unusedVPx >= 0) {
            leftBorder = (int) Math.ceil(unusedVPx / 2.0);
            rightBorder = (int) Math.floor(unusedVPx / 2.0);
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        }
        else {
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        }

        for(int i = 0; i < getColumnModel().getColumnCount(); i++) {
            // Only the preferred width is set. doLayout then copies the first column's width into
            // the row height.
            getColumnModel().getColumn(i).setPreferredWidth(cellSize);
        }

        Border border = BorderFactory.createEmptyBorder(topBorder, leftBorder,
         bottomBorder, rightBorder);

        // This border shrinks the measured viewport, which is why componentResized adds it back.
        scrollPane.setViewportBorder(border);
    }

    /**
    * If the JScrollPane's viewport's size changes,
    * this table's dimension has to be recalculated to fit
    * in.
    */
    public void componentResized(ComponentEvent e) {
        int newVPXDim = scrollPane.getViewport().getWidth();
        int newVPYDim = scrollPane.getViewport().getHeight();

        // The viewport border must be an EmptyBorder or null, as set by updateSize; any other
        // border throws here.
        EmptyBorder oldBorder = (EmptyBorder) scrollPane.getViewportBorder();
        int oldBorderLeft = 0;
        int oldBorderTop = 0;
        int oldBorderBottom = 0;
        int oldBorderRight = 0;

        if(oldBorder != null) {
            Insets oldBorderInsets = oldBorder.getBorderInsets();

            oldBorderLeft = oldBorderInsets.left;
            oldBorderTop = oldBorderInsets.top;
            oldBorderBottom = oldBorderInsets.bottom;
            oldBorderRight = oldBorderInsets.right;
        }

        // Adding the old border back gives the full available space. Without it, each resize would
        // shrink the cells further.
        viewPortXDim = newVPXDim + oldBorderLeft + oldBorderRight;
        viewPortYDim = newVPYDim + oldBorderTop + oldBorderBottom;

        // Nothing is laid out until a perception has set the grid dimensions.
        if(currentXDim != 0 && currentYDim != 0)
            updateSize();
        }

        /**
        * Finds the biggest possible cell size for this table's
        * current dimension.
        *
        * @return A cell width/height in pixels.
        */
        private int calculateColumnSize() {
        if(currentXDim > 0 && currentYDim > 0) {
            // Integer division happens before the conversion, so 530 / 10 gives 53 and the
            // rounding below never changes the value.
            float xDiv = viewPortXDim / currentXDim;
            float yDiv = viewPortYDim / currentYDim;

            float result = Math.min(xDiv, yDiv);

            // Cells are never smaller than 50 pixels. Smaller viewports make the grid overflow and
            // show scrollbars.
            result = Math.max(result, 50);

            return Math.round(result);
        }
        else {
            return 50;
        }
    }

    public void componentMoved(ComponentEvent e) {}

    public void componentShown(ComponentEvent e) {}

    public void componentHidden(ComponentEvent e) {}

    /**
    * If a new grid world perception with other dimensions
    * is received, resize the grid display.
    *
    * @param evt The event carrying the new perception.
    */
    public void perceptionUpdated(NewGridWorldPerceptionEvent evt) {
        GridWorldPerception gwPercept = evt.getGwPercept();

        // The event must carry a perception; a null perception throws here.
        int newXDim = gwPercept.getxDimension();
        int newYDim = gwPercept.getyDimension();

        // Size is recalculated only when the dimensions change, not on every perception.
        if(newXDim != currentXDim || newYDim != currentYDim) {
            currentXDim = newXDim;
            currentYDim = newYDim;

            updateSize();   
        }
    }
}
