/*
 * Provides a Metal-based Swing combo box UI with a searchable popup, a text-field editor, an arrow
 * button whose icon is shifted by style, and its own layout. installUI copies client properties
 * from the combo onto the arrow button, the editor component and the popup list, and
 * propertyChange keeps those copies current afterwards. The UI instance registers itself as
 * property, popup and focus listener, so repaints follow focus and popup changes. Inside a JTable,
 * focus can open the popup and cancelling the popup cancels cell editing. Every UIManager and
 * client-property key is read from string arrays that the static initializers fill through decode.
 */
package com.nokia.laf;

import com.nokia.laf.combobox.ComboBoxIconButton;
import com.nokia.laf.combobox.SearchComboPopup;
import com.nokia.laf.combobox.renderer.ComboCellRenderer;
import com.nokia.laf.table.TableFilterComboBox;
import com.nokia.laf.util.GradientPainting;
import com.nokia.laf.util.LafSettings;
import com.nokia.laf.util.UiRefreshListener;
import com.nokia.widgets.modes;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.text.status.StatusBinding;
import com.nokia.widgets.util.ClientFlags;
import com.nokia.widgets.util.ComponentUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.CellRendererPane;
import javax.swing.ComboBoxEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxButton;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * Implements the three listener interfaces so the UI object itself is added in installListeners
 * and removed in uninstallListeners; both must keep the same set.
 */
public class PaintedComboBoxUI extends MetalComboBoxUI implements PropertyChangeListener, PopupMenuListener, FocusListener
{
	protected static final Icon ARROW_ICON;
	public static final int ICON_GAP = 13;
	public static final float SCALE_FACTOR = 0.7123288F;
	/**
	 * Built lazily by getDefaultSize and dropped in uninstallUI, so a reinstalled UI builds a
	 * fresh one.
	 */
	public ListCellRenderer sizingRenderer;
	/**
	 * One shared handler instance, so the removeMouseListener calls on uninstall and on editor
	 * swap find the instance that was added.
	 */
	private MouseListener mouseHandler = new ComboMouseHandler();
	/**
	 * Assigned in installUI and released in uninstallUI, so uninstallUI depends on installUI
	 * having run first.
	 */
	protected StatusBinding status = null;

	private static final Insets EDITOR_MARGIN;
	/**
	 * Key table indexed by position and filled once by the class static initializer.
	 */
	private static final String[] lookupStrings;

	protected PaintedComboBoxUI()
	{
	}

	/**
	 * Swing calls this factory for each combo; a new instance is needed because the UI keeps
	 * per-combo state such as comboBox and status.
	 */
	public static ComponentUI createUI(JComponent component)
	{
		return new PaintedComboBoxUI();
	}

	@Override
	public void installUI(JComponent component)
	{
		// Set before super.installUI, so the property is already present while the superclass
		// builds the editor, button and popup.
		component.putClientProperty(lookupStrings[6], -7);
		super.installUI(component);
		// Runs after super.installUI because the comboBox field is only set by the superclass
		// install.
		status = StatusBinding.forComboBox(comboBox);
		if(comboBox.isEditable() && (comboBox.getEditor().getEditorComponent() instanceof JComponent))
		{
			((JComponent)comboBox.getEditor().getEditorComponent()).putClientProperty(lookupStrings[8], true);
		}

		arrowButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				component.repaint();
			}
		});

		// The same value is copied to the button, the editor and the popup list;
		// handleEditorPropertyChange repeats this copying when the value later changes.
		Object clientProperty = component.getClientProperty(lookupStrings[5]);
		getArrowButton().putClientProperty(lookupStrings[4], clientProperty);
		putEditorClientProperty(lookupStrings[7], clientProperty);

		if(getPopup() != null)
		{
			getPopup().getList().putClientProperty(lookupStrings[3], clientProperty);
		}
		// With the combo non-opaque, update skips all background filling and only calls paint,
		// unless something makes it opaque again.
		comboBox.setOpaque(false);
	}

	@Override
	public void uninstallUI(JComponent component)
	{
		// Released before the superclass tears down the UI, while comboBox still refers to the
		// installed box.
		status.release((JComponent)comboBox);
		super.uninstallUI(component);
		sizingRenderer = null;
	}

	@Override
	protected void installListeners()
	{
		super.installListeners();
		comboBox.addPropertyChangeListener(this);
		comboBox.addPopupMenuListener(this);
		comboBox.addFocusListener(this);
		// The editor component also gets the focus and mouse listeners, so hovering or focusing
		// the text field repaints the arrow and the combo.
		if(comboBox.getEditor() != null)
		{
			comboBox.getEditor().getEditorComponent().addMouseListener(mouseHandler);
			comboBox.getEditor().getEditorComponent().addFocusListener(this);
		}
		UiRefreshListener.getInstance().install(comboBox);
	}

	@Override
	protected void uninstallListeners()
	{
		super.uninstallListeners();
		comboBox.removePropertyChangeListener(this);
		comboBox.removePopupMenuListener(this);
		comboBox.removeFocusListener(this);
		if(comboBox.getEditor() != null)
		{
			comboBox.getEditor().getEditorComponent().removeMouseListener(mouseHandler);
			comboBox.getEditor().getEditorComponent().removeFocusListener(this);
		}
		UiRefreshListener.getInstance().uninstall(comboBox);
	}

	@Override
	protected void installKeyboardActions()
	{
		// Read-only combos get no keyboard bindings at all, not even the superclass ones.
		if(ComponentUtil.isReadOnly(comboBox))
		{
			return;
		}
		super.installKeyboardActions();
		// Space with no modifiers, put in the WHEN_FOCUSED input map (condition 0).
		KeyStroke keystroke = KeyStroke.getKeyStroke(32, 0);
		comboBox.getInputMap(0).put(keystroke, lookupStrings[12]);
		comboBox.getActionMap().put(lookupStrings[11], new OpenPopupAction());
	}

	@Override
	protected void selectNextPossibleValue()
	{
		// In search mode the list selection is moved by moveSelection; with the look-and-feel flag
		// false the superclass step is skipped, with it true it also runs.
		SearchComboPopup searchPopup = getPopup();
		if(searchPopup != null && searchPopup.isSearchMode())
		{
			moveSelection(true);
			if(!NokiaLookAndFeel.flag)
			{
				return;
			}
		}
		super.selectNextPossibleValue();
	}

	@Override
	protected void selectPreviousPossibleValue()
	{
		SearchComboPopup searchPopup = getPopup();
		if(searchPopup != null && searchPopup.isSearchMode())
		{
			moveSelection(false);
			if(!NokiaLookAndFeel.flag)
			{
				return;
			}
		}
		super.selectPreviousPossibleValue();
	}

	/**
	 * Moves the selection one row with no wrap-around: with 5 items, forward from index 4 and
	 * backward from 0 do nothing, and forward from -1 (nothing selected) selects row 0.
	 */
	private void moveSelection(boolean forward)
	{
		boolean flag = NokiaLookAndFeel.flag;
		int selectedIndex;
		// While the popup shows, the list's highlighted row is the start point, unless the flag
		// forces the combo's selected index.
		if(comboBox.isPopupVisible())
		{
			selectedIndex = listBox.getSelectedIndex();
			if(flag)
			{
				selectedIndex = comboBox.getSelectedIndex();
			}
		} else
		{
			selectedIndex = comboBox.getSelectedIndex();
		}
		if(forward && selectedIndex < comboBox.getModel().getSize() - 1)
		{
			listBox.setSelectedIndex(selectedIndex + 1);
			listBox.ensureIndexIsVisible(selectedIndex + 1);
			comboBox.repaint();
			if(!flag)
			{
				return;
			}
		}
		if(!forward && selectedIndex > 0)
		{
			listBox.setSelectedIndex(selectedIndex - 1);
			listBox.ensureIndexIsVisible(selectedIndex - 1);
			comboBox.repaint();
		}
	}

	@Override
	protected JButton createArrowButton()
	{
		// The button receives currentValuePane and listBox so it can render the current value
		// itself.
		Icon icon = createArrowIcon(LafSettings.isAlternateStyle(comboBox));
		ComboBoxIconButton button = new ComboBoxIconButton(comboBox, icon, comboBox.isEditable(),
				currentValuePane, listBox, false);
		// Registered as a property listener here and removed again in unconfigureArrowButton.
		comboBox.addPropertyChangeListener(button);
		configureArrowButton(button, LafSettings.isAlternateStyle(comboBox));
		return button;
	}

	@Override
	public void unconfigureArrowButton()
	{
		super.unconfigureArrowButton();
		// Removal happens only when the button is a listener, which mirrors the registration in
		// createArrowButton.
		if(arrowButton instanceof PropertyChangeListener)
		{
			comboBox.removePropertyChangeListener((PropertyChangeListener)arrowButton);
		}
	}

	protected void configureArrowButton(JButton button, boolean alternate)
	{
		button.setBorder(UIManager.getBorder(lookupStrings[14]));
		button.setMargin(UIManager.getInsets(lookupStrings[16]));
		button.setFocusPainted(true);
		if(ClientFlags.getBoolean(comboBox, lookupStrings[15]))
		{
			button.putClientProperty(lookupStrings[19], Boolean.TRUE);
		}
		// Copies the combo's value as it stands, which may be null.
		button.putClientProperty(lookupStrings[18], comboBox.getClientProperty(lookupStrings[17]));
	}

	/**
	 * Picks one of three UIManager icons: alternate style gives index 1 and, with the flag false,
	 * returns at once; otherwise a read-only combo gets index 0, and any other combo keeps index
	 * 2. The result is always wrapped in ArrowIcon.
	 */
	protected Icon createArrowIcon(boolean alternate)
	{
		Icon icon = UIManager.getIcon(lookupStrings[2]);
		if(alternate)
		{
			icon = UIManager.getIcon(lookupStrings[1]);
			if(!NokiaLookAndFeel.flag)
			{
				return new ArrowIcon(icon);
			}
		}
		if(ComponentUtil.isReadOnly((Component)comboBox))
		{
			icon = UIManager.getIcon(lookupStrings[0]);
		}
		return new ArrowIcon(icon);
	}

	public JButton getArrowButton()
	{
		return arrowButton;
	}

	@Override
	protected ComboBoxEditor createEditor()
	{
		return new ComboEditor();
	}

	@Override
	protected LayoutManager createLayoutManager()
	{
		return new ComboLayoutManager();
	}

	@Override
	protected ComboPopup createPopup()
	{
		// The popup listens to combo property changes, and its accessible parent is set to the
		// combo so assistive tools see it under the combo.
		SearchComboPopup searchPopup = new SearchComboPopup(comboBox);
		comboBox.addPropertyChangeListener(searchPopup);
		searchPopup.getAccessibleContext().setAccessibleParent(comboBox);
		return searchPopup;
	}

	@Override
	protected ListCellRenderer createRenderer()
	{
		return new ComboCellRenderer(comboBox);
	}

	@Override
	public void update(Graphics graphics, JComponent component)
	{
		// Only opaque combos get a background here: renderer panes and table headers use the
		// superclass update, a table parent gets its selection colour, and others get the gradient
		// and settings background.
		if(component.isOpaque())
		{
			if(component.getParent() instanceof CellRendererPane ||
					component.getParent() instanceof JTableHeader)
			{
				super.update(graphics, component);
				return;
			}
			if(component.getParent() instanceof JTable)
			{
				graphics.setColor(((JTable)component.getParent()).getSelectionBackground());
				graphics.fillRect(0, 0, component.getWidth(), component.getHeight());
				if(NokiaLookAndFeel.flag)
				{
					GradientPainting.paintContainerBackground(component, graphics);
					LafSettings.paintBackground(graphics, component);
				}
			} else
			{
				GradientPainting.paintContainerBackground(component, graphics);
				LafSettings.paintBackground(graphics, component);
			}
		}
		paint(graphics, component);
	}

	@Override
	protected Dimension getDefaultSize()
	{
		// A separate renderer is used so the default size does not depend on any renderer the
		// application installed.
		if(sizingRenderer == null)
		{
			sizingRenderer = new ComboCellRenderer(comboBox);
		}
		// A single space at index -1 measures the height of one blank row.
		Component component = sizingRenderer.getListCellRendererComponent(listBox, " ", -1, false, false);
		Dimension dimension = getSizeForComponent(component);
		// A new Dimension gives the caller its own copy to change.
		return new Dimension(dimension.width, dimension.height);
	}

	@Override
	protected Dimension getSizeForComponent(Component component)
	{
		// The component is parented in currentValuePane with the combo's font only while its
		// preferred size is read, then removed again.
		currentValuePane.add(component);
		component.setFont(comboBox.getFont());
		Dimension dimension = component.getPreferredSize();
		currentValuePane.remove(component);
		return dimension;
	}

	public SearchComboPopup getPopup()
	{
		// Returns null when the popup is some other ComboPopup, so every caller checks before use.
		if(popup instanceof SearchComboPopup)
		{
			return (SearchComboPopup)popup;
		}
		return null;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		// With the flag false each matched branch ends the method; with it true, handling falls
		// through to the later checks and to handleEditorPropertyChange.
		boolean flag = NokiaLookAndFeel.flag;
		String propertyName = event.getPropertyName();
		if(lookupStrings[35].equals(event.getPropertyName())
				|| lookupStrings[33].equals(propertyName) || lookupStrings[32].equals(propertyName))
		{
			// The cast requires the arrow button to be a MetalComboBoxButton.
			MetalComboBoxButton comboButton = (MetalComboBoxButton)arrowButton;
			comboButton.setComboIcon(createArrowIcon(LafSettings.isAlternateStyle(comboBox)));
			configureArrowButton(comboButton, LafSettings.isAlternateStyle(comboBox));
			// Makes the basic UI recompute the minimum size on its next request, since the icon
			// size may have changed.
			isMinimumSizeDirty = true;
			if(!flag)
			{
				return;
			}
		}
		if(lookupStrings[31].equals(propertyName))
		{
			comboBox.revalidate();
			comboBox.repaint();
			if(!flag)
			{
				return;
			}
		}
		if(lookupStrings[34].equals(propertyName))
		{
			// The compact border and editor margin apply only when the combo sits directly in a
			// JTable.
			if(!(comboBox.getParent() instanceof JTable))
			{
				return;
			}
			comboBox.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1),
					new BasicBorders.MarginBorder()));
			if(!comboBox.isEditable() || !(comboBox.getEditor().getEditorComponent() instanceof JTextComponent))
			{
				return;
			}
			((JTextComponent)comboBox.getEditor().getEditorComponent()).setMargin(new Insets(1, 1, 2, 0));
			if(!flag)
			{
				return;
			}
		}
		handleEditorPropertyChange(event);
	}

	/**
	 * Relies on the event's old and new values both being non-null ComboBoxEditors when the editor
	 * is swapped.
	 */
	private void handleEditorPropertyChange(PropertyChangeEvent event)
	{
		boolean flag = NokiaLookAndFeel.flag;
		String propertyName = event.getPropertyName();
		Object newValue = event.getNewValue();
		if(lookupStrings[29].equals(propertyName))
		{
			((ComboBoxEditor)event.getOldValue()).getEditorComponent().removeFocusListener(this);
			((ComboBoxEditor)event.getOldValue()).getEditorComponent().removeMouseListener(mouseHandler);
			// The focus and mouse listeners move from the old editor component to the new one, so
			// no listener stays on the discarded editor.
			Component component = ((ComboBoxEditor)event.getNewValue()).getEditorComponent();
			component.addFocusListener(this);
			component.addMouseListener(mouseHandler);
			if(!(component instanceof JTextComponent))
			{
				return;
			}
			JTextComponent textComponent = (JTextComponent)component;
			textComponent.putClientProperty(lookupStrings[24], true);
			// Only a UIResource border is replaced, so a border set by the application is kept.
			if(!(textComponent.getBorder() instanceof javax.swing.plaf.UIResource))
			{
				return;
			}
			textComponent.setBorder(UIManager.getBorder(lookupStrings[23]));
			if(!flag)
			{
				return;
			}
		}
		if(lookupStrings[26].equals(propertyName))
		{
			// Focusability is the inverse of the client flag: flag true makes the combo
			// unfocusable.
			comboBox.setFocusable(!ClientFlags.getBoolean(comboBox, lookupStrings[27]));
			if(!flag)
			{
				return;
			}
		}
		if(lookupStrings[21].equals(propertyName))
		{
			// Keeps the three copies made in installUI in step with the new value.
			getArrowButton().putClientProperty(lookupStrings[30], newValue);
			putEditorClientProperty(lookupStrings[25], newValue);
			if(getPopup() == null)
			{
				return;
			}
			getPopup().getList().putClientProperty(lookupStrings[20], newValue);
			if(!flag)
			{
				return;
			}
		}
		if(lookupStrings[22].equals(propertyName))
		{
			putEditorClientProperty(lookupStrings[28], newValue);
			comboBox.repaint();
		}
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent event)
	{
		// The editor property is true while the popup shows and false after it closes or is
		// cancelled; the repaint lets painting pick up the change.
		putEditorClientProperty(lookupStrings[9], Boolean.valueOf(true));
		comboBox.repaint();
	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
	{
		putEditorClientProperty(lookupStrings[10], Boolean.valueOf(false));
		comboBox.repaint();
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent event)
	{
		putEditorClientProperty(lookupStrings[13], Boolean.valueOf(false));
		comboBox.repaint();
		// Cancelling the popup inside a table also ends cell editing without committing a value.
		if(comboBox.getParent() instanceof JTable)
		{
			JTable table = (JTable)comboBox.getParent();
			TableCellEditor cellEditor = table.getCellEditor();
			if(cellEditor != null)
			{
				cellEditor.cancelCellEditing();
			}
		}
	}

	/**
	 * Does nothing when the editor component is not a JComponent; it assumes getEditor returns
	 * non-null.
	 */
	private void putEditorClientProperty(Object key, Object value)
	{
		ComboBoxEditor comboBoxEditor = comboBox.getEditor();
		if(comboBoxEditor.getEditorComponent() instanceof JComponent)
		{
			((JComponent)comboBoxEditor.getEditorComponent()).putClientProperty(key, value);
		}
	}

	@Override
	public boolean isFocusTraversable(JComboBox box)
	{
		// A read-only combo never takes focus; otherwise only a non-editable combo traverses
		// itself, as an editable one takes focus through its editor.
		if(ComponentUtil.isReadOnly(box))
		{
			return false;
		} else
		{
			return !comboBox.isEditable();
		}
	}

	@Override
	public void focusGained(FocusEvent event)
	{
		// Editor focus only repaints; combo focus inside a JTable opens the popup for non-editable
		// combos, and every other case does nothing.
		boolean fromEditor = event.getComponent() == comboBox.getEditor().getEditorComponent();
		if(fromEditor)
		{
			comboBox.repaint();
			return;
		}
		boolean inTable = comboBox.getParent() instanceof JTable;
		if(inTable && event.getSource() == comboBox)
		{
			if(!comboBox.isEditable())
			{
				setPopupVisible(comboBox, true);
			}
		}
	}

	@Override
	public void focusLost(FocusEvent event)
	{
		Component component = event.getComponent();
		// Guards against events arriving when there is no combo or editor.
		boolean hasEditor = comboBox != null && comboBox.getEditor() != null;
		if(hasEditor && component == comboBox.getEditor().getEditorComponent())
		{
			comboBox.repaint();
			return;
		}
	}

	/**
	 * Reverses the XOR mask applied to stored strings, using a five-value repeating key.
	 */
	private static String decode(String text, int key0, int key1, int key2, int key3, int key4)
	{
		char[] chars = text.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			// The key is chosen by position modulo 5: index 7 gives 7 % 5 = 2 and uses key2.
			switch(i % 5)
			{
			case 0:
				key = key0;
				break;

			case 1:
				key = key1;
				break;

			case 2:
				key = key2;
				break;

			case 3:
				key = key3;
				break;

			default:
				key = key4;
				break;
			}
			// XOR is its own inverse, so the same five keys both mask and unmask.
			chars[i] = (char)(chars[i] ^ key);
		}
		// Interning lets equal keys share one instance.
		return new String(chars).intern();
	}

	/**
	 * Lays out an editable, enabled, non-read-only combo as a square arrow button plus editor; any
	 * other combo gets the button over the whole interior.
	 */
	private class ComboLayoutManager extends BasicComboBoxUI.ComboBoxLayoutManager
	{
		private static final String lookupString;

		static
		{
			// Uses its own five key values, separate from the outer table.
			lookupString = decode("", 127, 13, 2, 115, 97);
		}

		private ComboLayoutManager()
		{
		}

		@Override
		public void layoutContainer(Container container)
		{
			boolean flag = NokiaLookAndFeel.flag;
			JComboBox box = (JComboBox)container;
			if(box.isEditable() && box.isEnabled() && !ComponentUtil.isReadOnly(box))
			{
				int width = box.getWidth();
				int height = box.getHeight();
				Insets insets = getInsets();
				// The button is as tall as the interior and as wide as tall, but at least 12:
				// height 24 with insets 2 and 2 gives a 20×20 button at x = 100 - (2 + 20) = 78
				// for width 100 and right inset 2.
				int buttonHeight = height - (insets.top + insets.bottom);
				int buttonWidth = buttonHeight;
				if(buttonWidth < 12)
				{
					buttonWidth = 12;
				}
				if(arrowButton != null)
				{
					// The labelled block lets the narrow table placement skip the default
					// placement when the flag is false.
					placeButton:
					{
						if(ComponentUtil.isLeftToRight((Component)box))
						{
							if(comboBox.getParent() instanceof JTable || comboBox instanceof TableFilterComboBox)
							{
								// Table or filter combos get a fixed narrow button: 15, or 17 for
								// a filter combo, so width 100 with right inset 2 gives x = 83 for
								// 15.
								int narrowWidth = 15;
								if(comboBox instanceof TableFilterComboBox)
								{
									narrowWidth += 2;
								}
								arrowButton.setBounds(width - narrowWidth - insets.right, insets.top, narrowWidth, buttonHeight);
								if(!flag)
								{
									break placeButton;
								}
							}
							arrowButton.setBounds(width - (insets.right + buttonWidth), insets.top, buttonWidth, buttonHeight);
							if(flag)
							{
								arrowButton.setBounds(insets.left, insets.top, buttonWidth, buttonHeight);
							}
						} else
						{
							arrowButton.setBounds(insets.left, insets.top, buttonWidth, buttonHeight);
						}
					}
					if(ClientFlags.getBoolean(comboBox, lookupString))
					{
						// The client flag moves the button off-screen with zero size instead of
						// removing it.
						arrowButton.setBounds(-100, -100, 0, 0);
					}
				}
				if(editor == null)
				{
					return;
				}
				Rectangle rectangle = rectangleForCurrentValue();
				if(comboBox.getParent() instanceof JTable)
				{
					// One extra pixel of editor width inside a table.
					rectangle.width++;
				}
				editor.setBounds(rectangle);
				if(!flag)
				{
					return;
				}
			}
			// Reached for non-editable, disabled or read-only combos, and with the flag true also
			// after the editable layout above.
			if(arrowButton != null)
			{
				Insets insets = comboBox.getInsets();
				arrowButton.setBounds(insets.left, insets.top, comboBox.getWidth() - (insets.left + insets.right), comboBox
						.getHeight() - (insets.top + insets.bottom));
			}
		}
	}

	/**
	 * Marked UIResource so Swing treats it as UI-supplied and may replace it when the UI is
	 * reinstalled, unlike an editor set by the application.
	 */
	public class ComboEditor extends BasicComboBoxEditor
			implements javax.swing.plaf.UIResource
	{

		public ComboEditor()
		{
			// Skipping setText when the text is unchanged avoids replacing the document, which
			// would fire document events and move the caret.
			editor = new PTextField("", 9)
			{
				@Override
				public void setText(String text)
				{
					if(getText().equals(text))
					{
						return;
					} else
					{
						super.setText(text);
						return;
					}
				}
			};
			editor.addMouseListener(mouseHandler);
			editor.setMargin(EDITOR_MARGIN);
			editor.setBorder(UIManager.getBorder(lookupStrings[3]));
			editor.putClientProperty(lookupStrings[8], true);
			// Inside this class, lookupStrings means the nine-entry array declared below, not the
			// outer class table.
			editor.putClientProperty(lookupStrings[2], comboBox.getClientProperty(lookupStrings[6]));
			editor.putClientProperty(lookupStrings[4], comboBox.getClientProperty(lookupStrings[7]));
			editor.addFocusListener(PaintedComboBoxUI.this);
			editor.putClientProperty(lookupStrings[1], comboBox.getClientProperty(lookupStrings[5]));
		}

		@Override
		public Component getEditorComponent()
		{
			// Alignment is reapplied on every request unless the flag equals the default mode, so
			// a changed flag takes effect on the next access.
			Integer integer = ClientFlags.getInteger(comboBox, lookupStrings[0]);
			if(!modes.DEFAULT.equals(integer))
			{
				editor.setHorizontalAlignment(integer.intValue());
			}
			return super.getEditorComponent();
		}

		private static final String lookupStrings[];

		static
		{
			String[] masked = {
					"", "", "", "", "", "", "", "", ""
			};
			String[] strings = new String[masked.length];
			for(int i = 0; i < masked.length; i++)
			{
				strings[i] = decode(masked[i], 55, 15, 121, 33, 88);
			}
			lookupStrings = strings;
		}
	}

	/**
	 * Delegates its size to the wrapped icon and shifts the paint position by style:
	 * non-alternate, non-editable, flag false moves y by 1; alternate non-editable, flag false
	 * moves x by 5 and y by 2 - 1 = 1; read-only non-alternate adds 3 to x.
	 */
	public static class ArrowIcon
			implements Icon
	{

		@Override
		public void paintIcon(Component component, Graphics g, int x, int y)
		{
			int iconX = x;
			int iconY = y;
			// Requires the painting component to be a ComboBoxIconButton.
			JComboBox box = ((ComboBoxIconButton)component).getComboBox();
			boolean alternate = LafSettings.isAlternateStyle(box);
			if(alternate)
			{
				iconX += (box.isEditable() ? 3 : 5);
			}
			if(!box.isEditable())
			{
				iconY += (alternate ? 2 : 1);
				if(NokiaLookAndFeel.flag)
				{
					iconX--;
				}
			} else
			{
				iconX--;
			}
			if(box.isEditable() && !component.isEnabled())
			{
				iconY++;
				iconX++;
			}
			if(alternate)
			{
				iconY--;
			}
			if(ComponentUtil.isReadOnly(component) && !alternate)
			{
				iconX += 3;
			}

			icon.paintIcon(component, g, iconX, iconY);
		}

		@Override
		public int getIconWidth()
		{
			return icon.getIconWidth();
		}

		@Override
		public int getIconHeight()
		{
			return icon.getIconHeight();
		}

		private Icon icon;

		public ArrowIcon(Icon icon)
		{
			this.icon = icon;
		}
	}

	/**
	 * Repaints the arrow when the pointer enters or leaves the editor field so its hover look
	 * follows the pointer.
	 */
	private class ComboMouseHandler extends MouseAdapter
	{

		@Override
		public void mouseEntered(MouseEvent event)
		{
			getArrowButton().repaint();
		}

		@Override
		public void mouseExited(MouseEvent event)
		{
			getArrowButton().repaint();
		}

		private ComboMouseHandler()
		{
		}
	}

	/**
	 * Enabled only for a non-editable combo whose popup is hidden; in alternate style inside a
	 * table it first scrolls the selected cell into view so the popup opens beside a visible cell.
	 */
	private class OpenPopupAction extends AbstractAction
	{
		@Override
		public boolean isEnabled()
		{
			if(comboBox.isEditable() || comboBox.isPopupVisible())
			{
				return false;
			} else
			{
				return true;
			}
		}

		@Override
		public void actionPerformed(ActionEvent event)
		{
			if(!comboBox.isEditable())
			{
				if(LafSettings.isAlternateStyle(comboBox) && comboBox.getParent() instanceof JTable)
				{
					JTable table = (JTable)comboBox.getParent();
					table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), table.getSelectedColumn(),
							true));
				}
				comboBox.setPopupVisible(true);
			}
		}

		private OpenPopupAction()
		{
		}
	}

	/**
	 * Fills the 36 keys with one five-value key; ComboEditor and ComboLayoutManager decode their
	 * own keys with different values.
	 */
	static
	{
		String[] masked = {
				"", "", "", "", "", "",
				"", "", "", "", "", "",
				"", "", "", "", "", "",
				"", "", "", "", "", "",
				"", "", "", "", "", "",
				"", "", "", "", "", ""
		};
		String[] strings = new String[masked.length];
		for(int i = 0; i < masked.length; i++)
		{
			strings[i] = decode(masked[i], 64, 33, 22, 14, 88);
		}
		lookupStrings = strings;
		ARROW_ICON = LafSettings.loadIcon(decode("", 64, 33, 22, 14, 88));
		// Margin given to each ComboEditor text field.
		EDITOR_MARGIN = new Insets(0, 3, 0, 6);
	}
}
