/*
 * Supplies the client's images and its about page from a resources folder, found relative to this
 * class through Class.getResource. All icons live in static fields and are loaded together the
 * first time one is needed. Each method that returns an icon calls setupIcons, either directly or
 * through a helper. After the first load, setupIcons does nothing. Obstacle icons are chosen from
 * a grid cell's flags; object icons are chosen from the kind of object and whether it is active or
 * inactive.
 */
package net.zenvovio.gridworldsim.clientcommons;

import java.net.URL;

import javax.swing.ImageIcon;

import net.zenvovio.gridworldsim.serverapi.perceptions.AgentPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridCellPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridObjectPerception;

/**
 * Provides images from the <tt>resources</tt> directory in a ClassLoader
 * friendly manner.
 */
public class ResourceLoader {

    /**
     * The obstacle icons cover one obstacle kind (wall, trench or curtain) combined with the fog
     * and interference overlays, and the fields below follow that naming.
     */
    private static ImageIcon interference;

    private static ImageIcon fog;

    private static ImageIcon interferedFog;

    private static ImageIcon curtain;

    private static ImageIcon interferedCurtain;

    private static ImageIcon foggedCurtain;

    private static ImageIcon foggedInterferedCurtain;

    private static ImageIcon trench;

    private static ImageIcon interferedTrench;

    private static ImageIcon foggedTrench;

    private static ImageIcon foggedInterferedTrench;

    private static ImageIcon wall;

    private static ImageIcon interferedWall;

    private static ImageIcon foggedWall;

    private static ImageIcon foggedInterferedWall;

    /**
     * Application icon in two sizes, chosen by getGridWorldSimIcon.
     */
    private static ImageIcon gridSmall;

    private static ImageIcon gridBig;

    /**
     * questionMarkBig is returned for cell flag combinations that have no dedicated image.
     */
    private static ImageIcon questionMarkBig;

    private static ImageIcon questionMarkSmall;

    /**
     * Object icons come in active and inactive pairs. The self variant is used for the agent whose
     * perception reports isSelf.
     */
    private static ImageIcon agentActive;

    private static ImageIcon agentInactive;

    private static ImageIcon lockerActive;

    private static ImageIcon lockerInactive;

    private static ImageIcon objectActive;

    private static ImageIcon objectInactive;

    private static ImageIcon agentSelfActive;

    private static ImageIcon agentSelfInactive;

    private static ImageIcon aligner;

    /**
     * Guards setupIcons so the images are loaded once and later calls return immediately.
     */
    private static boolean initialized = false;

    /**
     * Loads every icon in one pass. Each file name matches the field with the same meaning, such
     * as fogged_interfered_wall.png for foggedInterferedWall.
     */
    private static void setupIcons() {
        if (!initialized) {
            initialized = true;
            interference = new ImageIcon(ResourceLoader.class.getResource(
                "resources/interference.png"));
            fog = new ImageIcon(ResourceLoader.class.getResource(
                "resources/fog.png"));
            interferedFog = new ImageIcon(ResourceLoader.class.getResource(
                "resources/interfered_fog.png"));
            curtain = new ImageIcon(ResourceLoader.class.getResource(
                "resources/curtain.png"));
            interferedCurtain = new ImageIcon(ResourceLoader.class.getResource(
                "resources/interfered_curtain.png"));
            foggedCurtain = new ImageIcon(ResourceLoader.class.getResource(
                "resources/fogged_curtain.png"));
            foggedInterferedCurtain = new ImageIcon(
                ResourceLoader.class.getResource(
                    "resources/fogged_interfered_curtain.png"));
            trench = new ImageIcon(ResourceLoader.class.getResource(
                "resources/trench.png"));
            interferedTrench = new ImageIcon(ResourceLoader.class.getResource(
                "resources/interfered_trench.png"));
            foggedTrench = new ImageIcon(ResourceLoader.class.getResource(
                "resources/fogged_trench.png"));
            foggedInterferedTrench = new ImageIcon(
                ResourceLoader.class.getResource(
                    "resources/fogged_interfered_trench.png"));
            wall = new ImageIcon(ResourceLoader.class.getResource(
                "resources/wall.png"));
            interferedWall = new ImageIcon(ResourceLoader.class.getResource(
                "resources/interfered_wall.png"));
            foggedWall = new ImageIcon(ResourceLoader.class.getResource(
                "resources/fogged_wall.png"));
            foggedInterferedWall = new ImageIcon(
                ResourceLoader.class.getResource(
                    "resources/fogged_interfered_wall.png"));
            gridSmall = new ImageIcon(ResourceLoader.class.getResource(
                "resources/grid_small.png"));
            gridBig = new ImageIcon(ResourceLoader.class.getResource(
                "resources/grid_big.png"));
            questionMarkBig = new ImageIcon(ResourceLoader.class.getResource(
                "resources/question_mark_big.png"));
            questionMarkSmall = new ImageIcon(ResourceLoader.class.getResource(
                "resources/question_mark_small.png"));
            agentActive = new ImageIcon(ResourceLoader.class.getResource(
                "resources/agent_active.png"));
            agentInactive = new ImageIcon(ResourceLoader.class.getResource(
                "resources/agent_inactive.png"));
            lockerActive = new ImageIcon(ResourceLoader.class.getResource(
                "resources/locker_active.png"));
            lockerInactive = new ImageIcon(ResourceLoader.class.getResource(
                "resources/locker_inactive.png"));
            objectActive = new ImageIcon(ResourceLoader.class.getResource(
                "resources/object_active.png"));
            objectInactive = new ImageIcon(ResourceLoader.class.getResource(
                "resources/object_inactive.png"));
            agentSelfActive = new ImageIcon(ResourceLoader.class.getResource(
                "resources/meagent_active.png"));
            agentSelfInactive = new ImageIcon(
                ResourceLoader.class.getResource(
                    "resources/meagent_inactive.png"));
                aligner = new ImageIcon(ResourceLoader.class.getResource(
                    "resources/aligner.png"));
        }
    }

    /**
     * Returns the URL of the about page. Unlike the icon getters, it does not call setupIcons.
     */
    public static URL getAboutDocument() {
        return ResourceLoader.class.getResource("resources/about.html");
    }

    /**
     * Returns the small icon when big is false and the large one otherwise.
     */
    public static ImageIcon getGridWorldSimIcon(boolean big) {
        setupIcons();
        if (!big) {
            return gridSmall;
        } else {
            return gridBig;
        }
    }

    /**
     * Maps the cell's five flags to one of fifteen images. These cover interference or fog alone
     * or together, and exactly one of curtain, trench or wall with each of the four fog and
     * interference combinations. Any other combination, including a cell with no flag set or with
     * two obstacle kinds such as wall and trench, returns questionMarkBig. For example, trench
     * plus fog without interference gives foggedTrench.
     */
    public static ImageIcon getObstacleIcon(GridCellPerception cell) {
        setupIcons();
        boolean isWall = cell.isWall();
        boolean isTrench = cell.isTrench();
        boolean isCurtain = cell.isCurtain();
        boolean isFog = cell.isFog();
        boolean isInterference = cell.isInterference();
        if (!isWall && !isTrench && !isCurtain && !isFog && isInterference) {
            return interference;
        } else if (!isWall && !isTrench && !isCurtain && isFog
            && !isInterference) {
            return fog;
        } else if (!isWall && !isTrench && !isCurtain && isFog
            && isInterference) {
            return interferedFog;
        } else if (!isWall && !isTrench && isCurtain && !isFog
            && !isInterference) {
            return curtain;
        } else if (!isWall && !isTrench && isCurtain && !isFog
            && isInterference) {
            return interferedCurtain;
        } else if (!isWall && !isTrench && isCurtain && isFog
            && !isInterference) {
            return foggedCurtain;
        } else if (!isWall && !isTrench && isCurtain && isFog
            && isInterference) {
            return foggedInterferedCurtain;
        } else if (!isWall && isTrench && !isCurtain && !isFog
            && !isInterference) {
            return trench;
        } else if (!isWall && isTrench && !isCurtain && !isFog
            && isInterference) {
            return interferedTrench;
        } else if (!isWall && isTrench && !isCurtain && isFog
            && !isInterference) {
            return foggedTrench;
        } else if (!isWall && isTrench && !isCurtain && isFog
            && isInterference) {
            return foggedInterferedTrench;
        } else if (isWall && !isTrench && !isCurtain && !isFog
            && !isInterference) {
            return wall;
        } else if (isWall && !isTrench && !isCurtain && !isFog
            && isInterference) {
            return interferedWall;
        } else if (isWall && !isTrench && !isCurtain && isFog
            && !isInterference) {
            return foggedWall;
        } else if (isWall && !isTrench && !isCurtain && isFog
            && isInterference) {
            return foggedInterferedWall;
        } else {
            return questionMarkBig;
        }
    }

    /**
     * The four helpers below share one pattern: when isInactive is false they return the active
     * image, and when it is true the inactive one.
     */
    private static ImageIcon getAgent(boolean isInactive) {
        setupIcons();
        if (!isInactive) {
            return agentActive;
        } else {
            return agentInactive;
        }
    }

    private static ImageIcon getObject(boolean isInactive) {
        setupIcons();
        if (!isInactive) {
            return objectActive;
        } else {
            return objectInactive;
        }
    }

    private static ImageIcon getLocker(boolean isInactive) {
        setupIcons();
        if (!isInactive) {
            return lockerActive;
        } else {
            return lockerInactive;
        }
    }

    private static ImageIcon getAgentSelf(boolean isInactive) {
        setupIcons();
        if (!isInactive) {
            return agentSelfActive;
        } else {
            return agentSelfInactive;
        }
    }

    /**
     * Chooses the image by kind, in this order: the agent marked as self, other agents, non-agent
     * objects whose property collection contains the exact string Locker, and all remaining
     * objects. For example, a non-agent object with properties Locker and Heavy gets the locker
     * image, and the inactive version when isInactive is true. setupIcons runs inside whichever
     * helper is chosen.
     */
    public static ImageIcon getObjectIcon(GridObjectPerception gridObject,
        boolean isInactive) {
        if (gridObject instanceof AgentPerception) {
            AgentPerception agent = (AgentPerception) gridObject;
            if (agent.isSelf()) {
                return getAgentSelf(isInactive);
            } else {
                return getAgent(isInactive);
            }
        } else {
            if (gridObject.getProperties().contains("Locker")) {
                return getLocker(isInactive);
            } else {
                return getObject(isInactive);
            }
        }
    }

    /**
     * Returns the aligner image after making sure the icons are loaded.
     */
    public static ImageIcon getAligner() {
        setupIcons();
        return aligner;
    }
}
