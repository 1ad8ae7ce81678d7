package com.nokia.widgets.chart;

/**
 * One axis of a chart.
 */
public interface Axis extends SeriesCollection {

   /**
    * Returns where the axis stands on its chart.
    *
    * @return 0 for the left Y axis, 1 for the right Y axis, 2 for the X axis
    */
   int getPosition();
}
