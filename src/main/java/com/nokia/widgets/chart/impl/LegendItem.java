package com.nokia.widgets.chart.impl;

import com.nokia.widgets.chart.data.Series;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JLabel;

/**
 * One item of a chart's legend: a swatch of the series colour and the series name. While editing is
 * enabled, a click on the item lets the user choose the colour of the series.
 */
class LegendItem extends JLabel {

   private static final int SWATCH_SIZE = 10;

   private final ChartPanel chart;
   private final GraphModel graphModel;

   private final MouseAdapter colorEditor = new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent event) {
         Series series = graphModel.getSeries();
         Color color = JColorChooser.showDialog(LegendItem.this, null, series.getColor());
         if (color != null) {
            series.setColor(color);
            updateAppearance();
            chart.repaintPlot();
         }
      }
   };

   LegendItem(ChartPanel chart, GraphModel graphModel) {
      this.chart = chart;
      this.graphModel = graphModel;
      setIcon(new Swatch());
      setIconTextGap(4);
      updateAppearance();
   }

   /**
    * Shows the current name, colour, font and text colour of the series and its chart; hides the item
    * where its graph model is not listed in the legend.
    */
   void updateAppearance() {
      setText(graphModel.getName());
      setFont(chart.getFont());
      setForeground(chart.getForeground());
      setVisible(graphModel.isInLegend());
      repaint();
   }

   /**
    * Turns the choosing of the series colour by a click on or off.
    *
    * @param editingEnabled true to let the user choose the colour
    */
   void setEditingEnabled(boolean editingEnabled) {
      removeMouseListener(colorEditor);
      if (editingEnabled) {
         addMouseListener(colorEditor);
      }
   }

   /**
    * Stops the item from listening to the user.
    */
   void dispose() {
      removeMouseListener(colorEditor);
   }

   private class Swatch implements Icon {

      @Override
      public void paintIcon(Component component, Graphics g, int x, int y) {
         Color color = graphModel.getSeries().getColor();
         g.setColor(color != null ? color : getForeground());
         g.fillRect(x, y, SWATCH_SIZE, SWATCH_SIZE);
      }

      @Override
      public int getIconWidth() {
         return SWATCH_SIZE;
      }

      @Override
      public int getIconHeight() {
         return SWATCH_SIZE;
      }
   }
}
