package com.nokia.widgets.checkboxtree;

import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.TreePath;

/**
 * The check state of the nodes of a tree, by their paths. Where the state
 * propagates, checking a node checks everything below it, and a node that is
 * not checked but has a checked node below it is partially checked.
 */
public class TreeCheckState {
  private final Set<TreePath> checkedPaths = new HashSet<TreePath>();
  private final boolean propagating;

  /**
   * Creates a state with no node checked.
   *
   * @param propagating true if checking a node checks everything below it
   */
  public TreeCheckState(boolean propagating) {
    this.propagating = propagating;
  }

  /**
   * @return true if checking a node checks everything below it
   */
  public boolean isPropagating() {
    return propagating;
  }

  /**
   * Checks or unchecks a node.
   *
   * @param path the path of the node
   * @param checked true to check it
   */
  public void setChecked(TreePath path, boolean checked) {
    if (checked) {
      checkedPaths.add(path);
    } else {
      checkedPaths.remove(path);
    }
  }

  /**
   * Tells whether a node is checked: it was checked itself or, with
   * propagation, a node above it was.
   *
   * @param path the path of the node
   * @param propagate true to count the nodes above it
   * @return true if the node is checked
   */
  public boolean isChecked(TreePath path, boolean propagate) {
    for (TreePath p = path; p != null; p = propagate ? p.getParentPath() : null) {
      if (checkedPaths.contains(p)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Tells whether a node is partially checked: it is not checked, but a node
   * below it is.
   *
   * @param path the path of the node
   * @return true if the node is partially checked
   */
  public boolean isPartiallyChecked(TreePath path) {
    if (isChecked(path, propagating)) {
      return false;
    }
    for (TreePath p : checkedPaths) {
      if (!p.equals(path) && path.isDescendant(p)) {
        return true;
      }
    }
    return false;
  }
}
