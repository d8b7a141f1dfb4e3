package net.zenvovio.gridworldsim.agentclient;

import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model used for agent turn action parameters.
 * 
 */
public class ParameterTableModel extends AbstractTableModel {

    /** List with parameters. */
    private final List<Parameter> parameters;

    /**
     * {@inheritDoc}
     */
    public String getColumnName(final int col) {
        if (col == 0) {
            // name
            return "Name";
        } else {
            return "Value";
        }
    }

    /**
     * Constructor.
     */
    public ParameterTableModel() {
        parameters = new LinkedList<Parameter>();
    }

    /**
     * {@inheritDoc}
     */
    public int getRowCount() {
        return parameters.size();
    }

    /**
     * {@inheritDoc}
     */
    public int getColumnCount() {
        // Column 0 is the name and column 1 is the value. Other methods treat any non-zero index
        // as the value.
        return 2;
    }

    /**
     * {@inheritDoc}
     */
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        if (columnIndex == 0) {
            // name
            return parameters.get(rowIndex).getName();
        } else {
            // parameter value
            return parameters.get(rowIndex).getValue();
        }
    }

    /**
     * Add a parameter.
     * 
     * @param parameter the parameter
     */
    public void addParameter(final Parameter parameter) {
        parameters.add(parameter);
        fireTableStructureChanged();
    }

    /**
     * Get parameter list.
     * 
     * @return the list
     */
    public List<Parameter> getParameters() {
        // This returns the live list. Changes made through it fire no table events.
        return parameters;
    }

    /**
     * Remove parameters at rows.
     * 
     * @param rows list with rows
     */
    public void removeParameters(final int[] rows) {
        // used with multi-delete to correct for lost elements
        int corrector = 0;

        // delete rows
        for (int i = 0; i < rows.length; i++) {
            // Rows must be ascending and free of duplicates. Each removal shifts later indices
            // down by one. For rows {1,3,4}, the indices removed are 1, then 2, then 2.
            parameters.remove(rows[i] - corrector);
            corrector++;
        }

        // update table
        fireTableStructureChanged();
    }

    /**
     * Clears parameter list.
     */
    public void clearParameters() {
        parameters.clear();
        fireTableStructureChanged();
    }
}
