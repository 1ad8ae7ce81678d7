package com.nokia.widgets.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import com.nokia.laf.TableHeaderUI;
import com.nokia.widgets.util.ClientFlags;
import com.nokia.widgets.util.ComponentUtil;

public class FilteringTable extends JTable {

	public static final int TOOLTIP_Y_OFFSET = 20;
	public static final int INVALID_INDEX = -2;
	private boolean fitViewportWidth = false;

	private Point lastToolTipCell = new Point(-1, -1);

	public FilteringTable() {
	}

	public FilteringTable(TableModel dm) {
		super(dm);
	}
	
	public FilteringTable(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
	}

	public FilteringTable(int numRows, int numColumns) {
		super(numRows, numColumns);
	}

	public FilteringTable(Vector<? extends Vector> rowData, Vector<?> columnNames) {
		super(rowData, columnNames);
	}

	public FilteringTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
	}

	public FilteringTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
	}

	public int toModelRow(int row) {
		if (row < 0)
			return row;
		if (getModel() instanceof HeaderTableModel)
			return((HeaderTableModel)getModel()).toModelRow(row);
		else
			return row;
	}

	
	public int toViewRow(int row) {
		if (row < 0)
			return row;
		if (getModel() instanceof HeaderTableModel)
			return((HeaderTableModel)getModel()).toViewRow(row);
		else
			return row;
	}
	
	/**
	 * Enables or Disables alternating line backgrounds.
	 */
	public void setAlternate(boolean alt) {
		putClientProperty(PROPERTY_KEYS[10], alt);
	}
	
	/**
	 * Use this to force a refresh in the TableHeaderUI.
	 */
	public void refreshHeaderUi() {
		JTableHeader hdr = getTableHeader();
		if(hdr.getUI() instanceof TableHeaderUI){
			((TableHeaderUI)hdr.getUI()).refresh();
			repaint();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void doLayout() {
		putClientProperty(PROPERTY_KEYS[2], true);
		super.doLayout();
		putClientProperty(PROPERTY_KEYS[3], false);
	}

	/**
	 * {@inheritDoc}
	 * <hr/>
	 * The cell is shifted by the left inset, and the last column is one pixel wider
	 * when the table lives in a viewport.
	 */
	@Override
	public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
		Rectangle sRect = super.getCellRect(row, column, includeSpacing);

		sRect.x += getInsets().left;

		if (column == getColumnCount() - 1 && getParent() instanceof JViewport) {
			sRect.width += 1;
		}

		return sRect;
    }
	
	/**
	 * We have to intercept the width so that empty space on the right of the table
	 * is not painted with the last column's background.
	 */
	@Override
	public int getWidth() {
		int width = super.getWidth();
		if( ClientFlags.isTrue(this, PROPERTY_KEYS[12]) ) {
			Insets insets = getInsets();
			return width - (insets.left + insets.right);
		}
		return width; 
	}
	
	
	/**
	 * If this returns <code>false</code> the tables sorting can be
	 * considered deactivated.
	 */
	public boolean isSortable() {
		return getClientProperty(PROPERTY_KEYS[25]) == null ? 
				true : Boolean.TRUE.equals(getClientProperty(PROPERTY_KEYS[26]));
	}
	
    /**
     * Enables a simplified filtering UI in the table headers.
     */
    public void setSimpleFilteringEnabled(boolean b) {
        putClientProperty(PROPERTY_KEYS[18], b);
    }	

    /**
     * Returns if this table has a simple filtering UI in the header.
     */
    public boolean isSimpleFilterVisible() {
		return Boolean.TRUE.equals(getClientProperty(PROPERTY_KEYS[20]));
    }
    
    /**
     * Enables or disables the simplified filtering in one column.
     */
    public void setFilteringEnabled(int column, boolean active) {
    	FilterState fs = getFilterState();
    	if(fs.setFilteringEnabled(column, active))
    		firePropertyChange(PROPERTY_KEYS[4], null, fs);
    }
    
    /**
     * Enables or disables the filter combo box in one column.
     */
    public void setFilterComboBoxVisible(int column, boolean active) {
    	FilterState fs = getFilterState();
    	if(fs.setFilterComboBoxVisible(column, active))
    		firePropertyChange(PROPERTY_KEYS[15], null, fs);
    }
    
    /**
     * Provides the renderer for the filter values of a column.
     * 
     * @param column the column
     * @param renderer a renderer able to render the column's filter values
     */
    public void setSimpleFilterRenderer(int column, ListCellRenderer renderer) {
    	FilterState fs = getFilterState();
    	if(fs.setSimpleFilterRenderer(column, renderer) )
    		firePropertyChange(PROPERTY_KEYS[5], null, fs);
    }
    
    /**
     * Sets the group title for a particular column.
     */
	public void setHeaderGroup(int column, Object o) {
		Map m = (Map) getClientProperty(PROPERTY_KEYS[0]);
		if(m == null) {
			m = new TreeMap();
			putClientProperty(PROPERTY_KEYS[1], m);
		}
		m.put(column, o);
		if(this.getTableHeader() != null) {
			getTableHeader().revalidate();
			getTableHeader().repaint();
		}
	}
	
	/**
	 * Sets the header group font.
	 */
	public void setHeaderGroupFont(final Font f) {
		putClientProperty(PROPERTY_KEYS[19], f);
	}


	/**
	 * Clears a grouping title for a particular column.
	 */
	public void removeHeaderGroup(int column) {
		Map m = (Map) getClientProperty(PROPERTY_KEYS[7]);
		if(m != null) {
			if(m.remove(column) != null && this.getTableHeader() != null) {
				getTableHeader().revalidate();
				getTableHeader().repaint();
			}
		}
	}

	/**
	 * Removes all header groups. 
	 */
	public void clearHeaderGroups() {
		Object m = getClientProperty(PROPERTY_KEYS[22]);
		if(m != null) {
			putClientProperty(PROPERTY_KEYS[21], null);
			if(this.getTableHeader() != null) {
				getTableHeader().revalidate();
				getTableHeader().repaint();
			}
		}
	}
	
	/**
	 * Set this table to read-only mode if needed.
	 */
	public void setReadOnly(boolean b) {
		putClientProperty(PROPERTY_KEYS[13], b);
	}
	
	/**
	 * Returns whether the fit-to-viewport mode is enabled.
	 */
	public boolean isFitToViewport() {
		return ClientFlags.isTrue(this, PROPERTY_KEYS[9]);
	}
	
    /**
     * Sets an object (most likely a string) to be displayed if the table has no rows.
     */
    public void setEmptyText(final Object txt) {
    	putClientProperty(PROPERTY_KEYS[27], txt);
    }

    /**
     * The text to be displayed in case of empty tables.
     */
    public Object getEmptyText() {
		return getClientProperty(PROPERTY_KEYS[8]);
    }
    
	/**
	 * If this property evaluates to true, the header height is calculated
	 * from the renderers' preferred heights.
	 */
	public void setCalculateHeaderHeightFromRendererHeights(boolean b) {
		putClientProperty(PROPERTY_KEYS[17], b);
	}
	
	/**
	 * If this property is set to true the table will show numbers in the header
	 * saying how many lines are currently in error for each column.
	 */
	public void setErrorCountsVisibleInHeader(boolean b) {
		putClientProperty(PROPERTY_KEYS[6], b);
	}
	
	public void setStandalone(boolean b) {
		putClientProperty(PROPERTY_KEYS[14], b);
	}
	
	/**
	 * @return whether or not the error counts are painted in the table header.
	 */
	public boolean isErrorCountsVisibleInHeader() {
		final Object b = this.getClientProperty(PROPERTY_KEYS[16]);
		return b == null ? false : Boolean.TRUE.equals(b);
	}
	
	/**
	 * This will set the preferred width of all columns depending on their max preferred
	 * width (see also {@link FilteringTable#adjustColumnWidths(int)}). It will also
	 * take the cell contents into account.
	 */
	public void fitColumnsToContent( final int extraWidth ){
		fitViewportWidth = true;
		TableColumnModel cm = getColumnModel();
		for(int x=0; x<getColumnCount(); x++){
			TableColumn col = cm.getColumn(x);
			// from header
			int colMaxWidth = getHeaderWidth(col);
			// from cellrenderer content detail
			for(int y=0; y<getRowCount(); y++){
				TableCellRenderer ren = getCellRenderer(y, x);
				Object cellValue = getValueAt(y, x);
				Component comp = ren.getTableCellRendererComponent(this, 
						cellValue, false, false, y, x);
				colMaxWidth = Math.max(colMaxWidth, comp.getPreferredSize().width); 
			}
			col.setPreferredWidth(colMaxWidth + cm.getColumnMargin() + extraWidth);
		}
	}
	
	/**
	 * See {@link FilteringTable#fitColumnsToContent(int)}.
	 */
	public void fitColumnsToContent(){
		fitColumnsToContent(0);
	}
	
	/**
	 * This will set the rows' heights according to the cell renderers.
	 * It will increase lines' heights but never decrease.
	 */
	public void fitRowsToContent(){
		for(int y=0; y<getRowCount(); y++){
			int rowMaxHeight = 0;
			for(int x=0; x<getColumnCount(); x++){
				TableCellRenderer ren = getCellRenderer(y, x);
				Object cellValue = getValueAt(y, x);
				Component comp = ren.getTableCellRendererComponent(this, 
						cellValue, false, false, y, x);
				rowMaxHeight = Math.max(rowMaxHeight, comp.getPreferredSize().height);
			}
			rowMaxHeight += getRowMargin();
			if(getRowHeight(y) < rowMaxHeight)
				setRowHeight(y, rowMaxHeight);
		}
	}
	
	/**
	 * See {@link FilteringTable#fitRowsToContent()} and {@link FilteringTable#fitColumnsToContent()}.
	 */
	public void fitAllToContent(){
		this.fitAllToContent(0);
	}	
	
	/**
	 * See {@link FilteringTable#fitRowsToContent()} and {@link FilteringTable#fitColumnsToContent(int)}.
	 */
	public void fitAllToContent(int columnMargin){
		fitViewportWidth = true;
		TableColumnModel colModel = getColumnModel();
		int[] rowHeights = new int[getRowCount()];

		for(int x=0; x<getColumnCount(); x++){
			TableColumn col = colModel.getColumn(x);

			// columns
			int colMaxWidth = getHeaderWidth(col);
			for(int y=0; y<getRowCount(); y++){
				TableCellRenderer ren = getCellRenderer(y, x);
				Object cellValue = getValueAt(y, x);
				Component comp = ren.getTableCellRendererComponent(this, 
						cellValue, false, false, y, x);
				colMaxWidth = Math.max(colMaxWidth, comp.getPreferredSize().width); 
				rowHeights[y] = Math.max(rowHeights[y], comp.getPreferredSize().height);
			}
			col.setPreferredWidth(colMaxWidth + colModel.getColumnMargin() + columnMargin);
		}
		
		int rowMargin = getRowMargin();
		for(int y=0; y<getRowCount(); y++)
			if(getRowHeight(y) < rowHeights[y] + rowMargin)
				setRowHeight(y, rowHeights[y] + rowMargin);
	}
	
	/**
	 * Overridden to use the preferred table width once the columns were fitted.
	 */
	@Override
	public Dimension getPreferredScrollableViewportSize() {
		Dimension d = super.getPreferredScrollableViewportSize();
		if(fitViewportWidth) 
			d.width = getPreferredSize().width;
		return d;
	}
	
	/**
	 * This will set the preferred width of all columns depending on the headers' preferred widths.
	 * This ignores any cell rendering.
	 * Note that this does not redo the layout of the table.
	 */
	public void adjustColumnWidths( final int extraWidth ){
		fitViewportWidth = true;
		TableColumnModel cm = getColumnModel();
		for(int x=0; x<getColumnCount(); x++){
			TableColumn col = cm.getColumn(x);
			int headerWidth = getHeaderWidth(col);
			col.setPreferredWidth(headerWidth + cm.getColumnMargin() + extraWidth);
		}
	}
	
	
	/**
	 * see {@link FilteringTable#adjustColumnWidths(int)}.
	 */
	public void adjustColumnWidths(){
		adjustColumnWidths(0);
	}
	
	/**
	 * Sets a caption for the table and repaints it.
	 */
	public void setCaption(String caption) {
		putClientProperty(PROPERTY_KEYS[11], caption);
		repaint();
	}
	
	// -----------------------------------------------------
	// private methods
	// -----------------------------------------------------

	private int getHeaderWidth(TableColumn col){
		TableCellRenderer headerRenderer = col.getHeaderRenderer();
		if(headerRenderer == null && getTableHeader() != null)
			headerRenderer = getTableHeader().getDefaultRenderer();
		if(headerRenderer != null)
			return headerRenderer.getTableCellRendererComponent(this, 
					col.getHeaderValue(), false, false, -1, convertColumnIndexToView(col.getModelIndex())).getPreferredSize().width;
		else 
			return 0;
	}
	
    /**
     * Replaces all columns of this table with the given ones.
     * <p><strong>Warning:</strong> The given array is not an "array copy", so all table columns reference the same
     * renderers and other settings.
     */
	public void setTableColumnArray( TableColumn[] columns ){
		for(int x=getColumnCount(); --x>=0; )
			removeColumn(getColumnModel().getColumn(getColumnCount()-1) );
		for(int x=0; x<columns.length; x++)
			addColumn(columns[x]);
	}

	// -----------------------------------------------------
	// Disabling keyboard and mouse interaction while the component is blocked
	// -----------------------------------------------------
	
	@Override
	public boolean isCellEditable(int row, int column){
		if(ComponentUtil.isInteractionDisabled(this))
			return false;
		return super.isCellEditable(row, column);
	}
	
	@Override
	public boolean editCellAt(int row, int column, EventObject e){
		if(ComponentUtil.isInteractionDisabled(this))
			return false;
		return super.editCellAt(row, column, e);
	}
	
	@Override
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
		// Keep navigation possible
		final int keyCode = ks.getKeyCode();
		final boolean bNavigation = (	(keyCode==KeyEvent.VK_LEFT)  	// Navigation LEFT
									 || (keyCode==KeyEvent.VK_RIGHT)  	// Navigation RIGHT
									 || (keyCode==KeyEvent.VK_UP)  		// Navigation UP
									 || (keyCode==KeyEvent.VK_DOWN)  	// Navigation DOWN
									 || (keyCode==KeyEvent.VK_SPACE)  	// Select
									 || (keyCode==KeyEvent.VK_HOME)  	// To first element
									 || (keyCode==KeyEvent.VK_END)  	// To last element
									 );
		if(bNavigation)
			return super.processKeyBinding(ks, e, condition, pressed);
		
		// Bindings with CTRL, ALT or F1 (HELP) are not handled by the table.
		if(	e.isAltDown() 
		||	e.isControlDown() 
		||	(keyCode == KeyEvent.VK_F1) 
		)
			return false;
		
		// If there is no active editor we do not handle ESCAPE
		if(	(e.getKeyChar() == KeyEvent.VK_ESCAPE)
		&&	!this.isEditing()
		)
			return false;
		
		return super.processKeyBinding(ks, e, condition, pressed);
	}
	
	@Override
	public Point getToolTipLocation(MouseEvent e) {
		Point p = e.getPoint();
		int row = rowAtPoint(p);
		int column = columnAtPoint(p);
		String text = getToolTipText(e);
		// move the tooltip below the cursor only when a new cell is entered
		if(text != null && !text.isEmpty() && (row != lastToolTipCell.x || column != lastToolTipCell.y)) {
			lastToolTipCell.setLocation(row, column);
			return new Point(p.x, p.y + TOOLTIP_Y_OFFSET);
		}
		return super.getToolTipLocation(e);
	}
	
	// -----------------------------------------------------
	// Relations
	// -----------------------------------------------------

	private FilterState getFilterState() {
		final Object o = getClientProperty(PROPERTY_KEYS[24]);
		if(o != null)
			return (FilterState)o;
		FilterState fs = new FilterState();
		putClientProperty(PROPERTY_KEYS[23], fs);
		return fs;
	}

	public static int disabledFlag;	
    
	private static final String PROPERTY_KEYS[] = decodeKeys(new String[] {
		/*  0 */  ""
		/*  1 */  ,""
		/*  2 */  ,""
		/*  3 */  ,""
		/*  4 */  ,""
		/*  5 */  ,""
		/*  6 */  ,""
		/*  7 */  ,""
		/*  8 */  ,""
		/*  9 */  ,""
		/* 10 */  ,""
		/* 11 */  ,""
		/* 12 */  ,""
		/* 13 */  ,""
		/* 14 */  ,""
		/* 15 */  ,""
		/* 16 */  ,""
		/* 17 */  ,""
		/* 18 */  ,""
		/* 19 */  ,""
		/* 20 */  ,""
		/* 21 */  ,""
		/* 22 */  ,""
		/* 23 */  ,""
		/* 24 */  ,""
		/* 25 */  ,""
		/* 26 */  ,""
		/* 27 */  ,""
	});

	// Reverses the XOR masking of the stored property keys.
	private static String[] decodeKeys(String[] encoded) {
		String[] keys = new String[encoded.length];
		for(int i=0; i<encoded.length; i++){
			char[] chars = encoded[i].toCharArray();
			for(int j=0; j<chars.length; j++){
				int mask;
				switch(j % 5){
					case 0:
						mask = 90;
						break;
					case 1:
						mask = 12;
						break;
					case 2:
						mask = 108;
						break;
					case 3:
						mask = 5;
						break;
					default:
						mask = 4;
						break;
				}
				chars[j] = (char) (chars[j] ^ mask);
			}
			keys[i] = new String(chars).intern();
		}
		return keys;
	}


}
