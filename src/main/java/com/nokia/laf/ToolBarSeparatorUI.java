package com.nokia.laf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

/**
 * Standard toolbar separator
 * 
 */
public class ToolBarSeparatorUI extends BasicToolBarSeparatorUI implements
    PropertyChangeListener {

  /**
   * Property name and UI defaults key, stored XOR-encoded
   */
  private static final String[] strings = { decode(""), decode("") };

  /**
   * Decodes a string stored XOR-encoded with a five-value key
   * 
   * @param encoded encoded string
   * @return decoded string
   */
  private static String decode(String encoded) {
    int[] key = { 2, 9, 46, 69, 30 };
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (chars[i] ^ key[i % key.length]);
    }
    return new String(chars).intern();
  }

  /**
   * Create UI delegate for separator
   * 
   * @param c component
   * @return ComponentUI
   */
  public static ComponentUI createUI(JComponent c) {
    return new ToolBarSeparatorUI();
  }

  /**
   * Install UI listeners
   * 
   * @param c component
   */
  protected void installListeners(JSeparator c) {
    super.installListeners(c);
    c.addPropertyChangeListener(this);
  }

  /**
   * Uninstall UI listeners
   * 
   * @param c
   */
  protected void uninstallListeners(JSeparator c) {
    super.uninstallListeners(c);
    c.removePropertyChangeListener(this);
  }

  /**
   * Install UI defaults
   * 
   * @param c separator
   */
  protected void installDefaults(JSeparator c) {
    updateSeparatorSize(c);
  }

  /**
   * Updates separator size
   * 
   * @param sep separator
   */
  private void updateSeparatorSize(JSeparator sep) {
    Dimension size = ((JToolBar.Separator) sep).getSeparatorSize();

    if ((size == null) || (size instanceof UIResource)) {
      JToolBar.Separator separator = (JToolBar.Separator) sep;
      Dimension s = (Dimension) UIManager.get(strings[1]);

      if (s != null) {

        // horizontal toolbar
        if (separator.getOrientation() == JSeparator.VERTICAL) {
          s = new DimensionUIResource(s.height, s.width);
        }

        separator.setSeparatorSize(s);
      }
    }
  }

  /**
   * Paint the separator using the correct color
   * 
   * @param g graphics
   * @param c component
   */
  public void paint(Graphics g, JComponent c) {
    super.paint(g, c);

    // weird but handled
    if (!(c instanceof JSeparator)) {
      return;
    }

    JSeparator sep = (JSeparator) c;
    Color defaultColor = g.getColor();

    g.setColor(ColorPalette.getSeparatorColor());

    Insets insets = c.getInsets();

    // vertical separator
    if (sep.getOrientation() == JSeparator.VERTICAL) {
      int x = c.getWidth() / 2;
      int y = insets.top;

      g.drawLine(x, y, x, c.getHeight() - insets.bottom);
      g.setColor(NokiaLookAndFeel.getWhite());
      g.drawLine(x + 1, y, x + 1, c.getHeight() - insets.bottom);
      if (!NokiaLookAndFeel.flag) {
        g.setColor(defaultColor);
        return;
      }
    }

    // horizontal separator
    if (sep.getOrientation() == JSeparator.HORIZONTAL) {
      int x = c.getHeight() / 2;
      g.drawLine(insets.left, x, c.getWidth() - insets.right, x);
    }

    g.setColor(defaultColor);
  }

  /**
   * Listens to property change events
   * 
   * @param evt property change event
   */
  public void propertyChange(PropertyChangeEvent evt) {
    if (strings[0].equals(evt.getPropertyName())) {
      updateSeparatorSize((JSeparator) evt.getSource());
    }
  }
}
