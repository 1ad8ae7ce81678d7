package com.nokia.widgets.checkboxtree;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree that shows a check box before each node, drawn from its check
 * state, beside the node as a {@link DefaultTreeCellRenderer} draws it.
 */
public class CheckBoxTree extends JTree {
  private static final long serialVersionUID = 1L;

  /** A flow flag of the tree's renderer; 0 by default. */
  public static int branchFlag;

  private final TreeCheckState checkState;
  private boolean checkingEnabled = true;

  /**
   * Creates a tree of the model's nodes, none checked.
   *
   * @param model the nodes
   * @param propagating true if checking a node checks everything below it
   */
  public CheckBoxTree(TreeModel model, boolean propagating) {
    super(model);
    checkState = new TreeCheckState(propagating);
    setCellRenderer(new CheckBoxTreeCellRenderer(new DefaultTreeCellRenderer()));
  }

  /**
   * @return the check state of the nodes
   */
  public TreeCheckState getCheckState() {
    return checkState;
  }

  /**
   * @return true while the user may check and uncheck nodes
   */
  public boolean isCheckingEnabled() {
    return checkingEnabled;
  }

  /**
   * Sets whether the user may check and uncheck nodes; the check boxes of a
   * tree that does not allow it are disabled.
   *
   * @param enabled true to allow checking
   */
  public void setCheckingEnabled(boolean enabled) {
    checkingEnabled = enabled;
    repaint();
  }

  /**
   * Tells whether a node may be checked. Every node may.
   *
   * @param path the path of the node
   * @return true
   */
  public boolean isCheckable(TreePath path) {
    return true;
  }

  /**
   * Tells whether a node shows a check box. Every node does.
   *
   * @param path the path of the node
   * @return true
   */
  public boolean isCheckBoxVisible(TreePath path) {
    return true;
  }
}
