package net.zenvovio.gridworldsim.clientcommons;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import net.zenvovio.gridworldsim.clientcommons.events.GridTableNewSelectionEvent;
import net.zenvovio.gridworldsim.clientcommons.events.GridTableNewSelectionListener;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionEvent;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionListener;
import net.zenvovio.gridworldsim.serverapi.perceptions.AgentPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridCellPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridObjectPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridWorldPerception;

/**
 * Tree model showing the objects (and their inventories) of the grid
 * cell currently selected in the grid table.
 */
public class GridObjectsTreeModel extends DefaultTreeModel
implements TreeExpansionListener, TreeSelectionListener, NewGridWorldPerceptionListener, GridTableNewSelectionListener {
    /**
     * Current model being represented by the tree.
     */
    private GridWorldPerception gwPercept = null;
    
    /**
     * Current x-position of the cell selected in the grid table, which
     * is represented by this tree.
     */
    private int xPos = -1;
    
    /**
     * Current y-position of the cell selected in the grid table, which
     * is represented by this tree.
     */
    private int yPos = -1;
    
    /**
     * Reference to the actual JTree object this tree model is set for.
     */
    private JTree tree;
    
    /**
     * In this, the names of objects that are the deepest ones of the
     * expanded tree nodes are stored. This is necessary to restore the
     * tree after recreation from a new GridWorldPerception.
     *
     * @see #restoreExpansion
     */
    private Collection<String> deepestExpandedNodes;
    
    /**
     * This stores the row index of the grid table cell, this grid object tree
     * currently represents contents of. It is necessary to determine the row
     * the current clicked column changed from.
     *
     * @see #selectionUpdated
     */
    private int oldRowIndex = -1;
    
    /**
     * This stores the column index of the grid table cell, this grid object tree
     * currently represents contents of. It is necessary to determine the column
     * the current clicked column changed from.
     *
     * @see #selectionUpdated
     */
    private int oldColumnIndex = -1;
    
    /**
     * The last selection used in the tree. This may be used to restore the
     * selection after the tree has been updated.
     *
     * @see #restoreSelection
     */
    private Object[] lastSelection;
    
    /**
     * Constructs a new GridObjectsTreeModel with the given node
     * as root node.
     */
    public GridObjectsTreeModel(DefaultMutableTreeNode root) {
        super(root);
        deepestExpandedNodes = new HashSet<String>();
        lastSelection = null;
    }
    
    
    /**
     * Sorts the given collection of GridObjectPerceptions by their
     * natural order and returns them as an array.
     *
     * @see GridObjectPerception#compareTo 
     */
    private GridObjectPerception[] alphaSort(Collection<GridObjectPerception> collection) {
        GridObjectPerception[] sortArray = collection.toArray(
                new GridObjectPerception[collection.size()]);
        // Sorting gives the same child order on every rebuild, which keeps the tree stable between
        // perceptions. All elements must be mutually comparable.
        Arrays.sort(sortArray);
        
        return sortArray;
    }
    
    /**
     * Associates this tree model with the passed in tree object. 
     */
    public void setTree(JTree tree) {
        this.tree = tree;
        // Both listeners record the user's expansion and selection, which are replayed after each
        // rebuild.
        tree.addTreeExpansionListener(this);
        tree.addTreeSelectionListener(this);
    }
    
    /**
     * Recreates the tree from the current GridWorldPerception.
     *
     * @see #gwPercept
     */
    private void updateTree() {
        DefaultMutableTreeNode newRoot = new DefaultMutableTreeNode("Contents");
        // The array is indexed [x][y], so xPos and yPos must lie inside the new perception's grid
        // or this throws.
        GridCellPerception cell = gwPercept.getGridCellPerceptions()[xPos][yPos];
        Collection<GridObjectPerception> objectSet = cell.getObjectSet();
        
        this.updateTreeRecursion(newRoot, objectSet);
        // setRoot discards the old nodes. lastSelection and deepestExpandedNodes still refer to
        // the old tree, which is why both are mapped back by name.
        this.setRoot(newRoot);
        this.nodeStructureChanged(newRoot);
        
        // In any case the own agent has to be expanded.
        AgentPerception myself = gwPercept.getMyAgent();
        
        // getMyAgent() may return null. Only the direct children of the root are searched, so the
        // own agent is expanded only when it lies in the cell itself, not in an inventory.
        if(myself != null) {
            String myName = myself.getName();
            
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) this.getRoot();
            
            for(int i = 0; i < rootNode.getChildCount(); i++) {
                DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
                
                if(((String) currentNode.getUserObject()).equals(myName)) {
                    Object[] pathToMyself = new Object[2];
                    pathToMyself[0] = rootNode;
                    pathToMyself[1] = currentNode;
                    
                    // This needs setTree() to have been called first. The expansion fires
                    // treeExpanded, which records the agent's name.
                    this.tree.expandPath(new TreePath(pathToMyself));
                    break;
                }
            }
        }
    }
    
    
    /**
     * Helper method for updateTree(). Recreates the tree from the provided
     * rootNode and the given object set being a set of all objects being
     * "children" (i.e. contained in) the rootNode. It calls itself recursively
     * to get contents of objects contained in objects, too.
     *
     * @see #updateTree
     */
    private void updateTreeRecursion(DefaultMutableTreeNode rootNode,
            Collection<GridObjectPerception> objectSet) {
        GridObjectPerception[] objectArray = this.alphaSort(objectSet);
        
        for(int i = 0; i < objectArray.length; i++) {
            GridObjectPerception newChild = objectArray[i];
            // Only the name is kept, so the renderer has to look each object up again in the
            // perception. Objects with the same name cannot be told apart later on.
            DefaultMutableTreeNode newChildNode = new DefaultMutableTreeNode(newChild.getName());
            rootNode.add(newChildNode);
            
            // Recursion depth follows how deeply inventories are nested. An empty inventory ends
            // the recursion.
            this.updateTreeRecursion(newChildNode, newChild.getInventory());
        }
    }
    
    /**
     * Reacts to a new GridWorldPerception provided for the currently represented
     * grid cell. Updates the object tree accordingly.
     */
    public synchronized void perceptionUpdated(NewGridWorldPerceptionEvent evt) {
        this.gwPercept = evt.getGwPercept();
        
        // The coordinates stay -1 until a cell has been selected, so perceptions that arrive
        // earlier are only stored.
        if(gwPercept != null && this.xPos != -1 && this.yPos != -1) {
            // The order matters: updateTree replaces all nodes, restoreExpansion then collects the
            // new nodes, and the selection is restored last so its path is already expanded.
            this.updateTree();
            Collection<DefaultMutableTreeNode> nodeSet = this.restoreExpansion();
            this.restoreSelection(nodeSet);
        }
    }
    
    /**
     * Determines the equivalent TreePath defined by lastSelection for the
     * current TreeModel from the passed in set of TreeNodes. Applies the newly
     * created TreePath as selection path for the current tree JComponent.
     *
     * @see #updateTree
     */
    private void restoreSelection(Collection<DefaultMutableTreeNode> nodeSet) {
        if(this.lastSelection != null) {
            Object[] newPath = new Object[lastSelection.length];
            boolean success = false;
            
            for(int i = 0; i < this.lastSelection.length; i++) {
                DefaultMutableTreeNode oldNode =
                        (DefaultMutableTreeNode) this.lastSelection[i];
                // The lookup covers the whole tree, not just the children of the previous path
                // element.
                DefaultMutableTreeNode newNode =
                        this.getNodeByString((String) oldNode.getUserObject(), nodeSet);
                
                // If any element is missing, success stays false and no selection is applied.
                if(newNode == null) {
                    break;
                }
                
                newPath[i] = newNode;
                
                // success is true only when every element of the old path has been mapped.
                if(i == lastSelection.length - 1) {
                    success = true;
                }
            }
            
            if(success) {
                TreePath newSelection = new TreePath(newPath);
                this.tree.getSelectionModel().setSelectionPath(newSelection);
            }
        }
    }
    
    
    /**
     * Reacts to a new grid table cell select event. Updated the object tree
     * for the newly selected grid table cell, if the cell indices are
     * different to the current ones.
     */
    public void selectionUpdated(GridTableNewSelectionEvent evt) {
        int rowIndex = evt.getRowIndex();
        int columnIndex = evt.getColumnIndex();
        
        // This ignores repeated events for the same cell, events before the first perception, and
        // -1 indices, which GridTable sends when nothing is selected.
        if((rowIndex != this.oldRowIndex || columnIndex != this.oldColumnIndex) &&
                this.gwPercept != null && rowIndex != -1 && columnIndex != -1) {
            this.oldRowIndex = rowIndex;
            this.oldColumnIndex = columnIndex;
            
            this.xPos = columnIndex;
            // Rows are mirrored. With a grid height of 5, row 0 gives y 4 and row 4 gives y 0.
            this.yPos = this.gwPercept.getGridCellPerceptions()[0].length -
                    rowIndex - 1;
            
            this.updateTree();
            // This is cleared after updateTree, so the records of the previous cell are dropped,
            // including the own agent's name that updateTree just recorded.
            this.deepestExpandedNodes.clear();
            this.lastSelection = null;
        }
    }
    
    /**
     * Adds the objects representing current children of the
     * passed in DefaultMutableTreeNode parent to the provided
     * collection of DefaultMutableTreeNode elements. The method is
     * called recursively to add "children of children" to the set
     * too. 
     */
    private void addChildren(DefaultMutableTreeNode parent, 
            Collection<DefaultMutableTreeNode> nodeSet) {
        for(int i = 0; i < parent.getChildCount(); i++) {
            DefaultMutableTreeNode currentChild = (DefaultMutableTreeNode) parent.getChildAt(i);
            // The order does not matter, because the caller collects into a HashSet.
            this.addChildren(currentChild, nodeSet);
            nodeSet.add(currentChild);
        }
    }
    
    /**
     * Returns the DefaultMutableTreeNode in the nodes collection
     * which contains a user object that equals the passed in
     * searchString.
     *
     * @return The node object or <code>null</code> if no such object
     *         could be found.
     */
    private DefaultMutableTreeNode getNodeByString(String searchString,
            Collection<DefaultMutableTreeNode> nodes) {
        // With duplicate names, the HashSet iteration order decides which node is returned.
        Iterator<DefaultMutableTreeNode> i = nodes.iterator();
        
        while(i.hasNext()) {
            DefaultMutableTreeNode currentNode = i.next();
            String currentString = (String) currentNode.getUserObject();
            
            if(currentString.equals(searchString)) {
                return currentNode;
            }
        }
        
        return null;
    }
    
    /**
     * Expands again the paths to the nodes whose names are stored in
     * deepestExpandedNodes. En passant, this method returns a Collection
     * of all DefaultMutableTreeNode elements of the tree, which is used
     * by restoreSelection().
     *
     * @see #updateTree
     */
    private Collection<DefaultMutableTreeNode> restoreExpansion() {
        Collection<DefaultMutableTreeNode> nodeSet = new HashSet<DefaultMutableTreeNode>();
        
        // The root is included so that the first element of a stored selection path can be
        // matched.
        nodeSet.add((DefaultMutableTreeNode) this.getRoot());
        
        this.addChildren((DefaultMutableTreeNode) this.getRoot(), nodeSet);
        
        Collection<DefaultMutableTreeNode> deepestNodesToExpand =
                new HashSet<DefaultMutableTreeNode>();
        Iterator<String> i = deepestExpandedNodes.iterator();
        
        while(i.hasNext()) {
            String currentLeaf = i.next();
            DefaultMutableTreeNode newExpandNode = this.getNodeByString(currentLeaf, nodeSet);
            
            // Names missing from the new tree are skipped but stay recorded, so they are expanded
            // again if the object reappears.
            if(newExpandNode != null) {
                deepestNodesToExpand.add(newExpandNode);
            }
        }
        
        Iterator<DefaultMutableTreeNode> i2 = deepestNodesToExpand.iterator();
        
        while(i2.hasNext()) {
            DefaultMutableTreeNode currentNode = i2.next();
            TreeNode[] pathToExpand = currentNode.getPath();
            
            // Each ancestor is expanded in turn, starting at the root. JTree ignores expandPath on
            // a leaf.
            for(int j = 0; j < pathToExpand.length; j++) {
                DefaultMutableTreeNode currentExpandNode =
                        (DefaultMutableTreeNode) pathToExpand[j];
                TreePath currentExpandPath = new
                        TreePath(currentExpandNode.getPath());
                this.tree.expandPath(currentExpandPath);
            }
        }
        
        return nodeSet;
    }
    
    /**
     * Only the name of the expanded node is stored, because the node object itself is replaced on
     * the next rebuild.
     */
    public void treeExpanded(TreeExpansionEvent event) {
        TreePath currentPath = event.getPath();
        Object[] currentPathObjects = currentPath.getPath();
        DefaultMutableTreeNode lastPathNode =
                (DefaultMutableTreeNode) currentPathObjects[currentPathObjects.length - 1];
        this.deepestExpandedNodes.add((String) lastPathNode.getUserObject());
    }
    
    public void treeCollapsed(TreeExpansionEvent event) {
        TreePath currentPath = event.getPath();
        Object[] currentPathObjects = currentPath.getPath();
        DefaultMutableTreeNode lastPathNode =
                (DefaultMutableTreeNode) currentPathObjects[currentPathObjects.length - 1];
        // Only this node's name is removed. Expanded descendants stay recorded and are expanded
        // again once this node is reopened.
        this.deepestExpandedNodes.remove(lastPathNode.getUserObject());
    }
    
    public void valueChanged(TreeSelectionEvent event) {
        TreePath currentSelection = event.getPath();
        
        if(currentSelection != null){
            // These nodes belong to the tree as it was when the selection was made.
            // restoreSelection maps them to the rebuilt tree by name.
            this.lastSelection = currentSelection.getPath();
        }
    }
}
