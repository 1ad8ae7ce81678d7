package com.nokia.widgets.chart.impl;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.chart.Axis;
import com.nokia.widgets.chart.AxisFactory;
import com.nokia.widgets.chart.AxisListener;
import com.nokia.widgets.chart.ChartContext;
import com.nokia.widgets.chart.ChartDefaults;
import com.nokia.widgets.chart.Renderer;
import com.nokia.widgets.chart.data.DataSet;
import com.nokia.widgets.chart.data.DataSetListener;
import com.nokia.widgets.chart.data.RendererSeries;
import com.nokia.widgets.chart.data.Series;
import com.nokia.widgets.chart.data.Value;
import com.nokia.widgets.labels.ComponentLabel;
import com.nokia.widgets.util.IconTransforms;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * The main UI component that contains the rendering surface of the chart.
 */
public class ChartPanel
     extends JPanel
     implements ChartContext, AxisListener, PropertyChangeListener,
                DataSetListener, ClipboardOwner, MouseListener, MouseMotionListener {

   private Object title;

   /**
    * X-axis model
    */
   private SeriesCollection xAxis;

   /**
    * Y (left) axis
    */
   private SeriesCollection yLeftAxis;

   /**
    * Y (right) axis
    */
   private SeriesCollection yRightAxis;

   /**
    * Models representing the series rendered in the plot panel
    */
   private List<GraphModel> graphModels = new ArrayList<GraphModel>();

   /**
    * Container holding the legend grid
    */
   private JPanel legendContainer;

   /**
    * Grid used to contain legend items
    */
   private JPanel legendGrid;

   /**
    * Empty border used to clear legend border
    */
   private Border emptyBorder = BorderFactory.createEmptyBorder();

   /**
    * This plot panel is the canvas that will actually render our charts
    */
   private PlotPanel plotPanel;

   /**
    * X-axis label
    */
   private JLabel xAxisLabel;

   /**
    * Left y-axis label
    */
   private AxisLabel yLeftAxisLabel;

   /**
    * Right y-axis label
    */
   private AxisLabel yRightAxisLabel;

   /**
    * Map of chart properties
    */
   private Map properties = new HashMap();

   /**
    * Flag turning automatic repainting on or off
    */
   private boolean automaticRepaintEnabled = true;

   /**
    * Custom renderer set by the client
    */
   private Renderer customRenderer;

   /**
    * Legend items currently shown in the legend grid
    */
   private List legendItems = new ArrayList();

   /**
    * The underlying data set<br>
    * Each series contained in the data set is wrapped in a {@link GraphModel} instance for rendering
    */
   private DataSet dataSet;

   /**
    * The renderer used to render all series not of type {@link RendererSeries}
    */
   private Renderer defaultRenderer;

   /**
    * Set of renderers that are being used to render the chart model
    */
   private Set<Renderer> renderers;

   /**
    * Flag passed to each graph model created from the data set
    */
   private boolean pointsVisible = true;

   /**
    * Swatch displaying current paint color
    */
   private ColorSwatch colorSwatch;

   /**
    * Popup menu shown on right-click in the chart
    */
   private JPopupMenu popupMenu;

   /**
    * Flag indicating whether the user is actively selecting a range
    */
   private boolean selecting;

   /**
    * Keeps track of where we started the current range selection drag
    */
   private Point dragStart;

   /**
    * Stack containing snapshots of the state of the chart during the zooming process<br>
    * The snapshot is taken each time the user zooms in
    */
   private Stack<HistoryEntry> history = new Stack<HistoryEntry>();

   /**
    * Panel used to contain the history navigation buttons for the chart
    */
   private JPanel buttonPanel;

   /**
    * Strings used by this panel, stored in encoded form
    */
   private static final String[] STRINGS;

   static {
      String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", ""
      };
      STRINGS = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         STRINGS[index] = decode(encoded[index]);
      }
   }

   /**
    * Decodes a string by XOR-ing each character with a repeating five-value key
    */
   private static String decode(String value) {
      char[] chars = value.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int key;
         switch (index % 5) {
            case 0:
               key = 25;
               break;
            case 1:
               key = 48;
               break;
            case 2:
               key = 70;
               break;
            case 3:
               key = 96;
               break;
            default:
               key = 83;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
      }
      return new String(chars).intern();
   }

   public ChartPanel(Object title, SeriesCollection xAxis, SeriesCollection yLeftAxis, SeriesCollection yRightAxis,
                     Map properties) {
      super(new GridBagLayout(), true);
      this.title = title;
      this.xAxis = xAxis;
      this.yLeftAxis = yLeftAxis;
      this.yRightAxis = yRightAxis;

      renderers = new HashSet<Renderer>();

      initDefaults();
      if (properties != null) {
         setChartProperties(properties);
      }
      buildLayout();

      if (this.xAxis != null) {
         this.xAxis.addAxisListener(this);
      }

      if (this.yLeftAxis != null) {
         this.yLeftAxis.addAxisListener(this);
      }

      if (this.yRightAxis != null) {
         this.yRightAxis.addAxisListener(this);
      }

      addMouseListener(this);
   }

   public ChartPanel(Object title, SeriesCollection xAxis, SeriesCollection yLeftAxis, SeriesCollection yRightAxis) {
      this(title, xAxis, yLeftAxis, yRightAxis, null);
   }

   /**
    * Resets the chart to its initial state, unsubscribing to all listeners and clearing all graph models
    */
   public void reset() {
      clear();
      plotPanel.reset();
   }

   /**
    * Ensures that the chart's axes match the type of the data
    *
    * @param dataSet the data set to retrieve data from when we determine the appropriate type of axis
    */
   public void updateAxes(DataSet dataSet) {
      if (dataSet.getSeries().size() > 0 && ((Series) dataSet.getSeries().get(0)).getPointCount() > 0) {
         Value value = (Value) ((Series) dataSet.getSeries().get(0)).getValues().get(0);

         // Check for a value
         if (value != null) {
            if (value.getY() instanceof Double || value.getY() instanceof Float) {
               setAxis(AxisFactory.createNumberAxis(0, yLeftAxisLabel.getText(), dataSet.getYValues()));
            }
            else if (value.getY() instanceof Date) {
               setAxis(AxisFactory.createDateAxis(0, yLeftAxisLabel.getText(), dataSet.getYValues()));
            }
            else if (value.getY() instanceof Long) {
               setAxis(AxisFactory.createLongAxis(0, yLeftAxisLabel.getText(), dataSet.getYValues()));
            }
            else {
               setAxis(AxisFactory.createDefaultAxis(0, yLeftAxisLabel.getText(), dataSet.getYValues()));
            }

            if (value.getX() instanceof Double || value.getX() instanceof Float) {
               setAxis(AxisFactory.createNumberAxis(2, xAxisLabel.getText(), dataSet.getXValues()));
            }
            else if (value.getX() instanceof Date) {
               setAxis(AxisFactory.createDateAxis(2, xAxisLabel.getText(), dataSet.getXValues()));
            }
            else if (value.getX() instanceof Long) {
               setAxis(AxisFactory.createLongAxis(2, xAxisLabel.getText(), dataSet.getXValues()));
            }
            else {
               setAxis(AxisFactory.createDefaultAxis(2, xAxisLabel.getText(), dataSet.getXValues()));
            }
         }
      }
   }

   /**
    * Sets the collection of graph models to be rendered
    *
    * @param graphModels collection of graph models to be rendered
    */
   public void setGraphModels(List<GraphModel> graphModels) {
      if (dataSet != null) {
         dataSet.removeDataSetListener(this);
         dataSet = null;
         defaultRenderer = null;
      }
      replaceGraphModels(graphModels);
   }

   /**
    * Sets the chart data set to the data contained in the given {@link DataSet} instance
    *
    * @param dataSet               instance containing data to be rendered in this chart
    * @param populateLegend        flag passed to each created graph model
    * @param defaultRenderer       renderer used to render the series
    * @param updateAxes            if true, this panel listens for changes to the data set
    */
   public void setDataSet(DataSet dataSet, boolean populateLegend, Renderer defaultRenderer,
                          boolean updateAxes) {
      // Remove old data set if there is one
      if (this.dataSet != null) {
         this.dataSet.removeDataSetListener(this);
      }

      Iterator iterator = dataSet.getSeries().iterator();
      List graphList = new ArrayList();

      // Create a graph model for each series in the data set
      while (iterator.hasNext()) {
         Series series = (Series) iterator.next();
         graphList.add(new GraphModel(series, populateLegend, defaultRenderer));
      }
      replaceGraphModels(graphList);
      this.dataSet = dataSet;
      this.defaultRenderer = defaultRenderer;
      pointsVisible = populateLegend;

      if (updateAxes) {
         // Listen for changes to the new model
         this.dataSet.addDataSetListener(this);
      }
   }

   /**
    * Sets the given data set as the data for this chart<br>
    * Only series of type {@link RendererSeries} are added, each rendered by its own {@link Renderer}
    *
    * @param dataSet        instance containing data to be rendered in this chart
    * @param populateLegend flag passed to each created graph model
    * @param updateAxes     if true, this panel listens for changes to the data set
    */
   public void setDataSet(DataSet dataSet, boolean populateLegend, boolean updateAxes) {
      // Remove old data set if there is one
      if (this.dataSet != null) {
         this.dataSet.removeDataSetListener(this);
      }

      Iterator iterator = dataSet.getSeries().iterator();
      List graphList = new ArrayList();

      // Create a graph model for each series in the data set
      while (iterator.hasNext()) {
         Object obj = iterator.next();
         if (obj instanceof RendererSeries) {
            RendererSeries rendererSeries = (RendererSeries) obj;
            graphList.add(new GraphModel(rendererSeries, populateLegend, rendererSeries.getRenderer()));
         }
      }
      replaceGraphModels(graphList);
      this.dataSet = dataSet;
      pointsVisible = populateLegend;
      if (updateAxes) {
         // Listen for changes to the new model
         this.dataSet.addDataSetListener(this);
      }
   }

   /**
    * Adds the given graph model to collection of {@link GraphModel} instances managed by this view
    *
    * @param graphModel {@link GraphModel} instance to be added to this view
    */
   public void addGraphModel(GraphModel graphModel) {
      // Listen for changes to the renderer of this graph model
      graphModel.getRenderer().addListener(this);
      // Add in the new graph
      graphModels.add(graphModel);
      layoutLegend();
      plotPanel.repaint();
      if (dataSet != null && !dataSet.getSeries().contains(graphModel.getSeries())) {
         dataSet.addSeries(graphModel.getSeries());
      }
   }

   /**
    * Removes the graph model with the given name from the collection of {@link GraphModel} instances managed by
    * this view
    *
    * @param graphModelName name of the {@link GraphModel} to be removed
    */
   public void removeGraphModel(String graphModelName) {
      Iterator iterator = graphModels.iterator();
      while (iterator.hasNext()) {
         GraphModel graphModel = (GraphModel) iterator.next();
         if (graphModel.getName().equals(graphModelName)) {
            graphModels.remove(graphModel);
            break;
         }
      }
      layoutLegend();
      plotPanel.repaint();
   }

   public void setXAxisModel(SeriesCollection xAxis) {
      this.xAxis = xAxis;
      if (this.xAxis != null) {
         xAxisLabel.setText(this.xAxis.getLabel());
      }
      else {
         xAxisLabel.setText("");
      }
      plotPanel.setXAxisModel(this.xAxis);
   }

   public void setYLeftAxisModel(SeriesCollection yLeftAxis) {
      this.yLeftAxis = yLeftAxis;
      if (this.yLeftAxis != null) {
         yLeftAxisLabel.setText(this.yLeftAxis.getLabel());
      }
      else {
         yLeftAxisLabel.setText("");
      }
      plotPanel.setYLeftAxisModel(this.yLeftAxis);
   }

   public void setYRightAxisModel(SeriesCollection yRightAxis) {
      this.yRightAxis = yRightAxis;
      if (this.yRightAxis != null) {
         yRightAxisLabel.setText(this.yRightAxis.getLabel());
      }
      else {
         yRightAxisLabel.setText("");
      }
      plotPanel.setYRightAxisModel(this.yRightAxis);
   }

   public void setCustomRenderer(Renderer customRenderer) {
      this.customRenderer = customRenderer;
   }

   public Renderer getCustomRenderer() {
      return customRenderer;
   }

   /**
    * Retrieves an ordered list of all of the {@link GraphModel} objects
    *
    * @return List of {@link GraphModel} objects.
    */
   public List<GraphModel> getGraphModels() {
      return graphModels;
   }

   public void setChartProperties(Map properties) {
      this.properties.putAll(properties);
   }

   public Object getProperty(Object propName) {
      return properties.get(propName);
   }

   /**
    * Sets the flag specifying whether graph painting is to be active
    *
    * @param enabled the flag specifying whether graph painting is to be active
    */
   public void setGraphPaintingEnabled(boolean enabled) {
      plotPanel.setGraphPaintingEnabled(enabled);
      if (enabled) {
         plotPanel.repaint();
      }
   }

   public AccessibleContext getPlotAccessibleContext() {
      return plotPanel == null ? null : plotPanel.getAccessibleContext();
   }

   /**
    * Sets the flag specifying whether editing should be enabled in this chart
    *
    * @param editingEnabled the flag specifying whether editing should be enabled in this chart
    */
   public void setEditingEnabled(boolean editingEnabled) {
      for (int index = 0; index < legendGrid.getComponents().length; index++) {
         Component legendComp = legendGrid.getComponents()[index];
         if (legendComp instanceof LegendItem) {
            ((LegendItem) legendComp).setEditingEnabled(editingEnabled);
         }
      }
   }

   public void repaintPlot() {
      plotPanel.repaint();
   }

   /**
    * Refreshes this chart
    */
   public void refresh() {
      if (automaticRepaintEnabled) {
         removeAll();
         buildLayout();
         layoutLegend();
         plotPanel.repaint();
         repaint();
      }
   }

   /**
    * Reconstructs the legend container with labels representing all of the data series being rendered
    */
   protected void layoutLegend() {
      if (graphModels.isEmpty() || !((Boolean) properties.get(STRINGS[7]))) {
         legendContainer.setBorder(null);
         legendGrid.setVisible(false);
         legendContainer.setVisible(false);
      }
      else {
         for (int index = 0; index < legendGrid.getComponentCount(); index++) {
            ((LegendItem) legendGrid.getComponent(index)).dispose();
         }
         legendGrid.removeAll();
         layoutLegendItems();

         if ((Boolean) properties.get(STRINGS[6])) {
            legendContainer.setBorder(emptyBorder);
         }

         // Ensure that the legend items are visible
         legendGrid.setVisible(true);
         legendContainer.setVisible(true);
         legendContainer.revalidate();
         legendContainer.repaint();
      }
   }

   /**
    * Sets the collection of graph models to be rendered by the plot panel<br> Removes all graph models from the
    * collection recorded by this panel and adds the new models to the list
    *
    * @param graphModels collection of graph models to be rendered
    */
   protected void replaceGraphModels(List<GraphModel> graphModels) {
      this.graphModels.clear();
      renderers.clear();
      this.graphModels.addAll(graphModels);
      dataSet = new DataSet();

      for (int i = 0; i < this.graphModels.size(); i++) {
         this.graphModels.get(i).getRenderer().addListener(this);
         renderers.add(this.graphModels.get(i).getRenderer());
         dataSet.addSeries(this.graphModels.get(i).getSeries());
      }

      layoutLegend();
      plotPanel.repaint();
   }

   private void initDefaults() {
      properties.put(STRINGS[54], ChartDefaults.DEFAULT_PROPERTY_54);
      properties.put(STRINGS[55], ChartDefaults.DEFAULT_PROPERTY_55);
      properties.put(STRINGS[45], ChartDefaults.DEFAULT_PROPERTY_45);
      properties.put(STRINGS[70], ChartDefaults.DEFAULT_PROPERTY_70);

      properties.put(STRINGS[78], ChartDefaults.DEFAULT_PROPERTY_78);
      properties.put(STRINGS[47], ChartDefaults.DEFAULT_PROPERTY_47);
      properties.put(STRINGS[67], ChartDefaults.DEFAULT_PROPERTY_67);
      properties.put(STRINGS[41], ChartDefaults.DEFAULT_PROPERTY_41);
      properties.put(STRINGS[85], ChartDefaults.DEFAULT_PROPERTY_85);
      properties.put(STRINGS[75], Boolean.TRUE);
      properties.put(STRINGS[87], ChartDefaults.DEFAULT_PROPERTY_87);

      properties.put(STRINGS[48], ChartDefaults.DEFAULT_PROPERTY_48);
      properties.put(STRINGS[56], ChartDefaults.DEFAULT_PROPERTY_56);
      properties.put(STRINGS[51], ChartDefaults.DEFAULT_PROPERTY_51);
      properties.put(STRINGS[58], ChartDefaults.DEFAULT_PROPERTY_58);
      properties.put(STRINGS[63], false);
      properties.put(STRINGS[83], false);
      properties.put(STRINGS[89], ChartDefaults.DEFAULT_PROPERTY_89);

      properties.put(STRINGS[65], ChartDefaults.DEFAULT_PROPERTY_65);
      properties.put(STRINGS[69], ChartDefaults.DEFAULT_PROPERTY_69);
      properties.put(STRINGS[77], ChartDefaults.DEFAULT_PROPERTY_77);
      properties.put(STRINGS[42], ChartDefaults.DEFAULT_PROPERTY_42);
      properties.put(STRINGS[44], ChartDefaults.DEFAULT_PROPERTY_44);
      properties.put(STRINGS[66], ChartDefaults.DEFAULT_PROPERTY_66);
      properties.put(STRINGS[49], ChartDefaults.DEFAULT_PROPERTY_49);

      properties.put(STRINGS[73], ChartDefaults.DEFAULT_PROPERTY_73);
      properties.put(STRINGS[68], ChartDefaults.DEFAULT_PROPERTY_68);
      properties.put(STRINGS[59], 1);
      properties.put(STRINGS[39], ChartDefaults.DEFAULT_PROPERTY_39);
      properties.put(STRINGS[53], ChartDefaults.DEFAULT_PROPERTY_53);
      properties.put(STRINGS[71], ChartDefaults.DEFAULT_PROPERTY_71);
      properties.put(STRINGS[46], ChartDefaults.DEFAULT_PROPERTY_46);
      properties.put(STRINGS[90], ChartDefaults.DEFAULT_PROPERTY_90);

      properties.put(STRINGS[60], ChartDefaults.DEFAULT_PROPERTY_60);
      properties.put(STRINGS[88], ChartDefaults.DEFAULT_PROPERTY_88);
      properties.put(STRINGS[86], ChartDefaults.DEFAULT_PROPERTY_86);
      properties.put(STRINGS[74], STRINGS[62]);

      properties.put(STRINGS[81], ChartDefaults.DEFAULT_PROPERTY_81);
      properties.put(STRINGS[84], ChartDefaults.DEFAULT_PROPERTY_84);
      properties.put(STRINGS[82], STRINGS[61]);

      properties.put(STRINGS[64], true);
      properties.put(STRINGS[80], true);
      properties.put(STRINGS[79], ChartDefaults.DEFAULT_PROPERTY_79);

      properties.put(STRINGS[52], ChartDefaults.DEFAULT_PROPERTY_52);
      properties.put(STRINGS[50], new Insets(12, 12, 12, 12));
      properties.put(STRINGS[76], Color.WHITE);
      properties.put(STRINGS[40], STRINGS[72]);
      properties.put(STRINGS[57], true);
      properties.put(STRINGS[43], false);
   }

   /**
    * Builds the panel that will act as the main rendering surface and add it to the panel
    */
   private void buildLayout() {
      Color backColor = (Color) getProperty(STRINGS[11]);

      Insets graphInsets = (Insets) getProperty(STRINGS[13]);

      JPanel colorPanel = new JPanel();
      colorPanel.setOpaque(false);
      colorPanel.setLayout(new GridBagLayout());
      GridBagConstraints panelConstraints = new GridBagConstraints();

      panelConstraints.gridx = 0;
      panelConstraints.gridy = 0;
      panelConstraints.insets = new Insets(0, 10, 0, 10);
      panelConstraints.anchor = GridBagConstraints.WEST;
      colorSwatch = new ColorSwatch(25, 25, (Color) getProperty(STRINGS[19]));
      ComponentLabel componentLabel = new ComponentLabel((String) getProperty(STRINGS[15]));
      colorSwatch.setMinimumSize(new Dimension(20, 20));
      colorPanel.setBackground(Color.WHITE);
      colorPanel.add(colorSwatch, panelConstraints);
      panelConstraints.gridx++;
      panelConstraints.weightx = 0.9;
      panelConstraints.fill = GridBagConstraints.HORIZONTAL;
      colorPanel.add(componentLabel, panelConstraints);

      // Create legend container
      legendContainer = new JPanel(new GridBagLayout());
      legendContainer.setBackground(backColor);
      // Now create legend grid that will hold items
      legendGrid = new LegendPanel(this, new GridBagLayout());
      legendGrid.setBackground(backColor);
      if (Boolean.TRUE.equals(getPropertyValue(STRINGS[9]))) {
         // Give the panel an invisible border so it's indented
         legendGrid.setBorder(BorderFactory.createEmptyBorder(6, 12, 4, 12));
      }
      else {
         // Give the panel an invisible border so it's indented
         legendGrid.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
      }
      legendContainer.add(legendGrid, new GridBagConstraints(0, 0, 1, 1, 0.0,
            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
      // Position of the legend
      String legendPosition = (String) getProperty(STRINGS[20]);
      // Grid offsets of the other components, caused by the legend position
      int xOffset = 0;
      int yOffset = 0;
      if (STRINGS[21].compareTo(legendPosition) == 0) {
         add(legendContainer, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.NONE, new Insets(0, 0, 0, graphInsets.right),
               0, 0
         ));
      }
      else if (STRINGS[18].compareTo(legendPosition) == 0) {
         add(legendContainer, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
               GridBagConstraints.NONE, new Insets(0, graphInsets.left, 0, 0),
               0, 0
         ));
         xOffset = 1;
      }
      else if (STRINGS[17].compareTo(legendPosition) == 0) {
         add(legendContainer, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH,
               GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
               0, 0
         ));
         yOffset = 1;
      }
      else if (STRINGS[16].compareTo(legendPosition) == 0) {
         int legendSouthAnchor = history.isEmpty() ? GridBagConstraints.EAST : GridBagConstraints.SOUTH;
         add(legendContainer, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, legendSouthAnchor,
               GridBagConstraints.NONE, new Insets(0, 0, 0, graphInsets.right),
               0, 0
         ));
         yOffset = 1;
      }
      else {
         // Default position for unrecognized values
         add(legendContainer, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
               GridBagConstraints.NONE, new Insets(0, 0, graphInsets.bottom, 0),
               0, 0
         ));
      }

      // Set component background
      setBackground(backColor);
      // Add title
      addTitle(graphInsets, xOffset, yOffset);
      if (Boolean.valueOf(((Boolean) getProperty(STRINGS[10])).booleanValue()) &&
          Boolean.valueOf(((Boolean) getProperty(STRINGS[8])).booleanValue())) {
         if (xAxis.getRemovedRanges() != null && xAxis.getRemovedRanges().size() > 0) {
            Color paintColor = (Color) getProperty(STRINGS[14]);
            colorSwatch.color = paintColor;
            add(colorPanel, new GridBagConstraints(0 + xOffset, 1 + yOffset, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
                  0
            ));
         }
      }

      if ((Boolean) getProperty(STRINGS[12]) && !history.isEmpty()) {
         buttonPanel = createButtonPanel();
         add(buttonPanel,
             new GridBagConstraints(1 + xOffset, 1 + yOffset, 1, 1, 0.0, 0.0,
                   GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
                   0
             ));
      }
      // Create plot panel
      plotPanel = new PlotPanel(this, xAxis, yLeftAxis, yRightAxis);
      // Add to our panel
      add(plotPanel, new GridBagConstraints(1 + xOffset, 2 + yOffset, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
            0
      ));
      plotPanel.addMouseMotionListener(this);
      // Add labels
      addYLeftAxisLabel(graphInsets, xOffset, yOffset);
      addYRightAxisLabel(graphInsets, xOffset, yOffset);
      addXAxisLabel(graphInsets, xOffset, yOffset);
      applyFonts();
   }

   /**
    * Adds a label containing the current chart title <br> This method currently supports the use of {@link String} or
    * {@link Component} implementations for the value
    *
    * @param graphInsets desired spacing around edges of chart
    * @param xOffset     offset to be used to position component horizontally
    * @param yOffset     offset to be used to position component vertically (not used)
    */
   protected void addTitle(Insets graphInsets, int xOffset, int yOffset) {
      int titleInset = legendContainer.isVisible() ? 0 : 12;
      if (title instanceof String) {
         title = new JLabel((String) title);
         ((JLabel) title).setForeground(new Color(0, 0, 102));
         add((JLabel) title, new GridBagConstraints(0 + xOffset, 0, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
               GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(graphInsets.top, graphInsets.left,
                                                                                       titleInset, 0), 0,
               0
         ));
      }
      else if (title instanceof Component) {
         add((Component) title,
             new GridBagConstraints(0 + xOffset, 0, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(graphInsets.top, graphInsets.left,
                                                                                           titleInset, 0), 0,
                   0
             )
         );
      }
   }

   /**
    * Adds a label for the x-axis of the chart <br> This label will be based on the x-axis label text
    *
    * @param insets  desired space between component and edge of chart
    * @param xOffset offset to be used to position component horizontally
    * @param yOffset offset to be used to position component vertically
    */
   protected void addXAxisLabel(Insets insets, int xOffset, int yOffset) {
      if (xAxis == null || (Boolean) getProperty(STRINGS[24])) {
         xAxisLabel = new JLabel("");
      }
      else {
         xAxisLabel = new JLabel(xAxis.getLabel());
      }
      add(xAxisLabel, new GridBagConstraints(1 + xOffset, 3 + yOffset, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, insets.bottom, 0),
            0, 0
      ));
   }

   /**
    * Adds a label for the right y-axis of the chart <br> This label will be based on the y-axis label text
    *
    * @param insets  desired space between component and edge of chart
    * @param xOffset offset to be used to position component horizontally
    * @param yOffset offset to be used to position component vertically
    */
   protected void addYRightAxisLabel(Insets insets, int xOffset, int yOffset) {
      if (yRightAxis == null) {
         yRightAxisLabel = new AxisLabel("", false, this);
      }
      else {
         yRightAxisLabel = new AxisLabel(yRightAxis.getLabel(), false, this);
      }
      add(yRightAxisLabel, new GridBagConstraints(2 + xOffset, 2 + yOffset, 1, 1, 0.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, insets.right),
            0, 0
      ));
   }

   /**
    * Adds a label for the left y-axis of the chart <br> This label will be based on the y-axis label text
    *
    * @param insets  desired space between component and edge of chart
    * @param xOffset offset to be used to position component horizontally
    * @param yOffset offset to be used to position component vertically
    */
   protected void addYLeftAxisLabel(Insets insets, int xOffset, int yOffset) {
      if (yLeftAxis == null || (Boolean) getProperty(STRINGS[37])) {
         yLeftAxisLabel = new AxisLabel("", false, this);
      }
      else {
         yLeftAxisLabel = new AxisLabel(yLeftAxis.getLabel(), false, this);
      }
      add(yLeftAxisLabel, new GridBagConstraints(0 + xOffset, 2 + yOffset, 1, 1, 0.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, insets.left, 0, 0),
            0, 0
      ));
   }

   /**
    * Applies the correct fonts and colors to the various labels managed by this panel
    */
   private void applyFonts() {
      if (title instanceof Component) {
         Font titleFont = (Font) getProperty(STRINGS[0]);
         Font deriv = titleFont.deriveFont(
               (float) (titleFont.getSize() + NokiaLookAndFeel.getFontSizeOffset()));
         ((Component) title).setForeground((Color) getProperty(STRINGS[3]));
         ((Component) title).setFont(deriv);
      }
      Font font = (Font) getProperty(STRINGS[1]);
      Font deriv = font.deriveFont((float) (font.getSize() + NokiaLookAndFeel.getFontSizeOffset()));
      Color color = (Color) getProperty(STRINGS[2]);
      xAxisLabel.setForeground(color);
      yLeftAxisLabel.setForeground(color);
      yRightAxisLabel.setForeground(color);
      xAxisLabel.setFont(deriv);
      yLeftAxisLabel.setFont(deriv);
      yRightAxisLabel.setFont(deriv);
   }

   /**
    * Generates a grid of legend items to represent the set of data series being rendered by this panel
    */
   private void layoutLegendItems() {
      // Items are laid out top to bottom in columns
      GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 8),
            0, 0
      );
      int legendColumnCount = ChartDefaults.DEFAULT_LEGEND_COLUMNS;

      if (properties.get(STRINGS[27]) != null) {
         legendColumnCount = (Integer) properties.get(STRINGS[26]);
      }
      else if (graphModels.size() > 8) {
         // Spread long legends over at most four columns
         int expectedCellCount = (graphModels.size() / 4) + 1;
         legendColumnCount = expectedCellCount <= 4 ? expectedCellCount : legendColumnCount;
      }
      List graphClone = new ArrayList(graphModels);
      int cellCount = graphClone.size();
      int maxCellCount = cellCount % legendColumnCount == 0 ? cellCount / legendColumnCount
                                                            : (cellCount / legendColumnCount) + 1;

      // Reverse list
      if (!(Boolean) properties.get(STRINGS[25])) {
         Collections.reverse(graphClone);
      }
      legendItems.clear();
      for (int index = 0; index < graphClone.size(); index++) {
         GraphModel graphModel = (GraphModel) graphClone.get(index);
         LegendItem item = new LegendItem(this, graphModel);
         item.setToolTipText(graphModel.getDescription());
         // Hang onto reference for easy property updating
         legendItems.add(item);
         legendGrid.add(item, gbc);
         gbc.gridy++;
         if (gbc.gridx == legendColumnCount - 1) {
            gbc.insets = new Insets(0, 0, 0, 0);
         }
         else {
            gbc.insets = new Insets(0, 0, 0, 8);
         }
         if (gbc.gridy == maxCellCount) {
            gbc.gridy = 0;
            gbc.gridx++;
         }
      }
   }

   @Override
   public void setProperty(String property, Object obj) {
      Object oldProp = properties.get(property);
      if (oldProp == null || !oldProp.equals(obj)) {
         properties.put(property, obj);
         refresh();
      }
   }

   @Override
   public JPanel asPanel() {
      return this;
   }

   @Override
   public Map getProperties() {
      return properties;
   }

   @Override
   public void setAxis(Axis axis) {
      int index = axis.getPosition();
      if (index == 2) {
         xAxis = (SeriesCollection) axis;
         refresh();
         return;
      }
      if (index == 0) {
         yLeftAxis = (SeriesCollection) axis;
         refresh();
         return;
      }
      if (index == 1) {
         yRightAxis = (SeriesCollection) axis;
      }
      refresh();
   }

   @Override
   public Object getPropertyValue(String string) {
      return getProperties().get(string);
   }

   @Override
   public void setAutomaticRepaintEnabled(boolean automaticRepaintEnabled) {
      boolean wasAutoRepaintEnabled = this.automaticRepaintEnabled;
      this.automaticRepaintEnabled = automaticRepaintEnabled;
      if (automaticRepaintEnabled && !wasAutoRepaintEnabled) {
         refresh();
      }
   }

   @Override
   public Axis getAxis(int index) {
      if (index == 2) {
         return xAxis;
      }
      if (index == 0) {
         return yLeftAxis;
      }
      if (index == 1) {
         return yRightAxis;
      }
      return null;
   }

   @Override
   public void saveImage(String fileName) {
      if (!SwingUtilities.isEventDispatchThread()) {
         try {

            class ImageSaveTask implements Runnable {

               private String fileName;

               ImageSaveTask(String fileName) {
                  this.fileName = fileName;
               }

               public void run() {
                  ChartPanel.this.saveImage(fileName);
               }
            }

            SwingUtilities.invokeAndWait(new ImageSaveTask(fileName));
         } catch (Exception e) {
         }
      }
      else {
         try {
            ImageIO.write((BufferedImage) renderImage(), STRINGS[38], new File(fileName));
         } catch (IOException ioe) {
         }
      }
   }

   @Override
   public Image renderImage() {
      Dimension sz = getSize();
      if (sz.width == 0) {
         // Size isn't set yet
         sz = getPreferredSize();
         setSize(sz);
         doLayout();
      }
      boolean wasOpaque = isOpaque();
      setOpaque(true);
      BufferedImage image = IconTransforms.createImage(sz.width, sz.height);
      Graphics2D g = (Graphics2D) image.createGraphics();
      g.setClip(new Rectangle(0, 0, sz.width, sz.height));
      paint(g);
      g.dispose();
      setOpaque(wasOpaque);
      return image;
   }

   @Override
   public Color getBackground() {
      return super.getBackground() != null ? super.getBackground()
                                           : LafSettings.getColor(STRINGS[91]);
   }

   @Override
   public void clear() {
      graphModels.clear();
      for (int index = 0; index < legendGrid.getComponentCount(); index++) {
         ((LegendItem) legendGrid.getComponent(index)).dispose();
      }
      legendGrid.removeAll();

      if (xAxis != null) {
         xAxis.removeAxisListener(this);
      }
      if (yLeftAxis != null) {
         yLeftAxis.removeAxisListener(this);
      }
      if (yRightAxis != null) {
         yRightAxis.removeAxisListener(this);
      }
      if (dataSet != null) {
         dataSet.removeDataSetListener(this);
         dataSet = null;
         defaultRenderer = null;
         renderers.clear();
      }
      plotPanel.clear();
   }

   @Override
   public void setTitle(Object title) {
      this.title = title;
      refresh();
   }

   // PropertyChangeListener methods

   @Override
   public void propertyChange(PropertyChangeEvent event) {
      if (STRINGS[22].equals(event.getPropertyName())) {
         // Update all of the legend items
         for (int index = 0; index < legendItems.size(); index++) {
            LegendItem item = (LegendItem) legendItems.get(index);
            item.updateAppearance();
         }
         applyFonts();
         plotPanel.updateStyle();
         plotPanel.repaint();
      }
   }

   @Override
   public void axisChanged(Axis model) {
      refresh();
   }

   @Override
   public void seriesAdded(DataSet dataSet, Series series) {
      for (GraphModel graphModel : graphModels) {
         if (graphModel.getSeries() == series) {
            return;
         }
      }
      addGraphModel(new GraphModel(series, pointsVisible, defaultRenderer));
      updateAxes(dataSet);
   }

   @Override
   public void seriesRemoved(DataSet dataSet, Series series) {
      removeGraphModel(series.getName());
      updateAxes(dataSet);
   }

   @Override
   public void seriesChanged(DataSet dataSet, Series series) {
      GraphModel graphModel = null;
      int i = 0;
      while (i < graphModels.size()) {
         if (graphModels.get(i).getName().equals(series.getName())) {
            graphModels.remove(i);

            if (series instanceof RendererSeries) {
               RendererSeries dataSeries = (RendererSeries) series;
               graphModel = new GraphModel(series, pointsVisible, dataSeries.getRenderer());
            }
            else {
               graphModel = new GraphModel(series, pointsVisible, defaultRenderer);
            }

            graphModels.add(i, graphModel);
            break;
         }
         i++;
      }
      // Ensure that the renderer of the new graph model notifies this panel
      if (graphModel != null) {
         graphModel.getRenderer().addListener(this);
      }
      layoutLegend();
      updateAxes(dataSet);
      plotPanel.repaint();
   }

   /**
    * Copies all of the chart data to the clipboard as tab delimited text
    */
   @Override
   public void copyData() {
      String newLine = System.getProperty(STRINGS[28]);
      List seriesList = dataSet.getSeries();
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append(yLeftAxis.getLabel() + '\t');

      for (int Row_Index = 0; Row_Index < seriesList.size(); Row_Index++) {
         stringBuffer.append(((Series) seriesList.get(Row_Index)).getName());
         if (Row_Index < seriesList.size() - 1) {
            stringBuffer.append('\t');
         }
      }

      stringBuffer.append(newLine);

      for (int row = 0; row < ((Series) seriesList.get(0)).getPointCount(); row++) {
         for (int col = 0; col < seriesList.size() + 1; col++) {
            if (col == 0) {
               stringBuffer.append(((Value) ((Series) dataSet.getSeries().get(0)).getValues().get(row)).getX().
                     toString()
               );
            }
            else {
               stringBuffer.append(((Value) ((Series) dataSet.getSeries().get(col - 1)).getValues().get(row)).getY().
                     toString()
               );
            }
            if (col == seriesList.size()) {
               stringBuffer.append(newLine);
            }
            else {
               stringBuffer.append('\t');
            }
         }
         // The clipboard is updated after each row
         StringSelection selection = new StringSelection(stringBuffer.toString());
         try {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, this);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   public void writeCsv(String filePath) {
      int index = 0;

      String newLine = System.getProperty(STRINGS[4]);
      JFileChooser fileChooser;
      if (filePath == null) {
         fileChooser = new JFileChooser();
      }
      else {
         fileChooser = new JFileChooser(filePath);
      }

      CsvFileFilter csvFilef = new CsvFileFilter(this);
      fileChooser.setFileFilter(csvFilef);

      if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
         File outFile = fileChooser.getSelectedFile();

         if (fileChooser.getFileFilter() == csvFilef &&
             fileChooser.getSelectedFile().getName().lastIndexOf('.') == -1) {
            outFile = new File(fileChooser.getSelectedFile().getPath() + STRINGS[5]);
         }
         Object[][] tableData;
         Vector xColumn = new Vector();

         // Collect the distinct x values of all series
         while (index < dataSet.getSeriesCount()) {
            Series series = (Series) dataSet.getSeries().get(index);
            List series_Points = series.getXValues();

            for (int points_index = 0; points_index < series_Points.size(); points_index++) {
               if (!xColumn.contains(series_Points.get(points_index))) {
                  xColumn.add(series_Points.get(points_index));
               }
            }
            index++;
         }
         int numRows = dataSet.getSeriesCount();
         int numColumns = xColumn.size();
         tableData = new Object[numRows][numColumns];

         for (int r = 0; r < xColumn.size(); r++) {
            for (int i = 0; i < dataSet.getSeriesCount(); i++) {
               List series_Points = ((Series) dataSet.getSeries().get(i)).getValues();
               for (int point_Index = 0; point_Index < series_Points.size(); point_Index++) {
                  if (((Value) series_Points.get(point_Index)).getX().equals(xColumn.get(r))) {
                     tableData[i][r] = ((Value) series_Points.get(point_Index)).getY();
                  }
               }
            }
         }

         try {
            FileWriter fileWriter = new FileWriter(outFile);
            List seriesVector = dataSet.getSeries();
            // Write initial column (read upper left)
            fileWriter.write(yLeftAxis.getLabel() + ',');
            for (int i = 0; i < seriesVector.size(); i++) {
               Series series = (Series) seriesVector.get(i);
               fileWriter.write(series.getName());
               if (i < seriesVector.size() - 1) {
                  fileWriter.write(',');
               }
            }
            fileWriter.write(newLine);
            // Now loop the rows (x axis)
            for (int i = 0; i < numColumns; i++) {
               for (int j = 0; j < numRows + 1; j++) {
                  if (j != 0) {
                     // Only write out if we have data
                     if (tableData[j - 1][i] != null) {
                        fileWriter.write(tableData[j - 1][i].toString());
                     }
                  }
                  else {
                     fileWriter.write(xColumn.get(i).toString());
                  }
                  if (j == numRows) {
                     fileWriter.write(newLine);
                  }
                  else {
                     fileWriter.write(',');
                  }
               }
            }
            fileWriter.close();
         } catch (IOException ioe) {
            ioe.printStackTrace();
         }
      }
   }

   @Override
   public void exportCsv() {
      writeCsv(null);
   }

   // ClipboardOwner methods

   @Override
   public void lostOwnership(Clipboard clipboard, Transferable contents) {
   }

   @Override
   public void mouseClicked(MouseEvent mouseEvent) {
      if (getPropertyValue(STRINGS[32]) != null && (Boolean) getPropertyValue(STRINGS[33])) {
         if (mouseEvent.getButton() == MouseEvent.BUTTON3) {
            if (popupMenu == null) {
               popupMenu = new JPopupMenu();

               final JMenuItem mi1 = new JMenuItem(STRINGS[30]);
               final JMenuItem mi2 = new JMenuItem(STRINGS[31]);

               ActionListener listener = new ActionListener() {
                  @Override
                  public void actionPerformed(ActionEvent actionEvent) {
                     popupMenu.setVisible(false);
                     exportCsv();
                  }
               };

               ActionListener labelCopyListener = new ActionListener() {
                  @Override
                  public void actionPerformed(ActionEvent actionEvent) {
                     popupMenu.setVisible(false);
                     copyData();
                  }
               };

               mi1.addActionListener(listener);
               mi2.addActionListener(labelCopyListener);
               popupMenu.add(mi1
               );
               popupMenu.add(
                     mi2);

               JMenuItem mi3 = new JMenuItem(STRINGS[29]);
               mi3.addActionListener(new ActionListener() {

                  @Override
                  public void actionPerformed(ActionEvent actionEvent) {
                     popupMenu.setVisible(false);
                     JFileChooser fileChooser = new JFileChooser();

                     int returnVal = fileChooser.showSaveDialog(null);
                     if (returnVal == JFileChooser.APPROVE_OPTION) {
                        String filePath = fileChooser.getSelectedFile().getPath();
                        saveImage(filePath);
                     }
                  }
               });
               popupMenu.add(mi3);
            }
            // Ensure that we position the menu at the mouse click position
            Point locationOnScreen = mouseEvent.getComponent().getLocationOnScreen();
            locationOnScreen.x += mouseEvent.getX();
            locationOnScreen.y += mouseEvent.getY();
            popupMenu.setLocation(locationOnScreen);
            popupMenu.setVisible(true);
            return;
         }
         if (popupMenu != null) {
            popupMenu.setVisible(false);
         }
      }
   }

   @Override
   public void mouseEntered(MouseEvent mouseEvent) {
   }

   @Override
   public void mouseExited(MouseEvent mouseEvent) {
      if (defaultRenderer instanceof MouseMotionListener) {
         ((MouseMotionListener) defaultRenderer).mouseMoved(mouseEvent);
      }

      for (Iterator iterator = renderers.iterator(); iterator.hasNext(); ) {
         Renderer renderer = (Renderer) iterator.next();
         if (renderer instanceof MouseMotionListener) {
            ((MouseMotionListener) renderer).mouseMoved(mouseEvent);
         }
      }
      plotPanel.repaint();
   }

   @Override
   public void mousePressed(MouseEvent mouseEvent) {
   }

   @Override
   public void mouseReleased(MouseEvent event) {
      if ((Boolean) getPropertyValue(STRINGS[36])) {
         if (event.getComponent() == plotPanel) {
            if (event.getButton() == 1) {
               if (selecting) {
                  zoomToSelection(event);
               }
            }
         }
      }
   }

   private SelectionRange findSelectionRange(Object start, Object end, MouseEvent event) {
      // First x value at or after the release position
      Object selectionEnd = null;
      // Last x value before the drag start position
      Object selectionStart = null;
      Object lastX = null;

      for (Iterator iter = dataSet.getXValues().iterator(); iter.hasNext(); ) {
         Object xValue = iter.next();
         double xPosition = plotPanel.getXPosition(xValue);
         if (xPosition >= event.getX() && selectionEnd == null) {
            selectionEnd = xValue;
         }
         if (xPosition >= dragStart.x && selectionStart == null) {
            selectionStart = lastX;
         }
         lastX = xValue;
      }
      selectionEnd = selectionEnd == null ? end : selectionEnd;
      selectionStart = selectionStart == null ? start : selectionStart;
      // Don't want to allow single-point selections
      if ((selectionEnd instanceof Comparable) && (selectionStart instanceof Comparable) &&
          ((Comparable) selectionEnd).compareTo(selectionStart) <= 0) {
         return new SelectionRange(null, null);
      }
      else {
         return new SelectionRange(selectionStart, selectionEnd);
      }
   }

   private void zoomToSelection(MouseEvent event) {
      selecting = false;
      Object start = xAxis.getValues().get(0);
      Object end = xAxis.getValues().get(xAxis.getValues().size() - 1);

      SelectionRange selectionRange = findSelectionRange(start, end, event);
      if (selectionRange.isValid()) {
         // Don't bother continuing if user managed to select original range!
         if (!selectionRange.getStart().equals(start) || !selectionRange.getEnd().equals(end)) {
            List lst = dataSet.getSeries();
            List seriesClonesOriginal = new ArrayList();
            List seriesClonesUpdated = new ArrayList();
            for (Iterator iter = lst.iterator(); iter.hasNext(); ) {
               Series series = (Series) iter.next();
               int startIndex = series.getXValues().indexOf(selectionRange.getStart());
               int endIndex = series.getXValues().indexOf(selectionRange.getEnd()) + 1;

               Series clonedSeries;
               Series originalValues;
               if (series instanceof RendererSeries) {
                  RendererSeries dataSeries = (RendererSeries) series;
                  clonedSeries = new RendererSeries(dataSeries,
                                                    dataSeries.getRenderer()
                  );

                  clonedSeries.setStyle(dataSeries.getStyle());
                  clonedSeries.setData(dataSeries.getXValues().subList(
                        startIndex, endIndex), dataSeries.getYValues().subList(
                        startIndex, endIndex));
                  // Set original values
                  originalValues = new RendererSeries(dataSeries,
                                                      dataSeries.getRenderer()
                  );

                  originalValues.setStyle(dataSeries.getStyle());
                  originalValues.setData(dataSeries.getXValues(), dataSeries.getYValues());
               }
               else {
                  clonedSeries = Series.create(series.getName(), series.getStyle(),
                                               series.getXValues().subList(startIndex,
                                                                           endIndex
                                               ),
                                               series.getYValues().subList(
                                                     startIndex, endIndex
                                               )
                  );

                  originalValues = Series.create(series.getName(), series.getStyle(),
                                                 series.getXValues(), series.getYValues()
                  );
               }

               // Copy the tag of the original series
               clonedSeries.setTag(series.getTag());
               seriesClonesUpdated.add(clonedSeries);
               seriesClonesOriginal.add(originalValues);
            }
            List updatedDeltas = computeRanges(selectionRange.getStart(), selectionRange.getEnd(),
                                               xAxis.getRemovedRanges()
            );

            List recordedDeltas = computeRanges(selectionRange.getStart(), selectionRange.getEnd(),
                                                xAxis.getAddedRanges()
            );

            HistoryEntry entry = new HistoryEntry(dataSet, xAxis.getRemovedRanges(),
                                                  xAxis.getAddedRanges()
            );

            history.push(entry);

            setSubsetData(seriesClonesUpdated);
            applyRangeChanges(updatedDeltas, recordedDeltas);
            refresh();
         }
      }
   }

   private void setSubsetData(List<Series> seriesList) {
      Series[] array = new Series[seriesList.size()];
      DataSet internalDS = new DataSet(seriesList.
            toArray(array));
      if (seriesList.get(0) instanceof RendererSeries) {
         setDataSet(internalDS, pointsVisible, automaticRepaintEnabled);
         updateAxes(internalDS);
         return;
      }
      setDataSet(internalDS, pointsVisible, defaultRenderer, automaticRepaintEnabled);
      updateAxes(internalDS);
   }

   private void applyRangeChanges(List<SeriesCollection.Range> updatedDeltas,
                                  List<SeriesCollection.Range> recordedDeltas) {
      if (!recordedDeltas.isEmpty()) {
         for (Iterator iter = recordedDeltas.iterator(); iter.hasNext(); ) {
            SeriesCollection.Range inR = (SeriesCollection.Range) iter.next();
            if (inR instanceof SeriesCollection.AddedRange) {
               SeriesCollection.AddedRange r = (SeriesCollection.AddedRange) inR;
               xAxis.addRange(r.getStart(), r.getEnd(), r.getDetail());
            }
         }
      }
      if (!updatedDeltas.isEmpty()) {
         for (Iterator iter = updatedDeltas.iterator(); iter.hasNext(); ) {
            SeriesCollection.Range inR = (SeriesCollection.Range) iter.next();
            if (inR instanceof SeriesCollection.RemovedRange) {
               SeriesCollection.RemovedRange r = (SeriesCollection.RemovedRange) inR;
               xAxis.removeRange(r.getFrom(), r.getTo());
            }
         }
      }
   }

   /**
    * Navigates the history of zoom/subset operations.
    *
    * @param backToOriginal if true, the chart returns to its original state, otherwise it proceeds one step
    *                       backwards.
    */
   void navigateHistory(boolean backToOriginal) {
      if (!history.isEmpty()) {
         HistoryEntry entry = null;
         if (backToOriginal) {
            entry = history.firstElement();
            history.clear();
         }
         else {
            entry = history.pop();
         }
         DataSet internalDS = entry.getDataSet();
         dataSet.release();
         if (internalDS.getSeries().get(0) instanceof RendererSeries) {
            setDataSet(internalDS, pointsVisible, automaticRepaintEnabled);
         }
         else {
            setDataSet(internalDS, pointsVisible, defaultRenderer, automaticRepaintEnabled);
         }

         updateAxes(internalDS);
         if (entry.getAddedRanges() != null) {
            for (Iterator iterator = entry.getAddedRanges().iterator(); iterator.hasNext(); ) {
               SeriesCollection.AddedRange r = (SeriesCollection.AddedRange) iterator.next();
               xAxis.addRange(r.getStart(), r.getEnd(), r.getDetail());
            }
         }
         if (entry.getRemovedRanges() != null) {
            for (Iterator iterator = entry.getRemovedRanges().iterator(); iterator.hasNext(); ) {
               SeriesCollection.RemovedRange r = (SeriesCollection.RemovedRange) iterator.next();
               xAxis.removeRange(r.getFrom(), r.getTo());
            }
         }
         refresh();
      }
   }

   /**
    * Private method used to compute the parts of the given ranges that lie within a selection.
    *
    * @param start          the start of the selection.
    * @param stop           the end of the selection.
    * @param xSeriesModels  the ranges to be clipped to the selection.
    * @return the clipped ranges, of the same kind as the given ones
    */

   private List<SeriesCollection.Range> computeRanges(Object start,
                                                      Object stop,
                                                      List<? extends SeriesCollection.Range>
                                                            xSeriesModels) {
      List<SeriesCollection.Range> deltas = new ArrayList<SeriesCollection.Range>();
      if (xSeriesModels != null) {
         for (Iterator iter = xSeriesModels.iterator(); iter.hasNext(); ) {
            SeriesCollection.Range range = (SeriesCollection.Range) iter.next();
            Object oldRangeStart = range.getStart();
            Object oldRangeStop = range.getEnd();

            if (((Comparable) oldRangeStop).compareTo(start) >= 0 &&
                ((Comparable) oldRangeStart).compareTo(stop) <= 0) {
               // The start of the range is placed at the beginning of the update if it is too early
               Object updatedStart = (((Comparable) oldRangeStart).compareTo(start) <
                                      0) ? start : oldRangeStart;
               // The end of the range is placed at the end of the update if it is too late
               Object updatedEnd = (((Comparable) oldRangeStop).compareTo(stop) > 0) ? stop :
                                   oldRangeStop;
               if (!updatedStart.equals(updatedEnd)) {
                  if (xSeriesModels.get(0) instanceof SeriesCollection.RemovedRange) {
                     deltas.add(new SeriesCollection.RemovedRange(updatedStart, updatedEnd));
                  }
                  else {
                     deltas.add(new SeriesCollection.AddedRange(updatedStart, updatedEnd));
                  }
               }
            }
         }
      }
      return deltas;
   }

   @Override
   public void mouseDragged(MouseEvent mouseEvent) {
      if ((Boolean) getProperty(STRINGS[23])) {
         if (!selecting) {
            dragStart = mouseEvent.getPoint();
            selecting = true;
         }
      }
   }

   @Override
   public void mouseMoved(final MouseEvent mouseEvent) {
      if (defaultRenderer instanceof MouseMotionListener) {
         ((MouseMotionListener) defaultRenderer).mouseMoved(mouseEvent);
      }

      for (Iterator iterator = renderers.iterator(); iterator.hasNext(); ) {
         Renderer renderer = (Renderer) iterator.next();
         if (renderer instanceof MouseMotionListener) {
            ((MouseMotionListener) renderer).mouseMoved(mouseEvent);
         }
      }
      plotPanel.repaint();
   }

   /**
    * Creates the panel that will house the history navigation buttons used in conjunction with range selection.
    *
    * @return the panel.
    */

   private JPanel createButtonPanel() {
      JPanel buttons = new JPanel();
      buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
      JButton backButton = new JButton(STRINGS[34]);
      backButton.addActionListener(new UndoListener(this));
      buttons.add(backButton);
      JButton redoButton = new JButton(STRINGS[35]);
      redoButton.addActionListener(new RedoListener(this));
      buttons.add(redoButton);
      return buttons;
   }

   /**
    * An internal class used to manage history entries associated with the range selection facility.
    */

   private class HistoryEntry {

      private DataSet dataSet;
      private List<SeriesCollection.RemovedRange> rangeRemovals;
      private List<SeriesCollection.AddedRange> rangeAdditions;

      public HistoryEntry(DataSet data,
                          List<SeriesCollection.RemovedRange> removals,
                          List<SeriesCollection.AddedRange> additions) {
         dataSet = data;
         rangeRemovals = removals;
         rangeAdditions = additions;
      }

      public DataSet getDataSet() {
         return dataSet;
      }

      public List<SeriesCollection.RemovedRange> getRemovedRanges() {
         return rangeRemovals;
      }

      public List<SeriesCollection.AddedRange> getAddedRanges() {
         return rangeAdditions;
      }
   }

   /**
    * An internal class used to represent a range selection
    */

   private static class SelectionRange {

      Object start;
      Object end;

      public SelectionRange(Object start, Object end) {
         this.start = start;
         this.end = end;
      }

      public Object getStart() {
         return start;
      }

      public Object getEnd() {
         return end;
      }

      public boolean isValid() {
         return !(start == null || end == null);
      }
   }

   static class ColorSwatch
         extends JLabel {

      private Color color;
      private int width;
      private int height;

      ColorSwatch(int width, int height, Color defaultColor) {
         super();
         this.width = width;
         this.height = height;
         color = defaultColor;
         setPreferredSize(new Dimension(this.width, this.height));
      }

      public void setPaintColor(Color color) {
         this.color = color;
      }

      @Override
      public void paint(Graphics graphics) {
         graphics.setColor(color);
         graphics.fillRect(2, 2, width - 4, height - 4);
         graphics.setColor(Color.LIGHT_GRAY);
         graphics.drawRect(0, 0, width - 1, height - 1);
         super.paint(graphics);
      }
   }
}
