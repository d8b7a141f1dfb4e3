/*
 * One-method callback that is handed a DisconnectedEvent and its ConnectionException.
 */
package net.zenvovio.gridworldsim.clientcommons.events;

public interface DisconnectedListener
{
	public void disconnect(DisconnectedEvent de);
}
