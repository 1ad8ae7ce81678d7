package com.nokia.laf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.labels.highlight.LabelHighlight;
import com.nokia.widgets.tree.HighlightTreeCellRenderer;
import com.nokia.widgets.tree.TreeMatch;
import com.nokia.widgets.util.ClientFlags;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.DpScaler;
import com.nokia.widgets.util.Highlights;

/**
 * Tree UI that highlights filter matches in the cell labels and paints full
 * row selection, mouse hover highlight, striped rows and separator lines.
 * 
 * @see HighlightTreeCellRenderer
 * 
 */
public class HighlightingTreeUI extends MetalTreeUI
{
	/** Decoded lookup strings. */
	private static final String[] lookupStrings;

	static
	{
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"" };
		lookupStrings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
		{
			lookupStrings[i] = decode(encoded[i], 53, 127, 90, 95, 55);
		}
	}

	/**
	 * Reverses the XOR encoding of a lookup string. The key value cycles with
	 * the character index.
	 */
	private static String decode(String encoded, int k0, int k1, int k2,
			int k3, int k4)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = k0;
					break;
				case 1:
					key = k1;
					break;
				case 2:
					key = k2;
					break;
				case 3:
					key = k3;
					break;
				default:
					key = k4;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static ComponentUI createUI(JComponent c)
	{
		return new HighlightingTreeUI();
	}

	protected MouseInputAdapter mouseHandler = new RowHoverHandler();

	protected FocusListener focusHandler = new FocusRepainter();

	protected PropertyChangeListener propertyHandler = new PropertyHandler();

	private Stroke dashStroke = new BasicStroke(1, BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_ROUND, 0, new float[] { 1, 2 }, 1);

	private boolean pressed = false;

	/**
	 * Selection change listener. Repaints on selection change.
	 */
	public TreeSelectionListener selectionListener = new SelectionRepainter();

	@Override
	protected TreeCellRenderer createDefaultCellRenderer()
	{
		return new HighlightTreeCellRenderer();
	}

	@Override
	protected MouseListener createMouseListener()
	{
		return new MouseDelegate(super.createMouseListener());
	}

	@Override
	protected void installDefaults()
	{
		super.installDefaults();

		ToolTipManager.sharedInstance().registerComponent(tree);
		LookAndFeel.installBorder(tree, lookupStrings[12]);

		int rowHeight = UIManager.getInt( ComponentUtil.usesAlternateRowHeight((Component) tree) 
				? lookupStrings[14]
						: lookupStrings[13]);
		
		rowHeight = DpScaler.scale(rowHeight);
		tree.setRowHeight(rowHeight);

		// Hover position; x holds the hovered row, -1 when none
		tree.putClientProperty(lookupStrings[15], new Point(-1, -1));
		tree.setShowsRootHandles(true);
		tree.setExpandsSelectedPaths(true);
	}

	@Override
	protected void installListeners()
	{
		super.installListeners();
		tree.addMouseListener(mouseHandler);
		tree.addMouseMotionListener(mouseHandler);
		tree.addFocusListener(focusHandler);
		tree.addPropertyChangeListener(propertyHandler);
		tree.addTreeSelectionListener(selectionListener);
	}

	@Override
	protected void uninstallListeners()
	{
		super.uninstallListeners();
		tree.removeMouseListener(mouseHandler);
		tree.removeMouseMotionListener(mouseHandler);
		tree.removeFocusListener(focusHandler);
		tree.removePropertyChangeListener(propertyHandler);
		tree.removeTreeSelectionListener(selectionListener);
	}

	@Override
	public void update(Graphics g, JComponent c)
	{
		if (c.isOpaque())
		{
			g.setColor(c.getBackground());
			g.fillRect(0, 0, c.getWidth(), c.getHeight());
		}

		paintStripes(g);
		
		if (!Boolean.TRUE.equals(tree.getClientProperty(lookupStrings[19])))
		{
			paintSelection(g);
		}

		paint(g, c);
	}

	@Override
	public Rectangle getPathBounds(JTree tree, TreePath path)
	{
		Rectangle r = super.getPathBounds(tree, path);
		boolean fullRow = ClientFlags.getBoolean(tree, lookupStrings[11], true);
		if (pressed && fullRow)
		{
			if (r != null)
			{
				if (treeModel.isLeaf(path.getLastPathComponent()))
				{
					r.x = 0;
				}
				r.width = tree.getWidth() - r.x;
			}
			return r;
		}

		return r;
	}
	
	private void paintStripes(Graphics g)
	{
		if (ClientFlags.isSet(tree, lookupStrings[22]))
		{
        Rectangle clip = g.getClipBounds();
        TreePath proposedPath = getClosestPathForLocation(tree, 0, clip.y);
        int startRow = getRowForPath(tree, proposedPath);
        proposedPath = getClosestPathForLocation(tree, 0, clip.y + clip.height - 1);
        int endRow = getRowForPath(tree, proposedPath);	
        
			if (startRow > -1 && endRow > -1)
			{
				for (int rowIndex = startRow; rowIndex <= endRow; rowIndex++)
				{
					TreePath path = getPathForRow(tree, rowIndex);
					if (path == null)
					{
						continue;
					}
					
					Rectangle bounds = tree.getRowBounds(rowIndex);
					if (bounds == null)
					{
						continue;
					}
					
					if ((rowIndex % 2) == 0)
					{
						g.setColor(UIManager.getColor(lookupStrings[20]));
					}
					else
					{
						g.setColor(UIManager.getColor(lookupStrings[21]));
					}
						
					g.fillRect(0, bounds.y, tree.getWidth(), bounds.height);
					
				}
			}	
		}
	}
	
	/**
	 * Invalidates the cached node sizes when the component asks for it,
	 * paints the empty content text when the tree has no rows and then
	 * paints the tree.
	 * 
	 * @param g
	 *            graphics context
	 * @param c
	 *            component to paint
	 */
	@Override
	public void paint(Graphics g, JComponent c)
	{
		if (treeState != null)
		{
        Object emptyBorder = c.getClientProperty(lookupStrings[0]);
        if (Boolean.TRUE.equals(emptyBorder))
			{
				treeState.invalidateSizes();
			}

		}

		if (tree != null && tree.getRowCount() <= 0)
		{
			LafSettings.paintEmptyText(g, tree, getEmptyContentText());
		}

		super.paint(g, c);
	}

	/**
	 * Resolves and returns text that is displayed to the user when the tree
	 * control does not have any visible rows to display.
	 * <p>
	 * First it tries the tree's client properties and if no value is found
	 * then it looks up the UI defaults.
	 * 
	 * @return the string to display or <code>null</code> if there is none
	 */
	protected String getEmptyContentText()
	{
		Object text = tree.getClientProperty(lookupStrings[3]);
		if (text == null)
		{
			text = UIManager.get(lookupStrings[2]);
		}
		return text == null ? null : text.toString();
	}

	/**
	 * Paints the full width background of the selected rows and the focus
	 * rectangle of the focused row.
	 * 
	 * @param g
	 *            the graphics object.
	 */
	protected void paintSelection(Graphics g)
	{
		int[] selectionRows = tree.getSelectionRows();
		int focusRow = getFocusRow();
		if (focusRow < 0)
		{
			focusRow = 0;
		}
		if (selectionRows != null)
		{
			for (int row : selectionRows)
			{
				Rectangle bounds = tree.getRowBounds(row);
				if (bounds != null)
				{

					Component selectionComp = currentCellRenderer
							.getTreeCellRendererComponent(tree,
									tree.getPathForRow(row).getLastPathComponent(),
									tree.isRowSelected(row), false, false, row,
									focusRow == row);

					Color selectionColor = selectionComp.getBackground();

					if (selectionColor == null)
					{
						g.setColor(ColorPalette.getSelectionBackground());
					}
					else
					{
						g.setColor(selectionColor);
					}

					g.fillRect(0, bounds.y, tree.getWidth(), bounds.height);
				}
			}
		}

		if (focusRow >= 0 && tree.isFocusOwner())
		{
			Rectangle bounds = tree.getRowBounds(focusRow);
			if (bounds != null)
			{
				g.setColor(NokiaLookAndFeel.getCurrentTheme().getFocusColor());
				g.drawRect(0, bounds.y, tree.getWidth() - 1,
						bounds.height - 1);
			}

		}
	}

	@Override
	protected void paintRow(Graphics g, Rectangle clipBounds, Insets insets,
			Rectangle bounds, TreePath path, int row, boolean isExpanded,
			boolean hasBeenExpanded, boolean isLeaf)
	{
		boolean editing = editingComponent != null && editingRow == row;
		if (editing)
		{
			// The row being edited is painted by the cell editor
			return;
		}

		int focusRow = getFocusRow();
		if (tree.isFocusOwner() && focusRow < 0)
		{
			focusRow = 0;
		}

		String activeFilterText = (String)tree.getClientProperty(lookupStrings[9]);
		boolean isRowSelected = tree.isRowSelected(row);
		Component component = currentCellRenderer.getTreeCellRendererComponent(tree,
				path.getLastPathComponent(), isRowSelected, isExpanded, isLeaf, row,
				focusRow == row);

		styleRowBackground(component, row, isRowSelected);
		
		
		int leftOffset = 0;
		
		if (component instanceof JComponent)
		{
			JComponent c = (JComponent) component;
			c.putClientProperty(lookupStrings[6], isRowSelected);
			leftOffset = ClientFlags.getInt(c, lookupStrings[10], 4);
		}
		
		JLabel highlightedLabel = highlightLabels(path, null, activeFilterText, component);

		boolean rowHover = false;
		Point rowHoverPosition = (Point)tree.getClientProperty(lookupStrings[8]);

		if (rowHoverPosition != null)
		{
			rowHover = row == (int) rowHoverPosition.getX() && tree.isEnabled();
		}

		rendererPane.paintComponent(g, component, tree, bounds.x, bounds.y,
				bounds.width, bounds.height, true);

		// Paint the hover highlight of an unselected row when the tree
		// enables it
		if (rowHover && !isRowSelected)
		{
			boolean flag = ClientFlags.getBoolean(tree, lookupStrings[5], true);
			if (flag)
			{
					Rectangle r = new Rectangle(bounds.x + leftOffset, bounds.y,
							component.getPreferredSize().width
									- leftOffset - 1, bounds.height - 2);

					LafSettings
							.paintHoverHighlight(g, component, 1, bounds.y, 
								tree.getWidth() - 3, bounds.height - 1, r);
			}
		}

		if (focusRow == row && tree.isFocusOwner() && 
				!Boolean.TRUE.equals(tree.getClientProperty(lookupStrings[7])))
		{
			paintFocusBorder(g, bounds);
		}
		if (!Boolean.TRUE.equals(tree.getClientProperty(lookupStrings[4])))
		{
			paintSeparator((Graphics2D) g, bounds, path, row);
		}

		if (highlightedLabel != null)
		{
			// Clear highlight after rendering is done
			clearHighlight(highlightedLabel);
		}
	}

	protected void styleRowBackground(Component component, int row,
			boolean selected)
	{
		if (ClientFlags.isSet(tree, lookupStrings[16]) && ! selected)
		{
			// Alternating background colours for unselected rows
			if ((row % 2) == 0)
			{
				component.setBackground(UIManager.getColor(lookupStrings[18]));
			}
			else
			{
				component.setBackground(UIManager.getColor(lookupStrings[17]));
			}
		}
		
	}

	/**
	 * Highlights node and any children labels based on the filter text.
	 * <p>
	 * If the filter text is non-<code>null</code> and not empty then the
	 * matching parts of the label text are highlighted.
	 * 
	 * @param path
	 *            the tree path of the highlighted item.
	 * @param label
	 *            the highlighted label.
	 * @param filterText
	 *            the highlight filter text.
	 * @param component
	 *            the component that needs highlight.
	 * 
	 * @return the highlighted label.
	 */
	protected JLabel highlightLabels(TreePath path, JLabel label, String filterText,
			Component component)
	{
		boolean descendants = NokiaLookAndFeel.flag;
		if (filterText != null && !filterText.isEmpty())
		{
			if (component instanceof JLabel)
			{
				JLabel componentLabel = (JLabel) component;
				String text = componentLabel.getText();
				if (text == null)
				{
					return componentLabel;
				}

				for (String match: filterText
						.split(lookupStrings[25]))
				{
					highlightText(componentLabel, match, false);
					TreeMatch lastMatch = (TreeMatch) tree
							.getClientProperty(lookupStrings[24]);

					if (lastMatch != null && path.equals(lastMatch.getPath()))
					{
						if (text.toLowerCase().contains(match.toLowerCase()))
						{
							highlightMatch(componentLabel, lastMatch);
						}
					}
				}

				if (descendants)
				{
					highlightDescendants(path, componentLabel, filterText, component);
				}

				return componentLabel;
			}
			else
			{
				highlightDescendants(path,
						label, filterText, component);
			}
		}

		return label;
	}

	/**
	 * Highlights all children labels for the given tree node.
	 *
	 * @param path
	 *            the tree path of the highlighted item.
	 * @param label
	 *            the highlighted label.
	 * @param filterText
	 *            the highlight filter text.
	 * @param component
	 *            the component that needs highlight.
	 * 
	 * @return the highlighted label.
	 */
	protected JLabel highlightDescendants(TreePath path, JLabel label, String filterText,
			Component component)
	{
		boolean firstLabel = NokiaLookAndFeel.flag;
		if (component instanceof Container)
		{
			Container container = (Container) component;
			for (Component c : container.getComponents())
			{
				if (c instanceof JLabel)
				{
					highlightLabels(path, label, filterText, c);
					if (!firstLabel)
					{
						continue;
					}
				}
				
				if (c instanceof Container)
				{
					highlightDescendants(path, label, filterText, c);
				}
					
			}
		}
		return label;
	}

	/**
	 * Draws focus lines above and below the component render bounds.
	 * 
	 * @param g
	 *            the graphics object.
	 * @param bounds
	 *            the cell rendered bounds.
	 */
	private void paintFocusBorder(Graphics g, Rectangle bounds)
	{
		Color focusColor = NokiaLookAndFeel.getCurrentTheme().getFocusColor();
		g.setColor(focusColor);
		g.drawLine(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y);
		g.drawLine(bounds.x, bounds.y + bounds.height - 1, bounds.x
				+ bounds.width, bounds.y + bounds.height - 1);
	}

	/**
	 * Retrieves currently focused row.
	 * 
	 * @return the focused row index or -1.
	 */
	protected int getFocusRow()
	{
		if (tree.isFocusOwner())
		{
			TreePath leadPath = tree.getLeadSelectionPath();
			return getRowForPath(tree, leadPath);
		}

		return -1;
	}

	/**
	 * Paints a dotted separator line below the last child of a node, unless
	 * that row is expanded or is the last row of the tree.
	 * 
	 * @param g
	 *            - graphics object.
	 * @param bounds
	 *            - row bounds.
	 * @param path
	 *            - current path.
	 * @param row
	 *            - row index.
	 */
	private void paintSeparator(Graphics2D g, Rectangle bounds,
			TreePath path, int row)
	{
		TreePath parentPath = path.getParentPath();
		if (parentPath == null)
		{
			return;
		}
		int lastTreeNodeRow = getRowForPath(tree, getClosestPathForLocation(tree, 0,
				tree.getHeight()));
		TreePath lastInParentNodePath = getLastChildPath(parentPath);
		if (row == lastTreeNodeRow || tree.isExpanded(row)
				|| lastInParentNodePath == null)
		{
			return;
		}

		if (lastInParentNodePath.equals(path))
		{
			Color originalColor = g.getColor();
			Stroke originalStroke = g.getStroke();
			g.setColor(UIManager
					.getColor(lookupStrings[23]));
			g.setStroke(dashStroke);
			g.drawLine(0, bounds.y + bounds.height - 1, tree.getWidth() - 1,
					bounds.y + bounds.height - 1);
			g.setColor(originalColor);
			g.setStroke(originalStroke);
		}
	}

	/**
	 * Paints a background highlight to the match - containing label.
	 * 
	 * @param label
	 *            the label whose content was matched
	 * @param match
	 *            the match to highlight
	 */
	protected void highlightMatch(JLabel label, TreeMatch match)
	{
		highlightRange(label, match.getStart(), match.getStart()
				+ match.getText().length(), Highlights.getCurrentMatchColor());
	}

	/**
	 * Highlights text content within this component with a default highlight
	 * color. All matching content will be highlighted, or in case no matches
	 * are found, highlights are cleared.
	 * 
	 * @see #highlightRange(JLabel, int, int, Color)
	 * 
	 * @param label
	 *            Label component
	 * @param s
	 *            String to highlight
	 */
	public void highlight(JLabel label, String s)
	{
		highlightText(label, s, true);
	}

	/**
	 * Highlights text content within this component with a default highlight
	 * color. All matching content will be highlighted, or in case no matches
	 * are found, optionally clears existing highlights.
	 * 
	 * @see #highlightRange(JLabel, int, int, Color)
	 * @see #highlight(JLabel, String)
	 * 
	 * @param label
	 *            Label component
	 * @param s
	 *            String to highlight
	 * @param clear
	 *            Clear existing highlights if no match
	 */
	private void highlightText(JLabel label, String s, boolean clear)
	{
		boolean moreToFind = NokiaLookAndFeel.flag;
		String search = s;
		String labelContent = label.getText().toLowerCase();
		if (search != null && labelContent.indexOf(search.toLowerCase()) >= 0)
		{
			// Non-case sensitive
			search = search.toLowerCase();
			search = search.replaceAll(lookupStrings[26], lookupStrings[27]);
			Pattern pattern = Pattern.compile(search);
			Matcher matcher = pattern.matcher(labelContent);

			while (moreToFind || (moreToFind = matcher.find()))
			{
				highlightRange(label, matcher.start(), matcher.end(),
						Highlights.getMatchColor());

				moreToFind = false;
			}
		}
		else if (clear)
		{
			clearHighlight(label);
		}
	}

	public void highlightRange(final JLabel label, int start, int end,
			Color color)
	{
		LafSettings.addHighlight(label, start, end, color);
	}

	public void clearHighlight(JLabel label)
	{
		LabelHighlight labelHighlight = (LabelHighlight) label.getClientProperty(lookupStrings[1]);
		if (labelHighlight != null)
		{
			labelHighlight.clear();
		}
	}

	private class RowHoverHandler extends MouseInputAdapter
	{
		private static final String[] lookupStrings;

		static
		{
			String[] encoded = { "", "" };
			lookupStrings = new String[encoded.length];
			for (int i = 0; i < encoded.length; i++)
			{
				lookupStrings[i] = decode(encoded[i], 33, 31, 22, 88, 126);
			}
		}

		@Override
		public void mouseEntered(MouseEvent e)
		{
			mouseMoved(e);
		}

		@Override
		public void mouseExited(MouseEvent e)
		{
			Point lastHover = (Point) tree.getClientProperty(lookupStrings[0]);
			Point p = (Point) lastHover.clone();
			lastHover.move(-1, -1);

			int row = (int) p.getX();
			Rectangle rect = tree.getRowBounds(row);
			if (rect != null)
			{
				rect.x = 0;
				rect.width = tree.getWidth();
				tree.repaint(rect);
			}

		}

		@Override
		public void mouseMoved(MouseEvent e)
		{
			Point lastHover = (Point) tree.getClientProperty(lookupStrings[1]);
			int lastHOverRow = (int) lastHover.getX();

			int currentHoverRow = tree.getClosestRowForLocation(e.getX(),
					e.getY());
			Rectangle rect = tree.getRowBounds(currentHoverRow);

			if (rect == null)
			{
				// No row bounds, use an empty rectangle
				rect = new Rectangle(0, 0);
				if (NokiaLookAndFeel.flag)
				{
					rect.x = 0;
					rect.width = tree.getWidth();
				}
			}
			else // set full row width
			{
				rect.x = 0;
				rect.width = tree.getWidth();
			}

			if (!rect.contains(e.getPoint()))
			{
				currentHoverRow = -1;
			}

			lastHover.move(currentHoverRow, (int) lastHover.getY());

			// Repaint last hover element and current element
			Rectangle lastHoverBounds = tree.getRowBounds(lastHOverRow);
			if (lastHoverBounds != null)
			{
				lastHoverBounds.x = 0;
				lastHoverBounds.width = tree.getWidth();
				tree.repaint(lastHoverBounds);
			}

			if (rect != null)
			{
				rect.x = 0;
				rect.width = tree.getWidth();
				tree.repaint(rect);
			}
		}

	}

	/**
	 * Handles tree focus change.
	 */
	private class FocusRepainter extends FocusAdapter
	{
		@Override
		public void focusLost(FocusEvent e)
		{
			if (tree == null)
			{
				return;
			}

			int selectedRow = tree.getLeadSelectionRow();
			Rectangle rectangle = tree.getRowBounds(Math
					.max(selectedRow, 0));
			if (rectangle == null)
			{
				tree.repaint();
				return;
			}

			rectangle = new Rectangle(rectangle);
			rectangle.x = 0;
			rectangle.width = tree.getWidth();
			tree.repaint(rectangle);
		}

		@Override
		public void focusGained(FocusEvent e)
		{
			focusLost(e);
		}
	}

	/**
	 * Reacts to property changes of the tree.
	 */
	private class PropertyHandler implements PropertyChangeListener
	{
		private static final String[] lookupStrings;

		static
		{
			String[] encoded = { "", "", "", "", "", "" };
			lookupStrings = new String[encoded.length];
			for (int i = 0; i < encoded.length; i++)
			{
				lookupStrings[i] = decode(encoded[i], 86, 42, 56, 21, 9);
			}
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			boolean anotherItem = NokiaLookAndFeel.flag;
			String eventName = evt.getPropertyName();

			// Recompute the row height
			if (lookupStrings[0].equals(eventName))
			{
				int rowHeight = UIManager.getInt( ComponentUtil.usesAlternateRowHeight((Component) tree)
						? lookupStrings[1]
						: lookupStrings[4]);
				
				rowHeight = DpScaler.scale(rowHeight);
				tree.setRowHeight(rowHeight);
				tree.revalidate();
				tree.repaint();

				if (!anotherItem)
				{
					return;
				}
			}

			// Reset the hover position when the new value is null
			if (lookupStrings[2].equals(evt.getPropertyName()))
			{
				Object newIcon = evt.getNewValue();
				if (newIcon == null && tree != null)
				{
					Point lastHover = (Point) tree.getClientProperty(lookupStrings[5]);
					if (lastHover == null)
					{
						return;
					}
					lastHover.move(-1, -1);

					if (!anotherItem)
					{
						return;
					}
				}
			}

			// Move the selection listener to the new selection model
			if (lookupStrings[3].equals(evt.getPropertyName()))
			{
				Object oldSelection = evt.getOldValue();
				if (oldSelection instanceof TreeSelectionModel)
				{
					TreeSelectionModel oldModel = (TreeSelectionModel) oldSelection;
					oldModel.removeTreeSelectionListener(selectionListener);
				}
				Object newSelection = evt.getNewValue();
				if (newSelection instanceof TreeSelectionModel)
				{
					TreeSelectionModel newModel = (TreeSelectionModel) newSelection;
					newModel.addTreeSelectionListener(selectionListener);
				}
			}
		}
	}

	private class SelectionRepainter implements TreeSelectionListener
	{
		@Override
		public void valueChanged(TreeSelectionEvent e)
		{
			Rectangle rect = tree == null ? null : tree
					.getRowBounds(0);

			if (rect != null)
			{
				tree.repaint(rect);
			}
		}
	}
	
	private class MouseDelegate implements MouseListener
	{
		MouseListener delegate;
		
		public MouseDelegate(MouseListener delegate)
		{
			this.delegate = delegate;
		}
		
		@Override
		public void mouseClicked(MouseEvent e)
		{
			delegate.mouseClicked(e);
		}

		@Override
		public void mousePressed(MouseEvent e)
		{
			pressed = true;
			delegate.mousePressed(e);
			pressed = false;
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			delegate.mouseReleased(e);
		}

		@Override
		public void mouseEntered(MouseEvent e)
		{
			delegate.mouseEntered(e);
		}

		@Override
		public void mouseExited(MouseEvent e)
		{
			delegate.mouseExited(e);
		}
		
	}
	

}
