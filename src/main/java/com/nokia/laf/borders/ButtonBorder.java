package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.buttons.DropDownButton;
import com.nokia.widgets.modes;
import com.nokia.widgets.util.ClientFlags;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.MathUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * @description This class paints the buttons/toggle buttons.
 */

public class ButtonBorder extends InsetsBorder
{
    private static final String[] lookupStrings = ButtonBorder.getLookups();

    /**
     * Default constructor for ButtonBorder
     */
    public ButtonBorder()
    {
        super(new Insets(2, 3, 4, 3));
    }

    /**
     * Method to return the border insets
     * @param c --- The component for which the border is intended
     * @param newInsets --- specifies the new insets
     * @return Insets --- This method returns the insets for the border
     */
    public Insets getBorderInsets(Component c, Insets newInsets)
    {
        if( ComponentUtil.isLightButton((JComponent)c) )
        {
            newInsets.top = 4;
            newInsets.bottom = 4;
            newInsets.left = 4;
            newInsets.right = 4;
            return newInsets;

        } // if ( ComponentUtil.isLightButton((JComponent)c) )


        Insets i = super.getBorderInsets(c, newInsets);

        if(ClientFlags.hasFlag((JComponent)c, lookupStrings[0]))
        {
            i.bottom = 3;
        }

        return i;
    } //getBorderInsets()

    /**
     * Method to return the border insets
     * @param c --- The component for which the border is intended
     * @return Insets --- This method returns the insets for the border
     */
    public Insets getBorderInsets( Component c )
    {
        if ( ComponentUtil.isLightButton((JComponent)c) )
        {
            return new Insets( 4, 4, 4, 4 );

        }


        return super.getBorderInsets(c);

    } //getBorderInsets()

    //============================================================================================================================================================
    /**
     * Method to paint the border for the given component
     * @param c --- The component for which the border has to be painted
     * @param g --- Specifies the graphics context
     * @param x --- The x coordinate of the context
     * @param y --- The y coordinate of the context
     * @param width --- The width of the region to be painted
     * @param height --- The height of the region to be painted
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        final boolean debugMode = debugFlag != 0;

        final Shape originalClip = g.getClip();  // save original clip shape

        boolean iamStarredButton = ClientFlags.hasFlag((JComponent)c, lookupStrings[10]);
        boolean amIToggleButton = ClientFlags.hasFlag((JComponent) c, lookupStrings[3]);
        boolean amIMenuBar = Boolean.TRUE.equals( ((JComponent) c).getClientProperty(modes.MENU_BAR) );


        if (iamStarredButton)
        {
          g.clipRect(x, y, width, height-4);  // crop off the bottom 4 pixels

        } // if (iamStarredButton)


        if (amIToggleButton && ( ! iamStarredButton || debugMode ))
        {
          g.clipRect(x, y+1, width, height);  // crop off the top pixel

        } // if ( amIToggleButton )


        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        Color buttonColorDropShadow = UIManager.getColor(lookupStrings[9]);   // buttonDropShadow color bottom right edge color and top left
        Color buttonColorBrighterBorder  = ColorPalette.getButtonBorderColor();    // button border around the lightest button color
        boolean pressedState  = isPressedAndArmed( b );     // mouse-down being actively pressed
        boolean micromenuPressed = isButtonPressed( c );
        boolean isLightButton = ComponentUtil.isLightButton(b);

        boolean isRollover = model.isRollover();

        if ( model.isEnabled() && ( ! ComponentUtil.isInactive(b) ) )
        {
          if (iamStarredButton)
          {
              buttonColorBrighterBorder = UIManager.getColor(lookupStrings[1]);

          } // if (iamStarredButton)

          if ( isRollover &&  (! pressedState) )
          {
              buttonColorDropShadow = ColorPalette.getRolloverColor();

          } // if ( isRollover &&  (! pressedState) )


          if (pressedState)
          {
              buttonColorBrighterBorder = UIManager.getColor(lookupStrings[8]);

          } // if (pressedState)


          if ( micromenuPressed )
          {
            buttonColorBrighterBorder = ( (pressedState && (!(c instanceof DropDownButton))) || isLightButton )? null : UIManager.getColor(lookupStrings[7]);

            if ( ! isRollover || pressedState )
            {
              buttonColorDropShadow = UIManager.getColor(lookupStrings[4]);

            }

          } // if (micromenuPressed)

        } //  enabled

        else
        {
          buttonColorDropShadow = ColorPalette.getDisabledColor();
          buttonColorBrighterBorder = null;

        } // else


        if (!pressedState && b.isEnabled() && !ComponentUtil.isInactive(b) && !isLightButton)
        {
          if ( LafSettings.isRounded(b) )
          {
            Color[] gradientPaintColorsRounded = (Color[]) UIManager.get(lookupStrings[2]);
            Insets currentBorderInsets = new Insets(1, 1, 2, 1);
            LafSettings.paintRoundedGradient( ((Graphics2D) g), gradientPaintColorsRounded, currentBorderInsets, x, y, width, height + 1, 8);

            if (debugMode)LafSettings.paintDropShadow(g, b, x, y, width, height);

          } // if ( LafSettings.isRounded(b) )

          else LafSettings.paintDropShadow(g, b, x, y, width, height);

        }


        if (buttonColorBrighterBorder != null && !amIMenuBar)
        {
          paintButtonState(g, (JComponent)c, width, height, b, buttonColorBrighterBorder, isLightButton);

        }  // if (buttonColorBrighterBorder != null && !amIMenuBar)


        if (pressedState && (!micromenuPressed) && !amIMenuBar )
        {
          g.setColor( UIManager.getColor(lookupStrings[11]));
          g.drawLine(5, 3, width - 6, 3);

          g.setColor( UIManager.getColor(lookupStrings[6]));
          g.drawLine(7, height - 5, width - 9, height - 5);

          // DRAW BUTTON-LOOK BORDER FILL
          Graphics2D g2 = (Graphics2D) g;
          Color[] gradientPaintColors = (Color[]) UIManager.get(lookupStrings[5]);
          g2.setPaint(new GradientPaint(0, 0, gradientPaintColors[0], 0, height - 1, gradientPaintColors[1]));

          Object savedState = LafSettings.saveRenderingState(g2);   // "push state"
            g2.draw( LafSettings.createButtonOutline(b) );
          LafSettings.restoreRenderingState(g2, savedState);  // "pop state"

          if(debugMode) paintButtonFill(g, b, buttonColorDropShadow, x, y, width, height);

        }  // if (pressedState && (!micromenuPressed) && !amIMenuBar )

        else paintButtonFill(g, b, buttonColorDropShadow, x, y, width, height);



        // restore original clip shape
        g.setClip( originalClip );




    } // paintBorder()

    //============================================================================================================================================================
    //Helper methods
    /**
     * paint the button border color
     * @param g --- specifies the graphics context
     * @param c --- specifies the component
     * @param width --- The border width
     * @param height --- The border height
     * @param b --- The button to be painted
     * @param buttonColorBrighterBorder --- The border color
     * @param isLightButton --- Boolean flag specifying whether the button being drawn is a light button
     */
    private void paintButtonState(Graphics g, JComponent c, int width, int height, AbstractButton b, Color buttonColorBrighterBorder, boolean isLightButton)
    {
      final boolean debugMode = debugFlag != 0;

      g.setColor( buttonColorBrighterBorder );

      if(isLightButton) return;

      if ( b.getModel().isPressed() )
      {
          g.drawLine(5, 2, width - 6, 2);

          if(!debugMode) return;

      } // if ( b.getModel().isPressed() )


      if (   b instanceof JButton
          && (
                    ( (JButton)b ).isDefaultButton()
                    || ((JButton)b).isFocusOwner()
              )

      ) // default or focused button
      {
          if ( !MathUtil.isDefaultOutlineEnabled() ) return;

      }  // if ( (b instanceof JButton) && ( ((JButton)b).isDefaultButton() || ((JButton)b).isFocusOwner()) )


      Shape originalClip = g.getClip();
      g.clipRect(0, 0, width, 5);

      Object savedState = LafSettings.saveRenderingState(g);  // "push state"

      int arcSize = ColorPalette.getArcSize(c);

      int offset = LafSettings.isRounded(c) ? 1 : 0;


      if ( NokiaLookAndFeel.getWhite().equals(buttonColorBrighterBorder) )
      {
          g.drawLine(5 + (arcSize/2) - 2 - offset, 2 - offset, width - arcSize + 1 + (2 * offset), 2 - offset);

          if (debugMode) g.drawRoundRect(3, 2, width - 6, height , arcSize - 2, arcSize -2);

      } // if ( NokiaLookAndFeel.getWhite().equals(buttonColorBrighterBorder) )
      else
      {
          g.drawRoundRect(3, 2, width - 6, height , arcSize - 2, arcSize - 2);

      }  // else

      LafSettings.restoreRenderingState(g, savedState);  // "pop state"

      g.setClip(originalClip);


    } //paintButtonState ()

    //============================================================================================================================================================
    /**
     * Checks whether the button is pressed and armed
     * @param b --- The button to check
     * @return boolean --- true if the button is pressed and armed, false otherwise
     */
    protected boolean isPressedAndArmed( AbstractButton b )
    {
        ButtonModel m = b.getModel();

        return m.isPressed() && m.isArmed();

    } // isPressedAndArmed()

    //============================================================================================================================================================
    /**
     * Method to check whether the given button is pressed
     * @param c --- The component for which the border has to be painted
     * @return boolean --- true if the button is pressed, false otherwise
     */
    protected boolean isButtonPressed( Component c )
    {
        if ( c instanceof AbstractButton )
        {
            AbstractButton b = (AbstractButton) c;

            return LafSettings.isPopupOpen(b);

        } // if ( c instanceof AbstractButton )

        return false;

    } // isButtonPressed()

    //============================================================================================================================================================
    /**
     * Paints the background of the button
     * @param g --- Graphics context to be used for painting the button
     * @param b --- Specifies the button
     * @param buttonColorDropShadow --- Specifies the color to be painted for the background of the button
     * @param x --- The x coordinate of the context
     * @param y --- The y coordinate of the context
     * @param width --- The width of the region to be painted
     * @param height --- The height of the region to be painted
     */
    protected void paintButtonFill(Graphics g, AbstractButton b, Color buttonColorDropShadow, int x, int y, int width, int height)
    {

        LafSettings.paintButtonFill(g, b, buttonColorDropShadow);

    } // paintButtonFill()

    //============================================================================================================================================================
    /**
     * Decodes the UI lookup keys used by this border.
     */
    private static String[] getLookups()
    {
        int[] key = { 8, 65, 72, 40, 56 };
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "" };
        String[] lookups = new String[encoded.length];
        for ( int n = 0; n < encoded.length; n++ )
        {
            char[] chars = encoded[n].toCharArray();
            for ( int i = 0; i < chars.length; i++ )
            {
                chars[i] = (char) (chars[i] ^ key[i % 5]);
            }
            lookups[n] = new String( chars ).intern();
        }
        return lookups;
    } // getLookups()

    //============================================================================================================================================================
}// ButtonBorder()
