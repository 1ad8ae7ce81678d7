package com.nokia.widgets.util;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.util.EventListener;

import javax.swing.AbstractButton;
import javax.swing.CellRendererPane;
import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.nimbus.NimbusStyle;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;

/**
 * Answers questions about the state of components that the look and feel
 * and the widgets paint and lay out by: orientation, editability, the cell
 * under the mouse pointer, the focused cell, and the roles a component can
 * play.
 * <p>
 * A few states recur under several names:
 * <ul>
 * <li>A component inside a {@link CellRendererPane} is a renderer: it is only
 * painted, never used.</li>
 * <li>A component is compact where its font is smaller than the font of its
 * parent.</li>
 * </ul>
 */
public final class ComponentUtil {

	/** Follows the mouse pointer from the time this class is first used. */
	private static final PointerTracker POINTER = PointerTracker.install();

	private ComponentUtil() {
	}

	// ------------------------------------------------------------------
	// Orientation
	// ------------------------------------------------------------------

	/**
	 * Tells whether a component is laid out left to right.
	 *
	 * @param c the component
	 * @return <code>true</code> if its orientation is left to right
	 */
	public static boolean isLeftToRight(Component c) {
		return c.getComponentOrientation().isLeftToRight();
	}

	/**
	 * Tells whether a component is laid out right to left.
	 *
	 * @param c the component
	 * @return <code>true</code> if its orientation is right to left
	 */
	public static boolean isRightToLeft(Component c) {
		return !isLeftToRight(c);
	}

	/**
	 * Tells whether a component is laid out mirrored, right to left.
	 *
	 * @param c the component
	 * @return <code>true</code> if its orientation is right to left
	 */
	public static boolean isMirrored(Component c) {
		return !isLeftToRight(c);
	}

	/**
	 * Tells whether the popup of a component opens aligned with its left
	 * edge, as it does where the component is laid out left to right.
	 *
	 * @param c the component that opens the popup
	 * @return <code>true</code> if its orientation is left to right
	 */
	public static boolean isPopupLeftAligned(Component c) {
		return isLeftToRight(c);
	}

	// ------------------------------------------------------------------
	// Listeners and kinds of component
	// ------------------------------------------------------------------

	/**
	 * Tells whether a listener is registered with a component.
	 *
	 * @param c the component
	 * @param type the listener type it is registered as
	 * @param listener the listener
	 * @param <T> the listener type
	 * @return <code>true</code> if the very listener is registered
	 */
	public static <T extends EventListener> boolean hasListener(Component c, Class<T> type, Object listener) {
		for (T registered : c.getListeners(type)) {
			if (registered == listener) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tells whether a component is a text component.
	 *
	 * @param c the component
	 * @return <code>true</code> if it is a {@link JTextComponent}
	 */
	public static boolean isTextComponent(Component c) {
		return c instanceof JTextComponent;
	}

	/**
	 * Tells whether a button is light: one that does not fill its content
	 * area.
	 *
	 * @param c the component
	 * @return <code>true</code> for a button whose content area is not
	 *         filled
	 */
	public static boolean isLightButton(Component c) {
		return c instanceof AbstractButton && !((AbstractButton) c).isContentAreaFilled();
	}

	/**
	 * Tells whether a spinner is plain: one that shows no arrow buttons beside
	 * its editor.
	 *
	 * @param spinner the spinner
	 * @return <code>true</code> if no child but the editor is visible
	 */
	public static boolean isPlain(JSpinner spinner) {
		JComponent editor = spinner.getEditor();
		for (Component child : spinner.getComponents()) {
			if (child != editor && child.isVisible()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Tells whether a component has a border that the application has set,
	 * rather than one of the look and feel.
	 *
	 * @param c the component
	 * @return <code>true</code> if its border is neither <code>null</code>
	 *         nor a {@link UIResource}
	 */
	public static boolean hasCustomBorder(JComponent c) {
		Border border = c.getBorder();
		return border != null && !(border instanceof UIResource);
	}

	/**
	 * Tells whether a component draws a frame of its own, a border.
	 *
	 * @param c the component
	 * @return <code>true</code> if it has a border
	 */
	public static boolean isFramed(JComponent c) {
		return c.getBorder() != null;
	}

	/**
	 * Tells whether a component needs the extra margin of its layout, as it
	 * does where it has no border that keeps its content off its edges.
	 *
	 * @param c the component
	 * @return <code>true</code> if its insets are all zero
	 */
	public static boolean needsExtraMargin(Component c) {
		if (!(c instanceof Container)) {
			return true;
		}
		Insets insets = ((Container) c).getInsets();
		return insets.top == 0 && insets.left == 0 && insets.bottom == 0 && insets.right == 0;
	}

	// ------------------------------------------------------------------
	// Editability and interaction
	// ------------------------------------------------------------------

	/**
	 * Tells whether a component shows a value that cannot be changed: a text
	 * component that is not editable, an editable combo box whose editor is
	 * not, or a table none of whose cells is editable.
	 *
	 * @param c the component
	 * @return <code>true</code> if the component is read-only
	 */
	public static boolean isReadOnly(Component c) {
		if (c instanceof JTextComponent) {
			return !((JTextComponent) c).isEditable();
		}
		if (c instanceof JComboBox) {
			JComboBox<?> box = (JComboBox<?>) c;
			ComboBoxEditor editor = box.getEditor();
			if (!box.isEditable() || editor == null) {
				return false;
			}
			Component field = editor.getEditorComponent();
			return field instanceof JTextComponent && !((JTextComponent) field).isEditable();
		}
		if (c instanceof JTable) {
			JTable table = (JTable) c;
			for (int row = 0; row < table.getRowCount(); row++) {
				for (int column = 0; column < table.getColumnCount(); column++) {
					if (table.isCellEditable(row, column)) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Tells whether a component is blocked from keyboard and mouse
	 * interaction, as it is where it or a container of it is disabled.
	 *
	 * @param c the component
	 * @return <code>true</code> if the component or an ancestor within its
	 *         window is disabled
	 */
	public static boolean isInteractionDisabled(Component c) {
		for (Component p = c; p != null; p = p.getParent()) {
			if (!p.isEnabled()) {
				return true;
			}
			if (p instanceof Window) {
				break;
			}
		}
		return false;
	}

	/**
	 * Tells whether a text component is a display: read-only and never
	 * focused.
	 *
	 * @param c the text component
	 * @return <code>true</code> if it is neither editable nor focusable
	 */
	public static boolean isSpecialTextComponent(JTextComponent c) {
		return !c.isEditable() && !c.isFocusable();
	}

	/**
	 * Tells whether a text component takes a keymap of its own, as a password
	 * field does while it masks its characters.
	 *
	 * @param c the text component
	 * @return <code>true</code> for a password field with an echo character
	 */
	public static boolean useCustomKeymap(JTextComponent c) {
		return c instanceof JPasswordField && ((JPasswordField) c).echoCharIsSet();
	}

	/**
	 * Tells whether tips are shown for a component.
	 *
	 * @param c the component
	 * @return <code>true</code> if tool tips are enabled and the component is
	 *         enabled
	 */
	public static boolean isTipEnabled(Component c) {
		return ToolTipManager.sharedInstance().isEnabled() && c.isEnabled();
	}

	// ------------------------------------------------------------------
	// Combo boxes
	// ------------------------------------------------------------------

	/**
	 * Tells whether the popup of a combo box stays closed, as it does while
	 * the combo box is disabled or read-only.
	 *
	 * @param box the combo box
	 * @return <code>true</code> if the popup must not open
	 */
	public static boolean shouldSkipPopup(JComboBox<?> box) {
		return !box.isEnabled() || isReadOnly(box);
	}

	/**
	 * Tells whether a combo box is decorated as a drop-down, as one that is
	 * not editable is.
	 *
	 * @param box the combo box
	 * @return <code>true</code> if it is not editable
	 */
	public static boolean usesDropDownDecoration(JComboBox<?> box) {
		return !box.isEditable();
	}

	/**
	 * Tells whether a combo box sets its arrow apart from its field with a
	 * shoulder, as one that is editable does.
	 *
	 * @param box the combo box
	 * @return <code>true</code> if it is editable
	 */
	public static boolean usesArrowShoulder(JComboBox<?> box) {
		return box.isEditable();
	}

	// ------------------------------------------------------------------
	// Renderers
	// ------------------------------------------------------------------

	/**
	 * Tells whether a component is embedded in another as a renderer.
	 *
	 * @param c the component
	 * @return <code>true</code> if it lies inside a {@link CellRendererPane}
	 */
	public static boolean isEmbedded(Component c) {
		return isRenderer(c);
	}

	/**
	 * Tells whether a component is inactive: a renderer, which is painted but
	 * never pressed.
	 *
	 * @param c the component
	 * @return <code>true</code> if it lies inside a {@link CellRendererPane}
	 */
	public static boolean isInactive(Component c) {
		return isRenderer(c);
	}

	/**
	 * Tells whether a component runs in compact mode, as a renderer that
	 * takes no input.
	 *
	 * @param c the component
	 * @return <code>true</code> if it lies inside a {@link CellRendererPane}
	 */
	public static boolean isCompactMode(Component c) {
		return isRenderer(c);
	}

	/**
	 * Tells whether a component is left out of focus traversal, as a
	 * renderer is.
	 *
	 * @param c the component
	 * @return <code>true</code> if it lies inside a {@link CellRendererPane}
	 */
	public static boolean isExcluded(Component c) {
		return isRenderer(c);
	}

	/**
	 * Tells whether a component keeps its popup closed, as a renderer does.
	 *
	 * @param c the component that opens the popup
	 * @return <code>true</code> if it lies inside a {@link CellRendererPane}
	 */
	public static boolean isPopupSuppressed(Component c) {
		return isRenderer(c);
	}

	// ------------------------------------------------------------------
	// Size
	// ------------------------------------------------------------------

	/**
	 * Tells whether a component is compact: set in a smaller font than its
	 * parent.
	 *
	 * @param c the component
	 * @return <code>true</code> if its font is smaller than its parent's
	 */
	public static boolean isCompact(Component c) {
		return hasSmallerFont(c);
	}

	/**
	 * Tells whether a component is laid out compactly, with small icons, as a
	 * compact component is.
	 *
	 * @param c the component
	 * @return <code>true</code> if its font is smaller than its parent's
	 * @see #isCompact(Component)
	 */
	public static boolean isCompactLayout(Component c) {
		return hasSmallerFont(c);
	}

	/**
	 * Tells whether a component is the small variant of its kind, as a
	 * compact component is.
	 *
	 * @param c the component
	 * @return <code>true</code> if its font is smaller than its parent's
	 * @see #isCompact(Component)
	 */
	public static boolean isSmallVariant(Component c) {
		return hasSmallerFont(c);
	}

	/**
	 * Tells whether a component takes the alternate, compact row height.
	 *
	 * @param c the component
	 * @return <code>true</code> if its font is smaller than its parent's
	 * @see #isCompact(Component)
	 */
	public static boolean usesAlternateRowHeight(Component c) {
		return hasSmallerFont(c);
	}

	/**
	 * Tells whether a component, such as a progress bar, is small: laid out
	 * thinner than it would like to be. The thickness of a vertical progress
	 * bar is its width, that of anything else its height.
	 *
	 * @param c the component
	 * @return <code>true</code> if it is shown thinner than its preferred
	 *         thickness
	 */
	public static boolean isSmall(JComponent c) {
		Dimension preferred = c.getPreferredSize();
		if (c instanceof JProgressBar && ((JProgressBar) c).getOrientation() == SwingConstants.VERTICAL) {
			return c.getWidth() > 0 && c.getWidth() < preferred.width;
		}
		return c.getHeight() > 0 && c.getHeight() < preferred.height;
	}

	// ------------------------------------------------------------------
	// Tables
	// ------------------------------------------------------------------

	/**
	 * Tells whether the mouse pointer is over a cell of a table.
	 *
	 * @param table the table
	 * @param row the view row of the cell
	 * @param column the view column of the cell
	 * @return <code>true</code> if the pointer is over the cell
	 */
	public static boolean isRolloverCell(JTable table, int row, int column) {
		Point p = pointerIn(table);
		return p != null && row >= 0 && column >= 0 && table.rowAtPoint(p) == row && table.columnAtPoint(p) == column;
	}

	/**
	 * Tells whether the mouse pointer is over a row of a table.
	 *
	 * @param table the table
	 * @param row the view row
	 * @return <code>true</code> if the pointer is over the row
	 */
	public static boolean isRolloverRow(JTable table, int row) {
		Point p = pointerIn(table);
		return p != null && row >= 0 && table.rowAtPoint(p) == row;
	}

	/**
	 * Tells whether the mouse pointer is over a column of a table header.
	 *
	 * @param header the table header
	 * @param column the view column
	 * @return <code>true</code> if the pointer is over the column's header
	 */
	public static boolean isRolloverColumn(JTableHeader header, int column) {
		Point p = pointerIn(header);
		return p != null && column >= 0 && header.columnAtPoint(p) == column;
	}

	/**
	 * Tells whether a cell of a table has the focus: the table is the focus
	 * owner and the cell is where both selections lead.
	 *
	 * @param table the table
	 * @param row the view row of the cell
	 * @param column the view column of the cell
	 * @return <code>true</code> if the cell has the focus
	 */
	public static boolean isCellFocused(JTable table, int row, int column) {
		int leadRow = table.getSelectionModel().getLeadSelectionIndex();
		int leadColumn = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
		return leadRow == row && leadColumn == column && table.isFocusOwner();
	}

	/**
	 * Tells whether a row of a table takes the stripe color: every second
	 * row, beginning with the second.
	 *
	 * @param table the table
	 * @param row the view row
	 * @return <code>true</code> for an odd row of the table
	 */
	public static boolean isRowStriped(JTable table, int row) {
		return row >= 0 && row < table.getRowCount() && row % 2 == 1;
	}

	/**
	 * Tells whether a column of a table header heads check boxes: a column of
	 * {@link Boolean} values.
	 *
	 * @param header the table header
	 * @param column the view column
	 * @return <code>true</code> if the column's class is Boolean
	 */
	public static boolean isCheckBoxColumn(JTableHeader header, int column) {
		JTable table = header.getTable();
		return table != null && column >= 0 && column < table.getColumnCount()
				&& table.getColumnClass(column) == Boolean.class;
	}

	/**
	 * Returns the sort state of a column of a table header: how the table's
	 * row sorter orders by it.
	 *
	 * @param header the table header
	 * @param column the view column
	 * @return the sort order, {@link SortOrder#UNSORTED} where the table does
	 *         not sort by the column
	 */
	public static SortOrder getColumnState(JTableHeader header, int column) {
		JTable table = header.getTable();
		if (table == null || column < 0 || column >= table.getColumnCount() || table.getRowSorter() == null) {
			return SortOrder.UNSORTED;
		}
		int modelColumn = table.convertColumnIndexToModel(column);
		for (RowSorter.SortKey key : table.getRowSorter().getSortKeys()) {
			if (key.getColumn() == modelColumn) {
				return key.getSortOrder();
			}
		}
		return SortOrder.UNSORTED;
	}

	/**
	 * Tells whether a table is drawn flat, without vertical grid lines, so
	 * that its header cells need not line up with them.
	 *
	 * @param table the table, may be <code>null</code>
	 * @return <code>true</code> if the table shows no vertical lines
	 */
	public static boolean isFlatStyle(JTable table) {
		return table != null && !table.getShowVerticalLines();
	}

	// ------------------------------------------------------------------
	// Helpers
	// ------------------------------------------------------------------

	private static boolean isRenderer(Component c) {
		return SwingUtilities.getAncestorOfClass(CellRendererPane.class, c) != null;
	}

	private static boolean hasSmallerFont(Component c) {
		Container parent = c.getParent();
		Font font = c.getFont();
		if (parent == null || font == null) {
			return false;
		}
		Font parentFont = parent.getFont();
		return parentFont != null && font.getSize2D() < parentFont.getSize2D();
	}

	/**
	 * Returns where the mouse pointer is over a component, in its coordinates.
	 *
	 * @return the point, or <code>null</code> where the pointer is elsewhere
	 */
	private static Point pointerIn(Component target) {
		Sighting last = POINTER.last;
		Component source = last != null ? last.component.get() : null;
		if (source == null || !target.isShowing()) {
			return null;
		}
		if (source != target && !SwingUtilities.isDescendingFrom(source, target)) {
			return null;
		}
		Point p = SwingUtilities.convertPoint(source, last.x, last.y, target);
		return target.contains(p) ? p : null;
	}

	/**
	 * Remembers the component that the mouse pointer was last seen over, and
	 * where; forgets it when the pointer leaves it.
	 */
	private static final class PointerTracker implements AWTEventListener {

		volatile Sighting last;

		static PointerTracker install() {
			PointerTracker tracker = new PointerTracker();
			Toolkit.getDefaultToolkit().addAWTEventListener(tracker,
					AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
			return tracker;
		}

		@Override
		public void eventDispatched(AWTEvent event) {
			if (!(event instanceof MouseEvent)) {
				return;
			}
			MouseEvent e = (MouseEvent) event;
			if (e.getID() == MouseEvent.MOUSE_EXITED) {
				Sighting current = last;
				if (current != null && current.component.get() == e.getComponent()) {
					last = null;
				}
				return;
			}
			last = new Sighting(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * A place of the mouse pointer, in the coordinates of the component it
	 * was over.
	 */
	private static final class Sighting {

		final WeakReference<Component> component;

		final int x;

		final int y;

		Sighting(Component component, int x, int y) {
			this.component = new WeakReference<Component>(component);
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * Derives the font of a size variant from a base font: the variant is one
	 * of the size keys of {@link NimbusStyle}; any other name gives the base
	 * font's size.
	 * 
	 * @param base the font of the regular size
	 * @param variant the name of the size variant
	 * @return the font scaled to the variant
	 */
	public static Font deriveSizeVariant(Font base, String variant) {
		double scale = 1;
		if (NimbusStyle.LARGE_KEY.equals(variant)) {
			scale = NimbusStyle.LARGE_SCALE;
		} else if (NimbusStyle.SMALL_KEY.equals(variant)) {
			scale = NimbusStyle.SMALL_SCALE;
		} else if (NimbusStyle.MINI_KEY.equals(variant)) {
			scale = NimbusStyle.MINI_SCALE;
		}
		return base.deriveFont((float) (base.getSize2D() * scale));
	}
}
