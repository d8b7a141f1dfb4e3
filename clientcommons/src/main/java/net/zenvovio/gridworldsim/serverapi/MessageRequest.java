package net.zenvovio.gridworldsim.serverapi;

import java.io.Serializable;

/**
 * A message to send: to all agents, or to one receiver.
 */
public class MessageRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null marks a public message; ActionRequestSender then sends no receiver parameter.
     */
    private final String receiver;

    private final String text;

    /**
     * A public message.
     */
    public MessageRequest(String text) {
        // Delegates with a null receiver, which makes the message public.
        this(null, text);
    }

    /**
     * A private message to the named agent.
     */
    public MessageRequest(String receiver, String text) {
        this.receiver = receiver;
        this.text = text;
    }

    /**
     * @return The receiving agent, <code>null</code> for a public message.
     */
    public String getReceiver() {
        return receiver;
    }

    public String getText() {
        return text;
    }
}
