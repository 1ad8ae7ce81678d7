package com.nokia.widgets.chart.data;

import com.nokia.widgets.chart.Marker;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A named row of points that a chart draws, with how it is drawn.
 */
public class Series {

   private final String name;
   private Object style;
   private List<Value> values = new ArrayList<Value>();
   private Marker marker;
   private Color color;
   private Object referenceValue;
   private Color referenceColor;
   private boolean secondaryAxis;
   private Object tag;

   /**
    * Creates a series.
    *
    * @param name    the name of the series
    * @param style   the style its renderer draws it in
    * @param xValues the X values of its points
    * @param yValues the Y values of its points, as many as X values
    */
   protected Series(String name, Object style, List xValues, List yValues) {
      this.name = name;
      this.style = style;
      setData(xValues, yValues);
   }

   /**
    * Creates a series.
    *
    * @param name    the name of the series
    * @param style   the style its renderer draws it in
    * @param xValues the X values of its points
    * @param yValues the Y values of its points, as many as X values
    * @return the series
    * @throws IllegalArgumentException where the lists differ in length
    */
   public static Series create(String name, Object style, List xValues, List yValues) {
      return new Series(name, style, xValues, yValues);
   }

   /**
    * Replaces the points of the series with copies of the given values.
    *
    * @param xValues the X values of the points
    * @param yValues the Y values of the points, as many as X values
    * @throws IllegalArgumentException where the lists differ in length
    */
   public void setData(List xValues, List yValues) {
      if (xValues.size() != yValues.size()) {
         throw new IllegalArgumentException();
      }
      List<Value> newValues = new ArrayList<Value>(xValues.size());
      for (int index = 0; index < xValues.size(); index++) {
         newValues.add(new Value(xValues.get(index), yValues.get(index)));
      }
      values = newValues;
   }

   /**
    * Returns the name of the series.
    *
    * @return the name
    */
   public String getName() {
      return name;
   }

   /**
    * Returns the number of points.
    *
    * @return the number of points
    */
   public int getPointCount() {
      return values.size();
   }

   /**
    * Returns the points, in order.
    *
    * @return the points, which cannot be changed through this list
    */
   public List<Value> getValues() {
      return Collections.unmodifiableList(values);
   }

   /**
    * Returns the X values of the points, in order.
    *
    * @return a new list of the X values
    */
   public List<Object> getXValues() {
      List<Object> xValues = new ArrayList<Object>(values.size());
      for (Value value : values) {
         xValues.add(value.getX());
      }
      return xValues;
   }

   /**
    * Returns the Y values of the points, in order.
    *
    * @return a new list of the Y values
    */
   public List<Object> getYValues() {
      List<Object> yValues = new ArrayList<Object>(values.size());
      for (Value value : values) {
         yValues.add(value.getY());
      }
      return yValues;
   }

   /**
    * Returns the style its renderer draws the series in.
    *
    * @return the style
    */
   public Object getStyle() {
      return style;
   }

   /**
    * Sets the style its renderer draws the series in.
    *
    * @param style the style
    */
   public void setStyle(Object style) {
      this.style = style;
   }

   /**
    * Returns the mark drawn at each point.
    *
    * @return the marker, or null for the chart's own
    */
   public Marker getMarker() {
      return marker;
   }

   /**
    * Sets the mark drawn at each point.
    *
    * @param marker the marker, or null for the chart's own
    */
   public void setMarker(Marker marker) {
      this.marker = marker;
   }

   /**
    * Returns the colour of the series.
    *
    * @return the colour
    */
   public Color getColor() {
      return color;
   }

   /**
    * Sets the colour of the series.
    *
    * @param color the colour
    */
   public void setColor(Color color) {
      this.color = color;
   }

   /**
    * Returns the Y value at which a reference line is drawn.
    *
    * @return the value, or null for no line
    */
   public Object getReferenceValue() {
      return referenceValue;
   }

   /**
    * Returns the colour of the reference line.
    *
    * @return the colour, or null for the series colour
    */
   public Color getReferenceColor() {
      return referenceColor;
   }

   /**
    * Sets the reference line of the series.
    *
    * @param referenceValue the Y value at which the line is drawn, or null for no line
    * @param referenceColor the colour of the line, or null for the series colour
    */
   public void setReference(Object referenceValue, Color referenceColor) {
      this.referenceValue = referenceValue;
      this.referenceColor = referenceColor;
   }

   /**
    * Tells whether the series is drawn against the right Y axis.
    *
    * @return true for the right Y axis, false for the left one
    */
   public boolean usesSecondaryAxis() {
      return secondaryAxis;
   }

   /**
    * Sets whether the series is drawn against the right Y axis.
    *
    * @param secondaryAxis true for the right Y axis, false for the left one
    */
   public void setSecondaryAxis(boolean secondaryAxis) {
      this.secondaryAxis = secondaryAxis;
   }

   /**
    * Returns the application's object attached to the series.
    *
    * @return the tag
    */
   public Object getTag() {
      return tag;
   }

   /**
    * Attaches an application's object to the series.
    *
    * @param tag the tag
    */
   public void setTag(Object tag) {
      this.tag = tag;
   }
}
