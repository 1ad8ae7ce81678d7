package com.nokia.widgets.chart;

/**
 * Listens for changes to an axis.
 */
public interface AxisListener {

   /**
    * Called after the axis has changed.
    *
    * @param model the axis that changed
    */
   void axisChanged(Axis model);
}
