package net.zenvovio.gridworldsim.clientcommons;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionEvent;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionListener;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridObjectPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridWorldPerception;

/**
 * A GridObjectsTreeCellRenderer should be installed as
 * CellRenderer for the tree represented by the
 * GridObjectsTreeModel. 
 *
 */
public class GridObjectsTreeCellRenderer extends
        DefaultTreeCellRenderer implements NewGridWorldPerceptionListener {
    /**
     * A reference to the latest received GridWorldPerception.
     */
    private GridWorldPerception gwPercept;
    
    /**
     * Draws the icon depending on the object represented by the
     * current node. As the GridObjectsTreeModel strips the types of the
     * objects the nodes represent, they are looked up in the
     * current GridWorldPerception, which must be provided to
     * this class via perceptionUpdated(). 
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
       // Until the first perception arrives, nothing is looked up and the renderer keeps its
       // current icons.
       if (gwPercept != null) {
           DefaultMutableTreeNode currentNode =
            (DefaultMutableTreeNode) value;
           // Node user objects must be Strings, because the tree model stores only object names in
           // its nodes.
           String currentObjectString = (String) currentNode.getUserObject();
           GridObjectPerception currentObject =
            gwPercept.getGridObjectPerceptionByName(currentObjectString);
           // Names without a match, such as the root node, get the default icons back, so they
           // don't keep the ones last set on this shared renderer.
           if(currentObject != null) {
               this.setLeafIcon(ResourceLoader.getObjectIcon(currentObject, true));
               this.setOpenIcon(ResourceLoader.getObjectIcon(currentObject, false));
               this.setClosedIcon(ResourceLoader.getObjectIcon(currentObject, false));
           } else {
               this.setLeafIcon(getDefaultLeafIcon());
               this.setOpenIcon(getDefaultOpenIcon());
               this.setClosedIcon(getDefaultClosedIcon());
           }
       }
       
       // The icons must be set before this call, because the super class picks the leaf, open or
       // closed icon inside it.
       return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    }

    /**
     * Stores a reference to the newly received GridWorldPerception. 
     */
    public void perceptionUpdated(NewGridWorldPerceptionEvent evt) {
         // May store null, which makes rendering skip the icon lookup.
         this.gwPercept = evt.getGwPercept();
    }
}
