package com.nokia.widgets.chart.data;

/**
 * One point of a series: an X value and a Y value.
 */
public class Value {

   private final Object x;
   private final Object y;

   /**
    * Creates a point.
    *
    * @param x the X value
    * @param y the Y value
    */
   public Value(Object x, Object y) {
      this.x = x;
      this.y = y;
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
