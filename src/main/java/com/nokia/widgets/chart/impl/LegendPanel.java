package com.nokia.widgets.chart.impl;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The grid that holds the items of a chart's legend.
 */
class LegendPanel extends JPanel {

   LegendPanel(ChartPanel chart, LayoutManager layout) {
      super(layout);
   }
}
