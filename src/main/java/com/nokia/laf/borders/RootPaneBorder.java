/*
 * Paints a window frame around a root pane in three steps: a rounded gradient backing, a filled
 * top edge shape with a highlight, and then a filled bottom edge shape. Insets of 11, 7, 16, 7 are
 * reserved for the frame. Colours come from UIManager under keys that are decoded once when the
 * class loads. Rendering state is saved before the edge shapes and restored after them.
 */
package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.util.LafSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.Window;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class RootPaneBorder extends InsetsBorder
{
  /**
   * Read once at class load, so later palette changes do not affect it.
   */
  private static final int cornerRadius = ColorPalette.getCornerRadius();
  private static final String [] lookupStrings = RootPaneBorder.getLookups();

/**
 *
 * Constructs a border of the style [11, 7, 16, 7].
 *
 *
 */
  public RootPaneBorder()
  {
    super( 11, 7, 16, 7 );
  } // RootPaneBorder()




/**
 *
 * Paints the title pane and border.
 *
 *
 */
  public void paintBorder( Component c, Graphics g, int x, int y, int width, int height )
  {
    final boolean debugMode = debugFlag != 0;
    // The component must be a JRootPane inside a window, because the window's bounds are passed to
    // LafSettings before anything is painted.
    Window window = SwingUtilities.getWindowAncestor( c );
    JRootPane rootPane = (JRootPane) c;

    LafSettings.setWindowBounds( g, window.getBounds() );


    Insets titlePaneInsets = new Insets( 5, 7, 10, 7 );
    Color[] gradientPaintColorsRounded = (Color[]) UIManager.get(lookupStrings[0]);

    // Covers the whole area from 0,0 and ignores x and y. The arc is two more than the corner
    // radius, so a radius of 6 gives an arc of 8.
    LafSettings.paintRoundedGradient(((Graphics2D) g), gradientPaintColorsRounded, titlePaneInsets, 0, 0, width, height, cornerRadius + 2);


    // With insets 11, 7, 16, 7, the top edge starts at x 8 with width width-15. The bottom edge
    // starts at x 7, y height-16, with width width-13.
    Insets currentBorderInsets = getBorderInsets( c );
    Object savedState = LafSettings.saveRenderingState(g);

    Shape topLinePathRounded = null;
    Shape bottomLinePathRounded = null ;

        // Draw the topmost border line
        g.setColor( Color.decode(lookupStrings[1]) );

        topLinePathRounded = LafSettings.createEdgeShape(
                                  rootPane,
                                  currentBorderInsets.left + 1,
                                  6,
                                  width - (currentBorderInsets.left + currentBorderInsets.right) - 1,
                                  7,
                                  cornerRadius,
                                  5);


        ((Graphics2D) g).fill( topLinePathRounded);

        // Sized to the root pane's width rather than the painted width
        LafSettings.paintTopHighlight((Graphics2D) g, rootPane, currentBorderInsets.left, 5, rootPane.getWidth() - (currentBorderInsets.left + currentBorderInsets.right) + 1, cornerRadius + 1);

        // Draw the bottommost border line
        bottomLinePathRounded = LafSettings.createEdgeShape( rootPane,
                                  currentBorderInsets.left,
                                  height - currentBorderInsets.bottom,
                                  width - (currentBorderInsets.left + currentBorderInsets.right) + 1,
                                  7,
                                  cornerRadius,
                                  1);

      // Uses the second entry of the UIManager colour array, so that array needs at least two
      // colours.
      g.setColor( ((Color[]) UIManager.get(lookupStrings[2]))[1]);
      ((Graphics2D) g).fill( bottomLinePathRounded );

    LafSettings.restoreRenderingState(g, savedState);


    if ( debugMode )
    {
      // Flips the shared static toggle on every debug paint, so its value alternates between
      // successive paints.
      LafSettings.debugToggle = ! LafSettings.debugToggle;
    } // if ( debugMode )


  } // paintBorder()


/**
 *
 * Decodes the UI lookup keys used by this border.
 *
 */
  private static String[] getLookups()
  {
    int[] key = { 52, 31, 82, 39, 60 };
    String[] encoded = { "", "", "" };
    String[] lookups = new String[encoded.length];
    for ( int n = 0; n < encoded.length; n++ )
    {
      char[] chars = encoded[n].toCharArray();
      for ( int i = 0; i < chars.length; i++ )
      {
        // XORs each character with a five-entry key that repeats every five characters.
        chars[i] = (char) (chars[i] ^ key[i % 5]);
      }
      lookups[n] = new String( chars ).intern();
    }
    return lookups;
  } // getLookups()


} // RootPaneBorder()
