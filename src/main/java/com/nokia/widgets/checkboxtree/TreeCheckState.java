package com.nokia.widgets.checkboxtree;

import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.TreePath;

/**
 * The check state of the nodes of a tree, by their paths. Where the state
 * propagates, checking or unchecking a node checks or unchecks everything
 * below it, and a node that is not checked but has a checked node below it
 * is partially checked.
 */
public class TreeCheckState {
  /** The nodes checked or unchecked last, each deciding for the nodes below it. */
  private final Map<TreePath, Boolean> checkedPaths = new HashMap<TreePath, Boolean>();
  private final boolean propagating;

  /**
   * Creates a state with no node checked.
   *
   * @param propagating true if checking or unchecking a node does so to
   *          everything below it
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
    if (propagating) {
      checkedPaths.keySet().removeIf(path::isDescendant);
    }
    checkedPaths.put(path, checked);
  }

  /**
   * Tells whether a node is checked: it was checked itself or, with
   * propagation, the nearest node above it that was checked or unchecked was
   * checked, and nothing below it was unchecked since.
   *
   * @param path the path of the node
   * @param propagate true to count the nodes above it
   * @return true if the node is checked
   */
  public boolean isChecked(TreePath path, boolean propagate) {
    return isSet(path, propagate) && !(propagate && isBelow(path, false));
  }

  /**
   * Tells whether a node is partially checked: it is not checked, but a node
   * below it is, or it was checked itself or from above but a node below it
   * was unchecked since.
   *
   * @param path the path of the node
   * @return true if the node is partially checked
   */
  public boolean isPartiallyChecked(TreePath path) {
    return !isChecked(path, propagating) && (isSet(path, propagating) || isBelow(path, true));
  }

  private boolean isSet(TreePath path, boolean propagate) {
    for (TreePath p = path; p != null; p = propagate ? p.getParentPath() : null) {
      if (checkedPaths.containsKey(p)) {
        return checkedPaths.get(p);
      }
    }
    return false;
  }

  private boolean isBelow(TreePath path, boolean checked) {
    for (Map.Entry<TreePath, Boolean> e : checkedPaths.entrySet()) {
      if (e.getValue() == checked && !e.getKey().equals(path) && path.isDescendant(e.getKey())) {
        return true;
      }
    }
    return false;
  }
}
