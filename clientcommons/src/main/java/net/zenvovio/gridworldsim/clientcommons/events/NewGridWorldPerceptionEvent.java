/*
 * Wraps a GridWorldPerception with the source kept by EventObject for delivery to listeners; the
 * perception is stored unchecked and returned as given.
 */
package net.zenvovio.gridworldsim.clientcommons.events;

import java.util.EventObject;

import net.zenvovio.gridworldsim.serverapi.perceptions.GridWorldPerception;

public class NewGridWorldPerceptionEvent extends EventObject
{
	private final GridWorldPerception gwPercept;
	
	public NewGridWorldPerceptionEvent(Object source, GridWorldPerception gwPercept)
	{
		super(source);
		this.gwPercept=gwPercept;
	}

	public GridWorldPerception getGwPercept() {
		return gwPercept;
	}
}
