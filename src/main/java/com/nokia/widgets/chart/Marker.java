package com.nokia.widgets.chart;

import java.awt.Shape;

/**
 * The mark drawn at each point of a series.
 */
public class Marker {

   private final Shape shape;

   /**
    * Creates a marker.
    *
    * @param shape the mark's outline, centred on (0, 0)
    */
   public Marker(Shape shape) {
      this.shape = shape;
   }

   /**
    * Returns the mark's outline.
    *
    * @return the outline, centred on (0, 0)
    */
   public Shape getShape() {
      return shape;
   }
}
