package com.nokia.widgets.chart.data;

import com.nokia.widgets.chart.Renderer;

/**
 * A series that carries the renderer that draws it.
 */
public class RendererSeries extends Series {

   private final Renderer renderer;

   /**
    * Creates a copy of a series, with its points, style, marker, colours, axis and tag, drawn by the
    * given renderer.
    *
    * @param series   the series to copy
    * @param renderer the renderer that draws it
    */
   public RendererSeries(Series series, Renderer renderer) {
      super(series.getName(), series.getStyle(), series.getXValues(), series.getYValues());
      setMarker(series.getMarker());
      setColor(series.getColor());
      setReference(series.getReferenceValue(), series.getReferenceColor());
      setSecondaryAxis(series.usesSecondaryAxis());
      setTag(series.getTag());
      this.renderer = renderer;
   }

   /**
    * Returns the renderer that draws this series.
    *
    * @return the renderer
    */
   public Renderer getRenderer() {
      return renderer;
   }
}
