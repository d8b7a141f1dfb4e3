/*
 * One-method callback through which a GridTableNewSelectionEvent is delivered to its implementer.
 */
package net.zenvovio.gridworldsim.clientcommons.events;

public interface GridTableNewSelectionListener
{
	public void selectionUpdated(GridTableNewSelectionEvent gtse);
}
