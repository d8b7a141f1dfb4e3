/*
 * Extends the object perception with what only an agent has: whether it is the perceiver itself,
 * its hearing, sound intensity, move force, priority and internal state. All fields are set once
 * in the constructor and read through getters. The boxed Integer types let each numeric attribute
 * be null when unknown.
 */
package net.zenvovio.gridworldsim.serverapi.perceptions;

import java.util.Collection;

/**
 * What an agent perceives of an agent. The attributes are <code>null</code>
 * where they are unknown to the perceiving agent.
 */
public class AgentPerception extends GridObjectPerception {

    private static final long serialVersionUID = 1L;

    private final boolean self;

    private final Integer hearing;

    private final Integer soundIntensity;

    private final Integer moveForce;

    private final Integer priority;

    /**
     * May be null, like the boxed values.
     */
    private final String internalState;

    public AgentPerception(String name, int freeCap, int capNeed,
            Collection<String> properties,
            Collection<GridObjectPerception> inventory, boolean self,
            Integer hearing, Integer soundIntensity, Integer moveForce,
            Integer priority, String internalState) {
        // The superclass keeps name, capacities, properties and inventory. Ordering by name and
        // the name search in GridWorldPerception therefore treat agents like plain objects.
        super(name, freeCap, capNeed, properties, inventory);
        this.self = self;
        this.hearing = hearing;
        this.soundIntensity = soundIntensity;
        this.moveForce = moveForce;
        this.priority = priority;
        this.internalState = internalState;
    }

    /**
     * @return <code>true</code> iff this is the perceiving agent itself.
     */
    public boolean isSelf() {
        return self;
    }

    public Integer getHearing() {
        return hearing;
    }

    public Integer getSoundIntensity() {
        return soundIntensity;
    }

    public Integer getMoveForce() {
        return moveForce;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getInternalState() {
        return internalState;
    }
}
