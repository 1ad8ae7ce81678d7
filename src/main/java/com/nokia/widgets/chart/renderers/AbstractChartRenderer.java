/*
 * Provides the drawing steps shared by chart renderers. initialize binds a chart context, builds a
 * SeriesLayout and an empty per-series point map, and caches an enabled flag read from a chart
 * property. The shown code only reads pointsBySeries: drawAllSeries paints markers for each entry
 * in it. drawLabels writes text at each data point of the collection returned by getAxis(2), and
 * drawReferenceLines draws dashed horizontal lines across the plot. Every draw method reads chart
 * properties, so initialize must run before any of them.
 */
package com.nokia.widgets.chart.renderers;

import com.nokia.widgets.chart.ChartContext;
import com.nokia.widgets.chart.MarkerPainter;
import com.nokia.widgets.chart.Marker;
import com.nokia.widgets.chart.PlotContext;
import com.nokia.widgets.chart.Renderer;
import com.nokia.widgets.chart.SeriesCollection;
import com.nokia.widgets.chart.data.Series;
import com.nokia.widgets.chart.data.Value;
import com.nokia.widgets.chart.impl.point.DataPoint;
import com.nokia.widgets.util.MathUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.text.InternationalFormatter;

/**
 * Subclasses inherit the label, marker and reference-line drawing; prepare is left empty here.
 */
public abstract class AbstractChartRenderer implements Renderer
{
   protected int padding;
   protected ChartContext chart;
   /**
    * Created empty in initialize and only read in this class, so points must be stored before
    * drawAllSeries runs; the i-th point of a list pairs with the series' i-th value.
    */
   protected Map<Series, List<Point>> pointsBySeries;
   private static Stroke dashStroke;
   /**
    * One reused line object, reset with setLine before each reference line is drawn.
    */
   private Line2D.Double line;
   private boolean enabled;
   protected SeriesLayout layout;
   public static int renderCount;
   /**
    * Entries 0 to 5 serve as getProperty keys and entries 6 and 7 as String.format patterns taking
    * a name, an x and a y.
    */
   private static final String[] strings;
   
   public AbstractChartRenderer() {
      this.padding = 5;
      this.line = new Line2D.Double();
   }
   
   @Override
   public void initialize(final ChartContext chart) {
      this.chart = chart;
      this.layout = new SeriesLayout(this.chart);
      this.pointsBySeries = new HashMap<Series, List<Point>>();
      // The cast unboxes the property, so it must be a non-null Boolean or this line throws.
      this.enabled = (boolean)this.chart.getProperty(AbstractChartRenderer.strings[2]);
   }
   
   protected boolean isEnabled() {
      return this.enabled;
   }
   
   protected void drawLabels(final PlotContext plotContext) {
      if (this.isEnabled()) {
         final SeriesCollection collection = this.chart.getAxis(2);
         // Nothing is drawn when the collection has no point list or the label property is false.
         if (collection.getDataPoints() == null || !(boolean)this.chart.getProperty(AbstractChartRenderer.strings[1])) {
            return;
         }
         for (int i = 0; i < collection.getDataPoints().size(); ++i) {
            final DataPoint dp = (DataPoint)collection.getDataPoints().get(i);
            // The chart-wide default name is used unless the point's source has a name of its own.
            String s = (String)this.chart.getProperty(AbstractChartRenderer.strings[0]);
            if (dp.getSource() != null && dp.getSource().getName() != null) {
               s = dp.getSource().getName().toString();
            }
            final String formatLabel = this.formatLabel(collection, dp, s);
            plotContext.drawLabel(dp.getX(), dp.getY(), formatLabel);
         }
      }
   }
   
   private String formatLabel(final SeriesCollection seriesCollection, final DataPoint dataPoint, final String s) {
      final InternationalFormatter formatter = seriesCollection.getFormatter();
      if (formatter != null) {
         try {
            // Both coordinates are passed through the collection's formatter before being placed
            // into the pattern.
            return String.format(AbstractChartRenderer.strings[7], s, formatter.valueToString(dataPoint.getX()), formatter.valueToString(dataPoint.getY()));
         }
         catch (ParseException ex) {}
      }
      // Reached when there is no formatter or when formatting throws ParseException; the raw
      // coordinates are passed instead.
      return String.format(AbstractChartRenderer.strings[6], s, dataPoint.getX(), dataPoint.getY());
   }
   
   protected void drawAllSeries(final List<Series> list, final Graphics2D graphics2D) {
      // Markers are drawn only when this property is true; HashMap order is unspecified, so which
      // series paints over another is not fixed.
      if ((boolean)this.chart.getProperty(AbstractChartRenderer.strings[3])) {
         final Iterator<Series> iterator = this.pointsBySeries.keySet().iterator();
         while (iterator.hasNext()) {
            final Series series = iterator.next();
            this.drawSeriesMarkers(series, this.pointsBySeries.get(series), graphics2D);
         }
      }
   }
   
   protected void drawSeriesMarkers(final Series series, final List<Point> list, final Graphics2D graphics2D) {
      // A marker set on the series wins over the chart-wide default.
      final Marker marker = (series.getMarker() == null) ? ((Marker)this.chart.getProperty(AbstractChartRenderer.strings[4])) : series.getMarker();
      final MarkerPainter markerPainter = (MarkerPainter)this.chart.getProperty(AbstractChartRenderer.strings[5]);
      final Color color = graphics2D.getColor();
      graphics2D.setColor(series.getColor());
      for (int i = 0; i < list.size(); ++i) {
         final Point point = list.get(i);
         // Indexes values by the point's position, so the value list must be at least as long as
         // the point list.
         markerPainter.paint((Value)series.getValues().get(i), graphics2D, (int)point.getX(), (int)point.getY(), marker);
      }
      // Restores the caller's colour so later drawing is unaffected.
      graphics2D.setColor(color);
   }
   
   public int getPadding() {
      return this.padding;
   }
   
   @Override
   public void prepare(final List<Series> list) {
   }
   
   @Override
   public void drawReferenceLines(final List<Series> list, final Graphics2D graphics2D, final PlotContext plotContext) {
      for (int i = 0; i < list.size(); ++i) {
         final Series series = list.get(i);
         if (series.getReferenceValue() != null) {
            graphics2D.setColor((series.getReferenceColor() != null) ? series.getReferenceColor() : series.getColor());
            if (series.getReferenceValue() instanceof Object[]) {
               continue;
            }
            double y;
            // Series bound to the secondary axis map their reference value through that axis's
            // scale.
            if (series.usesSecondaryAxis()) {
               y = plotContext.toSecondaryY(series.getReferenceValue());
            }
            else {
               y = plotContext.toPrimaryY(series.getReferenceValue());
            }
            // a line lying on the bottom edge of the plot area is not drawn
            if (!MathUtil.almostEqual(y, plotContext.getPlotBounds().y + plotContext.getPlotBounds().height)) {
               final Stroke stroke = graphics2D.getStroke();
               graphics2D.setStroke(AbstractChartRenderer.dashStroke);
               // The line spans the full plot width at the mapped y.
               this.line.setLine(plotContext.getPlotBounds().x, y, plotContext.getPlotBounds().x + plotContext.getPlotBounds().width, y);
               graphics2D.draw(this.line);
               graphics2D.setStroke(stroke);
            }
         }
      }
   }
   
   // strings are stored XOR-masked and unmasked once at class load
   private static String decode(final String s) {
      final char[] charArray = s.toCharArray();
      for (int i = 0; i < charArray.length; ++i) {
         final char c = charArray[i];
         char c2;
         // The key cycles every five characters, so index 7 uses the key for position 2; XOR with
         // the same key reverses itself.
         switch (i % 5) {
            case 0: {
               c2 = 'w';
               break;
            }
            case 1: {
               c2 = '7';
               break;
            }
            case 2: {
               c2 = '[';
               break;
            }
            case 3: {
               c2 = 'l';
               break;
            }
            default: {
               c2 = '>';
               break;
            }
         }
         charArray[i] = (char)(c ^ c2);
      }
      return new String(charArray).intern();
   }
   
   static {
      strings = new String[] {
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode("")
      };
      // Width 1 with butt caps and miter joins, drawn as 5 pixels on and 5 off starting at phase
      // 0.
      AbstractChartRenderer.dashStroke = new BasicStroke(1.0f, 0, 0, 1.0f, new float[] { 5.0f }, 0.0f);
   }
}
