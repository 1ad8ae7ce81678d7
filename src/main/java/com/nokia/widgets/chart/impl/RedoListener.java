package com.nokia.widgets.chart.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes a chart back to the state it had before its first zoom.
 */
class RedoListener implements ActionListener {

   private final ChartPanel chart;

   RedoListener(ChartPanel chart) {
      this.chart = chart;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      chart.navigateHistory(true);
   }
}
