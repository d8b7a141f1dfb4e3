/*
 * Runs a background loop that drains a shared queue of client items and forwards each one to Swing
 * listeners. Type 0 items carry a world perception, and type 1 items carry a connection exception.
 * The loop blocks on the queue, then posts a notification task with SwingUtilities.invokeLater. As
 * a result, all listener calls happen on the event dispatch thread, in the order the items were
 * taken. Listeners can be added or removed from any thread while events are being delivered, and
 * interrupting the thread ends the loop.
 */
package net.zenvovio.gridworldsim.clientcommons;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.SwingUtilities;

import net.zenvovio.gridworldsim.clientcommons.events.DisconnectedEvent;
import net.zenvovio.gridworldsim.clientcommons.events.DisconnectedListener;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionEvent;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionListener;
import net.zenvovio.gridworldsim.commons.ConnectionException;
import net.zenvovio.gridworldsim.serverapi.ClientQueueItem;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridWorldPerception;

import org.apache.log4j.Logger;

/**
 * Thread to invoke update of the GUI. It takes new perceptions and
 * disconnection notices from the <code>inItems</code> queue and passes them
 * to the registered listeners on the Swing event thread.
 */
public class UpdaterThread extends Thread {
    // logger
    private static final Logger logger = Logger.getLogger(UpdaterThread.class);

    // Queue containing incoming perceptions and disconnection notices
    private final LinkedBlockingQueue<ClientQueueItem> inItems;

    /**
     * Copy-on-write lists let the event thread iterate over a snapshot while other threads add or
     * remove listeners, without a ConcurrentModificationException. A listener removed during
     * delivery may still receive the event currently being delivered.
     */
    private final List<NewGridWorldPerceptionListener> perceptListeners;
    
    private final List<DisconnectedListener> disconnectedListeners;

    public UpdaterThread(LinkedBlockingQueue<ClientQueueItem> inItems) {
        this.inItems = inItems;
        perceptListeners = new CopyOnWriteArrayList<NewGridWorldPerceptionListener>();
        disconnectedListeners = new CopyOnWriteArrayList<DisconnectedListener>();
    }

    @Override
    public void run() {
        logger.debug("Thread started");
        // The interrupt flag is checked only between items. An interrupt that arrives while the
        // thread is blocked in take() surfaces as an InterruptedException instead.
        while (!this.isInterrupted()) {
            try {
                // Blocks until an item is available. Items of any type other than 0 or 1 are taken
                // and silently dropped.
                ClientQueueItem qItem = inItems.take();
                // type 0: new perception, type 1: disconnected
                if (qItem.getType() == 0) {
                    updatePerception(qItem.getGwPercept());
                } else if (qItem.getType() == 1) {
                    disconnect(qItem.getConnectionException());
                }
            } catch (InterruptedException ex) {
                logger.debug("Thread interrupted");
                // restore the flag cleared by take() so the loop ends
                interrupt();
            }
        }
        logger.debug("Thread ended");
    }

    /**
     * Captures the perception in a final variable for the task and returns at once. The loop can
     * then take the next item while the event thread notifies listeners.
     */
    private void updatePerception(final GridWorldPerception gwPercept) {
        Runnable notify = new Runnable () {
            public void run() {
                fireNewPerception(gwPercept);
            }
        };
        SwingUtilities.invokeLater(notify);
    }

    /**
     * Uses the same hand-off as updatePerception. Because both go through invokeLater, a
     * disconnection is delivered after any perceptions posted before it.
     */
    private void disconnect(final ConnectionException ex) {
        Runnable notify = new Runnable () {
            public void run() {
                fireDisconnected(ex);
            }
        };
        SwingUtilities.invokeLater(notify);
    }
    
    /**
     * Add a listener to the listener list. The listener is registered for
     * new perception events fired by this class.
     *
     * @param listener  New perception listener.
     */
    public synchronized void addPerceptListener(
            NewGridWorldPerceptionListener listener) {
        perceptListeners.add(listener);
    }

    public synchronized void removePerceptListener(
            NewGridWorldPerceptionListener listener) {
        perceptListeners.remove(listener);
    }
    
    public synchronized void addDisconnectedListener(
            DisconnectedListener listener) {
        disconnectedListeners.add(listener);
    }

    public synchronized void removeDisconnectedListener(
            DisconnectedListener listener) {
        disconnectedListeners.remove(listener);
    }

    /**
     * Runs on the event dispatch thread. It builds one event, with this thread as the source, and
     * passes that same event to each perception listener in registration order.
     */
    private void fireNewPerception(GridWorldPerception gwPercept) {
        NewGridWorldPerceptionEvent evt =
                new NewGridWorldPerceptionEvent(this, gwPercept);
        if (perceptListeners != null) {
            Iterator<NewGridWorldPerceptionListener> i =
                    perceptListeners.iterator();
            while (i.hasNext()) {
                i.next().perceptionUpdated(evt);
            }
        }
    }
    
    /**
     * Works like fireNewPerception but for DisconnectedListener: it calls disconnect on each
     * registered listener with one shared event.
     */
    private void fireDisconnected(ConnectionException ex) {
        DisconnectedEvent evt = new DisconnectedEvent(this, ex);
        if (disconnectedListeners != null) {
            Iterator<DisconnectedListener> i =
                    disconnectedListeners.iterator();
            while (i.hasNext()) {
                i.next().disconnect(evt);
            }
        }
    }
}
