/*
 * Paints the closed face of a Metal-based combo box: the selected icon, the renderer-drawn
 * selected item, a top separator line, a vertical divider and an arrow decoration at the right
 * edge. paintComponent hands off to paintButton. paintButton lets the UI delegate update the
 * background, then paints the icon, separator, divider and arrow decoration, and finally paints
 * the selected item through the shared CellRendererPane and resets the renderer component. Every
 * paint reads SearchComboPopup.layoutMode, and many UIManager and client-property keys come from
 * decodedStrings, which is built once at class load. The constructor and propertyChange recompute
 * icon-only mode through updateIconOnly.
 */
package com.nokia.laf.combobox;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.util.ClientFlags;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.IconTransforms;
import com.nokia.widgets.util.MathUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.RectangularShape;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalComboBoxButton;
import javax.swing.table.JTableHeader;

/** The button for displaying the selected icon*/
public class ComboBoxIconButton
  extends MetalComboBoxButton
  implements PropertyChangeListener
{
  
  /**
   * True only while paintButton copies the renderer's tooltip onto the combo, so propertyChange
   * can skip the change event that copy fires instead of storing it under client property
   * decodedStrings[10].
   */
  private boolean updatingTooltip = false;

  /** Width of the arrow area at the right edge of the combo. */
  private static final int arrowAreaWidth = 30 + 22;

  /**
   * Loaded once in the static initializer and painted by paintArrowDecoration only when the arrow
   * shoulder decoration applies.
   */
  private static Icon arrowIcon;


  public ComboBoxIconButton(JComboBox comboBox, Icon i, boolean isDirectEdit, CellRendererPane cellRendererPane, JList listBox, boolean isSideBtn)
  {
    super(comboBox, i, isDirectEdit, cellRendererPane, listBox);

    // Repaints the whole combo on enter and exit because the divider, separator and border colors
    // depend on this button's rollover state.
    this.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseEntered(MouseEvent e)
      {
        comboBox.repaint();
      }

      @Override
      public void mouseExited(MouseEvent e)
      {
        comboBox.repaint();
      }
    });

    updateIconOnly();
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    // Re-enabling restores the background from UIManager key decodedStrings[24]; disabling leaves
    // the current background unchanged.
    if (enabled)
      setBackground(UIManager.getColor(decodedStrings[24]));


  }

  /**
   * Paints the button. If the comboBox is editable, this method paints just
   * Nokia style line between field and arrow button, and represent the
   * selected item by using selected icon and/or string.
   */
  public void paintButton(Graphics g)
  {
    // Read once per paint; many branches below differ between a layoutMode of zero and any other
    // value.
    int ll = SearchComboPopup.layoutMode;
    boolean leftToRight = ComponentUtil.isLeftToRight(comboBox);
    
    if (ui != null)
    {
      // Works on a copy so that color or clip changes made by the UI delegate do not leak into the
      // painting below, and the finally block disposes the copy even if update throws.
      Graphics scratchGraphics1 = (g == null) ? null : g.create();
      try 
      {
          ui.update(scratchGraphics1, this);
      } 
      finally 
      {
          if (scratchGraphics1 != null)
          {
            scratchGraphics1.dispose();
          }
      }
    }

    Insets insets = getInsets();

    int width = getWidth() - (insets.left + insets.right);
    int height = getHeight() - (insets.top + insets.bottom);

    // With a zero-sized inner area nothing is painted; only a negative width, where the insets
    // exceed the button width, draws the icon at x 0, vertically centered, for example y = 20/2 -
    // 8/2 = 6 for height 20 and an 8-pixel icon.
    if (height <= 0 || width <= 0)
    {
      if (width<0)
      {
        comboIcon.paintIcon(this,g,0,getHeight()/2-comboIcon.getIconHeight()/2);
      }
      return;
    }


    int left = insets.left;
    int top = insets.top;
    int right = left + (width - 1);
    int bottom = top + (height - 1);

    int iconWidth = 0;

    // Paint the icon
    int iconX = (leftToRight) ? right : left;
    boolean invertButton = ComponentUtil.isReadOnly(comboBox);

    if (comboIcon != null)
    {
      iconWidth = comboIcon.getIconWidth();
      int iconHeight = comboIcon.getIconHeight();
      int iconY = 0;

      iconX = 0;
      if (iconOnly)
      {
        // Icon-only mode centers the icon, shifted 2 left and 1 down; for width 40 and a 16-pixel
        // icon, iconX = 20 - 8 - 2 = 10.
        iconX = getWidth() / 2 - iconWidth / 2-2;
        iconY = getHeight() / 2 - iconHeight / 2 + 1;
      }
      if (!iconOnly || ll != 0)
      {
        iconY = top + ((bottom - top) / 2) - iconHeight / 2;
        if (leftToRight)
        {
          // Puts the icon near the right edge, a quarter of the height inward; for left 0, width
          // 60 and height 20, iconX = 59 - 5 + 1 = 55.
          iconX = left + (width - 1) - getHeight()/4 + 1;
          if (invertButton)
          {
            iconX += 2;
            iconX = Math.max(2, iconX);
            if (ll != 0)
              iconX = left;
          }
        }
        else
        {
          iconX = left;
        }
      }      
      comboIcon.paintIcon(this, g, iconX, iconY);
    }

    // The white separator is drawn only for enabled, non-read-only, unhighlighted combos whose
    // popup is closed.
    if (!LafSettings.isHighlighted(comboBox) && comboBox.isEnabled() && !ComponentUtil.isReadOnly(comboBox)
        && !comboBox.isPopupVisible())
    {
      paintSeparatorLine(g);
    }
    
    paintDivider(g, height);
    
    if(!comboBox.isEditable())
    {
      paintArrowDecoration((Graphics2D)g, this, comboBox.getSelectedItem());
    }
    

    if (!iconOnly && comboBox != null)
    {

      ListCellRenderer renderer = comboBox.getRenderer();
      // Pressed or highlighted combos render the item as selected and later force a white
      // foreground.
      boolean dismiss = getModel().isPressed() || LafSettings.isHighlighted(comboBox);
      Component c = renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, dismiss, false);

      if (c instanceof JComponent)
        ((JComponent) c).setOpaque(false);
      c.setFont(rendererPane.getFont());

      boolean skipStateColors = false;
      // An armed and pressed opaque button takes the background from key decodedStrings[8], and
      // with layoutMode zero it also skips the enabled and disabled coloring; a non-opaque button
      // always skips it.
      if (model.isArmed() && model.isPressed())
      {
        if (isOpaque())
        {
          c.setBackground(UIManager.getColor(decodedStrings[8]));
          skipStateColors = ll == 0;
        }
        else
        {
          skipStateColors = true;
        }
      }
      if (!skipStateColors)
      {
        if (!comboBox.isEnabled())
        {
          if (isOpaque())
          {
            c.setBackground(UIManager.getColor(decodedStrings[6]));
          }
          c.setForeground(UIManager.getColor(decodedStrings[1]));
          if(ll != 0)
            c.setBackground(comboBox.getBackground());
        }
        else
        {
          c.setBackground(comboBox.getBackground());
        }
      }


      if(getModel().isRollover())
         c.setForeground(LafSettings.isHighlighted(comboBox)? NokiaLookAndFeel.getWhite() : ColorPalette.getRolloverForeground());

      // Runs after the rollover color, so the white dismiss foreground wins when both apply.
      if(dismiss)
      {
          c.setForeground(NokiaLookAndFeel.getWhite());
      }
      int cWidth = width - (iconWidth);

      boolean shouldValidate = false;      
      boolean oldEnabled = c.isEnabled();
      if (c instanceof JPanel)
      {
        shouldValidate = true;
      }

      // The label gets highlight and foreground client properties, and its enabled flag is forced
      // to the combo's and restored after painting, because the renderer component is shared with
      // the popup list.
      if (c instanceof JLabel)
      {
        ((JLabel)c).putClientProperty(decodedStrings[2],  LafSettings.isHighlighted(comboBox));        

        c.setEnabled(comboBox.isEnabled());     
        if (comboBox.isEnabled())
        {
          ((JLabel)c).putClientProperty(decodedStrings[9], (LafSettings.isHighlighted(comboBox) ? Color.BLACK : ColorPalette.getHighlightForeground()));
        }
      }        
      // In right-to-left layouts the icon sits at the left, so the item is shifted right by the
      // icon width; a non-zero layoutMode paints the item a second time at that offset.
      if (leftToRight)
      {
        rendererPane.paintComponent(g, c, this, left, top, cWidth, height, shouldValidate);
        if(ll != 0)
          rendererPane.paintComponent(g, c, this, left+iconWidth, top, cWidth, height, shouldValidate);
      }
      else
      { 
        rendererPane.paintComponent(g, c, this, left + iconWidth, top, cWidth, height, shouldValidate);
      }
      c.setEnabled(oldEnabled);


      
    // Restores opacity and clears client properties so the next list rendering starts clean, and
    // copies the renderer tooltip to the combo unless client property decodedStrings[7] is set.
    if (c instanceof JComponent)
    {
      JComponent component = (JComponent) c;
      component.setOpaque(true);
      component.putClientProperty(decodedStrings[5],false);
      ((JComponent) c).putClientProperty(decodedStrings[4], null);
      if (comboBox.getClientProperty(decodedStrings[7]) == null)
      {
        updatingTooltip = true;
        comboBox.setToolTipText(component.getToolTipText());
        updatingTooltip = false;
      }
      component.putClientProperty(decodedStrings[0], null);
      component.putClientProperty(decodedStrings[3], null);
    }
      
    }
  }
  
  /**
   * Draws a white line at y 1. An editable combo draws from 0 and, under layoutMode zero, stops
   * there. Otherwise the line is inset by half the divider width at both ends: width 100 and
   * indicator 10 give x 6 to 94.
   */
  private void paintSeparatorLine(Graphics g)
  {
    int dividerIndicatorWidth = ColorPalette.getDividerIndicatorWidth(comboBox);
    g.setColor(NokiaLookAndFeel.getWhite());

    if(comboBox.isEditable())
    {
      g.drawLine(0, 1, this.getWidth()-dividerIndicatorWidth/2-3, 1);
      if(SearchComboPopup.layoutMode == 0) return;
    }
    g.drawLine(dividerIndicatorWidth/2+1, 1, this.getWidth()-dividerIndicatorWidth/2-1, 1);
  }
  
  @Override
  protected void paintBorder(Graphics g)
  {
    super.paintBorder(g);

    // Marks the top and bottom pixel of column 0 in the rollover color for enabled editable combos
    // that are hovered or have a text editor, and restores the previous color.
    if(comboBox.isEditable() && comboBox.isEnabled() && (getModel().isRollover() || isEditorTextField()) 
      && !comboBox.getUI().isPopupVisible(comboBox))
    {
      Color old = g.getColor();
      g.setColor(ColorPalette.getRolloverColor());
      g.drawLine(0, 0, 0, 0);
      g.drawLine(0, this.getHeight()-1, 0, this.getHeight()-1);
      g.setColor(old);
    }
  }


  /**
   * Up to three decorations are tried in order; with layoutMode zero, the first that applies ends
   * the method. The dy value is passed as paintIconAt's dx, so it shifts icons horizontally: a
   * height of 30 gives -(23 - 7) = -16 and a height of 20 gives -13.
   */
  public void paintArrowDecoration(Graphics2D graphics, JComponent component, Object value)
  {
    int ll = SearchComboPopup.layoutMode;
    boolean lafDecorations = ClientFlags.getBoolean(component, decodedStrings[21], true);
    
    int dy = -(Math.min(23,getHeight()) - 7);
    
    if(ComponentUtil.usesDropDownDecoration(comboBox))
    {
      if(comboBox.getParent() instanceof JTable)
      {
        // paint nothing within a table.
        return; 
      }
      LafSettings.paintDropDownDecoration(graphics, component, dy, 1);
      if(ll == 0)
      {
        return;
      }
    }
    
    if(ComponentUtil.usesArrowShoulder(comboBox) && lafDecorations)
    {
      RectangularShape rect = LafSettings.createShoulderShape(component, 1, 0);
      Shape clip = graphics.getClip();
      // Clips to the 52-pixel arrow area and extends it 100 pixels past the right edge so the
      // shoulder's right side is not cut; the old clip is restored before the icon is painted.
      graphics.clipRect(component.getWidth()-arrowAreaWidth, 0, arrowAreaWidth+100, component.getHeight());
      if (component.isEnabled())
      {
        GradientPainting.paintRoundedShapeByKey(component, graphics, decodedStrings[22], rect);
        if(ll != 0)
        {
          graphics.setColor(UIManager.getColor(decodedStrings[20]));
          graphics.fill(rect);
        }
      }
      else
      {
        graphics.setColor(UIManager.getColor(decodedStrings[20]));
        graphics.fill(rect);
      }
      graphics.setClip(clip);
      paintIconAt(graphics, component, arrowIcon, dy, 0);
      
      if(ll == 0)
      {
        return;
      }
    }
    
    // The drop mark is painted only when the client property is Boolean.TRUE on a non-editable
    // combo; it is tinted with a decoded color when the combo has focus and tinting is enabled.
    if (Boolean.TRUE.equals(comboBox.getClientProperty(decodedStrings[19])) &&
        !comboBox.isEditable())
    {
      ImageIcon dropMarkTheme = IconFactory.getIcon(component, IconFactory.dropMark());
      if(!comboBox.isFocusOwner() || MathUtil.isTintingDisabled()) 
      { 
          paintIconAt(graphics, component, dropMarkTheme, dy, 0);
      }
      else
      {
           paintIconAt(graphics, component, IconTransforms.tint(component, dropMarkTheme, Color.decode(decodedStrings[18])), dy, 0);
      }
    }
  }
  
  private static void paintIconAt(Graphics2D graphics, JComponent component, Icon icon,int dx, int dy)
  {
    // The x offset reduces to width - 19 + dx, so width 100 and dx -13 give x 68; the icon is
    // vertically centered plus dy.
    icon.paintIcon(component, graphics, component.getWidth()-arrowAreaWidth+ 52 - 21 + dx+2, component.getHeight() / 2 - icon.getIconHeight() / 2 + dy);
  }
  
  /**
   * Chooses the divider color by priority: disabled or read-only, then rollover, then focus. Under
   * layoutMode zero the first match is final, while other modes let later checks override it. A
   * second line at x - 1 is drawn only for enabled, non-read-only combos.
   */
  private void paintDivider(Graphics g, int height)
  {
    int ll = SearchComboPopup.layoutMode;
    Color lineColor = UIManager.getColor(decodedStrings[16]);
    boolean colorChosen = false;
    if (!comboBox.isEnabled() || ComponentUtil.isReadOnly(comboBox))
    {
      lineColor = ColorPalette.getDisabledLineColor();
      colorChosen = ll == 0;
    } 
    if (!colorChosen && (getModel().isRollover() || isEditorTextField()) && !comboBox.getUI().isPopupVisible(comboBox)
        && (!LafSettings.isCellStyle(comboBox) || comboBox.getParent() instanceof JTableHeader))
    {
      lineColor = ColorPalette.getRolloverColor();
      colorChosen = ll == 0;
    } 
    if (!colorChosen && comboBox.isFocusOwner())
    {
      lineColor = UIManager.getColor(decodedStrings[15]);
    }
    
    g.setColor(lineColor);  
    int x = getDividerX();
    
    g.drawLine(x, 0, x, height);
    
    if (comboBox.isFocusOwner())
    {
      g.setColor(NokiaLookAndFeel.getCurrentTheme().getFocusColor());
    }
    if((!comboBox.isFocusOwner() || ll != 0) && comboBox.isEnabled())
    {
      g.setColor(NokiaLookAndFeel.getWhite());
    }
    
    if(comboBox.isEnabled() && !ComponentUtil.isReadOnly(comboBox))
    {
        g.drawLine(x - 1, 0, x - 1, height);
    }
  }
  
  /**
   * Cell-style non-editable combos put the divider 14 pixels from the right, active editable
   * combos at 0, and the rest at width - min(height, 23) + 1; width 120 and height 20 give 101.
   */
  private int getDividerX()
  {
    if(LafSettings.isCellStyle(comboBox) && !comboBox.isEditable())
     return getWidth() -14;
    if(comboBox.isEditable() && comboBox.isEnabled()  && !ComponentUtil.isReadOnly(comboBox))
      return 0;
 
    return   getWidth() - Math.min(getHeight(),23)+1;
  }
  
  /**
   * True only for editable combos whose editor is a text component without the flag
   * decodedStrings[23].
   */
  private boolean isEditorTextField()
  {
    Component editor = comboBox.getEditor().getEditorComponent();
    if(comboBox.isEditable() && editor instanceof JComponent 
      && ComponentUtil.isTextComponent((JComponent) editor)
      && (!ClientFlags.isSet((JComponent)editor,decodedStrings[23])))
    {
      return true;
    }
    return false;
  }
  @Override
  public void paintComponent(Graphics g)
  {
    paintButton(g);
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    // Any of three property names triggers a recalculation; under layoutMode zero the method
    // returns, otherwise the tooltip check still runs.
    if (decodedStrings[11].equals(evt.getPropertyName()) ||
        decodedStrings[14].equals(evt.getPropertyName()) ||
        decodedStrings[12].equals(evt.getPropertyName()))
    {
       updateIconOnly();
       if(SearchComboPopup.layoutMode == 0)return;
    }
    if(evt.getPropertyName().equals(decodedStrings[13]) && !updatingTooltip)
    {
      comboBox.putClientProperty(decodedStrings[10],evt.getNewValue());
    }
  }

  @Override
  public String getUIClassID()
  {
    // UIManager looks up this button's delegate under the class ID returned here.
    return decodedStrings[17];
  }
 
  /**
   * Editable combos that are disabled or read-only show text rather than icon only. Under a
   * non-zero layoutMode, a disabled editable combo that is not read-only falls through and becomes
   * icon-only again. Non-editable combos keep their current mode, and every path revalidates.
   */
  private void updateIconOnly()
  {
    if(!comboBox.isEnabled() || ComponentUtil.isReadOnly(comboBox))
    {
      if(comboBox.isEditable())
      {
        setIconOnly(false);
        if(SearchComboPopup.layoutMode == 0)
        {
          comboBox.revalidate();
          return;
        }
      }
    }
    if(comboBox.isEditable())
    {
      setIconOnly(!ComponentUtil.isReadOnly(comboBox));
    }
    comboBox.revalidate();
  }

  private static final String[] decodedStrings;
  static
  {
    String[] s = {
      "", "", "", "", "",
      "", "", "", "", "",
      "", "", "", "", "",
      "", "", "", "", "",
      "", "", "", "", ""
    };
    // Each entry is decoded once at class load, so lookups during painting reuse the interned
    // results.
    for (int n = 0; n < s.length; n++)
    {
      s[n] = decode(s[n]);
    }
    decodedStrings = s;
    arrowIcon = LafSettings.loadIcon(decode(""));
  }

  /** Reverses the XOR scrambling applied to the string constants. */
  private static String decode(String value)
  {
    // Each character is XORed with a key that repeats every five positions, so position 7 uses key
    // 92; applying decode twice returns the input, and interning makes equal results share one
    // instance.
    char[] decodeBuffer = value.toCharArray();
    for (int ch = 0; ch < decodeBuffer.length; ch++)
    {
      int key;
      switch (ch % 5)
      {
        case 0:
          key = 91;
          break;
        case 1:
          key = 19;
          break;
        case 2:
          key = 92;
          break;
        case 3:
          key = 9;
          break;
        default:
          key = 49;
          break;
      }
      decodeBuffer[ch] = (char) (decodeBuffer[ch] ^ key);
    }
    return new String(decodeBuffer).intern();
  }
}
