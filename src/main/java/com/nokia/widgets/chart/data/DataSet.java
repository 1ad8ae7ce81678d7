package com.nokia.widgets.chart.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The series a chart shows, and the listeners told when a series is added.
 */
public class DataSet {

   private final List<Series> series = new ArrayList<Series>();
   private final List<DataSetListener> listeners = new ArrayList<DataSetListener>();

   /**
    * Creates a data set.
    *
    * @param series its first series, in order
    */
   public DataSet(Series... series) {
      this.series.addAll(Arrays.asList(series));
   }

   /**
    * Returns the series, in order.
    *
    * @return the series, which cannot be changed through this list
    */
   public List<Series> getSeries() {
      return Collections.unmodifiableList(series);
   }

   /**
    * Returns the number of series.
    *
    * @return the number of series
    */
   public int getSeriesCount() {
      return series.size();
   }

   /**
    * Adds a series at the end and tells the listeners.
    *
    * @param newSeries the series
    */
   public void addSeries(Series newSeries) {
      series.add(newSeries);
      for (DataSetListener listener : new ArrayList<DataSetListener>(listeners)) {
         listener.seriesAdded(this, newSeries);
      }
   }

   /**
    * Adds a listener told of changes to the series.
    *
    * @param listener the listener
    */
   public void addDataSetListener(DataSetListener listener) {
      listeners.add(listener);
   }

   /**
    * Removes a listener.
    *
    * @param listener the listener
    */
   public void removeDataSetListener(DataSetListener listener) {
      listeners.remove(listener);
   }

   /**
    * Lets go of all listeners; the data set tells nobody of later changes.
    */
   public void release() {
      listeners.clear();
   }

   /**
    * Returns the X values of all series, each once, in ascending order where they are values of one
    * comparable type, otherwise in the order first met.
    *
    * @return a new list of the X values
    */
   public List getXValues() {
      List<Object> values = new ArrayList<Object>();
      for (Series each : series) {
         values.addAll(each.getXValues());
      }
      return distinctInOrder(values);
   }

   /**
    * Returns the Y values of all series, each once, in ascending order where they are values of one
    * comparable type, otherwise in the order first met.
    *
    * @return a new list of the Y values
    */
   public List getYValues() {
      List<Object> values = new ArrayList<Object>();
      for (Series each : series) {
         values.addAll(each.getYValues());
      }
      return distinctInOrder(values);
   }

   private static List distinctInOrder(List<Object> values) {
      List distinct = new ArrayList();
      for (Object value : values) {
         if (!distinct.contains(value)) {
            distinct.add(value);
         }
      }
      Class<?> type = distinct.isEmpty() || distinct.get(0) == null ? null : distinct.get(0).getClass();
      for (Object value : distinct) {
         if (type == null || value == null || value.getClass() != type || !(value instanceof Comparable)) {
            return distinct;
         }
      }
      Collections.sort(distinct);
      return distinct;
   }
}
