package net.zenvovio.gridworldsim.serverapi.perceptions;

import java.io.Serializable;

/**
 * A message the agent received. The sender is <code>null</code> when the
 * message is anonymous; the receiver is <code>null</code> for a message to
 * all.
 */
public class MessagePerception implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String messageText;

    /**
     * Stored apart from the receiver; the constructor doesn't check that a public message has a
     * null receiver.
     */
    private final boolean isPublic;

    private final String sender;

    private final String receiver;

    public MessagePerception(String messageText, boolean isPublic,
            String sender, String receiver) {
        this.messageText = messageText;
        this.isPublic = isPublic;
        this.sender = sender;
        this.receiver = receiver;
    }

    public String getMessageText() {
        return messageText;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public boolean isAnonymous() {
        // Derived, not stored: a null sender is what makes a message anonymous.
        return sender == null;
    }

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }
}
