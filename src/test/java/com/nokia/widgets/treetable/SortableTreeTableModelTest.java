/*
 * Checks that SortableTreeTableModel sorts each parent's children among themselves, keeping them
 * directly under their parent. A minimal two-column DefaultTreeModel, whose values are the node
 * texts, is wrapped in a TreeTableModelAdapter bound to a JTree and then in the sortable model.
 * The rows helper reads column 1 of each visible row.
 */
package com.nokia.widgets.treetable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.Test;

class SortableTreeTableModelTest {

    /**
     * Column 0 reports TreeTableModel as its class, and every column returns the node's text.
     */
    static class Model extends DefaultTreeModel implements TreeTableModel {
        Model(DefaultMutableTreeNode root) { super(root); }
        public int getColumnCount() { return 2; }
        public String getColumnName(int column) { return null; }
        public Class<?> getColumnClass(int column) { return column == 0 ? TreeTableModel.class : String.class; }
        public Object getValueAt(Object node, int column) { return node.toString(); }
    }

    @Test
    void siblingsSortUnderTheirParent() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultMutableTreeNode src = new DefaultMutableTreeNode("src");
        for (String name : new String[] {"doc", "build.xml", "readme"}) {
            root.add(new DefaultMutableTreeNode(name));
        }
        // src goes first, ahead of doc, build.xml and readme, so the sort has to move it.
        root.insert(src, 0);
        src.add(new DefaultMutableTreeNode("Util"));
        src.add(new DefaultMutableTreeNode("Main"));
        Model treeModel = new Model(root);
        JTree tree = new JTree(treeModel);
        // Row 1 is src, and expanding it makes Util and Main visible rows.
        tree.expandRow(1);
        // as TreeTable.setSortable(true) joins them
        SortableTreeTableModel model = new SortableTreeTableModel(new TreeTableModelAdapter(treeModel, tree), tree);
        // The first call orders the top level as build.xml, doc, readme, src and puts Main before
        // Util within src, with root staying first.
        model.sortByColumn(true, 1);
        assertEquals(List.of("root", "build.xml", "doc", "readme", "src", "Main", "Util"), rows(model));
        // The same call again reverses the order at each level, while src's children still follow
        // src.
        model.sortByColumn(true, 1);
        assertEquals(List.of("root", "src", "Util", "Main", "readme", "doc", "build.xml"), rows(model));
    }

    /**
     * Collects the column-1 text of each row in display order.
     */
    private static List<Object> rows(SortableTreeTableModel model) {
        List<Object> rows = new ArrayList<>();
        for (int row = 0; row < model.getRowCount(); row++) {
            rows.add(model.getValueAt(row, 1));
        }
        return rows;
    }
}
