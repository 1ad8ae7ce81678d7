package com.nokia.widgets.chart;

import java.awt.Color;
import java.awt.Image;
import java.util.Map;

import javax.swing.JPanel;

/**
 * A chart as its renderers and its application see it: its properties, its axes, and what it can
 * do with its data.
 */
public interface ChartContext {

   /**
    * Returns the value of a chart property.
    *
    * @param propName the property's key
    * @return the value, or null where the property has none
    */
   Object getProperty(Object propName);

   /**
    * Returns the value of a chart property.
    *
    * @param string the property's key
    * @return the value, or null where the property has none
    */
   Object getPropertyValue(String string);

   /**
    * Sets a chart property and refreshes the chart when the value changes.
    *
    * @param property the property's key
    * @param obj      the new value
    */
   void setProperty(String property, Object obj);

   /**
    * Returns the map of all chart properties.
    *
    * @return the properties, keyed by their keys
    */
   Map getProperties();

   /**
    * Returns one of the chart's axes.
    *
    * @param index the axis position: 0 for the left Y axis, 1 for the right Y axis, 2 for the X axis
    * @return the axis, or null where the chart has none there
    */
   Axis getAxis(int index);

   /**
    * Replaces the axis at the position the given axis reports.
    *
    * @param axis the new axis
    */
   void setAxis(Axis axis);

   /**
    * Turns the chart's refreshing after each change on or off.
    *
    * @param automaticRepaintEnabled true to refresh after each change
    */
   void setAutomaticRepaintEnabled(boolean automaticRepaintEnabled);

   /**
    * Sets the chart's title.
    *
    * @param title a text or a component
    */
   void setTitle(Object title);

   /**
    * Removes all data from the chart.
    */
   void clear();

   /**
    * Returns the component that shows the chart.
    *
    * @return the chart's panel
    */
   JPanel asPanel();

   /**
    * Returns the chart's background colour.
    *
    * @return the background colour
    */
   Color getBackground();

   /**
    * Paints the chart into an image.
    *
    * @return the image
    */
   Image renderImage();

   /**
    * Saves the chart as an image file.
    *
    * @param fileName the path of the file
    */
   void saveImage(String fileName);

   /**
    * Copies the chart's data to the clipboard.
    */
   void copyData();

   /**
    * Lets the user choose a file, starting in the given folder, and writes the chart's data to it as
    * comma-separated values.
    *
    * @param filePath the folder the file chooser starts in, or null for the default one
    */
   void writeCsv(String filePath);

   /**
    * Lets the user choose a file and writes the chart's data to it as comma-separated values.
    */
   void exportCsv();
}
