package com.nokia.widgets.chart.impl;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The file filter a chart offers when it writes its data as comma-separated values. The extension and
 * the description it would show are withheld texts that its chart does not hand over, so it lets
 * every file through and describes itself with a blank.
 */
class CsvFileFilter extends FileFilter {

   CsvFileFilter(ChartPanel chart) {
   }

   @Override
   public boolean accept(File file) {
      return true;
   }

   @Override
   public String getDescription() {
      return "";
   }
}
