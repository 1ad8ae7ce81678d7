package com.nokia.widgets.chart;

import com.nokia.widgets.chart.impl.point.DataPoint;

import java.util.List;

import javax.swing.text.InternationalFormatter;

/**
 * The values along one side of a chart, as its renderers read them: the data points to be labelled
 * there and the formatter that writes its values.
 */
public interface SeriesCollection {

   /**
    * Returns the data points that the renderers label. Renderers may add points to this list and
    * remove them.
    *
    * @return the list of points, or null where there is none
    */
   List<DataPoint> getDataPoints();

   /**
    * Returns the formatter that writes this collection's values.
    *
    * @return the formatter, or null where values are written as they are
    */
   InternationalFormatter getFormatter();
}
