package com.nokia.widgets.chart;

import java.awt.Rectangle;

/**
 * The plot area of a chart as its renderers draw into it: where it lies and where values fall in it.
 */
public interface PlotContext {

   /**
    * Returns the area the series are drawn in, in the plot's own coordinates.
    *
    * @return the plot area
    */
   Rectangle getPlotBounds();

   /**
    * Returns the horizontal position of an X value.
    *
    * @param xValue a value of the X axis
    * @return the x coordinate of the value
    */
   double getXPosition(Object xValue);

   /**
    * Returns the vertical position of a value of the left Y axis.
    *
    * @param value a value of the left Y axis
    * @return the y coordinate of the value
    */
   double toPrimaryY(Object value);

   /**
    * Returns the vertical position of a value of the right Y axis.
    *
    * @param value a value of the right Y axis
    * @return the y coordinate of the value
    */
   double toSecondaryY(Object value);

   /**
    * Draws a text next to the point of the given values; only while the plot is being drawn.
    *
    * @param x    the X value of the point
    * @param y    the left-axis Y value of the point
    * @param text the text to draw
    */
   void drawLabel(Object x, Object y, String text);
}
