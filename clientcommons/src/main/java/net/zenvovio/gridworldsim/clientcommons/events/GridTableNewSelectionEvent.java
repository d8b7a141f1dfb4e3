package net.zenvovio.gridworldsim.clientcommons.events;

import java.util.EventObject;

/**
 * Event carrying the grid table cell that has been selected; both indices
 * are -1 when nothing is selected.
 */
public class GridTableNewSelectionEvent extends EventObject
{
	private final int rowIndex;
	
	private final int columnIndex;
	
	public GridTableNewSelectionEvent(Object source, int rowIndex, int columnIndex)
	{
		super(source);
		// Stored as given; nothing ties the indices to the table's size.
		this.rowIndex=rowIndex;
		this.columnIndex=columnIndex;
	}
	
	public int getRowIndex() {
		return rowIndex;
	}
	
	public int getColumnIndex() {
		return columnIndex;
	}
}
