/*
 * Checks how a check-box tree's state spreads along a branch: unchecking a child clears its
 * subtree and leaves its ancestors partly checked, and checking the parent again checks the whole
 * branch below it.
 */
package com.nokia.widgets.checkboxtree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class TreeCheckStateTest {

  @Test
  void uncheckingAChildUnchecksItsSubtreeAndLeavesItsParentsPartlyChecked() {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
    DefaultMutableTreeNode parent = new DefaultMutableTreeNode("parent");
    DefaultMutableTreeNode child = new DefaultMutableTreeNode("child");
    DefaultMutableTreeNode sibling = new DefaultMutableTreeNode("sibling");
    root.add(parent);
    parent.add(child);
    parent.add(sibling);
    child.add(new DefaultMutableTreeNode("leaf"));
    // The state object comes from a tree built on the model with true as its second argument.
    TreeCheckState state = new CheckBoxTree(new DefaultTreeModel(root), true).getCheckState();
    TreePath parentPath = new TreePath(root).pathByAddingChild(parent);
    TreePath childPath = parentPath.pathByAddingChild(child);
    // The paths run in the order root, parent, child, leaf, sibling, which is the order the
    // letters in the expected strings follow.
    TreePath[] paths = {new TreePath(root), parentPath, childPath, childPath.pathByAddingChild(child.getFirstChild()),
        parentPath.pathByAddingChild(sibling)};
    state.setChecked(parentPath, true);
    state.setChecked(childPath, false);
    // Unchecking the child clears both it and its leaf, the sibling stays checked, and the root
    // and parent become partly checked.
    assertEquals("PP--C", states(state, paths));
    state.setChecked(parentPath, true);
    // Checking the parent again checks everything under it, while the root stays partly checked.
    assertEquals("PCCCC", states(state, paths));
  }

  /** C for checked, P for partly checked, - for neither, as the tree's renderer asks. */
  private static String states(TreeCheckState state, TreePath[] paths) {
    StringBuilder s = new StringBuilder();
    for (TreePath p : paths) {
      // A path that counts as checked never shows as P, because the checked test comes first; the
      // isPropagating flag is passed through as the tree's renderer passes it.
      s.append(state.isChecked(p, state.isPropagating()) ? 'C' : state.isPartiallyChecked(p) ? 'P' : '-');
    }
    return s.toString();
  }
}
