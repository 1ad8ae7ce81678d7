/*
 * Button action that asks its chart's navigateHistory to move back one step; RedoListener passes
 * true instead.
 */
package com.nokia.widgets.chart.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes a chart one zoom step back.
 */
class UndoListener implements ActionListener {

   private final ChartPanel chart;

   UndoListener(ChartPanel chart) {
      this.chart = chart;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      chart.navigateHistory(false);
   }
}
