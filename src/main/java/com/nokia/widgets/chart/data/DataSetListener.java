package com.nokia.widgets.chart.data;

/**
 * Listens for changes to the series of a data set.
 */
public interface DataSetListener {

   /**
    * Called after a series has been added to the data set.
    *
    * @param dataSet the data set
    * @param series  the series added
    */
   void seriesAdded(DataSet dataSet, Series series);

   /**
    * Called after a series has been removed from the data set.
    *
    * @param dataSet the data set
    * @param series  the series removed
    */
   void seriesRemoved(DataSet dataSet, Series series);

   /**
    * Called after a series of the data set has changed.
    *
    * @param dataSet the data set
    * @param series  the series that changed
    */
   void seriesChanged(DataSet dataSet, Series series);
}
