/*
 * Checks that a data set tells its listeners about added series until release is called, and that
 * it merges the x and y values of all its series into single sorted lists without duplicates.
 */
package com.nokia.widgets.chart.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class DataSetTest {

   @Test
   void tellsItsListenersOfAddedSeriesUntilReleased() {
      // Series.create takes a name, a null third argument, then the x list and the y list.
      DataSet dataSet = new DataSet(Series.create("north", null, Arrays.asList(1.0), Arrays.asList(5.0)));
      List<String> heard = new ArrayList<String>();
      dataSet.addDataSetListener(new DataSetListener() {
         public void seriesAdded(DataSet source, Series series) {
            // The listener records the series count at the moment it is called, so "of 2" shows
            // the series was already added when the event fired.
            heard.add(series.getName() + " of " + source.getSeriesCount());
         }

         public void seriesRemoved(DataSet source, Series series) {
         }

         public void seriesChanged(DataSet source, Series series) {
         }
      });

      dataSet.addSeries(Series.create("south", null, Arrays.asList(1.0), Arrays.asList(7.0)));
      // After release, adding a series still adds it, giving 3 in all, but no listener hears about
      // it.
      dataSet.release();
      dataSet.addSeries(Series.create("east", null, Arrays.asList(1.0), Arrays.asList(9.0)));

      assertEquals(Arrays.asList("south of 2"), heard);
      assertEquals(3, dataSet.getSeriesCount());
   }

   @Test
   void listsTheXValuesOfAllSeriesOnceInAscendingOrder() {
      // The x values {3, 1, 2} and {4, 2} share 2, and the y values {30, 10, 20} and {40, 10}
      // share 10.
      DataSet dataSet = new DataSet(
            Series.create("north", null, Arrays.asList(3.0, 1.0, 2.0), Arrays.asList(30, 10, 20)),
            Series.create("south", null, Arrays.asList(4.0, 2.0), Arrays.asList(40, 10)));

      // Each merged list is sorted ascending and holds each shared value once: 1, 2, 3, 4 and 10,
      // 20, 30, 40.
      assertEquals(Arrays.asList(1.0, 2.0, 3.0, 4.0), dataSet.getXValues());
      assertEquals(Arrays.asList(10, 20, 30, 40), dataSet.getYValues());
   }
}
