package com.nokia.widgets.chart;

import com.nokia.widgets.chart.data.Value;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Paints the markers of series points. This painter fills the marker's outline in the current
 * colour; a subclass may paint each value its own way.
 */
public class MarkerPainter {

   /**
    * Paints a marker centred on a point.
    *
    * @param value      the value the point stands for
    * @param graphics2D the graphics to paint with, in the colour of the series
    * @param x          the x coordinate of the point
    * @param y          the y coordinate of the point
    * @param marker     the marker to paint
    */
   public void paint(Value value, Graphics2D graphics2D, int x, int y, Marker marker) {
      graphics2D.fill(AffineTransform.getTranslateInstance(x, y).createTransformedShape(marker.getShape()));
   }
}
