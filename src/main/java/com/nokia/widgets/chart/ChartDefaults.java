package com.nokia.widgets.chart;

/**
 * The default values of a chart's properties, and the legend's column count.
 * <p>
 * Each property's key is a withheld string of the chart, so which property each numbered default
 * belongs to is not known here: each is left without a value.
 */
public final class ChartDefaults {

   /** Number of columns the legend lays its items out in. */
   public static final int DEFAULT_LEGEND_COLUMNS = 4;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_39 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_41 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_42 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_44 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_45 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_46 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_47 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_48 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_49 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_51 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_52 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_53 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_54 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_55 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_56 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_58 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_60 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_65 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_66 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_67 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_68 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_69 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_70 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_71 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_73 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_77 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_78 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_79 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_81 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_84 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_85 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_86 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_87 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_88 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_89 = null;

   /** Default value of a chart property. */
   public static final Object DEFAULT_PROPERTY_90 = null;

   private ChartDefaults() {
   }
}
