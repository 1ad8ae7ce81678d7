package com.nokia.widgets.chart;

import com.nokia.widgets.chart.data.Series;

import java.awt.Graphics2D;
import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Draws series into the plot area of a chart. The plot hands each renderer the series that it draws:
 * it calls {@link #initialize(ChartContext)} once, then, each time it paints, {@link #prepare(List)},
 * {@link #drawReferenceLines(List, Graphics2D, PlotContext)} and
 * {@link #draw(List, Graphics2D, PlotContext)}.
 */
public interface Renderer {

   /**
    * Hands the renderer the chart it draws for.
    *
    * @param chart the chart
    */
   void initialize(ChartContext chart);

   /**
    * Called before the series are drawn.
    *
    * @param list the series this renderer draws
    */
   void prepare(List<Series> list);

   /**
    * Draws the series.
    *
    * @param list        the series this renderer draws
    * @param graphics2D  the graphics of the plot
    * @param plotContext the plot, which places values
    */
   void draw(List<Series> list, Graphics2D graphics2D, PlotContext plotContext);

   /**
    * Draws a horizontal line at the reference value of each series that has one.
    *
    * @param list        the series this renderer draws
    * @param graphics2D  the graphics of the plot
    * @param plotContext the plot, which places values
    */
   void drawReferenceLines(List<Series> list, Graphics2D graphics2D, PlotContext plotContext);

   /**
    * Adds a listener that the renderer tells of changes to how it draws.
    *
    * @param listener the listener
    */
   void addListener(PropertyChangeListener listener);
}
