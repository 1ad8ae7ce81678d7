/*
 * Checks that narrowing the data of a renderer copy leaves the original series with all its
 * points, and that the copy carries over the colour and reference line.
 */
package com.nokia.widgets.chart.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class SeriesTest {

   @Test
   void narrowingACopyLeavesTheOriginalPointsWhole() {
      List<Object> x = new ArrayList<Object>(Arrays.asList(1.0, 2.0, 3.0, 4.0));
      List<Object> y = new ArrayList<Object>(Arrays.asList(10, 20, 30, 40));
      Series original = Series.create("north", null, x, y);
      original.setColor(Color.RED);
      original.setReference(25, Color.BLUE);

      // The copy is built from the original with null as its second argument before its data is
      // narrowed.
      RendererSeries copy = new RendererSeries(original, null);
      // The sublists cover indexes 1 and 2, so the copy keeps x values 2.0 and 3.0 and y values 20
      // and 30.
      copy.setData(original.getXValues().subList(1, 3), original.getYValues().subList(1, 3));
      // Changing the list passed to create does not reach the original series, which still reads
      // 1.0 first.
      x.set(0, 99.0);

      assertEquals(Arrays.asList(2.0, 3.0), copy.getXValues());
      assertEquals(Arrays.asList(20, 30), copy.getYValues());
      assertEquals(Arrays.asList(1.0, 2.0, 3.0, 4.0), original.getXValues());
      // Narrowing the data keeps the colour and the reference value and colour that were set on
      // the original.
      assertEquals(Color.RED, copy.getColor());
      assertEquals(25, copy.getReferenceValue());
      assertEquals(Color.BLUE, copy.getReferenceColor());
   }
}
