package com.nokia.widgets.treetable;

import javax.swing.tree.TreeModel;

/**
 * The model an application gives a {@link TreeTable}: a tree model whose
 * nodes also hold a value in each column. The column whose class is
 * <code>TreeTableModel.class</code> shows the tree.
 */
public interface TreeTableModel extends TreeModel {

    /**
     * @return the number of columns
     */
    int getColumnCount();

    /**
     * @param column a column
     * @return the name of the column
     */
    String getColumnName(int column);

    /**
     * @param column a column
     * @return the class of the column's values; <code>TreeTableModel.class</code>
     *         for the tree column
     */
    Class<?> getColumnClass(int column);

    /**
     * @param node a node of the tree
     * @param column a column
     * @return the value the node holds in the column
     */
    Object getValueAt(Object node, int column);
}
