/*
 * Holds the text of a chart axis in a Swing label. When it is not horizontal, it swaps width and
 * height for sizing and paints the text turned a quarter turn, so the text reads upward.
 */
package com.nokia.widgets.chart.impl;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

/**
 * The label of a chart axis; a label that is not horizontal reads from bottom to top, as a Y axis
 * label does.
 */
class AxisLabel extends JLabel {

   private final boolean horizontal;

   AxisLabel(String text, boolean horizontal, ChartPanel chart) {
      super(text);
      this.horizontal = horizontal;
   }

   @Override
   public Dimension getPreferredSize() {
      return turn(super.getPreferredSize());
   }

   @Override
   public Dimension getMinimumSize() {
      return turn(super.getMinimumSize());
   }

   /**
    * Swaps the two extents for a vertical label, so a text measuring 80 by 16 asks for 16 by 80.
    */
   private Dimension turn(Dimension size) {
      return horizontal ? size : new Dimension(size.height, size.width);
   }

   @Override
   protected void paintComponent(Graphics g) {
      if (horizontal) {
         super.paintComponent(g);
         return;
      }
      Graphics2D g2 = (Graphics2D) g.create();
      // Moving the origin to the bottom-left corner and then rotating counterclockwise makes the
      // drawing x axis run upward along the height. The string is then centred across the width
      // and along the height.
      g2.translate(0, getHeight());
      g2.rotate(-Math.PI / 2);
      g2.setFont(getFont());
      g2.setColor(getForeground());
      FontMetrics metrics = g2.getFontMetrics();
      String text = getText() == null ? "" : getText();
      g2.drawString(text, (getHeight() - metrics.stringWidth(text)) / 2,
            (getWidth() - metrics.getHeight()) / 2 + metrics.getAscent());
      g2.dispose();
   }
}
