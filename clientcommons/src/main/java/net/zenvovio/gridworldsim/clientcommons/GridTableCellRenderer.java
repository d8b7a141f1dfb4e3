package net.zenvovio.gridworldsim.clientcommons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import net.zenvovio.gridworldsim.serverapi.perceptions.GridCellPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridObjectPerception;

import org.apache.log4j.Logger;

/**
 * This defines the look of the grid cells
 * So, this is only a renderer.
 * 
 *
 */
public class GridTableCellRenderer extends JTextPane
implements TableCellRenderer {
    /**
     * This class' logger.
     */
    private static final Logger logger =
            Logger.getLogger(GridTableCellRenderer.class);
    
    /**
     * The background icon to paint.
     */
    private ImageIcon background;
    
    /**
     * Fills this text pane with icons for the objects of the
     * given grid cell and, for visible cells that are neither
     * wall nor trench, with the cell's free capacity. Obstacles
     * get a background icon, invisible cells a gray background.
     *
     * One has to be aware, that this replaces a cells content
     * insertion mechanism. Setting the contents generated here
     * makes calls of setText() and such ineffective.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        Insets margins = new Insets(0, 0, 0, 0);
        // Zero margins let the icons fill the whole cell.
        this.setMargin(margins);
        
        GridCellPerception nowCell = (GridCellPerception) value;
        
        // GridTableModel.getValueAt returns null for indices outside the grid.
        if(nowCell == null) {
            return null;
        }
        
        Collection<GridObjectPerception> cellObjectsCollection =
                nowCell.getObjectSet();
        GridObjectPerception[] cellObjects = cellObjectsCollection.toArray(
                new GridObjectPerception[cellObjectsCollection.size()]);
        
        
        // Sort the objects; otherwise the icons would be plain mixed when displayed.
        Arrays.sort(cellObjects);
        
        // Icons go in first. The free capacity is then inserted at offset 0, so it appears in
        // front of them.
        makeIcons(cellObjects);
        
        if(nowCell.isVisible() && !nowCell.isTrench() && !nowCell.isWall()) {
            StyledDocument doc = this.getStyledDocument();
            Style style = doc.addStyle("freecap", null);
            
            try {
                doc.insertString(0, Integer.toString(nowCell.getFreeCap()), style);
            }
            catch (BadLocationException ex) {
                logger.warn("References a location for a Style that doesn't" +
                        " exist. This is a bug!", ex);
            }
        }
        
        if(nowCell.isWall() || nowCell.isTrench() || nowCell.isCurtain() ||
                nowCell.isFog() || nowCell.isInterference()) {
            // background is only ever set, never cleared. This relies on GridTable creating a new
            // renderer for every cell.
            background = ResourceLoader.getObstacleIcon(nowCell);
        }
        
        if(!nowCell.isVisible()) {
            this.setBackground(Color.lightGray);
        }
        
        // Selection colours override the gray of invisible cells.
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setOpaque(true);
            setBackground(table.getSelectionBackground());
        }
        
        return this;
    }
    
    /**
     * Creates icons for the given objects, being the contents of
     * one grid cell, and inserts them into this it's StyledDocument.
     * If there are no GridObjectPerception objects, a character
     * with an aligner icon is inserted (currently '0').
     */
    private void makeIcons(GridObjectPerception[] objects) {
        StyledDocument doc = this.getStyledDocument();
        
        // An empty cell still gets one icon character.
        if (objects.length == 0) {
            Style style = doc.addStyle("aligner", null);
            StyleConstants.setIcon(style, ResourceLoader.getAligner());
            
            try {
                doc.insertString(0, "0",  style);
            } catch (BadLocationException ex) {
                logger.warn("Location in this StyledDocument doesn't exist");
            }
        }
        
        for (int i = 0; i < objects.length; i++) {
            GridObjectPerception currentObject = objects[i];
            
            // Styles are named by index so each object gets its own icon style in this document.
            Style style = doc.addStyle(Integer.toString(i), null);
            StyleConstants.setIcon(style, ResourceLoader.getObjectIcon(
                    currentObject, false));
            
            try {
                // Each earlier insert added one character, so offset i appends after them and
                // keeps the sorted order.
                doc.insertString(i, "0",  style);
            } catch (BadLocationException ex) {
                logger.error("References a location for a Style that doesn't" +
                        " exist. This is a bug!", ex);
            }
        }
    }
    
    /**
     * Hands the paint call over to the super class. If the background
     * variable isn't set to <code>null</code>, it first paints the
     * background image scaled to the component's size.
     *
     * @param g The graphical context, this paints in.
     */
    @Override
    public void paintComponent(Graphics g) {
        if(background != null) {
            // The image is drawn scaled to the component first. Turning opacity off keeps
            // super.paintComponent from filling the background over it.
            g.drawImage(background.getImage(), 0, 0, super.getWidth(),
                    super.getHeight(), this.getBackground(), null);
            setOpaque(false);
        }
        
        super.paintComponent(g);
    }
}
