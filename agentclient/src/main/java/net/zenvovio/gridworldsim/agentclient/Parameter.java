package net.zenvovio.gridworldsim.agentclient;

/**
 * A named parameter of a custom action.
 * 
 */
public class Parameter {

    /** Parameter name. */
    private final String name;

    /** Parameter value. */
    private final String value;

    /**
     * Constructor.
     * 
     * @param name the name
     * @param value the value
     */
    public Parameter(final String name, final String value) {
        // Both fields are final, so a Parameter is fixed once built. A null name or value is kept
        // as given.
        this.name = name;
        this.value = value;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }
}
