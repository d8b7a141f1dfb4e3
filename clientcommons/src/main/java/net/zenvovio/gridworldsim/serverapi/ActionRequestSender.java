/*
 * Builds one ActionRequestOp per agent action and writes it to the server's object stream. Each
 * public action method passes a type name and alternating parameter names and values to send. send
 * pairs them into parameters in that order and hands the op to sendActionDocument, which stamps
 * the internal state last set, then writes and flushes the op. All calls share one stream, so
 * requests reach it in the order they are made. A write failure becomes an expected
 * ConnectionException.
 */
package net.zenvovio.gridworldsim.serverapi;

import java.io.IOException;
import java.io.ObjectOutputStream;

import net.zenvovio.gridworldsim.commons.ActionRequestOp;
import net.zenvovio.gridworldsim.commons.ConnectionException;

/**
 * Sends the agent's requests to the server, one {@link ActionRequestOp} per
 * request, named after the action and with its arguments as parameters. The
 * internal state last set goes along with every request.
 */
public class ActionRequestSender {

    /**
     * The caller supplies this stream already open; this class writes to it and does not close it.
     */
    private final ObjectOutputStream out;

    /**
     * Null until setInternalState is called. Each later request carries the value until it is
     * changed.
     */
    private String internalState;

    public ActionRequestSender(ObjectOutputStream out) {
        this.out = out;
    }

    public void setInternalState(String internalState) {
        this.internalState = internalState;
    }

    public void login(String name, String password) throws ConnectionException {
        // For example, login("a", "b") sends type "login" with the parameters name=a, then
        // password=b.
        send("login", "name", name, "password", password);
    }

    public void moveAgent(String direction) throws ConnectionException {
        send("moveAgent", "direction", direction);
    }

    public void moveObject(String object, String direction)
            throws ConnectionException {
        send("moveObject", "object", object, "direction", direction);
    }

    public void takeObject(String object) throws ConnectionException {
        send("takeObject", "object", object);
    }

    public void releaseObject(String object) throws ConnectionException {
        send("releaseObject", "object", object);
    }

    public void load(String mover, String receiver) throws ConnectionException {
        send("load", "mover", mover, "receiver", receiver);
    }

    /**
     * @param destination "grid" or "inventory".
     */
    public void unLoad(String mover, String destination)
            throws ConnectionException {
        send("unLoad", "mover", mover, "destination", destination);
    }

    public void handOver(String agent, String object) throws ConnectionException {
        send("handOver", "agent", agent, "object", object);
    }

    public void declareAccept(String agent, String object)
            throws ConnectionException {
        send("declareAccept", "agent", agent, "object", object);
    }

    public void recallAccept(String agent, String object)
            throws ConnectionException {
        send("recallAccept", "agent", agent, "object", object);
    }

    public void declareAllAcceptObject(String object) throws ConnectionException {
        send("declareAllAcceptObject", "object", object);
    }

    public void declareAllAcceptAgent(String agent) throws ConnectionException {
        send("declareAllAcceptAgent", "agent", agent);
    }

    public void recallAllAcceptObject(String object) throws ConnectionException {
        send("recallAllAcceptObject", "object", object);
    }

    public void recallAllAcceptAgent(String agent) throws ConnectionException {
        send("recallAllAcceptAgent", "agent", agent);
    }

    public void lock(String object, String password) throws ConnectionException {
        send("lock", "object", object, "password", password);
    }

    public void unlock(String object, String password)
            throws ConnectionException {
        send("unlock", "object", object, "password", password);
    }

    /**
     * Sends a "sendMessage" request; a private one names its receiver.
     */
    public void sendMessage(MessageRequest message) throws ConnectionException {
        // A null receiver selects the public form, which carries only text. A private message puts
        // receiver before text.
        if (message.getReceiver() == null) {
            send("sendMessage", "text", message.getText());
        } else {
            send("sendMessage", "receiver", message.getReceiver(), "text",
                message.getText());
        }
    }

    public void noOp() throws ConnectionException {
        // With no arguments the op goes out with an empty parameter list.
        send("noOp");
    }

    /**
     * Sends the given request as it is, with the internal state.
     */
    public void sendActionDocument(ActionRequestOp requestOp)
            throws ConnectionException {
        // Overwrites any internal state the given op already carried, with null when none has been
        // set.
        requestOp.setInternalState(internalState);
        try {
            out.writeObject(requestOp);
            // flush pushes the buffered bytes out at once, so the server gets the request without
            // waiting for later writes.
            out.flush();
        } catch (IOException ex) {
            // Marked expected, so a broken link counts as an ordinary end, not a fault.
            throw new ConnectionException("Couldn't send the request "
                + requestOp.getType(), ex, true);
        }
    }

    private void send(String type, String... namesAndValues)
            throws ConnectionException {
        ActionRequestOp requestOp = new ActionRequestOp(type);
        // Steps by two over name, value pairs. For example, send("moveObject", "object", "box",
        // "direction", "n") yields object=box, then direction=n. The array must hold an even
        // count; an odd one makes namesAndValues[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            requestOp.addParameter(namesAndValues[i], namesAndValues[i + 1]);
        }
        sendActionDocument(requestOp);
    }
}
