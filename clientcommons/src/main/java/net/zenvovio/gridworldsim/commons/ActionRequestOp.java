package net.zenvovio.gridworldsim.commons;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * One action request sent to the server: its type, its named parameters in
 * the order they were added, and the agent's internal state that goes along
 * with it.
 */
public class ActionRequestOp implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String type;

    /**
     * A list of entries rather than a map keeps the adding order and repeated names. LinkedList
     * and SimpleEntry are serializable, so the request can go over the object stream.
     */
    private final List<Map.Entry<String, String>> parameters;

    private String internalState;

    public ActionRequestOp(String type) {
        this.type = type;
        parameters = new LinkedList<Map.Entry<String, String>>();
    }

    public void addParameter(String name, String value) {
        parameters.add(new AbstractMap.SimpleEntry<String, String>(name, value));
    }

    public String getType() {
        return type;
    }

    /**
     * The live list: changes to it change the request.
     */
    public List<Map.Entry<String, String>> getParameters() {
        return parameters;
    }

    /**
     * @return The value of the first parameter of that name, or
     *         <code>null</code>.
     */
    public String getParameter(String name) {
        for (Map.Entry<String, String> parameter : parameters) {
            if (parameter.getKey().equals(name)) {
                return parameter.getValue();
            }
        }
        return null;
    }

    public String getInternalState() {
        return internalState;
    }

    public void setInternalState(String internalState) {
        this.internalState = internalState;
    }
}
