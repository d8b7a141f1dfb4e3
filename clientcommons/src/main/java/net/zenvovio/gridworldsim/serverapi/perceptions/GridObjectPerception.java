/*
 * An immutable perception of one object: its name, free capacity, capacity need, properties and
 * the objects it carries. Inventories nest to any depth. Ordering compares names only, so sorting
 * puts perceptions in name order, and two objects of equal name compare as equal.
 */
package net.zenvovio.gridworldsim.serverapi.perceptions;

import java.io.Serializable;
import java.util.Collection;

/**
 * What an agent perceives of one object: its name, capacities, properties
 * and the objects in its inventory. Ordered by name.
 */
public class GridObjectPerception implements Serializable,
        Comparable<GridObjectPerception> {

    private static final long serialVersionUID = 1L;

    private final String name;

    private final int freeCap;

    private final int capNeed;

    private final Collection<String> properties;

    /**
     * Its items are perceptions themselves, with their own inventories. GridWorldPerception's name
     * search walks this tree.
     */
    private final Collection<GridObjectPerception> inventory;

    public GridObjectPerception(String name, int freeCap, int capNeed,
            Collection<String> properties,
            Collection<GridObjectPerception> inventory) {
        this.name = name;
        this.freeCap = freeCap;
        this.capNeed = capNeed;
        this.properties = properties;
        this.inventory = inventory;
    }

    public String getName() {
        return name;
    }

    public int getFreeCap() {
        return freeCap;
    }

    public int getCapNeed() {
        return capNeed;
    }

    public Collection<String> getProperties() {
        return properties;
    }

    public Collection<GridObjectPerception> getInventory() {
        return inventory;
    }

    public int compareTo(GridObjectPerception other) {
        // String.compareTo is case-sensitive and compares by char code, so "Box" sorts before
        // "apple". A null name on either side throws NullPointerException.
        return name.compareTo(other.name);
    }
}
