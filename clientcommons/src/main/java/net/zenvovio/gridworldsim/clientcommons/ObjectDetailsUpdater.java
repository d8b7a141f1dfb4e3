/*
 * Renders a plain-text description of one named grid object into a Swing text area. It remembers
 * two inputs between calls: the latest world perception, which arrives through perceptionUpdated,
 * and the selected object name, which is set through the public updateTextArea. When either input
 * changes, the private updateTextArea rebuilds the whole text from both. The two inputs can
 * therefore arrive in any order, and the area stays blank until both are known.
 */
package net.zenvovio.gridworldsim.clientcommons;

import java.util.Arrays;
import java.util.Collection;

import javax.swing.JTextArea;

import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionEvent;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionListener;
import net.zenvovio.gridworldsim.commons.HelperFunctions;
import net.zenvovio.gridworldsim.serverapi.perceptions.AgentPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridObjectPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridWorldPerception;

/**
 * Updates a text field with details about a certain object.
 */
public class ObjectDetailsUpdater implements NewGridWorldPerceptionListener {

    private final JTextArea textArea;

    /**
     * Latest world perception. It stays null until the first event, and while it is null the area
     * stays blank.
     */
    private GridWorldPerception gwPercept;
    private String selectedObject;

    public ObjectDetailsUpdater(JTextArea textArea) {
        this.textArea = textArea;
    }

    /**
     * Replaces the area's text rather than appending to it, so the text reflects only the current
     * perception and selection. If any needed piece is missing, the area is left empty.
     */
    private void updateTextArea() {
        if ((selectedObject == null) || (gwPercept == null)) {
            textArea.setText("");
        } else {
            GridObjectPerception currentObject =
                gwPercept.getGridObjectPerceptionByName(selectedObject);
            // A newer perception may not contain the selected name, so the area is cleared instead
            // of keeping text from an earlier perception.
            if (currentObject == null) {
                textArea.setText("");
            } else {
                String newContent = "";
                newContent = newContent.concat(
                    "Name:" + "\t" + currentObject.getName());
                int freeCap = currentObject.getFreeCap();
                newContent = newContent.concat("\nFree capacity:" + "\t"
                    + HelperFunctions.intToString(freeCap));
                newContent = newContent.concat("\nCapacity need:" + "\t"
                    + currentObject.getCapNeed());
                // Set only for agents that report a state. It is printed last, in its own block
                // after the property list.
                String internalState = null;
                if (currentObject instanceof AgentPerception) {
                    AgentPerception currentAgent =
                        (AgentPerception) currentObject;
                    // Each optional agent field gets its own line only when its value is non-null;
                    // otherwise that line is left out.
                    if (currentAgent.getHearing() != null) {
                        newContent = newContent.concat("\nHearing:" + "\t"
                            + HelperFunctions.intToString(
                                currentAgent.getHearing()));
                    }
                    if (currentAgent.getSoundIntensity() != null) {
                        newContent = newContent.concat("\nSound intensity:"
                            + "\t" + HelperFunctions.intToString(
                                currentAgent.getSoundIntensity()));
                    }
                    if (currentAgent.getMoveForce() != null) {
                        newContent = newContent.concat("\nMove force:" + "\t"
                            + HelperFunctions.intToString(
                                currentAgent.getMoveForce()));
                    }
                    if (currentAgent.getPriority() != null) {
                        String prioString;
                        // Integer.MAX_VALUE is shown as the word lowest instead of its digits. Any
                        // other value, such as 3, prints as 3.
                        if (currentAgent.getPriority() == Integer.MAX_VALUE) {
                            prioString = "lowest";
                        } else {
                            prioString = currentAgent.getPriority().toString();
                        }
                        newContent = newContent.concat("\nPriority:" + "\t"
                            + prioString);
                    }
                    if (currentAgent.getInternalState() != null) {
                        internalState = currentAgent.getInternalState();
                    }
                }
                Collection<String> propertiesSet = currentObject.getProperties();
                String properties[] = propertiesSet.toArray(
                    new String[propertiesSet.size()]);
                // Properties are sorted and joined with commas, so a set of Movable and Heavy
                // prints as Properties: Heavy, Movable. With no properties the whole line is
                // omitted, and the loop below does nothing.
                if (properties.length != 0) {
                    Arrays.sort(properties);
                    newContent = newContent.concat(
                        "\n\nProperties: ".concat(properties[0]));
                }
                for (int i = 1; i < properties.length; i++) {
                    newContent = newContent.concat(", " + properties[i]);
                }
                if (internalState != null) {
                    newContent = newContent.concat(
                        "\n\nInternal state: " + internalState);
                }
                textArea.setText(newContent);
            }
        }
    }

    /**
     * Stores the new selection and re-renders; a null name clears the area.
     */
    public void updateTextArea(String selectedObject) {
        this.selectedObject = selectedObject;
        updateTextArea();
    }

    /**
     * Called for each new perception event; re-renders the current selection against the new world
     * state.
     */
    public void perceptionUpdated(NewGridWorldPerceptionEvent evt) {
        gwPercept = evt.getGwPercept();
        updateTextArea();
    }
}
