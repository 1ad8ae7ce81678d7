/*
 * Renders each tree row as a tri-state check box in front of the component from a wrapped
 * TreeCellRenderer, reusing one panel for every row. getTreeCellRendererComponent runs configure
 * on the event dispatch thread, deferring it with invokeLater when called from another thread. For
 * a CheckBoxTree with a check state, configure sets the checked, partially checked, enabled,
 * rollover and pressed states from the tree's TreeCheckState. It also reads Points stored as tree
 * client properties, whose x holds a row number. It then places the check box, or a spacer of
 * equal width, before the wrapped renderer's component and sets the background from the selection.
 * Tooltips and the accessibility context are taken from the wrapped renderer when it is a
 * JComponent.
 */
package com.nokia.widgets.checkboxtree;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.tristatecheckbox.TriStateCheckBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Renderer for the checkbox tree.
 * 
 */
public class CheckBoxTreeCellRenderer extends JPanel implements TreeCellRenderer, Serializable, Accessible {
  protected TriStateCheckBox checkBox = null;
  /**
   * Stands in for the check box on rows whose check box is hidden, so the content stays at the
   * same horizontal offset.
   */
  protected JComponent spacer = null;
  /**
   * May be null; then configure adds no content component, and the icon delegate methods below
   * throw.
   */
  protected TreeCellRenderer renderer;
  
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
            key = 48;
            break;
          case 1:
            key = 87;
            break;
          case 2:
            key = 61;
            break;
          case 3:
            key = 88;
            break;
          default:
            key = 112;
            break;
        }
        // For example, position 6 uses key 87, because 6 % 5 is 1.
        chars[pos] = (char)(chars[pos] ^ key);
        pos++;
      }
      decoded[index] = new String(chars).intern();
    }
    encodedStrings = decoded;
  }
  
  // Constructors
  
  /**
   * Creates a new instance of <code>CheckBoxTreeCellRenderer</code>
   * without a default tree cell renderer.
   */
  public CheckBoxTreeCellRenderer() {
    // Without a wrapped renderer, rows show only the check box and the background color.
    this(null);
  }
  
  /**
   * Creates a new instance of <code>CheckBoxTreeCellRenderer</code>.
   * 
   * @param renderer Renderer for cell item intended to be located next to a
   *                 checkbox.
   */
  public CheckBoxTreeCellRenderer(TreeCellRenderer renderer) {
    super();
    int flag = CheckBoxTree.branchFlag;
    
    setName(encodedStrings[0]);
    checkBox = new TriStateCheckBox();
    // The strut width is taken from the check box before setSizeVariant is applied below.
    spacer = (JComponent) Box.createHorizontalStrut(
        checkBox.getPreferredSize().width);
    checkBox.setSizeVariant(encodedStrings[1]);
    checkBox.setName(encodedStrings[2]);
    checkBox.setOpaque(false);
    spacer.setOpaque(false);
    // Adds 2 pixels above and 1 below each row's content.
    setBorder(BorderFactory.createEmptyBorder(2,0,1,0));
    // The stored width adds the 2-pixel horizontal gap of the layout below; a check box 16 pixels
    // wide, for example, stores 18.
    putClientProperty(encodedStrings[3], checkBox.getPreferredSize().width+2);
    setLayout(new BorderLayout(2,0));
    this.renderer = renderer;
    if (flag != 0) {
      LafSettings.branchToggle = !LafSettings.branchToggle;
    }
  }
  
  // Getters
  
  /**
   * Returns the default tree cell renderer.
   * 
   * @return the default tree cell renderer.
   */
  public TreeCellRenderer getDefaultTreeRenderer() {
    return renderer;
  }
  
  /**
   * Set default tree cell renderer for the checkbox tree.
   * 
   * @param renderer default tree cell renderer for the checkbox tree.
   */
  public void setDefaultTreeRenderer(TreeCellRenderer renderer) {
    // Replacing the renderer does not reset an accessibleContext that getAccessibleContext has
    // already cached from the earlier one.
    this.renderer = renderer;
  }
  
  /**
   * Returns checkbox rendering component.
   * 
   * @return component used to render the checkbox.
   */
  public TriStateCheckBox getCheckBox() {
    return checkBox;
  }
  
  /* (non-Javadoc)
   * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(
   *                                     javax.swing.JTree, java.lang.Object,
   *                                     boolean, boolean, boolean, int,
   *                                     boolean)
   */
  public Component getTreeCellRendererComponent(final JTree tree,
                                                final Object value,
                                                final boolean selected,
                                                final boolean expanded,
                                                final boolean leaf,
                                                final int row,
                                                final boolean hasFocus) {
    // Off the event dispatch thread the panel is returned as the previous configure left it, and
    // the deferred configure updates it later. With a nonzero branchFlag, configure also runs at
    // once on the calling thread.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          configure(tree, value, selected, expanded, leaf, row, hasFocus);
        }
      });
      if (CheckBoxTree.branchFlag == 0) {
        return this;
      }
    }
    configure(tree, value, selected, expanded, leaf, row, hasFocus);
    return this;
  }
  
  private void configure(JTree tree,
                         Object value,
                         boolean selected,
                         boolean expanded,
                         boolean leaf,
                         int row,
                         boolean hasFocus) {
    int flag = CheckBoxTree.branchFlag;
    applyComponentOrientation(tree.getComponentOrientation());
    // Rows with no path skip all check box updates but still get the content component and
    // background.
    TreePath p = tree.getPathForRow(row);
    if (p != null) {
      if (tree instanceof CheckBoxTree) {
        TreeCheckState treeCheckState = ((CheckBoxTree)tree).getCheckState();
        if (treeCheckState != null) {
          // The shared check box is disarmed and enabled before its state is computed for this
          // row.
          checkBox.getModel().setArmed(false);
          checkBox.setEnabled(true);
          checkState: {
            // With flag zero a checked row stops here. With a nonzero flag it goes on, and
            // whichever branch below runs clears its selection.
            if (treeCheckState.isChecked(p, treeCheckState.isPropagating())) {
              checkBox.setSelected(true);
              if (flag == 0) {
                break checkState;
              }
            }
            // The partial state is shown only while checks propagate; setPending marks the third
            // state of the tri-state box.
            if (treeCheckState.isPropagating() &&
                    treeCheckState.isPartiallyChecked(p)) {
              checkBox.setPending(true);
              if (flag != 0) {
                checkBox.setSelected(false);
              }
            } else {
              checkBox.setSelected(false);
            }
          }
          
          // Enable the checkbox, if the tree is enabled, the nodes are
          //   checkable and the specified node is checkable, if not,
          //   disable it
          boolean enabled = tree.isEnabled() &&
                            ((CheckBoxTree)tree).isCheckingEnabled() &&
                             ((CheckBoxTree)tree).isCheckable(p);
          checkBox.setEnabled(enabled);
          // The x coordinate of this point is compared with the row number, not a pixel position;
          // only the matching row gets rollover.
          Point p1 = (Point)tree.getClientProperty(encodedStrings[5]);
          if (p1 != null) {
             if (row == (int)p1.getX()) {
               checkBox.getModel().setRollover(true);
               if (flag != 0) {
                 checkBox.getModel().setRollover(false);
               }
             } else {
              checkBox.getModel().setRollover(false);
            }
          }
          // A second point marks the row whose check box is drawn pressed and armed.
          p1 = (Point)tree.getClientProperty(encodedStrings[7]);
          if (p1 != null) {
            if (row == (int)p1.getX()) {
              checkBox.getModel().setPressed(true);
              checkBox.getModel().setArmed(true);
              if (flag != 0) {
                checkBox.getModel().setPressed(false);
              }
            } else {
              checkBox.getModel().setPressed(false);
            }
          }
        }
      }
    }
    if (renderer != null) {
      JComponent c = (JComponent) renderer.getTreeCellRendererComponent(
          tree, value, selected, expanded, leaf, row, hasFocus);
      // Rows the tree reports as having no visible check box get the spacer, which keeps the
      // content column aligned.
      if (p != null &&
          tree instanceof CheckBoxTree &&
          !((CheckBoxTree)tree).isCheckBoxVisible(p)) {
        remove(checkBox);
        add(spacer, encodedStrings[6]);
      } else {
        remove(spacer);
        add(checkBox, encodedStrings[8]);
        if (flag != 0) {
          remove(checkBox);
          add(spacer, encodedStrings[6]);
        }
      }
      // Added without a constraint, so BorderLayout places it in the center.
      add(c);
    }
    // Unselected rows are always painted white, whatever the tree's own background is.
    setBackground(selected ?
                      UIManager.getColor(encodedStrings[4]) :
                      Color.WHITE);
  }
  
  // Overrides
  
  /* (non-Javadoc)
   * @see javax.swing.JComponent#getToolTipText(java.awt.event.MouseEvent)
   */
  public String getToolTipText(MouseEvent event) {
    if (renderer instanceof JComponent) {
      Point p = event.getPoint();
      // Shifts the point left by the check box width so it is relative to the wrapped component.
      // An x of 30 with an 18-pixel check box becomes 12.
      p.translate(-checkBox.getWidth(), 0);
      MouseEvent newEvent = new MouseEvent((JComponent) renderer,
                                           event.getID(),
                                           event.getWhen(),
                                           event.getModifiers(),
                                           p.x,
                                           p.y,
                                           event.getClickCount(),
                                           event.isPopupTrigger());
      String s = ((JComponent)renderer).getToolTipText(newEvent);
      if (s != null) {
        return s;
      }
    }
    // Used when the wrapped renderer is not a JComponent or gives no tooltip at this point.
    return super.getToolTipText(event);
  }
  
  // Delegated methods to the default tree cell renderer
  
  /**
   * This method is delegated to the 
   *   <code>DefaultTreeCellRenderer</code>
   *   or its equivalent.
   * 
   * @see javax.swing.tree.DefaultTreeCellRenderer#setOpenIcon(Icon)
   */
  public void setOpenIcon(Icon newIcon) {
    ((DefaultTreeCellRenderer)renderer).setOpenIcon(newIcon);
  }
  
  /**
   * This method is delegated to the 
   *   <code>DefaultTreeCellRenderer</code>
   *   or its equivalent.
   * 
   * @see javax.swing.tree.DefaultTreeCellRenderer#getOpenIcon()
   **/
  public Icon getOpenIcon2() {
    // The wrapped renderer must be a DefaultTreeCellRenderer or a subclass of it; a null or other
    // renderer makes this and the other icon delegates throw.
    return ((DefaultTreeCellRenderer)renderer).getOpenIcon();
  }
  
  /**
   * This method is delegated to the 
   *   <code>DefaultTreeCellRenderer</code>
   *   or its equivalent.
   * 
   * See javax.swing.tree.DefaultTreeCellRenderer#setClosedIcon(Icon)
   **/
  public void setClosedIcon(Icon newIcon) {
    ((DefaultTreeCellRenderer)renderer).setClosedIcon(newIcon);
  }
  
  /**
   * This method is delegated to the 
   *   <code>DefaultTreeCellRenderer</code>
   *   or its equivalent.
   * 
   * @see javax.swing.tree.DefaultTreeCellRenderer#getClosedIcon()
   **/
  public Icon getClosedIcon2() {
    return ((DefaultTreeCellRenderer)renderer).getClosedIcon();
  }
  
  /**
   * This method is delegated to the 
   *   <code>DefaultTreeCellRenderer</code>
   *   or its equivalent.
   * 
   * See javax.swing.tree.DefaultTreeCellRenderer#setLeafIcon(Icon)
   **/
  public void setLeafIcon(Icon newIcon) {
    ((DefaultTreeCellRenderer)renderer).setLeafIcon(newIcon);
  }
  
  /**
   * This method is delegated to the 
   *   <code>DefaultTreeCellRenderer</code>
   *   or its equivalent.
   * 
   * @see javax.swing.tree.DefaultTreeCellRenderer#getLeafIcon()
   **/
  public Icon getLeafIcon2() {
    return ((DefaultTreeCellRenderer)renderer).getLeafIcon();
  }
  
  /* (non-Javadoc)
   * @see javax.accessibility.Accessible#getAccessibleContext()
   */
  public AccessibleContext getAccessibleContext() {
    // The context is taken lazily from the wrapped renderer and cached. If the renderer is not a
    // JComponent it stays null and is checked again on the next call.
    if (accessibleContext == null) {
      if (renderer instanceof JComponent) {
        accessibleContext = ((JComponent) renderer).getAccessibleContext();
      }
    }
    return accessibleContext;
  }
}
