package com.nokia.widgets.treetable;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.table.HeaderTableModel;
import com.nokia.widgets.tree.BaseTree;
import com.nokia.widgets.util.ComponentUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree cell renderer for a TreeTable 
 */
public class TreeTableCellRenderer extends BaseTree implements TableCellRenderer {

	private JTable table;
	private int modelRow;		// actual row that's being rendered
	private boolean focused;
	private int column;

    private Color selectedBackground = new Color(ColorPalette.getSelectionColor().getRGB());
    private Color oddRowBackground = new Color(UIManager.getColor(strings[5]).getRGB());
    private Color evenRowBackground = new Color(UIManager.getColor(strings[3]).getRGB());
	
	public TreeTableCellRenderer(TreeModel model, JTable table) {

		super(model);
		this.table = table;
		
        putClientProperty(strings[4], Boolean.TRUE);
	}
	
    /**
     * Sets the expanded state while a client property of the table is temporarily
     * set to false; the previous value is put back afterwards.
     * @param path
     */
    @Override
    protected void setExpandedState(TreePath path, boolean state) {
        Object old = table.getClientProperty(strings[2]);
        table.putClientProperty(strings[0], Boolean.FALSE);
    	super.setExpandedState(path, state);
        table.putClientProperty(strings[1], old);
    }
    /**
     * Overrides this function to provide functionality similar to a table's:
     * clicks with the control or shift key held down are ignored.
     */
    @Override
    protected void processMouseEvent(MouseEvent e) {
    	if (e.isControlDown() || e.isShiftDown()) {
    		return;
    	}
        super.processMouseEvent(e);
    }
	
    /**
     * Builds the cell component for a single table cell.
     */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		modelRow = row;
		if (table.getModel() instanceof HeaderTableModel) {
			HeaderTableModel model = (HeaderTableModel) table.getModel();
			modelRow = model.toModelRow(row);
		}
		this.focused = hasFocus;
		this.column = column;
    	
        // Configure the component
        putClientProperty(strings[6], null);

        if (isSelected) {
        	setBackground(selectedBackground);
        	setForeground(table.getSelectionForeground());
        	putClientProperty(strings[7], new int[] {row});
        } else if (ComponentUtil.isRowStriped(table, row)) {
            // if odd number row use odd number background
            setBackground(row % 2 == 0 ? evenRowBackground : oddRowBackground);
        } else {
            setBackground(null);
        }
        
        return this;
        
	}
	
    // always spans the full height of the table
    @Override
    public void setBounds(int x, int y, int width, int height) {
    	super.setBounds(x, 0, width, table.getHeight());
    }
    
    /**
     * we need to translate from the model hierarchy row to the view tree row, and it is possible for something to call
     * this, so just translate
     */
    @Override
    public boolean isRowSelected(int row) {
    	int realModelRow = row;
        if (table != null && table.getModel() instanceof HeaderTableModel) {
        	HeaderTableModel tableModel = (HeaderTableModel) table.getModel();
        	realModelRow = tableModel.toViewRow(realModelRow);
        }
        return super.isRowSelected(realModelRow);
    }
        
	/**
	 * Shifts the tree so that the row being rendered appears in this cell, and draws
	 * a focus border when the cell has the focus.
	 */
	@Override
	public void paint(Graphics g) {
    	g.translate(0, -modelRow * this.getRowHeight() - 1);
    	super.paint(g);
    	
        if (focused) {
        	int row = table.getSelectedRow();
        	if (row < 0) {
        		return;
        	}
        	Rectangle cellRect = table.getCellRect(row, column, false);
        	Rectangle rowBounds = getRowBounds(modelRow);
            Rectangle rectangle = new Rectangle(0, rowBounds.y, cellRect.width - 1, rowBounds.height - 1);            
            LafSettings.paintFocusBorder((Graphics2D) g, rectangle);
        }

    }
    
    private static final String[] strings;

    /**
     * Decodes the string table
     */
    static {
        String[] encoded = {"", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            while (i < chars.length) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 53;
                        break;
                    case 1:
                        key = 119;
                        break;
                    case 2:
                        key = 32;
                        break;
                    case 3:
                        key = 80;
                        break;
                    default:
                        key = 112;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

}
