package com.nokia.widgets.checkboxlist;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.plaf.UIResource;

/**
 * A list that shows a check box beside each item. Which items are checked is
 * held apart from the selection, in a check-box selection model by the
 * items' indices in the list's model.
 *
 * @param <E> the type of the items
 */
public class CheckBoxListView<E> extends JList<E> {
  private static final long serialVersionUID = 1L;

  private final DefaultListSelectionModel checkBoxSelectionModel = new DefaultListSelectionModel();
  private boolean checkingEnabled = true;

  /**
   * Creates a list of the model's items, none checked, drawn by a
   * {@link CheckBoxListCellRenderer}.
   *
   * @param model the items
   */
  public CheckBoxListView(ListModel<E> model) {
    super(model);
    checkBoxSelectionModel.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }

  /**
   * Installs a {@link CheckBoxListCellRenderer} with the look and feel,
   * unless the application has set a renderer of its own.
   */
  @Override
  public void updateUI() {
    super.updateUI();
    if (getCellRenderer() == null || getCellRenderer() instanceof UIResource) {
      setCellRenderer(new CheckBoxListCellRenderer.UIResourceCheckBoxListCellRenderer());
    }
  }

  /**
   * Returns the model of the checked items: an item is checked while its
   * index in the list's model is selected in it.
   *
   * @return the check-box selection model
   */
  public DefaultListSelectionModel getCheckBoxSelectionModel() {
    return checkBoxSelectionModel;
  }

  /**
   * @return true while the user may check and uncheck items
   */
  public boolean isCheckingEnabled() {
    return checkingEnabled;
  }

  /**
   * Sets whether the user may check and uncheck items; the check boxes of a
   * list that does not allow it are disabled.
   *
   * @param enabled true to allow checking
   */
  public void setCheckingEnabled(boolean enabled) {
    checkingEnabled = enabled;
    repaint();
  }

  /**
   * Tells whether the item in the given row may be checked. Every item may.
   *
   * @param index the row
   * @return true
   */
  public boolean isCheckable(int index) {
    return true;
  }
}
