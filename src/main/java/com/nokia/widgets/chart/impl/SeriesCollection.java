package com.nokia.widgets.chart.impl;

import com.nokia.widgets.chart.Axis;
import com.nokia.widgets.chart.AxisListener;
import com.nokia.widgets.chart.impl.point.DataPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.text.InternationalFormatter;

/**
 * The model of a chart axis: its label, its values in order, and the ranges added to it and removed
 * from it.
 */
public class SeriesCollection implements Axis {

   private final int position;
   private final String label;
   private final List values;
   private final InternationalFormatter formatter;
   private final List<DataPoint> dataPoints = new ArrayList<DataPoint>();
   private final List<AddedRange> addedRanges = new ArrayList<AddedRange>();
   private final List<RemovedRange> removedRanges = new ArrayList<RemovedRange>();
   private final List<AxisListener> listeners = new ArrayList<AxisListener>();

   /**
    * Creates an axis.
    *
    * @param position  0 for the left Y axis, 1 for the right Y axis, 2 for the X axis
    * @param label     the axis label
    * @param values    the values along the axis, in order
    * @param formatter the formatter that writes the values, or null to write them as they are
    */
   public SeriesCollection(int position, String label, List values, InternationalFormatter formatter) {
      this.position = position;
      this.label = label;
      this.values = new ArrayList(values);
      this.formatter = formatter;
   }

   @Override
   public int getPosition() {
      return position;
   }

   @Override
   public List<DataPoint> getDataPoints() {
      return dataPoints;
   }

   @Override
   public InternationalFormatter getFormatter() {
      return formatter;
   }

   /**
    * Returns the axis label.
    *
    * @return the label
    */
   public String getLabel() {
      return label;
   }

   /**
    * Returns the values along the axis, in order.
    *
    * @return the values, which cannot be changed through this list
    */
   public List getValues() {
      return Collections.unmodifiableList(values);
   }

   /**
    * Returns the ranges added to the axis.
    *
    * @return a new list of the added ranges, in the order they were added
    */
   public List<AddedRange> getAddedRanges() {
      return new ArrayList<AddedRange>(addedRanges);
   }

   /**
    * Returns the ranges removed from the axis.
    *
    * @return a new list of the removed ranges, in the order they were removed
    */
   public List<RemovedRange> getRemovedRanges() {
      return new ArrayList<RemovedRange>(removedRanges);
   }

   /**
    * Records a range added to the axis and tells the listeners.
    *
    * @param start  the first value of the range
    * @param end    the last value of the range
    * @param detail what the range holds, or null
    */
   public void addRange(Object start, Object end, Object detail) {
      addedRanges.add(new AddedRange(start, end, detail));
      fireAxisChanged();
   }

   /**
    * Records a range removed from the axis and tells the listeners.
    *
    * @param from the first value of the range
    * @param to   the last value of the range
    */
   public void removeRange(Object from, Object to) {
      removedRanges.add(new RemovedRange(from, to));
      fireAxisChanged();
   }

   /**
    * Adds a listener told of changes to the axis.
    *
    * @param listener the listener
    */
   public void addAxisListener(AxisListener listener) {
      listeners.add(listener);
   }

   /**
    * Removes a listener.
    *
    * @param listener the listener
    */
   public void removeAxisListener(AxisListener listener) {
      listeners.remove(listener);
   }

   /**
    * Returns where a value falls along the axis: numbers and dates by their size between the least
    * and the greatest value of the axis, other values by their place among the axis values.
    *
    * @param value a value
    * @return 0 at the start of the axis, 1 at its end, 0.5 where the axis has a single place;
    *         NaN for a value not on an axis of other values
    */
   double getFraction(Object value) {
      if (isMeasure(value)) {
         double min = Double.POSITIVE_INFINITY;
         double max = Double.NEGATIVE_INFINITY;
         for (Object each : values) {
            if (isMeasure(each)) {
               min = Math.min(min, measure(each));
               max = Math.max(max, measure(each));
            }
         }
         return max > min ? (measure(value) - min) / (max - min) : 0.5;
      }
      int index = values.indexOf(value);
      if (index < 0) {
         return Double.NaN;
      }
      return values.size() > 1 ? index / (values.size() - 1.0) : 0.5;
   }

   private static boolean isMeasure(Object value) {
      return value instanceof Number || value instanceof Date;
   }

   private static double measure(Object value) {
      return value instanceof Date ? ((Date) value).getTime() : ((Number) value).doubleValue();
   }

   private void fireAxisChanged() {
      for (AxisListener listener : new ArrayList<AxisListener>(listeners)) {
         listener.axisChanged(this);
      }
   }

   /**
    * A range of axis values.
    */
   public abstract static class Range {

      private final Object start;
      private final Object end;

      Range(Object start, Object end) {
         this.start = start;
         this.end = end;
      }

      /**
       * Returns the first value of the range.
       *
       * @return the first value
       */
      public Object getStart() {
         return start;
      }

      /**
       * Returns the last value of the range.
       *
       * @return the last value
       */
      public Object getEnd() {
         return end;
      }
   }

   /**
    * A range added to an axis.
    */
   public static class AddedRange extends Range {

      private final Object detail;

      /**
       * Creates a range with no detail.
       *
       * @param start the first value
       * @param end   the last value
       */
      public AddedRange(Object start, Object end) {
         this(start, end, null);
      }

      /**
       * Creates a range.
       *
       * @param start  the first value
       * @param end    the last value
       * @param detail what the range holds, or null
       */
      public AddedRange(Object start, Object end, Object detail) {
         super(start, end);
         this.detail = detail;
      }

      /**
       * Returns what the range holds.
       *
       * @return the detail, or null
       */
      public Object getDetail() {
         return detail;
      }
   }

   /**
    * A range removed from an axis.
    */
   public static class RemovedRange extends Range {

      /**
       * Creates a range.
       *
       * @param from the first value
       * @param to   the last value
       */
      public RemovedRange(Object from, Object to) {
         super(from, to);
      }

      /**
       * Returns the first value of the range.
       *
       * @return the first value
       */
      public Object getFrom() {
         return getStart();
      }

      /**
       * Returns the last value of the range.
       *
       * @return the last value
       */
      public Object getTo() {
         return getEnd();
      }
   }
}
