package com.nokia.laf;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicViewportUI;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;

import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;

/**
 * ViewportUI modifies the default ui to handle different JScrollPane
 * scenarios. It paints the viewport background and table grid, replaces the
 * viewport border of scroll panes that show a panel or a label, and repaints
 * the scroll pane edges when a text component in the viewport changes.
 * 
 */
public class ScrollViewportUI extends BasicViewportUI implements ContainerListener {

  private Border savedViewportBorder = null;
  private JViewport viewport;
  private PropertyChangeListener viewportListener = new ViewportPropertyListener();

  /**
   * Listens to JTextComponent property changes to repaint the top and bottom
   * edges of the scroll pane.
   */
  private class ViewportPropertyListener implements PropertyChangeListener {

    private final String propertyName = decode("", new int[] { 118, 87, 125, 58, 63 });

    public void propertyChange(PropertyChangeEvent evt) {
      if (propertyName.equals(evt.getPropertyName())) {

        if ((viewport != null)
            && (viewport.getParent() instanceof JScrollPane)) {
          JScrollPane scroll = (JScrollPane) viewport.getParent();
          scroll.repaint(0, 0, scroll.getWidth(), 5);
          scroll.repaint(0, scroll.getHeight() - 6, scroll.getWidth(), 5);
        }
      }
    }
  }

  /**
   * UI defaults keys, stored XOR-encoded
   */
  private static final String[] strings = {
      decode("", new int[] { 54, 90, 102, 13, 72 }),
      decode("", new int[] { 54, 90, 102, 13, 72 }),
      decode("", new int[] { 54, 90, 102, 13, 72 }),
      decode("", new int[] { 54, 90, 102, 13, 72 }),
      decode("", new int[] { 54, 90, 102, 13, 72 }) };

  /**
   * Decodes a string stored XOR-encoded with the given key
   * 
   * @param encoded encoded string
   * @param key XOR key values
   * @return decoded string
   */
  private static String decode(String encoded, int[] key) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (chars[i] ^ key[i % key.length]);
    }
    return new String(chars).intern();
  }

  /**
   * Constructor
   * 
   * @param viewport JViewport
   */
  public ScrollViewportUI(JViewport viewport) {
    this.viewport = viewport;
  }

  /**
   * Constructs UI delegate
   * 
   * @param c Component
   * @return ComponentUI
   */
  public static ComponentUI createUI(JComponent c) {
    return new ScrollViewportUI((JViewport) c);
  }

  /**
   * 
   * Implements UI installer
   * 
   */
  public void installUI(JComponent c) {
    super.installUI(c);

    if ((viewport.getView() instanceof JPanel)
        && (viewport.getParent() instanceof JScrollPane)) {
      final JScrollPane parent = (JScrollPane) viewport.getParent();

      if (UIManager.getBoolean(strings[3])
          && LafSettings.isDefaultBorder(parent.getViewportBorder())) {
        savedViewportBorder = parent.getViewportBorder();
        parent.setViewportBorder(UIManager
            .getBorder(strings[4]));
      }
    }
  }

  /**
   * 
   * Setup defaults
   * 
   */
  protected void installDefaults(JComponent c) {
    super.installDefaults(c);
    viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
    c.addContainerListener(this);
    c.setOpaque(!(viewport.getView() instanceof JTableHeader));

    if (viewport.getView() instanceof JTextComponent) {
      viewport.getView().addPropertyChangeListener(viewportListener);
    }
  }

  /**
   * 
   * Uninstalls listeners
   * 
   */
  protected void uninstallDefaults(JComponent c) {
    super.uninstallDefaults(c);
    c.removeContainerListener(this);

    if (viewport.getView() instanceof JTextComponent) {
      viewport.getView().removePropertyChangeListener(viewportListener);
    }
  }

  /**
   * Paints the rounded background and, for tables, the table grid when the
   * viewport is opaque and uses a UI resource background.
   */
  public void update(Graphics g, JComponent c) {
    if (c.isOpaque() && (c.getBackground() instanceof UIResource)) {
      GradientPainting.paintContainerRounded(c, g, (viewport
          .getView() instanceof JPanel) ? 0
          : 1);

      if (viewport.getView() instanceof JTable) {
        Rectangle bounds = SwingUtilities.getLocalBounds(viewport);
        bounds.height = bounds.height + 1; // lower corner
        LafSettings.paintTableGrid(g, (JTable) viewport.getView(),
            bounds);
      }

      paint(g, c);
    } else {
      super.update(g, c);
    }
  }

  /**
   * Listens child additions. The viewport is made non-opaque for table
   * headers, the default viewport border is replaced for panel and label
   * views, and added text components are listened for repaints.
   * 
   * @param e ContainerEvent
   */
  public void componentAdded(ContainerEvent e) {
    viewport.setOpaque(!(e.getChild() instanceof JTableHeader));

    if (shouldReplaceBorder(e)) {
      final JScrollPane parent = (JScrollPane) e.getComponent()
          .getParent();

      if (LafSettings.isDefaultBorder(parent.getViewportBorder())) {
        savedViewportBorder = parent.getViewportBorder();
        parent.setViewportBorder(UIManager.getBorder(strings[2]));
      }
    }

    if (e.getChild() instanceof JTextComponent) {
      e.getChild().addPropertyChangeListener(viewportListener);
    }
  }

  /**
   * Reverts the changes made when the child was added.
   * 
   * @param e ContainerEvent
   */
  public void componentRemoved(ContainerEvent e) {
    if (shouldReplaceBorder(e)) {
      JScrollPane parent = (JScrollPane) e.getComponent()
          .getParent();

      if (parent.getViewportBorder() == UIManager
          .getBorder(strings[1])) {
        parent.setViewportBorder(savedViewportBorder);
        savedViewportBorder = null;
      }
    }

    if (e.getChild() instanceof JTextComponent) {
      e.getChild().removePropertyChangeListener(viewportListener);
    }
  }

  /**
   * Checks whether listener should replace/remove viewport border
   * 
   * @param e ContainerEvent
   * @return boolean true if border should be changed
   */
  private boolean shouldReplaceBorder(ContainerEvent e) {
    Component child = e.getChild();
    Component parent = e.getComponent();

    return !((!(child instanceof JPanel) && !(child instanceof JLabel))
        || (parent == null)
        || !(parent.getParent() instanceof JScrollPane) || !UIManager
        .getBoolean(strings[0]));
  }

}
