package com.nokia.widgets.chart;

import com.nokia.widgets.chart.impl.SeriesCollection;

import java.text.NumberFormat;
import java.util.List;

import javax.swing.text.DateFormatter;
import javax.swing.text.NumberFormatter;

/**
 * Creates the axes of a chart for the type of their values.
 */
public final class AxisFactory {

   private AxisFactory() {
   }

   /**
    * Creates an axis of decimal numbers.
    *
    * @param position 0 for the left Y axis, 1 for the right Y axis, 2 for the X axis
    * @param label    the axis label
    * @param values   the values along the axis, in order
    * @return the axis
    */
   public static SeriesCollection createNumberAxis(int position, String label, List values) {
      return new SeriesCollection(position, label, values, new NumberFormatter());
   }

   /**
    * Creates an axis of dates.
    *
    * @param position 0 for the left Y axis, 1 for the right Y axis, 2 for the X axis
    * @param label    the axis label
    * @param values   the values along the axis, in order
    * @return the axis
    */
   public static SeriesCollection createDateAxis(int position, String label, List values) {
      return new SeriesCollection(position, label, values, new DateFormatter());
   }

   /**
    * Creates an axis of whole numbers.
    *
    * @param position 0 for the left Y axis, 1 for the right Y axis, 2 for the X axis
    * @param label    the axis label
    * @param values   the values along the axis, in order
    * @return the axis
    */
   public static SeriesCollection createLongAxis(int position, String label, List values) {
      return new SeriesCollection(position, label, values, new NumberFormatter(NumberFormat.getIntegerInstance()));
   }

   /**
    * Creates an axis of values of any other type, written as they are.
    *
    * @param position 0 for the left Y axis, 1 for the right Y axis, 2 for the X axis
    * @param label    the axis label
    * @param values   the values along the axis, in order
    * @return the axis
    */
   public static SeriesCollection createDefaultAxis(int position, String label, List values) {
      return new SeriesCollection(position, label, values, null);
   }
}
