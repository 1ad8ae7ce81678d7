/*
 * Renders each row of a CheckBoxListView as a check box beside a label, reusing one panel for
 * every cell. getListCellRendererComponent restyles that panel in a fixed order: orientation,
 * check box state, label, border, then colors. The check box state comes from the view's check box
 * selection model. It is read at the model index, which is translated through an
 * IndexMappedListModel when the list has one. Hover is detected from a Point stored as a list
 * client property. A static default border is fetched from UIManager once, on first construction,
 * and shared by all instances.
 */
package com.nokia.widgets.checkboxlist;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.labels.LabelFactory;
import com.nokia.widgets.list.IndexMappedListModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/**
 * The panel is both the renderer and the painted component, so after each call its state reflects
 * only the most recently configured cell.
 */
public class CheckBoxListCellRenderer extends JPanel implements ListCellRenderer, Serializable  {
  private static final long serialVersionUID = 1L;
  
  protected JCheckBox checkBox = null;
  protected LabelFactory label;
  
  /**
   * Filled once from UIManager and never refetched, so a later look-and-feel change does not
   * update it.
   */
  protected static Border defaultBorder;
  private static boolean defaultBorderInitialized;
  public static int branchFlag;
  /**
   * Keys for UIManager entries, client properties and layout constraints, built once in the static
   * block.
   */
  private static final String[] encodedStrings;
  
  static {
    String[] literals = { "", "", "", "", "", "", "", "", "" };
    String[] decoded = new String[literals.length];
    for (int index = 0; index < literals.length; index++) {
      char[] chars = literals[index].toCharArray();
      int pos = 0;
      while (pos < chars.length) {
        int key;
        switch (pos % 5) {
          case 0:
            key = 73;
            break;
          case 1:
            key = 74;
            break;
          case 2:
            key = 82;
            break;
          case 3:
            key = 97;
            break;
          default:
            key = 10;
            break;
        }
        // Each character is XOR-ed with a key chosen by its position modulo 5; position 7, for
        // example, uses key 82 because 7 % 5 is 2.
        chars[pos] = (char)(chars[pos] ^ key);
        pos++;
      }
      decoded[index] = new String(chars).intern();
    }
    encodedStrings = decoded;
    defaultBorderInitialized = false;
  }
  
  public CheckBoxListCellRenderer() {
    super();
    int flag = branchFlag;
    
    // The static flag limits the UIManager lookup to the first renderer created; the assignment
    // through this still writes the shared static field.
    if(!defaultBorderInitialized) {
      this.defaultBorder = UIManager.getBorder(encodedStrings[3]);
      defaultBorderInitialized = true;
    }
	  
    checkBox = new JCheckBox();
    // A fixed 20x20 size keeps the check box width identical on every row.
    checkBox.setPreferredSize(new Dimension(20,20));
    checkBox.putClientProperty(encodedStrings[5], encodedStrings[6]);
    checkBox.setOpaque(false);
    // Null colors make the check box inherit this panel's colors, which updateColors sets per
    // cell.
    checkBox.setBackground(null);
    checkBox.setForeground(null);
    checkBox.setBorder(BorderFactory.createEmptyBorder());
    label = LabelFactory.create();
    label.setOpaque(false);
    label.setBackground(null);
    
    // Stores the check box width, 20 from the preferred size set above, as a client property of
    // this panel.
    putClientProperty(encodedStrings[4], checkBox.getPreferredSize().width);
    
    setLayout(new BorderLayout(0,0));
    add(checkBox,encodedStrings[8]);
    add(label,encodedStrings[7]);
    // A nonzero branchFlag flips the shared LafSettings.branchToggle once for each renderer
    // constructed.
    if (flag != 0) {
      LafSettings.branchToggle = !LafSettings.branchToggle;
    }
  }
  
  /* (non-Javadoc)
   * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
   */
  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus)  {
    applyComponentOrientation(list.getComponentOrientation());
    
    // Order matters: updateLabel sets the label's own foreground, and updateColors then sets the
    // panel colors that the check box inherits.
    updateCheckBox(list, index);
    updateLabel(list, value, isSelected);
    updateBorder(isSelected, cellHasFocus);
    updateColors(list, isSelected);
    
    return this;
  }

  private void updateColors(JList list, boolean isSelected) {
    // Selection colors apply only in an enabled list; a selected row of a disabled list gets the
    // normal colors.
    if (isSelected && list.isEnabled()) {
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
      // With branchFlag zero the method stops here; otherwise the list's normal colors below
      // replace the selection colors.
      if (branchFlag == 0) {
        return;
      }
    }
    setBackground(list.getBackground());
    setForeground(list.getForeground());
  }

  private void updateBorder(boolean isSelected, boolean cellHasFocus) {
    Border border = null;
    
    // A focused, selected cell tries one UIManager border and falls back to a second when that
    // entry is absent. A focused, unselected cell uses the second directly. An unfocused cell gets
    // the shared default border.
    if (cellHasFocus) {
      if (isSelected) {
        border = UIManager.getBorder(encodedStrings[2]);
      }
      if (border == null) {
        border =  UIManager.getBorder(encodedStrings[1]);
      }
    } else {
      border = defaultBorder;
    }
    
    setBorder(border);
  }

  private void updateLabel(JList list, Object value, boolean isSelected) {
    label.setEnabled(list.isEnabled());
    label.setFont(list.getFont());
    
    if (value instanceof Icon) {
      label.setIcon((Icon)value);
      label.setText(""); //$NON-NLS-1$
      // With branchFlag zero an icon value is shown without text; otherwise the steps below clear
      // the icon and show value.toString().
      if (branchFlag == 0) {
        return;
      }
    }
    label.setIcon(null);
    // Null or empty values become a single space so the label still takes a text line's height.
    label.setText(value==null || "".equals(value) ? " " : value.toString()); //$NON-NLS-1$ //$NON-NLS-2$
    
    label.setForeground(isSelected ? list.getSelectionForeground() :
                                     list.getForeground());
  }

  private void updateCheckBox(JList list, int index) {
    // The cast makes CheckBoxListView a precondition; any other JList throws ClassCastException
    // here.
    DefaultListSelectionModel model = ((CheckBoxListView)list).getCheckBoxSelectionModel();
    if (model != null) {
      
      // Enable the checkbox, if the list is enabled, the items are checkable
      // and the specified item is checkable, if not, disable it
      boolean enabled = list.isEnabled() && ((CheckBoxListView)list).isCheckingEnabled() &&
                        ((CheckBoxListView)list).isCheckable(index);
      checkBox.setEnabled(enabled);
      
      // Make sure the checkbox button is unarmed
      checkBox.getModel().setArmed(false);
      
      // The model may not be syncronized with the view, check the model index
      int modelIndex = toModelIndex(list, index);
      
      // Set the current state of the checkbox
      checkBox.setSelected(model.isSelectedIndex(modelIndex));
      
      // Only the hovered row shows rollover; with a nonzero branchFlag execution falls through and
      // clears it again.
      if (isMouseOverCell(list, index)) {
        checkBox.getModel().setRollover(true);
        if (branchFlag == 0) {
          return;
        }
      }
      checkBox.getModel().setRollover(false);
    }
  }

  /**
   * Without an IndexMappedListModel, view and model indices are treated as equal.
   */
  private int toModelIndex(JList list, int index) {
    return list.getModel() instanceof IndexMappedListModel ?
        ((IndexMappedListModel)list.getModel()).getModelIndex(index) : index;
  }
  
  private boolean isMouseOverCell(JList list, int index) {
    // A null point, or an x or y of -1, means no hover position is recorded.
    Point p = (Point)list.getClientProperty(encodedStrings[0]);
    if (p != null && p.getX() != -1 && p.getY() != -1) {
      // locationToIndex returns the nearest row even for points outside every cell, so the bounds
      // test confirms the point is really inside this row.
      int mouseCell = list.locationToIndex(p);
      Rectangle r = list.getCellBounds(index, index);
      
      //Check cell bounds and mouse location
      if (index == mouseCell && r.contains(p)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * A subclass of <code>CheckBoxListCellRenderer</code>
   * marked <code>UIResource</code>.
   */
  public static class UIResourceCheckBoxListCellRenderer 
    extends CheckBoxListCellRenderer implements UIResource {
  }
}
