/*
 * Draws a chart's plot. A margin around the plot bounds holds each present axis with its line,
 * ticks and formatted values, and the inner rectangle takes the series. Renderers draw through the
 * PlotContext methods, which map axis values to pixels through each axis's getFraction and the
 * current bounds, so positions follow the panel's size and font. On each paint the chart's graph
 * models are grouped by renderer, each renderer is initialized once until clear is called, and
 * then it prepares and draws its series. The Graphics in use during a paint is kept in a field so
 * that drawLabel can reach it.
 */
package com.nokia.widgets.chart.impl;

import com.nokia.widgets.chart.PlotContext;
import com.nokia.widgets.chart.Renderer;
import com.nokia.widgets.chart.data.Series;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.text.InternationalFormatter;

/**
 * The plot area of a chart: it draws the axes with their values and has each renderer of the chart
 * draw its series. It hands its mouse events to its chart.
 */
class PlotPanel extends JPanel implements PlotContext {

   private static final int GAP = 4;
   private static final int TICK = 4;
   private static final int MIN_TICK_SPACING = 60;

   private final ChartPanel chart;
   private SeriesCollection xAxis;
   private SeriesCollection yLeftAxis;
   private SeriesCollection yRightAxis;
   private boolean graphPaintingEnabled = true;
   /**
    * Renderers initialized since the last clear; drawSeries adds to it, and clear and reset empty
    * it.
    */
   private final Set<Renderer> initializedRenderers = new HashSet<Renderer>();
   /**
    * The context of the paint in progress, and null at any other time, so drawLabel works only
    * while a renderer is drawing.
    */
   private Graphics2D graphics;

   PlotPanel(ChartPanel chart, SeriesCollection xAxis, SeriesCollection yLeftAxis, SeriesCollection yRightAxis) {
      super(null);
      this.chart = chart;
      this.xAxis = xAxis;
      this.yLeftAxis = yLeftAxis;
      this.yRightAxis = yRightAxis;
      setOpaque(false);
      addMouseListener(chart);
      // Takes the chart's font here, so the margins that getPlotBounds computes are right from the
      // first paint.
      updateStyle();
   }

   /**
    * Each axis setter repaints, because the margins, ticks and value mapping all depend on the
    * axis. Null drops that axis and narrows its margin to GAP.
    */
   void setXAxisModel(SeriesCollection xAxis) {
      this.xAxis = xAxis;
      repaint();
   }

   void setYLeftAxisModel(SeriesCollection yLeftAxis) {
      this.yLeftAxis = yLeftAxis;
      repaint();
   }

   void setYRightAxisModel(SeriesCollection yRightAxis) {
      this.yRightAxis = yRightAxis;
      repaint();
   }

   /**
    * Turns the drawing of the series on or off; the axes are drawn either way.
    */
   void setGraphPaintingEnabled(boolean graphPaintingEnabled) {
      // Does not repaint, so the change shows at the next paint.
      this.graphPaintingEnabled = graphPaintingEnabled;
   }

   /**
    * Takes the font and the text colour of the chart.
    */
   void updateStyle() {
      setFont(chart.getFont());
      setForeground(chart.getForeground());
   }

   /**
    * Forgets the renderers it has initialized; each is initialized again before it next draws.
    */
   void clear() {
      initializedRenderers.clear();
      repaint();
   }

   /**
    * Returns to the state of a new plot: renderers not yet initialized, series drawn.
    */
   void reset() {
      graphPaintingEnabled = true;
      clear();
   }

   @Override
   public Rectangle getPlotBounds() {
      // Margins grow to fit each axis's widest label. For example, with a font 16 high and a
      // widest left label of 30, left is 30+4+8=42, top is 8+4=12 and bottom is 16+4+8=28. A side
      // without an axis keeps only GAP, and the width and height never go below 0.
      FontMetrics metrics = getFontMetrics(getFont());
      int left = yLeftAxis == null ? GAP : widestLabel(yLeftAxis, metrics) + TICK + 2 * GAP;
      int right = yRightAxis == null ? GAP : widestLabel(yRightAxis, metrics) + TICK + 2 * GAP;
      int top = metrics.getHeight() / 2 + GAP;
      int bottom = xAxis == null ? GAP : metrics.getHeight() + TICK + 2 * GAP;
      return new Rectangle(left, top, Math.max(0, getWidth() - left - right), Math.max(0, getHeight() - top - bottom));
   }

   @Override
   public double getXPosition(Object xValue) {
      Rectangle bounds = getPlotBounds();
      return xAxis == null ? Double.NaN : bounds.x + xAxis.getFraction(xValue) * bounds.width;
   }

   @Override
   public double toPrimaryY(Object value) {
      return toY(yLeftAxis, value);
   }

   @Override
   public double toSecondaryY(Object value) {
      return toY(yRightAxis, value);
   }

   private double toY(SeriesCollection axis, Object value) {
      Rectangle bounds = getPlotBounds();
      // Subtracts the fraction from the bottom edge because screen y grows downward: fraction 0
      // lands on the bottom edge and 1 on the top. The result is NaN without an axis.
      return axis == null ? Double.NaN : bounds.y + bounds.height - axis.getFraction(value) * bounds.height;
   }

   @Override
   public void drawLabel(Object x, Object y, String text) {
      // Draws the text up and to the right of the point, offset by GAP on each axis.
      graphics.drawString(text, (int) getXPosition(x) + GAP, (int) toPrimaryY(y) - GAP);
   }

   @Override
   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      // Works on a copy so that font and colour changes stay out of the caller's Graphics. The
      // finally block disposes it and clears the field so no stale context outlives the paint.
      graphics = (Graphics2D) g.create();
      try {
         graphics.setFont(getFont());
         graphics.setColor(getForeground());
         drawAxes(graphics);
         if (graphPaintingEnabled) {
            drawSeries(graphics);
         }
      } finally {
         graphics.dispose();
         graphics = null;
      }
   }

   private void drawSeries(Graphics2D g) {
      // The LinkedHashMap keeps renderers in the order their first graph model appears, so each
      // renderer draws all of its series in a single call. Models without a renderer are skipped.
      Map<Renderer, List<Series>> seriesByRenderer = new LinkedHashMap<Renderer, List<Series>>();
      for (GraphModel graphModel : chart.getGraphModels()) {
         if (graphModel.getRenderer() != null) {
            List<Series> list = seriesByRenderer.get(graphModel.getRenderer());
            if (list == null) {
               list = new ArrayList<Series>();
               seriesByRenderer.put(graphModel.getRenderer(), list);
            }
            list.add(graphModel.getSeries());
         }
      }
      for (Map.Entry<Renderer, List<Series>> entry : seriesByRenderer.entrySet()) {
         Renderer renderer = entry.getKey();
         // Set.add returns true only for a renderer not yet seen, so initialize runs once per
         // renderer until clear.
         if (initializedRenderers.add(renderer)) {
            renderer.initialize(chart);
         }
         renderer.prepare(entry.getValue());
         // Reference lines are drawn before the series so that the series paint over them.
         renderer.drawReferenceLines(entry.getValue(), g, this);
         renderer.draw(entry.getValue(), g, this);
      }
   }

   private void drawAxes(Graphics2D g) {
      Rectangle bounds = getPlotBounds();
      FontMetrics metrics = g.getFontMetrics();
      int bottom = bounds.y + bounds.height;
      int rightEdge = bounds.x + bounds.width;
      if (xAxis != null) {
         g.drawLine(bounds.x, bottom, rightEdge, bottom);
         List values = xAxis.getValues();
         int step = step(values.size(), bounds.width);
         for (int index = 0; index < values.size(); index += step) {
            int x = (int) Math.round(getXPosition(values.get(index)));
            String text = format(xAxis, values.get(index));
            g.drawLine(x, bottom, x, bottom + TICK);
            // Centres the label under its tick, with its baseline below the tick and the gap.
            g.drawString(text, x - metrics.stringWidth(text) / 2, bottom + TICK + GAP + metrics.getAscent());
         }
      }
      if (yLeftAxis != null) {
         g.drawLine(bounds.x, bounds.y, bounds.x, bottom);
         List values = yLeftAxis.getValues();
         int step = step(values.size(), bounds.height);
         for (int index = 0; index < values.size(); index += step) {
            int y = (int) Math.round(toPrimaryY(values.get(index)));
            String text = format(yLeftAxis, values.get(index));
            g.drawLine(bounds.x - TICK, y, bounds.x, y);
            // Right-aligns the label against the tick; half the ascent roughly centres it on the
            // tick's y.
            g.drawString(text, bounds.x - TICK - GAP - metrics.stringWidth(text), y + metrics.getAscent() / 2);
         }
      }
      if (yRightAxis != null) {
         g.drawLine(rightEdge, bounds.y, rightEdge, bottom);
         List values = yRightAxis.getValues();
         int step = step(values.size(), bounds.height);
         for (int index = 0; index < values.size(); index += step) {
            int y = (int) Math.round(toSecondaryY(values.get(index)));
            g.drawLine(rightEdge, y, rightEdge + TICK, y);
            g.drawString(format(yRightAxis, values.get(index)), rightEdge + TICK + GAP, y + metrics.getAscent() / 2);
         }
      }
   }

   /**
    * Returns how many values lie between two labelled values, so that labels stand at least
    * MIN_TICK_SPACING pixels apart.
    */
   private static int step(int valueCount, int length) {
      // For example, 12 values along 300 pixels give 5 labels and a step of (12+4)/5=3, which
      // labels indices 0, 3, 6 and 9. Under 60 pixels only the first value is labelled, and 0
      // values give step 1 with nothing drawn.
      int labels = Math.max(1, length / MIN_TICK_SPACING);
      return Math.max(1, (valueCount + labels - 1) / labels);
   }

   private static int widestLabel(SeriesCollection axis, FontMetrics metrics) {
      int widest = 0;
      for (Object value : axis.getValues()) {
         // An empty axis gives 0, which leaves a margin of just TICK plus two gaps.
         widest = Math.max(widest, metrics.stringWidth(format(axis, value)));
      }
      return widest;
   }

   private static String format(SeriesCollection axis, Object value) {
      InternationalFormatter formatter = axis.getFormatter();
      if (formatter != null) {
         try {
            return formatter.valueToString(value);
         } catch (ParseException ex) {
            // written as it is below
         }
      }
      // A missing formatter or a failed format writes the value with String.valueOf, so a null
      // value prints as "null".
      return String.valueOf(value);
   }
}
