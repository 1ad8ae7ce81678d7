/*
 * Checks that a number axis notifies its listeners on each range change, and that a list of
 * removed ranges taken earlier keeps its contents after later changes.
 */
package com.nokia.widgets.chart.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.nokia.widgets.chart.Axis;
import com.nokia.widgets.chart.AxisFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class SeriesCollectionTest {

   @Test
   void tellsListenersOfRangesAndHandsOutListsThatLaterRangesLeaveAlone() {
      SeriesCollection xAxis = AxisFactory.createNumberAxis(2, "time", Arrays.asList(1.0, 2.0, 3.0, 4.0));
      List<Axis> changed = new ArrayList<Axis>();
      // Each notification appends the axis it names, so the list records one entry per call.
      xAxis.addAxisListener(changed::add);

      xAxis.removeRange(2.0, 3.0);
      // This list is taken after one removal and checked after two further changes.
      List<SeriesCollection.RemovedRange> before = xAxis.getRemovedRanges();
      xAxis.removeRange(3.0, 4.0);
      xAxis.addRange(1.0, 2.0, "peak");

      // Two removals and one addition give three notifications, each naming this axis.
      assertEquals(Arrays.asList(xAxis, xAxis, xAxis), changed);
      // The earlier list still holds only the range from 2.0 to 3.0, while a fresh call reports
      // both removed ranges.
      assertEquals(1, before.size());
      assertEquals(2.0, before.get(0).getFrom());
      assertEquals(3.0, before.get(0).getTo());
      assertEquals(2, xAxis.getRemovedRanges().size());
      assertEquals("peak", xAxis.getAddedRanges().get(0).getDetail());
   }
}
