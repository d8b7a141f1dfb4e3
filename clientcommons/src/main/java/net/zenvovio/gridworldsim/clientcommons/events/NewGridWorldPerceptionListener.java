/*
 * One-method callback handed a NewGridWorldPerceptionEvent, whose getGwPercept yields the
 * GridWorldPerception.
 */
package net.zenvovio.gridworldsim.clientcommons.events;

public interface NewGridWorldPerceptionListener
{
	public void perceptionUpdated(NewGridWorldPerceptionEvent ngwpe);
}
