package com.nokia.widgets.chart.impl;

import com.nokia.widgets.chart.Renderer;
import com.nokia.widgets.chart.data.Series;

/**
 * A series as a chart shows it: the series, the renderer that draws it, and whether the legend
 * lists it.
 */
public class GraphModel {

   private final Series series;
   private final boolean populateLegend;
   private final Renderer renderer;

   /**
    * Creates a graph model.
    *
    * @param series         the series shown
    * @param populateLegend true to list the series in the legend
    * @param renderer       the renderer that draws the series
    */
   public GraphModel(Series series, boolean populateLegend, Renderer renderer) {
      this.series = series;
      this.populateLegend = populateLegend;
      this.renderer = renderer;
   }

   /**
    * Returns the series shown.
    *
    * @return the series
    */
   public Series getSeries() {
      return series;
   }

   /**
    * Returns the renderer that draws the series.
    *
    * @return the renderer
    */
   public Renderer getRenderer() {
      return renderer;
   }

   /**
    * Returns the name of the series.
    *
    * @return the name
    */
   public String getName() {
      return series.getName();
   }

   /**
    * Returns the text that describes the series in the legend's tool tip.
    *
    * @return the name of the series
    */
   public String getDescription() {
      return series.getName();
   }

   /**
    * Tells whether the legend lists the series.
    *
    * @return true where it does
    */
   public boolean isInLegend() {
      return populateLegend;
   }
}
