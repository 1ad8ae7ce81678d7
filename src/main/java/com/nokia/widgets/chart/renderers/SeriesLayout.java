package com.nokia.widgets.chart.renderers;

import com.nokia.widgets.chart.ChartContext;

/**
 * How a renderer lays its series out in the plot of a chart.
 */
public class SeriesLayout {

   /**
    * The chart the series are laid out in.
    */
   protected final ChartContext chart;

   /**
    * Creates a layout.
    *
    * @param chart the chart the series are laid out in
    */
   public SeriesLayout(ChartContext chart) {
      this.chart = chart;
   }
}
