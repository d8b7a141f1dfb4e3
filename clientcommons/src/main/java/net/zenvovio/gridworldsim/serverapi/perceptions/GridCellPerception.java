/*
 * An immutable snapshot of one grid cell as an agent sees it: the objects lying in it, five
 * obstacle flags, whether it is in sight and its free capacity. The constructor's argument order
 * must be kept exactly. Six boolean parameters come in a row, so a swapped pair still compiles.
 */
package net.zenvovio.gridworldsim.serverapi.perceptions;

import java.io.Serializable;
import java.util.Collection;

/**
 * What an agent perceives of one grid cell: the objects in it, its obstacles,
 * whether it is in sight and its free capacity.
 */
public class GridCellPerception implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as passed, not copied, and the getter returns the same collection. Later changes by
     * the caller show up here.
     */
    private final Collection<GridObjectPerception> objectSet;

    private final boolean wall;

    private final boolean trench;

    private final boolean curtain;

    private final boolean fog;

    private final boolean interference;

    private final boolean visible;

    /**
     * The capacity left in the cell as given. It is not checked against the capacity needs of the
     * objects in it.
     */
    private final int freeCap;

    public GridCellPerception(Collection<GridObjectPerception> objectSet,
            boolean wall, boolean trench, boolean curtain, boolean fog,
            boolean interference, boolean visible, int freeCap) {
        this.objectSet = objectSet;
        this.wall = wall;
        this.trench = trench;
        this.curtain = curtain;
        this.fog = fog;
        this.interference = interference;
        this.visible = visible;
        this.freeCap = freeCap;
    }

    public Collection<GridObjectPerception> getObjectSet() {
        return objectSet;
    }

    public boolean isWall() {
        return wall;
    }

    public boolean isTrench() {
        return trench;
    }

    public boolean isCurtain() {
        return curtain;
    }

    public boolean isFog() {
        return fog;
    }

    public boolean isInterference() {
        return interference;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getFreeCap() {
        return freeCap;
    }
}
