package com.nokia.widgets.treetable;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.StripedTableUI;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.table.FilteringTable;
import com.nokia.widgets.table.HeaderTableModel;
import com.nokia.widgets.util.Highlights;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Renders a tree in one table column that is synchronized with the rest of the
 * table cells. Can handle a multi-level model (a model that displays hierarchy).
 */
public class TreeTable extends FilteringTable {

	// ----------------------------
	// inner class TreeTableUI
	// ----------------------------
	/**
	 * A default UI delegate for TreeTables.
	 */
	protected class TreeTableUI extends StripedTableUI {
		/** {@inheritDoc} */
		@Override
		protected Component prepareCell(TableCellRenderer renderer, int row, int column, boolean isSelected) {
			int debug = DEBUG;
			Component component = super.prepareCell(renderer, row, column, isSelected);
			Color background = component.getBackground();
			if ((background == null || background instanceof UIResource) &&
				table.getColumnClass(column) == TreeTableModel.class)
				component.setBackground(
					(isEditableCell(table, row, column) || !isRowStripingEnabled()) && debug == 0 ? 
							NokiaLookAndFeel.getWhite() :
							(row % 2 == 0 && debug == 0 ?
									UIManager.getColor(UI_STRINGS[2]) :
									UIManager.getColor(UI_STRINGS[0])));
			if (component instanceof JComponent && column + 1 < table.getColumnCount()
					&& table.getColumnClass(column + 1) == TreeTableModel.class)
				((JComponent)component).putClientProperty(UI_STRINGS[1], Boolean.TRUE);
			return component;
		}

		/**
		 * Returns if cell is editable or not.
		 * @param   table     table
		 * @param   rowIndex  row
		 * @param   iColumn   column
		 * @return	true if the cell is editable
		 */
		@Override
		protected boolean isEditableCell(JTable table, int rowIndex, int iColumn) {
			if (table.getColumnClass(iColumn) == TreeTableModel.class)
				return isTreeEditable();
			else
				return super.isEditableCell(table, rowIndex, iColumn);
		}

		/** {@inheritDoc} */
		@Override
		protected void decorateLabel(JLabel renderer, int row, int column) {
			SearchMatch match = (SearchMatch)table.getClientProperty(UI_STRINGS[3]);
			if (match == null)
				return;
			int matchRow = ((TreeTable)table).getTree().getRowForPath(match.getPath());
			if (table.getModel() instanceof HeaderTableModel)
				matchRow = ((HeaderTableModel)table.getModel()).toViewRow(matchRow);
			if (row == matchRow && column == table.convertColumnIndexToView(match.getColumn()))
				LafSettings.highlight(renderer,
						match.getStart(),
						match.getStart() + match.getText().length(),
						Highlights.getSearchHighlight());
		}
	}

	// ----------------------------
	// inner classes ExpandCollapseAction
	// ----------------------------
	private final class ExpandCollapseAction extends AbstractAction {
		private boolean expand = false;

		/**
		 * A ExpandCollapseAction gets added to the ActionMap of a TreeTable to
		 * provide key bindings for expanding and collapsing the tree.
		 * @param   expandOrCollapse  true to expand, false to collapse
		 */
		public ExpandCollapseAction(boolean expandOrCollapse) {
			expand = expandOrCollapse;
		}

		/** {@inheritDoc} */
		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			int debug = DEBUG;
			int[] rows = getSelectedRows();
			int[] cols = getSelectedColumns();
			TreePath selectedPath =
				tree.getPathForRow(toModelRow(getSelectedRow()));
			if (expand) {
				tree.expandPath(selectedPath);
				if (debug != 0) tree.collapsePath(selectedPath);
			} else
				tree.collapsePath(selectedPath);
			for (int i = 0, length = rows.length; debug != 0 && i == 0 || i < length; i++)
				if (rows[i] < getRowCount()) addRowSelectionInterval(rows[i], rows[i]); 
			for (int i = 0, length = cols.length; debug != 0 && i == 0 || i < length; i++)
				addColumnSelectionInterval(cols[i], cols[i]); 
		}

		/** {@inheritDoc} */
		@Override
		public boolean isEnabled() {
			return getSelectedColumn() == 0;
		}
	}

	// ----------------------------
	// inner classes LinkedSelectionModel
	// ----------------------------
	/**
	 * This model is required to make the ListSelectionModel of table and tree
	 * keep its values in sync.
	 */
	private class LinkedSelectionModel extends DefaultTreeSelectionModel {
		/** Shares this model's list selection model with the table. */
		public LinkedSelectionModel() {
			setSelectionModel(listSelectionModel);
		}
	}


    /** Flag that alters the control flow of several methods when non-zero. */
    public static int DEBUG;

    /** Flow flag of the tree table's search bar; stays 0. */
    public static int sharedFlag;

    /** Strings of this table, unmasked when the class loads. */
    private static final String[] STRINGS = unmask(new String[] {
        "", "", "", "", "", "", "", "", "", "", "", ""
    }, 9, 1, 37, 21, 94);

    /** Strings of the UI delegate, unmasked when the class loads. */
    private static final String[] UI_STRINGS = unmask(new String[] {
        "", "", "", ""
    }, 40, 89, 103, 19, 50);

    /** TreeCellRenderer that displays the tree. */
    TreeTableCellRenderer tree;
    /** Tree to table model adapter. */
   	private TreeTableModelAdapter treeModel;
    

    /**
     * Creates a tree table showing the given model.
     * @param   model  model
     */ 
    public TreeTable(TreeTableModel model) {
        super();

        int debug = DEBUG;
        putClientProperty(STRINGS[11], Boolean.FALSE);
        tree = createTree(model);
        tree.setRowHeight(getRowHeight());
        tree.setCellRenderer(new TreeTableNodeRenderer(this));
        tree.setSelectionModel(new LinkedSelectionModel());
		treeModel = new TreeTableModelAdapter(model, tree);
        setModel(treeModel);
		setDefaultRenderer(TreeTableModel.class, tree);
        setDefaultEditor(TreeTableModel.class,
            new TreeTableCellEditor(tree, this));
        tree.putClientProperty(STRINGS[10], STRINGS[9]);
        installKeyBindings();
        if (debug != 0)
            LafSettings.DEBUG = !LafSettings.DEBUG;
    }

    /**
     * Restores strings masked with a repeating pattern of five XOR values.
     * @param   masked  masked strings, replaced in place
     * @return  the unmasked strings
     */
    private static String[] unmask(String[] masked, int mask0, int mask1, int mask2, int mask3, int mask4) {
        for (int index = 0; index < masked.length; index++) {
            char[] chars = masked[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = mask0;
                        break;
                    case 1:
                        mask = mask1;
                        break;
                    case 2:
                        mask = mask2;
                        break;
                    case 3:
                        mask = mask3;
                        break;
                    default:
                        mask = mask4;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
            }
            masked[index] = new String(chars).intern();
        }
        return masked;
    }

    /** Adds key bindings for expanding and collapsing the tree nodes and for editing the tree. */
    protected void installKeyBindings() {
        getInputMap().put(KeyStroke.getKeyStroke(STRINGS[7]), STRINGS[5]);
        getActionMap().put(STRINGS[6], new ExpandCollapseAction(true));

        getInputMap().put(KeyStroke.getKeyStroke(STRINGS[2]), STRINGS[8]);
        getActionMap().put(STRINGS[3], new ExpandCollapseAction(false));

        getInputMap().put(KeyStroke.getKeyStroke(STRINGS[1]), STRINGS[4]);
        getActionMap().put(STRINGS[0], new EditAction(this));
    }

    /**
     * Creates the renderer for tree columns. Defaults to an
     * instance of {@link TreeTableCellRenderer}.
     * @param   model  model
     * @return  renderer for tree columns
     */
    protected TreeTableCellRenderer createTree(TreeTableModel model) {
        return new TreeTableCellRenderer(model, this);
    }

    /** @see javax.swing.JTable#updateUI */
    @Override
    public void updateUI() {
        super.updateUI();
        setUI(new TreeTableUI());
    }

    /**
     * Scroll to a path.
     * @param   treePath  tree path to scroll to
     */ 
    public void scrollToPath(TreePath treePath) {
        scrollRectToVisible(getCellRect(toViewRow(getTree().
            getRowForPath(treePath)), convertColumnIndexToView(0), false));
    }

    /** @see FilteringTable#setAlternate */
    @Override
    public void setAlternate(boolean alternate) {
        super.setAlternate(alternate);
        tree.setAlternate(alternate); 
    }
    
    /** @see javax.swing.JTable#setRowHeight */
    @Override
    public void setRowHeight(int rowHeight) {
        super.setRowHeight(rowHeight);
        if (tree != null) {
            tree.setRowHeight(rowHeight); 
        }
    }

    /** @see javax.swing.JTable#getEditingRow */
    @Override
    public int getEditingRow() {
        return (getColumnClass(editingColumn) == TreeTableModel.class) ?
            -1 : editingRow; 
    }
    
    /** @see FilteringTable#toModelRow */
    @Override
    public int toModelRow(int row) {
        if (row < 0)
            return row;
        if (getModel() instanceof HeaderTableModel)
            return((HeaderTableModel)getModel()).toModelRow(row); 
        return row;
    }
    
    /** @see FilteringTable#toViewRow */
    @Override
    public int toViewRow(int row) {
        if (row < 0)
            return row;
        if (getModel() instanceof HeaderTableModel)
            return((HeaderTableModel)getModel()).toViewRow(row); 
        return row;
    }
    
    /** @see javax.swing.JTable#doLayout() */
    @Override
    public void doLayout() {
        super.doLayout(); 
        if (getEditingColumn() != -1 && getColumnClass(editingColumn) == TreeTableModel.class) {
            Rectangle cellRect =
                getCellRect(editingRow,getEditingColumn(),false);
            Component component = getEditorComponent();
            component.setBounds(cellRect);
            component.validate();
        }
    }
    
    
    /**
     * @return tree data model
     */
    public TreeTableModel getTreeModel() {
        return extractTreeModel(getModel());
    }

    /**
     * Extract tree model from a table model.
     * @param   tableModel  model
     * @return  tree data model
     */
    static TreeTableModel
    	extractTreeModel(TableModel tableModel) {
        TreeTableModel result = (tableModel instanceof HeaderTableModel) ?
            ((TreeTableModelAdapter)((HeaderTableModel)tableModel)
            			.getSourceModel()).getTreeTableModel() :
            ((TreeTableModelAdapter)tableModel).getTreeTableModel();
        return result;
    }

    /**
     * Expand tree.
     */ 
    public void expandAll() {
        tree.expandAll();
    }

    /**
     * Collapse tree.
     */ 
    public void collapseAll() {
        tree.collapseAll(); 
    }

    /**
     * TreeTable has two table cell editors, one for editing the
     * tree and one for editing other cells.  This sets the editable
     * flag on the table cell editor for the tree.
     * @param   editable  true to allow editing tree
     */ 
    public void setTreeEditable(boolean editable) {
        TableCellEditor treeEditor = getDefaultEditor(TreeTableModel.class);
        if (treeEditor instanceof TreeTableCellEditor)
            ((TreeTableCellEditor)treeEditor).setEditable(editable);
    }

    /**
     * TreeTable has two table cell editors, one for editing the
     * tree and one for editing other cells.  If the tree editor is a
     * {@link TreeTableCellEditor}, this returns whether the tree is editable.
     * Otherwise, this returns whether the tree's {@link JTree#isEditable} returns
     * true.
     * @return  true if tree is editable 
     */ 
    public boolean isTreeEditable() {
        TableCellEditor treeEditor = getDefaultEditor(TreeTableModel.class);
        if (treeEditor instanceof TreeTableCellEditor)
            return((TreeTableCellEditor)treeEditor).isEditable();
        return tree.isEditable(); 
    }
    
    /**
     * @return  tree that renders the tree column
     */ 
    public JTree getTree() { return tree; }
    
    /**
     * Sets the node-rendering component.  TreeTable initially
     * installs a {@link TreeTableNodeRenderer}.
     * @param   treeCellRenderer  tree cell renderer
     */ 
    public void setTreeCellRenderer(TreeTableNodeRenderer treeCellRenderer) {
        tree.setCellRenderer(treeCellRenderer); 
    }

    /**
     * Sets whether this table is sortable.  A sortable table wraps the tree
     * model adapter into a {@link SortableTreeTableModel} to implement the sort function.
     * @param   sortable  true to make the table sortable
     */
    public void setSortable(boolean sortable) {
        treeModel.dispose();
        treeModel = new TreeTableModelAdapter(getTreeModel(), tree);
        if (sortable) {
            setModel(new SortableTreeTableModel(treeModel, tree));
            if (DEBUG == 0)
                return;
        }
        setModel(treeModel);
    }

    /** Returns the text shown for a node in the given column. */
    public String
    	convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, int column, boolean hasFocus) {
        if (getModel().getColumnClass(column) == TreeTableModel.class) {
            return tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
        } else {
            Object obj = getTreeModel().getValueAt(value, column);
            if (obj != null) {
                String s = obj.toString();
                return s != null ? s : "";
            }
        }
        return ""; 
    }	
}
