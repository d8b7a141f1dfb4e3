/*
 * Pairs a disconnect's source, which EventObject rejects if null, with a ConnectionException that
 * is stored unchecked and returned as given.
 */
package net.zenvovio.gridworldsim.clientcommons.events;

import java.util.EventObject;

import net.zenvovio.gridworldsim.commons.ConnectionException;

public class DisconnectedEvent extends EventObject
{
	private final ConnectionException ex;
	
	public DisconnectedEvent(Object source, ConnectionException ex)
	{
		super(source);
		this.ex=ex;
	}
	
	public ConnectionException getConnectionException() {
		return ex;
	}
}
