/*
 * Appends one line per received message to a Swing text area each time a new world perception
 * arrives. The area is never cleared here, so it builds up a running log across all perceptions.
 */
package net.zenvovio.gridworldsim.clientcommons;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JTextArea;

import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionEvent;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionListener;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridWorldPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.MessagePerception;

/**
 * Updates a text area which shows received messages.
 */
public class RcvdMsgUpdater implements NewGridWorldPerceptionListener {

    private final JTextArea textArea;

    public RcvdMsgUpdater(JTextArea textArea) {
        this.textArea = textArea;
    }

    /**
     * Each line has the form (scope, sender, receiver) text, and the receiver part is optional.
     * For example, an anonymous public message with no receiver shows as (public, unknown) hello.
     */
    public void perceptionUpdated(NewGridWorldPerceptionEvent evt) {
        GridWorldPerception gwPercept = evt.getGwPercept();
        Collection<MessagePerception> msgPerceptions = gwPercept.getMessages();
        Iterator<MessagePerception> i = msgPerceptions.iterator();
        while (i.hasNext()) {
            MessagePerception currentMsgPercept = i.next();
            String message = currentMsgPercept.getMessageText();
            boolean isPublic = currentMsgPercept.isPublic();
            boolean isAnonymous = currentMsgPercept.isAnonymous();
            String sender = currentMsgPercept.getSender();
            String receiver = currentMsgPercept.getReceiver();
            String displayString = "";
            if (isPublic) {
                displayString = displayString.concat("(public, ");
            } else {
                displayString = displayString.concat("(private, ");
            }
            // For anonymous messages the sender shows as unknown, whatever getSender returns.
            if (isAnonymous) {
                displayString = displayString.concat("unknown");
            } else {
                displayString = displayString.concat(sender);
            }
            // The receiver part is added only when the receiver is non-null and non-empty.
            if ((receiver != null) && (!receiver.equals(""))) {
                displayString = displayString.concat(", " + receiver);
            }
            displayString = displayString.concat(") ");
            displayString = displayString.concat(message + "\n");
            textArea.append(displayString);
        }
    }
}
