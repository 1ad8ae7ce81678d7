package com.nokia.widgets.chart.impl.point;

import com.nokia.widgets.chart.data.Series;

/**
 * A point of a series that a chart labels.
 */
public class DataPoint {

   private final Series source;
   private final Object x;
   private final Object y;

   /**
    * Creates a point.
    *
    * @param source the series the point belongs to, or null
    * @param x      the X value
    * @param y      the Y value
    */
   public DataPoint(Series source, Object x, Object y) {
      this.source = source;
      this.x = x;
      this.y = y;
   }

   /**
    * Returns the series the point belongs to.
    *
    * @return the series, or null
    */
   public Series getSource() {
      return source;
   }

   /**
    * Returns the X value.
    *
    * @return the X value
    */
   public Object getX() {
      return x;
   }

   /**
    * Returns the Y value.
    *
    * @return the Y value
    */
   public Object getY() {
      return y;
   }
}
